/*
 * Closes resources while ignoring failures, and copies data through a 4 KB buffer. The
 * closeQuietly overloads all funnel into the Closeable version, which skips null. The copy
 * overloads build on two loops, copyLarge for bytes and copyLarge for chars. Byte-to-char bridges
 * use the given charset name or, when it is null, the platform default. None of the copy methods
 * close the streams they are given.
 */
package com.baidu.commonlib.umbrella.crashlog;

import android.database.Cursor;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

/**
 * 处理输入输出相关的util
 */
public class IOUtils {
    private static final int DEFAULT_BUFFER_SIZE = 1024 * 4;

    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

    public static void closeQuietly(InputStream pInput) {
        closeQuietly((Closeable) pInput);
    }

    public static void closeQuietly(OutputStream pOutput) {
        closeQuietly((Closeable) pOutput);
    }

    public static void closeQuietly(Reader pInput) {
        closeQuietly((Closeable) pInput);
    }

    public static void closeQuietly(Writer pOutput) {
        closeQuietly((Closeable) pOutput);
    }

    /**
     * A null cursor does nothing. A Closeable cursor goes through the shared path; otherwise
     * close() is called directly and any exception is dropped.
     */
    public static void closeQuietly(Cursor cursor) {
        if (cursor instanceof Closeable) {
            closeQuietly((Closeable) cursor);
        } else if (cursor != null) {
            try {
                cursor.close();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    /**
     * Returns the byte count, or -1 when it exceeds Integer.MAX_VALUE, for example on a 3 GB
     * stream; the data is copied in full either way.
     */
    public static int copy(InputStream inputStream, OutputStream outputStream) throws IOException {
        long count = copyLarge(inputStream, outputStream);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static long copyLarge(InputStream inputStream, OutputStream outputStream) throws IOException {
        byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        // read returns -1 only at end of stream, and a short read writes just n bytes, so the last
        // partial buffer is not padded.
        while (-1 != (n = inputStream.read(buffer))) {
            outputStream.write(buffer, 0, n);
            count += n;
        }
        return count;
    }

    /**
     * Decodes with the platform default charset, because the reader inside copy is built without
     * one.
     */
    public static String toString(InputStream input) throws IOException {
        StringWriter sw = new StringWriter();
        copy(input, sw);
        return sw.toString();
    }

    public static void copy(InputStream input, Writer output)
            throws IOException {
        InputStreamReader in = new InputStreamReader(input);
        copy(in, output);
    }

    public static int copy(Reader input, Writer output) throws IOException {
        long count = copyLarge(input, output);
        if (count > Integer.MAX_VALUE) {
            return -1;
        }
        return (int) count;
    }

    public static void copy(Reader input, OutputStream output)
            throws IOException {
        // Encodes with the platform default charset; the wrapper is flushed but not closed, so the
        // caller's stream stays open.
        OutputStreamWriter out = new OutputStreamWriter(output);
        copy(input, out);
        // OutputStreamWriter buffers internally, so flush before returning
        out.flush();
    }

    public static void copy(InputStream input, Writer output,
                            String inputEncoding) throws IOException {
        // A null encoding falls back to the default-charset overload; an unknown name makes the
        // reader constructor throw UnsupportedEncodingException.
        if (inputEncoding == null) {
            copy(input, output);
        } else {
            InputStreamReader in = new InputStreamReader(input, inputEncoding);
            copy(in, output);
        }
    }

    public static void copy(Reader input, OutputStream output,
                            String outputEncoding) throws IOException {
        if (outputEncoding == null) {
            copy(input, output);
        } else {
            OutputStreamWriter out = new OutputStreamWriter(output,
                    outputEncoding);
            copy(input, out);
            // OutputStreamWriter buffers internally, so flush before returning
            out.flush();
        }
    }

    /**
     * Char counterpart of the byte copyLarge, counting chars rather than bytes.
     */
    public static long copyLarge(Reader input, Writer output)
            throws IOException {
        char[] buffer = new char[DEFAULT_BUFFER_SIZE];
        long count = 0;
        int n;
        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);
            count += n;
        }
        return count;
    }
}
