/*
 * Writes lists of row maps into xlsx sheets with Apache POI and opens existing workbooks. Both
 * export methods build the sheet in writeSheet and then call save. writeSheet writes a header row
 * from the ExportFormat list, then one row per map. save overwrites the file with the whole
 * workbook. exportExcelAddSheet first reads the existing file, so its earlier sheets are written
 * back along with the new one.
 */
package com.wellebex.ta.file;

import com.wellebex.sqlcompchecker.enums.LevelColorEnum;
import com.wellebex.ta.base.TaException;
import com.wellebex.ta.file.XLSXCovertCSVReader.ExportFormat;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.CellStyle;
import org.apache.poi.ss.usermodel.FillPatternType;
import org.apache.poi.ss.usermodel.IndexedColors;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

/**
 * Excel(xlsx)读写工具类
 */
public class TaExcelUtils {

    /**
     * 导出数据到新的xlsx文件：首行为各列标题，其后每行按format.key取值
     *
     * @param colorByLevel 为true时，值为级别（阻断/警告）的单元格按LevelColorEnum着色
     */
    public static void exportExcel(String fileName, String sheetName, List<Map<String, Object>> datas,
                                   List<ExportFormat> formats, boolean colorByLevel) throws IOException {
        // A new workbook each time, so an existing file at fileName is replaced rather than
        // extended.
        try (Workbook workbook = new XSSFWorkbook()) {
            writeSheet(workbook, sheetName, datas, formats, colorByLevel);
            save(workbook, fileName);
        }
    }

    /**
     * 在已有的xlsx文件中追加一个sheet
     */
    public static void exportExcelAddSheet(String fileName, String sheetName, List<Map<String, Object>> datas,
                                           List<ExportFormat> formats, boolean colorByLevel) throws IOException {
        // The file must already exist. It is loaded into memory, the sheet added and the same path
        // rewritten; a sheet name the workbook already has makes createSheet throw
        // IllegalArgumentException.
        try (Workbook workbook = open(fileName)) {
            writeSheet(workbook, sheetName, datas, formats, colorByLevel);
            save(workbook, fileName);
        }
    }

    /**
     * 打开工作簿并返回指定名称的sheet，工作簿由调用方通过sheet.getWorkbook()关闭
     */
    public static Sheet getSheet(String fileName, String sheetName) {
        try {
            // The opened workbook is not closed here, and an unknown sheet name gives null; read
            // failures become TaException with code -1.
            return open(fileName).getSheet(sheetName);
        } catch (IOException e) {
            throw new TaException("-1", "读取Excel文件[" + fileName + "]失败：" + e.getMessage());
        }
    }

    private static Workbook open(String fileName) throws IOException {
        // create reads the whole stream, so closing the input stream here leaves the returned
        // workbook usable.
        try (InputStream in = new FileInputStream(fileName)) {
            return WorkbookFactory.create(in);
        }
    }

    private static void save(Workbook workbook, String fileName) throws IOException {
        try (OutputStream out = new FileOutputStream(new File(fileName))) {
            workbook.write(out);
        }
    }

    private static void writeSheet(Workbook workbook, String sheetName, List<Map<String, Object>> datas,
                                   List<ExportFormat> formats, boolean colorByLevel) {
        Sheet sheet = workbook.createSheet(sheetName);
        Row head = sheet.createRow(0);
        for (int i = 0; i < formats.size(); i++) {
            // POI column widths are in 1/256 of a character, so width 20 becomes 5120.
            sheet.setColumnWidth(i, formats.get(i).width * 256);
            head.createCell(i).setCellValue(formats.get(i).label);
        }
        // Caches one style per fill colour, so a report with many coloured cells adds at most one
        // style per colour to the workbook.
        Map<Short, CellStyle> levelStyles = new HashMap<>();
        for (int r = 0; r < datas.size(); r++) {
            // Data row r goes to sheet row r + 1 because row 0 holds the headers; a key absent
            // from the map leaves a blank cell.
            Row row = sheet.createRow(r + 1);
            for (int i = 0; i < formats.size(); i++) {
                Object value = datas.get(r).get(formats.get(i).key);
                Cell cell = row.createCell(i);
                // Numbers become numeric cells, so an integer count 1 reads back through POI's
                // cell toString as "1.0", as the upload test expects; any other non-null value is
                // written as its toString text.
                if (value instanceof Number) {
                    cell.setCellValue(((Number) value).doubleValue());
                } else if (value != null) {
                    cell.setCellValue(value.toString());
                    // WHITE means "no style". Plain cells keep the default look when colouring is
                    // off, and so does any text that LevelColorEnum maps to WHITE.
                    short color = colorByLevel ? LevelColorEnum.getColorIndexFromLevel(value.toString()) : IndexedColors.WHITE.getIndex();
                    if (color != IndexedColors.WHITE.getIndex()) {
                        cell.setCellStyle(levelStyles.computeIfAbsent(color, c -> {
                            CellStyle style = workbook.createCellStyle();
                            style.setFillForegroundColor(c);
                            style.setFillPattern(FillPatternType.SOLID_FOREGROUND);
                            return style;
                        }));
                    }
                }
            }
        }
    }
}
