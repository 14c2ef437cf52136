/*
 * Holds the private blink_prefs SharedPreferences, opened either by initPrefs or, on first use
 * without it, from BlinkApplication.context.
 */
package com.baidu.blink.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** The preferences file of the BLink client. */
public class PreferencesUtil {
    private static final String PREFS_NAME = "blink_prefs";
    private static SharedPreferences prefs;

    public static void initPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    static SharedPreferences getPrefs() {
        if (prefs == null) {
            // Lazy opening needs BlinkApplication.context to be set, or this throws
            // NullPointerException.
            initPrefs(com.baidu.blink.application.BlinkApplication.context);
        }
        return prefs;
    }
}
