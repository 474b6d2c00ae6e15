/*
 * Runs the application as a child JVM in static-scan mode over files in a temp folder, then checks
 * the workbook, the point file and the console text it leaves behind. scan builds the command from
 * the current JVM's java.home and classpath, adds fixed scan settings, waits for exit and keeps
 * the merged output. The fields outputExcel and workingFolder change that command, so a test sets
 * them before it calls scan. workbook and pointFile then read the results from tmp/out.
 */
package com.wellebex.sqlcompchecker.unifysql;

import static org.assertj.core.api.Assertions.assertThat;

import com.wellebex.sqlcompchecker.SqlCompCheckerApplication;
import com.wellebex.sqlcompchecker.TestFiles;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The static scan ends in System.exit, so it runs as its own process, started as a user starts it.
 */
class StaticScanTest {

    /**
     * JUnit gives each test a fresh directory, so outputs from one test never reach another.
     */
    @TempDir
    Path tmp;

    /**
     * Merged stdout and stderr of the last run.
     */
    private String output;

    /**
     * When null, the workbook goes to tmp/out/r_{date}.xlsx.
     */
    private String outputExcel;

    /**
     * When null, ProcessBuilder keeps this JVM's current directory.
     */
    private File workingFolder;

    /**
     * Returns the child's exit code. Extra arguments come after the defaults, and the assertion
     * fails if the child has not finished within 120 seconds.
     */
    private int scan(String mapperPath, String... extraArgs) throws Exception {
        List<String> cmd = new ArrayList<>(Arrays.asList(
                System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8",
                "-cp", System.getProperty("java.class.path"), SqlCompCheckerApplication.class.getName(),
                "--sqlchecker.scanSource=static", "--server.port=0", "--sqlchecker.targetDB=PostgreSQL",
                "--sqlchecker.mapperPath=" + mapperPath,
                "--sqlchecker.outputExcel=" + (outputExcel == null ? tmp.resolve("out") + "/r_{date}.xlsx" : outputExcel),
                "--sqlchecker.generatePointFile=true"));
        cmd.addAll(Arrays.asList(extraArgs));
        // Merging stderr into stdout means a single read drains both streams, so the child cannot
        // stall on a full stderr pipe.
        Process process = new ProcessBuilder(cmd).directory(workingFolder).redirectErrorStream(true).start();
        // This reads until the child closes its output, and only then does waitFor run.
        output = IOUtils.toString(process.getInputStream(), StandardCharsets.UTF_8);
        assertThat(process.waitFor(120, TimeUnit.SECONDS)).isTrue();
        return process.exitValue();
    }

    private File workbook() {
        // The name check expects {date} to have been expanded to 14 digits, and exactly one such
        // file. If tmp/out is missing, listFiles returns null and the size assertion fails.
        File[] files = tmp.resolve("out").toFile().listFiles((d, name) -> name.matches("r_\\d{14}\\.xlsx"));
        assertThat(files).hasSize(1);
        return files[0];
    }

    private String pointFile() throws IOException {
        return new String(Files.readAllBytes(tmp.resolve("out/check_result.txt")), StandardCharsets.UTF_8);
    }

    @Test
    void scansFolderWithJarIntoWorkbook() throws Exception {
        Path in = TestFiles.copyScanFiles(tmp.resolve("in"));
        TestFiles.demoJar(Files.createDirectories(in.resolve("lib")).resolve("demo.jar").toFile());
        // This copy sits under the excluded prefix "skipped", and no row may name it.
        TestFiles.copyScanFiles(in.resolve("skipped"));
        // The whitelisted MINUS query must not be reported.
        Path whiteList = Files.write(tmp.resolve("white.sql"), "select id from a minus select id from b;".getBytes(StandardCharsets.UTF_8));

        assertThat(scan(in.toString(), "--sqlchecker.whiteListPath=" + whiteList, "--sqlchecker.excludePrefixSet=skipped")).isZero();

        List<String> mappers = TestFiles.rows(workbook(), "不兼容mapper清单");
        String all = String.join("\n", mappers);
        // Five rows: the header plus the four sources checked next.
        assertThat(mappers).hasSize(5);
        assertThat(all).contains(in.resolve("UserMapper.xml") + " | ", in.resolve("sub/init.sql") + " | ",
                in.resolve("lib/demo.jar") + "!/mapper/JarMapper.xml | ", "demo.mapper.OrderMapper | ");
        assertThat(all).contains("id=findUser", "nvl(", "sysdate", "(+)", "decode(", "systimestamp", "listagg(")
                .doesNotContain("mysqlOnly", "minus", "id=plain", "skipped");

        List<String> details = TestFiles.rows(workbook(), "详细信息");
        // Counts come back as numeric text such as 2.0.
        assertThat(details).contains("扫描mapper总文件数目 | 2.0", "扫描class总文件数目 | 1.0",
                "【\\bSYSDATE\\b|\\bSYSTIMESTAMP\\b】的数目 | 3.0 | 改用CURRENT_TIMESTAMP或LOCALTIMESTAMP | Y | 阻断",
                "【\\bLISTAGG\\s*\\(】的数目 | 1.0 | 改用STRING_AGG(expr, sep ORDER BY ...) | Y | 阻断");
        // The point file holds "1" when there are findings.
        assertThat(pointFile()).isEqualTo("1");
    }

    @Test
    void cleanFileGivesNoFindingAndPointZero() throws Exception {
        Path sql = Files.write(tmp.resolve("clean.sql"), "select id from users;\nselect 1 from orders;".getBytes(StandardCharsets.UTF_8));
        // a bare file name: the workbook and the point file go to the working folder
        outputExcel = "r_{date}.xlsx";
        // A bare file name resolves against the working folder, which here is tmp/out, where
        // workbook() and pointFile() look.
        workingFolder = Files.createDirectories(tmp.resolve("out")).toFile();

        // Absolute path, because the child's working folder is no longer the project root.
        assertThat(scan(sql.toString(), "--sqlchecker.ruleFile=" + new File("src/main/resources/static/rules-editor/rule-file/rules.json").getAbsolutePath())).isZero();

        assertThat(TestFiles.rows(workbook(), "不兼容mapper清单")).containsExactly("mapper id | 不兼容项", sql + " | 无不兼容项");
        assertThat(TestFiles.rows(workbook(), "详细信息")).contains("扫描总SQL数目 | 2.0", "兼容SQL数目 | 2.0");
        assertThat(pointFile()).isEqualTo("0");
    }

    @Test
    void twoPathsArePrintedAndTheRunStillExits() throws Exception {
        // Two comma-separated paths print the message, exit with 0 and create no out folder.
        assertThat(scan(tmp + "/a," + tmp + "/b")).isZero();

        assertThat(output).contains("暂时只支持一个路径");
        assertThat(tmp.resolve("out")).doesNotExist();
    }
}
