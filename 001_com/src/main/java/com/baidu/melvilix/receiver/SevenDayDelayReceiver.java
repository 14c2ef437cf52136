package com.baidu.melvilix.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.NotifyWrapper;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.WelcomeActivity;

/**
 * Reminds a user who has not opened the app for a while. On a date change, at boot and on
 * UmbrellaApplication.SEVEN_DAY_UNLAUNCH_ACTION it compares "app_last_launch_time" (saved by the
 * welcome page) with now, and posts one notification per stage (5, 14, 30 days). The stage
 * already notified is kept in "app_unlaunch_seven_days_notificationed", which the welcome page
 * resets to "0". A tap opens the welcome page with KEY_SEVENDAYS_TYPE_TRACKER for the push log.
 */
public class SevenDayDelayReceiver extends BroadcastReceiver {
    private static final String TAG = "SevenDayDelayReceiver";
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final int UNLAUNCH_NOTIFY_ID = 7;
    // Longest stage first, so a long absence is reported under its own stage.
    private static final String[] DAYS_TYPES = {Constants.APP_UNLAUNCH_DAYS_TYPE_THIRTY,
            Constants.APP_UNLAUNCH_DAYS_TYPE_FOURTEEN, Constants.APP_UNLAUNCH_DAYS_TYPE_FIVE};

    @Override
    public void onReceive(Context context, Intent intent) {
        String lastLaunch = Utils.getSharedPreferencesValue(context, "app_last_launch_time");
        if (TextUtils.isEmpty(lastLaunch)) {
            return;
        }
        long days;
        try {
            days = (System.currentTimeMillis() - Long.parseLong(lastLaunch)) / DAY_MILLIS;
        } catch (NumberFormatException e) {
            return;
        }
        String notified = Utils.getSharedPreferencesValue(context,
                "app_unlaunch_seven_days_notificationed");
        for (String type : DAYS_TYPES) {
            if (days >= Long.parseLong(type)) {
                if (!type.equals(notified)) {
                    LogUtil.D(TAG, "app unlaunched for " + days + " days, notify type " + type);
                    notifyUnlaunch(context, type);
                    Utils.saveSharedPreferencesValue(context,
                            "app_unlaunch_seven_days_notificationed", type);
                }
                return;
            }
        }
    }

    private void notifyUnlaunch(Context context, String type) {
        Intent launch = new Intent(context, WelcomeActivity.class);
        launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        launch.putExtra("KEY_SEVENDAYS_TYPE_TRACKER", "appUnlaunchDays:" + type);
        NotifyWrapper.getInstance(context).notify(new NotifyWrapper.Config()
                .setNotifyId(UNLAUNCH_NOTIFY_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTitle(context.getString(R.string.app_name))
                .setContent(context.getString(R.string.app_unlaunch_notification_content))
                .setIntent(launch));
    }
}
