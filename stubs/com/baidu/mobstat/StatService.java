/*
 * Stand-in for com.baidu.mobstat.StatService of the Baidu mobile statistics SDK (vendor code, not
 * served by any registry). Only the members the app calls. No statistics server is reached from
 * here, so events and page visits are not sent anywhere.
 */
package com.baidu.mobstat;

import android.content.Context;

public class StatService {

    public static void setOn(Context context, int exceptionType) {
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
    }

    public static void setUserId(Context context, String userId) {
    }

    public static void setCrashExtraInfo(String info) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onEvent(Context context, String eventId, String label, int acc) {
    }
}
