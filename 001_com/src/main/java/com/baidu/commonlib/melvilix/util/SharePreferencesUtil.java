/*
 * Reads and writes values in one private SharedPreferences store named app_preference. The store
 * is opened lazily through a single shared instance built from the first Context any method
 * receives; getPref creates that instance on demand, and the store and Resources both come from
 * the application context. KeyEnum overloads turn the constant into its name with toString(), so
 * they share keys with the String overloads. Objects are stored as JSON text through GsonUtil, and
 * writes use apply(), which updates memory at once and saves to disk in the background.
 */
package com.baidu.commonlib.melvilix.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;

import java.util.Map;

/**
 * <p>
 * SharePreferences管理工具类
 */
public class SharePreferencesUtil {

    private static final String TAG = SharePreferencesUtil.class.getSimpleName();

    public static final String DEFAULT_CONFIG = "app_preference";

    private Resources resources;
    private Context context;
    private SharedPreferences preference = null;
    /**
     * Created once and kept for the process; if the first Context passed is null, the instance
     * keeps a null store, and every later call returns its default or does nothing, whatever
     * context comes after.
     */
    private static SharePreferencesUtil sInstance;
    // 定义一个SharedPreferences类，整个应用总共定义一个SP的名字空间
    //（命名时候工整些，保证有序存放在/data/data/该包名/shared_prf目录下）

    private SharePreferencesUtil(Context context) {
        // Leaves preference and resources null, so the callers' null checks fall back to defaults.
        if (context == null) return;
        Context mContext = context.getApplicationContext();
        preference = mContext.getSharedPreferences(DEFAULT_CONFIG, Context.MODE_PRIVATE);
        resources = mContext.getResources();
    }

    public static boolean contains(Context context, KeyEnum key) {
        // For a KeyEnum the stored key is the constant name: FENGXI_SWITCH becomes
        // "FENGXI_SWITCH", so this call and a String call with that name see the same entry.
        if (getPref(context) == null || key == null || key.toString() == null) return false;
        return getPref(context).contains(key.toString());
    }

    public static Map<String, ?> getAll(Context context) {
        if (getPref(context) == null) return null;
        return getPref(context).getAll();
    }

    public static boolean getBoolean(Context context, KeyEnum key, boolean defValue) {
        if (getPref(context) == null || key == null || key.toString() == null) return defValue;
        // Like the other typed getters, this throws ClassCastException if the key holds a value of
        // another type.
        return getPref(context).getBoolean(key.toString(), defValue);
    }

    public static float getFloat(Context context, KeyEnum key, float defValue) {
        if (getPref(context) == null || key == null || key.toString() == null) return defValue;
        return getPref(context).getFloat(key.toString(), defValue);
    }

    public static int getInt(Context context, KeyEnum key, int defValue) {
        if (getPref(context) == null || key == null || key.toString() == null) return defValue;
        return getPref(context).getInt(key.toString(), defValue);
    }

    public static long getLong(Context context, KeyEnum key, long defValue) {
        if (getPref(context) == null || key == null || key.toString() == null) return defValue;
        return getPref(context).getLong(key.toString(), defValue);
    }

    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        // Reads through getString with an empty default, so a missing key and a stored empty
        // string both lead to null below.
        String jsonString = getString(context, key, "");

