/*
 * Parses a trimmed integer, giving 0 for null, empty, non-numeric or out-of-range text.
 */
package com.baidu.blink.utils;

public class Tools {

    public static int strToInt(String s) {
        try {
            return Integer.parseInt(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
