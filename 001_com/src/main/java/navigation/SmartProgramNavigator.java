/*
 * Opens another mini program on behalf of the running one. navigateToSmartProgram checks the
 * arguments and picks the target's version suffix. It then navigates at once or after a screen
 * unlock. doNavigate builds a launch Uri that carries source data and hands it to launchByScheme.
 * launchByScheme starts a preload message and a package download side by side, and each success
 * callback sets one of the two shared volatile flags and calls navigateWhenReady, which only goes
 * ahead once both are set. Results flow back through NavigateCallback into the action callback
 * under cbIdFromAction, and the loading UI is hidden on each path that reports a result.
 */
package navigation;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import action.ActionResponseHelper;

import app.document.util.JsonUtils;
import app.document.util.SchemeConstants;
import app.document.util.ThreadUtils;
import app.facade.SwanAppServices;
import app.swan.util.PreSourceUtils;

import appid.AppIdUtils;

import appinfo.SwanAppInfo;
import appinfo.SwanAppPage;

import node.ResultCallback;

import com.baidu.swan.apps.R;
import com.baidu.swan.pms.model.PMSAppInfo;

import config.BuildFlags;

import app.AppContext;

import debug.DebugSwitch;

import download.PkgDownloader;

import launch.LaunchParams;

import loading.AppController;

import logging.SwanLog;

import message.PreloadResult;

import messaging.PreloadCallback;

import org.json.JSONException;
import org.json.JSONObject;

import pms.store.PmsDatabase;

import process.PreloadManager;

import result.SwanResponse;

import scheme.ActionCallback;
import scheme.ActionRequest;
import scheme.SchemeRouter;

import swan.lockscreen.LockScreenHelper;

import swanapp.ActionExtras;
import swanapp.SwanAppRuntime;

import toast.FavorToastBuilder;

// 跳转小程序

/**
 * 打开小程序行为
 */
public class SmartProgramNavigator {

    /**
     * DEBUG gates the verbose logging and, combined with DebugSwitch, lets navigateToSmartProgram
     * skip its release-version checks.
     */
    public static final boolean DEBUG = BuildFlags.DEBUG;

    public static final String TAG = "NavigateToSmartProgramOpt";

    public static final String KEY_APP_KEY = "appKey";

    public static final String KEY_PATH = "path";

    public static final String KEY_EXTRA_DATA = "extraData";

    public static final String KEY_FROM = "from";

    public static final String KEY_PKG_TYPE = "pkgType";

    public static final String EMPTY = "";

    /**
     * Used as the source value when the arguments carry no "from" or an empty one.
     */
    public static final String DEFAULT_FROM = "1170000000000000";

    /**
     * Only the download failure reports 1002, and a missing ActionExtras reports 1003; every other
     * failure in this class uses 1001.
     */
    public static final int CODE_DOWNLOAD_FAIL = 1002;

    public static final int CODE_APP_NOT_ACTIVE = 1003;

    /**
     * Returned by the preload callback's getTimeoutMillis.
     */
    public static final int PRELOAD_TIMEOUT_MS = 3000;

    /**
     * Set by the preload success callback and cleared in launchByScheme and in navigateWhenReady.
     * Volatile makes a write from a callback thread visible to whichever thread checks it next.
     */
    public volatile boolean mPreloaded = false;

    /**
     * Counterpart of mPreloaded for a successful package download; navigation needs both flags
     * true.
     */
    public volatile boolean mDownloaded = false;

    /**
     * 构建attachedInfo字段中的来源信息
     */
    public final JSONObject buildOriginInfo(ActionExtras extras, String from) {
        // The origin data is read from the app currently held by SwanAppRuntime, not from the
        // extras argument, which this method does not use; the package type is stored as a string.
        SwanAppInfo appInfo = SwanAppRuntime.getInstance().getApp().getInfo();
        String pkgType = String.valueOf(appInfo.getPkgType());
        String appId = appInfo.getAppId();
        JSONObject originInfo = new JSONObject();
        JsonUtils.putSafely(originInfo, "originAppkey", appId);
        JsonUtils.putSafely(originInfo, "originPkgType", pkgType);
        JsonUtils.putSafely(originInfo, "originAppType", SwanAppServices.provideUpdateChecker().getAppType());
        JsonUtils.putSafely(originInfo, "originFrom", from);
        return originInfo;
    }

