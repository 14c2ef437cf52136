/*
 * Defines a pluggable HTTP transport: connect runs one request and returns its status and possibly
 * filtered output, close releases transport resources, and getParameter supplies a blank parameter
 * to fill in.
 */
package com.baidu.wolf.sdk.httpproxy.connection;

import com.baidu.wolf.sdk.httpproxy.callback.ConnectionResponse;
import com.baidu.wolf.sdk.httpproxy.filter.ConnectionFilterChain;
import com.baidu.wolf.sdk.httpproxy.parameter.HttpConnectionParameter;
import com.baidu.wolf.sdk.httpproxy.parameter.IConnectionParameter;

import java.io.IOException;

public interface IURLConnection {
    
    public ConnectionResponse connect(int index, Object key, IConnectionParameter param, ConnectionFilterChain chain)
            throws IllegalArgumentException, IOException;

    public void close();

    public HttpConnectionParameter getParameter();
}
