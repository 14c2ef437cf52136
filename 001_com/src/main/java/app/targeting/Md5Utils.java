/*
 * Computes MD5 digests of a file or a byte array and renders them as 32 lowercase hex characters,
 * two per digest byte. Failures are reported differently: getFileMd5ByPath returns an empty
 * string, while getFileMd5 and getBytesMd5 return null.
 */
package app.targeting;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

public class Md5Utils {
    public static String getFileMd5ByPath(String filePath) {
        int len = 0;
        byte[] buffer = new byte[1024];
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            InputStream fis = new FileInputStream(filePath);
            try {
                // read returns -1 at end of file, which ends the loop. The finally block closes
                // the stream even when a read throws, and any failure lands in the empty catch.
                while ((len = fis.read(buffer)) > 0) {
                    md.update(buffer, 0, len);
                }
            } finally {
                fis.close();
            }
            byte[] digest = md.digest();
            return toHexString(digest);
        } catch (Exception e) {
        }
        return "";
    }

    public static String getFileMd5(File file) {
        // Directories and missing paths return null before any reading.
        if (!file.isFile()) {
            return null;
        }
        MessageDigest digest = null;
        FileInputStream in = null;
        byte buffer[] = new byte[1024];
        int len;
        try {
            digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            while ((len = in.read(buffer, 0, 1024)) != -1) {
                digest.update(buffer, 0, len);
            }
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return null;
        }
        StringBuffer sb = new StringBuffer();
        byte[] bs = digest.digest();
        int t;
        for (int i = 0; i < bs.length; i++) {
            t = bs[i];
            // Adding 256 maps a signed byte to 0 through 255, and values under 16 get a leading
            // zero, so byte -1 becomes "ff" and byte 10 becomes "0a".
            if (t < 0)
                t += 256;
            if (t < 16)
                sb.append("0");
            sb.append(Integer.toHexString(t));
        }
        return sb.toString();
    }

    public static String getBytesMd5(byte[] bytes) {
        MessageDigest digest = null;
        try {
            digest = MessageDigest.getInstance("MD5");
            // A null array throws at bytes.length and is caught here, returning null.
            digest.update(bytes, 0, bytes.length);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        StringBuffer sb = new StringBuffer();
        byte[] bs = digest.digest();
        int t;
        for (int i = 0; i < bs.length; i++) {
            t = bs[i];
            if (t < 0)
                t += 256;
            if (t < 16)
                sb.append("0");
            sb.append(Integer.toHexString(t));
        }
        return sb.toString();
    }

    public static final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5',
            '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    public static String toHexString(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (int i = 0; i < b.length; i++) {
            // Masking with 0xf0 before the unsigned shift keeps the sign bits out of the index:
            // byte -16 (0xF0) gives index 15, which is 'f'.
            sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]); // 高4位
            sb.append(HEX_DIGITS[b[i] & 0x0f]);         // 低4位
        }
        return sb.toString();
    }

}
