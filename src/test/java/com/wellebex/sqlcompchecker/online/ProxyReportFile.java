package com.wellebex.sqlcompchecker.online;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * The day's ./jdbcproxy_check_report file, read before and after a request to see what it appended.
 */
final class ProxyReportFile {

    static final String HEADER = "state;description;executeMsg;sql;clause;scanRegexp;suggestion;sourceDB;targetDB;dateTime";

    static Path file() {
        return Paths.get("jdbcproxy_check_report", "report_" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + ".txt");
    }

    static List<String> lines() throws IOException {
        return Files.exists(file()) ? Files.readAllLines(file(), StandardCharsets.UTF_8) : Collections.emptyList();
    }

    /**
     * The lines appended after the file had the given number of lines, the header left out.
     */
    static List<String> added(int before) throws IOException {
        List<String> lines = lines();
        return lines.subList(Math.max(before, 1), lines.size());
    }

    private ProxyReportFile() {
    }
}
