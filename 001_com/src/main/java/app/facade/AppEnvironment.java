/*
 * Contract for querying the host environment (app id, flags, install state, version, foreground,
 * mode, scale, memory, uid, debug) plus five int status codes, 0 through 4.
 */
package app.facade;

import android.content.Context;

public interface AppEnvironment {

    int STATUS_NONE = 0;
    int STATUS_LOADING = 1;
    int STATUS_READY = 2;
    int STATUS_ERROR = 3;
    int STATUS_CLOSED = 4;

    String getAppId();

    boolean checkFlag(String flag, boolean defaultValue);

    boolean isInstalled(Context context);

    int getVersionCode(Context context);

    boolean isForeground();

    int getMode(boolean checkFlags);

    float getScale();

    boolean isLowMemory();

    int getUid();

    boolean isDebug();
}
