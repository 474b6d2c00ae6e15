/*
 * End-to-end tests through MockMvc of the JSON processSql endpoint, the Java SqlCompatibleScan
 * API, the rule JSON endpoint, and file upload followed by workbook download. Requests are built
 * as plain maps and responses read back as maps or JsonNode, so the tests pin down the JSON field
 * names the endpoints produce. CheckerService is a spy whose getJarPath is redirected to target/
 * before each test. Upload inputs are built in a JUnit temporary folder with TestFiles, and the
 * downloaded xlsx is checked through TestFiles.rows.
 */
package com.wellebex.sqlcompchecker.online;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.mockito.Mockito.doReturn;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.multipart;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wellebex.sqlcompchecker.TestFiles;
import com.wellebex.sqlcompchecker.dto.IssuesDetails;
import com.wellebex.sqlcompchecker.dto.ProcessResult;
import com.wellebex.sqlcompchecker.enums.TargetDbTypeEnum;
import com.wellebex.sqlcompchecker.service.SqlCompatibleScan;
import com.wellebex.sqlcompchecker.service.impl.CheckerService;
import com.wellebex.ta.base.TaException;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.mock.mockito.SpyBean;
import org.springframework.http.MediaType;
import org.springframework.mock.web.MockMultipartFile;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest
@AutoConfigureMockMvc
class WebCheckControllerTest {

    /**
     * Default-configured mapper, used both to write request bodies and to parse responses.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    @Autowired
    private MockMvc mvc;

    @Autowired
    private SqlCompatibleScan sqlCompatibleScan;

    /**
     * Spring Boot finds no jar folder under a test runner, so the upload and result folders are
     * placed under target/ as they are beside the packaged jar.
     */
    @SpyBean
    private CheckerService checkerService;

    @BeforeEach
    void jarFolder() {
        // doReturn stubs the spy without calling the real getJarPath during stubbing, which
        // when(...).thenReturn would do.
        doReturn(new File("target").getAbsolutePath()).when(checkerService).getJarPath();
    }

    /**
     * A fresh folder per test for copied inputs, built archives and downloaded workbooks.
     */
    @TempDir
    Path tmp;

    private List<Map<String, Object>> processSql(Object... items) throws Exception {
        // Sends the items as one JSON array, requires HTTP 200 and decodes the body as UTF-8, so
        // non-ASCII descriptions and advice compare correctly.
        String body = mvc.perform(post("/webChecker/processSql").contentType(MediaType.APPLICATION_JSON)
                        .content(MAPPER.writeValueAsString(Arrays.asList(items))))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        return MAPPER.readValue(body, new TypeReference<List<Map<String, Object>>>() {
        });
    }

    /**
     * LinkedHashMap keeps sql, sourceDbType, targetDbType in that order in the request; the source
     * is always Oracle here.
     */
    private static Map<String, Object> item(String sql, String... targetDbTypes) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("sql", sql);
        item.put("sourceDbType", "Oracle");
        item.put("targetDbType", Arrays.asList(targetDbTypes));
        return item;
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> issues(Map<String, Object> result) {
        return (List<Map<String, Object>>) result.get("issues");
    }

    @Test
    void processSqlGivesIssuesOfEachTarget() throws Exception {
        // Two statements split at ';' that contain an optimizer hint, NVL and MINUS, checked
        // against two targets in one item.
        String sql = "select /*+ FULL(t) */ nvl(name, 'x') from t; select id from a minus select id from b";
        List<Map<String, Object>> issues = issues(processSql(item(sql, "Oracle-to-PostgreSQL", "Oracle-to-TDMySQL57")).get(0));

        // Groups the advice by targetDb, so each target's findings are checked separately and each
        // construct gets advice worded for that target.
        Map<String, List<String>> advisesByTarget = issues.stream().collect(Collectors.groupingBy(
                i -> (String) i.get("targetDb"), LinkedHashMap::new, Collectors.mapping(i -> (String) i.get("advise"), Collectors.toList())));
        assertThat(advisesByTarget.get("Oracle-to-PostgreSQL")).containsExactlyInAnyOrder(
                "改用COALESCE(expr1, expr2)", "改用EXCEPT", "PostgreSQL忽略Oracle优化器提示，需要时使用pg_hint_plan");
        assertThat(advisesByTarget.get("Oracle-to-TDMySQL57")).containsExactlyInAnyOrder(
                "改用IFNULL(expr1, expr2)", "TDMySQL57不支持MINUS，改用NOT EXISTS或NOT IN子查询",
                "TDMySQL57的优化器提示与Oracle不同，按TDMySQL57的提示改写或删除");
        Map<String, Object> minus = issues.stream().filter(i -> "改用EXCEPT".equals(i.get("advise"))).findFirst().get();
        // MINUS sits in the second statement, so the description numbers it as such. The source
        // SQL is that statement as split, with the leading space after ';' kept.
        assertThat((String) minus.get("description")).startsWith("[DQL]第2个语句 包含不兼容目标数据库[Oracle-to-PostgreSQL]语法：")
                .endsWith("用于检测的正则【\\bMINUS\\b】");
        assertThat(minus.get("sourceSql")).isEqualTo(" select id from a minus select id from b");
        // Every finding is either intercept or warning, and the hint findings are warnings only.
        assertThat(issues).extracting(i -> i.get("level")).containsOnly("intercept", "warning");
        assertThat(issues).filteredOn(i -> ((String) i.get("description")).startsWith("[不支持的优化器提示]"))
                .extracting(i -> i.get("level")).containsOnly("warning");
    }

