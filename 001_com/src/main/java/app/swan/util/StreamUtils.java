/*
 * Moves bytes between streams, files and zip archives through fixed-size buffers. Failure is
 * reported as a false or null result, not as an exception. readBytes, copyToFile, readString and
 * unzip close the input stream they are given, so callers must not reuse it afterwards.
 * writeZipEntry leaves both of its streams open.
 */
package app.swan.util;

import android.text.TextUtils;
import android.util.Xml;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import util.IoUtils;

public class StreamUtils {

    public static final boolean DEBUG = AppConstants.DEBUG;
    public static final String TAG = "SwanAppStreamUtils";

    public static final int BUFFER_SIZE = 8192;

    /**
     * Replaces any existing content of the file. Returns false for null arguments or an
     * IOException.
     */
    public static boolean writeBytesToFile(byte[] bytes, File file) {
        if (bytes == null || file == null) {
            return false;
        }

        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            fileOutputStream.write(bytes);
            fileOutputStream.flush();
        } catch (IOException e) {
            return false;
        } finally {
            IoUtils.close(fileOutputStream);
        }
        return true;
    }

    /**
     * Reads the stream to its end into memory and closes inputStream whether or not reading
     * succeeds. Returns null for null input or an IOException.
     */
    public static byte[] readBytes(InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[BUFFER_SIZE];
            int pos;
            while (-1 != (pos = inputStream.read(buffer))) {
                byteArrayOutputStream.write(buffer, 0, pos);
            }
            return byteArrayOutputStream.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(inputStream);
            IoUtils.close(byteArrayOutputStream);
        }
        return null;
    }

    /**
     * Creates missing parent directories and deletes an existing file before copying. Once copying
     * starts, both streams are closed in every outcome, and any exception yields false.
     */
    public static boolean copyToFile(InputStream inputStream, File file) {
        boolean result = false;
        if (inputStream == null || file == null) {
            return result;
        }
        File dest = file.getParentFile();
        if (!dest.exists()) {
            dest.mkdirs();
        }
        if (file.exists()) {
            file.delete();
        }
        FileOutputStream fileOutputStream = null;
        try {
            fileOutputStream = new FileOutputStream(file);
            byte[] buffer = new byte[BUFFER_SIZE];
            int pos;
            while ((pos = inputStream.read(buffer)) != -1) {
                fileOutputStream.write(buffer, 0, pos);
            }
            fileOutputStream.flush();
            result = true;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(fileOutputStream);
            IoUtils.close(inputStream);
        }
        return result;
    }

    /**
     * readLine drops line terminators, so "a\nb" comes back as "ab". Errors, including
     * OutOfMemoryError, are caught, and whatever text was read before them is returned. in is
     * closed unless it was null.
     */
    public static String readString(InputStream in, String charset) {
        if (in == null) {
            return null;
        }
        BufferedReader reader = null;
        StringBuilder contentSb = new StringBuilder();
        try {
            reader = new BufferedReader(new InputStreamReader(in, charset), BUFFER_SIZE);
            String line;
            while ((line = reader.readLine()) != null) {
                contentSb.append(line);
            }
        } catch (OutOfMemoryError | Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.close(in);
        }
        return contentSb.toString();
    }

    public static String readUtf8String(InputStream in) {
        return readString(in, Xml.Encoding.UTF_8.toString());
    }

    /**
     * Extracts each entry under parentPath, creating directories as needed. Returns true only once
     * every entry has been written.
     */
    public static boolean unzip(InputStream in, String parentPath) {
        boolean result = false;
        if (in == null || TextUtils.isEmpty(parentPath)) {
            return result;
        }
        final File decompressorDirFile = new File(parentPath);
        if (!decompressorDirFile.exists()) {
            decompressorDirFile.mkdirs();
        }
        byte[] buffer = new byte[BUFFER_SIZE];
        ZipInputStream zipInputStream = new ZipInputStream(in);
        try {
            for (ZipEntry entry = zipInputStream.getNextEntry(); entry != null; entry = zipInputStream.getNextEntry()) {
                final String name = entry.getName();
                final String path = parentPath + "/" + name;
                // One unsafe entry path aborts the whole extraction with false. Entries written
                // before it stay on disk.
                if (IoUtils.isUnsafeEntryPath(path)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    final File file = new File(path);
                    if (!file.exists()) {
                        file.mkdirs();
                    }
                } else {
                    final File targetFile = new File(path);
                    File parentFile = targetFile.getParentFile();
                    if (!parentFile.exists()) {
                        parentFile.mkdirs();
                    }
                    // If a plain file sits where the parent directory should be, it is deleted and
                    // replaced by a directory so the entry can be written.
                    if (!parentFile.isDirectory()) {
                        parentFile.delete();
                        parentFile.mkdirs();
                    }
                    FileOutputStream fileOutputStream = new FileOutputStream(path);
                    try {
                        int count;
                        // read returns -1 at the end of the current entry, not at the end of the
                        // archive, so each loop copies exactly one entry. The buffer is reused
                        // across entries.
                        while ((count = zipInputStream.read(buffer)) != -1) {
                            fileOutputStream.write(buffer, 0, count);
                        }
                    } finally {
                        IoUtils.close(fileOutputStream);
                    }
                }
            }
            return true;
        } catch (IOException e) {
        } finally {
            // Closing the ZipInputStream also closes in.
            IoUtils.close(zipInputStream);
        }
        return result;
    }

    /**
     * Writes one entry called name from inputStream into an already open zip stream. Neither
     * stream is closed, so the caller must close the input and finish the archive. Returns false
     * for null or empty arguments or an IOException.
     */
    public static boolean writeZipEntry(InputStream inputStream, ZipOutputStream outputStream, String name) {
        boolean result = false;
        if (inputStream == null || outputStream == null || TextUtils.isEmpty(name)) {
            return result;
        }
        try {
            byte[] buffer = new byte[4096];
            int bytes_read;
            ZipEntry zipEntry = new ZipEntry(name);
            outputStream.putNextEntry(zipEntry);
            while ((bytes_read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, bytes_read);
            }
            outputStream.closeEntry();
            result = true;
        } catch (IOException e) {

        }
        return result;
    }
}
