package codec;

import android.util.Base64OutputStream;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 将开头两个字节替换为占位符并做 Base64 编码的输出流
 */

public class GzipMagicOutputStream extends Base64OutputStream {

    // 占位符
    public static final byte PLACEHOLDER_FIRST = 0x75;
    /**
     * The same values are restored by GzipMagicInputStream, so the two classes must stay in step.
     */
    public static final byte PLACEHOLDER_SECOND = 0x7b;

    public boolean firstByteWritten = false;
    public boolean secondByteWritten = false;

    public long byteCount = 0;

    public GzipMagicOutputStream(OutputStream out, int flags) {
        super(out, flags);
    }

    /**
     * @param buffer the buffer to write
     * @param offset the start position in {@code buffer} from where to get bytes
     * @param count  of type int; the number of bytes from {@code buffer} to write to this
     *               stream.
     * @throws IOException If an error occurred while writing to this stream.
     */
    @Override
    public void write(byte[] buffer, int offset, int count) throws IOException {

        // Handles a header split across calls: the first byte was already replaced by a one-byte
        // write.
        if (firstByteWritten && !secondByteWritten && (count > 0) && ((buffer.length - offset) > 0)) {

            buffer[offset] = PLACEHOLDER_SECOND;
            secondByteWritten = true;

        } else if (!firstByteWritten && (count == 1) && ((buffer.length - offset) > 0)) {

            buffer[offset] = PLACEHOLDER_FIRST;
            firstByteWritten = true;

        } else if (!firstByteWritten && (count > 1) && ((buffer.length - offset) > 1)) {

            // A single call of two or more bytes replaces both header bytes. The caller's buffer
            // is modified in place.
            buffer[offset] = PLACEHOLDER_FIRST;
            firstByteWritten = true;
            buffer[offset + 1] = PLACEHOLDER_SECOND;
            secondByteWritten = true;

        }

        if (count > 0) {
            // byteCount counts bytes before Base64 encoding, placeholders included.
            byteCount += count;
        }

        super.write(buffer, offset, count);
    }

    @Override
    public void write(int oneByte) throws IOException {

        // The first two single-byte writes are discarded and placeholders are written instead;
        // from the third byte on, bytes pass through. byteCount is not updated on this path.
        if (!firstByteWritten) {
            super.write(PLACEHOLDER_FIRST);
            firstByteWritten = true;
        } else if (!secondByteWritten) {
            super.write(PLACEHOLDER_SECOND);
            secondByteWritten = true;
        } else {
            super.write(oneByte);
        }
    }

    public long getByteCount() {
        return byteCount;
    }
}
