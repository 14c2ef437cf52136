/*
 * Launches the app given by appId at path and reports the result to the OpenCallback.
 */
package app.scan;

import android.content.Context;

import router.OpenCallback;

public interface AppLauncher {
    public void launch(Context context, String appId, String path, OpenCallback callback);
}
