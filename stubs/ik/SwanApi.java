/*
 * Stand-in for the Swan mini-app runtime's base of a JS API handler (vendor SDK, not served by any registry).
 * Answers meant for the page's callback are logged (no page runs here); the static helpers parse a
 * call's arguments (a V8 object or a WebView JSON string).
 */
package ik;

import android.util.Log;
import android.util.Pair;

import com.baidu.searchbox.v8engine.JsObject;

import ol.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SwanApi {
    private final SwanApiContext apiContext;

    public SwanApi(SwanApiContext apiContext) {
        this.apiContext = apiContext;
    }

    public SwanApiContext getApiContext() {
        return apiContext;
    }

    public abstract String getModule();

    public abstract String getApiName();

    public void invokeCallback(String callback, ApiResult result) {
        Log.d(getApiName(), callback + " <- " + result.toJsonString());
    }

    public static Pair<ApiResult, JSONObject> parseJsParams(JsObject jsObject) {
        if (jsObject == null) {
            return new Pair<>(ApiResult.INVALID_PARAMS_RESULT, null);
        }
        return new Pair<>(new ApiResult(0, ""), jsObject.toJSONObject());
    }

    public static Pair<ApiResult, JSONObject> parseJsonParams(String json) {
        if (json == null || json.isEmpty()) {
            return new Pair<>(ApiResult.INVALID_PARAMS_RESULT, null);
        }
        try {
            return new Pair<>(new ApiResult(0, ""), new JSONObject(json));
        } catch (JSONException e) {
            return new Pair<>(new ApiResult(201, "parse fail"), null);
        }
    }
}
