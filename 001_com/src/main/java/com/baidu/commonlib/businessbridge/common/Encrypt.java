/*
 * Converts strings, longs, ints and booleans to and from AES-encrypted text under a caller-given
 * key through AESUtil. Each save method turns its value into text and encrypts it, and each get
 * method decrypts and parses it back. All of them catch every exception, print its stack trace and
 * return a fixed fallback instead of throwing.
 */
package com.baidu.commonlib.businessbridge.common;

import com.baidu.commonlib.melvilix.util.AESUtil;

public class Encrypt {

    // =================================
    // 方法定义----解析加密-----存储
    // =================================

    public static String saveStringEncrypt(String key, String value) {
        try {
            // Null and empty values skip encryption and give "", the same result a failed
            // encryption gives.
            if (value == null || "".equals(value)) {
                return "";
            }
            return AESUtil.encrypt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String saveLongEncrypt(String key, long value) {
        try {
            return AESUtil.encrypt(key, Long.valueOf(value).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String saveIntEncrypt(String key, int value) {
        try {
            return AESUtil.encrypt(key, Integer.valueOf(value).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * A null value throws inside the try, so it comes back as "" rather than as an exception.
     */
    public static String saveBooleanEncrypt(String key, Boolean value) {
        try {
            return AESUtil.encrypt(key, value.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getStringDecrypt(String key, String value) {
        String resultStr = "";
        try {
            if (value == null || "".equals(value)) {
                return resultStr;
            }
            resultStr = AESUtil.decrypt(key, value);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public static long getLongDecrypt(String key, String value) {
        // -1 is returned for null or empty input, a decrypt failure, or decrypted text that is not
        // a long.
        long resultStr = -1;
        try {
            if (value == null || "".equals(value)) {
                return resultStr;
            }
            resultStr = Long.parseLong(AESUtil.decrypt(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public static int getIntDecrypt(String key, String value) {
        // Same fallback rule as getLongDecrypt, parsed with Integer.parseInt.
        int resultStr = -1;
        try {
            if (value == null || "".equals(value)) {
                return resultStr;
            }
            resultStr = Integer.parseInt(AESUtil.decrypt(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

    public static Boolean getBooleanDecrypt(String key, String value) {
        // null means empty input or a failure; otherwise parseBoolean gives true only for "true"
        // in any case, and false for any other text.
        Boolean resultStr = null;
        try {
            if (value == null || "".equals(value)) {
                return resultStr;
            }
            resultStr = Boolean.parseBoolean(AESUtil.decrypt(key, value));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultStr;
    }

}
