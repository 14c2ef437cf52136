package com.baidu.umbrella.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.melvilix.ui.UmbrellaApplication;

/**
 * The "new" badge switches of the old shell's controls: a switch is on until the user has tapped
 * its control once, and it stays off from then on (kept in the app's preferences).
 */
public class SwitchConfigManager {

    private static final String PREFS = "switch_config";

    private static final SwitchConfigManager INSTANCE = new SwitchConfigManager();

    private SwitchConfigManager() {
    }

    public static SwitchConfigManager getInstance() {
        return INSTANCE;
    }

    public boolean isSwitchOn(SwitchConfigType type, String name) {
        SharedPreferences prefs = prefs();
        return prefs == null || prefs.getBoolean(key(type, name), true);
    }

    public void setSwitchOn(SwitchConfigType type, String name, boolean on) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putBoolean(key(type, name), on).apply();
        }
    }

    private static String key(SwitchConfigType type, String name) {
        return type.name() + "_" + name;
    }

    private static SharedPreferences prefs() {
        Context context = UmbrellaApplication.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
