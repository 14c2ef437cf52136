/*
 * Serves a JS API that hands a page the data prefetched under a given name, and reports the result
 * through the JS callback named by cb. fetchBackgroundData checks the cb and name parameters and
 * answers the call itself with code 0. fetchPrefetchedData sends the real result through
 * invokeCallback. That method finds the URL stored under the name in the shared PrefetchManager
 * and serves a cached response if one is present. Otherwise it registers a PrefetchCallback while
 * the request is still in flight. Each outcome is counted in the manager's PrefetchStats.
 */
package app.prefetch;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import org.json.JSONException;
import org.json.JSONObject;

import apimeta.ApiAnnotation;
import jsapi.BaseJsApi;
import ik.SwanApiContext;
import log.Logger;
import ol.SwanResponse;
import swan.SwanAppRuntime;

public class PrefetchApi extends BaseJsApi {

    public static final String LIGHT_FRAME_API_NAME = "getLightFrameFetchDataApi";
    public static final String NAME_PARAM = "name";

    public static final String BACKGROUND_FETCH_API_NAME = "getBackgroundFetchData";
    public static final String BACKGROUND_FETCH_WHITELIST_NAME = "swanAPI/getBackgroundFetchData";

    @ApiAnnotation(module = "Network", name = BACKGROUND_FETCH_API_NAME, whitelistName = BACKGROUND_FETCH_WHITELIST_NAME)
    public SwanResponse fetchBackgroundData(@NonNull JSONObject params) {
        log("#getBackgroundFetchData", null, false);
        // cb is checked first because every later result is delivered to it; without it the call
        // fails synchronously with 202.
        String cb = params.optString("cb");
        if (TextUtils.isEmpty(cb)) {
            return new SwanResponse(202, "cb is empty");
        }
        String name = params.optString(NAME_PARAM);
        if (TextUtils.isEmpty(name)) {
            log("#getBackgroundFetchData name is null", null, true);
            return new SwanResponse(1001, "name is null");
        }

        // Runs before code 0 is returned, so the page may receive the result through cb before
        // this method returns.
        fetchPrefetchedData(name, cb);

        return new SwanResponse(0);
    }

    /**
     * constructor
     *
     * @param context context
     */
    public PrefetchApi(@NonNull SwanApiContext context) {
        super(context);
    }

    @Override
    public String getApiName() {
        return LIGHT_FRAME_API_NAME;
    }

    /**
     * Checks in order: an app key exists, a URL is registered under name, a cached response has
     * non-null data, and the request is still in flight. The first check that fails sends 1001 to
     * cb. Each call counts one fetch, plus a success or failure now or when the waiting callback
     * fires.
     */
    public final void fetchPrefetchedData(final String name, final String cb) {
        String appKey = SwanAppRuntime.getInstance().getApp().getAppKey();
        final PrefetchStats stats = PrefetchManager.getInstance().getStats();
        stats.recordFetchCall();

        String url = PrefetchManager.getInstance().getUrl(name);
        if (TextUtils.isEmpty(appKey)) {
            invokeCallback(cb, new SwanResponse(1001, "appKey is null"));
            Logger.info(LIGHT_FRAME_API_NAME, "appKey is null");
            stats.recordFetchFailure();
            return;
        }
        if (TextUtils.isEmpty(url)) {
            invokeCallback(cb, new SwanResponse(1001, "no prefetch data"));
            Logger.info(LIGHT_FRAME_API_NAME, "no prefetch data");
            stats.recordFetchFailure();
            return;
        }
        PrefetchResponse response = PrefetchManager.getInstance().getCachedResponse(appKey, url);
        // Cached entries with null data come from an empty body and are not served. The manager
        // has already cleared the URL's in-flight mark by then, so such a fetch ends at the
        // prefetch-fail branch.
        if (response != null && response.data != null) {
            sendResponse(cb, response);
            Logger.info(LIGHT_FRAME_API_NAME, "fetchData from local success:" + url);
            stats.recordFetchSuccess();
            return;
        }
        // isPrefetched is true only while a request has started and not finished, so URLs never
        // requested, or whose request failed, get 1001 here.
        if (!PrefetchManager.getInstance().isPrefetched(appKey, url)) {
            invokeCallback(cb, new SwanResponse(1001, "prefetch fail"));
            Logger.info(LIGHT_FRAME_API_NAME, "prefetch fail:" + url);
            stats.recordFetchFailure();
            return;
        }
        Logger.info(LIGHT_FRAME_API_NAME, "fetchData waiting appKey:" + appKey + ";url=" + url);
        // The anonymous callback captures cb and stats; the manager removes it from its list
        // before calling it once, when the request finishes.
        boolean isAddSuc = PrefetchManager.getInstance().addCallback(appKey, url, new PrefetchCallback() {
            @Override
            public void onSuccess(String url, PrefetchResponse data) {
                sendResponse(cb, data);
                Logger.info(LIGHT_FRAME_API_NAME, "onSuccess:" + url);
                stats.recordFetchSuccess();
            }

            @Override
            public void onFailure(String url, int errCode, String errorMsg) {
                invokeCallback(cb, new SwanResponse(1001, errorMsg));
                Logger.info(LIGHT_FRAME_API_NAME, "onFailure:" + url + ";errorMsg=" + errorMsg);
                stats.recordFetchFailure();
            }
        });
        // addCallback repeats the in-flight check under the manager's lock, so it returns false if
        // the request finished after the check above. That case is reported as a failure rather
        // than re-reading the cache.
        if (!isAddSuc) {
            invokeCallback(cb, new SwanResponse(1001, "add callback fail"));
            Logger.info(LIGHT_FRAME_API_NAME, "add callback fail");
            stats.recordFetchFailure();
        }
    }

    /**
     * Wraps the response as a JSON object with statusCode, url, timestamp and, when non-null,
     * data, and sends it to cb with code 0; a JSONException sends 201 with its message instead.
     */
    public final void sendResponse(String cb, @NonNull PrefetchResponse data) {
        JSONObject object = new JSONObject();
        try {
            object.put("statusCode", data.statusCode);
            object.put("url", data.url);
            object.put("timestamp", data.timestamp);
            if (data.data != null) {
                object.put("data", data.data);
            }
            invokeCallback(cb, new SwanResponse(0, object));

        } catch (JSONException e) {
            invokeCallback(cb, new SwanResponse(201, e.getMessage()));
        }
    }
}
