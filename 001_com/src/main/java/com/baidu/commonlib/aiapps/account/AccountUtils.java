/*
 * Hashes the device's ANDROID_ID with MD5Util and returns the hash upper-cased.
 */
package com.baidu.commonlib.aiapps.account;

import android.content.Context;
import android.provider.Settings;

import com.baidu.commonlib.melvilix.util.MD5Util;

/**
 * 设备标识（请求头 APPDEVICEID）。只由 ANDROID_ID 算出，任何进程取到的值都相同。
 */
public class AccountUtils {

    public static String getCuidAnyProcess(Context context) {
        String androidId = context == null ? null
                : Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null context or a missing ANDROID_ID hashes the empty string instead.
        String md5 = MD5Util.getMD5(androidId == null ? "" : androidId);
        // If MD5Util returns null, the result is "".
        return md5 == null ? "" : md5.toUpperCase();
    }
}
