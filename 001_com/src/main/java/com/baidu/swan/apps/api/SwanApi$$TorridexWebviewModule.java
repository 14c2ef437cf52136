/*
 * Bridges torridexRequest and torridexRequestAbort from JavaScript to one TorridexApi per module
 * instance, with both methods using the same mApis key. Here the request argument arrives as a
 * JSON string and is parsed with SwanApi.parseJsonParams. A parse failure returns the parser's own
 * ApiResult, and a null object returns the invalid-parameters result. Both methods run the
 * permission check and then the preload check, which answers with code 1001, before touching the
 * handler. A null handler result is returned as an empty string.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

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
public class SwanApi$$TorridexWebviewModule {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Builds each TorridexApi and, on every call, provides the swan app that the preload check
     * examines.
     */
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$TorridexWebviewModule(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String torridexRequest(String str) {
        TorridexApi torridexApi;
        String str2 = "-773429923";
        // Shared by both methods, so an abort sent through this instance reaches the handler that
        // received the request.
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof TorridexApi)) {
            TorridexApi torridexApi3 = new TorridexApi(this.mSwanApiContext);
            this.mApis.put(str2, torridexApi3);
            torridexApi = torridexApi3;
        } else {
            torridexApi = (TorridexApi) obj;
        }
        // When the first element is true, the checker's ApiResult is returned and the string is
        // never parsed.
        Pair check = ApiPermissionChecker.checkPermission(torridexApi, "swanAPI/torridexRequest");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Torridex.torridexRequest")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // Parses the JSON text into a result and a JSONObject. An unsuccessful first element is
        // returned to the caller as-is.
        Pair parsed = SwanApi.parseJsonParams(str);
        if (!((ApiResult) parsed.first).isSuccess()) {
            return ((ApiResult) parsed.first).toJsonString();
        }
        JSONObject jSONObject = (JSONObject) parsed.second;
        // A successful parse with no object still stops here with the invalid-parameters result.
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
        String str2 = "-773429923";
        // If no TorridexApi is cached yet, or the entry has another type, the abort creates and
        // stores a new one under the shared key.
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof TorridexApi)) {
            TorridexApi torridexApi3 = new TorridexApi(this.mSwanApiContext);
            this.mApis.put(str2, torridexApi3);
            torridexApi = torridexApi3;
        } else {
            torridexApi = (TorridexApi) obj;
        }
        Pair check = ApiPermissionChecker.checkPermission(torridexApi, "swanAPI/torridexRequestAbort");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Torridex.torridexRequestAbort")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // Unlike the request, the abort argument is passed through unparsed.
        ApiResult abortTorridexRequest = torridexApi.abortTorridexRequest(str);
        if (abortTorridexRequest != null) {
            return abortTorridexRequest.toJsonString();
        }
        return "";
    }
}