    /**
     * 用字段构造跳转Uri
     */
    @NonNull
    public final Uri buildNavigateUri(@NonNull ActionExtras extras, @NonNull String appKey, @NonNull String path,
            @NonNull String query, @Nullable JSONObject extraData, @NonNull String from
    ) {
        // bdboxApp is serialized into the "_baiduboxapp" query parameter and carries the caller's
        // from and extraData, the source app id, page and session, and the origin info.
        JSONObject bdboxApp = new JSONObject();
        JSONObject originUbc;

        try {

            bdboxApp.put("from", from);
            // A null extraData becomes an empty object, so the key is present whenever this put
            // succeeds.
            bdboxApp.put(KEY_EXTRA_DATA, extraData == null ? new JSONObject() : extraData);
            originUbc = new JSONObject();
            originUbc.put("pre_appid", extras.getAppId());
            originUbc.put("pre_source", buildPreSource(extras));
            bdboxApp.put("ubc", originUbc);
            bdboxApp.put("srcAppId", extras.getAppId());
            bdboxApp.put("srcAppPage", LaunchParams.buildPagePath(ThreadUtils.getCurrentPage()));

            JSONObject sysExt = new JSONObject();
            sysExt.put("sessionId", extras.getSessionId());
            sysExt.put("attachedInfo", buildOriginInfo(extras, from));

            bdboxApp.put("sysExt", sysExt);
            LaunchDataHelper.addExtraInfo(bdboxApp);

        } catch (JSONException exception) {
            // If a put throws, the Uri is still built from whatever bdboxApp holds at that point,
            // and the error is only logged in debug builds.
            if (DEBUG) {
                Log.e(TAG, Log.getStackTraceString(exception));
            }
        }
        // 构造Uri
        return new Uri.Builder().scheme(SchemeConstants.SCHEME).encodedAuthority("swan").encodedPath(appKey).appendEncodedPath(path)
                .encodedQuery(query).appendQueryParameter("_baiduboxapp", bdboxApp.toString()).build();
    }

    /**
     * Splits an encoded Uri path into the app key and page path. For example "/abc/pages/index/"
     * drops its leading slash, splits at index 3 and yields ("abc", "pages/index"). "/abc" yields
     * ("abc", ""), and null, "" or "/" yield two empty strings.
     */
    @NonNull
    public final Pair<String, String> parseLaunchPath(@Nullable String launchPath) {
        if (TextUtils.isEmpty(launchPath)) {
            return new Pair<>(EMPTY, EMPTY);
        }
        if (launchPath.length() == 1 && launchPath.charAt(0) == '/') {
            return new Pair<>(EMPTY, EMPTY);
        }
        String filterPath = launchPath;
        if (filterPath.charAt(0) == '/') {
            filterPath = filterPath.substring(1);
        }
        int index = filterPath.indexOf("/");
        if (index < 0) {
            return new Pair<>(filterPath, EMPTY);
        }
        String path = filterPath.substring(index);
        // A key followed by a lone slash, as in "abc/", leaves path "/" and so gives an empty page
        // path.
        if (TextUtils.isEmpty(path) || path.charAt(0) == '/' && path.length() == 1) {
            // 只有一个'/'时path为空
            path = EMPTY;
        } else {
            if (path.charAt(0) == '/') {
                path = path.substring(1);
            }
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
        }
        return new Pair<>(filterPath.substring(0, index), path);
    }

