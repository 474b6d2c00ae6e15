/*
 * Holds ExportFormat, the per-column setting TaExcelUtils uses to size, title and fill each
 * exported column.
 */
package com.wellebex.ta.file;

/**
 * Excel读写相关定义
 */
public class XLSXCovertCSVReader {

    /**
     * 导出列的格式：列宽（字符数）、列标题、取值的key
     */
    public static class ExportFormat {
        public int width;
        public String label;
        public String key;
    }
}
