/*
 * Wraps one SharedPreferences file named "token_sp". Every caller key is hashed by secureKey
 * before it is read, written or removed, so the stored entry names are digests rather than the
 * keys themselves. Save and remove methods use commit and return its success flag. Load methods
 * return null, 0 or false when an entry is missing.
 */
package com.baidu.securitycenter.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.securitycenter.utils.MD5Encryptor;

import java.security.NoSuchAlgorithmException;

public class SPHelper {

    /**
     * Appended to each key before hashing. Changing it makes every existing entry unreachable
     * through its old key.
     */
    private final String KEY_MAK = "*G6#2&";

    private final String SP_NAME = "token_sp";

    /**
     * 0 is the value of Context.MODE_PRIVATE.
     */
    private final int MODE = 0;

    private final SharedPreferences sharedpreferences;

    /**
     * 构造函数
     */
    public SPHelper(Context context) {
        sharedpreferences = context
                .getSharedPreferences(SP_NAME, MODE);
    }

    /**
     * 存string
     *
     * @return true保存成功
     */
    public boolean saveString(String key, String value) {
        SharedPreferences.Editor editor = sharedpreferences.edit();

        // commit writes synchronously on the calling thread and returns false if the write fails.
        editor.putString(secureKey(key), value);

        return editor.commit();
    }

    /**
     * 取String
     */
    public String loadString(String key) {
        String value = sharedpreferences.getString(secureKey(key), null);

        return value;
    }

    /**
     * 存int
     *
     * @return true保存成功
     */
    public boolean saveInt(String key, int value) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putInt(secureKey(key), value);

        return editor.commit();
    }

    /**
     * 取int
     */
    public int loadInt(String key) {
        // A stored 0 and a missing key both yield 0, so callers cannot tell them apart.
        int value = sharedpreferences.getInt(secureKey(key), 0);

        return value;
    }

    /**
     * 存float
     *
     * @return true保存成功
     */
    public boolean saveFloat(String key, float value) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        editor.putFloat(secureKey(key), value);

        return editor.commit();
    }

    /**
     * 取Float
     */
    public float loadFloat(String key) {
        float value = sharedpreferences.getFloat(secureKey(key), 0);

        return value;
    }

    /**
     * 存Long
     *
     * @return true保存成功
     */
    public boolean saveLong(String key, Long value) {
        SharedPreferences.Editor editor = sharedpreferences.edit();
        // The value is a boxed Long, so passing null throws NullPointerException when it is
        // unboxed for putLong; saveBoolean behaves the same way.
        editor.putLong(secureKey(key), value);
        return editor.commit();
    }

    /**
     * 取Long
     */
    public long loadLong(String key) {
        long value = sharedpreferences.getLong(secureKey(key), 0);

        return value;
    }

    /**
     * 存Boolean
     */
    public boolean saveBoolean(String key, Boolean value) {
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.putBoolean(secureKey(key), value);
        return edit.commit();
    }

    /**
     * 取Boolean
     */
    public boolean loadBoolean(String key) {
        return sharedpreferences.getBoolean(secureKey(key), false);
    }

    /**
     * 根据指定KEY删除保存好的配置
     */
    public boolean removeKey(String key) {
        SharedPreferences.Editor edit = sharedpreferences.edit();
        edit.remove(secureKey(key));
        return edit.commit();
    }

    /**
     * 删除所有配置
     */
    public boolean removeAllKey() {
        SharedPreferences.Editor edit = sharedpreferences.edit();
        // clear empties the whole file, including any entries whose names were not produced by
        // secureKey.
        edit.clear();
        return edit.commit();
    }

    /**
     * 加密KEY
     */
    private String secureKey(String key) {
        String encodeLongKey = null;

        try {
            // String concatenation turns a null key into "null", so a null key and the key "null"
            // map to the same entry.
            encodeLongKey = MD5Encryptor.MD5(key + KEY_MAK);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.E("error on secure", e.toString());
            // If MD5 is unavailable, the raw key is used. Entries written under one naming scheme
            // are then not found under the other.
            return key;
        }

        return encodeLongKey;
    }
}
