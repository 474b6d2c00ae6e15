/*
 * Converts underscore names to camel case.
 */
package com.wellebex.ta.utils;

/**
 * 字符串工具类
 */
public class TaStringUtil {

    /**
     * 下划线命名转驼峰，例如 user_name、USER_NAME 转为 userName
     */
    public static String camelCaseName(String underscoreName) {
        StringBuilder result = new StringBuilder();
        boolean upper = false;
        // The input is lower-cased first. An underscore only marks the next letter for upper case
        // once something has been written, and runs of underscores keep the mark set, so
        // "_user__name" becomes "userName". A null argument throws NullPointerException.
        for (char ch : underscoreName.toLowerCase().toCharArray()) {
            if (ch == '_') {
                upper = result.length() > 0;
            } else {
                result.append(upper ? Character.toUpperCase(ch) : ch);
                upper = false;
            }
        }
        return result.toString();
    }
}
