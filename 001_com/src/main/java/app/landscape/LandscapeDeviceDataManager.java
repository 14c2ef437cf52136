/*
 * Supplies the app list for the landscape side view and keeps a cached copy of server module data
 * in PrefsStore. requestRemoteData fetches modules along with the cached sign, and storeData saves
 * modules, sign and a timestamp that isCacheValid compares against the configured expiry.
 * loadAppsAsync builds the shown list from launch history, the running app and the cached icon
 * modules, dropping duplicate app ids and capping the result at MAX_ITEMS.
 * LandscapeDataRefreshListener decides on each callback whether to refresh the visible history
 * list or fetch new data.
 */
package app.landscape;

import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.baidu.searchbox.http.callback.ResponseCallback;
import com.baidu.swan.apps.landscapedevice.LandscapeDeviceForegroundView;

import dx0.b_2;
import dx0.p_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import l10.ScreenState;

import oa0.CacheExpiryConfig;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

import s10.PrefsStore;

import app.document.util.JsonUtils;
import app.document.util.PathUtils;
import app.document.util.ThreadUtils;

import xw0.g;

import a40.ResultCallback;

import app.facade.SwanAppServices;

import config.BuildFlags;

import app.perf.MenuListener;

import k90.RequestParams;

import lq.ToppingSortHelper;

import m90.ServiceHolder;

import vz.SwanAppRuntime;

import f00.SchemeTemplates;

import vv.CursorUtils;

public class LandscapeDeviceDataManager {
    public static final String TAG = "LandscapeDeviceDataManager";

    public static final String PREF_KEY_DATA = "landscape_device_data";
    public static final String PREF_KEY_SIGN = "landscape_device_data_sign";
    public static final String PREF_KEY_TIMESTAMP = "landscape_device_data_timestamp";

    public static final String KEY_ERRNO = "errno";
    public static final String KEY_DATA = "data";
    public static final String KEY_SIGN = "sign";
    public static final String KEY_MODULES = "modules";
    public static final String KEY_MODULE_TYPE = "module_type";

    /**
     * Both module types that LandscapeAppList.parse understands, sent as one comma-separated
     * parameter.
     */
    public static final String MODULE_TYPES = "1,2";

    public static final int ERRNO_OK = 0;
    /**
     * Server code under which the cached modules are reused and only the timestamp is renewed; see
     * requestRemoteData.
     */
    public static final int ERRNO_LANDSCAPE_UNAVAILABLE = 350100;

    /** 合并后列表的最大长度 */
    public static final int MAX_ITEMS = 100;
    public static final boolean DEBUG = BuildFlags.DEBUG;

    /**
     * 异步加载横屏设备应用列表：历史记录、当前应用与缓存的模块数据合并去重，最多保留 {@link #MAX_ITEMS} 个
     *
     * @param callback 数据获取回调
     */
    public static void loadAppsAsync(@NonNull final ResultCallback<List<LandscapeAppItem>> callback) {
        g.N2("").x5(px0.c_2.e())
                .d3(new p_2<String, List<LandscapeAppItem>>() {
                    @Override
                    public List<LandscapeAppItem> a(String sign) {
                        // The order of steps matters. History comes first, with the running app at
                        // its head. The running app is then inserted only if history lacked it,
                        // cached icon items are appended without duplicates, and only after
                        // merging is the list cut to 100 entries. Picture items from the cached
                        // modules are not part of this list.
                        List<LandscapeAppItem> apps = queryLocalApps();
                        insertCurrentApp(apps);
                        LandscapeAppList modules = loadCachedModules();
                        mergeAppLists(apps, modules.getIconItems());
                        truncateList(apps, MAX_ITEMS);
                        return apps;
                    }
                }).J3(ax0.a_2.b())
                .r5(new b_2<List<LandscapeAppItem>>() {
                    @Override
                    public void a(List<LandscapeAppItem> items) {
                        callback.onResult(items);
                    }
                });
    }

    /**
     * 加载本地缓存数据
     */
    @NonNull
    public static LandscapeAppList loadCachedModules() {
        JSONArray modules = JsonUtils.parseJsonArray(readCachedData());
        return LandscapeAppList.parse(modules);
    }

