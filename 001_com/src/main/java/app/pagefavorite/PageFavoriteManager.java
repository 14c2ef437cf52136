/*
 * Favorites the page currently shown in the :swan process. It resolves that page, asks for its
 * favorite state, then adds or removes it. It reports the outcome by toast, by a pageFavorChange
 * message and through the caller's callback. Requests are matched to their asynchronous results
 * through sCallback, a static map keyed by operation type plus ukey and shared by all instances.
 * Each operation registers its callback with addCallback before PageFavorHelper sends the request,
 * and onFavorResult removes and runs it when the result arrives. An optional extraJson is the base
 * object for the page info sent with ADD.
 */
package app.pagefavorite;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.swan.apps.core.fragment.SwanAppBaseFragment;
import com.baidu.swan.facade.R;

import toast.FavorToastBuilder;

import config.BuildFlags;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.document.util.JsonUtils;
import app.document.util.ThreadUtils;

import node.ResultCallback;

import runtime.ActionExtras;
import runtime.SwanAppRuntime;

import route.LaunchParams;

import session.SwanSessionInfo;

import controller.AppController;

import appinfo.SwanAppInfo;

import message.ChannelMessage;

import statistic.FavorStatistics;

/**
 * 管理单页面收藏类
 */
public class PageFavoriteManager {
    public static final String LOG_TAG = "PageFavoriteManager";

    public static final String FAVOR_CHANGE_EVENT = "pageFavorChange";

    public static final String KEY_DATA = "data";
    public static final String KEY_SLAVE_ID = "slaveId";
    public static final String KEY_IS_PAGE_FAVOR = "isPageFavor";
    public static final String VALUE_TRUE = "1";
    public static final String VALUE_FALSE = "0";

    public static final String KEY_APP_KEY = "app_key";
    public static final String KEY_PARAMS = "params";
    public static final String KEY_URL = "url";
    /**
     * When set, buildAddParams fills this object in place and returns it, so successive ADD
     * requests write into the same instance.
     */
    public JSONObject extraJson;

    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * Guarded by synchronizing on the map itself. Each key holds one callback, so a second
     * registration for the same type and ukey replaces one still waiting.
     */
    public static final Map<String, ResultCallback<Boolean>> sCallback = new HashMap<>();

    public PageFavoriteManager() {
    }

    public PageFavoriteManager(JSONObject extraJson) {
        this.extraJson = extraJson;
    }

    /**
     * An empty ukey or type registers nothing, so a later result for it finds no callback. A null
     * callback is stored but skipped by onFavorResult.
     */
    public static void addCallback(String ukey, String type, ResultCallback<Boolean> callback) {
        if (TextUtils.isEmpty(ukey) || TextUtils.isEmpty(type)) {
            if (DEBUG) {
                Log.e(LOG_TAG, "addCallBack: ukey or type is empty");
            }
            return;
        }

        synchronized (sCallback) {
            sCallback.put(buildCallbackKey(ukey, type), callback);
        }
    }

    public ActionExtras getSwanAppContext() {
        return SwanAppRuntime.getInstance().getCurrentApp();
    }

    public static LaunchParams resolveCurrentPage() {
        // In session page mode the page is identified by the session's current path, which is
        // passed as both arguments to LaunchParams.create.
        if (SwanAppRuntime.getInstance().getCurrentApp().isSessionPageMode()) {
            String id = SwanSessionInfo.getInstance().getCurrentPath();
            return LaunchParams.create(id, id);
        }
        SwanAppBaseFragment fragment = AppController.getInstance().getTopFragment();
        // Otherwise the top fragment supplies the parameters. With no fragment the result is null,
        // and the callers that check for it stop there.
        return fragment != null ? fragment.getCurrentPageParams() : null;
    }

    public static void queryFavorState(ResultCallback<Boolean> callback) {
        LaunchParams params = resolveCurrentPage();
        // The answer arrives asynchronously through the callback registered under the CHECK key.
        PageFavorHelper.checkFavor(SwanAppRuntime.getInstance().getCurrentApp(), params, callback);
    }

    /**
     * Removes the callback for this key and then runs it, at most once. A result with no registered
     * callback is ignored. The callback runs while the lock is held; it may call addCallback on
     * the same thread because Java monitors are reentrant.
     */
    public static void onFavorResult(String ukey, String type, boolean result) {
        synchronized (sCallback) {
            String key = buildCallbackKey(ukey, type);
            ResultCallback<Boolean> callback = sCallback.get(key);
            if (callback != null) {
                sCallback.remove(key);
                callback.onResult(result);
            }
        }
    }

    public static String buildCallbackKey(String ukey, String type) {
        // Example: type "CHECK" and ukey "abc" give "CHECK/abc", so different operations on one
        // page have separate slots.
        return type + File.separator + ukey;
    }

