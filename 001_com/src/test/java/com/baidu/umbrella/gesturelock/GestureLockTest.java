package com.baidu.umbrella.gesturelock;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.commonlib.umbrella.gesturelock.LockGesture;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.WelcomeActivity;
import com.baidu.melvilix.util.ConfigEnvironAttributes;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import poly.widget.touch.TouchTarget;

/**
 * The gesture lock: setting a pattern on the settings screen, and the unlock screen that the
 * welcome screen opens while the lock is on.
 */
@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

    /** The stand-in, and the state a finished login leaves for its seed account. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    private Application app;

    @Before
    public void app() {
        app = RuntimeEnvironment.getApplication();
    }

    /** The preferences outlive a test here: the lock is left off, with no reset pending. */
    @After
    public void lockOff() {
        // the screens opened here leave the app's activity stack, which outlives a test
        DataManager.getInstance().finishAllActivity();
        GestureSecurityManager.getInstance().enableLock("seed_user", false);
        GestureSecurityManager.getInstance().setResetGesture("seed_user", false);
    }

    /** A finger drawn over the pad through the given dots, then lifted. */
    private static void draw(GestureLockView pad, int... dots) {
        // The pad takes input again a second after the last gesture, on a timer of its own.
        until("the pad takes input again", () -> pad.touchEnabled);
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            TouchTarget dot = pad.dots[dots[i]];
            pad.dispatchTouchEvent(MotionEvent.obtain(now, now, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
                    dot.getX(), dot.getY(), 0));
        }
        TouchTarget last = pad.dots[dots[dots.length - 1]];
        pad.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, last.getX(), last.getY(), 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void patternIsSetAfterTwoMatchingDrawings() throws Exception {
        GestureLockSettingActivity screen = Robolectric.buildActivity(GestureLockSettingActivity.class).setup().get();
        GestureLockView pad = screen.findViewById(R.id.gesture_lock_setting_view);
        assertEquals(screen.getString(R.string.gesture_lock_setting_desc), text(screen, R.id.gesture_lock_setting_desc));

        draw(pad, 0, 1, 2);
        assertEquals(screen.getString(R.string.gesture_lock_setting_desc_connect_circle),
                text(screen, R.id.gesture_lock_setting_desc));

        draw(pad, 0, 4, 8, 5);
        assertEquals(screen.getString(R.string.gesture_lock_setting_desc_repeat_lock),
                text(screen, R.id.gesture_lock_setting_desc));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gesture_lock_setting_reset).getVisibility());
        screen.findViewById(R.id.gesture_lock_setting_reset).performClick();
        assertEquals(screen.getString(R.string.gesture_lock_setting_desc), text(screen, R.id.gesture_lock_setting_desc));

        draw(pad, 0, 1, 2, 5);
        draw(pad, 0, 1, 2, 4);
        assertEquals(screen.getString(R.string.gesture_lock_setting_desc_repeat_lock_fail),
                text(screen, R.id.gesture_lock_setting_desc));
        assertFalse(GestureSecurityManager.getInstance().isEnable("seed_user"));

        draw(pad, 0, 1, 2, 5);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gesture_lock_setting_success).getVisibility());
        assertTrue(GestureSecurityManager.getInstance().isEnable("seed_user"));
        assertEquals(0, GestureSecurityManager.getInstance().unLock("seed_user", LockGesture.fromString("0125")));
        // The screen closes on a timer of its own, after its success animation.
        until("the setting screen closed", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    /** The welcome screen of a saved login, with the lock on, opens the unlock screen first. */
    private UnlockGestureActivity unlockFromWelcome() {
        GestureSecurityManager.getInstance().saveGesture(LockGesture.fromString("0125"));
        Utils.saveSharedPreferencesValue(app, "save_pssword", "isChecked");
        ConstantFunctions.saveVersion(app, ConfigEnvironAttributes.getAppVersionName(app));
        // the storage permission was granted, and its tip shown, on an earlier start
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SharePreferencesUtil.putBoolean(app, Utils.getUuid(app) + Manifest.permission.READ_EXTERNAL_STORAGE, false);
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        ShadowActivity.IntentForResult next = shadowOf(welcome).getNextStartedActivityForResult();
        assertNotNull("the welcome screen opened nothing", next);
        assertEquals(UnlockGestureActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals("seed_user", next.intent.getStringExtra("account"));
        return Robolectric.buildActivity(UnlockGestureActivity.class, next.intent).setup().get();
    }

    @Test
    public void welcomeAsksForThePatternAndWrongOnesCountDown() throws Exception {
        UnlockGestureActivity screen = unlockFromWelcome();
        assertEquals("seed_user", text(screen, R.id.account_view));
        for (int left = 4; left >= 1; left--) {
            draw(screen.gestureLockView, 0, 3, 6, 7);
            assertEquals(String.format(screen.getString(R.string.pass_wrong_tips), String.valueOf(left)),
                    text(screen, R.id.pass_wrong_tips));
        }
        draw(screen.gestureLockView, 0, 3, 6, 7);
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.pass_wrong_tips).getVisibility());
        assertFalse(screen.isFinishing());

        draw(screen.gestureLockView, 0, 1, 2, 5);
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> "unlockGesture".equals(i.getAction())));
    }

    @Test
    public void forgottenPatternTurnsTheLockOffAndSwitchingAccountLogsOut() throws Exception {
        // as the login screen opens it for an account whose lock is on
        GestureSecurityManager.getInstance().saveGesture(LockGesture.fromString("0125"));
        UnlockGestureActivity screen = Robolectric.buildActivity(UnlockGestureActivity.class,
                new Intent(app, UnlockGestureActivity.class).putExtra("account", "seed_user")).setup().get();
        screen.findViewById(R.id.forget_gesture_pass).performClick();
        assertFalse(GestureSecurityManager.getInstance().isEnable("seed_user"));
        // The reset request's answer, on another thread, logs the account out.
        until("the account logged out", () -> "0".equals(Utils.getSharedPreferencesValue(app, "ucid_key")));
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", login.getComponent().getClassName());
        assertEquals("0", Utils.getSharedPreferencesValue(app, "ucid_key"));

        UnlockGestureActivity again = Robolectric.buildActivity(UnlockGestureActivity.class,
                new Intent(app, UnlockGestureActivity.class).putExtra("account", "seed_user")).setup().get();
        again.findViewById(R.id.change_other_account).performClick();
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity",
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        assertEquals("true", Utils.getSharedPreferencesValue(app, "islogout"));
    }

    /** Wrong tries on an account with nothing stored yet are counted under that account. */
    @Test
    public void wrongTriesCountForAnAccountWithNothingStored() {
        Utils.removeSharedPreferencesValue(app, "lock_gesture", "other_user");
        LockGesture wrong = LockGesture.fromString("0367");
        assertEquals(1, GestureSecurityManager.getInstance().unLock("other_user", wrong));
        assertEquals(2, GestureSecurityManager.getInstance().unLock("other_user", wrong));
        Utils.removeSharedPreferencesValue(app, "lock_gesture", "other_user");
    }

    /** The More screen shows the modify row while the user's stored lock is on. */
    @Test
    public void moreScreenShowsTheLockState() {
        org.robolectric.android.controller.ActivityController<com.baidu.melvilix.mobile.ui.MoreInformationView> more =
                Robolectric.buildActivity(com.baidu.melvilix.mobile.ui.MoreInformationView.class).setup();
        assertEquals(View.GONE, more.get().findViewById(R.id.modify_lock_gesture_layout).getVisibility());
        // A lock set, the screen shown again: the row to change it.
        GestureSecurityManager.getInstance().saveGesture(LockGesture.fromString("0125"));
        more.pause().resume();
        assertEquals(View.VISIBLE, more.get().findViewById(R.id.modify_lock_gesture_layout).getVisibility());
    }
}
