/*
 * On every broadcast it receives, whatever its action, logs a heartbeat, records a stat event and
 * then cancels the keep-alive alarm.
 */
package com.baidu.melvilix.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;

public class MsgKeepAliveReceiver extends BroadcastReceiver {
    private static final String TAG = "MsgKeepAliveReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        LogUtil.I(TAG, "MSG_PULSE_RECEIVE");
        try {
            // The null check guards only the stat call; cancelKeepAlive uses the DataManager
            // context instead of the one passed in.
            if (context != null) {
                StatWrapper.onEvent(context, "Msg heart pulse received");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        cancelKeepAlive();
    }

    private void cancelKeepAlive() {
        try {
            AlarmManager alarmManager = (AlarmManager) DataManager.getInstance().getContext().getSystemService(Context.ALARM_SERVICE);
            // AlarmManager.cancel finds an alarm by matching intent, so this action must equal the
            // scheduled one. A failure here is only printed.
            Intent intent = new Intent("com.baidu.umbrella.constant.IntentConstant.ACTION_MSG_SERVICE_KEEP_ALIVE");
            PendingIntent pendingIntent =
                    PendingIntent.getBroadcast(DataManager.getInstance().getContext(), 0, intent, 0);
            alarmManager.cancel(pendingIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
