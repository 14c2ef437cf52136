package com.baidu.commonlib.util;

import android.content.Context;

import java.io.File;

/**
 * Tells whether the device is rooted: an su binary or a superuser app is present.
 */
public class RootChecker {
    private static final String[] ROOT_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/su/bin/su",
            "/system/sd/xbin/su", "/data/local/xbin/su", "/data/local/bin/su",
            "/system/app/Superuser.apk"
    };

    public static boolean isDeviceRooted(Context context) {
        for (String path : ROOT_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
