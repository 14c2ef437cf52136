/*
 * Decides whether the plugin system is on and stores the answer in PluginManager's switch.
 * initPluginSwitch turns plugins off on devices whose classes expose certain vendor methods.
 * Otherwise it sets the switch off, then either reuses a value cached in the "pluginSwitch" shared
 * preferences under the current time stamp, or asks the KV service for the "switch" key. The
 * presenter is its own KVPresenter's callback, so a fetched answer arrives after initPluginSwitch
 * returns. onKVSuccess applies that answer and caches it with the time stamp.
 */
package com.baidu.commonlib.fengchao.plugin;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetSettingsResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.iview.IKVCallback;
import com.baidu.commonlib.fengchao.presenter.KVPresenter;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;

import java.lang.reflect.Method;
import java.util.Date;
import java.util.Map;

public class PluginSwitchPresenter implements IKVCallback {
    private final static String TAG = "PluginSwitchPresenter";
    /**
     * The KV type includes the app version name, so each app version reads its own switch setting.
     */
    private final String kvType = "usePluginV" + ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext());
    private final KVPresenter kvPresenter = new KVPresenter(this);
    private final static String[] KV_KEYS = new String[]{"switch"};

    /**
     * Compares names case-insensitively against the class's public methods, including inherited
     * ones. It logs a stat event on the first match. A class that cannot be loaded gives false.
     */
    private boolean classHasMethod(String classPath, String methodPath) {
        try {
            Class<?> cls = getClass().getClassLoader().loadClass(classPath);
            Method[] arrMethod = cls.getMethods();
            for (int j = 0; j < arrMethod.length; j++) {
                if (arrMethod[j].getName().toLowerCase().equals(methodPath.toLowerCase())) {
                    StatWrapper.onEvent(DataManager.getInstance().getContext(), "ignoreGreedy", classPath);
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void initPluginSwitch() {
        // 特定机型关闭插件
        if (classHasMethod("android.content.Context", "isZteApp") ||
                classHasMethod("lewa.os.LewaCursorController", "hasSecurityException")) {
            PluginManager.getInstance().setPluginSwitch(false);
            return;
        } else {
            try {
                // Repeats the Context check for "iszteapp" and logs its own stat event before
                // turning plugins off.
                Class<?> cls = getClass().getClassLoader().loadClass("android.content.Context");
                Method[] arrMethod = cls.getMethods();
                for (int j = 0; j < arrMethod.length; j++) {
                    if (arrMethod[j].getName().toLowerCase().equals("iszteapp")) {
                        PluginManager.getInstance().setPluginSwitch(false);
                        StatWrapper.onEvent(DataManager.getInstance().getContext(), "isZteApp");
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The switch stays off until a cached or fetched value turns it on, and a failed fetch
        // leaves it off.
        PluginManager.getInstance().setPluginSwitch(false);
        // The cache is reused only when the current time, formatted with Utils' pattern, equals
        // the saved string. A different time, or a missing date or switch, triggers a network
        // fetch instead.
        String nowDate = Utils.DATA_FORMAT_YYYYMMDDHHMM.format(new Date());
        String lastCheckDate = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "pluginSwitch", "date");
        String lastCheckSwitch = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(), "pluginSwitch", "switch");
        if (TextUtils.isEmpty(lastCheckDate) || !lastCheckDate.equals(nowDate) || TextUtils.isEmpty(lastCheckSwitch)) {
            kvPresenter.getKV(kvType, KV_KEYS);
            LogUtil.D(TAG, "begin get PluginSwitch from net");
        } else {
            // Any stored value other than "true", ignoring case, counts as off.
            if (lastCheckSwitch.equalsIgnoreCase("true")) {
                PluginManager.getInstance().setPluginSwitch(true);
                LogUtil.I(TAG, "set PluginSwitch: TRUE");
            } else {
                PluginManager.getInstance().setPluginSwitch(false);
                LogUtil.I(TAG, "set PluginSwitch: FALSE");
            }
        }
    }

    private static final String SP_KEY_DATE = "date";
    private static final String SP_KEY_SWITCH = "switch";

    @Override
    public void onKVSuccess(int reqCode, Object result) {
        LogUtil.D(TAG, "end get PluginSwitch from net");
        // A result of another type, or one without kvType or the "switch" key, leaves the switch
        // as it is and stores nothing.
        if (result instanceof GetSettingsResponse) {
            GetSettingsResponse response = (GetSettingsResponse) result;
            Map<String, Map<String, String>> setting = response.getSettings();
            if (setting != null && setting.containsKey(kvType)) {
                Map<String, String> kvs = setting.get(kvType);
                if (kvs == null) {
                    return;
                }
                if (kvs.containsKey(KV_KEYS[0])) {
                    String nowDate = Utils.DATA_FORMAT_YYYYMMDDHHMM.format(new Date());
                    String str = kvs.get(KV_KEYS[0]);
                    // An empty value returns before anything is saved, so the earlier cache
                    // entries stay untouched.
                    if (TextUtils.isEmpty(str)) {
                        LogUtil.E(TAG, "get PluginSwitch error");
                        return;
                    }
                    // The date and the switch value are saved together, and initPluginSwitch needs
                    // both before it uses the cache.
                    Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "pluginSwitch", SP_KEY_DATE, nowDate);
                    if (str.equalsIgnoreCase("true")) {
                        PluginManager.getInstance().setPluginSwitch(true);
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "pluginSwitch", SP_KEY_SWITCH, "true");
                        LogUtil.I(TAG, "set PluginSwitch: TRUE");
                    } else {
                        PluginManager.getInstance().setPluginSwitch(false);
                        Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), "pluginSwitch", SP_KEY_SWITCH, "false");
                        LogUtil.I(TAG, "set PluginSwitch: FALSE");
                    }
                }
            }
        }
    }

    @Override
    public void onKVError(int reqCode, long errorCode) {
        LogUtil.E(TAG, "get PluginSwitch onKVError");
    }

    @Override
    public Context getApplicationContext() {
        return DataManager.getInstance().getContext();
    }

}
