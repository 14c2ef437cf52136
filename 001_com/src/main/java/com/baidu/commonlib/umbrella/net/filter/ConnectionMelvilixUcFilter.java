/*
 * Decodes a binary InputStream response. An 8-byte header's status byte chooses either a negative
 * Integer error code or the payload path, where the payload is RSA-decrypted with the public key,
 * gunzipped and parsed as UTF-8 JSON into the response type chosen by the request id. The result
 * is an Integer code, a response bean, or null for an unknown id, and non-stream responses pass
 * through.
 */
package com.baidu.commonlib.umbrella.net.filter;

import com.baidu.commonlib.melvilix.bean.DoLoginResponse;
import com.baidu.commonlib.melvilix.bean.DoLogoutResponse;
import com.baidu.commonlib.melvilix.bean.PreLoginResponse;
import com.baidu.commonlib.melvilix.util.GZipUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.RSAUtil;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpFilter;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import java.io.InputStream;

import org.apache.commons.lang.ArrayUtils;

public class ConnectionMelvilixUcFilter implements IHttpFilter {

    @Override
    public Object doFilter(int id, Object request, IHttpSession session, Object responseObj) throws Exception {
        if (responseObj instanceof InputStream) {
            InputStream input = (InputStream) responseObj;
            // 8字节头：第2字节为状态码，第4字节须为1
            byte[] header = new byte[8];
            // The 8 bytes are read until complete. A stream that ends before that gives -3.
            int size = 0;
            int n;
            while (size < 8 && (n = input.read(header, size, 8 - size)) > 0) {
                size += n;
            }
            if (size != 8) {
                return -3;
            }
            // Only status 0 goes on to the payload; each other listed status byte maps to its own
            // code, and unknown ones give -5.
            switch (header[1]) {
            case 0x0:
                if (header[3] != 0x1) {
                    return -3;
                }
                break;
            case 0xA:
                return -4;
            case 0xE:
                return -9;
            case 0x23:
                return -7;
            default:
                return -5;
            }
            byte[] sign = new byte[4096];
            int signLength = 0;
            // Reads until end of stream or until the 4096-byte buffer is full.
            do {
                int r = input.read(sign, signLength, 4096 - signLength);
                if (r < 0) {
                    break;
                }
                signLength += r;
            } while (signLength < 4096);
            // A payload that fills the whole buffer is rejected with -3, so payloads must be under
            // 4096 bytes; a 300-byte payload gives signLength 300.
            if (signLength == 4096) {
                return -3;
            }
            // Trims to the bytes actually read before decrypting.
            sign = ArrayUtils.subarray(sign, 0, signLength);
            sign = RSAUtil.decryptByPublicKey(sign, RSAUtil.getPublicKey());
            byte[] data = GZipUtil.unGzip(sign);
            // Ids 0, 1 and 0x20 select the pre-login, login and logout response types, and any
            // other id returns null.
            switch (id) {
            case 0x0:
                return JacksonUtil.str2Obj(new String(data, "UTF-8"), PreLoginResponse.class);
            case 0x1:
                return JacksonUtil.str2Obj(new String(data, "UTF-8"), DoLoginResponse.class);
            case 0x20:
                return JacksonUtil.str2Obj(new String(data, "UTF-8"), DoLogoutResponse.class);
            default:
                return null;
            }
        }
        return responseObj;
    }
}
