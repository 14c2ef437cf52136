/*
 * Prefetches data for lightweight pages and keeps it for the page's later fetch call. prefetchPage
 * derives a request URL from the page URL's query, records the name-to-URL mapping, marks the URL
 * in flight and issues a GET. parseResponse caches the parsed body, then notifySuccess or
 * notifyFail drains any callbacks that PrefetchApi registered while waiting. Every map but
 * urlByName is keyed first by app key and then by URL, and the maps are only touched inside
 * synchronized methods. One shared instance comes from getInstance; clear empties every map and
 * resets the stats.
 */
package app.prefetch;

import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import com.baidu.searchbox.http.callback.StatResponseCallback;
import com.baidu.searchbox.http.request.HttpRequest;
import com.baidu.searchbox.http.request.HttpRequestBuilder;
import com.baidu.searchbox.http.statistics.NetworkStatRecord;
import com.baidu.swan.apps.network.k;
import com.baidu.swan.pms.model.PMSAppInfo;

import config.BuildFlags;

import java.io.File;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.AoPageLoader;
import jsapi.SwanRequester;
import bundle.BundleStore;
import tu.AppController;
import feature.AppFeatureChecker;
import http.QuickWebRequestHandler;
import http.ServiceHolder;
import log.Logger;
import swanapp.SwanAppInfo;
import page.PageParams;
import page.SwanAppGestureConfig;
import request.RequestParams;
import route.RecommendTitleContract;
import route.RouteUtils;
import swan.SwanAppRuntime;
import switches.PrefetchSwitch;
import app.document.util.PathUtils;

public class PrefetchManager {

    public static final String TAG = "SwanLightFramePrefetchManager";

    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * Maps a name (the page URL's query string) to the prefetch URL built for it; a later put for
     * the same name replaces the URL.
     */
    public Map<String, String> urlByName = new HashMap<>();
    /**
     * Per app key, URLs whose request has started and not yet finished; notifySuccess and
     * notifyFail remove entries.
     */
    public Map<String, CopyOnWriteArrayList<String>> prefetchedUrls = new HashMap<>();
    /**
     * Per app key and URL, the last parsed response, kept until clear; while it exists
     * prefetchPage does not request that URL again.
     */
    public Map<String, Map<String, PrefetchResponse>> cachedResponses = new HashMap<>();
    /**
     * Per app key and URL, callbacks waiting for an in-flight request; each list is removed before
     * its callbacks run.
     */
    public Map<String, Map<String, CopyOnWriteArrayList<PrefetchCallback>>> callbacks = new HashMap<>();

    /**
     * Shared with PrefetchApi through getStats and zeroed by clear.
     */
    public PrefetchStats stats = new PrefetchStats();

    /**
     * 注册预取数据回调，仅在该url正在预取时生效
     *
     * @param appKey   appKey
     * @param url      url
     * @param callback callback
     * @return 返回结果
     */
    public synchronized boolean addCallback(String appKey, String url, PrefetchCallback callback) {
        // Registers only while the URL is still marked in flight; notifySuccess and notifyFail
        // clear that mark before collecting callbacks. Empty keys or a null callback return false.
        if (callback == null || TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey)) {
            return false;
        }
        if (!isPrefetched(appKey, url)) {
            return false;
        }
        Map<String, CopyOnWriteArrayList<PrefetchCallback>> appCallbacks = callbacks.get(appKey);
        if (appCallbacks == null) {
            appCallbacks = new HashMap<>();
            callbacks.put(appKey, appCallbacks);
        }
        CopyOnWriteArrayList<PrefetchCallback> urlCallbacks = appCallbacks.get(url);
        if (urlCallbacks == null) {
            urlCallbacks = new CopyOnWriteArrayList<>();
            appCallbacks.put(url, urlCallbacks);
        }
        // Duplicates are found with equals and added once, but still return true.
        if (!urlCallbacks.contains(callback)) {
            urlCallbacks.add(callback);
        }
        return true;
    }

