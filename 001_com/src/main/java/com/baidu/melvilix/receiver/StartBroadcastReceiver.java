/*
 * On the boot-completed broadcast, starts server push through MelviLixPushManager and then starts
 * HttpServerService; any other or null intent is ignored.
 */
package com.baidu.melvilix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.util.ServiceUtils;
import com.baidu.httpserver.HttpServerService;

public class StartBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "StartBroadcastReceiver";
    private final static String ACTION = "android.intent.action.BOOT_COMPLETED";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !ACTION.equals(intent.getAction())) {
            return;
        }
        MelviLixPushManager.getInstance().startServerPush();
        startHttpServer(context);
    }

    private void startHttpServer(Context context) {
        // The explicit class makes this intent target HttpServerService whatever its ACTION_RUN
        // action; ServiceUtils chooses how to start it.
        Intent intent = new Intent(Intent.ACTION_RUN);
        intent.setClass(context, HttpServerService.class);
        ServiceUtils.startServiceCompat(context, intent);
    }
}
