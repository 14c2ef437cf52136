/*
 * True only for a non-null string with at least one character.
 */
package com.baidu.blink.utils;

public class JudgementUtil {

    public static boolean isNotEmpty(String s) {
        return s != null && s.length() > 0;
    }
}
