package swan.config;

import android.content.Context;
import android.content.SharedPreferences;

import app.AppContext;

import config.BuildFlags;

import org.json.JSONObject;

/**
 * The versions of the mini-app extensions (swan-ext, game-ext) that the runtime's server last sent,
 * kept in the app's preferences.
 */
public final class DebugConfig {
    public static final boolean DEBUG = BuildFlags.DEBUG;

    private static final String PREFS = "swan_ext_info";
    private static final String SWAN_EXT = "swan_ext";
    private static final String GAME_EXT = "game_ext";
    private static final String VERSION_NAME = "version_name";
    private static final DebugConfig INSTANCE = new DebugConfig();

    public static DebugConfig getInstance() {
        return INSTANCE;
    }

    private static SharedPreferences prefs() {
        return AppContext.getAppContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void updateSwanExtInfo(JSONObject info) {
        prefs().edit().putString(SWAN_EXT, info.toString()).apply();
    }

    public void updateGameExtInfo(JSONObject info) {
        prefs().edit().putString(GAME_EXT, info.toString()).apply();
    }

    /** The device's id (the mini-app glue's cuid). */
    public String getDeviceId() {
        return com.baidu.commonlib.aiapps.account.AccountUtils.getCuidAnyProcess(AppContext.getAppContext());
    }

    public String getSwanExtVersionName() {
        return versionName(SWAN_EXT);
    }

    public String getGameExtVersionName() {
        return versionName(GAME_EXT);
    }

    /** The version name of the info kept under that key, or null when none was sent. */
    private static String versionName(String key) {
        String info = prefs().getString(key, null);
        if (info == null) {
            return null;
        }
        try {
            return new JSONObject(info).optString(VERSION_NAME, null);
        } catch (org.json.JSONException e) {
            return null;
        }
    }
}
