/*
 * Logs a message at INFO through java.util.logging after a UTF-8 encode and decode of its text.
 */
package com.wellebex.sqlcompchecker.unifysql;

import java.io.UnsupportedEncodingException;
import java.util.logging.Logger;

public class PrintUtil {

    private static final Logger logger = Logger.getLogger(PrintUtil.class.getName());

    public static void print(String msg) {
        // encode msg by utf-8
        try {
            // A null msg throws NullPointerException here, and that exception is not caught.
            byte[] bytes = msg.getBytes("UTF-8");
            String encodedMsg = new String(bytes, "UTF-8");
            logger.info(encodedMsg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

}
