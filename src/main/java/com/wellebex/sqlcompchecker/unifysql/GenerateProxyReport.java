/*
 * Appends ProxyReport records as semicolon-separated lines to a per-date text file under
 * jdbcproxy_check_report in the working directory. Column names come from ProxyReport's declared
 * fields by reflection, and each cell is read through the matching getter, so the header and rows
 * follow the same field order. The header is written only when that date's file is first created;
 * later calls on the same date append rows only.
 */
package com.wellebex.sqlcompchecker.unifysql;

import com.wellebex.sqlcompchecker.dto.ProxyReport;
import com.wellebex.ta.utils.TaDateUtils;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.io.FilenameUtils;

public class GenerateProxyReport {
    /**
     * formatCellStr also strips this character from cell values, so it never appears inside a
     * cell.
     */
    private static String CELL_DELIMITER = ";";

    public static void generate(List<ProxyReport> reportList) {
        String dirPath = "./jdbcproxy_check_report";
        // 报告文件路径
        Path filePath = Paths.get(String.format("%s/report_" + TaDateUtils.getCurrentDate() + ".txt", FilenameUtils.getName(dirPath)));

        try {
            // 创建列标题
            List<String> colNames = new ArrayList<>();
            Field[] fields = ProxyReport.class.getDeclaredFields();
            for (Field field : fields) {
                colNames.add(field.getName());
            }
            String colStr = String.join(CELL_DELIMITER, colNames) + "\n";

            // 判断文件夹是否存在
            File newDir = new File(dirPath);
            if (!newDir.exists()) {
                newDir.mkdirs();
            }

            // 检查文件是否存在
            if (!Files.exists(filePath)) {
                // 创建文件
                Files.createFile(filePath);

                Files.write(filePath, colStr.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            }

            for (ProxyReport report : reportList) {
                List<String> lineData = new ArrayList<>();
                try {
                    for (String name : colNames) {
                        // get 后 首字母转大写 其余不变 得到get方法名
                        String methodName = "get" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
                        // 执行方法，获取 对应 get 方法的值
                        Object cell = report.getClass().getMethod(methodName).invoke(report);
                        // Each getter result is cast to String. If one cell throws, the rest of
                        // that record's cells are skipped, yet the partial line is still written.
                        String cellString = formatCellStr((String) cell);
                        lineData.add(cellString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                String lineStr = String.join(CELL_DELIMITER, lineData) + "\n";
                Files.write(filePath, lineStr.getBytes(StandardCharsets.UTF_8), StandardOpenOption.APPEND);
            }
            PrintUtil.print("拦截sql兼容性评估结果已写入报告：" + filePath);
        } catch (IOException e) {
            e.printStackTrace();
            PrintUtil.print("写入文件" + filePath + "时发生错误：" + e.getMessage());
        }
    }

    private static String formatCellStr(String value) {
        if (value == null) {
            return "";
        }
        // Each run of whitespace or semicolons becomes one space, so "a;;b\n c" becomes "a b c"
        // and each record stays on one line.
        String regx = "\\s+|\t+|\r+|\n+|;+";
        Pattern p = Pattern.compile(regx);
        Matcher m = p.matcher(value);
        return m.replaceAll(" ");
    }
}
