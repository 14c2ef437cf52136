/*
 * Stand-in for the Baidu cloud push SDK class com.baidu.android.pushservice.PushManager (vendor
 * code, not served by any registry). Only the members the app calls. There is no cloud push
 * service here: starting work binds nothing, so no channel id is ever delivered and the bind type
 * stays 0.
 */
package com.baidu.android.pushservice;

import android.content.Context;

public class PushManager {

    public static void startWork(Context context, int loginType, String apiKey) {
    }

    public static void stopWork(Context context) {
    }

    public static int getBindType(Context context) {
        return 0;
    }

    public static void setPushLaunchTaskLevel(int level, Context context) {
    }

    public static void enableHuaweiProxy(Context context, boolean enable) {
    }

    public static void enableXiaomiProxy(Context context, boolean enable, String appId, String appKey) {
    }

    public static void enableOppoProxy(Context context, boolean enable, String appKey, String appSecret) {
    }

    public static void enableVivoProxy(Context context, boolean enable) {
    }
}
