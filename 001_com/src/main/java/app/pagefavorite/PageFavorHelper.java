/*
 * Builds page URLs and favorite keys (ukeys) for a mini-app page, and carries favorite requests
 * between processes. In the :swan process a caller derives a ukey from LaunchParams or a
 * PageRecord and registers a callback with PageFavoriteManager under that ukey and an operation
 * type. sendFavorToMainProcess then posts the request to the main process over EventBus. There,
 * operateInMainProcess runs ADD, DELETE or CHECK on the handler from createFavorHandler, and the
 * handler's callback returns the boolean through sendResultToSwanProcess. notifySwanProcess passes
 * a result to PageFavoriteManager.onFavorResult, which runs the registered callback. The
 * LaunchParams and PageRecord methods come in pairs that apply the same rules.
 */
package app.pagefavorite;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import host.AppRuntime;

import com.baidu.swan.apps.page.model.SwanAppPageInfo;

import annotation.KeepAnnotation;
import annotation.ForceDisableMarker;

import app.swan.util.Md5Utils;

import config.BuildFlags;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import route.PageRecord;
import route.LaunchParams;

import org.json.JSONException;
import org.json.JSONObject;

import app.document.util.PathUtils;

import runtime.ActionExtras;

import ipc.EventBus;
import ipc.EventMessage;

import message.ChannelMessage;

import node.ResultCallback;

import log.SwanLog;

/**
 * 帮助类
 */
@KeepAnnotation
public class PageFavorHelper {

    public static final String LOG_TAG = "SwanAppPageFavoriteHelper";

    public static final String AUTHORITY = "swan";
    /**
     * Fixed once, when the class loads, from AppRuntime.getScheme(), giving "<scheme>://swan/".
     * The ukey builders instead read the scheme on every call.
     */
    public static final String BASE_URL = AppRuntime.getScheme() + "://" + AUTHORITY + "/";
    public static final String PARAM_BAIDUBOXAPP = "_baiduboxapp";
    public static final String FAVOR_SCHEME_ID = "1201000700000000";
    public static final String PARAM_CALLBACK = "callback";
    public static final String CALLBACK_VALUE = "_bdbox_js_xxx";
    public static final String PARAM_FAV_UKEY = "_fav_ukey";
    public static final String KEY_UKEY = "ukey";
    public static final String KEY_RESULT = "result";
    public static final String KEY_TYPE = "type";
    public static final String TYPE_ADD = "ADD";
    public static final String TYPE_DELETE = "DELETE";
    public static final String TYPE_CHECK = "CHECK";
    public static final String FAVORITE_CHANNEL = "favorite";
    public static final String KEY_CHANNEL_TYPE = "channelType";

    public static final String ACTION_GET_PAGE_INFO = "getPageInfo";
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * On Android this is "/", and here it is used as a URL path separator, not a file-system one.
     */
    public static final String SEPARATOR = File.separator;

