/*
 * Mutable data holders with public fields for the protocol: raw frames and payloads, a record that
 * pairs a header with a handshake body, record parameters carrying fixed version and magic bytes,
 * session key state, and an envelope that ties a payload to its RequestContext. Most fields are
 * boxed or arrays with public access, so callers may read or replace them directly. Session is the
 * only type shared across threads: its ticket, raw ticket, retry count and established flag are
 * volatile, and some of its methods are synchronized.
 */
package dorrario;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.protobuf.ByteString;

import java.util.Arrays;

import transport.RequestContext;

/**
 * @类描述：Dorrario 相关模型
 * @功能描述：封装 DORRARIO 通信过程中涉及的各种模型类，包括帧、载荷、记录、记录参数、会话信息等。
 */
public class Dorrario {

    /**
     * 帧结构。
     */
    public static class Frame {
        public byte[] data;
        /**
         * Starts at 0; setCode takes a primitive int, so only a direct write to the field can make
         * it null.
         */
        public Integer code = 0;

        public byte[] getData() { return data; }
        public Integer getCode() { return code; }

        public void setData(byte[] data) { this.data = data; }
        public void setCode(int code) { this.code = code; }
    }

    /**
     * 载荷包装类。
     */
    public static class Payload {
        public byte[] payload;
    }

    /**
     * 头部扩展字段结构。
     */
    public static class Header2 {
        public Byte version;
        public byte[] flags;
    }

    /**
     * 表示一条数据记录（包括头部、正文和附加字节）。
     */
    public static class Record {
        public DorrarioProtocol.RecordHeader header;
        /**
         * The body is typed as Handshake, so a Record can only carry a handshake message as its
         * body.
         */
        public DorrarioProtocol.Handshake body;
        public byte[] checksum;

        public void setBody(DorrarioProtocol.Handshake body) {
            this.body = body;
        }
    }

    /**
     * 记录参数容器类，封装协议版本、魔数、scheme、身份信息等参数。
     */
    public static class RecordParams {
        /**
         * Both two-byte arrays start as zero bytes; only createDefault fills them.
         */
        public byte[] protocolVersion = new byte[2];
        public byte[] magicNum = new byte[2];
        public byte schemeType = 0;
        public byte schemeExtType = 0;
        /**
         * The lengths are kept apart from the arrays: setScheme and setContent do not update
         * schemeLen or contentLen, so callers must set each pair together.
         */
        public Short schemeLen = 0;
        public Integer contentLen = 0;
        public Long identity = 0L;

        public byte[] scheme;
        public byte[] content;

        /**
         * Returns a new instance on each call with fixed protocol-version and magic bytes; every
         * other field keeps its zero or null default.
         */
        public static RecordParams createDefault() {
            RecordParams p = new RecordParams();
            p.protocolVersion[0] = 0x00;
            p.protocolVersion[1] = 0x04;
            p.magicNum[0] = (byte) 0xE5;
            p.magicNum[1] = (byte) 0xA7;
            return p;
        }

        public byte[] getContent() { return content; }
        public Integer getContentLen() { return contentLen; }
        public Long getIdentity() { return identity; }
        public byte[] getProtocolVersion() { return protocolVersion; }
        public byte[] getScheme() { return scheme; }
        public byte getSchemeExtType() { return schemeExtType; }
        public Short getSchemeLen() { return schemeLen; }
        public byte getSchemeType() { return schemeType; }

        public void setContent(byte[] content) { this.content = content; }
        public void setContentLen(Integer l) { this.contentLen = l; }
        public void setIdentity(Long identity) { this.identity = identity; }
        public void setScheme(byte[] scheme) { this.scheme = scheme; }
        public void setSchemeExtType(byte e) { this.schemeExtType = e; }
        public void setSchemeLen(Short l) { this.schemeLen = l; }
        public void setSchemeType(byte t) { this.schemeType = t; }

