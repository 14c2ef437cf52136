package com.baidu.wolf.sdk.pubinter.httpproxy;

public interface CIHttpResponse {

    /**
     * The HTTP status, or a negative code for a local failure.
     */
    int getResponseCode();

    /**
     * The filters' output for a 200 or 206 answer, otherwise null.
     */
    Object getRecevicedObject();
}
