package com.baidu.melvilix.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.baidu.commonlib.melvilix.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reminder for a user who has not opened the app, reached as the system reaches it: a date
 * change broadcast to the receiver that UmbrellaApplication registers at start.
 */
@RunWith(RobolectricTestRunner.class)
public class SevenDayDelayReceiverTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private int notificationsAfterDateChange(Application app) {
        app.sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).size();
    }

    @Test
    public void dateChangeRemindsOncePerStageOfAbsence() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.saveSharedPreferencesValue(app, "app_last_launch_time",
                String.valueOf(System.currentTimeMillis() - 6 * DAY));
        assertEquals(1, notificationsAfterDateChange(app));

        // the same stage is not reminded again
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertEquals(0, notificationsAfterDateChange(app));
    }

    /** The reminder goes out on a channel that lets it show: importance NONE would block it. */
    @Test
    public void theReminderIsNotBlockedByItsChannel() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.saveSharedPreferencesValue(app, "app_last_launch_time",
                String.valueOf(System.currentTimeMillis() - 15 * DAY));
        assertEquals(1, notificationsAfterDateChange(app));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification reminder = shadowOf(manager).getAllNotifications().get(0);
        assertNotEquals(NotificationManager.IMPORTANCE_NONE,
                manager.getNotificationChannel(reminder.getChannelId()).getImportance());
    }
}
