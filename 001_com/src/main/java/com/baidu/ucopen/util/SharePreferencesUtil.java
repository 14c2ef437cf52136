package com.baidu.ucopen.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.alibaba.fastjson2.JSONObject;

import java.util.Map;

/**
 * Static helpers over one private preferences file, "raldero_preference". Getters return their
 * default and setters do nothing when the file could not be opened or the key is rejected, so no
 * call here throws for a bad key.
 */
public class SharePreferencesUtil {

    public static final String PREFERENCE_NAME = "raldero_preference";
    public static final String TAG = "SharePreferencesUtil";
    public static SharePreferencesUtil instance;
    public Context appContext;
    public SharedPreferences preferences = null;

    public enum KeyEnum {
        UCIDTOKEN
    }

    /**
     * 构造方法
     */
    public SharePreferencesUtil (Context context) {

        if (context == null) {
            return;
        }
        this.appContext = context.getApplicationContext();
        // MODE_PRIVATE limits the file to this app. The Context is used only to open it.
        this.preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * get all store cache
     *
     * @param context
     * @return {@link Map}
     */

    public static Map<String, ?> getAll(Context context) {

        // Returns null, not an empty map, when the preferences are unavailable, so callers must
        // check for null.
        if (getPreferences(context) == null) {
            return null;
        }
        return getPreferences(context).getAll();
    }

    /**
     * get SharedPreferences instance
     *
     * @param context
     * @return {@link SharedPreferences}
     */

    public static SharedPreferences getPreferences(Context context) {

        // The singleton is built on the first call and then reused. A Context passed on later
        // calls is ignored.
        if (instance == null) {
            instance = new SharePreferencesUtil(context);
        }
        return instance.preferences;
    }

    /**
     * get String by key
     *
     * @param context
     * @param key
     * @param defValue
     * @return {@link String}
     */

    public static String getString(Context context, KeyEnum key, String defValue) {

        // An enum key is stored under its constant name, so UCIDTOKEN and the String key
        // "UCIDTOKEN" address the same entry.
        if ((key == null) || (key.toString() == null)) {
            return defValue;
        }
        return getString(context, key.toString(), defValue);
    }

    /**
     * set String with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putString(Context context, KeyEnum key, String value) {

        if (getPreferences(context) == null) {
            return;
        }
        if ((key == null) || (key.toString() == null)) {
            return;
        }
        // apply() updates the in-memory copy at once and writes to disk in the background. No
        // success or failure is reported.
        getPreferences(context).edit().putString(key.toString(), value).apply();
    }

    /**
     * get String by key
     *
     * @param context
     * @param key
     * @param defValue
     * @return {@link String}
     */

    public static String getString(Context context, String key, String defValue) {

        if (getPreferences(context) == null) {
            return defValue;
        }
        // A null or empty key is never looked up; the default comes back instead.
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        return getPreferences(context).getString(key, defValue);
    }

    /**
     * set String with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putString(Context context, String key, String value) {

        if (getPreferences(context) == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPreferences(context).edit().putString(key, value).apply();
    }

    /**
     * get Integer by key
     *
     * @param context
     * @param key
     * @param defValue
     * @return {@link Integer}
     */

    public static int getInt(Context context, KeyEnum key, int defValue) {

        if (getPreferences(context) == null) {
            return defValue;
        }
        if ((key == null) || (key.toString() == null)) {
            return defValue;
        }
        // SharedPreferences throws ClassCastException if the key holds another type, for example a
        // value written by putString.
        return getPreferences(context).getInt(key.toString(), defValue);
    }

    /**
     * set Integer with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putInt(Context context, KeyEnum key, int value) {

        if (getPreferences(context) == null) {
            return;
        }
        if ((key == null) || (key.toString() == null)) {
            return;
        }
        getPreferences(context).edit().putInt(key.toString(), value).apply();
    }

    /**
     * get Long by key
     *
     * @param context
     * @param key
     * @param defValue
     * @return {@link Long}
     */

    public static long getLong(Context context, KeyEnum key, long defValue) {

        if (getPreferences(context) == null) {
            return defValue;
        }
        if ((key == null) || (key.toString() == null)) {
            return defValue;
        }
        // The same type rule applies: a key written as an int or a String fails here rather than
        // returning the default.
        return getPreferences(context).getLong(key.toString(), defValue);
    }

    /**
     * set Long with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putLong(Context context, KeyEnum key, long value) {

        if (getPreferences(context) == null) {
            return;
        }
        if ((key == null) || (key.toString() == null)) {
            return;
        }
        getPreferences(context).edit().putLong(key.toString(), value).apply();
    }

    /**
     * get Long by key
     *
     * @param context
     * @param key
     * @param defValue
     * @return {@link Long}
     */

    public static long getLong(Context context,
                               String key,
                               long defValue) {

        if (getPreferences(context) == null) {
            return defValue;
        }
        if (TextUtils.isEmpty(key)) {
            return defValue;
        }
        return getPreferences(context).getLong(key, defValue);
    }

    /**
     * set Long with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putLong(Context context, String key, long value) {

        if (getPreferences(context) == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPreferences(context).edit().putLong(key, value).apply();
    }

    /**
     * get Float by key
     *
     * @param context
     * @param key
     * @param defValue
     * @return {@link Float}
     */

    public static float getFloat(Context context,
                                 KeyEnum key,
                                 float defValue) {

        if (getPreferences(context) == null) {
            return defValue;
        }
        if ((key == null) || (key.toString() == null)) {
            return defValue;
        }
        return getPreferences(context).getFloat(key.toString(), defValue);
    }

    /**
     * set Float with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putFloat(Context context,
                                KeyEnum key,
                                float value) {

        if (getPreferences(context) == null) {
            return;
        }
        if ((key == null) || (key.toString() == null)) {
            return;
        }
        getPreferences(context).edit().putFloat(key.toString(), value).apply();
    }

    /**
     * get Boolean by key
     *
     * @param context
     * @param key
     * @param defValue
     * @return {@link Boolean}
     */

    public static boolean getBoolean(Context context,
                                     KeyEnum key,
                                     boolean defValue) {

        if (getPreferences(context) == null) {
            return defValue;
        }
        if ((key == null) || (key.toString() == null)) {
            return defValue;
        }
        return getPreferences(context).getBoolean(key.toString(), defValue);
    }

    /**
     * set Boolean with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putBoolean(Context context,
                                  KeyEnum key,
                                  boolean value) {

        if (getPreferences(context) == null) {
            return;
        }
        if ((key == null) || (key.toString() == null)) {
            return;
        }
        getPreferences(context).edit().putBoolean(key.toString(), value).apply();
    }

    /**
     * get Boolean by key
     *
     * @param context
     * @param key
     * @param defValue
     * @return {@link Boolean}
     */

    public static boolean getBoolean(Context context,
                                     String key,
                                     boolean defValue) {

        if (getPreferences(context) == null) {
            return defValue;
        }
        // Unlike the other String overloads, this one rejects only null, so an empty string is
        // accepted as a key.
        if (key == null) {
            return defValue;
        }
        return getPreferences(context).getBoolean(key, defValue);
    }

    /**
     * set Boolean with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putBoolean(Context context,
                                  String key,
                                  boolean value) {

        if (getPreferences(context) == null) {
            return;
        }
        // Only a null key is rejected here. An empty key is written, and getBoolean with a String
        // key can read it back.
        if (key == null) {
            return;
        }
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    /**
     * judge the key-value exist
     *
     * @param context
     * @param key
     * @return {@link Boolean}
     */

    public static boolean contains(Context context, KeyEnum key) {

        if (getPreferences(context) == null) {
            return false;
        }
        if ((key == null) || (key.toString() == null)) {
            return false;
        }
        return getPreferences(context).contains(key.toString());
    }

    /**
     * remove the key-value
     *
     * @param context
     * @param key
     */

    public static void remove(Context context, KeyEnum key) {

        if (getPreferences(context) == null) {
            return;
        }
        if ((key == null) || (key.toString() == null)) {
            return;
        }
        // Removing a KeyEnum key also removes the value the String overloads see under the same
        // name.
        getPreferences(context).edit().remove(key.toString()).apply();
    }


    /**
     * set Integer with key
     *
     * @param context
     * @param key
     *
     * @param value
     */

    public static void putInt(Context context, String key, int value) {

        if (getPreferences(context) == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPreferences(context).edit().putInt(key, value).apply();
    }

    /**
     * remove the key-value
     *
     * @param context
     * @param key
     */

    public static void remove(Context context, String key) {

        if (getPreferences(context) == null) {
            return;
        }
        if (TextUtils.isEmpty(key)) {
            return;
        }
        getPreferences(context).edit().remove(key).apply();
    }

    /**
     * set Object with key
     *
     * @param context
     * @param key
     *
     * @param value
     */
    public static void putObject(Context context, String key, Object value) {
        // A null value is skipped rather than stored, so putObject cannot clear an entry; use
        // remove for that.
        if (getPreferences(context) == null || key == null || value == null) {
            return;
        }
        // The object is kept as fastjson2 JSON text, so getString on the same key returns that
        // text.
        String jsonString = JSONObject.toJSONString(value);
        getPreferences(context).edit().putString(key, jsonString).apply();
    }

    /**
     * get Object by key
     *
     * @param context
     * @param key
     * @param clazz
     * @param <T>
     * @return {@link T}
     */
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        // An absent entry, an empty stored string or an empty key all yield "", which becomes
        // null.
        String jsonString = getString(context, key, "");
        if (TextUtils.isEmpty(jsonString)) {
            return null;
        }
        // Any String stored under this key, including one written by putString, is parsed as JSON
        // into clazz.
        return JSONObject.parseObject(jsonString, clazz);
    }

}
