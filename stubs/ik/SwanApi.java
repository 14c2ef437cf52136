/*
 * Stand-in for the Swan mini-app runtime's base of a JS API handler (vendor SDK, not served by any registry).
 * Answers meant for the page's callback are logged (no page runs here); the static helpers parse a
 * call's arguments (a V8 object or a WebView JSON string).
 */
package ik;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.baidu.searchbox.v8engine.JsObject;

import ol.ApiResult;
import ol.SwanResponse;
import swan.SwanApp;
import swanapp.ActionExtras;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SwanApi {
    private final SwanApiContext apiContext;

    public SwanApi(SwanApiContext apiContext) {
        this.apiContext = apiContext;
    }

    public abstract String getModule();

    public abstract String getApiName();

    public void invokeCallback(String callback, ApiResult result) {
        Log.d(getApiName(), callback + " <- " + result.toJsonString());
    }

    public void callback(String callback, ApiResult result) {
        invokeCallback(callback, result);
    }

    public void logApi(String msg, boolean info) {
        Log.d(getApiName(), msg);
    }

    public void logInfo(String msg, boolean toFile) {
        Log.i(getApiName(), msg);
    }

    /** The context the runtime handed to the API's module. */
    public android.content.Context getContext() {
        return apiContext.getContext();
    }

    /** As handleParseCommonParam, for handlers that take the call as an ActionCallback. */
    public SwanResponse handleParse(String params, boolean needSwanApp, boolean needActivity,
                                    boolean needCallback, ActionCallback callback) {
        return handleParseCommonParam(params, needSwanApp, needActivity, needCallback, callback);
    }

    /**
     * Parses a call's JSON arguments and checks what the API needs (a running mini-app, its
     * activity, a callback id) before it hands them on.
     */
    public SwanResponse handleParseCommonParam(String params, boolean needSwanApp, boolean needActivity,
                                               boolean needCallback, CommonParamHandler handler) {
        Pair<ApiResult, JSONObject> parsed = parseJsonParams(params);
        if (!parsed.first.isSuccess()) {
            return new SwanResponse(parsed.first.code, parsed.first.msg);
        }
        SwanApp app = SwanApp.current();
        if (needSwanApp && app == null) {
            return SwanResponse.swanAppIsNull();
        }
        Activity activity = app == null ? null : app.getActivity();
        if (needActivity && activity == null) {
            return SwanResponse.swanActivityIsNull();
        }
        String cb = parsed.second.optString("cb");
        if (needCallback && TextUtils.isEmpty(cb)) {
            return new SwanResponse(202, "cb is empty");
        }
        return handler.handle(app == null ? ActionExtras.get() : app.getExtras(), activity, parsed.second, cb);
    }

    public interface CommonParamHandler {
        SwanResponse handle(ActionExtras extras, Activity activity, JSONObject params, String callbackId);
    }

    /** A handler of a parsed call. */
    public interface ActionCallback extends CommonParamHandler {
    }

    /** A handler of a call that needs the mini-app's activity. */
    public interface ActionHandler extends CommonParamHandler {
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
