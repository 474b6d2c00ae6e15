/*
 * Test helpers for the scan tests. copyScanFiles copies the /scan resources into a folder and
 * keeps their relative paths, so sub/init.sql lands in a sub folder. demoJar writes a jar from
 * classpath resources. rows reads a saved workbook back as one string per row, so tests can match
 * substrings.
 */
package com.wellebex.sqlcompchecker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.jar.JarOutputStream;
import java.util.zip.ZipEntry;

import org.apache.commons.io.IOUtils;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;

/**
 * Input files for the scan tests: the mapper XML and .sql of src/test/resources/scan, and a jar
 * holding that mapper as an entry plus the compiled demo.mapper.OrderMapper.
 */
public final class TestFiles {

    /**
     * Paths under the /scan resource folder; the upload test also reuses them as zip entry names
     * under folder/.
     */
    public static final String[] SCAN_FILES = {"UserMapper.xml", "sub/init.sql"};

    public static Path copyScanFiles(Path dir) throws IOException {
        for (String name : SCAN_FILES) {
            Path target = dir.resolve(name);
            Files.createDirectories(target.getParent());
            // A missing resource gives a null stream, and Files.copy then fails, so a renamed
            // resource breaks the test here.
            try (InputStream in = TestFiles.class.getResourceAsStream("/scan/" + name)) {
                Files.copy(in, target, StandardCopyOption.REPLACE_EXISTING);
            }
        }
        return dir;
    }

    public static File demoJar(File jar) throws IOException {
        try (JarOutputStream out = new JarOutputStream(new FileOutputStream(jar))) {
            // Stored as mapper/JarMapper.xml, the name the upload test expects after demo.jar!/ in
            // the report.
            put(out, "mapper/JarMapper.xml", "/scan/UserMapper.xml");
            // The entry path has to match the package, demo/mapper/, for LoadJarClassUtil to turn
            // it into demo.mapper.OrderMapper and load it.
            put(out, "demo/mapper/OrderMapper.class", "/demo/mapper/OrderMapper.class");
        }
        return jar;
    }

    private static void put(JarOutputStream out, String entry, String resource) throws IOException {
        // Each call writes one complete entry: putNextEntry opens it, the resource bytes are
        // streamed in, and closeEntry ends it before the next one.
        out.putNextEntry(new ZipEntry(entry));
        try (InputStream in = TestFiles.class.getResourceAsStream(resource)) {
            IOUtils.copy(in, out);
        }
        out.closeEntry();
    }

    /**
     * Each row of the sheet as its cells' text joined by " | ", trailing empty cells left out.
     */
    public static List<String> rows(File workbook, String sheetName) throws IOException {
        List<String> rows = new ArrayList<>();
        try (InputStream in = new FileInputStream(workbook); Workbook wb = WorkbookFactory.create(in)) {
            Sheet sheet = wb.getSheet(sheetName);
            for (Row row : sheet) {
                List<String> cells = new ArrayList<>();
                row.forEach(cell -> cells.add(cell.toString()));
                // Removes the separators left by trailing empty cells: cells a, b, "", "" join to
                // "a | b |  | ", which becomes "a | b". Numeric cells appear as their POI text,
                // such as "1.0".
                rows.add(String.join(" | ", cells).replaceAll("( \\| )+$", ""));
            }
        }
        return rows;
    }

    private TestFiles() {
    }
}
