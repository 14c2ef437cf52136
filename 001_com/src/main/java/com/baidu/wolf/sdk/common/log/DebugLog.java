/*
 * Wraps android.util.Log under one tag, writing d and e messages only when this library's
 * BuildConfig.DEBUG is true and dropping them otherwise.
 */
package com.baidu.wolf.sdk.common.log;

import android.util.Log;

import com.baidu.wolf.sdk.common.BuildConfig;

/**
 * 调试日志，仅在调试构建时输出
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static boolean isDebuggable() {
        return BuildConfig.DEBUG;
    }

    public static void d(Object msg) {
        if (isDebuggable()) {
            Log.d(TAG, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        if (isDebuggable()) {
            Log.e(TAG, String.valueOf(msg));
        }
    }
}
