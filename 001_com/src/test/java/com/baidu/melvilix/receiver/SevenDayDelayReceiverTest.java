package com.baidu.melvilix.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.baidu.commonlib.melvilix.util.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The reminder for a user who has not opened the app: one notification per absence stage.
 */
@RunWith(RobolectricTestRunner.class)
public class SevenDayDelayReceiverTest {
    private static final long DAY = 24L * 60 * 60 * 1000;

    private int dateChanged(Application app) {
        new SevenDayDelayReceiver().onReceive(app, new Intent(Intent.ACTION_DATE_CHANGED));
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        return shadowOf(nm).size();
    }

    @Test
    public void remindsOncePerStageOfAbsence() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.saveSharedPreferencesValue(app, "app_last_launch_time",
                String.valueOf(System.currentTimeMillis() - 3 * DAY));
        assertEquals(0, dateChanged(app));

        Utils.saveSharedPreferencesValue(app, "app_last_launch_time",
                String.valueOf(System.currentTimeMillis() - 6 * DAY));
        assertEquals(1, dateChanged(app));
        assertEquals("5", Utils.getSharedPreferencesValue(app, "app_unlaunch_seven_days_notificationed"));

        // the same stage is not reminded again
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        assertEquals(0, dateChanged(app));
    }
}
