/*
 * Starts services in a way that fits the running Android version and lets a started service move
 * itself to the foreground. On Android O and later the compat starters call
 * startForegroundService, so the started service is expected to call startForegroundForO soon
 * after it starts; that method posts a silent notification for this purpose.
 */
package com.baidu.commonlib.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class ServiceUtils {

    /**
     * Unlike the Intent overload, this one lets any exception from starting the service reach the
     * caller.
     */
    public static ComponentName startServiceCompat(Context context, Class cls) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return context.startForegroundService(new Intent(context, cls));
        } else {
            return context.startService(new Intent(context, cls));
        }
    }

    /**
     * Any exception from the start call is caught and printed, and the method then returns null,
     * so a null result can mean a failure as well as a null return from the platform call itself.
     */
    public static ComponentName startServiceCompat(Context context, Intent service) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return context.startForegroundService(service);
            } else {
                return context.startService(service);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void startForegroundForO(Service thisservice) {
        if(thisservice == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String CHANNEL_ONE_ID = "channel_service_id";
            String CHANNEL_ONE_NAME = "百度营销服务";
            NotificationChannel notificationChannel = null;
            NotificationManager manager = (NotificationManager) thisservice.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // IMPORTANCE_NONE, together with the disabled vibration, lights and sound below, keeps
            // this channel from disturbing the user.
            notificationChannel = new NotificationChannel(CHANNEL_ONE_ID, CHANNEL_ONE_NAME, NotificationManager.IMPORTANCE_NONE);
            notificationChannel.enableVibration(false);
            notificationChannel.enableLights(false);

            notificationChannel.setSound(null, null);
            manager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(thisservice.getApplicationContext(), CHANNEL_ONE_ID)
                    .build();
            // Uses the fixed notification id 1, which is non-zero as startForeground requires;
            // every service that goes through this helper shares that id.
            thisservice.startForeground(1, notification);
        }
    }

    /**
     * Always uses plain startService, whatever the Android version.
     */
    public static ComponentName startBackgroundService(Context context, Class cls) {
        return context.startService(new Intent(context, cls));
    }

    public static ComponentName startBackgroundService(Context context, Intent service) {
        return context.startService(service);
    }
}
