/*
 * Holds the method, URI and query parameters of one request as EmbeddedHttpServer builds it from
 * the server session; toString joins the three with spaces for printing.
 */
package com.baidu.httpserver;

import java.util.Map;

/**
 * One request received by EmbeddedHttpServer.
 */
public class HttpRequest {
    private final String method;
    private final String uri;
    private final Map<String, String> params;

    public HttpRequest(String method, String uri, Map<String, String> params) {
        this.method = method;
        this.uri = uri;
        this.params = params;
    }

    /**
     * Returns the very map given to the constructor, so a change made through either reference
     * shows in both.
     */
    public Map<String, String> getParams() {
        return params;
    }

    @Override
    public String toString() {
        return method + " " + uri + " " + params;
    }
}
