/*
 * Stand-in for the Swan mini-app runtime's holder of its HTTP services (vendor SDK, not served by any registry):
 * one OkHttp client; the common headers and cookies of the runtime are not here, so a request is sent as built.
 */
package http;

import com.baidu.searchbox.http.request.HttpRequestBuilder;

import okhttp3.OkHttpClient;

import com.baidu.searchbox.http.callback.ResponseCallback;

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

    /** Sends params' URL as a GET; the response goes to params' callback. */
    public void get(RequestParams params) {
        params.method = "GET";
        send(new okhttp3.Request.Builder().url(params.url).get().build(), params.responseCallback);
    }

    /** Sends params' body to its URL as a POST; the response goes to params' callback. */
    public void post(RequestParams params) {
        params.method = "POST";
        send(new okhttp3.Request.Builder().url(params.url).post(params.requestBody).build(), params.responseCallback);
    }

    private <T> void send(okhttp3.Request request, ResponseCallback<T> callback) {
        enqueue(client.newCall(request), callback);
    }

    /**
     * Runs call in the background: the response is parsed by callback and handed to its onSuccess
     * before it is closed; a failed call or parse goes to onFail.
     */
    public <T> void enqueue(okhttp3.Call call, final ResponseCallback<T> callback) {
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) {
                try {
                    callback.onSuccess(callback.parseResponse(response, response.code()), response.code());
                } catch (Exception e) {
                    callback.onFail(e);
                } finally {
                    response.close();
                }
            }
        });
    }

    public void prepareRequest(HttpRequestBuilder builder, RequestParams params) {
    }
}
