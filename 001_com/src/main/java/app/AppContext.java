/*
 * Every accessor looks the context up again in DataManager's singleton on each call, so nothing is
 * cached here; getApplication casts the application context, and isDebugEnabled reports the
 * compile-time BuildFlags.DEBUG.
 */
package app;

import android.app.Application;
import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;

import config.BuildFlags;

/**
 * The application context, read from the one session store (DataManager).
 */
public class AppContext {

    public static Context getContext() {
        return DataManager.getInstance().getContext();
    }

    public static Context getAppContext() {
        return getContext();
    }

    public static Context get() {
        return getContext();
    }

    public static Application getApplication() {
        return (Application) getContext().getApplicationContext();
    }

    public static boolean isDebugEnabled() {
        return BuildFlags.DEBUG;
    }
}
