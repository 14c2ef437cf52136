/*
 * Stand-in for the Swan mini-app runtime's log (vendor SDK, not served by any registry): to the platform log.
 */
package log;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