    @Test
    void processSqlAnswersProceduresAndErrors() throws Exception {
        // Three items in one request, a procedure, an empty SQL and an unknown target type, each
        // answered by its own result in request order, so one bad item does not fail the others.
        List<Map<String, Object>> results = processSql(item("create or replace procedure p as begin null; end", "Oracle-to-PostgreSQL"),
                item("", "Oracle-to-PostgreSQL"), item("select 1", "Oracle-to-Nowhere"));

        assertThat(results.get(0)).containsEntry("success", true);
        // A procedure gives success with a message that echoes its text.
        assertThat((String) results.get(0).get("errorMessage")).startsWith("存储过程：[").contains("begin null; end");
        assertThat(results.get(1)).containsEntry("success", false)
                .containsEntry("errorMessage", "this sql argument must have length; it must not be null or empty!");
        assertThat(results.get(2)).containsEntry("success", false)
                .containsEntry("errorMessage", "this targetDbType collection incorrect parameter type, please check！");
    }

    @Test
    void everyTargetTypeHasItsRules() throws Exception {
        // Every enum constant must be accepted, with success true and errorMessage OK; .as labels
        // a failure with the type's name.
        for (TargetDbTypeEnum type : TargetDbTypeEnum.values()) {
            Map<String, Object> result = processSql(item("select a from t", type.getDbType())).get(0);
            assertThat(result).as(type.getDbType()).containsEntry("success", true).containsEntry("errorMessage", "OK");
        }
    }

    @Test
    void javaApiGivesTheEndpointsIssues() throws Exception {
        String sql = "select nvl(a, 1), sysdate from dual";
        // The endpoint's findings, converted to IssuesDetails, serve as the reference for the
        // three Java API overloads.
        List<IssuesDetails> expected = issues(processSql(item(sql, "Oracle-to-PostgreSQL")).get(0)).stream()
                .map(WebCheckControllerTest::toIssue).collect(Collectors.toList());

        // The string, list and enum forms of the target must each give the same three issues, in
        // any order, compared by IssuesDetails equality.
        for (ProcessResult result : Arrays.asList(sqlCompatibleScan.processSql(sql, "Oracle-to-PostgreSQL"),
                sqlCompatibleScan.processSql(sql, Collections.singletonList("Oracle-to-PostgreSQL")),
                sqlCompatibleScan.processSql(sql, TargetDbTypeEnum.Oracle2PostgreSQL))) {
            assertThat(result.getSuccess()).isTrue();
            assertThat(result.getIssues()).hasSize(3).containsExactlyInAnyOrderElementsOf(expected);
        }
    }

    /**
     * Copies the five JSON fields; a field the response lacks stays null and makes the comparison
     * fail.
     */
    private static IssuesDetails toIssue(Map<?, ?> m) {
        return IssuesDetails.builder().description((String) m.get("description")).advise((String) m.get("advise"))
                .targetDb((String) m.get("targetDb")).sourceSql((String) m.get("sourceSql")).level((String) m.get("level")).build();
    }

    @Test
    void ruleJsonIsTheRuleFileInFileOrder() throws Exception {
        // Parsing the rule file and writing it back with the same mapper normalises whitespace but
        // keeps field order, so the endpoint must return the file's content in file order.
        String body = mvc.perform(get("/webChecker/getRuleJson")).andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);

