/*
 * Posts a two-item JSON batch to /webChecker/processSql with the jdbcproxy scan source and checks
 * what the call appends to the day's report file. The first item matches two rules, NVL and MINUS,
 * and gets one line per match. The second names an unknown target type and is written as a failure
 * line whose description is the validation message.
 */
package com.wellebex.sqlcompchecker.online;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.util.List;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;

@SpringBootTest(properties = "sqlchecker.scanSource=jdbcproxy")
@AutoConfigureMockMvc
class ProxyReportTest {

    @Autowired
    private MockMvc mvc;

    @Test
    void findingsAndFailuresAreAppendedToTheDaysReport() throws Exception {
        // The report for the day may already hold lines from earlier tests, so only lines after
        // this count are checked.
        int before = ProxyReportFile.lines().size();

        mvc.perform(post("/webChecker/processSql").contentType(MediaType.APPLICATION_JSON).content("["
                + "{\"sql\":\"select nvl(a, 1) from t1 minus select b from t2\",\"targetDbType\":[\"Oracle-to-PostgreSQL\"]},"
                + "{\"sql\":\"select 1\",\"targetDbType\":[\"Oracle-to-Nowhere\"]}]")).andExpect(status().isOk());

        List<String> lines = ProxyReportFile.lines();
        assertThat(lines.get(0)).isEqualTo(ProxyReportFile.HEADER);
        List<String> added = ProxyReportFile.added(before);
        assertThat(added).hasSize(3);
        // A rule line carries the matched text, the rule's regex and its suggestion, then source
        // and target names; each of NVL and MINUS must match exactly once.
        assertThat(added).filteredOn(l -> l.contains(";nvl(;\\bNVL\\s*\\(;改用COALESCE(expr1, expr2);Oracle;PostgreSQL;")).hasSize(1);
        assertThat(added).filteredOn(l -> l.contains(";minus;\\bMINUS\\b;改用EXCEPT;Oracle;PostgreSQL;")).hasSize(1);
        // The limit -1 keeps trailing empty fields, so every line must have all ten header columns
        // even where some are empty.
        assertThat(added).allMatch(l -> l.startsWith("fail;") && l.split(";", -1).length == 10);
        // The rejected item is written last; its executeMsg field is empty, shown by the ";;"
        // before its SQL.
        assertThat(added.get(2)).startsWith("fail;this targetDbType collection incorrect parameter type, please check！;;select 1;");
    }
}
