package com.baidu.wolf.sdk.pubinter.httpproxy;

import android.content.Context;

/**
 * HTTP模块：a request is configured with a builder and a filter chain, then sent by the proxy.
 */
public interface IHttpproxyModule {

    CIHttpProxy getHttpProxy();

    /**
     * A new, empty chain for one request.
     */
    CIHttpFilterChain getHttpFilterChain();

    /**
     * A new builder for one request's configuration.
     */
    CIBuilder getBuilder(Context context);
}
