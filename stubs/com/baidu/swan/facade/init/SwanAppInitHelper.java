/*
 * Stand-in for the entry point of the Baidu Swan mini-app runtime (vendor SDK, not served by any
 * registry). Only the members the app calls. The runtime itself is not here, so there is nothing
 * to initialise: the calls start nothing; the helper keeps the application and whether the
 * modules were initialised.
 */
package com.baidu.swan.facade.init;

import android.app.Application;

public class SwanAppInitHelper {

    private static Application sApplication;
    private static boolean sInitModules;

    public static void initContext(Application application) {
        sApplication = application;
    }

    public static void initModules(Application application, boolean isMainProcess) {
        sApplication = application;
        sInitModules = true;
    }

    public static boolean isInitModules() {
        return sInitModules;
    }

    public static void tryInitModules() {
        if (sApplication != null) {
            initModules(sApplication, true);
        }
    }
}
