/*
 * Computes MD5 digests and renders them as 32-character lowercase hex, for a string or for a
 * file's contents. getMD5 returns null for a null message or when MD5 is unavailable. md5sum
 * returns an empty string on any error. Callers therefore see two different failure values.
 */
package com.baidu.commonlib.melvilix.util;

import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class MD5Util {

    private static String getHashString(MessageDigest digest) {
        StringBuilder builder = new StringBuilder();
        for (byte b : digest.digest()) {
            // Writes the high nibble, then the low nibble, as one hex digit each. Masking with 0xF
            // drops sign-extension bits, so byte -1 (0xFF) becomes "ff".
            builder.append(Integer.toHexString((b >> 4) & 0xF));
            builder.append(Integer.toHexString((b & 0xF)));
        }
        return builder.toString();
    }

    public static String getMD5(String message) {
        String md5 = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            if (digest != null && message != null) {
                // getBytes uses the platform default charset, so non-ASCII text hashes to
                // different values if that charset changes.
                digest.update(message.getBytes());
                md5 = getHashString(digest);
            }
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return md5;
    }

    public static String md5sum(String filename) {
        InputStream fis = null;
        byte[] buffer = new byte[1024];
        int numRead = 0;
        MessageDigest md5 = null;
        try {
            fis = new FileInputStream(filename);
            md5 = MessageDigest.getInstance("MD5");
            // Reads in 1 KB chunks, so the file never has to fit in memory. The loop ends when
            // read returns -1 at end of file.
            while ((numRead = fis.read(buffer)) > 0) {
                md5.update(buffer, 0, numRead);
            }
            return toHexString(md5.digest());
        } catch (Exception e) {
            return "";
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    private static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Same nibble split as getHashString, done by table lookup. Masking with 0xf0 before
            // the unsigned shift keeps the index within 0..15.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);
            sb.append(HEX_DIGITS[b[i] & 0x0f]);
        }
        return sb.toString();
    }
}