        // 如果本地没有对应key的属性数据，直接返回空
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }

        // GsonUtil parses the stored JSON text into an instance of clazz.
        return GsonUtil.gson2Bean(jsonString, clazz);
    }

    /**
     * Context matters only on the first call of this or getResources; every later call reuses the
     * same instance.
     */
    private static SharedPreferences getPref(Context context) {
        if (sInstance == null) {
            sInstance = new SharePreferencesUtil(context);
        }
        return sInstance.preference;
    }

    /**
     * Shares the lazily built instance with getPref, so the first call of either one decides which
     * Context the Resources come from.
     */
    public static Resources getResources(Context context) {
        if (sInstance == null) {
            sInstance = new SharePreferencesUtil(context);
        }
        return sInstance.resources;
    }

    public static String getString(Context context, KeyEnum key, String defValue) {
        if (key == null || key.toString() == null) return defValue;
        // Passes the name on to the String overload, which also returns defValue when the name is
        // empty.
        return getString(context, key.toString(), defValue);
    }

    public static void putBoolean(Context context, KeyEnum key, boolean value) {
        if (getPref(context) == null || key == null || key.toString() == null) return;
        // apply() reports no failure; a read right after still sees the new value because the
        // in-memory map updates first.
        getPref(context).edit().putBoolean(key.toString(), value).apply();
    }

    public static void putFloat(Context context, KeyEnum key, float value) {
        if (getPref(context) == null || key == null || key.toString() == null) return;
        getPref(context).edit().putFloat(key.toString(), value).apply();
    }

    public static void putInt(Context context, KeyEnum key, int value) {
        if (getPref(context) == null || key == null || key.toString() == null) return;
        getPref(context).edit().putInt(key.toString(), value).apply();
    }

    public static void putLong(Context context, KeyEnum key, long value) {
        if (getPref(context) == null || key == null || key.toString() == null) return;
        getPref(context).edit().putLong(key.toString(), value).apply();
    }

    public static void putObject(Context context, String key, Object obj) {
        // A null object stores nothing and leaves any earlier value under key in place.
        if (getPref(context) == null || key == null || obj == null) return;
        // Saved as a JSON string so that getObject can read it back into a given class.
        String jsonString = GsonUtil.gsonString(obj);
        getPref(context).edit().putString(key, jsonString).apply();
    }

    public static void putString(Context context, KeyEnum key, String value) {
        if (getPref(context) == null || key == null || key.toString() == null) return;
        getPref(context).edit().putString(key.toString(), value).apply();
    }

    public static void remove(Context context, KeyEnum key) {
        if (getPref(context) == null || key == null || key.toString() == null) return;
        getPref(context).edit().remove(key.toString()).apply();
    }

    /**
     * The constant names are the stored key strings, so renaming a constant orphans the values
     * saved under the old name.
     */
    public enum KeyEnum {
        FENGXI_SWITCH,//蜂系抓包开关
        FENGXI_AUTO_SWITCH,
        SHIELD_SWITCH, //有云等第三方开关
        SHOW_BUDGET_DOT,//控制主页工具展示下面的小绿点（预算达人等）
        MCC_SHOW_BUDGET_DOT,//控制megex代理账户的预算达人
        BUSINESS_USER_JUDGE,//判断有多少中业务
        SECRETARY_SERVICE_MSG_CLICK_ACTIVITY,//进入到活动页面的标识，用此来进入到相应页面
        MCC_SORT_TYPE, //手机端代理账户排序方式
        EMI_UPDATE_NOTIFICATION,//是否显示升级通知
        CUSTOM_DATA_PROPS,
        OVERVIEW_DATA_GUIDE,
        HORIZONTAL_DATA_LIST_GUIDE,
        FEED_NEW_AD_GUIDE,
        OVERVIEW_DATA_GUIDE_NEW,
        CUSTOM_DATA_PROPS_OCPC,
        CUSTOM_DATA_PROPS_NEW
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        // Only null is rejected here, so an empty key is read as it is; getLong and getString also
        // reject "".
        if (getPref(context) == null || key == null) return defValue;
        return getPref(context).getBoolean(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        if (getPref(context) == null || key == null) return defValue;
        return getPref(context).getInt(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        if (getPref(context) == null || TextUtils.isEmpty(key)) return defValue;
        return getPref(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        if (getPref(context) == null || TextUtils.isEmpty(key)) return defValue;
        return getPref(context).getString(key, defValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // Like getBoolean, this accepts an empty key, while putInt, putLong and putString ignore
        // one.
        if (getPref(context) == null || key == null) return;
        getPref(context).edit().putBoolean(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        if (getPref(context) == null || TextUtils.isEmpty(key)) return;
        getPref(context).edit().putInt(key, value).apply();
    }

    public static void putLong(Context context, String key, long value) {
        if (getPref(context) == null ||TextUtils.isEmpty(key)) return;
        getPref(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        if (getPref(context) == null ||TextUtils.isEmpty(key)) return;
        getPref(context).edit().putString(key, value).apply();
    }

    public static void remove(Context context, String key) {
        if (getPref(context) == null || TextUtils.isEmpty(key)) return;
        getPref(context).edit().remove(key).apply();
    }

    /** Removes every value that the app's preference store holds. */
    public static void clear(Context context) {
        if (getPref(context) == null) return;
        getPref(context).edit().clear().apply();
    }
}