    public static void broadcastFavorChange(boolean isFavor) {
        String slaveId = AppController.getInstance().getSlaveId();
        Map<String, String> extra = new HashMap<>();
        JSONObject obj = new JSONObject();
        try {
            obj.put(KEY_SLAVE_ID, slaveId);
            if (isFavor) {
                // The state is sent as the string "1" or "0", not as a JSON boolean, together with
                // the slaveId of the current page.
                obj.put(KEY_IS_PAGE_FAVOR, VALUE_TRUE);
            } else {
                obj.put(KEY_IS_PAGE_FAVOR, VALUE_FALSE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        extra.put(KEY_DATA, obj.toString());
        ChannelMessage message = new ChannelMessage(FAVOR_CHANGE_EVENT, extra);
        AppController.getInstance().sendMessage(message);
    }

    public void favorCurrentPage(final ResultCallback<Boolean> callback) {
        final LaunchParams launchParams = resolveCurrentPage();
        // With no resolvable page this returns without calling callback.
        if (launchParams == null) {
            return;
        }

        queryFavorState(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean isFavor) {
                // An already-favorited page is reported as success without sending an ADD.
                if (isFavor) {
                    if (callback != null) {
                        callback.onResult(true);
                    }
                } else {
                    addFavor(launchParams, callback);
                }
            }
        });

    }

    public final void addFavor(final LaunchParams launchParams, final ResultCallback<Boolean> callback) {
        final String ukey = PageFavorHelper.getFavorUkey(getSwanAppContext(), launchParams);
        // "ADD" equals PageFavorHelper.TYPE_ADD, so this key matches the one onFavorResult
        // rebuilds from the returned type.
        addCallback(ukey, "ADD", new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    broadcastFavorChange(true);
                    showFavorToast(R.string.aiapps_single_page_fav);
                } else {
                    showFavorToast(R.string.aiapps_single_page_fav_fail);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });

        // Sent after the callback is registered, so both a reply and the local failure path in
        // sendFavorToMainProcess can reach it.
        PageFavorHelper.sendFavorToMainProcess(ukey, "ADD", buildAddParams(ukey, launchParams));
    }

    public final JSONObject buildAddParams(String ukey, LaunchParams launchParams) {
        JSONObject params = extraJson == null ? new JSONObject() : extraJson;

        if (extraJson == null) {
            // The url key is written only for a fresh object. A supplied extraJson keeps whatever
            // url it already holds, while params and scheme are always overwritten.
            JsonUtils.put(params, KEY_URL, PageFavorHelper.buildPagePath(launchParams));
        }
        JsonUtils.put(params, KEY_PARAMS, launchParams.getParams());

        // FAVOR_SCHEME_ID is the from value placed in the scheme URL's callback parameters.
        JsonUtils.put(params, "scheme", PageFavorHelper.buildPageUrl(getSwanAppContext(), launchParams, PageFavorHelper.FAVOR_SCHEME_ID));

        SwanAppInfo appInfo = getSwanAppContext().getAppInfo();

        if (appInfo != null) {
            JsonUtils.put(params, "appName", appInfo.getAppName());
            JsonUtils.put(params, "iconUrl", appInfo.getIconUrl());
            JsonUtils.put(params, "appDesc", appInfo.getDescription());
        }
        return params;
    }

    public final void removeFavor(LaunchParams launchParams, final ResultCallback<Boolean> callback) {
        String ukey = PageFavorHelper.getFavorUkey(getSwanAppContext(), launchParams);
        // DELETE follows the same register-then-send order as addFavor, with no page info in the
        // message.
        addCallback(ukey, PageFavorHelper.TYPE_DELETE, new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                if (result) {
                    broadcastFavorChange(false);
                    showFavorToast(R.string.aiapps_cancel_single_page_fav);
                } else {
                    showFavorToast(R.string.aiapps_cancel_single_page_fav_fail);
                }
                if (callback != null) {
                    callback.onResult(result);
                }
            }
        });

        PageFavorHelper.sendFavorToMainProcess(ukey, PageFavorHelper.TYPE_DELETE, null);
    }

    public void toggleCurrentPageFavor(ResultCallback<Boolean> callback) {
        LaunchParams launchParams = resolveCurrentPage();
        if (launchParams == null) {
            return;
        }
        toggleFavor(launchParams, callback);
    }

    public final void toggleFavor(final LaunchParams launchParams, final ResultCallback<Boolean> callback) {
        queryFavorState(new ResultCallback<Boolean>() {
            @Override
            public void onResult(Boolean result) {
                // The current state decides the direction. A favorited page is removed, any other
                // is added, and a statistic is reported for each branch.
                if (result) {
                    removeFavor(launchParams, callback);
                    FavorStatistics.report("deletepagefavor");
                } else {
                    addFavor(launchParams, callback);
                    FavorStatistics.report("addpagefavor");
                }
            }
        });
    }


    public final Activity getHostActivity() {
        return SwanAppRuntime.getInstance().getActivity();
    }


    public final void showFavorToast(final int resId) {
        // With the handler createFavorHandler returns here, isAvailable is false, so this returns
        // before posting anything.
        if (!PageFavorHelper.createFavorHandler().isAvailable()) {
            return;
        }
        // Result callbacks may run off the main thread, so the toast is posted to the UI thread,
        // where Android toasts must be shown.
        ThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FavorToastBuilder.makeText(getSwanAppContext().getApplicationContext(), resId).setDuration(2).show();
            }
        });
    }
}
