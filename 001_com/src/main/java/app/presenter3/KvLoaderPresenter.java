/*
 * Keeps one string setting in step with the server by showing the locally cached copy first and
 * then refreshing it only when the server's version changes. loadCachedValues reads the cached
 * value and the stored version from shared preferences, hands any non-empty value to the callback,
 * and requests the version group from KVPresenter. onKVSuccess passes the returned settings to
 * applyKvSettings. That method requests the data key when the version differs; when the data
 * arrives, it delivers it and persists both data and version. storedVersion is the state shared
 * between these steps; keys gain a ucid prefix when isUcidInfo is set.
 */
package app.presenter3;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.fengchao.presenter.KVPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.fengchaolib.R;

import java.util.Map;

public class KvLoaderPresenter extends UmbrellaBasePresent implements IKVCallback {
    public static final String TAG = "KVLoaderPresenter";
    public static final String REGION_KEY = "region";
    public static final String VERSION_SUFFIX = "Version";

    public Context context;
    public KVPresenter kvPresenter;

    public KvValueCallback callback;
    public String dataKey;
    public String[] dataPaths;
    public String groupKey;
    public String[] versionPaths;
    public boolean isUcidInfo;//是否是账户id的时候加缓存

    /**
     * True when the data key and the version key are the same, so one settings map entry carries
     * both the version answer and the data answer.
     */
    public boolean typeEqual;
    /**
     * Version last read from preferences, or last seen from the server; only the save steps in
     * applyKvSettings write it back to preferences.
     */
    public String storedVersion;

    public KvLoaderPresenter(KvValueCallback callback, String dataKey, String[] dataPaths, String versionKey, String[] versionPaths, boolean isUcidInfo) {
        context = DataManager.getInstance().getContext();
        kvPresenter = new KVPresenter(this);

        this.callback = callback;
        this.dataKey = dataKey;
        this.dataPaths = dataPaths;
        this.groupKey = versionKey;
        this.versionPaths = versionPaths;
        this.isUcidInfo = isUcidInfo;

        if (!TextUtils.isEmpty(dataKey)) {
            // For a null or empty dataKey typeEqual stays false, so the two-key path is used.
            typeEqual = dataKey.equals(versionKey);
        }
    }

    public void loadCachedValues() {
        LogUtil.D(TAG, "typeEqual:" + typeEqual);
        // When the keys are equal, the data is stored under dataKey, which is also groupKey, so
        // the version needs the extra suffix to get its own slot. For example, with ucid "123" and
        // groupKey "cfg", the version key is "123cfgVersion" here and "123cfg" in the else branch.
        if (typeEqual) {
            //要选取版本号保存
            if (isUcidInfo) {
                storedVersion = Utils.getSharedPreferencesValue(context, Utils.getUcid(context) + groupKey + VERSION_SUFFIX);
            } else {
                storedVersion = Utils.getSharedPreferencesValue(context, groupKey + VERSION_SUFFIX);
            }
        } else {
            if (isUcidInfo) {
                storedVersion = Utils.getSharedPreferencesValue(context, Utils.getUcid(context) + groupKey);
            } else {
                storedVersion = Utils.getSharedPreferencesValue(context, groupKey);
            }
        }

        LogUtil.D(TAG, "sp version data:" + (storedVersion == null ? "null" : storedVersion));

        // Recreates the presenter if it was cleared, so the getKV call below cannot run on null.
        if (kvPresenter == null) {
            kvPresenter = new KVPresenter(this);
        }

        String kvStr;
        if (isUcidInfo) {
            kvStr = Utils.getSharedPreferencesValue(context, Utils.getUcid(context) + dataKey);
        } else {
            kvStr = Utils.getSharedPreferencesValue(context, dataKey);
        }

        LogUtil.D(TAG, "sp data:" + (kvStr == null ? "null" : kvStr));

        // A null or empty cache skips the early callback; the callback then fires only if the
        // network answer brings data.
        if (!TextUtils.isEmpty(kvStr)) {
            callback.onValueLoaded(kvStr);
        }

        // The network refresh always runs, even when a cached value was just delivered; its answer
        // comes back through onKVSuccess or onKVError.
        kvPresenter.getKV(groupKey, versionPaths);
    }

    @Override
    public Context getApplicationContext() {
        return null;
    }

