/*
 * Exercises TaJdbcUtil against a live PostgreSQL database configured in /target-db.properties,
 * along with SystemCommand, TaUnitConvertUtil and BaseConfig. Each database test drops and
 * recreates its tables first, so reruns start from empty tables. The CSV test traces values
 * through export, import and readback, and also checks that the imported file is closed
 * afterwards. The other tests check column-type mapping, aligned console printing, command output
 * capture and a missing-setting failure.
 */
package com.wellebex.ta.utils;

import static org.assertj.core.api.Assertions.assertThat;
import static org.assertj.core.api.Assertions.assertThatThrownBy;
import static org.junit.jupiter.api.Assertions.assertTimeoutPreemptively;

import com.wellebex.ta.base.BaseConfig;
import com.wellebex.ta.base.ResultModel;
import com.wellebex.ta.base.TaException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.sql.Timestamp;
import java.sql.Types;
import java.time.Duration;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.springframework.core.env.StandardEnvironment;
import org.springframework.test.util.ReflectionTestUtils;

class TaUtilityTest {

    @TempDir
    Path tmp;

    /**
     * Reads url, username and password under the postgresql prefix; the caller closes the returned
     * connection.
     */
    private static Connection connect() throws Exception {
        Properties db = new Properties();
        try (InputStream in = TaUtilityTest.class.getResourceAsStream("/target-db.properties")) {
            db.load(in);
        }
        String prefix = "sqlchecker.targetdatabase.postgresql.";
        return DriverManager.getConnection(db.getProperty(prefix + "url"), db.getProperty(prefix + "username"), db.getProperty(prefix + "password"));
    }

