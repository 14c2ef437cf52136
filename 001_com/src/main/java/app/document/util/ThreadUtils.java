package app.document.util;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import swanapp.SwanAppInfo;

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

    /** Posts task to the main thread. */
    public static void postOnUiThread(Runnable task) {
        MAIN.post(task);
    }

    /** Runs task at once when on the main thread, else posts it there. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }

    private static final Map<String, Bitmap> ICONS = new HashMap<>();

    /** The icon of a mini-app's task, read from its icon file; with useCache, read once a task id. */
    public static Bitmap getAppIcon(SwanAppInfo<?> task, String taskId, boolean useCache) {
        synchronized (ICONS) {
            if (useCache && ICONS.containsKey(taskId)) {
                return ICONS.get(taskId);
            }
        }
        Bitmap icon = task.getIconPath() == null ? null : BitmapFactory.decodeFile(task.getIconPath());
        if (useCache && icon != null) {
            synchronized (ICONS) {
                ICONS.put(taskId, icon);
            }
        }
        return icon;
    }

    /** The name of this process (the app's own, or a mini-app process of it). */
    public static String getProcessName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        try (FileInputStream in = new FileInputStream("/proc/" + Process.myPid() + "/cmdline")) {
            byte[] buffer = new byte[256];
            int length = in.read(buffer);
            int end = 0;
            while (end < length && buffer[end] != 0) {
                end++;
            }
            return new String(buffer, 0, end);
        } catch (IOException e) {
            return null;
        }
    }
}
