/*
 * Parses mapper XML from a File or an InputStream with dom4j and returns maps keyed by each
 * element's id attribute. Every public method gets its parser from createReader and returns an
 * empty map when the root element is not named mapper. getElementList keeps whole Element objects
 * for the chosen statement tags, while getSqls keeps only the text of select elements. Parse
 * errors are rethrown as TaException with code -1.
 */
package com.wellebex.ta.utils;

import com.wellebex.ta.base.TaException;

import java.io.File;
import java.io.InputStream;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.xml.sax.SAXException;

/**
 * Xml的格式处理类
 */
public class TaXmlUtils {

    /**
     * 创建禁止加载外部实体的SAXReader
     */
    private static SAXReader createReader() {
        // Each call builds a new reader, so no parser state is shared between calls or threads.
        SAXReader reader = new SAXReader();
        try {
            // These features keep external general entities, parameter entities and an external
            // DTD from being loaded into the parse.
            reader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            reader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            reader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
        } catch (SAXException e) {
            e.printStackTrace();
        }
        return reader;
    }

    /**
     * 解析mapper的xml文件
     *
     * @param mapperFile          xml文件
     * @param elementNodeTypeList 解析的节点类型
     * @return 节点id与节点的映射
     */
    public static Map<String, Element> getElementList(File mapperFile, HashSet<String> elementNodeTypeList) {
        //创建一个SAXReader对象
        SAXReader reader = createReader();
        try {
            //读取文件 转换成Document
            Document document = reader.read(mapperFile);
            //获取根节点元素对象
            Element root = document.getRootElement();
            String rootName = root.getName();
            // A missing id attribute gives a null key, which HashMap accepts, and a later element
            // with an equal id replaces the earlier one.
            Map<String, Element> list = new HashMap<String, Element>();
            //判断根节点名称是否为mapper，若不是不去解析
            if (!"mapper".equals(rootName)) {
                return list;
            } else {
                // root.elements(name) returns only direct children of mapper. HashSet order is
                // unspecified, so which tag wins when two tags share an id is not fixed.
                for (String elementNodeName : elementNodeTypeList) {
                    List<Element> oneTypeElement = root.elements(elementNodeName);
                    for (Element element : oneTypeElement) {
                        String elementId = element.attributeValue("id");
                        if (element.getName().equals("sql") && StringUtils.containsIgnoreCase(elementId, "column") && !StringUtils.containsIgnoreCase(elementId, "where")) {
                            list.put(elementId, element);
                        } else {
                            list.put(elementId, element);
                        }
                    }
                }
                return list;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // Malformed or unreadable input is printed and rethrown unchecked, with the file's
            // absolute path in the message.
            throw new TaException(
                    "-1",
                    "解析xml文件[" + mapperFile.getAbsolutePath() + "]失败，错误消息：" + e.getMessage());
        }
    }

    /**
     * 解析mapper的xml文件
     *
     * @param stream xml文件流
     * @param mark   出错时提示的文件标识
     * @return 节点id与节点的映射
     */
    public static Map<String, Element> getElementList(InputStream stream, String mark) {
        //创建一个SAXReader对象
        SAXReader reader = createReader();
        try {
            //读取文件 转换成Document
            Document document = reader.read(stream);
            //获取根节点元素对象
            Element root = document.getRootElement();
            String rootName = root.getName();
            Map<String, Element> list = new HashMap<String, Element>();
            //判断根节点名称是否为mapper，若不是不去解析
            if (!"mapper".equals(rootName)) {
                return list;
            } else {
                //解析所需要的节点
                HashSet<String> elementNodeTypeList = new HashSet<String>();
                // Here the tag set is fixed to sql, insert, update, delete and select and is
                // rebuilt on every call. A select and an update that both have id q therefore
                // yield a single entry for q.
                elementNodeTypeList.add("sql");
                elementNodeTypeList.add("insert");
                elementNodeTypeList.add("update");
                elementNodeTypeList.add("delete");
                elementNodeTypeList.add("select");
                for (String elementNodeName : elementNodeTypeList) {
                    List<Element> oneTypeElement = root.elements(elementNodeName);
                    for (Element element : oneTypeElement) {
                        String elementId = element.attributeValue("id");
                        if (element.getName().equals("sql") && StringUtils.containsIgnoreCase(elementId, "column") && !StringUtils.containsIgnoreCase(elementId, "where")) {
                            list.put(elementId, element);
                        } else {
                            list.put(elementId, element);
                        }
                    }
                }
                return list;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // A stream has no path, so the caller's mark identifies the source in the message.
            throw new TaException(
                    "-1",
                    "解析xml文件[" + mark + "]失败，错误消息：" + e.getMessage());
        }
    }


    /**
     * 解析mapper的xml文件的select标签
     *
     * @param mapperFile xml文件
     * @return select标签id与sql文本的映射
     */
    public static Map<String, String> getSqls(File mapperFile) {
        //创建一个SAXReader对象
        SAXReader reader = createReader();
        try {
            //读取文件 转换成Document
            Document document = reader.read(mapperFile);
            //获取根节点元素对象
            Element root = document.getRootElement();
            String rootName = root.getName();
            // getText returns only the element's own text nodes. So <select id="a">select * from
            // t<where>x=1</where></select> maps a to "select * from t", without the nested part.
            Map<String, String> map = new HashMap<String, String>();
            //判断根节点名称是否为mapper，若不是不去解析
            if (!"mapper".equals(rootName)) {
                return map;
            } else {
                // Only direct select children are read; insert, update, delete and sql elements
                // are ignored.
                List<Element> sqlElement = root.elements("select");
                for (Element element : sqlElement) {
                    // Duplicate ids keep the last select in document order, and a select without
                    // id is stored under null.
                    map.put(element.attributeValue("id"), element.getText());
                }
                return map;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            throw new TaException(
                    "-1",
                    "解析xml文件[" + mapperFile.getAbsolutePath() + "]失败，错误消息：" + e.getMessage());
        }
    }

    /**
     * 解析mapper的xml文件的select标签
     *
     * @param mapperFile xml文件流
     * @return select标签id与sql文本的映射
     */
    public static Map<String, String> getSqls(InputStream mapperFile) {
        //创建一个SAXReader对象
        SAXReader reader = createReader();
        try {
            //读取文件 转换成Document
            Document document = reader.read(mapperFile);
            //获取根节点元素对象
            Element root = document.getRootElement();
            String rootName = root.getName();
            Map<String, String> map = new HashMap<String, String>();
            //判断根节点名称是否为mapper，若不是不去解析
            if (!"mapper".equals(rootName)) {
                return map;
            } else {
                // This is the same extraction as the File overload above.
                List<Element> sqlElement = root.elements("select");
                for (Element element : sqlElement) {
                    map.put(element.attributeValue("id"), element.getText());
                }
                return map;
            }
        } catch (DocumentException e) {
            e.printStackTrace();
            // No file name is available here, so the message carries only the parser's text.
            throw new TaException(
                    "-1",
                    "解析xml文件失败，错误消息：" + e.getMessage());
        }
    }
}
