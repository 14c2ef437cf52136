/*
 * Stand-in for com.baidu.android.build.BuildConstants of Baidu's Android build library (vendor
 * code, not served by any registry). Only the member the app reads: whether the device runs
 * Android 6.0 (API 23, runtime permissions) or later.
 */
package com.baidu.android.build;

import android.os.Build;

public class BuildConstants {

    public static final boolean UP_23_M = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
}
