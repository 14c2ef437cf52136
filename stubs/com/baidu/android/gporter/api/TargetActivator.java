/*
 * Stand-in for the GPT plugin host's com.baidu.android.gporter.api.TargetActivator (vendor code,
 * not served by any registry). Only the member the app calls. There is no plugin runtime here to
 * load a plugin's code into, so a plugin is not run.
 */
package com.baidu.android.gporter.api;

import android.content.Context;
import android.util.Log;

public class TargetActivator {

    public static void loadTargetAndRun(Context context, String packageName) {
        Log.w("TargetActivator", "no plugin runtime, not run: " + packageName);
    }
}
