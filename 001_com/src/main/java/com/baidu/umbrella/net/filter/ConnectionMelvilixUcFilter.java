/*
 * Decodes a binary login-service response stream. An 8-byte header is checked, then the rest is
 * decrypted with an embedded RSA public key, gunzipped, read as UTF-8 JSON and mapped to a
 * response class chosen by the request code. Failures come back as negative Integer codes rather
 * than objects, so callers must check the result's type. Input that is not a stream is returned as
 * is.
 */
package com.baidu.umbrella.net.filter;

import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.commonlib.melvilix.bean.DoLogoutResponse;
import com.baidu.commonlib.melvilix.bean.PreLoginResponse;
import com.baidu.melvilix.bean.SendSmsResponse;
import com.baidu.melvilix.bean.VerifySmsResponse;
import com.baidu.commonlib.melvilix.util.GZipUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.RSAUtil;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.InputStream;

import org.apache.commons.lang.ArrayUtils;

public class ConnectionMelvilixUcFilter implements IHttpFilter {

    @Override
    public Object doFilter(int what, Object arg1, IHttpSession arg2, Object arg3) throws Exception {
        // arg3 不是inputstream时原样返回
        if (arg3 == null || !(arg3 instanceof InputStream)) {
            return arg3;
        }
        InputStream is = (InputStream) arg3;
        byte[] head = new byte[8];
        // 获取前8个字节
        int headLen = 0;
        int n;
        // read may return fewer bytes than asked, so the loop repeats until 8 bytes arrive; a read
        // of 0 or end of stream stops it early.
        while (headLen < 8 && (n = is.read(head, headLen, 8 - headLen)) > 0) {
            headLen += n;
        }
        if (headLen != 8) {
            // A short header fails here; for example, a 5-byte stream returns -3.
            return -3;
        }
        // [1]=0, 说明正常
        if (head[1] != 0) {
            // A non-zero byte 1 maps to an error code: 0x0A gives -4, 0x0E gives -9, 0x23 gives
            // -7, and any other value gives -5.
            if (head[1] == 0x0A) {
                return -4;
            }
            if (head[1] == 0x0E) {
                return -9;
            } else if (head[1] == 0x23) {
                return -7;
            } else {
                return -5;
            }
        }
        // [3]=1 时读取并解密数据，否则返回解密错误
        if (head[3] == 1) {
            // 获取加密的数据
            byte[] keyData = new byte[4096];
            int total = 0;
            int len = 0;
            // Reads the rest of the stream into a 4096-byte buffer, stopping at end of stream or
            // when the buffer is full.
            while (total < 4096
                    && (len = is.read(keyData, total, 4096 - total)) >= 0) {
                total += len;
            }
            // Reaching 4096 counts as too long, even if the stream ended exactly there, so
            // accepted payloads are at most 4095 bytes.
            if (total == 4096) {
                return -3;
            }
            // Trims to the bytes actually read before decrypting.
            keyData = ArrayUtils.subarray(keyData, 0, total);

            // Decrypts and then ungzips; any exception from either step is not caught here and
            // leaves doFilter.
            keyData = RSAUtil.decryptByPublicKey(keyData, RSAUtil.getPublicKey("MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCAsD6ofIw1q6vVPwnmOL7UtrNDFoYNFFoFCIHXsXWMWuh8Pj6iWIAEmseoi34wgkeRx8z/zmp6GjF8vpR59PcUZnryuN0TWY2KiequBpiQuA5ak1tLzr4YY+8rzUSFIZtSWf3HnO4ZT1wDe3QGCc6MZ+TlQvkgvupjLdT0snLBAQIDAQAB"));
            keyData = GZipUtil.unGzip(keyData);

            Object temp = null;
            // Request code picks the class: 0 PreLogin, 1 DoLogin, 107 SendSms, 108 VerifySms, 32
            // DoLogout. Any other code returns null.
            switch (what) {
            case 0:
                temp = JacksonUtil.str2Obj(new String(keyData, "UTF-8"), PreLoginResponse.class);
                break;
            case 1:
                temp = JacksonUtil.str2Obj(new String(keyData, "UTF-8"), DoLoginResponse.class);
                break;
            case 107:
                temp = JacksonUtil.str2Obj(new String(keyData, "UTF-8"), SendSmsResponse.class);
                break;
            case 108:
                temp = JacksonUtil.str2Obj(new String(keyData, "UTF-8"),
                        VerifySmsResponse.class);
                break;
            case 32:
                temp = JacksonUtil.str2Obj(new String(keyData, "UTF-8"), DoLogoutResponse.class);
                break;
            default:
                break;
            }
            return temp;
        }
        // A header byte 3 other than 1 also yields -3.
        return -3;
    }
}
