/*
 * Byte and service helpers: concatenating two arrays, reading a big-endian int, and checking
 * through ActivityManager whether a service class is running.
 */
package com.baidu.blink.utils;

import android.app.ActivityManager;
import android.content.Context;

import com.baidu.blink.application.BlinkApplication;

import java.util.List;

public class Utils {

    public static byte[] sumArray(byte[] first, byte[] second) {
        // Both arrays must be non-null; the result holds first, then second.
        byte[] sum = new byte[first.length + second.length];
        System.arraycopy(first, 0, sum, 0, first.length);
        System.arraycopy(second, 0, sum, first.length, second.length);
        return sum;
    }

    /** Big-endian, as the packet header writes its numbers. */
    public static int byteArray2Int(byte[] bytes) {
        // Reads only the first four bytes, which must exist. For example, 00 00 01 02 gives 258,
        // and a leading byte of 0x80 or more gives a negative int.
        return ((bytes[0] & 0xff) << 24) | ((bytes[1] & 0xff) << 16) | ((bytes[2] & 0xff) << 8) | (bytes[3] & 0xff);
    }

    public static boolean isServiceRunning(String className) {
        ActivityManager manager = (ActivityManager) BlinkApplication.context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(className)) {
                    return true;
                }
            }
        }
        return false;
    }
}
