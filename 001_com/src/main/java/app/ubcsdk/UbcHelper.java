package app.ubcsdk;

import android.app.Application;
import android.util.Log;

import com.baidu.ubc.UBCManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts the statistics SDK once and hands out its manager per channel. Until init has run with
 * that channel, or while reporting is off, there is no manager (null).
 */
public final class UbcHelper {
    private static final String TAG = "UbcHelper";
    private static final Map<String, UBCManager> MANAGERS = new HashMap<>();
    private static UbcInitParams params;
    private static boolean enabled;

    private UbcHelper() {
    }

    public static synchronized void init(Application app, boolean debug, UbcInitParams initParams) {
        params = initParams;
        if (debug) {
            Log.d(TAG, "init " + initParams.channel + " in " + initParams.processName);
        }
    }

    public static synchronized void setEnabled(boolean on) {
        enabled = on;
    }

    public static synchronized UBCManager getManager(String channel) {
        if (!enabled || params == null || !params.channel.equals(channel)) {
            return null;
        }
        UBCManager manager = MANAGERS.get(channel);
        if (manager == null) {
            manager = new UBCManager(channel);
            MANAGERS.put(channel, manager);
        }
        return manager;
    }
}
