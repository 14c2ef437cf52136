/*
 * Stand-in for the Swan mini-app runtime's builder of a page's web request (vendor SDK, not served by any
 * registry): a request of the given method, URL and tag on the runtime's client.
 */
package http;

import com.baidu.searchbox.http.request.HttpRequestBuilder;

import request.RequestParams;

public final class QuickWebRequestHandler {
    private QuickWebRequestHandler() {
    }

    public static HttpRequestBuilder createBuilder(RequestParams params) {
        return new HttpRequestBuilder(ServiceHolder.getInstance().getOkHttpClient(), params.method, params.url, params.tag);
    }
}
