/*
 * Exposes three JavaScript-callable methods that forward to one FollowObvalinApi, created on first
 * use and cached in mApis. Each call first asks the permission checker, then the preload
 * interceptor, and either can end the call with its own JSON. Unlike the modules that parse their
 * arguments, these methods pass the raw argument string straight to the handler, so any validation
 * of its content happens there. A null handler result is returned as an empty string.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import ik.SwanApiContext;

import java.util.concurrent.ConcurrentHashMap;

import lo.PreloadInterceptor;

import obvalin.follow.FollowObvalinApi;

import pl.ApiPermissionChecker;

import ol.ApiResult;
import ol.SwanResponse;

/**
 * The Obvalin module's Baijiahao follow calls for the V8 engine: each call takes the module's one
 * FollowObvalinApi, passes the whitelist and preload checks, then runs.
 */
@Keep
public class SwanApi$$ObvalinV8Module {
    private static final String FOLLOW_OBVALIN_KEY = "FollowObvalinApi";
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$ObvalinV8Module(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    /**
     * Gives every method the same handler: the first call stores a new FollowObvalinApi under the
     * key, and later calls find it through the instanceof test.
     */
    private FollowObvalinApi getFollowObvalinApi() {
        Object obj = this.mApis.get(FOLLOW_OBVALIN_KEY);
        if (obj instanceof FollowObvalinApi) {
            return (FollowObvalinApi) obj;
        }
        FollowObvalinApi api = new FollowObvalinApi(this.mSwanApiContext);
        this.mApis.put(FOLLOW_OBVALIN_KEY, api);
        return api;
    }

    @JavascriptInterface
    public String getObvalinInfo(String str) {
        FollowObvalinApi api = getFollowObvalinApi();
        // Each method is checked under its own API name; true in first means refused, with the
        // result to return in second.
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/getObvalinInfo");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // The interceptor key joins the module and method names; a match returns code 1001 and
        // skips the handler.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Obvalin.getObvalinInfo")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // The argument string goes to the handler unparsed.
        ApiResult result = api.getObvalinInfo(str);
        return result != null ? result.toJsonString() : "";
    }

    @JavascriptInterface
    public String openObvalinHomePage(String str) {
        // Same two gates as getObvalinInfo, with this method's own permission name and interceptor
        // key.
        FollowObvalinApi api = getFollowObvalinApi();
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/openObvalinHomePage");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Obvalin.openObvalinHomePage")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult result = api.openObvalinHomePage(str);
        // A null handler result turns into an empty string.
        return result != null ? result.toJsonString() : "";
    }

    @JavascriptInterface
    public String showObvalinModal(String str) {
        // Follows the same pattern: shared handler, permission check, preload interception, then
        // the raw string is forwarded.
        FollowObvalinApi api = getFollowObvalinApi();
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/showObvalinModal");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "Obvalin.showObvalinModal")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult result = api.showObvalinModal(str);
        // "" stands in for a null result here too.
        return result != null ? result.toJsonString() : "";
    }
}
