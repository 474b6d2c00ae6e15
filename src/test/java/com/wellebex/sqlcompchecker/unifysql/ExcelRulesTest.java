/*
 * Builds a small rule workbook in @BeforeAll, then checks that loadChecklist turns its rows into
 * match patterns and regexp-to-suggestion maps. The test properties switch rule loading to Excel
 * and point it at the same path the workbook is written to. Rows are placed so the checks can show
 * three things: which columns are read, that a newline in one cell holds two regexps, and that
 * rows below the marker row are left out.
 */
package com.wellebex.sqlcompchecker.unifysql;

import static org.assertj.core.api.Assertions.assertThat;

import com.wellebex.sqlcompchecker.dto.CheckerPattern;

import java.io.FileOutputStream;

import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;

/**
 * RULE_FILE has to be a compile-time constant for the annotation to use it, which keeps the
 * written file and the loaded file the same.
 */
@SpringBootTest(properties = {"sqlchecker.loadCheckRuleFromExcel=true", "sqlchecker.ruleFile=" + ExcelRulesTest.RULE_FILE})
class ExcelRulesTest {

    // Relative, so it resolves against the test's working directory.
    static final String RULE_FILE = "target/excel-rules-test.xlsx";

    @Autowired
    private UnifySqlCheckUtil unifySqlCheckUtil;

    // Column 3 holds the suggestion, column 4 the alias and column 5 the regexp; the assertions
    // expect the regexp text as the map key and the suggestion as its value.
    private static void rule(Sheet sheet, int rowIndex, String suggestion, String alias, String regexp) {
        Row row = sheet.createRow(rowIndex);
        row.createCell(3).setCellValue(suggestion);
        row.createCell(4).setCellValue(alias);
        row.createCell(5).setCellValue(regexp);
    }

    @BeforeAll
    static void workbook() throws Exception {
        try (Workbook workbook = new XSSFWorkbook(); FileOutputStream out = new FileOutputStream(RULE_FILE)) {
            // Each sheet gets a header in row 0, so every sheet exists even when it holds no
            // rules.
            for (String name : new String[]{"函数", "DQL", "DML", "DDL", "优化器提示", "上下文变量", "无法兼容专有特性"}) {
                workbook.createSheet(name).createRow(0).createCell(0).setCellValue("header");
            }
            Sheet functions = workbook.getSheet("函数");
            // Rules start at row 2, which leaves row 1 empty.
            rule(functions, 2, "改用COALESCE", "nvl", "\\bNVL\\s*\\(");
            // One cell holds two regexps split by a newline; the test expects SYSTIMESTAMP alone
            // to match.
            rule(functions, 3, "改用CURRENT_TIMESTAMP", "sys_date", "\\bSYSDATE\\b\n\\bSYSTIMESTAMP\\b");
            // Row 4 holds the marker text in column 0, and the rule in row 5 after it must not be
            // loaded.
            functions.createRow(4).createCell(0).setCellValue("最后一行（不包含）");
            rule(functions, 5, "never read", "after", "\\bAFTER_MARKER\\b");
            rule(workbook.getSheet("DQL"), 2, "改用EXCEPT", "minus", "\\bMINUS\\b");
            workbook.write(out);
        }
    }

    @Test
    void rulesComeFromTheWorkbookColumns() {
        CheckerPattern pattern = unifySqlCheckUtil.loadChecklist(3);

        assertThat(pattern.getCanCompatibleFuncPattern().matcher("select NVL(a, 1) from t").find()).isTrue();
        assertThat(pattern.getCanCompatibleFuncPattern().matcher("insert into t values (SYSTIMESTAMP)").find()).isTrue();
        assertThat(pattern.getCanCompatibleFuncPattern().matcher("select AFTER_MARKER from t").find()).isFalse();
        // containsOnlyKeys proves that the row after the marker is missing and that the two-line
        // cell stays as one key.
        assertThat(pattern.getCanCompatibleFuncNameSuggMap()).containsOnlyKeys("\\bNVL\\s*\\(", "\\bSYSDATE\\b\n\\bSYSTIMESTAMP\\b")
                .containsEntry("\\bNVL\\s*\\(", "改用COALESCE");
        assertThat(pattern.getDqlNotSupport().matcher("select a from b MINUS select a from c").find()).isTrue();
        assertThat(pattern.getDqlNotSupportNameSuggMap()).containsEntry("\\bMINUS\\b", "改用EXCEPT");
    }
}
