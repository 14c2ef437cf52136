/*
 * Stand-in for the request builder of Baidu's searchbox HTTP library (vendor SDK, not served by any registry):
 * a GET or POST of a URL with headers and a tag, over OkHttp.
 */
package com.baidu.searchbox.http.request;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpRequestBuilder {
    private final OkHttpClient client;
    private final Request.Builder builder = new Request.Builder();

    public HttpRequestBuilder(OkHttpClient client, String method, String url, Object tag) {
        this.client = client;
        builder.url(url).tag(tag);
        if ("POST".equalsIgnoreCase(method)) {
            builder.post(RequestBody.create(null, new byte[0]));
        }
    }

    public HttpRequestBuilder setHeader(String name, String value) {
        if (value != null && !value.isEmpty()) {
            builder.header(name, value);
        }
        return this;
    }

    /** Statistics are always taken here (the callback gets the record). */
    public HttpRequestBuilder enableStat(boolean enable) {
        return this;
    }

    public HttpRequest build() {
        return new HttpRequest(client, builder.build());
    }
}
