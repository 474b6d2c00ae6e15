/*
 * Exposes the running platform's path separator and line separator, for example '/' and "\n" on
 * Unix-like systems.
 */
package com.wellebex.ta.utils;

import java.io.File;

/**
 * 运行环境相关工具类
 */
public class TaEnvUtil {

    /**
     * 当前系统的路径分隔符
     */
    public static String getPathSeperator() {
        return File.separator;
    }

    /**
     * 当前系统的换行符
     */
    public static String getLineSeperator() {
        return System.lineSeparator();
    }
}