    /**
     * Takes the part before the first "?" without its leading and trailing slash. For example
     * "/pages/a/?x=1" takes substring(1, 9) = "pages/a/" and returns "pages/a".
     */
    @NonNull
    public final String extractAppPath(@Nullable String rawPath) {
        if (TextUtils.isEmpty(rawPath)) {
            return EMPTY;
        }
        if (rawPath.length() == 1 && rawPath.charAt(0) == '/') {
            return EMPTY;
        }
        int index = rawPath.indexOf("?");
        String path = rawPath.substring(rawPath.charAt(0) == '/' ? 1 : 0, index < 0 ? rawPath.length() : index);
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /**
     * Returns everything after the first "?", so "/pages/a?x=1&y=2" gives "x=1&y=2". There is no
     * query when the string has no "?" or when "?" is its last character.
     */
    @NonNull
    public final String extractQuery(@Nullable String rawPath) {
        if (TextUtils.isEmpty(rawPath)) {
            return EMPTY;
        }
        int index = rawPath.indexOf("?");
        if (index < 0 || index == rawPath.length() - 1) {
            return EMPTY;
        }
        return rawPath.substring(index + 1);
    }

    /**
     * Uses the current page's launchFrom, or "NA" when that is empty, and merges it under
     * "pre_source" with the JSON parsed from the "ubc" string in the page's extra bundle.
     */
    public String buildPreSource(@NonNull ActionExtras extras) {

        SwanAppPage page = extras.getInfo();

        String preSource = page.getLaunchFrom();

        if (TextUtils.isEmpty(preSource)) {
            preSource = "NA";
        }
        Bundle pageBundle = page.getExtraBundle();

        String bdboxAppStr = pageBundle != null ? pageBundle.getString("ubc") : "";

        JSONObject jsonObject = JsonUtils.parseString(bdboxAppStr);

        return PreSourceUtils.mergeValue(jsonObject, "pre_source", preSource);

    }

    /**
     * Both success callbacks call this, so the first one to arrive returns at the flag check. The
     * synchronized block lets exactly one caller see both flags set and clear them, so one
     * preload/download pair invokes the router once.
     */
    public final void navigateWhenReady(@NonNull ActionExtras extras, @NonNull AppController controller, @NonNull Uri uri,
            @NonNull final NavigateCallback<SwanResponse> navigateCallback) {

        synchronized (this) {
            if (!mPreloaded || !mDownloaded) {
                // 等待所有需要的步骤就绪
                return;
            }
            mPreloaded = false;
            mDownloaded = false;
        }

        // A hidden host app ends the launch with 1001 before any scheme is invoked.
        if (extras.isInvisible()) {
            dismissLoading(controller);
            navigateCallback.onResult(new SwanResponse(1001, "app is invisible"));
            SwanLog.log(TAG, "app is invisible, navigate break!");
            return;
        }

        // 校验应用信息并替换host
        if (navigateCallback.isCallbackValid()) {
            if (DEBUG) {
                Log.d(TAG, "check and replace host: " + uri);
            }
            // The first path segment is the app key that buildNavigateUri put in the path,
            // possibly with a version suffix. A missing record or an empty field a stops the
            // launch with 1001.
            PMSAppInfo appInfo = PmsDatabase.getInstance().queryAppInfo(uri.getPathSegments().get(0));
            if (appInfo == null || TextUtils.isEmpty(appInfo.a)) {
                dismissLoading(controller);
                navigateCallback.onResult(new SwanResponse(1001, "app info error"));
                SwanLog.log(TAG, "app info error, navigate break!");
                return;
            }

            // The authority becomes "swangame" when the record's s field is 1 and "swan"
            // otherwise; the rest of the Uri is kept.
            if (appInfo.s == 1) {
                uri = uri.buildUpon().authority("swangame").build();
            } else {
                uri = uri.buildUpon().authority("swan").build();
            }
        }

        if (DEBUG) {
            Log.d(TAG, "Navigate to smart program launch scheme: " + uri);
        }

        // The router's boolean becomes code 0 or 1001, and the loading UI is hidden before the
        // callback runs.
        boolean navigateResult = SchemeRouter.invoke(AppContext.get(), uri, "inside");

        dismissLoading(controller);

        navigateCallback.onResult(new SwanResponse(navigateResult ? 0 : 1001));
    }

    /**
     * 跳转小程序
     *
     * @param request        请求信息
     * @param callback       回调函数
     * @param extras         额外信息
     * @param arguments      跳转参数
     * @param cbIdFromAction callback id
     */
    public boolean navigateToSmartProgram(@NonNull ActionRequest request, @NonNull ActionCallback callback,
            @Nullable ActionExtras extras, @NonNull JSONObject arguments, @NonNull String cbIdFromAction) {

        // Checks, in order: extras present, appKey non-empty, target differs from the parent after
        // normalize, then the release rules. Each failure writes request.result and returns false
        // without touching the callback, while true means navigation has started or waits on
        // unlock.
        if (DEBUG) {
            Log.d(TAG, "Navigate to smart program params: " + arguments);
        }

        if (extras == null) {
            request.result = ActionResponseHelper.wrapResult(CODE_APP_NOT_ACTIVE, "app is not active");
            SwanLog.log(TAG, "app is not active, navigate break!");
            return false;
        }

        String appId = arguments.optString(KEY_APP_KEY, EMPTY);
        if (TextUtils.isEmpty(appId)) {
            request.result = ActionResponseHelper.wrapResult(1001, "appKey is empty");
            return false;
        }

        final String parentAppId = extras.getAppId();
        if (AppIdUtils.normalize(appId).equals(AppIdUtils.normalize(parentAppId))) {
            request.result = ActionResponseHelper.wrapResult(1001, "The target program is running now");
            return false;
        }

        // 父小程序是否是正式版
        boolean parentIsRelease = AppIdUtils.isRelease(parentAppId);
        // 目标小程序是否是正式版
        boolean targetIsRelease = AppIdUtils.isRelease(appId);

        String rawPath = arguments.optString(KEY_PATH, EMPTY);
        String path = extractAppPath(rawPath);
        String query = extractQuery(rawPath);
        JSONObject extraData = arguments.optJSONObject(KEY_EXTRA_DATA);
        int pkgType = arguments.optInt(KEY_PKG_TYPE, 0);
        String from = arguments.optString(KEY_FROM, DEFAULT_FROM);
        if (TextUtils.isEmpty(from)) {
            from = DEFAULT_FROM;
        }

        // Unless DEBUG and DebugSwitch are both on, a release parent may only open a release
        // target with pkgType 0.
        if (!(DEBUG && DebugSwitch.isEnabled())) {
            // 正式版不能跳转未上线的应用
            if (parentIsRelease) {
                if (!targetIsRelease) {
                    request.result = ActionResponseHelper.wrapResult(1001, "release app can not open unreleased app");
                    return false;
                }

                if (pkgType != 0) {
                    request.result = ActionResponseHelper.wrapResult(1001, "release app can not open unreleased app");
                    return false;
                }
            }
        }

        // Suffixes apply only to release targets: pkgType 1 appends "_dev", 2 falls through to 3
        // and appends "_trial", other values leave the key as is. For example "abc" with pkgType 2
        // becomes "abc_trial".
        if (targetIsRelease) {
            switch (pkgType) {
                case 0:
                    // 正式版
                    break;
                case 1:
                    // 跳转开发版
                    appId += "_dev";
                    break;
                case 2:
                    // 跳转体验版
                case 3:
                    appId += "_trial";
                    break;
                default:
                    break;
            }
        }

        // With the screen unlocked, navigation starts at once and code 0 is returned straight
        // away; the launch outcome arrives later through cbIdFromAction.
        if (!LockScreenHelper.isScreenLocked()) {
            doNavigate(extras, callback, cbIdFromAction, appId, path, query, extraData, from);
            ActionResponseHelper.callbackResult(callback, request, ActionResponseHelper.wrapCode(0));
            return true;
        }

        // Final copies let the anonymous unlock callback capture the values.
        final String finalAppId = appId;
        final String finalPath = path;
        final String finalQuery = query;
        final JSONObject finalExtraData = extraData;
        final String finalFrom = from;
        Activity activity = SwanAppRuntime.getInstance().getActivity();
        LockScreenHelper.requestScreenUnlockAsync(activity, new ResultCallback<Boolean>() {

            @Override
            public void onCallback(Boolean resultBundle) {
                // A granted unlock runs the same doNavigate, and a refused one reports 1001 under
                // cbIdFromAction.
                if (resultBundle) {
                    doNavigate(extras, callback, cbIdFromAction, finalAppId, finalPath, finalQuery, finalExtraData, finalFrom);
                } else {
                    callback.handleCallback(cbIdFromAction, ActionResponseHelper.wrapCode(1001).toString());
                }
            }
        });

        // Code 0 goes back to the request before the unlock result is known.
        ActionResponseHelper.callbackResult(callback, request, ActionResponseHelper.wrapCode(0));

        return true;
    }

    public final void doNavigate(@NonNull ActionExtras extras, @NonNull final ActionCallback callback, @NonNull final String cbIdFromAction, @NonNull String appId, @NonNull String path, @NonNull String query, @Nullable JSONObject extraData, @NonNull String from) {

        // The Uri is built first, then the NavigateCallback is adapted to the ActionCallback.
        // Because isCallbackValid returns true, this path always runs the app-info check and
        // authority swap in navigateWhenReady.
        final Uri uri = buildNavigateUri(extras, appId, path, query, extraData, from);

        final NavigateCallback<SwanResponse> callbackHelper = new NavigateCallback<SwanResponse>() {
            @Override
            public void onResult(SwanResponse msg) {
                callback.handleCallback(cbIdFromAction, ActionResponseHelper.wrapResult(msg.code, msg.msg).toString());
            }

            @Override
            public boolean isCallbackValid() {
                return true;
            }
        };

        launchByScheme(extras, uri, callbackHelper);
    }

    /**
     * 跳转scheme协议小程序
     */
    public void launchByScheme(@NonNull final ActionExtras extras, final Uri uri, final NavigateCallback<SwanResponse> navigateCallback) {

        // A null callback returns with no report; the other early failures report 1001 before any
        // loading UI is shown.
        if (navigateCallback == null) {
            return;
        }

        if (!extras.isAvailable()) {
            navigateCallback.onResult(new SwanResponse(1001, "app unavailable"));
            return;
        }

        if (uri == null) {
            navigateCallback.onResult(new SwanResponse(1001, "launch scheme empty"));
            return;
        }

        // The app key is read back from the built Uri's path, so a path such as
        // "/abc_dev/pages/index" gives key "abc_dev" and page path "pages/index".
        Pair<String, String> result = parseLaunchPath(uri.getEncodedPath());
        String appKey = result.first;
        if (TextUtils.isEmpty(appKey)) {
            navigateCallback.onResult(new SwanResponse(1001, "launch scheme error: appId is empty"));
            return;
        }
        String path = result.second;

        final AppController controller = AppController.newInstance();
        showLoading(controller);

        PreloadManager manager = extras.getPreloadManager();
        if (manager == null) {
            dismissLoading(controller);
            navigateCallback.onResult(new SwanResponse(1001, "app unavailable"));
            return;
        }

        // Both flags are cleared before the two steps start, so flags left over from an earlier
        // launch on this instance cannot complete this one.
        mPreloaded = false;
        mDownloaded = false;
        final long timeStart = System.currentTimeMillis();
        // 准备
        Bundle carryInfo = new Bundle();
        // The preload message names the target key in its bundle under "preload_target_appid".
        carryInfo.putString("preload_target_appid", appKey);
        manager.sendMessage(carryInfo, MemInfo.class, new PreloadCallback() {
            @Override
            public void onPreloaded(@NonNull PreloadResult result) {
                if (DEBUG) {
                    Log.d(TAG, "time cost by preload: " + (System.currentTimeMillis() - timeStart));
                }
                mPreloaded = true;
                navigateWhenReady(extras, controller, uri, navigateCallback);
            }

            @Override
            public long getTimeoutMillis() {
                return PRELOAD_TIMEOUT_MS;
            }

        });

        if (DEBUG) {
            Log.d(TAG, "time cost by send preload msg: " + (System.currentTimeMillis() - timeStart));
        }
        // 下载
        final long timeStartForDownload = System.currentTimeMillis();

        // The download starts right after the preload message is sent. Both success callbacks
        // share the same controller, Uri and callback, so whichever finishes second triggers the
        // launch.
        PkgDownloader.download(appKey, path, "13", new PkgDownloader.DownloadCallback() {
            @Override
            public void onSuccess() {
                if (DEBUG) {
                    Log.d(TAG, "time cost by pre download: " + (System.currentTimeMillis() - timeStartForDownload));
                }
                mDownloaded = true;
                navigateWhenReady(extras, controller, uri, navigateCallback);
            }

            @Override
            public void onFail(int errorCode) {
                // On failure mDownloaded stays false, so navigateWhenReady cannot go ahead for
                // this request. The toast is posted to the UI thread and 1002 is reported.
                dismissLoading(controller);
                ThreadUtils.postOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FavorToastBuilder.makeText(AppContext.get(), R.string.swanapp_tip_package_unavailable).show();
                    }
                });
                navigateCallback.onResult(new SwanResponse(CODE_DOWNLOAD_FAIL, "pkg download fail"));
            }

            @Override
            public void onUnavailable() {
                dismissLoading(controller);
                navigateCallback.onResult(new SwanResponse(1001, "app unavailable"));
            }
        });
    }

    /**
     * The controller is only touched inside runnables given to ThreadUtils.runOnUiThread, so both
     * helpers are called the same way from the download and preload callbacks.
     */
    public final void dismissLoading(@NonNull final AppController controller) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controller.hide();
            }
        });
    }

    public final void showLoading(@NonNull final AppController controller) {
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                controller.show();
            }
        });
    }

    /**
     * onResult receives the final launch outcome; isCallbackValid decides whether
     * navigateWhenReady checks the stored app info and rewrites the Uri authority.
     */
    public interface NavigateCallback<MsgType> {
        void onResult(MsgType msg);

        boolean isCallbackValid();
    }

}
