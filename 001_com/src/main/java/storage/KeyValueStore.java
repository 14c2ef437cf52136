/*
 * Stores string values under string keys in one private SharedPreferences file. Writes use apply,
 * so they take effect in memory at once and reach disk asynchronously; getString returns defValue
 * for a key never written or already removed.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String key-value store of the UC SDK, kept in its own preferences file.
 */
public class KeyValueStore {
    private final SharedPreferences preferences;

    public KeyValueStore(Context context) {
        preferences = context.getSharedPreferences("raldero_kv_store", Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
