package com.baidu.wolf.sdk.pubinter.httpproxy;

/**
 * The answer a filter chain works on.
 */
public interface IHttpSession {

    /**
     * The body length the server announced, or -1 when unknown.
     */
    long getContentLength();
}
