/*
 * Stand-in for the Swan mini-app runtime's log (vendor SDK, not served by any registry): to the platform log.
 */
package log;

import android.util.Log;

public final class Logger {
    private static final Logger INSTANCE = new Logger();

    private Logger() {
    }

    public static Logger getInstance() {
        return INSTANCE;
    }

    /** The flag asks the runtime to upload the line as well; here it only goes to the platform log. */
    public void i(String tag, String msg, Throwable t, boolean upload) {
        Log.i(tag, msg, t);
    }

    public void error(String tag, String msg, Throwable t) {
        Log.e(tag, msg, t);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
