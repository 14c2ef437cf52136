/*
 * Encodes and decodes Base64 through android.util.Base64 with NO_WRAP, so encoded text has no line
 * breaks.
 */
package com.baidu.blink.utils.coder;

public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }

    public static byte[] decode(String data) {
        return android.util.Base64.decode(data, android.util.Base64.NO_WRAP);
    }
}
