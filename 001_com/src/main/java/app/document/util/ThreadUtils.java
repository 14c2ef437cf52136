package app.document.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main (UI) thread of the mini-app glue.
 */
public final class ThreadUtils {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    public static Handler getMainHandler() {
        return MAIN;
    }

    /** Runs task at once when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
