/*
 * Bridges location requests from JavaScript, getLocation, startLocationUpdate and
 * stopLocationUpdate, to one LocationApi and returns its results as JSON strings. All three
 * methods use the same mApis key, so within one module instance the handler that starts updates is
 * the same one asked to stop them. Each call follows the same order: resolve the handler, run the
 * permission check, run the preload check (code 1001), and delegate. A null result is returned as
 * an empty string.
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
public class SwanApi$$LocationServiceV8Module {
    private static final String TAG = "Api-Base";
    private static final boolean DEBUG = false;
    /**
     * Supplies both the constructor argument for LocationApi and the swan app read by the preload
     * check on each call.
     */
    private SwanApiContext mSwanApiContext;
    // API handler instances, cached by their id
    private ConcurrentHashMap<String, Object> mApis = new ConcurrentHashMap();

    public SwanApi$$LocationServiceV8Module(SwanApiContext swanApiContext) {
        this.mSwanApiContext = swanApiContext;
    }

    @JavascriptInterface
    public String getLocation(String str) {
        LocationApi locationApi;
        String str2 = "-397373095";
        // The lookup is followed by a type check. An absent entry or a non-LocationApi value
        // causes a new LocationApi to be stored under this key.
        Object obj = this.mApis.get(str2);
        if (obj == null || !(obj instanceof LocationApi)) {
            LocationApi locationApi3 = new LocationApi(this.mSwanApiContext);
            this.mApis.put(str2, locationApi3);
            locationApi = locationApi3;
        } else {
            locationApi = (LocationApi) obj;
        }
        // A true first element means the checker already decided the outcome, and its ApiResult is
        // serialized in place of the location result.
        Pair check = ApiPermissionChecker.checkPermission(locationApi, "swanAPI/getLocation");
        if (((Boolean) check.first).booleanValue()) {
            return ((ApiResult) check.second).toJsonString();
        }
        // Reached only when permissions pass. A flagged swan app gets code 1001 and getLocation is
        // never called.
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
        // Same key as getLocation and stopLocationUpdate, so update state held by LocationApi
        // lives in one object per module instance.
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
        // No argument is passed here, so the stop request relies on the shared handler resolved
        // under the common key.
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
        // A null ApiResult from stopping is turned into an empty string.
        return "";
    }
}
