/*
 * Writes Android log lines under one tag. debug and warn print only when the static enabled flag
 * is set, which defaults to false, while info prints whenever the text is non-empty.
 */
package app.raldero;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志打印类
 */
public class UcLog {

    public static final String TAG = "bd_uc_open_sdk";

    public static boolean enabled;

    public static void debug(String log) {
        if (enabled && !TextUtils.isEmpty(log)) {
            Log.d(TAG, log);
        }
    }

    public static void info(String log) {
        if (TextUtils.isEmpty(log)) {
            return;
        }
        Log.i(TAG, log);
    }

    public static void warn(String log) {
        if (enabled && !TextUtils.isEmpty(log)) {
            Log.w(TAG, log);
        }
    }
}
