package com.baidu.melvilix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.baidu.commonlib.fengchao.AppStatus;
import com.baidu.commonlib.melvilix.DataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Runs with the manifest's application, so its onCreate sets DataManager up. */
@RunWith(RobolectricTestRunner.class)
public class UmbrellaApplicationStateTest {

    @Test
    public void applicationStartInitialisesDataManager() {
        assertSame(RuntimeEnvironment.getApplication(), UmbrellaApplication.getInstance());
        assertSame(UmbrellaApplication.getInstance(), DataManager.getInstance().getContext());
    }

    @Test
    public void sessionSetThroughDataManagerIsReadThroughUmbrellaApplication() {
        DataManager.getInstance().setUserName("alice");
        DataManager.getInstance().setUCID(42L);
        DataManager.getInstance().setAppStatus(AppStatus.LOGIN_READLY);

        assertEquals("alice", UmbrellaApplication.USERNAME);
        assertEquals(42L, UmbrellaApplication.UCID);
        assertSame(UmbrellaApplication.AppStatus.LOGIN_READLY, UmbrellaApplication.APP_STATUS);
        assertTrue(UmbrellaApplication.isOnline());
    }

    @Test
    public void sessionSetThroughUmbrellaApplicationIsReadThroughDataManager() {
        UmbrellaApplication.USERNAME = "bob";
        UmbrellaApplication.UCID = 7L;
        UmbrellaApplication.SESSIONID = "st";
        UmbrellaApplication.APP_STATUS = UmbrellaApplication.AppStatus.OFFLINE;
        UmbrellaApplication.failedIntents.add(new Intent("failed"));

        assertEquals("bob", DataManager.getInstance().getUserName());
        assertEquals(7L, DataManager.getInstance().getUCID());
        assertEquals("st", DataManager.getInstance().getSessionID());
        assertSame(AppStatus.OFFLINE, DataManager.getInstance().getAppStatus());
        assertEquals("failed", DataManager.failedIntents.get(0).getAction());
        UmbrellaApplication.failedIntents.clear();
    }

    @Test
    public void activityRegisteredThroughUmbrellaApplicationIsDataManagersTop() {
        Activity activity = Robolectric.buildActivity(Activity.class).create().resume().get();
        UmbrellaApplication.getInstance().registerActivity(activity);

        assertSame(activity, DataManager.getTopActivity());
        assertSame(activity, UmbrellaApplication.getTopActivity());
        UmbrellaApplication.getInstance().finishAllActivity();
        assertTrue(activity.isFinishing());
    }
}
