/*
 * Collects the body text and the extra headers that EmbeddedHttpServer sends along with its 200
 * plain-text reply.
 */
package com.baidu.httpserver;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Text answer of EmbeddedHttpServer.serve, with the extra headers to send along.
 */
public class HttpResponse2 {
    private final String data;
    /**
     * LinkedHashMap keeps the headers in the order they were added; adding a name again replaces
     * its value and keeps its first place.
     */
    private final Map<String, String> headers = new LinkedHashMap<>();

    public HttpResponse2(String data) {
        this.data = data;
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public String getData() {
        return data;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }
}
