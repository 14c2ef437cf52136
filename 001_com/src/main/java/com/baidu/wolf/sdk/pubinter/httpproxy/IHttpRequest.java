package com.baidu.wolf.sdk.pubinter.httpproxy;

public interface IHttpRequest {

    /**
     * The body to POST; null sends a GET.
     */
    byte[] getHttpContent();
}
