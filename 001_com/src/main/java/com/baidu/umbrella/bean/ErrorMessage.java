/*
 * Plain holder for a response header and its body text. Both start out null and change only
 * through their setters.
 */
package com.baidu.umbrella.bean;

import com.baidu.melvilix.bean.ResHeader;

/**
 * 接口返回非0状态时保留的返回头及原始body（body为JSON文本）
 */
public class ErrorMessage {
    private ResHeader header;
    private String body;

    public ResHeader getHeader() {
        return header;
    }

    public void setHeader(ResHeader header) {
        this.header = header;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }
}
