package com.baidu.wolf.sdk.httpproxy.parameter;

import org.apache.http.HttpEntity;

import java.util.Map;

/**
 * One HTTP request for a connection. Timeouts are in milliseconds.
 */
public class HttpConnectionParameter implements IConnectionParameter {

    public String uri;
    /**
     * "post" or "get", in any case.
     */
    public String method;
    public Map<String, String> headParameter;
    public HttpEntity entity;
    public int connectionTimeOut = 30000;
    public int socketTimeOut = 30000;

    @Override
    public boolean isValidParameter() {
        return uri != null && uri.length() > 0;
    }
}