        JsonNode file = MAPPER.readTree(Paths.get("src/main/resources/static/rules-editor/rule-file/rules.json").toFile());
        assertThat(body).isEqualTo(MAPPER.writeValueAsString(file));
    }

    private File uploadAndDownload(File file) throws Exception {
        // Uploads the file as multipart part "file" with Oracle as source and PostgreSQL as
        // target; the answer's code must be "0" and its data a download link ending in .xlsx.
        String body = mvc.perform(multipart("/webChecker/uploadCheck")
                        .file(new MockMultipartFile("file", file.getName(), null, Files.readAllBytes(file.toPath())))
                        .param("sourceDB", "Oracle").param("targetDB", "PostgreSQL"))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JsonNode result = MAPPER.readTree(body);
        assertThat(result.get("code").asText()).isEqualTo("0");
        String link = result.get("data").asText();
        assertThat(link).startsWith("/download?fileName=").endsWith(".xlsx");

        // Passing a URI sends the link as it is rather than as a URI template, so its query string
        // is not encoded a second time.
        byte[] workbook = mvc.perform(get(URI.create(link)))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        // Saved as the input name plus .xlsx in the temp folder for TestFiles.rows.
        return Files.write(tmp.resolve(file.getName() + ".xlsx"), workbook).toFile();
    }

    @Test
    void uploadedFilesAreCheckedAndDownloaded() throws Exception {
        // The same material is uploaded four ways: the mapper alone, the .sql alone, both inside a
        // zip under folder/, and the demo jar.
        Path in = TestFiles.copyScanFiles(tmp.resolve("in"));
        File jar = TestFiles.demoJar(tmp.resolve("demo.jar").toFile());
        File zip = tmp.resolve("folder.zip").toFile();
        try (ZipOutputStream out = new ZipOutputStream(Files.newOutputStream(zip.toPath()))) {
            for (String name : TestFiles.SCAN_FILES) {
                out.putNextEntry(new ZipEntry("folder/" + name));
                out.write(Files.readAllBytes(in.resolve(name)));
            }
        }

        assertThat(String.join("\n", TestFiles.rows(uploadAndDownload(in.resolve("UserMapper.xml").toFile()), "不兼容mapper清单")))
                .contains("UserMapper.xml | ", "nvl(", "(+)", "minus").doesNotContain("decode(");
        assertThat(String.join("\n", TestFiles.rows(uploadAndDownload(in.resolve("sub/init.sql").toFile()), "不兼容mapper清单")))
                .contains("init.sql | ", "decode(", "systimestamp");
        assertThat(String.join("\n", TestFiles.rows(uploadAndDownload(zip), "不兼容mapper清单")))
                .contains("folder/UserMapper.xml | ", "folder/sub/init.sql | ", "nvl(", "decode(");
        File jarReport = uploadAndDownload(jar);
        // The jar's XML entry is reported as jar!/entry and its class by binary name.
        assertThat(String.join("\n", TestFiles.rows(jarReport, "不兼容mapper清单")))
                .contains("demo.jar!/mapper/JarMapper.xml | ", "demo.mapper.OrderMapper | ", "listagg(");
        // The counts are numeric cells read back as 1.0: one mapper entry and one class in the
        // jar.
        assertThat(TestFiles.rows(jarReport, "详细信息")).contains("扫描mapper总文件数目 | 1.0", "扫描class总文件数目 | 1.0");
    }

    @Test
    void downloadOutsideResultFolderAndBadUploadsAreRefused() throws Exception {
        // An absolute path outside the result folder, here the project's pom.xml, must be refused
        // with 403.
        mvc.perform(get("/download").param("fileName", new File("pom.xml").getAbsolutePath())).andExpect(status().isForbidden());

        // An unsupported extension is answered normally, with code -1 and a message naming the
        // file.
        String body = mvc.perform(multipart("/webChecker/uploadCheck").file(new MockMultipartFile("file", "note.txt", null, "hi".getBytes()))
                .param("sourceDB", "Oracle").param("targetDB", "PostgreSQL")).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
        JsonNode result = MAPPER.readTree(body);
        assertThat(result.get("code").asText()).isEqualTo("-1");
        assertThat(result.get("msg").asText()).isEqualTo("note.txt上传失败，暂不支持该类型文件上传");

        // A .jar that is not a zip fails while being read. The TaException from LoadJarClassUtil
        // escapes perform as the root cause, and its message names the jar.
        assertThatThrownBy(() -> mvc.perform(multipart("/webChecker/uploadCheck").file(new MockMultipartFile("file", "broken.jar", null, "not a jar".getBytes()))
                .param("sourceDB", "Oracle").param("targetDB", "PostgreSQL"))).hasRootCauseInstanceOf(TaException.class).getRootCause().hasMessageContaining("broken.jar");
    }
}
