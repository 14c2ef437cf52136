package app;

import android.content.Context;

import com.baidu.commonlib.melvilix.DataManager;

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
}