    /**
     * 构造带有回调标识的参数
     *
     * @param from from
     * @return 收藏点参数
     */
    public static Map<String, String> buildCallbackParams(String from) {
        // Returns two entries: PARAM_BAIDUBOXAPP, holding a JSON object such as {"from":"x"}, and
        // PARAM_CALLBACK, holding CALLBACK_VALUE. The URL builders append both, while the path and
        // ukey builders strip these same two names.
        Map<String, String> params = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put("from", from);
        } catch (JSONException e) {
            // If put fails, obj stays an empty JSON object, so "{}" is still stored under
            // PARAM_BAIDUBOXAPP.
            if (DEBUG) {
                e.printStackTrace();
            }
        }
        params.put(PARAM_BAIDUBOXAPP, obj.toString());
        params.put(PARAM_CALLBACK, CALLBACK_VALUE);
        return params;
    }

    /**
     * 构建页面路径
     *
     * @param params 启动参数
     * @return 页面路径
     */
    public static String buildPagePath(LaunchParams params) {
        // Example: path "pages/index" and params "id=3&callback=f" give
        // "pages/index/?id=3&callback=f" before removal. With empty params the result is
        // "pages/index/", with the trailing separator and no "?".
        StringBuilder builder = new StringBuilder();
        builder.append(params.getPath()).append(SEPARATOR);
        if (!TextUtils.isEmpty(params.getParams())) {
            builder.append("?").append(params.getParams());
        }
        Set<String> excludeParams = new HashSet<>();
        excludeParams.add(PARAM_BAIDUBOXAPP);
        excludeParams.add(PARAM_CALLBACK);
        // Drops the temporary names, so a page gets the same path whether or not it was opened
        // with callback parameters attached.
        return PathUtils.removeParams(builder.toString(), excludeParams);
    }

    /**
     * 构建页面路径
     *
     * @param pageRecord 单页navigator
     * @return 页面路径
     */
    public static String buildRecordPath(PageRecord pageRecord) {
        // Same rule as buildPagePath: "?" is appended only when the query is not empty.
        String path = pageRecord.getPath() + SEPARATOR;
        if (!TextUtils.isEmpty(pageRecord.getQuery())) {
            path += "?" + pageRecord.getQuery();
        }
        Set<String> excludeParams = new HashSet<>();
        excludeParams.add(PARAM_BAIDUBOXAPP);
        excludeParams.add(PARAM_CALLBACK);
        // Same exclusion set as buildPagePath, so a PageRecord and LaunchParams with equal path
        // and query produce equal strings.
        return PathUtils.removeParams(path, excludeParams);
    }

    /**
     * 构建完整的页面 URL
     *
     * @param swanAppContext 上下文
     * @param params         启动参数
     * @param from           from
     * @return 完整 URL
     */
    public static String buildPageUrl(ActionExtras swanAppContext, LaunchParams params, String from) {
        // Returns null when either input is missing; no URL is built.
        if (swanAppContext == null || params == null) {
            return null;
        }
        // Example: appId "app1" and page path "pages/index/?id=3" give
        // "<scheme>://swan/app1/pages/index/?id=3".
        String url = BASE_URL + swanAppContext.getAppId() + SEPARATOR + buildPagePath(params);
        // The callback parameters are appended only after buildPagePath has stripped any old ones,
        // so they are not carried over from the page's own query.
        return PathUtils.addParams(url, buildCallbackParams(from));
    }

    /**
     * 构建完整的页面 URL
     *
     * @param swanAppContext 上下文
     * @param pageRecord     单页navigator
     * @param from           from
     * @return 完整 URL
     */
    public static String buildRecordUrl(ActionExtras swanAppContext, PageRecord pageRecord, String from) {
        if (swanAppContext == null || pageRecord == null) {
            return null;
        }
        String url = BASE_URL + swanAppContext.getAppId() + SEPARATOR + buildRecordPath(pageRecord);

        return PathUtils.addParams(url, buildCallbackParams(from));
    }

    /**
     * 获取收藏统一 ID
     *
     * @param swanAppContext 上下文
     * @param params         启动参数
     * @return ukey
     */
    public static String getFavorUkey(ActionExtras swanAppContext, LaunchParams params) {
        // May be null when the context or params are null.
        String ukey = buildUkeyUri(swanAppContext, params);
        String ukeyParam = PathUtils.getParam(ukey, PARAM_FAV_UKEY);
        // 如果不带上 _fav_ukey 参数，就计算 uri 的 md5
        if (TextUtils.isEmpty(ukeyParam) && !TextUtils.isEmpty(ukey)) {
            // Without an explicit _fav_ukey, the ukey is the MD5 of the canonical URI's bytes.
            // Because buildUkeyUri sorts the query, "?b=2&a=1" and "?a=1&b=2" hash the same.
            return Md5Utils.md5(ukey.getBytes(), false);
        }

        String desUKey;
        try {
            // An explicit _fav_ukey is used as given after URI-decoding, with no hashing.
            desUKey = Uri.decode(ukeyParam);
        } catch (Exception e) {
            SwanLog.log("uKey", "uKey is invalid");
            // A decode failure yields an empty ukey, which addCallback and sendFavorToMainProcess
            // treat as invalid.
            desUKey = "";
        }
        return desUKey;
    }

    /**
     * 获取收藏统一 ID
     *
     * @param swanAppContext 上下文
     * @param pageRecord     单页navigator
     * @return ukey
     */
    public static String getRecordUkey(ActionExtras swanAppContext, PageRecord pageRecord) {
        // Same derivation as getFavorUkey, but the canonical URI comes from the PageRecord's path
        // and query.
        String ukey = buildUkeyUriFromRecord(swanAppContext, pageRecord);
        String ukeyParam = PathUtils.getParam(ukey, PARAM_FAV_UKEY);
        // 如果不带上 _fav_ukey 参数，就计算 uri 的 md5
        if (TextUtils.isEmpty(ukeyParam) && !TextUtils.isEmpty(ukey)) {
            return Md5Utils.md5(ukey.getBytes(), false);
        }

        String desUKey;
        try {
            desUKey = Uri.decode(ukeyParam);
        } catch (Exception e) {
            SwanLog.log("uKey", "uKey is invalid");
            desUKey = "";
        }
        return desUKey;
    }

    /**
     * 构造获取当前展示页面信息的消息
     */
    public static ChannelMessage buildPageInfoMessage(String channelType) {
        // The channel type travels in the extra map under KEY_CHANNEL_TYPE, beside the action name
        // ACTION_GET_PAGE_INFO.
        Map<String, String> extra = new HashMap<>();
        extra.put(KEY_CHANNEL_TYPE, channelType);
        return new ChannelMessage(ACTION_GET_PAGE_INFO, extra);
    }

    /**
     * 构造收藏 uri
     * <pre>
     *     - scheme://swan/<appId>/<as path>?<sorted query>
     * </pre>
     *
     * @param swanAppContext 上下文
     * @param params         启动参数
     * @return @Nullable uri
     */
    public static String buildUkeyUri(ActionExtras swanAppContext, LaunchParams params) {
        // Returns null when either input is missing; getFavorUkey then finds no parameter and no
        // URI to hash.
        if (swanAppContext == null || params == null) {
            return null;
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(AppRuntime.getScheme());
        uriBuilder.authority(AUTHORITY);
        // appendPath encodes the appId as one segment, while appendEncodedPath adds the page path
        // unchanged, so any slashes in it keep separating segments.
        uriBuilder.appendPath(swanAppContext.getAppId());
        uriBuilder.appendEncodedPath(params.getPath());

        String query = params.getParams();
        // This return and the next two return the URI with no query. That happens when the query
        // is empty, holds only excluded names, or parses to no pairs.
        if (TextUtils.isEmpty(query)) {
            return uriBuilder.toString();
        }

        // 过滤掉所有的 _baiduboxapp 和 callback 等临时变量
        Set<String> excludeParams = new HashSet<>();
        excludeParams.add(PARAM_BAIDUBOXAPP);
        excludeParams.add(PARAM_CALLBACK);

        // Removing the temporary names first keeps them out of the ukey, so the same page maps to
        // one favorite however it was opened.
        String fixedQuery = PathUtils.removeParams(query, excludeParams);

        if (TextUtils.isEmpty(fixedQuery)) {
            return uriBuilder.toString();
        }

        Map<String, String> paramsMap = PathUtils.parseQuery(fixedQuery);
        if (paramsMap == null || paramsMap.size() <= 0) {
            return uriBuilder.toString();
        }
        // TreeMap orders the pairs by key, e.g. {b=2, a=1} becomes a=1&b=2. This makes the URI,
        // and so its MD5 ukey, independent of parameter order.
        TreeMap<String, String> treeMap = new TreeMap<>(paramsMap);
        String encodedQuery = PathUtils.buildQuery(treeMap);
        uriBuilder.encodedQuery(encodedQuery);
        uriBuilder.build();
        return uriBuilder.toString();
    }

    /**
     * 构造收藏 uri
     * <pre>
     *     - scheme://swan/<appId>/<as path>?<sorted query>
     * </pre>
     *
     * @param swanAppContext 上下文
     * @param pageRecord     单页navigator
     * @return @Nullable uri
     */
    public static String buildUkeyUriFromRecord(ActionExtras swanAppContext, PageRecord pageRecord) {
        // Same canonical form as buildUkeyUri, built from the PageRecord's path and query.
        if (swanAppContext == null || pageRecord == null) {
            return null;
        }
        Uri.Builder uriBuilder = new Uri.Builder();
        uriBuilder.scheme(AppRuntime.getScheme());
        uriBuilder.authority(AUTHORITY);
        uriBuilder.appendPath(swanAppContext.getAppId());
        uriBuilder.appendEncodedPath(pageRecord.getPath());

        String query = pageRecord.getQuery();
        if (TextUtils.isEmpty(query)) {
            return uriBuilder.toString();
        }

        // 过滤掉所有的 _baiduboxapp 和 callback 等临时变量
        Set<String> excludeParams = new HashSet<>();
        excludeParams.add(PARAM_BAIDUBOXAPP);
        excludeParams.add(PARAM_CALLBACK);

        String fixedQuery = PathUtils.removeParams(query, excludeParams);

        if (TextUtils.isEmpty(fixedQuery)) {
            return uriBuilder.toString();
        }

        Map<String, String> paramsMap = PathUtils.parseQuery(fixedQuery);
        if (paramsMap == null || paramsMap.size() <= 0) {
            return uriBuilder.toString();
        }
        TreeMap<String, String> treeMap = new TreeMap<>(paramsMap);
        String encodedQuery = PathUtils.buildQuery(treeMap);
        uriBuilder.encodedQuery(encodedQuery);
        uriBuilder.build();
        return uriBuilder.toString();
    }

    /**
     * 检查是否收藏
     *
     * @param swanAppContext 上下文
     * @param params         启动参数
     * @param callback       回调
     */
    public static void checkFavor(ActionExtras swanAppContext, LaunchParams params, ResultCallback<Boolean> callback) {
        // Without an app context, false is reported at once and nothing is sent to the main
        // process.
        if (swanAppContext == null) {
            if (callback != null) {
                callback.onResult(false);
            }
            return;
        }
        final String ukey = getFavorUkey(swanAppContext, params);
        // The callback is registered before the request is sent, so the result, routed back
        // through onFavorResult under the key "CHECK/<ukey>", can find it.
        PageFavoriteManager.addCallback(ukey, TYPE_CHECK, callback);
        sendFavorToMainProcess(ukey, TYPE_CHECK, null);
    }

    /**
     * 通知到 :swan 进程
     *
     * @param ukey   ukey
     * @param type   操作方法
     * @param result 结果
     */
    public static void notifySwanProcess(String ukey, String type, boolean result) {
        // An empty ukey or type is only logged, and only in debug builds; the result is still
        // forwarded.
        if (TextUtils.isEmpty(ukey) || TextUtils.isEmpty(type)) {
            if (DEBUG) {
                Log.e(LOG_TAG, "notifySwanProcess: ukey or type is empty");
            }
        }

        PageFavoriteManager.onFavorResult(ukey, type, result);
    }

    /**
     * 在主进程执行 ADD、DELETE 和 CHECK 操作
     *
     * @param ukey         ukey
     * @param type         type
     * @param pageInfoJson 页面信息
     */
    public static void operateInMainProcess(String ukey, String type, String pageInfoJson) {
        if (TextUtils.isEmpty(ukey) || TextUtils.isEmpty(type)) {
            if (DEBUG) {
                Log.e(LOG_TAG, "operateInMainProcess: ukey or type is empty");
            }
            return;
        }

        // Every operation replies through this callback, which sends the handler's answer back
        // under the same ukey and type so the :swan side can match it to its waiting callback.
        ResultCallback<Boolean> callback = new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                sendResultToSwanProcess(ukey, type, result);
            }
        };

        // An unknown type does nothing, so no result is sent back for it.
        switch (type) {
            case TYPE_ADD:
                // ADD alone uses pageInfoJson, which is the "page_info" string built by
                // PageFavoriteManager.buildAddParams.
                createFavorHandler().addFavor(ukey, new SwanAppPageInfo(pageInfoJson), callback);
                break;
            case TYPE_DELETE:
                createFavorHandler().deleteFavor(ukey, callback);
                break;
            case TYPE_CHECK:
                createFavorHandler().checkFavor(ukey, callback);
                break;
            default:
                break;
        }
    }

    /**
     * 发送收藏消息到主进程
     *
     * @param ukey         统一 id
     * @param type         动作
     * @param pageInfoJson 页面内容
     */
    public static void sendFavorToMainProcess(String ukey, String type, final JSONObject pageInfoJson) {
        if (TextUtils.isEmpty(ukey) || TextUtils.isEmpty(type)) {
            if (DEBUG) {
                Log.e(LOG_TAG, "sendFavoriteToMainProcess: ukey or type is empty");
            }
            // Invalid input fails locally: the waiting callback, if one is stored under this key,
            // receives false and no message is posted.
            PageFavoriteManager.onFavorResult(ukey, type, false);
            return;
        }
        Bundle bundle = new Bundle();
        // Only ADD passes page info. CHECK and DELETE pass null, so their bundle carries just the
        // ukey and the type.
        if (pageInfoJson != null) {
            bundle.putString("page_info", pageInfoJson.toString());
        }
        bundle.putString(KEY_UKEY, ukey);
        bundle.putString(KEY_TYPE, type);
        // The bundle keys match the ukey, type and page info that operateInMainProcess takes.
        EventBus.getInstance().send(new EventMessage(24, bundle).toMainProcess());
    }

    /**
     * 发送收藏操作结果到 :swan 进程
     *
     * @param ukey   统一 id
     * @param type   操作动作
     * @param result 操作结果
     */
    public static void sendResultToSwanProcess(String ukey, String type, boolean result) {
        if (TextUtils.isEmpty(ukey) || TextUtils.isEmpty(type)) {
            if (DEBUG) {
                Log.e(LOG_TAG, "sendResultToSwanProcess: ukey or type is empty");
            }
            return;
        }
        Bundle bundle = new Bundle();
        // Carries KEY_RESULT, KEY_UKEY and KEY_TYPE, the three values that notifySwanProcess
        // takes.
        bundle.putBoolean(KEY_RESULT, result);
        bundle.putString(KEY_UKEY, ukey);
        bundle.putString(KEY_TYPE, type);
        EventBus.getInstance().send(new EventMessage(133, bundle).toSwanProcess());
    }

    @ForceDisableMarker(force = false)
    public static PageFavorHandler createFavorHandler() {
        // A new handler is created on every call. In this form it is the no-op handler:
        // isAvailable is false, and its operations never call their callback.
        return new PageFavorHandler.NoOpFavorHandler();
    }
}
