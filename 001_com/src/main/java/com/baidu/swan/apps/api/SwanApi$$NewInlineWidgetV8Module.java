/*
 * Exposes focus and blur for an inline input to JavaScript, taking each call's arguments as a
 * JsObject and returning a JSON string. Both methods fetch their handler through
 * getInlineInputApi, so they share the one InlineInputApi stored in mApis and any state it keeps
 * between calls. Each call runs the permission check, the preload interceptor and the JsObject
 * parse in that order. It then refuses a null parsed object with the invalid-params result before
 * the handler is reached.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.swan.inline.InlineInputApi;

import com.baidu.searchbox.v8engine.JsObject;

import ik.SwanApiContext;
import ik.SwanApi;

import java.util.concurrent.ConcurrentHashMap;

import lo.PreloadInterceptor;

import org.json.JSONObject;

import pl.ApiPermissionChecker;

import ol.ApiResult;
import ol.SwanResponse;

/**
 * The NewInlineWidget module's inline-input calls (focus, blur) for the V8 engine: the parameters arrive as a JsObject.
 * Both calls share one InlineInputApi per module, so the callback a focus sets is the one later
 * keyboard events go to.
 */
@Keep
public class SwanApi$$NewInlineWidgetV8Module {
    private static final String INLINE_INPUT_KEY = "InlineInputApi";
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$NewInlineWidgetV8Module(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    /**
     * Returns the cached handler when the key holds an InlineInputApi; otherwise it builds one
     * from the stored context and caches it, so the next call of either method gets that same
     * instance.
     */
    private InlineInputApi getInlineInputApi() {
        Object obj = this.mApis.get(INLINE_INPUT_KEY);
        if (obj instanceof InlineInputApi) {
            return (InlineInputApi) obj;
        }
        InlineInputApi api = new InlineInputApi(this.mSwanApiContext);
        this.mApis.put(INLINE_INPUT_KEY, api);
        return api;
    }

    @JavascriptInterface
    public String focus(JsObject jsObject) {
        InlineInputApi api = getInlineInputApi();
        // Each method checks its own API name; a true first element ends the call with the
        // checker's ApiResult.
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/focus");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // The interceptor is keyed by module and method name, here in the form
        // NewInlineWidget.focus.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "NewInlineWidget.focus")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // parseJsParams converts the JsObject into a JSONObject; on failure its first element is
        // the error result returned here.
        Pair parsed = SwanApi.parseJsParams(jsObject);
        if (!((ApiResult) parsed.first).isSuccess()) {
            return ((ApiResult) parsed.first).toJsonString();
        }
        JSONObject params = (JSONObject) parsed.second;
        // A parse reported as successful can still give a null object, and the handler is never
        // called with null.
        if (params == null) {
            return ApiResult.INVALID_PARAMS_RESULT.toJsonString();
        }
        ApiResult result = api.focus(params);
        // A null result from the handler is returned as an empty string.
        return result != null ? result.toJsonString() : "";
    }

    @JavascriptInterface
    public String blur(JsObject jsObject) {
        // Runs the same gates in the same order as focus, differing only in the permission name,
        // the interceptor key and the handler method called.
        InlineInputApi api = getInlineInputApi();
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/blur");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "NewInlineWidget.blur")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        Pair parsed = SwanApi.parseJsParams(jsObject);
        if (!((ApiResult) parsed.first).isSuccess()) {
            return ((ApiResult) parsed.first).toJsonString();
        }
        JSONObject params = (JSONObject) parsed.second;
        // Same null guard as focus: no object means the invalid-params result, not a handler call.
        if (params == null) {
            return ApiResult.INVALID_PARAMS_RESULT.toJsonString();
        }
        ApiResult result = api.blur(params);
        return result != null ? result.toJsonString() : "";
    }
}
