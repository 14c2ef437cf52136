/*
 * Stand-in for the Swan mini-app runtime's network requester (vendor SDK, not served by any registry).
 * request() sends the request as the runtime does (params "url", "method", "header", "data") and
 * logs its answer ({statusCode, data}) for the page's callback, since no page runs here.
 */
package jsapi;

import ik.SwanApiContext;
import ol.SwanResponse;
import swan.SwanApp;

import org.json.JSONObject;

public abstract class SwanRequester {
    private final SwanApiContext apiContext;

    public SwanRequester(SwanApiContext apiContext) {
        this.apiContext = apiContext;
    }

    public abstract String getApiName();

    public SwanResponse request(SwanApp swanApp, final RequestInfo info) {
        String method = info.params.optString("method", "GET").toUpperCase(java.util.Locale.ROOT);
        okhttp3.Request.Builder builder;
        try {
            builder = new okhttp3.Request.Builder().url(info.params.optString("url"));
        } catch (IllegalArgumentException e) {
            return new SwanResponse(202, "bad url: " + info.params.optString("url"));
        }
        JSONObject header = info.params.optJSONObject("header");
        for (java.util.Iterator<String> keys = header == null ? java.util.Collections.<String>emptyIterator() : header.keys(); keys.hasNext(); ) {
            String key = keys.next();
            builder.header(key, header.optString(key));
        }
        Object data = info.params.opt("data");
        builder.method(method, "GET".equals(method) || "HEAD".equals(method) ? null : okhttp3.RequestBody.create(
                okhttp3.MediaType.parse("application/json; charset=utf-8"), data == null ? "" : data.toString()));
        new okhttp3.OkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, java.io.IOException e) {
                android.util.Log.d(getApiName(), info.callback + " <- " + new SwanResponse(1001, String.valueOf(e)).toJsonString());
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
                JSONObject answer = new JSONObject();
                try {
                    answer.put("statusCode", response.code());
                    answer.put("data", response.body() == null ? "" : response.body().string());
                } catch (org.json.JSONException e) {
                    throw new java.io.IOException(e);
                }
                android.util.Log.d(getApiName(), info.callback + " <- " + new SwanResponse(0, answer).toJsonString());
            }
        });
        return SwanResponse.pending();
    }

    public SwanResponse cancelRequest(String params) {
        return new SwanResponse(1001, "no mini-app runtime");
    }

    /** One request of a page: its arguments and how the answer is delivered. */
    public static class RequestInfo {
        public final JSONObject params;
        public String callback;
        public String sessionId;
        public boolean needLogin;
        public boolean autoLogin;

        public RequestInfo(JSONObject params) {
            this.params = params;
        }
    }

    /** The length the response's headers give for its body, -1 when unknown. */
    public static long getContentLength(okhttp3.Response response) {
        return response.body() == null ? -1 : response.body().contentLength();
    }

    /** Whether text starts as a JSON object or array does (after white space). */
    public static boolean isJson(String text) {
        String t = text == null ? "" : text.trim();
        return t.startsWith("{") || t.startsWith("[");
    }

    public static boolean isJsonArray(String text) {
        return text != null && text.trim().startsWith("[");
    }
}
