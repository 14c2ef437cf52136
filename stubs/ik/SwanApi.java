/*
 * Stand-in for the Swan mini-app runtime's JS API helpers (vendor SDK, not served by any registry).
 * Only the parsing of a call's arguments (a V8 object or a WebView JSON string).
 */
package ik;

import android.util.Pair;

import com.baidu.searchbox.v8engine.JsObject;

import ol.ApiResult;

import org.json.JSONException;
import org.json.JSONObject;

public final class SwanApi {
    private SwanApi() {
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
