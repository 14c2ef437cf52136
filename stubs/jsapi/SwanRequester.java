/*
 * Stand-in for the Swan mini-app runtime's network requester (vendor SDK, not served by any registry).
 * The runtime that would send the request is not here: request() answers that no runtime runs.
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

    public SwanResponse request(SwanApp swanApp, RequestInfo info) {
        return new SwanResponse(1001, "no mini-app runtime");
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