    /**
     * 请求服务端横屏设备数据并缓存
     */
    public static void requestRemoteData(@Nullable final ResultCallback<LandscapeAppList> callback) {
        final String url = SwanAppServices.provideHostConfig().getLandscapeDeviceDataUrl();
        final HashMap<String, String> params = new HashMap<>();
        params.put(KEY_MODULE_TYPE, MODULE_TYPES);
        // The sign saved by the last storeData call goes with the request; it is null until a
        // response with errno 0 has been stored.
        params.put(KEY_SIGN, readCachedSign());
        final String requestUrl = PathUtils.appendParams(url, params);

        RequestParams requestParams = new RequestParams(requestUrl, new ResponseCallback<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response, int statusCode) {
                JSONArray modules = null;
                if (response != null) {
                    int errno = response.optInt(KEY_ERRNO);
                    final JSONObject data = response.optJSONObject(KEY_DATA);
                    // There are three outcomes. Errno 0 with a data object replaces the cache with
                    // the new modules and sign. Errno 350100 keeps the cached modules and renews
                    // only the timestamp, so isCacheValid treats them as fresh again. Any other
                    // errno, or a null response, leaves modules null, and the callback gets an
                    // empty LandscapeAppList.
                    if (errno == ERRNO_OK && data != null) {
                        final String sign = data.optString(KEY_SIGN);
                        modules = data.optJSONArray(KEY_MODULES);
                        // If data has no modules array, null is stored, which clears the cached
                        // data while the sign and timestamp are still written.
                        storeData(modules, sign);
                    } else if (errno == ERRNO_LANDSCAPE_UNAVAILABLE) {
                        // 重用当前数据
                        modules = JsonUtils.parseJsonArray(readCachedData());
                        // 有效期修改
                        updateTimestamp();
                    }
                }

                if (callback != null) {
                    callback.onResult(LandscapeAppList.parse(modules));
                }
            }

            @Override
            public JSONObject parseResponse(Response response, int statusCode) throws Exception {
                // The body is read once as a string and parsed as a JSON object; a body that is
                // not valid JSON makes the JSONObject constructor throw, which this method
                // declares.
                if (response != null && response.body() != null) {
                    String body = response.body().string();
                    if (DEBUG) {
                        Log.v(TAG, "Request-response:" + body);
                    }
                    return new JSONObject(body);
                }
                return null;
            }

            @Override
            public void onFail(Exception e) {
                if (DEBUG) {
                    Log.d(TAG, "Request-onFail:" + e);
                }
                // Unlike a bad errno, a request failure reports null rather than an empty list, so
                // callers must check for null.
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });

