/*
 * Captures the body's content length from an OkHttp or an Apache response for the filters, keeping
 * -1 when the length can't be read; the uri argument is not stored.
 */
package com.baidu.wolf.sdk.httpproxy.session;

import com.baidu.wolf.sdk.pubinter.httpproxy.IHttpSession;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;

/**
 * The answer to one request, as the filters see it.
 */
public class ConnectionSession implements IHttpSession {

    private final long contentLength;

    public ConnectionSession(String uri, com.squareup.okhttp.Response response) {
        long length = -1;
        try {
            // Any failure reading the body is printed and leaves -1.
            length = response.body().contentLength();
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.contentLength = length;
    }

    public ConnectionSession(String uri, HttpResponse response) {
        HttpEntity entity = response.getEntity();
        // A response without an entity also gives -1.
        this.contentLength = entity != null ? entity.getContentLength() : -1;
    }

    @Override
    public long getContentLength() {
        return contentLength;
    }
}