    @Test
    void csvExportAndImportRoundTrip() throws Exception {
        // csv has no header and feeds the import, while headed has a header and is checked as text
        // at the end.
        String csv = tmp.resolve("acct.csv").toString();
        String headed = tmp.resolve("acct-head.csv").toString();
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            statement.execute("drop table if exists csv_acct, csv_acct_copy");
            statement.execute("create table csv_acct(user_id int, user_name varchar(20), created_at timestamp)");
            statement.execute("create table csv_acct_copy(user_id int, user_name varchar(20), created_at timestamp)");
            statement.execute("insert into csv_acct values (7, 'alice', '2026-12-01 10:20:30.5')");
            try (ResultSet rs = statement.executeQuery("select * from csv_acct")) {
                // With both flags true, the check at the end expects a header of camelCase column
                // names.
                TaJdbcUtil.resultSet2Csv(rs, headed, true, true);
            }
            Integer[] types;
            // This needs a second query because the first result set was consumed. The types are
            // read from the metadata before the rows are written.
            try (ResultSet rs = statement.executeQuery("select * from csv_acct")) {
                types = TaJdbcUtil.resultSetMetadata2JdbcType(rs.getMetaData());
                TaJdbcUtil.resultSet2Csv(rs, csv, false, false);
            }
            try (PreparedStatement insert = connection.prepareStatement("insert into csv_acct_copy values (?, ?, ?)")) {
                TaJdbcUtil.csv2Table(csv, "csv_acct_copy", insert, types, Collections.emptyMap(), false);
            }
            // Casting to text compares the timestamp as the server prints it, with its .5 fraction
            // kept.
            try (ResultSet rs = statement.executeQuery("select user_id, user_name, created_at::text from csv_acct_copy")) {
                assertThat(rs.next()).isTrue();
                assertThat(rs.getInt(1)).isEqualTo(7);
                assertThat(rs.getString(2)).isEqualTo("alice");
                assertThat(rs.getString(3)).isEqualTo("2026-12-01 10:20:30.5");
            }
            // No descriptor may still point at the imported file once csv2Table returns.
            assertThat(openHandles(csv)).isZero();

            // a line whose last field is empty
            String notes = Files.write(tmp.resolve("notes.csv"), "9,\n".getBytes(StandardCharsets.UTF_8)).toString();
            // A trailing empty field must come back as an empty string, not null, because isEmpty
            // fails on null.
            statement.execute("drop table if exists csv_note");
            statement.execute("create table csv_note(id int, note varchar(20))");
            try (PreparedStatement insert = connection.prepareStatement("insert into csv_note values (?, ?)")) {
                TaJdbcUtil.csv2Table(notes, "csv_note", insert, new Integer[]{Types.INTEGER, Types.VARCHAR}, Collections.emptyMap(), false);
            }
            try (ResultSet rs = statement.executeQuery("select id, note from csv_note")) {
                assertThat(rs.next()).isTrue();
                assertThat(rs.getInt(1)).isEqualTo(9);
                assertThat(rs.getString(2)).isEmpty();
            }
        }
        // Lines end with the platform line separator.
        assertThat(new String(Files.readAllBytes(tmp.resolve("acct-head.csv")), StandardCharsets.UTF_8))
                .isEqualTo("userId,userName,createdAt" + System.lineSeparator() + "7,alice,2026-12-01 10:20:30.5" + System.lineSeparator());
    }

    /**
     * Linux only. This counts this process's open descriptors whose link target equals the given
     * path string, and a link that cannot be read counts as no match.
     */
    private static long openHandles(String file) throws IOException {
        try (Stream<Path> fds = Files.list(Paths.get("/proc/self/fd"))) {
            return fds.filter(fd -> {
                try {
                    return Files.readSymbolicLink(fd).toString().equals(file);
                } catch (IOException e) {
                    return false;
                }
            }).count();
        }
    }

    @Test
    void numericCopyAndColumnTypes() throws Exception {
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            statement.execute("drop table if exists num_copy");
            statement.execute("create table num_copy(v numeric(10, 2))");
            // A float8 of 2.5 is bound as NUMERIC into numeric(10, 2), and the text form 2.50
            // shows it was stored at scale 2.
            try (ResultSet rs = statement.executeQuery("select 2.5::float8"); PreparedStatement insert = connection.prepareStatement("insert into num_copy values (?)")) {
                assertThat(rs.next()).isTrue();
                TaJdbcUtil.parameterFromResultSet(rs, rs.getMetaData(), insert, 1, Collections.singletonList(Types.NUMERIC));
                insert.executeUpdate();
            }
            try (ResultSet rs = statement.executeQuery("select v::text from num_copy")) {
                assertThat(rs.next()).isTrue();
                assertThat(rs.getString(1)).isEqualTo("2.50");
            }
        }

        Map<String, Object> row = new LinkedHashMap<>();
        row.put("acct_id", 1L);
        row.put("id", 2);
        row.put("name", "x");
        row.put("created", new Timestamp(0));
        // Types follow the insertion order of the LinkedHashMap: Long to BIGINT, Integer to
        // INTEGER, String to VARCHAR and Timestamp to TIMESTAMP.
        assertThat(TaJdbcUtil.mapValue2JdbcType(row)).containsExactly(Types.BIGINT, Types.INTEGER, Types.VARCHAR, Types.TIMESTAMP);
    }

    @Test
    void prettyPrintShowsEachValueUnderItsHeader() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The finally block restores this stream even when printing fails.
        PrintStream console = System.out;
        try (Connection connection = connect(); Statement statement = connection.createStatement()) {
            statement.execute("drop table if exists print_acct");
            statement.execute("create table print_acct(id int, name varchar(20), born date, seen timestamp, ok boolean)");
            statement.execute("insert into print_acct values (7, 'alice', '2020-01-02', '2026-12-01 10:20:30.5', true), (8, 'bob', '1999-12-31', '2026-12-02 08:00:00', false)");
            try (ResultSet rs = statement.executeQuery("select * from print_acct order by id")) {
                System.setOut(new PrintStream(out, true, "UTF-8"));
                TaJdbcUtil.printResultSetPretty(rs);
            }
        }
        finally {
            System.setOut(console);
        }
        // Four lines: the header, one unchecked line under it, then the two data rows from index
        // 2.
        String[] lines = new String(out.toByteArray(), StandardCharsets.UTF_8).split("\n");
        assertThat(lines).hasSize(4);
        // A timestamp with no fraction still prints ".0", as in Timestamp.toString.
        String[][] rows = {{"7", "alice", "2020-01-02", "2026-12-01 10:20:30.5", "true"}, {"8", "bob", "1999-12-31", "2026-12-02 08:00:00.0", "false"}};
        String[] headers = {"id", "name", "born", "seen", "ok"};
        for (int r = 0; r < rows.length; r++) {
            for (int c = 0; c < headers.length; c++) {
                // Each value must start at the same column as its header.
                assertThat(lines[r + 2].indexOf(rows[r][c])).as(headers[c]).isEqualTo(lines[0].indexOf(headers[c]));
            }
        }
    }

    @Test
    void commandResultsAndTheirJson() {
        ResultModel<String> ok = SystemCommand.exec("echo hello", null);
        ResultModel<String> failed = SystemCommand.exec("ls /no/such/dir", null);

        assertThat(ok.getData()).isEqualTo("hello" + System.lineSeparator());
        // The JSON string has no errorInfo key for a successful run.
        assertThat(ok.toString()).contains("\"code\":\"0\"", "\"data\":\"hello\\n\"").doesNotContain("errorInfo");
        assertThat(failed.getCode()).isEqualTo("-1");
        assertThat(failed.getResult()).isFalse();
        // On failure the message equals the data.
        assertThat(failed.getMsg()).isNotBlank().isEqualTo(failed.getData());

        // more stderr than a pipe holds, written before stdout closes
        ResultModel<String> noisy = assertTimeoutPreemptively(Duration.ofSeconds(20),
                () -> SystemCommand.exec("seq 1 50000 >&2\necho done", "sqlchecker-noisy-" + System.nanoTime() + ".sh"));
        assertThat(noisy.getData()).startsWith("done" + System.lineSeparator() + "1" + System.lineSeparator()).endsWith("50000" + System.lineSeparator());
    }

    @Test
    void numbersLoseOnlyTrailingZeros() {
        assertThat(TaUnitConvertUtil.trimTailZero(3.0)).isEqualTo("3");
        // Only plain trailing zeros go; 1e10 keeps the Double.toString form.
        assertThat(TaUnitConvertUtil.trimTailZero(1e10)).isEqualTo("1.0E10");
    }

    @Test
    void configCheckStopsOnAMissingSetting() {
        // src/test/resources/jrescloud.properties has no app.name
        BaseConfig config = new BaseConfig();
        // Without a container, the private env field is set directly.
        ReflectionTestUtils.setField(config, "env", new StandardEnvironment());

        assertThatThrownBy(config::afterPropertiesSet).isInstanceOf(TaException.class).hasMessageContaining("jrescloud.properties");
    }
}
