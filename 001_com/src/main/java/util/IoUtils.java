/*
 * Stream and file helpers that report failures through return values instead of exceptions.
 * readText and the write chain writeText, writeBytes, writeStream and copy each close the streams
 * they open through closeQuietly. copy leaves closing its own arguments to the caller.
 * isUnsafeEntryPath tests archive entry names for parent-directory segments.
 */
package util;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.CharArrayWriter;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IoUtils {
    /**
     * close stream and hide exception
     */
    public static void closeQuietly(Closeable closeable) {
        // Null is ignored. A failing close is printed and swallowed, so a finally block can call
        // this without masking an earlier exception.
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** As closeQuietly. */
    public static void close(Closeable closeable) {
        closeQuietly(closeable);
    }

    /** Whether a zip entry's path climbs out of the folder it is unpacked to (a ".." segment). */
    public static boolean isUnsafeEntryPath(String path) {
        if (path == null) {
            return false;
        }
        // Backslashes are normalised first, so "a\..\b" and "a/../b" are both flagged. A name such
        // as "a..b" is not, since only a whole segment counts.
        for (String segment : path.replace('\\', '/').split("/")) {
            if ("..".equals(segment)) {
                return true;
            }
        }
        return false;
    }

    public static long copy(InputStream input, OutputStream output) {
        if (input == null || output == null) {
            return 0;
        }

        long count = 0L;
        try {
            // Reads in 3072-byte chunks; the loop ends when read returns 0 or -1.
            byte[] buffer = new byte[3072];
            int len;
            while ((len = input.read(buffer)) > 0) {
                output.write(buffer, 0, len);
                count += len;
            }
            output.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // On an I/O error the count is reported as 0, even if some bytes were already written.
            return 0;
        }
        return count;
    }

    public static String readText(File file) {
        // Returns null for a null or missing file and for any read failure. The reader is closed
        // in finally on every path.
        if (file == null || !file.exists()) {
            return null;
        }
        FileReader reader = null;
        try {
            // FileReader decodes with the platform default charset.
            reader = new FileReader(file);
            char[] buffer = new char[256];
            CharArrayWriter writer = new CharArrayWriter();
            int len;
            while ((len = reader.read(buffer)) > 0) {
                writer.write(buffer, 0, len);
            }
            return writer.toString();
        } catch (Exception e) {
            return null;
        } finally {
            closeQuietly(reader);
        }
    }

    public static boolean writeText(String text, File file) {
        // Null or empty text returns false without touching the file, and so does a parent that is
        // null or not an existing directory.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        File parent = file.getParentFile();
        if (parent == null || !parent.isDirectory()) {
            return false;
        }
        if (!parent.exists()) {
            parent.mkdirs();
        }

        // getBytes encodes with the platform default charset, the same one readText's FileReader
        // decodes with.
        writeBytes(text.getBytes(), file);
        return true;
    }

    public static void writeBytes(byte[] data, File file) {
        ByteArrayInputStream input = null;
        try {
            input = new ByteArrayInputStream(data);
            writeStream(input, file);
        } finally {
            // The input is closed in finally even if writeStream throws.
            closeQuietly(input);
        }
    }

    public static void writeStream(InputStream input, File file) {
        FileOutputStream output = null;
        try {
            // FileOutputStream truncates an existing file. A target that cannot be opened raises
            // FileNotFoundException, which is printed and swallowed, so nothing is written.
            output = new FileOutputStream(file);
            copy(input, output);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            closeQuietly(output);
        }
    }

}
