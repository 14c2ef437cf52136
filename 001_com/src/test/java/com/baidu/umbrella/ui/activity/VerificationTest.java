package com.baidu.umbrella.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The SMS second verification that a login answered with 195 opens: the phone number, then the
 * code. Both requests go to the sign-in stand-in, whose unsigned replies the app refuses, so each
 * step ends with the screen still open.
 */
@RunWith(RobolectricTestRunner.class)
public class VerificationTest {

    /** The stand-in; the login's state is set below, as far as a login answered with 195 leaves it. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession(false);

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // what a login answered with 195 leaves: the account and its session, not yet verified
        DataManager.getInstance().setUserName("seed_user");
        DataManager.getInstance().setUCID(630152L);
        UmbrellaApplication.SESSIONID = "seed-session-1";
    }

    @After
    public void tearDown() {
        // the screens opened here leave the app's activity stack, which outlives a test
        DataManager.getInstance().finishAllActivity();
    }

    /** Presses the screen's button and waits until its request has come back. */
    private static void submit(Activity screen) throws InterruptedException {
        screen.findViewById(R.id.bottom_confirm).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        assertTrue(waiting.isShowing());
        SearchAdsSession.until("the request came back", () -> !waiting.isShowing());
    }

    private static void type(Activity screen, int id, String text) {
        ((EditTextWithDelBt) screen.findViewById(id)).mEditText.setText(text);
    }

    @Test
    public void phoneThenCodeEachEndAtTheSignInCheck() throws Exception {
        Intent fromWelcome = new Intent().setClassName(app, "com.baidu.umbrella.ui.activity.VerificationFirstView")
                .putExtra("isLogout", false);
        VerificationFirstView first = Robolectric.buildActivity(VerificationFirstView.class, fromWelcome).setup().get();
        type(first, R.id.cellEt, "13800138000");
        submit(first);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(first.isFinishing());

        // the older copy that the native login screen opens, with the same extra
        com.baidu.melvilix.mobile.ui.VerificationFirstView fromLoginView = Robolectric.buildActivity(
                com.baidu.melvilix.mobile.ui.VerificationFirstView.class,
                new Intent(app, com.baidu.melvilix.mobile.ui.VerificationFirstView.class).putExtra("isLogout", false))
                .setup().get();
        type(fromLoginView, R.id.cellEt, "13800138000");
        submit(fromLoginView);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(fromLoginView.isFinishing());

        // the step that a sent code opens, with the number it was sent to
        Intent sent = new Intent(app, VerificationSecondView.class).putExtra("cellNum", "13800138000")
                .putExtra("isLogout", false);
        VerificationSecondView second = Robolectric.buildActivity(VerificationSecondView.class, sent).setup().get();
        assertEquals("请输入手机138****8000收到的短信验证码", ((TextView) second.findViewById(R.id.description)).getText());
        type(second, R.id.identify_code, "123456");
        submit(second);
        assertNull(shadowOf(app).getNextStartedActivity());
        assertFalse(second.isFinishing());
    }

    @Test
    public void fieldsOfTheWrongLengthAreRefusedOnTheScreen() {
        VerificationFirstView first = Robolectric.buildActivity(VerificationFirstView.class).setup().get();
        type(first, R.id.cellEt, "1380013800");
        first.findViewById(R.id.bottom_confirm).performClick();
        assertEquals(first.getString(R.string.put_in_legal_cell_num_error), ShadowToast.getTextOfLatestToast());

        VerificationSecondView second = Robolectric.buildActivity(VerificationSecondView.class,
                new Intent(app, VerificationSecondView.class).putExtra("cellNum", "13800138000")).setup().get();
        type(second, R.id.identify_code, "12345");
        second.findViewById(R.id.bottom_confirm).performClick();
        assertEquals(second.getString(R.string.verification_code_error), ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }

    @Test
    public void aFinishedCodeCountdownLetsTheNumberBeSentAgain() {
        // the code step reports 60 once its countdown is over; the number is then typed again
        Intent over = new Intent().putExtra("time", 60);
        VerificationFirstView first = Robolectric.buildActivity(VerificationFirstView.class).setup().get();
        first.onActivityResult(0, Activity.RESULT_OK, over);
        type(first, R.id.cellEt, "");
        type(first, R.id.cellEt, "13800138000");
        assertTrue(first.findViewById(R.id.bottom_confirm).isClickable());

        com.baidu.melvilix.mobile.ui.VerificationFirstView older = Robolectric.buildActivity(
                com.baidu.melvilix.mobile.ui.VerificationFirstView.class).setup().get();
        older.onActivityResult(0, Activity.RESULT_OK, over);
        type(older, R.id.cellEt, "");
        type(older, R.id.cellEt, "13800138000");
        assertTrue(older.findViewById(R.id.bottom_confirm).isClickable());
    }
}
