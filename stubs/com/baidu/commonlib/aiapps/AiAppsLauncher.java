/*
 * Stand-in for the launcher of the Baidu Swan mini-app runtime (vendor SDK glue, not served by any
 * registry). Only the members the app calls. The runtime is not part of this build, so no
 * mini-app can be opened: a launch is logged and nothing starts.
 */
package com.baidu.commonlib.aiapps;

import android.util.Log;

public class AiAppsLauncher {
    private static final String TAG = "AiAppsLauncher";
    private static final String FC_SWAN_SCHEME = "fcapp://swan/";

    public static void launch(String scheme) {
        Log.w(TAG, "mini-app runtime not available, not launched: " + scheme);
    }

    public static void launchFcSwan(String appPath) {
        launch(FC_SWAN_SCHEME + appPath);
    }
}
