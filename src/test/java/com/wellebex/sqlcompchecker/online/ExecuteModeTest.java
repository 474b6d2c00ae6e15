/*
 * Spring Boot tests of execute mode, in which each statement is also sent to a real target
 * database, here a PostgreSQL server configured in target-db.properties. Before each test, a
 * two-row table is rebuilt directly over JDBC and the current line count of the day's proxy report
 * is recorded. Each test then calls WebCheckController.processSql and checks the result, the
 * report lines the call appended, or the table's data. The annotation overrides the
 * tdsqlPostgresql url, and the last test expects the connection to that target to fail.
 */
package com.wellebex.sqlcompchecker.online;

import static org.assertj.core.api.Assertions.assertThat;

import com.wellebex.sqlcompchecker.dto.ProcessInPutDTO;
import com.wellebex.sqlcompchecker.dto.ProcessResult;
import com.wellebex.sqlcompchecker.enums.TargetDbTypeEnum;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.TestPropertySource;

/**
 * Execute mode against the PostgreSQL of target-db.properties (.ci/run starts it).
 */
@SpringBootTest(properties = {"sqlchecker.scanSource=jdbcproxy", "sqlchecker.evalMethod=execute",
        "sqlchecker.targetdatabase.tdsqlPostgresql.url=jdbc:postgresql://localhost:1/sqlchecker"})
@TestPropertySource(locations = "classpath:target-db.properties")
class ExecuteModeTest {

    @Autowired
    private WebCheckController controller;

    // Read from target-db.properties and used only for this test's own JDBC setup and checks.
    @Value("${sqlchecker.targetdatabase.postgresql.url}")
    private String url;

    @Value("${sqlchecker.targetdatabase.postgresql.username}")
    private String username;

    @Value("${sqlchecker.targetdatabase.postgresql.password}")
    private String password;

    // The day's report file keeps growing across tests and runs, so ProxyReportFile.added(before)
    // keeps only the lines written during this test.
    private int before;

    @BeforeEach
    void table() throws Exception {
        try (Connection connection = DriverManager.getConnection(url, username, password);
             Statement statement = connection.createStatement()) {
            // Dropping first makes the setup repeatable even when a previous run left the table
            // with other rows.
            statement.execute("drop table if exists exec_mode_acct");
            statement.execute("create table exec_mode_acct(id int primary key, name varchar(20))");
            statement.execute("insert into exec_mode_acct values (1, 'a'), (2, 'b')");
        }
        before = ProxyReportFile.lines().size();
    }

    // Wraps one statement and one target type into a one-item request and returns its only result.
    private ProcessResult run(String sql, TargetDbTypeEnum type) {
        ProcessInPutDTO input = new ProcessInPutDTO();
        input.setSql(sql);
        input.setTargetDbType(Arrays.asList(type.getDbType()));
        return controller.processSql(Arrays.asList(input)).get(0);
    }

    private List<String> added() throws Exception {
        return ProxyReportFile.added(before);
    }

    @Test
    void statementTheTargetRunsPassesWithoutFinding() throws Exception {
        // A statement the target accepts gives success, no issues and no report line.
        ProcessResult result = run("select 1", TargetDbTypeEnum.Oracle2PostgreSQL);

        assertThat(result.getSuccess()).isTrue();
        assertThat(result.getIssues()).isEmpty();
        assertThat(added()).isEmpty();
    }

    @Test
    void statementTheTargetRefusesCarriesItsMessage() throws Exception {
        // The target's error becomes the executeMsg field. Clause, regex and suggestion stay
        // empty, giving the ";;;;" run before the source and target names.
        run("select nvl(name, 'x') from exec_mode_acct", TargetDbTypeEnum.Oracle2PostgreSQL);

        assertThat(added()).hasSize(1);
        assertThat(added().get(0)).startsWith("fail;语法不兼容;ERROR: function nvl(")
                .contains(";select nvl(name, 'x') from exec_mode_acct;;;;Oracle;PostgreSQL;");
    }

    @Test
    void changingStatementLeavesTheDataAsItWas() throws Exception {
        // The delete runs on the target but is rolled back, so the table still counts two rows
        // afterwards.
        ProcessResult result = run("delete from exec_mode_acct where id = 1", TargetDbTypeEnum.Oracle2PostgreSQL);

        assertThat(result.getIssues()).isEmpty();
        try (Connection connection = DriverManager.getConnection(url, username, password);
             ResultSet rs = connection.createStatement().executeQuery("select count(*) from exec_mode_acct")) {
            rs.next();
            assertThat(rs.getInt(1)).isEqualTo(2);
        }
    }

    @Test
    void everyTargetTypeHasItsConnectionSettings() {
        // Runs for every enum constant; the .as description prints the type and its error message,
        // so a failure names the constant.
        for (TargetDbTypeEnum type : TargetDbTypeEnum.values()) {
            ProcessResult result = run("select a from t", type);
            assertThat(result.getSuccess()).as(type.getDbType() + ": " + result.getErrorMessage()).isTrue();
        }
    }

    @Test
    void missingOrUnreachableTargetFallsBackToTheRules() throws Exception {
        // Oracle2LightDB_PostgreSQL has no url, and MySQL2TDSQL_PostgresSQL uses the overridden
        // one, so neither statement can run on a target. Their issues come from the regex rules,
        // which is why the advice texts appear.
        ProcessResult unconfigured = run("select nvl(a, 1) from dual", TargetDbTypeEnum.Oracle2LightDB_PostgreSQL);
        ProcessResult wrongPort = run("select ifnull(a, 1) from t", TargetDbTypeEnum.MySQL2TDSQL_PostgresSQL);

        assertThat(unconfigured.getIssues()).extracting(i -> i.getAdvise())
                .containsExactlyInAnyOrder("改用COALESCE(expr1, expr2)", "LightDB-PostgreSQL没有DUAL表，去掉FROM DUAL");
        assertThat(wrongPort.getIssues()).extracting(i -> i.getAdvise()).containsExactly("改用COALESCE(expr1, expr2)");
        List<String> added = added();
        // Three lines: the two rule findings of the unconfigured target, each with NO_CONNECT_INFO
        // in field 2 (executeMsg), then the unreachable target's finding with CONNECT_FAIL.
        assertThat(added).hasSize(3);
        assertThat(added.subList(0, 2)).allMatch(l -> l.split(";")[2].equals("缺少目标库连接信息，请检查配置文件"));
        assertThat(added.get(2).split(";")[2]).isEqualTo("目标库连接失败，请检查数据库网络或连接信息");
    }
}
