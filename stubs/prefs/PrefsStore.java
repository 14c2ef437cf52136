/*
 * Stand-in for the Swan mini-app runtime's default preferences: the app's shared preferences file
 * "swan_prefs" (vendor SDK, not served by any registry).
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

public class PrefsStore {
    private static final String NAME = "swan_prefs";

    private static final PrefsStore DEFAULT = new PrefsStore();

    public static PrefsStore getDefault() {
        return DEFAULT;
    }

    private SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences().getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public String getString(String key, String defaultValue) {
        return preferences().getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences().getLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        preferences().edit().putLong(key, value).apply();
    }
}
