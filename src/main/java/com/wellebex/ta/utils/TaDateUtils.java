/*
 * Formats the current date and time as compact strings, and converts between strings and Date or
 * Timestamp values. Each call makes a new SimpleDateFormat, because that class keeps mutable state
 * and must not be shared between threads.
 */
package com.wellebex.ta.utils;

import com.wellebex.ta.base.TaException;

import java.sql.Timestamp;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class TaDateUtils {

    /**
     * 当前日期，格式yyyyMMdd
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyyMMdd").format(new Date());
    }

    /**
     * 当前日期时间，格式yyyyMMddHHmmss，可用于文件名
     */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date());
    }

    /**
     * 日期转字符串，格式yyyy-MM-dd；null返回null
     */
    public static String dateToStr(Date date) {
        return date == null ? null : new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    /**
     * 按指定格式把字符串转为日期
     */
    public static Date strToDate(String str, String pattern) {
        try {
            // SimpleDateFormat is lenient by default, so with yyyy-MM-dd the text 2020-13-01 rolls
            // over to January 2021 instead of failing. Only text that cannot fit the pattern's
            // shape raises the TaException.
            return new SimpleDateFormat(pattern).parse(str);
        } catch (ParseException e) {
            throw new TaException("-1", "日期[" + str + "]不符合格式" + pattern);
        }
    }

    /**
     * 字符串（yyyy-MM-dd HH:mm:ss[.fffffffff]，即Timestamp.toString的格式）转时间戳
     */
    public static Timestamp strToTimestamp(String str) {
        // Text not in that form makes Timestamp.valueOf throw IllegalArgumentException, not
        // TaException.
        return Timestamp.valueOf(str);
    }
}
