/*
 * Lazily creates one AppPreferences bound to the global application context and returns that same
 * object on every later call.
 */
package com.baidu.commonlib.melvilix.util;

import android.content.Context;

import common.AppContext;
import preference.AppPreferences;

/**
 * Preference 多进程loader
 */
public class MultiProcessPreferenceUtil {

    private static MultiProcessPreferenceUtil instance;

    private AppPreferences appPreferences = null;

    private Context context = null;

    private MultiProcessPreferenceUtil() {
        // Uses AppContext instead of a caller's context, so getAppPreferences takes no argument.
        // The preferences stay tied to the context returned at the first call.
        context = AppContext.getAppContext();
        appPreferences = new AppPreferences(context);
    }

    public static AppPreferences getAppPreferences() {
        if (instance == null) {
            instance = new MultiProcessPreferenceUtil();
        }
        return instance.appPreferences;
    }
}