    @Override
    public void onKVSuccess(int tag, Object data) {
        // Only tag 128 carrying a GetSettingsResponse with a non-null settings map reaches
        // applyKvSettings; any other tag is ignored.
        switch (tag) {
            case 128:

                if (data != null && data instanceof GetSettingsResponse) {
                    Map<String, Map<String, String>> settings = ((GetSettingsResponse) data).getSettings();
                    if (settings != null) {
                        applyKvSettings(settings);
                    }
                }
                break;
        }

    }

    /**
     * Runs twice per refresh: first for the version answer and then, if the version changed, for
     * the data answer that getKV(dataKey, dataPaths) brings back.
     */
    public final void applyKvSettings(Map<String, Map<String, String>> settings) {
        if (typeEqual) {
            if (settings.containsKey(groupKey)) {

                //走选取版本的策略
                if (versionPaths.length <= 0) {
                    return;
                }
                if (dataPaths.length <= 0) {
                    return;
                }
                // With shared keys, an entry at versionPaths[0] marks this as the version answer;
                // its absence marks the data answer.
                if (settings.get(groupKey).containsKey(versionPaths[0])) {
                    String versionData = settings.get(groupKey).get(versionPaths[0]);
                    LogUtil.D(TAG, "kv version data:" + (versionData == null ? "null" : versionData));
                    LogUtil.D(TAG, "sp version data:" + (storedVersion == null ? "null" : storedVersion));

                    // Refetch only when the server version differs from the stored one; a null
                    // server version keeps the cache. The new version is saved only once the
                    // data for it arrives.
                    if (versionData != null && !versionData.equals(storedVersion)) {
                        storedVersion = versionData;

                        kvPresenter.getKV(dataKey, dataPaths);
                    }
                } else if (settings.get(dataKey).containsKey(dataPaths[0])) {
                    String kvStr = settings.get(dataKey).get(dataPaths[0]);
                    LogUtil.D(TAG, "kvStr:" + kvStr);

                    callback.onValueLoaded(kvStr);
                    if (isUcidInfo) {
                        Utils.saveSharedPreferencesValue(context, Utils.getUcid(context) + dataKey, kvStr);
                        Utils.saveSharedPreferencesValue(context, Utils.getUcid(context) + groupKey + VERSION_SUFFIX, storedVersion);
                    } else {
                        Utils.saveSharedPreferencesValue(context, dataKey, kvStr);
                        Utils.saveSharedPreferencesValue(context, groupKey + VERSION_SUFFIX, storedVersion);
                    }
                }
            }
        } else {
            //2个请求类型
            if (settings.containsKey(groupKey)) {
                LogUtil.D(TAG, "get kv version from net:" + groupKey);

                //走选取版本的策略
                if (versionPaths.length <= 0) {
                    return;
                }
                // A missing entry yields null, which the check below treats as no change.
                String versionData = settings.get(groupKey).get(versionPaths[0]);
                LogUtil.D(TAG, "kv version data:" + (versionData == null ? "null" : versionData));
                LogUtil.D(TAG, "sp version data:" + (storedVersion == null ? "null" : storedVersion));


                if (versionData != null && !versionData.equals(storedVersion)) {
                    storedVersion = versionData;

                    kvPresenter.getKV(dataKey, dataPaths);
                }
            } else if (settings.containsKey(dataKey)) {

                LogUtil.D(TAG, "get kv info from net:" + dataKey);

                // In this mode the value is read from the fixed "region" entry, not from
                // dataPaths[0].
                String kvStr = settings.get(dataKey).get(REGION_KEY);
                LogUtil.D(TAG, "kvStr:" + kvStr);
                callback.onValueLoaded(kvStr);
                if (isUcidInfo) {
                    Utils.saveSharedPreferencesValue(context, Utils.getUcid(context) + dataKey, kvStr);
                    // The version is saved without the suffix, matching the key loadCachedValues
                    // reads when typeEqual is false.
                    Utils.saveSharedPreferencesValue(context, Utils.getUcid(context) + groupKey, storedVersion);
                } else {
                    Utils.saveSharedPreferencesValue(context, dataKey, kvStr);
                    Utils.saveSharedPreferencesValue(context, groupKey, storedVersion);
                }
            }
        }

    }

    @Override
    public void onKVError(int tag, long errorCode) {
        // Every failure, whatever its tag or code, produces the same toast.
        Context context = this.context;
        ConstantFunctions.setToastMessage(context, context.getString(R.string.get_kv_data_error));
    }

    /**
     * Receives a value from the cache or from the server; it can be called twice in one load,
     * first with the cached copy and then with fresh data.
     */
    public interface KvValueCallback {
        void onValueLoaded(String kvStr);
    }
}
