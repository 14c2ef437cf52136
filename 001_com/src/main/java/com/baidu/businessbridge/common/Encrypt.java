/*
 * Stores strings, ints, longs and booleans as AESUtil ciphertext strings under a key the caller
 * supplies, and reads them back. Each save method turns the value into text, such as decimal
 * digits or "true"/"false", and then encrypts it. Each get method decrypts that text and parses
 * it. No exception escapes: a failure is printed and a fallback is returned, which is "" for saves
 * and strings, -1 for int and long, and null for Boolean. Null or empty ciphertext skips
 * decryption and returns that same fallback.
 */
package com.baidu.businessbridge.common;

import com.baidu.commonlib.melvilix.util.AESUtil;

public class Encrypt {
    public static String getStringDecrypt(String seckey, String securityData) {
        String cleardata = "";
        // Null or empty input returns "" without calling AESUtil.
        if (securityData != null && !"".equals(securityData))
            try {
                cleardata = AESUtil.decrypt(seckey, securityData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return cleardata;
    }

    public static String saveStringEncrypt(String seckey, String cleardata) {
        String securityData = "";
        if (cleardata != null && !"".equals(cleardata))
            try {
                securityData = AESUtil.encrypt(seckey, cleardata);
            } catch (Exception e) {
                e.printStackTrace();
            }
        return securityData;
    }

    public static int getIntDecrypt(String seckey, String securityData) {
        // The fallback -1 is also returned when the decrypted text is not a number, for example
        // "12a". Callers therefore see -1 both for a stored -1 and for a failed read.
        int cleardata = -1;
        if (securityData != null && !"".equals(securityData))
            try {
                cleardata = Integer.parseInt(AESUtil.decrypt(seckey, securityData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        return cleardata;
    }

    public static String saveIntEncrypt(String seckey, int cleardata) {
        String securityData = "";
        try {
            // The value is stored as decimal text: 42 becomes "42" before encryption, and
            // getIntDecrypt parses it back.
            securityData = AESUtil.encrypt(seckey, Integer.valueOf(cleardata).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return securityData;
    }

    public static long getLongDecrypt(String seckey, String securityData) {
        long cleardata = -1;
        if (securityData != null && !"".equals(securityData))
            try {
                cleardata = Long.parseLong(AESUtil.decrypt(seckey, securityData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        return cleardata;
    }

    public static String saveLongEncrypt(String seckey, long cleardata) {
        String securityData = "";
        try {
            securityData = AESUtil.encrypt(seckey, Long.valueOf(cleardata).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return securityData;
    }

    public static Boolean getBooleanDecrypt(String seckey, String securityData) {
        Boolean cleardata = null;
        if (securityData != null && !"".equals(securityData))
            try {
                // parseBoolean yields true only for "true" in any letter case, and false for any
                // other decrypted text. Null remains only for empty input or a decryption that
                // throws.
                cleardata = Boolean.parseBoolean(AESUtil.decrypt(seckey, securityData));
            } catch (Exception e) {
                e.printStackTrace();
            }
        return cleardata;
    }

    public static String saveBooleanEncrypt(String seckey, Boolean cleardata) {
        String securityData = "";
        try {
            // A null cleardata throws inside the try and yields "".
            securityData = AESUtil.encrypt(seckey, cleardata.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return securityData;
    }
}
