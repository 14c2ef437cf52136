/*
 * Static wrapper in which each method forwards its tags, messages or flags unchanged to the object
 * returned by h_2.b().
 */
package ui.push;

import android.content.Context;
import android.os.Environment;

import com.meizu.cloud.pushsdk.base.h_2;

public class PushLogger {

    public static void logInfo(String tag, String info) {
        h_2.b().a(tag, info);
    }

    public static void logDebug(String tag, String debug) {
        h_2.b().d(tag, debug);
    }

    public static void stopPush() {
        h_2.b().a(false);
    }

    public static void logWarn(String tag, String warn) {
        h_2.b().b(tag, warn);
    }

    public static boolean debugEnabled = false;

    public static void setLogEnabled(boolean b) {
        h_2.b().b(b);
    }

    public static boolean isPushEnabled() {
        return h_2.b().a();
    }

    public static void logError(String tag, String error) {
        h_2.b().c(tag, error);
    }

    public static void initPush(Context context) {
        h_2.b().a(context);
        // The path joins external storage, /Android/data/pushSdk/ and the package name, for
        // example <storage>/Android/data/pushSdk/com.example.app, and is passed after the Context
        // call.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath()
                + "/Android/data/pushSdk/" + context.getPackageName();
        h_2.b().a(path);
    }
}
