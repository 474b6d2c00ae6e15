/*
 * Walks a file or folder tree and sorts what it finds into a ParseCtx. That means loose .xml and
 * .sql files, the UTF-8 text of .xml and .sql entries inside jars, and the jars' classes, loaded
 * without static initialization. loadJar is the entry point and recurses through folders; jar
 * files go to loadJarFile. isExcluded is checked for every file, folder and jar entry, so one
 * pattern can remove a whole subtree. The caller supplies the ParseCtx and the visited-folder set,
 * and both keep growing across calls.
 */
package com.wellebex.ta.utils;

import com.wellebex.ta.base.TaException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.util.AntPathMatcher;

/**
 * 收集待检查的mapper xml、sql文件，以及jar包中的xml/sql条目和class
 */
public class LoadJarClassUtil {

    private static final Logger logger = LoggerFactory.getLogger(LoadJarClassUtil.class);

    /**
     * Using the platform separator lets exclude patterns be written in the same form as absolute
     * paths on the running system.
     */
    private static final AntPathMatcher PATH_MATCHER = new AntPathMatcher(File.separator);

    /**
     * 解析结果
     */
    public static class ParseCtx {
        private final List<File> xmlFiles = new ArrayList<>();
        private final List<File> sqlFiles = new ArrayList<>();
        private final List<EntryInfo> entryInfos = new ArrayList<>();
        private final List<Class> classes = new ArrayList<>();

        public List<File> getXmlFiles() {
            return xmlFiles;
        }

        public List<File> getSqlFiles() {
            return sqlFiles;
        }

        public List<EntryInfo> getEntryInfos() {
            return entryInfos;
        }

        public List<Class> getClasses() {
            return classes;
        }
    }

    /**
     * jar包中的一个xml或sql条目
     */
    public static class EntryInfo {
        private final File jar;
        private final String entryName;
        private final String content;

        public EntryInfo(File jar, String entryName, String content) {
            this.jar = jar;
            this.entryName = entryName;
            this.content = content;
        }

        public String getEntryName() {
            return entryName;
        }

        public String getContent() {
            return content;
        }

        /**
         * jar包路径!/条目名，作为报告中的标识
         */
        public String mark() {
            // A jar /tmp/demo.jar with entry mapper/JarMapper.xml gives
            // /tmp/demo.jar!/mapper/JarMapper.xml, the form the upload test expects in the report.
            return jar.getAbsolutePath() + "!/" + entryName;
        }
    }

    /**
     * 加载单个xml/sql文件、目录（递归其中的xml、sql文件和jar包）或jar包
     *
     * @param excludes 绝对路径的Ant风格模式，匹配的文件、目录、jar条目均跳过
     * @param dir      已遍历过的目录
     */
    public static void loadJar(ParseCtx ctx, File file, String[] excludes, HashSet<File> dir) {
        // Checked first, so an excluded folder is never listed and an excluded jar never opened.
        if (isExcluded(file.getAbsolutePath(), excludes)) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            // A folder already in the set is skipped, which prevents endless recursion through
            // linked folders and repeat work when the same folder is passed again. A folder whose
            // listing fails (null) is skipped silently.
            if (!dir.add(file.getAbsoluteFile()) || children == null) {
                return;
            }
            for (File child : children) {
                loadJar(ctx, child, excludes, dir);
            }
        } else if (file.getName().endsWith(".xml")) {
            ctx.getXmlFiles().add(file);
        } else if (file.getName().endsWith(".sql")) {
            ctx.getSqlFiles().add(file);
        } else if (file.getName().endsWith(".jar")) {
            loadJarFile(ctx, file, excludes);
        }
    }

    private static void loadJarFile(ParseCtx ctx, File file, String[] excludes) {
        URLClassLoader classLoader;
        List<String> classNames = new ArrayList<>();
        try (JarFile jarFile = new JarFile(file)) {
            // The class loader's parent is this utility's own loader, so jar classes can resolve
            // types the application already has. Classes are loaded only after the JarFile is
            // closed; the URLClassLoader reads the jar through its URL on its own.
            classLoader = new URLClassLoader(new URL[]{file.toURI().toURL()}, LoadJarClassUtil.class.getClassLoader());
            Enumeration<JarEntry> entries = jarFile.entries();
            while (entries.hasMoreElements()) {
                JarEntry entry = entries.nextElement();
                String name = entry.getName();
                // Jar entry names always use '/'. They are converted to the platform separator and
                // appended to the jar's path before matching; on Unix, entry mapper/X.xml in
                // /a/b.jar is tested as /a/b.jar/mapper/X.xml.
                if (entry.isDirectory() || isExcluded(file.getAbsolutePath() + File.separator + name.replace("/", File.separator), excludes)) {
                    continue;
                }
                if (name.endsWith(".xml") || name.endsWith(".sql")) {
                    try (InputStream in = jarFile.getInputStream(entry)) {
                        ctx.getEntryInfos().add(new EntryInfo(file, name, IOUtils.toString(in, StandardCharsets.UTF_8)));
                    }
                } else if (name.endsWith(".class") && !name.contains("-")) {
                    // Converts an entry path to a binary class name: demo/mapper/OrderMapper.class
                    // becomes demo.mapper.OrderMapper, and nested classes keep their '$'.
                    classNames.add(name.substring(0, name.length() - ".class".length()).replace('/', '.'));
                }
            }
        } catch (IOException e) {
            // Any read failure, including a file that is not a zip at all, stops the whole walk
            // with a TaException naming the jar; the upload test relies on this for broken.jar.
            throw new TaException("-1", "读取jar包[" + file.getAbsolutePath() + "]失败：" + e.getMessage());
        }
        // Each class is loaded on its own. Throwable is caught because linkage problems arrive as
        // Errors such as NoClassDefFoundError, and one bad class is logged and skipped while the
        // rest still load.
        for (String className : classNames) {
            try {
                // 不执行类的静态初始化
                ctx.getClasses().add(Class.forName(className, false, classLoader));
            } catch (Throwable e) {
                logger.warn("加载类[{}]失败，跳过：{}", className, e.toString());
            }
        }
    }

    private static boolean isExcluded(String path, String[] excludes) {
        // A null array excludes nothing.
        if (excludes == null) {
            return false;
        }
        for (String exclude : excludes) {
            // The second form extends each pattern to everything under it, so excluding a folder
            // or a jar path also excludes every file or entry beneath it.
            if (PATH_MATCHER.match(exclude, path) || PATH_MATCHER.match(exclude + File.separator + "**", path)) {
                return true;
            }
        }
        return false;
    }
}
