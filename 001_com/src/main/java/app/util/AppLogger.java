/*
 * Thin static wrappers over android.util.Log at info, debug, warn and error levels. print and
 * printException use the class's own fixed tag, the others take the caller's tag, and both
 * exception forms log an empty message with the stack trace.
 */
package app.util;

import android.util.Log;

/**
 * Log helper of the app package: writes to the Android log.
 */
public final class AppLogger {
    private static final String TAG = "AppLogger";

    private AppLogger() {
    }

    public static void log(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void print(String msg) {
        Log.i(TAG, msg);
    }

    public static void printException(Throwable e) {
        Log.e(TAG, "", e);
    }

    public static void logException(String tag, Throwable e) {
        Log.e(tag, "", e);
    }
}
