/*
 * Stand-in for the Swan mini-app runtime's holder of its HTTP services (vendor SDK, not served by any registry):
 * one OkHttp client; the common headers and cookies of the runtime are not here, so a request is sent as built.
 */
package http;

import com.baidu.searchbox.http.request.HttpRequestBuilder;

import okhttp3.OkHttpClient;

import request.RequestParams;

public final class ServiceHolder {
    private static final ServiceHolder INSTANCE = new ServiceHolder();
    private final OkHttpClient client = new OkHttpClient();

    private ServiceHolder() {
    }

    public static ServiceHolder getInstance() {
        return INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    public void prepareRequest(HttpRequestBuilder builder, RequestParams params) {
    }
}
