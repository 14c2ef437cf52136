/*
 * Stand-in for a request of Baidu's searchbox HTTP library (vendor SDK, not served by any registry): it runs
 * over OkHttp and hands the response to the callback.
 */
package com.baidu.searchbox.http.request;

import com.baidu.searchbox.http.callback.StatResponseCallback;
import com.baidu.searchbox.http.statistics.NetworkStatRecord;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpRequest {
    /** The content types of a request's body. */
    public static final class ContentTypes {
        public static final okhttp3.MediaType JSON = okhttp3.MediaType.parse("application/json; charset=utf-8");

        private ContentTypes() {
        }
    }

    private final OkHttpClient client;
    private final Request request;

    HttpRequest(OkHttpClient client, Request request) {
        this.client = client;
        this.request = request;
    }

    /** Sends the request; the response, or the failure, goes to callback on OkHttp's thread. */
    public <T> void executeStat(final StatResponseCallback<T> callback) {
        final NetworkStatRecord record = new NetworkStatRecord();
        record.startTs = System.currentTimeMillis();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onFail(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                record.endTs = System.currentTimeMillis();
                try {
                    T result = callback.parseResponse(response, response.code(), record);
                    callback.onSuccess(result, response.code());
                } catch (Exception e) {
                    callback.onFail(e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
