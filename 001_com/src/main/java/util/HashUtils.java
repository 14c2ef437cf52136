/*
 * Converts bytes to hex text and builds MD5 hex digests. hash feeds md5Hex, which feeds toHex.
 */
package util;

import java.security.MessageDigest;

/**
 * 关于md5的字符串拼接(hex)请使用此方法
 */
public class HashUtils {
    /**
     * byte[] to hex
     */
    public static String toHex(byte[] b, String split, boolean isUpper) {
        StringBuilder md5sb = new StringBuilder();
        for (byte aB : b) {
            // Masking with 0xff maps negative bytes to 0..255, so -1 becomes "ff". Values under 16
            // get a leading zero, so 10 becomes "0a".
            int val = aB & 0xff;
            String hex = Integer.toHexString(val);
            if (isUpper) {
                hex = hex.toUpperCase();
            }
            if (hex.length() == 1) {
                md5sb.append("0");
            }
            md5sb.append(hex);
            // The separator follows every byte, including the last: bytes {1,2} with ":" give
            // "01:02:".
            md5sb.append(split);
        }
        return md5sb.toString();
    }

    public static String md5Hex(byte[] data, boolean isUpper) {
        try {
            MessageDigest md5 = MessageDigest.getInstance("MD5");
            md5.reset();
            md5.update(data);
            data = md5.digest();
        } catch (Exception e) {
            // do nothing
        }
        return toHex(data, "", isUpper);
    }

    /** The lower-case MD5 hex of the text's UTF-8 bytes. */
    public static String hash(String text) {
        return md5Hex(text.getBytes(java.nio.charset.StandardCharsets.UTF_8), false);
    }
}
