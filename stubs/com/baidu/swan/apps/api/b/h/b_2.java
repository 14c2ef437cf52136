/*
 * Stand-in for the Swan mini-app runtime's request API helpers (vendor SDK, not served by any registry):
 * they build the HTTP request a page asks for ({url, method, header, data}; https or wss only) and put
 * the answer's body into the data the page gets.
 */
package com.baidu.swan.apps.api.b.h;

import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.util.Pair;

import java.io.IOException;
import java.util.Iterator;
import java.util.Locale;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import swanapp.ActionExtras;

public final class b_2 {
    /** The request was built. */
    public static final int STATE_OK = 0;
    /** No request, or no usable url. */
    public static final int STATE_ILLEGAL = 1;
    /** The url is not https or wss. */
    public static final int STATE_BAD_SCHEME = 2;

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private b_2() {
    }

    /** The request of the page's {url, method, header, data}, tagged for cancelling; its state second. */
    public static Pair<Request, Integer> g(JSONObject request, String cancelTag) {
        if (request == null) {
            return new Pair<>(null, STATE_ILLEGAL);
        }
        String url = request.optString("url");
        String lower = url.toLowerCase(Locale.ROOT);
        if (!lower.startsWith("https://") && !lower.startsWith("wss://")) {
            return new Pair<>(null, TextUtils.isEmpty(url) ? STATE_ILLEGAL : STATE_BAD_SCHEME);
        }
        HttpUrl httpUrl = HttpUrl.parse(lower.startsWith("wss://") ? "https://" + url.substring(6) : url);
        if (httpUrl == null) {
            return new Pair<>(null, STATE_ILLEGAL);
        }
        Request.Builder builder = new Request.Builder().url(httpUrl).tag(cancelTag);
        JSONObject headers = request.optJSONObject("header");
        if (headers != null) {
            for (Iterator<String> keys = headers.keys(); keys.hasNext(); ) {
                String key = keys.next();
                builder.header(key, headers.optString(key));
            }
        }
        String method = request.optString("method", "GET").toUpperCase(Locale.ROOT);
        Object data = request.opt("data");
        RequestBody body = null;
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            body = RequestBody.create(JSON, data == null ? "" : data.toString());
        }
        try {
            builder.method(method, body);
        } catch (IllegalArgumentException e) {
            return new Pair<>(null, STATE_ILLEGAL);
        }
        return new Pair<>(builder.build(), STATE_OK);
    }

    /** How the page wants the answer's body read: "json" (the default) or as it is. */
    public static String z(JSONObject params) {
        JSONObject data = params == null ? null : params.optJSONObject("data");
        return data == null ? "json" : data.optString("dataType", "json");
    }

    /** "text" (the default) or "arraybuffer" (base64). */
    public static String A(JSONObject params) {
        JSONObject data = params == null ? null : params.optJSONObject("data");
        return data == null ? "text" : data.optString("responseType", "text");
    }

    /** The answer's length as its server told it; 0 when it did not. */
    public static long a(Response response) {
        ResponseBody body = response.body();
        return body == null ? 0 : Math.max(0, body.contentLength());
    }

    /** Puts the answer's body under "data": parsed JSON where asked and possible, else the text or base64. */
    public static void a(JSONObject data, ResponseBody body, String dataType, String responseType)
            throws IOException, JSONException {
        if (body == null) {
            return;
        }
        if ("arraybuffer".equals(responseType)) {
            data.put("data", Base64.encodeToString(body.bytes(), Base64.NO_WRAP));
            return;
        }
        String text = body.string();
        if ("json".equals(dataType)) {
            try {
                Object json = new JSONTokener(text).nextValue();
                if (json instanceof JSONObject || json instanceof JSONArray) {
                    data.put("data", json);
                    return;
                }
            } catch (JSONException notJson) {
                // handed on as text
            }
        }
        data.put("data", text);
    }

    /** Reports an answer too long for the page. */
    public static void a(ActionExtras app, String url, long length, long requestTime) {
        Log.w("SwanRequest", "answer over the limit: " + length + " bytes from " + url + " for " + app.getId());
    }
}
