/*
 * Holds a keyword with a data string. uncompress turns that string from Base64-encoded gzip bytes
 * back into UTF-8 text.
 */
package com.baidu.commonlib.melvilix.bean;

import android.text.TextUtils;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.zip.GZIPInputStream;

public class PreviewInfo implements INonProguard {
    private String data;

    private String keyword;

    public String getData() {
        return data;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String uncompress() throws IOException {
        // Null or empty data is returned as it is, with no decoding attempted.
        if (TextUtils.isEmpty(data)) {
            return data;
        }

        byte[] bytes = Base64.decode(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ByteArrayInputStream in = new ByteArrayInputStream(bytes);
        // Throws IOException here if the decoded bytes do not start with a gzip header.
        GZIPInputStream gzip = new GZIPInputStream(in);
        try {
            byte[] buffer = new byte[256];
            int offset = -1;
            // Copies the output in 256-byte chunks until read returns -1 at the end of the stream.
            while ((offset = gzip.read(buffer)) >= 0) {
                out.write(buffer, 0, offset);
            }
        } finally {
            // Closing gzip in finally releases it even when a read fails partway through.
            gzip.close();
        }

        // The whole output is decoded as UTF-8 only after every chunk has been read, so a
        // multi-byte character split across two chunks still decodes correctly.
        String result = out.toString("utf-8");
        try {
            in.close();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
