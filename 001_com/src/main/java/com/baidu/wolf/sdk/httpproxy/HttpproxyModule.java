/*
 * Entry point of the HTTP module. It shares one HttpProxy and gives a fresh filter chain and
 * builder on each request.
 */
package com.baidu.wolf.sdk.httpproxy;

import android.content.Context;

import com.baidu.wolf.sdk.httpproxy.filter.ConnectionFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIBuilder;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxy;
import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpproxyModule;

/**
 * HTTP模块：one proxy; a new chain and a new builder for each request.
 */
public class HttpproxyModule implements IHttpproxyModule {

    /**
     * One proxy for all callers.
     */
    private final HttpProxy httpProxy = new HttpProxy();

    public HttpproxyModule(Context context) {
    }

    @Override
    public CIHttpProxy getHttpProxy() {
        return httpProxy;
    }

    @Override
    public CIHttpFilterChain getHttpFilterChain() {
        // A new chain on each call, so filters added for one request never reach another.
        return new ConnectionFilterChain();
    }

    @Override
    public CIBuilder getBuilder(Context context) {
        // A new builder each time, so configurations do not share state.
        return new HttpProxyConfiguration.Builder();
    }
}
