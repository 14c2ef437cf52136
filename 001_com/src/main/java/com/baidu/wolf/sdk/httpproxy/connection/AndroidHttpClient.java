/*
 * Wraps a DefaultHttpClient that is built once with fixed timeouts and the JVM's proxy selection.
 */
package com.baidu.wolf.sdk.httpproxy.connection;

import com.baidu.wolf.sdk.httpproxy.parameter.HttpConnectionParameter;

import java.net.ProxySelector;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.ProxySelectorRoutePlanner;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

import java.io.IOException;

/**
 * The Apache client behind DefaultHttpConnection, with the timeouts of the parameter it was
 * made from.
 */
public class AndroidHttpClient {

    private final DefaultHttpClient client;

    private AndroidHttpClient(DefaultHttpClient client) {
        this.client = client;
    }

    /**
     * The timeouts are read once here, so later changes to param do not reach this client.
     */
    public static AndroidHttpClient newInstance(HttpConnectionParameter param) {
        HttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, param.connectionTimeOut);
        HttpConnectionParams.setSoTimeout(params, param.socketTimeOut);
        // The parameters carry the connection and socket timeouts, both in milliseconds.
        DefaultHttpClient client = new DefaultHttpClient(params);
        // The JVM's proxy settings apply to it, as to the platform's own DefaultHttpClient.
        client.setRoutePlanner(new ProxySelectorRoutePlanner(
                client.getConnectionManager().getSchemeRegistry(), ProxySelector.getDefault()));
        return new AndroidHttpClient(client);
    }

    public HttpResponse execute(HttpUriRequest request) throws IOException {
        // Requests go straight to the Apache client, and its IOExceptions propagate to the caller.
        return client.execute(request);
    }

    public void close() {
        // Shuts down the connection manager and releases its connections.
        client.getConnectionManager().shutdown();
    }
}