        requestParams.isAsync = true;
        requestParams.isAddUa = true;
        ServiceHolder.getInstance().execute(requestParams);
    }

    /**
     * Appends to target each appendix whose appId is neither already in target nor seen earlier
     * among the appendices, keeping first occurrences in their order. Example: target [A] and
     * appendices [B, A, B, C]. B is accepted, A is rejected by target, the second B is rejected by
     * checked, and C is accepted, so target becomes [A, B, C].
     */
    public static void mergeAppLists(@NonNull List<LandscapeAppItem> target, @Nullable List<LandscapeAppItem> appendices) {
        if (appendices == null || appendices.isEmpty()) {
            return;
        }
        List<LandscapeAppItem> temp = new ArrayList<>();
        List<String> checked = new ArrayList<>();
        for (LandscapeAppItem info : appendices) {

            boolean accept = true;

            // 与已有列表按 appId 去重
            String appId = info.getAppId();
            // Accepted items wait in temp, so this scan only compares against target as it was on
            // entry; repeats among the appendices are caught by checked instead.
            for (LandscapeAppItem existing : target) {
                String existingAppId = existing.getAppId();
                if (TextUtils.equals(appId, existingAppId)) {
                    accept = false;
                    break;
                }
            }

            // 追加列表内部去重
            if (checked.contains(appId)) {
                accept = false;
            }
            if (accept) {
                temp.add(info);
            }
            // Every id is recorded whether accepted or not, so any later repeat is rejected too.
            checked.add(appId);
        }

        target.addAll(temp);
    }

    public static void truncateList(@NonNull List<LandscapeAppItem> list, int maxCount) {
        int count = list.size();
        if (count <= maxCount) {
            return;
        }
        // Removes the tail in place through the sublist view, so the list must be modifiable.
        // Example: 130 items with maxCount 100 clears indices 100 to 129.
        list.subList(maxCount, count).clear();
    }

    /**
     * 构建 schema
     *
     * @param appId 应用 appId
     * @param type  应用类型
     */
    public static String buildSchema(String appId, int type) {
        // Type 1 is formatted with SCHEME_FORMAT. Any other type, including the 0 used by
        // insertCurrentApp, is built as SCHEME_PREFIX plus the id plus a closing quote and brace.
        if (type == 1) {
            return String.format(SchemeTemplates.SCHEME_FORMAT, appId);
        } else {
            return SchemeTemplates.SCHEME_PREFIX + appId + "\"}";
        }
    }

    /**
     * 列表中没有当前应用时，将其插入首位
     */
    public static void insertCurrentApp(@NonNull List<LandscapeAppItem> target) {
        final String appId = SwanAppRuntime.get().getAppId();
        if (TextUtils.isEmpty(appId)) {
            return;
        }
        // Nothing is inserted when there is no running app id or the id is already listed, so this
        // step never adds a second entry for the running app.
        for (LandscapeAppItem item : target) {
            if (TextUtils.equals(appId, item.getAppId())) {
                return;
            }
        }

        final String appName = SwanAppRuntime.get().getApp().getAppName();
        String iconUrl = SwanAppRuntime.get().getApp().getLaunchInfo().getIconUrl();
        String schema = buildSchema(appId, 0);
        // The running app goes to index 0, the same place queryLocalApps gives it when it is in
        // history.
        target.add(0, new LandscapeAppItem(appName, appId, iconUrl, schema));
    }

    /**
     * 从数据库中加载 History 数据
     */
    @NonNull
    public static List<LandscapeAppItem> queryLocalApps() {
        final List<LandscapeAppItem> localItems = new ArrayList<>();
        Cursor cursor = ToppingSortHelper.queryHistory();
        // An absent or empty cursor is still passed to closeSafely, and an empty list is returned.
        if (cursor == null || !cursor.moveToFirst()) {
            CursorUtils.closeSafely(cursor);
            return localItems;
        }
        final String runningAppId = SwanAppRuntime.get().getAppId();
        do {
            String appName = cursor.getString(cursor.getColumnIndex("app_name"));
            String appId = cursor.getString(cursor.getColumnIndex("app_id"));
            String appIcon = cursor.getString(cursor.getColumnIndex("app_icon"));
            // A continue inside do-while jumps to the moveToNext condition, so an incomplete row
            // is skipped without ending the loop.
            if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appId) || TextUtils.isEmpty(appIcon)) {
                continue;
            }
            int type = cursor.getInt(cursor.getColumnIndex("frame_type"));
            // Rows with frame_type 1 are left out entirely; every other type gets its schema from
            // buildSchema.
            if (type != 1) {
                String schema = buildSchema(appId, type);
                LandscapeAppItem item = new LandscapeAppItem(appName, appId, appIcon, schema);
                // The running app's row is moved to the front, while the other rows keep cursor
                // order.
                if (TextUtils.equals(runningAppId, appId)) {
                    localItems.add(0, item);
                } else {
                    localItems.add(item);
                }
            }
        } while (cursor.moveToNext());
        CursorUtils.closeSafely(cursor);
        return localItems;
    }

    public static boolean isCacheValid() {
        final long timestamp = PrefsStore.get().getLong(PREF_KEY_TIMESTAMP, 0);
        final long expireTime = CacheExpiryConfig.get().getExpireTime();
        // Elapsed time since the last store or renewal is converted to seconds and compared with
        // the expiry value. Example: stored at 1,000,000 ms and now 1,301,000 ms gives 301 s,
        // which is valid only if expireTime is 301 or more. With no stored timestamp, the default
        // 0 makes the elapsed time the whole current clock reading.
        final long current = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis() - timestamp);
        final boolean hit = current <= expireTime;
        if (DEBUG) {
            Log.d(TAG, "isCachedLandscapeDeviceDataValid:current:" + current
                    + ",expireTime:" + expireTime + ",isValid:" + hit);
        }
        return hit;
    }

    public static String readCachedData() {
        return PrefsStore.get().getString(PREF_KEY_DATA, null);
    }

    public static String readCachedSign() {
        return PrefsStore.get().getString(PREF_KEY_SIGN, null);
    }

    public static void storeData(JSONArray modules, String sign) {
        // A null modules array is stored as null, which clears the cached data.
        String content = modules != null ? modules.toString() : null;
        PrefsStore.get().putString(PREF_KEY_DATA, content)
                .putString(PREF_KEY_SIGN, sign)
                // 此处仅作为最后一次数据更新的时间戳
                .putLong(PREF_KEY_TIMESTAMP, System.currentTimeMillis())
                .apply();
    }

    public static void updateTimestamp() {
        // Renews only the timestamp and leaves data and sign as they are, which restarts the
        // expiry window checked by isCacheValid.
        PrefsStore.get().putLong(PREF_KEY_TIMESTAMP, System.currentTimeMillis()).apply();
    }

    /**
     * Does nothing when display options are disabled. With screen state 2, it refreshes the
     * visible history list on the UI thread; otherwise it fetches data again, with no callback,
     * only when the cache has expired.
     */
    public static class LandscapeDataRefreshListener implements ResultCallback<MenuListener> {
        @Override
        public void onResult(MenuListener result) {
            if (!SwanAppServices.provideDisplayOptions().isEnabled()) {
                return;
            }
            boolean spread = ScreenState.getState() == 2;
            if (spread) {
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LandscapeDeviceForegroundView.refreshHistoryList();
                    }
                });
            } else if (!isCacheValid()) {
                requestRemoteData(null);
            }
        }
    }

}
