package com.baidu.commonlib.melvilix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataManagerTest {

    public static class HomeScreen extends Activity {
    }

    public static class DetailScreen extends Activity {
    }

    private Application app;
    private DataManager dataManager;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        dataManager = DataManager.getInstance();
        dataManager.init(app, false);
        dataManager.finishAllActivity();
        UmbrellaApplication.USERNAME = null;
        UmbrellaApplication.UCID = 0L;
    }

    private ActivityController<? extends Activity> open(Class<? extends Activity> type) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type).create().start().resume();
        dataManager.pushActivity(controller.get());
        return controller;
    }

    private void pause(ActivityController<? extends Activity> controller) {
        controller.pause();
        dataManager.popActivity(controller.get());
    }

    @Test
    public void pausedActivityStaysInStackAndFinishedOneLeavesIt() {
        ActivityController<? extends Activity> home = open(HomeScreen.class);
        pause(home);
        ActivityController<? extends Activity> detail = open(DetailScreen.class);
        assertSame(detail.get(), DataManager.getTopActivity());
        assertTrue(DataManager.isTopActivy(DetailScreen.class.getName()));

        detail.get().finish();
        pause(detail);
        assertSame(home.get(), DataManager.getTopActivity());
        assertTrue(dataManager.isTopActivity(home.get()));
    }

    @Test
    public void finishActivityExceptCurrentClosesTheOthers() {
        ActivityController<? extends Activity> home = open(HomeScreen.class);
        pause(home);
        ActivityController<? extends Activity> detail = open(DetailScreen.class);

        dataManager.finishActivityExceptCurrent(detail.get());

        assertTrue(home.get().isFinishing());
        assertFalse(detail.get().isFinishing());
        assertSame(detail.get(), DataManager.getTopActivity());
    }

    @Test
    public void popAndFinishActivityClosesOnlyThatClass() {
        ActivityController<? extends Activity> home = open(HomeScreen.class);
        pause(home);
        ActivityController<? extends Activity> detail = open(DetailScreen.class);

        dataManager.popAndFinishActivity(HomeScreen.class.getName());

        assertTrue(home.get().isFinishing());
        assertFalse(detail.get().isFinishing());
    }

    @Test
    public void savedLoginIsRestoredOnlyWhenNotLoggedOut() {
        SharePreferencesUtil.putString(app, "account_key", "alice");
        SharePreferencesUtil.putString(app, "ucid_key", "42");
        SharePreferencesUtil.putString(app, "islogout", "true");
        dataManager.init(app, true);
        assertNull(dataManager.getUserName());

        SharePreferencesUtil.putString(app, "islogout", "false");
        dataManager.init(app, true);
        assertEquals("alice", dataManager.getUserName());
        assertEquals(42L, dataManager.getUCID());
    }

    @Test
    public void logoutClearsSessionClosesScreensAndOpensLogin() {
        ActivityController<? extends Activity> home = open(HomeScreen.class);
        dataManager.setUserName("alice");
        dataManager.setUCID(42L);
        dataManager.setTargetUserName("sub");
        SharePreferencesUtil.putString(app, "islogout", "false");

        dataManager.logout();

        assertNull(dataManager.getUserName());
        assertEquals(0L, dataManager.getUCID());
        assertNull(dataManager.getTargetUserName());
        assertEquals("true", SharePreferencesUtil.getString(app, "islogout", null));
        assertTrue(home.get().isFinishing());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("key_intent_is_from_logout", false));
    }

    @Test
    public void requestBodyUsesSubAccountOnlyWhileOneIsChosen() {
        dataManager.setUCID(1L);
        dataManager.setSubAcountUcid(2L);
        dataManager.setTargetUserName("");
        assertEquals(1L, dataManager.getUidShouldBeInRequestBody());
        dataManager.setTargetUserName("sub");
        assertEquals(2L, dataManager.getUidShouldBeInRequestBody());
    }
}
