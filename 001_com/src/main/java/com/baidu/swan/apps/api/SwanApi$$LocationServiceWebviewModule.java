/*
 * Exposes getLocation, startLocationUpdate and stopLocationUpdate to JavaScript and answers each
 * with a JSON string from a single cached LocationApi. Each method first resolves the handler from
 * mApis under the one shared key, creating it if needed. It then returns early on a
 * permission-check result, or with code 1001 when the swan app is intercepted for preload.
 * Otherwise it forwards the call. Sharing the key lets a stop reach the same handler that a start
 * configured, as long as both go through this module instance.
 */
package com.baidu.swan.apps.api;

import android.util.Pair;
import android.webkit.JavascriptInterface;

import androidx.annotation.Keep;

import ik.SwanApiContext;

import java.util.concurrent.ConcurrentHashMap;

import lo.PreloadInterceptor;

import xk.LocationApi;

import pl.ApiPermissionChecker;

import ol.ApiResult;
import ol.SwanResponse;

@Keep
public class SwanApi$$LocationServiceWebviewModule {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Read on every call for the swan app and passed to any LocationApi created here.
     */
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$LocationServiceWebviewModule(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String getLocation(String str) {
        LocationApi locationApi;
        String str2 = "-397373095";
        // A missing entry, or one of the wrong type, is replaced by a newly built LocationApi
        // before the checks run.
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof LocationApi)) {
            LocationApi locationApi3 = new LocationApi(this.mSwanApiContext);
            this.mApis.put(str2, locationApi3);
            locationApi = locationApi3;
        } else {
            locationApi = (LocationApi) obj;
        }
        // The checker needs the resolved handler, so resolution comes first. When the pair's flag
        // is true, its ApiResult becomes the reply.
        Pair check = ApiPermissionChecker.checkPermission(locationApi, "swanAPI/getLocation");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // Ordered after the permission check. For example, a denied call during preload returns
        // the denial, not code 1001.
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "LocationService.getLocation")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult locationResult = locationApi.getLocation(str);
        if (locationResult != null) {
            return locationResult.toJsonString();
        }
        return "";
    }

    @JavascriptInterface
    public String startLocationUpdate(String str) {
        LocationApi locationApi;
        String str2 = "-397373095";
        // Shares the key with getLocation and stopLocationUpdate, so all three act on one
        // LocationApi.
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof LocationApi)) {
            LocationApi locationApi3 = new LocationApi(this.mSwanApiContext);
            this.mApis.put(str2, locationApi3);
            locationApi = locationApi3;
        } else {
            locationApi = (LocationApi) obj;
        }
        Pair check = ApiPermissionChecker.checkPermission(locationApi, "swanAPI/startLocationUpdate");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "LocationService.startLocationUpdate")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult startResult = locationApi.startLocationUpdate(str);
        if (startResult != null) {
            return startResult.toJsonString();
        }
        return "";
    }

    @JavascriptInterface
    public String stopLocationUpdate() {
        LocationApi locationApi;
        // Same key again, which is what lets this argument-free stop find the handler that started
        // updates.
        String str = "-397373095";
        Object obj = this.mApis.get(str);
        if (obj == null || !(obj instanceof LocationApi)) {
            LocationApi locationApi3 = new LocationApi(this.mSwanApiContext);
            this.mApis.put(str, locationApi3);
            locationApi = locationApi3;
        } else {
            locationApi = (LocationApi) obj;
        }
        Pair check = ApiPermissionChecker.checkPermission(locationApi, "swanAPI/stopLocationUpdate");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        if (PreloadInterceptor.shouldIntercept(this.mSwanApiContext.getSwanApp(), "LocationService.stopLocationUpdate")) {
            return new SwanResponse(1001, "illegal swanApp, intercept for preload/prefetch").toJsonString();
        }
        ApiResult stopResult = locationApi.stopLocationUpdate();
        if (stopResult != null) {
            return stopResult.toJsonString();
        }
        // An empty string is returned when the handler gives back null.
        return "";
    }
}
