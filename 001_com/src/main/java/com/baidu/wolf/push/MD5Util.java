/*
 * Computes MD5 digests of a string or of a file's contents as 32 lowercase hex characters. getMD5
 * returns null for null input or a missing algorithm, and md5sum returns "" on any failure. The
 * two hex encoders give the same output, high nibble first.
 */
package com.baidu.wolf.push;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * 获取字符串的MD5
     */
    public static String getMD5(String s) {
        String MD5String = null;
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
            if (md5 != null && s != null) {
                // Uses the platform default charset, so non-ASCII text can hash differently where
                // that charset differs.
                md5.update(s.getBytes());
                MD5String = getHashString(md5);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        return MD5String;
    }

    private static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Each nibble becomes exactly one digit, so leading zeros stay: byte 0x05 gives "05".
            builder.append(Integer.toHexString((b >> 4) & 0xf));
            builder.append(Integer.toHexString(b & 0xf));
        }
        return builder.toString();
    }

    /**
     * 获取文件的md5
     */
    public static String md5sum(String filePath) {
        InputStream fis = null;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        String md5 = "";
        try {
            fis = new FileInputStream(filePath);
            MessageDigest md5Algorithm = MessageDigest.getInstance("MD5");
            // Reads in 1 KB chunks until read() returns -1 at end of file.
            while ((numRead = fis.read(buffer)) > 0) {
                md5Algorithm.update(buffer, 0, numRead);
            }
            byte[] md5Bytes = md5Algorithm.digest();
            md5 = toHexString(md5Bytes);
        } catch (Exception ex) {
            md5 = "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return md5;
    }

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // The mask followed by >>> keeps the index in 0..15 for negative bytes.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);

            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
