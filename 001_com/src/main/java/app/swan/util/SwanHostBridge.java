/*
 * Host services the utilities rely on: error and info logging, int, long and boolean preference
 * reads with defaults, and posting named delayed tasks.
 */
package app.swan.util;

import androidx.annotation.NonNull;

import java.util.concurrent.TimeUnit;

public interface SwanHostBridge {
    void logError(String tag, String msg, Throwable throwable);

    void logInfo(String tag, String msg);

    int getInt(String pref, int defaultInt);

    void postDelayed(@NonNull Runnable command, @NonNull String name, long delay, @NonNull TimeUnit unit);

    long getLong(String pref, long defaultLong);

    boolean getBoolean(String pref, boolean defaultBoolean);
}
