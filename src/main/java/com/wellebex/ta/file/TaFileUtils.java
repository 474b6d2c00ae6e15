/*
 * Small file helpers. read loads a UTF-8 text file and turns an IOException into a TaException
 * with code -1. The directory helper creates a folder together with any missing parents. unzip
 * unpacks a zip into a folder, creating the folders its entries need.
 */
package com.wellebex.ta.file;

import com.wellebex.ta.base.TaException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.apache.commons.io.FileUtils;

/**
 * 文件工具类
 */
public class TaFileUtils {

    /**
     * 读取文本文件（UTF-8）
     */
    public static String read(File file) {
        try {
            return FileUtils.readFileToString(file, StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new TaException("-1", "读取文件[" + file.getAbsolutePath() + "]失败：" + e.getMessage());
        }
    }

    /**
     * 目录不存在时创建（含父目录）
     */
    public static void createDirIfNotExists(String dir) {
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
    }

    public static boolean isFileExists(String path) {
        return new File(path).exists();
    }

    /**
     * 解压zip文件（含其中的目录）到destDir
     */
    public static void unzip(String zipPath, String destDir) throws IOException {
        createDirIfNotExists(destDir);
        try (ZipInputStream zip = new ZipInputStream(new FileInputStream(zipPath))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Entry names are relative paths inside the archive, so an entry
                // folder/sub/init.sql becomes destDir/folder/sub/init.sql.
                File target = new File(destDir, entry.getName());
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    // Parents are created for each file because an archive need not contain
                    // directory entries before the files inside them.
                    target.getParentFile().mkdirs();
                    // Files.copy reads only the current entry from the ZipInputStream, leaving it
                    // open for the next getNextEntry; an existing file is overwritten.
                    Files.copy(zip, target.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }
}