        @NonNull
        @Override
        public String toString() {
            // Prints the scheme and content bytes in full, so the string grows with the content
            // length.
            return "RecordParams{" +
                    "protocolVersion=" + Arrays.toString(protocolVersion) +
                    ", magicNum=" + Arrays.toString(magicNum) +
                    ", schemeType=" + schemeType +
                    ", schemeExtType=" + schemeExtType +
                    ", schemeLen=" + schemeLen +
                    ", contentLen=" + contentLen +
                    ", identity=" + identity +
                    ", scheme=" + Arrays.toString(scheme) +
                    ", content=" + Arrays.toString(content) +
                    '}';
        }
    }

    /**
     * 会话信息封装类。
     */
    public static class Session {
        public byte[] sessionKey;
        /**
         * Starts as the empty string, so hasNoTicket is true until a ticket is set.
         */
        public volatile String ticket = "";
        public Integer minVersion;
        public Integer cipherSuite;
        public Integer maxVersion;
        public Integer compression;
        public byte[] macKey;
        public byte[] iv;
        /**
         * Compared in seconds by isValid; the default 0 makes a new session invalid until an
         * expiry time is set.
         */
        public Long expireTime = 0L;
        public volatile ByteString rawTicket = null;

        /**
         * isValid requires the value 1; a new session starts at 0.
         */
        public int state = 0;
        public volatile int retryCount = 0;
        public volatile boolean established = false;

        /**
         * 密钥齐全、未过期且状态为 1 时会话有效。
         */
        public synchronized boolean isValid() {
            // Integer division drops the milliseconds, so the session counts as expired once the
            // current second reaches expireTime.
            long now = System.currentTimeMillis() / 1000;
            // All four checks must pass: both keys present, expiry in the future, and state
            // exactly 1.
            return sessionKey != null && macKey != null &&
                    expireTime > now && state == 1;
        }

        public boolean isEstablished() {
            return established;
        }

        public synchronized void setEstablished(boolean established) {
            this.established = established;
        }

        public boolean canRetry() {
            // True for counts 0, 1 and 2, so three retries are allowed before this returns false.
            return retryCount < 3;
        }

        /**
         * The method is synchronized because ++ on a volatile reads and writes as two steps;
         * resetRetry writes the field without a lock.
         */
        public synchronized void incrementRetry() {
            retryCount++;
        }

        public void resetRetry() {
            this.retryCount = 0;
        }

        /**
         * An empty ticket, or one equal to the default ak literal used by DorrarioRequestConfig,
         * counts as no ticket.
         */
        public boolean hasNoTicket() {
            return TextUtils.isEmpty(ticket) || TextUtils.equals(ticket, "YOUR_DORRARIO_AK");
        }

        public byte[] getSessionKey() { return sessionKey; }
        public String getTicket() { return ticket; }
        public Integer getMinVersion() { return minVersion; }
        public Integer getCipherSuite() { return cipherSuite; }
        public Integer getMaxVersion() { return maxVersion; }
        public ByteString getRawTicket() { return rawTicket; }
        public int getState() { return state; }

        public void setSessionKey(byte[] sessionKey) { this.sessionKey = sessionKey; }
        public void setTicket(String ticket) { this.ticket = ticket; }
        public void setMinVersion(Integer minVersion) { this.minVersion = minVersion; }
        public void setCipherSuite(Integer cipherSuite) { this.cipherSuite = cipherSuite; }
        public void setMaxVersion(Integer maxVersion) { this.maxVersion = maxVersion; }
        public void setCompression(Integer compression) { this.compression = compression; }
        public void setIv(byte[] iv) { this.iv = iv; }
        public void setExpireTime(Long expireTime) { this.expireTime = expireTime; }
        public void setRawTicket(ByteString ticket) { this.rawTicket = ticket; }
        public void setState(int state) { this.state = state; }
        public void setMacKey(byte[] macKey) { this.macKey = macKey; }
    }

    /**
     * 数据包封装类，携带负载和来源信息。
     */
    public static class Envelope {
        public byte[] payload;
        public RequestContext sink;

        /**
         * Both arguments are stored as given, with no copy of the payload array.
         */
        public Envelope(byte[] payload, RequestContext sink) {
            this.payload = payload;
            this.sink = sink;
        }
    }
}
