/*
 * Returns background-fetch data to a WebView caller as a JSON string. A PrefetchApi is looked up
 * in mApis, or created and cached there when none is stored. The permission check, the preload
 * interceptor and the argument parse then run in that order, and any one of them can end the call
 * with its own JSON. Only when all three pass does fetchBackgroundData receive the parsed
 * JSONObject.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.prefetch.PrefetchApi;

import ik.SwanApi;
import ik.SwanApiContext;

import java.util.concurrent.ConcurrentHashMap;

import lo.PreloadInterceptor;

import org.json.JSONObject;

import pl.ApiPermissionChecker;

import ol.ApiResult;
import ol.SwanResponse;

/**
 * The Network module's getBackgroundFetchData for the WebView: the call takes its PrefetchApi
 * (one per module), passes the whitelist and preload checks, then runs with its parsed arguments.
 */
@Keep
public class SwanApi$$NetworkWebviewModule {
    private static final String PREFETCH_KEY = "PrefetchApi";
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$NetworkWebviewModule(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String getBackgroundFetchData(String str) {
        PrefetchApi api;
        // Reuses the stored handler when the key maps to a PrefetchApi; otherwise a new one is
        // made and put under the key for later calls.
        Object obj = this.mApis.get(PREFETCH_KEY);
        if (obj instanceof PrefetchApi) {
            api = (PrefetchApi) obj;
        } else {
            api = new PrefetchApi(this.mSwanApiContext);
            this.mApis.put(PREFETCH_KEY, api);
        }
        Pair check = ApiPermissionChecker.checkPermission(api, PrefetchApi.BACKGROUND_FETCH_WHITELIST_NAME);
        // The checker signals refusal with true in first, and its second element is the ApiResult
        // returned as-is.
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Network.getBackgroundFetchData")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // On a parse failure the ApiResult in first carries the error, and its JSON goes back
        // without touching the handler.
        Pair parsed = SwanApi.parseJsonParams(str);
        if (!((ApiResult) parsed.first).isSuccess()) {
            return ((ApiResult) parsed.first).toJsonString();
        }
        ApiResult result = api.fetchBackgroundData((JSONObject) parsed.second);
        // Callers get "" when the handler returns null.
        return result != null ? result.toJsonString() : "";
    }
}
