/*
 * Stand-in for the Swan mini-app runtime's log (vendor SDK, not served by any registry).
 */
package en;

import android.util.Log;

public final class SwanLog {
    private SwanLog() {
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void w(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
