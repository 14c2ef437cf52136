package codec;

import app.AppContext;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.zip.GZIPOutputStream;

/**
 * 写入时同时计算写入内容 MD5 的 GZIP 输出流
 * 开始摘要后, 首次写入若以 (char)58 开头, 该字节不计入摘要
 *
 */

public class DigestGzipOutputStream extends GZIPOutputStream {

    public static final boolean DEBUG_ENABLED = AppContext.isDebugEnabled();

    public static final byte COLON_BYTE = (byte) 58;
    public MessageDigest digest = null;

    // 摘要状态
    public static final int STATE_IDLE = 0;
    public static final int STATE_DIGESTING = 1;
    public static final int STATE_DONE = 2;
    /**
     * IDLE until start(), DIGESTING until stop(), then DONE. getDigest and getCount report results
     * only once the state is DONE.
     */
    public int state = STATE_IDLE;

    // 统计内容
    public StringBuilder content;
    /**
     * Reset by start(). It grows with every write in any state, including a skipped COLON_BYTE.
     */
    public int count = 0;

    public DigestGzipOutputStream(OutputStream out) throws IOException {

        super(out);
    }

    public byte[] getDigest() {
        if (null != digest && state == STATE_DONE) {
            // digest() also resets the MessageDigest, so a second call returns the hash of no
            // data.
            return digest.digest();
        }
        return null;
    }

    public String getContent() {
        return (null == content) ? "" : content.toString();
    }

    public int getCount() {
        return (state == STATE_DONE) ? count : 0;
    }

    // 初始化并重置 MD5 摘要
    public final void initDigest() {
        if (digest == null) {
            try {
                digest = MessageDigest.getInstance("MD5");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
        }

        if (null != digest) {
            digest.reset();
        }
    }

    public void start() {
        state = STATE_DIGESTING;
        count = 0;

        if (DEBUG_ENABLED) {
            content = new StringBuilder();
        }
    }

    /**
     * Writes the specified byte array to the GZIP stream.
     *
     * @param buffer the buffer to write.
     * @param offset the start position in the buffer.
     * @param length the number of bytes to write.
     * @throws IOException If an I/O error has occurred or the write operation has already
     *                     finished.
     */
    @Override public synchronized void write(byte[] buffer, int offset, int length) throws IOException {
        // The whole buffer is always compressed. The COLON_BYTE skip below affects only the digest
        // and the debug content.
        super.write(buffer, offset, length);
        count += length;
        if (state == STATE_DIGESTING) {
            // digest is null only before the first digested write, so the skip applies at most
            // once, to a leading COLON_BYTE of that write.
            if (buffer[offset] == COLON_BYTE && digest == null) {
                offset += 1;
                length -= 1;
            }

            if (null == digest) {
                initDigest();
            }

            // If MD5 is unavailable, bytes are still compressed but no digest is kept, and
            // getDigest returns null.
            if (null == digest) {
                return;
            }
            digest.update(buffer, offset, length);

            if (DEBUG_ENABLED) {
                // content is non-null here because start() created it when DEBUG_ENABLED. The copy
                // uses the platform default charset.
                content.append(new String(buffer, offset, length));
            }
        }
    }

    public void stop() {
        state = STATE_DONE;
    }
}
