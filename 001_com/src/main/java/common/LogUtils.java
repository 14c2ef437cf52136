package common;

import android.util.Log;

/**
 * The cashier's log, under the tag "PolySDK" unless a tag is given.
 */
public class LogUtils {

    public static final String TAG = "PolySDK";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void log(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}
