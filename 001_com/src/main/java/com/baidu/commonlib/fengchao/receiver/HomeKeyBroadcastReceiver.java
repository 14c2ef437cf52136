package com.baidu.commonlib.fengchao.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.dao.LogUtil;

/**
 * Registered by the main screen for "android.intent.action.CLOSE_SYSTEM_DIALOGS": notes when the
 * user leaves the app with the home key ("homekey") or opens the recent-apps list ("recentapps").
 */
public class HomeKeyBroadcastReceiver extends BroadcastReceiver {
    private static final String TAG = "HomeKeyBroadcastReceiver";
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";
    private static final String SYSTEM_DIALOG_REASON_RECENT_APPS = "recentapps";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null || !Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY);
        if (SYSTEM_DIALOG_REASON_HOME_KEY.equals(reason)) {
            LogUtil.I(TAG, "home key pressed");
        } else if (SYSTEM_DIALOG_REASON_RECENT_APPS.equals(reason)) {
            LogUtil.I(TAG, "recent apps opened");
        }
    }
}
