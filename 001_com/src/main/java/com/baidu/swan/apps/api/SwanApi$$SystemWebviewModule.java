/*
 * Exposes five WebView-callable methods split across two handlers. A LockScreenApi serves the
 * screen-lock calls and a PageOrientationApi the orientation calls; each is made lazily and cached
 * under a distinct key in mApis. Each method applies the permission check and then the preload
 * interceptor, returning the refusing gate's JSON at once. When both pass, the argument string is
 * forwarded unparsed, and the handler's ApiResult is serialized, with "" for null. The three
 * orientation methods share one PageOrientationApi, and the two lock-screen methods share one
 * LockScreenApi.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import app.orientation.PageOrientationApi;

import ik.SwanApiContext;

import java.util.concurrent.ConcurrentHashMap;

import lo.PreloadInterceptor;

import pl.ApiPermissionChecker;

import swan.lockscreen.LockScreenApi;

import ol.ApiResult;
import ol.SwanResponse;

/**
 * The System module's page-orientation and lock-screen calls for the WebView: each call takes its
 * PageOrientationApi or LockScreenApi (one each per module), passes the whitelist and preload checks, then runs.
 */
@Keep
public class SwanApi$$SystemWebviewModule {
    /**
     * Distinct keys matter because both handlers live in one map; a shared key would make each
     * getter see the other's object, fail its instanceof test and overwrite it.
     */
    private static final String PAGE_ORIENTATION_KEY = "PageOrientationApi";
    private static final String LOCK_SCREEN_KEY = "LockScreenApi";
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$SystemWebviewModule(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    /**
     * Lazily creates the orientation handler and caches it, so all three orientation methods reach
     * the same instance.
     */
    private PageOrientationApi getPageOrientationApi() {
        Object obj = this.mApis.get(PAGE_ORIENTATION_KEY);
        if (obj instanceof PageOrientationApi) {
            return (PageOrientationApi) obj;
        }
        PageOrientationApi api = new PageOrientationApi(this.mSwanApiContext);
        this.mApis.put(PAGE_ORIENTATION_KEY, api);
        return api;
    }

    /**
     * Lazily creates the lock-screen handler under its own key for the two lock-screen methods.
     */
    private LockScreenApi getLockScreenApi() {
        Object obj = this.mApis.get(LOCK_SCREEN_KEY);
        if (obj instanceof LockScreenApi) {
            return (LockScreenApi) obj;
        }
        LockScreenApi api = new LockScreenApi(this.mSwanApiContext);
        this.mApis.put(LOCK_SCREEN_KEY, api);
        return api;
    }

    @JavascriptInterface
    public String isScreenLockedSync() {
        LockScreenApi api = getLockScreenApi();
        // The only method without an argument; its permission entry is swanAPI/isScreenLockedSync,
        // and true in first refuses it.
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/isScreenLockedSync");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // The interceptor is asked with the current app and the System.isScreenLockedSync key; a
        // match returns code 1001.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "System.isScreenLockedSync")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // The handler method has a different name, queryScreenLockedSync, and no input.
        ApiResult result = api.queryScreenLockedSync();
        return result != null ? result.toJsonString() : "";
    }

    @JavascriptInterface
    public String unlockScreen(String str) {
        LockScreenApi api = getLockScreenApi();
        // Refusal from the checker comes back as its own ApiResult JSON before interception is
        // considered.
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/unlockScreen");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "System.unlockScreen")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // The raw string is passed to requestUnlockScreen unchanged.
        ApiResult result = api.requestUnlockScreen(str);
        return result != null ? result.toJsonString() : "";
    }

    @JavascriptInterface
    public String changeScreenOrientation(String str) {
        PageOrientationApi api = getPageOrientationApi();
        // Uses the orientation handler; a LockScreenApi is not created by this call.
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/changeScreenOrientation");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "System.changeScreenOrientation")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        // No parsing here; changeScreenOrientation receives the string as given.
        ApiResult result = api.changeScreenOrientation(str);
        return result != null ? result.toJsonString() : "";
    }

    @JavascriptInterface
    public String lockScreenOrientation(String str) {
        PageOrientationApi api = getPageOrientationApi();
        // Same two gates as the other orientation calls, with this method's own names.
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/lockScreenOrientation");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "System.lockScreenOrientation")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult result = api.lockScreenOrientation(str);
        // A null handler result is returned as an empty string.
        return result != null ? result.toJsonString() : "";
    }

    @JavascriptInterface
    public String unlockScreenOrientation(String str) {
        PageOrientationApi api = getPageOrientationApi();
        // Shares the PageOrientationApi used by the lock call, so unlocking reaches the same
        // instance that locked.
        Pair check = ApiPermissionChecker.checkPermission(api, "swanAPI/unlockScreenOrientation");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "System.unlockScreenOrientation")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult result = api.unlockScreenOrientation(str);
        // The ApiResult is serialized to JSON, and null becomes "".
        return result != null ? result.toJsonString() : "";
    }
}
