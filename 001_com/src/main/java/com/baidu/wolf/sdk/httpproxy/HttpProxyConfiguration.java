/*
 * Holds one request's settings. Timeouts start from HttpConnectionParameter defaults, while
 * headers and filter chain start as null.
 */
package com.baidu.wolf.sdk.httpproxy;

import com.baidu.wolf.sdk.httpproxy.parameter.HttpConnectionParameter;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIBuilder;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpFilterChain;
import com.baidu.wolf.sdk.pubinter.httpproxy.CIHttpProxyConfiguration;

import java.util.Map;

/**
 * Timeouts (ms), headers and filters of one request. Unset timeouts keep the connection's
 * defaults.
 */
public class HttpProxyConfiguration implements CIHttpProxyConfiguration {

    private int connectionTimeOut;
    private int socketTimeOut;
    private Map<String, String> httpHeader;
    private CIHttpFilterChain filterChain;

    /**
     * Private so instances come only from Builder.
     */
    private HttpProxyConfiguration() {
    }

    @Override
    public int getConnectionTimeOut() {
        return connectionTimeOut;
    }

    @Override
    public int getSocketTimeOut() {
        return socketTimeOut;
    }

    @Override
    public Map<String, String> getHttpHeader() {
        return httpHeader;
    }

    @Override
    public CIHttpFilterChain getFilterChain() {
        return filterChain;
    }

    public static class Builder implements CIBuilder {

        private final HttpProxyConfiguration configuration = new HttpProxyConfiguration();

        /**
         * Copying the defaults means a builder whose setters are never called still gives the
         * connection's usual timeouts.
         */
        public Builder() {
            HttpConnectionParameter defaults = new HttpConnectionParameter();
            configuration.connectionTimeOut = defaults.connectionTimeOut;
            configuration.socketTimeOut = defaults.socketTimeOut;
        }

        @Override
        public CIBuilder setConnectionTimeOut(int connectionTimeOut) {
            configuration.connectionTimeOut = connectionTimeOut;
            return this;
        }

        @Override
        public CIBuilder setSocketTimeOut(int socketTimeOut) {
            configuration.socketTimeOut = socketTimeOut;
            return this;
        }

        @Override
        public CIBuilder setHttpHeader(Map<String, String> httpHeader) {
            // The map itself is stored, so later changes to it show up in the configuration.
            configuration.httpHeader = httpHeader;
            return this;
        }

        @Override
        public CIBuilder setFilterChain(CIHttpFilterChain filterChain) {
            // HttpProxy accepts only a ConnectionFilterChain or null here, and rejects any other
            // class.
            configuration.filterChain = filterChain;
            return this;
        }

        @Override
        public CIHttpProxyConfiguration build() {
            // Each call returns the same instance, so setters used after build still change a
            // configuration already handed out.
            return configuration;
        }
    }
}
