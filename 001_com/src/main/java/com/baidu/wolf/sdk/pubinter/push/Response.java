/*
 * Immutable pair of a push server's result code and its raw content.
 */
package com.baidu.wolf.sdk.pubinter.push;

/**
 * 推送服务器的应答：code为0表示成功，content为服务器返回的原始内容
 */
public class Response {

    public final int code;

    public final String content;

    public Response(int code, String content) {
        this.code = code;
        this.content = content;
    }
}