    public final synchronized void addPrefetchedUrl(String appKey, String url) {
        // Empty keys are ignored; a URL already marked is kept once.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            return;
        }
        CopyOnWriteArrayList<String> urls = prefetchedUrls.get(appKey);
        if (urls == null) {
            urls = new CopyOnWriteArrayList<>();
            prefetchedUrls.put(appKey, urls);
        }
        if (!urls.contains(url)) {
            urls.add(url);
        }
    }

    /**
     * Waiting callbacks are dropped without being called, so only a new prefetchPage can fill the
     * maps again.
     */
    public synchronized void clear() {
        Logger.info(TAG, "clear");
        cachedResponses.clear();
        callbacks.clear();
        prefetchedUrls.clear();
        urlByName.clear();
        stats.reset();
    }

    public final boolean isLiteViewPrefetchEnabled(SwanAppInfo swanAppInfo, PageParams pageParams) {
        // Prefetch is allowed if the global switch is on or the current app key equals this fixed
        // key. The app's PMS info must also pass the feature check, and the page config must set
        // enableLiteViewPrefetch.
        if (!TextUtils.equals("YOUR_APP_KEY", SwanAppRuntime.getInstance().getApp().getAppKey()) &&
                !PrefetchSwitch.isEnabled()) {
            return false;
        }
        if (swanAppInfo == null || pageParams == null) {
            return false;
        }
        PMSAppInfo pmsAppInfo = SwanAppRuntime.getInstance().getApp().getLaunchInfo().getPmsAppInfo();
        if (pmsAppInfo == null || !AppFeatureChecker.getInstance().isSupported(pmsAppInfo)) {
            return false;
        }
        String pageUrl = RecommendTitleContract.getPagePath(AppController.getInstance(), swanAppInfo, pageParams);
        pageUrl = RouteUtils.normalize(PathUtils.formatPath(pageUrl));

        // The page config is read relative to the app's bundle folder for its id and version,
        // given as a path ending in a separator.
        File root = BundleStore.Folders.getAppFolder(swanAppInfo.getAppId(), swanAppInfo.getVersion());
        String path = root.getPath() + File.separator;
        SwanAppGestureConfig gestureConfig = AppController.getInstance().getPageConfig(pageUrl, pageParams, path);
        Logger.info(TAG, "page enableLiteViewPrefetch:" + gestureConfig.enableLiteViewPrefetch);
        return gestureConfig.enableLiteViewPrefetch;
    }

    /**
     * 预取Lite-frame页面
     *
     * @param swanAppInfo 小程序信息
     * @param pageParams  页面信息
     */
    public void prefetchPage(SwanAppInfo swanAppInfo, final PageParams pageParams) {
        // Order matters: eligibility check, URL derivation, skip if in flight or cached, record
        // the name, mark in flight, then send.
        if (!isLiteViewPrefetchEnabled(swanAppInfo, pageParams)) {
            return;
        }

        // The URL is derived from the controller's current page URL, while pageParams only feeds
        // the eligibility check.
        String pageUrl = AppController.getInstance().getPageUrl();
        Logger.info(TAG, "pageUrl:" + pageUrl);

        String url = getPrefetchUrl(pageUrl);
        Logger.info(TAG, "getPrefetchUrl:" + url);

        final String appKey = SwanAppRuntime.getInstance().getApp().getAppKey();
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey)) {
            return;
        }

        // A URL is requested at most once per app key while it is in flight or cached; only clear
        // allows a new request.
        if (isPrefetched(appKey, url) || getCachedResponse(appKey, url) != null) {
            Logger.info(TAG, "is already prefetched");
            return;
        }

        // 以页面url解析出的结果作为预取数据的name
        final String name = PathUtils.getQuery(pageUrl);
        // The name is the page URL's query string, so a later getUrl(name) must pass exactly that
        // string to find the URL.
        if (TextUtils.isEmpty(name)) {
            return;
        }

        // This start time becomes the response timestamp, so it marks when the request was issued,
        // not when it finished.
        final long startTime = System.currentTimeMillis();

        putUrl(name, url);

        // The tag derived from the app key is attached to the request and reused in onFail.
        final String appSign = AoPageLoader.getRequestTag(appKey);

        RequestParams requestParams = new RequestParams();
        requestParams.method = "GET";
        requestParams.url = url;
        requestParams.useCommonHeaders = true;
        requestParams.useCookie = true;
        requestParams.tag = appSign;

        HttpRequestBuilder requestBuilder = QuickWebRequestHandler.createBuilder(requestParams);
        requestBuilder.setHeader("Referer", AoPageLoader.getReferer());
        ServiceHolder.getInstance().prepareRequest(requestBuilder, requestParams);

        HttpRequest request = requestBuilder.enableStat(true).build();

        final String finalUrl = url;
        // Marked before executing so that PrefetchApi can wait on the URL at once; notifySuccess
        // and notifyFail remove the mark.
        addPrefetchedUrl(appKey, finalUrl);
        stats.recordRequestStarted();
        Logger.info(TAG, "start fetchData:" + finalUrl);
        request.executeStat(new StatResponseCallback<Object>() {

            // All handling happens in parseResponse; this result is ignored.
            @Override
            public void onSuccess(Object result, int statusCode) {
                // do nothing
            }

            @Override
            public Object parseResponse(Response response, int code,
                                        NetworkStatRecord netRecord) {
                Logger.info(TAG, "parseResponse:" + finalUrl);
                // If another app became current since the request started, the body is discarded
                // and the old app key's waiters get 1001.
                String currentAppKey = SwanAppRuntime.getInstance().getApp().getAppKey();
                if (!TextUtils.equals(currentAppKey, appKey)) {
                    notifyFail(appKey, finalUrl, 1001, "app is destroyed");
                    return response;
                }
                if (response == null || response.body() == null) {
                    notifyFail(appKey, finalUrl, 201, "response is null");
                    return response;
                }
                try {
                    long length = SwanRequester.getContentLength(response);
                    // Bodies whose length from getContentLength exceeds 10 * 1024 * 1024 =
                    // 10,485,760 bytes fail with 201 before being read.
                    if (length > 10 * 1024 * 1024) {
                        notifyFail(appKey, finalUrl, 201,
                                "response json length over limits");
                        return response;
                    }
                    int statusCode = response.code();
                    String result = response.body().string();
                    // The body stays a String unless it looks like JSON. For example, "[1,2]"
                    // becomes a JSONArray and "{}" a JSONObject, while "hello" or a JSON parse
                    // error keeps the raw text. An empty body becomes null.
                    Object jsonValue = result;
                    if (!TextUtils.isEmpty(result)) {
                        try {
                            if (SwanRequester.isJson(result)) {
                                if (SwanRequester.isJsonArray(result)) {
                                    jsonValue = new JSONArray(result);
                                } else {
                                    jsonValue = new JSONObject(result);
                                }
                            }
                        } catch (JSONException e) {
                            // json 解析出错，无行为
                        }
                    } else {
                        jsonValue = null;
                    }
                    // Caching comes before notifying so the entry exists when the in-flight mark
                    // is removed; a fetch arriving in between finds data instead of failing.
                    putDataToCache(appKey, finalUrl, statusCode, jsonValue, startTime);
                    notifySuccess(appKey, finalUrl, statusCode, jsonValue, startTime);
                } catch (Exception e) {
                    if (DEBUG) {
                        Log.d(TAG, Log.getStackTraceString(e));
                    }
                    notifyFail(appKey, finalUrl, 201, e.getMessage());
                }
                return response;
            }

            @Override
            public void onFail(Exception e) {
                // A transport failure reports 1001 with the exception message to the waiters.
                k.a(ServiceHolder.getInstance().getOkHttpClient(), appSign);
                notifyFail(appKey, finalUrl, 1001, e.getMessage());
            }
        });
    }

    public final String buildPrefetchUrl(String url, String xst) {
        try {
            // "^([^?#]+)(\\?([^#]+))?((#[^#]+)?)$"
            //   1           3        45
            Pattern urlPattern = Pattern.compile("^([^?#]+)(\\?([^#]+))?((#[^#]+)?)$");
            Matcher matcher = urlPattern.matcher(url);
            if (!matcher.matches()) {
                return "";
            }
            // Group 1 is everything before '?' or '#', group 3 the query without '?', and group 5
            // the fragment including '#'.
            String query = matcher.group(3);
            query = TextUtils.isEmpty(query) ? "" : query;

            String hash = matcher.group(5);
            hash = TextUtils.isEmpty(hash) ? "" : hash;

            String path = matcher.group(1);
            path = TextUtils.isEmpty(path) ? "" : path;

            Map<String, String> params = new LinkedHashMap<>();
            if (!TextUtils.isEmpty(query)) {
                String[] arr = query.split("&");
                for (String q : arr) {
                    // Splits at the first '=' only, so "a=b=c" gives key a, value b=c, and a bare
                    // "a" gets an empty value. A repeated key keeps its first position but its
                    // last value.
                    String[] qArr = q.split("=", 2);
                    params.put(qArr[0], qArr.length > 1 ? qArr[1] : "");
                }
            }

            if (!params.containsKey("xst")) {
                // 如果入参url中无xst，则使用页面参数中的xst
                xst = TextUtils.isEmpty(xst) ? "" : xst;
                params.put("xst", xst);
            }

            if (!params.containsKey("plat")) {
                params.put("plat", "hn");
            }

            // Always overrides any prefetch value already in the URL.
            params.put("prefetch", "lite");

            StringBuilder queryBuilder = new StringBuilder();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (queryBuilder.length() > 0) {
                    queryBuilder.append("&");
                }

                String k = entry.getKey();
                String v = entry.getValue();
                queryBuilder.append(k)
                        .append("=")
                        .append(v);

            }

            // Keys and values are joined unencoded. HttpUrl.parse returns null unless the scheme
            // is http or https, and otherwise yields its normalized form.
            String newUrl = path + "?" + queryBuilder.toString() + hash;
            HttpUrl httpUrl = HttpUrl.parse(newUrl);
            if (httpUrl != null) {
                return httpUrl.toString();
            }
        } catch (Exception e) {
            // do nothing
        }

        return "";
    }

    public synchronized PrefetchResponse getCachedResponse(String appKey, String url) {
        // Null for empty arguments or when nothing is cached for the pair.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            return null;
        }
        Map<String, PrefetchResponse> appDatas = cachedResponses.get(appKey);
        if (appDatas == null) {
            return null;
        }
        return appDatas.get(url);
    }

    public final synchronized CopyOnWriteArrayList<PrefetchCallback> getCallbacks(String appKey,
                                                                                  String url) {
        // Returns the stored list itself, or null when nothing is registered.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey)) {
            return null;
        }
        Map<String, CopyOnWriteArrayList<PrefetchCallback>> appCallbacks = callbacks.get(appKey);
        return appCallbacks != null ? appCallbacks.get(url) : null;
    }

    public final String getPrefetchUrl(String url) {
        // Reads the page query's url parameter, decoded, as the API address and its xst parameter,
        // and passes both to buildPrefetchUrl; a missing query map or url gives "".
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String name = PathUtils.getQuery(url);
        Map<String, String> map = PathUtils.parseQuery(name);
        if (map == null) {
            return "";
        }
        String api = PathUtils.decode(map.get("url"));
        if (TextUtils.isEmpty(api)) {
            return "";
        }
        String xst = map.get("xst");
        return buildPrefetchUrl(api, xst);
    }

    public synchronized String getUrl(String name) {
        // Null when nothing was registered under name; PrefetchApi treats null and empty alike.
        Logger.info(TAG, "getUrl name:" + name);
        return urlByName.get(name);
    }

    public synchronized boolean isPrefetched(String appKey, String url) {
        // True only between addPrefetchedUrl and the matching notifySuccess, notifyFail or clear.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            return false;
        }
        CopyOnWriteArrayList<String> urls = prefetchedUrls.get(appKey);
        if (urls == null) {
            return false;
        }
        return urls.contains(url);
    }

    public final void notifyFail(final String appKey, final String url, final int errCode,
                                 final String errorMsg) {
        // Clears the in-flight mark first, so later fetches stop waiting. The failure is counted
        // even with no waiters, then each waiting callback is removed and called once, outside the
        // lock.
        removePrefetchedUrl(appKey, url);
        stats.recordRequestFailed();
        Logger.info(TAG, "notifyFail:" + url + ";errorMsg=" + errorMsg);
        CopyOnWriteArrayList<PrefetchCallback> callbacks = getCallbacks(appKey, url);
        if (callbacks == null) {
            return;
        }
        removeCallbacks(appKey, url);
        for (final PrefetchCallback callback : callbacks) {
            callback.onFailure(url, errCode, errorMsg);
        }
    }

    public final void notifySuccess(final String appKey, final String url, final int statusCode,
                                    final Object data,
                                    final long timestamp) {
        // Same order as notifyFail; every waiter receives the same PrefetchResponse instance,
        // built from the values just cached.
        removePrefetchedUrl(appKey, url);
        stats.recordRequestSucceeded();
        Logger.info(TAG, "notifySuccess:" + url);
        CopyOnWriteArrayList<PrefetchCallback> callbacks = getCallbacks(appKey, url);
        if (callbacks == null) {
            return;
        }
        removeCallbacks(appKey, url);
        PrefetchResponse responseData = new PrefetchResponse(statusCode, data, timestamp, url);
        for (final PrefetchCallback callback : callbacks) {
            callback.onSuccess(url, responseData);
        }
    }

    public final synchronized void putDataToCache(String appKey, String url, int statusCode,
                                                  Object data, long timestamp) {
        // Overwrites any earlier entry for the URL; null data is stored as is.
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            return;
        }
        Logger.info(TAG, "putDataToCache:" + url);
        Map<String, PrefetchResponse> appDatas = cachedResponses.get(appKey);
        if (appDatas == null) {
            appDatas = new HashMap<>();
            cachedResponses.put(appKey, appDatas);
        }
        appDatas.put(url, new PrefetchResponse(statusCode, data, timestamp, url));
    }

    public final synchronized void putUrl(String name, String url) {
        Logger.info(TAG, "putUrl name:" + name + ";url=" + url);
        // No empty-check here, so a null name or url is stored as given.
        urlByName.put(name, url);
    }

    public final synchronized void removeCallbacks(String appKey, String url) {
        // Removes the whole callback list for the URL, not one callback.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(appKey)) {
            return;
        }
        Map<String, CopyOnWriteArrayList<PrefetchCallback>> appCallbacks = callbacks.get(appKey);
        if (appCallbacks == null) {
            return;
        }
        appCallbacks.remove(url);
    }

    public final synchronized void removePrefetchedUrl(String appKey, String url) {
        if (TextUtils.isEmpty(appKey) || TextUtils.isEmpty(url)) {
            return;
        }
        CopyOnWriteArrayList<String> urls = prefetchedUrls.get(appKey);
        if (urls == null) {
            return;
        }
        urls.remove(url);
    }

    public static PrefetchManager getInstance() {
        // The instance is created when InstanceHolder is first loaded.
        return InstanceHolder.get();
    }

    @NonNull
    public PrefetchStats getStats() {
        return stats;
    }

    public PrefetchManager() {
    }

    public static class InstanceHolder {
        public static final PrefetchManager INSTANCE = new PrefetchManager();

        public static PrefetchManager get() {
            return INSTANCE;
        }
    }
}
