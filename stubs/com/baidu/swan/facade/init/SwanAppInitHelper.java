/*
 * Stand-in for the entry point of the Baidu Swan mini-app runtime (vendor SDK, not served by any
 * registry). Only the members the app calls. The runtime itself is not here, so there is nothing
 * to initialise: the calls start nothing.
 */
package com.baidu.swan.facade.init;

import android.app.Application;

public class SwanAppInitHelper {

    public static void initContext(Application application) {
    }

    public static void initModules(Application application, boolean isMainProcess) {
    }
}
