/*
 * Base64-decodes an input stream and puts back the two-byte gzip magic header that the encoding
 * side replaced with placeholder bytes, so the output can go to a gzip reader. read() and
 * read(byte[], int, int) share the two flags, which record which header bytes have already been
 * restored.
 */
package codec;

import android.util.Base64InputStream;

import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPInputStream;

/**
 * 将 Base64 解码后数据中的占位符还原为 gzip magic 头的输入流
 *
 */

public class GzipMagicInputStream extends Base64InputStream {

    // 编码时写入的占位符
    public static final byte PLACEHOLDER_FIRST = 0x75;
    public static final byte PLACEHOLDER_SECOND = 0x7b;

    // gzip magic type
    public static final int GZIP_MAGIC = GZIPInputStream.GZIP_MAGIC;
    /**
     * GZIP_MAGIC is 0x8b1f and sits little-endian in a gzip stream, so the first header byte is
     * 0x8b1f & 0xff = 0x1f and the second, after shifting right by 8, is 0x8b.
     */
    public static final int GZIP_MAGIC_FIRST_BYTE = 0x00ff & GZIP_MAGIC;
    public static final int GZIP_MAGIC_SECOND_BYTE = 0x00ff & (GZIP_MAGIC >> 8);

    public boolean firstByteReplaced = false;
    public boolean secondByteReplaced = false;

    public GzipMagicInputStream(InputStream in, int flags) {
        super(in, flags);
    }

    @Override
    public int read() throws IOException {
        int value = super.read();

        if (!firstByteReplaced && (value == PLACEHOLDER_FIRST)) {
            value = GZIP_MAGIC_FIRST_BYTE;
            firstByteReplaced = true;
        } else if (!secondByteReplaced && (value == PLACEHOLDER_SECOND)) {
            value = GZIP_MAGIC_SECOND_BYTE;
            secondByteReplaced = true;
        }

        return value;
    }

    @Override
    public int read(byte[] buffer, int offset, int count) throws IOException {

        int length = super.read(buffer, offset, count);

        // 首次读到至少两个字节时直接写入 gzip magic 头
        if (!firstByteReplaced && (length >= 2)) {
            buffer[offset] = (byte) GZIP_MAGIC_FIRST_BYTE;
            buffer[offset + 1] = (byte) GZIP_MAGIC_SECOND_BYTE;
            firstByteReplaced = true;
        }

        return length;
    }
}
