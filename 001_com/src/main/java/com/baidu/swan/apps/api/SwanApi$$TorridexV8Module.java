/*
 * Bridges a JavaScript request and its abort to a shared TorridexApi and returns each outcome as a
 * JSON string. torridexRequest receives a JsObject, which SwanApi.parseJsParams turns into a
 * result and a JSONObject. The call fails early on a parse error or a null object. The abort takes
 * a plain string. Both methods first pass the permission check and then the preload check, which
 * answers with code 1001, before any handler work. For either method, a null handler result
 * becomes an empty string.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import com.baidu.searchbox.v8engine.JsObject;

import ik.SwanApiContext;
import ik.SwanApi;

import java.util.concurrent.ConcurrentHashMap;

import lo.PreloadInterceptor;

import org.json.JSONObject;

import pl.ApiPermissionChecker;

import ol.ApiResult;
import ol.SwanResponse;

import torridex.api.TorridexApi;

@Keep
public class SwanApi$$TorridexV8Module {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Handed to every TorridexApi created here and read per call for the swan app checked by
     * PreloadInterceptor.
     */
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$TorridexV8Module(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String torridexRequest(JsObject jsObject) {
        TorridexApi torridexApi;
        String str = "-773429923";
        // torridexRequest and torridexRequestAbort share this key, so within this module an abort
        // reaches the same TorridexApi that handled the request.
        Object obj = this.mApis.get(str);
        if (obj == null || !(obj instanceof TorridexApi)) {
            TorridexApi torridexApi3 = new TorridexApi(this.mSwanApiContext);
            this.mApis.put(str, torridexApi3);
            torridexApi = torridexApi3;
        } else {
            torridexApi = (TorridexApi) obj;
        }
        // The handler is resolved first because the checker takes it. A true flag returns the
        // checker's ApiResult and skips parsing entirely.
        Pair check = ApiPermissionChecker.checkPermission(torridexApi, "swanAPI/torridexRequest");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // Ordered before parameter parsing, so an intercepted swan app gets code 1001 even when
        // the JsObject is malformed.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Torridex.torridexRequest")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // The first element reports parse success. On failure that ApiResult itself is returned,
        // so the caller sees why parsing failed.
        Pair parsed = SwanApi.parseJsParams(jsObject);
        if (!((ApiResult) parsed.first).isSuccess()) {
            return ((ApiResult) parsed.first).toJsonString();
        }
        JSONObject jSONObject = (JSONObject) parsed.second;
        // Parsing can succeed yet yield no object. This case is answered with the shared
        // invalid-parameters result instead of a null being passed to the handler.
        if (jSONObject == null) {
            return ApiResult.INVALID_PARAMS_RESULT.toJsonString();
        }
        ApiResult requestTorridex = torridexApi.requestTorridex(jSONObject);
        if (requestTorridex != null) {
            return requestTorridex.toJsonString();
        }
        return "";
    }

    @JavascriptInterface
    public String torridexRequestAbort(String str) {
        TorridexApi torridexApi;
        // Same key as torridexRequest, and if the request path never ran, a new TorridexApi is
        // created here under it.
        String str2 = "-773429923";
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof TorridexApi)) {
            TorridexApi torridexApi3 = new TorridexApi(this.mSwanApiContext);
            this.mApis.put(str2, torridexApi3);
            torridexApi = torridexApi3;
        } else {
            torridexApi = (TorridexApi) obj;
        }
        // A true first element answers the abort with the checker's ApiResult, and the abort is
        // never attempted.
        Pair check = ApiPermissionChecker.checkPermission(torridexApi, "swanAPI/torridexRequestAbort");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Torridex.torridexRequestAbort")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // The raw string goes straight to the handler without the JSON parsing used by the request
        // path.
        ApiResult abortTorridexRequest = torridexApi.abortTorridexRequest(str);
        if (abortTorridexRequest != null) {
            return abortTorridexRequest.toJsonString();
        }
        return "";
    }
}
