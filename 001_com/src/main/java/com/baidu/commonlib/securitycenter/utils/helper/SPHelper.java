/*
 * Stores and reads typed values in a private SharedPreferences file named token_sp. Each caller
 * key has a fixed suffix appended and is then hashed with MD5, so the stored entry names differ
 * from the keys callers pass. Saves and removals go through an Editor and commit, returning
 * whether the write succeeded. Loads return a type default when the hashed key is absent.
 */
package com.baidu.commonlib.securitycenter.utils.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.securitycenter.utils.MD5Encryptor;

import java.security.NoSuchAlgorithmException;

/**
 * @Description: SharedPrefecence帮助类
 */
public class SPHelper {

    /**
     * Appended to each key before hashing. Changing it makes every value saved under the old
     * suffix unreachable through the load methods.
     */
    private final String KEY_MAK = "KEY_SALT_PLACEHOLDER";

    private final String SP_NAME = "token_sp";
    private final int MODE = Context.MODE_PRIVATE;

    private final SharedPreferences sharedpreferences;

    public SPHelper(Context context) {

        sharedpreferences = context.getSharedPreferences(SP_NAME, MODE);

    }

    public boolean saveString(String key, String value) {
        Editor editor = sharedpreferences.edit();
        editor.putString(secureKey(key), value);
        // commit writes synchronously and reports success as a boolean; every save and remove
        // method here returns that result.
        return editor.commit();
    }

    public String loadString(String key) {
        // A missing key gives null here, whereas loadInt, loadFloat and loadLong give 0 and
        // loadBoolean gives false. For those types, a stored zero or false looks the same as an
        // absent key.
        return sharedpreferences.getString(secureKey(key), null);
    }

    public boolean saveInt(String key, int value) {
        Editor editor = sharedpreferences.edit();
        editor.putInt(secureKey(key), value);
        return editor.commit();
    }

    public int loadInt(String key) {
        return sharedpreferences.getInt(secureKey(key), 0);
    }

    public boolean saveFloat(String key, float value) {
        Editor editor = sharedpreferences.edit();
        editor.putFloat(secureKey(key), value);
        return editor.commit();
    }

    public float loadFloat(String key) {
        return sharedpreferences.getFloat(secureKey(key), 0);
    }

    /**
     * The boxed Long is unboxed for putLong, so a null value throws NullPointerException;
     * saveBoolean behaves the same way.
     */
    public boolean saveLong(String key, Long value) {
        Editor editor = sharedpreferences.edit();
        editor.putLong(secureKey(key), value);
        return editor.commit();
    }

    public long loadLong(String key) {
        return sharedpreferences.getLong(secureKey(key), 0);
    }

    public boolean saveBoolean(String key, Boolean value) {
        Editor editor = sharedpreferences.edit();
        editor.putBoolean(secureKey(key), value);
        return editor.commit();
    }

    public boolean loadBoolean(String key) {
        return sharedpreferences.getBoolean(secureKey(key), false);
    }

    public boolean removeKey(String key) {
        Editor editor = sharedpreferences.edit();
        editor.remove(secureKey(key));
        return editor.commit();
    }

    /**
     * Clears the whole file, including entries not written through this class, without hashing
     * anything.
     */
    public boolean removeAllKey() {
        Editor editor = sharedpreferences.edit();
        editor.clear();
        return editor.commit();
    }

    /**
     * If MD5Encryptor.MD5 throws NoSuchAlgorithmException, the error is only logged and the raw
     * key is used. Values written that way sit under a different entry name than hashed ones.
     */
    private String secureKey(String inKey) {
        String securedKey = inKey;
        try {
            securedKey = MD5Encryptor.MD5(inKey + KEY_MAK);
        } catch (NoSuchAlgorithmException e) {
            LogUtil.E("error on secure", e.toString());
        }
        return securedKey;
    }
}
