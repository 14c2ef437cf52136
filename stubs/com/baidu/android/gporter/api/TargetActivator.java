/*
 * Stand-in for the GPT plugin host's com.baidu.android.gporter.api.TargetActivator (vendor code,
 * not served by any registry). Only the member the app calls. It asks for the installed plugin's
 * first activity, as named in the plugin's apk; there is no plugin runtime here to load the
 * plugin's code into, so outside a test nothing answers that start (logged).
 */
package com.baidu.android.gporter.api;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.baidu.android.gporter.pm.GPTPackageInfo;
import com.baidu.android.gporter.pm.GPTPackageManager;

public class TargetActivator {

    public static void loadTargetAndRun(Context context, String packageName) {
        GPTPackageInfo plugin = GPTPackageManager.getInstance(context).getPackageInfo(packageName);
        PackageInfo apk = plugin == null ? null
                : context.getPackageManager().getPackageArchiveInfo(plugin.srcApkPath, PackageManager.GET_ACTIVITIES);
        if (apk == null || apk.activities == null || apk.activities.length == 0) {
            Log.w("TargetActivator", "no activity in plugin: " + packageName);
            return;
        }
        Intent intent = new Intent().setClassName(packageName, apk.activities[0].name);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w("TargetActivator", "no plugin runtime, not run: " + packageName);
        }
    }
}
