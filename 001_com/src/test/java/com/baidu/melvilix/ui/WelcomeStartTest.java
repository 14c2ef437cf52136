/*
 * Drives the app's first start under Robolectric: the launcher activity is built, the main looper
 * is advanced past its delay, and each started intent is read from the application shadow to
 * follow the chain of screens. The SearchAdsSession rule, built with false, supplies the server
 * replies with no session in place. The helpers take intents off one started-activity queue that
 * the application shadow shares across a test, so each expected intent must be consumed before the
 * next one is checked. agreedEarlier seeds permissions, preferences, label and saved version so
 * WelcomeActivity takes a returning-user branch, and the @After hook waits for AsyncTask work so
 * it cannot spill into the next test.
 */
package com.baidu.melvilix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.melvilix.widget.ScrollLayout;
import com.baidu.umbrella.ui.activity.AgreeActivity;
import com.baidu.umbrella.ui.activity.LearnActivity;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: the manifest's Application runs, the launcher shows the welcome screen and, after
 * its delay, hands over to the next screen; on the first run that is the agreement, then the
 * guide, then the login screen.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeStartTest {

    /** The server stand-in, with no session: nobody has logged in yet. */
    @Rule
    public SearchAdsSession server = new SearchAdsSession(false);

    /**
     * Advances the main looper's clock by two seconds so the welcome screen's delayed hand-over
     * runs, then takes the first started intent from the application's queue. The welcome must
     * also be finishing, so a hand-over that leaves it on the back stack fails here. If the delay
     * grows past two seconds, no intent is queued yet and the assertNotNull message fires.
     */
    private Intent nextScreenAfterWelcome(WelcomeActivity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the welcome screen started no next screen", next);
        assertTrue(activity.isFinishing());
        return next;
    }

    /** The agreement screen stays: it is not finishing and did not open the guide. */
    private static void stays(android.app.Activity screen) {
        // idle() runs only tasks already due and does not advance the clock, so work posted by the
        // click handlers runs before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.isFinishing());
        // Drains every intent started so far, not just the first, so a guide start queued behind
        // another start is still caught; the queue is left empty for the next step.
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            assertFalse(LearnActivity.class.getName().equals(i.getComponent().getClassName()));
        }
    }

    /** Background work the start began finishes within its own test, not in the next one. */
    @After
    public void drainBackgroundWork() throws InterruptedException {
        // Reads the active count of the shared AsyncTask pool; at most 100 polls of 50 ms each, so
        // this waits about five seconds and then carries on without failing.
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 100 && pool.getActiveCount() > 0; i++) {
            Thread.sleep(50);
        }
        // Runs the results those tasks posted back to the main looper, so their callbacks land
        // inside this test.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Unlike nextScreenAfterWelcome, this does not advance the clock and does not check finishing;
     * callers assert finishing themselves where it matters.
     */
    private static Intent nextScreen(android.app.Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        return next;
    }

    @Test
    public void firstRunGoesWelcomeAgreementGuideLogin() throws InterruptedException {
        // setup() runs create, start and resume, so the welcome layout is inflated and its delayed
        // hand-over is scheduled but has not run yet.
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        // Shows that Robolectric instantiated the manifest's application class rather than a plain
        // Application.
        assertTrue(RuntimeEnvironment.getApplication() instanceof UmbrellaApplication);
        View welcome = activity.findViewById(R.id.container_normal);
        assertNotNull(welcome);
        assertEquals(View.VISIBLE, welcome.getVisibility());

        // With nothing saved yet, the hand-over targets the agreement screen.
        Intent toAgreement = nextScreenAfterWelcome(activity);
        assertEquals(AgreeActivity.class.getName(), toAgreement.getComponent().getClassName());
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class, toAgreement).setup().get();
        // The welcome's calls before any login (its settings) are answered: no login screen over the agreement.
        assertNull(SearchAdsSession.once(3000, () -> {
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Each poll takes one intent off the queue; a start of any screen other than login is
            // dropped rather than kept for later checks.
            return next != null && next.getComponent().getClassName().endsWith(".LoginActivity") ? next : null;
        }));
        CheckBox use = agree.findViewById(R.id.agree_use);
        CheckBox privacy = agree.findViewById(R.id.agree_ysqx);
        Button commit = agree.findViewById(R.id.agree_commit);
        // The labels are compared as literal text, so a change to their string resources breaks
        // these checks.
        assertEquals("用户协议", use.getText().toString());
        assertEquals("隐私协议", privacy.getText().toString());
        assertEquals("同意", commit.getText().toString());

        // Commit with neither box ticked: a toast appears and nothing is opened.
        commit.performClick();
        assertEquals("请同意所有协议", ShadowToast.getTextOfLatestToast());
        stays(agree);
        // One of the two boxes ticked is still not enough; the screen stays, and no toast text is
        // asserted for this case.
        use.performClick();
        commit.performClick();
        stays(agree);

        // Only with both boxes ticked does commit open the guide.
        privacy.performClick();
        commit.performClick();
        Intent toGuide = nextScreen(agree);
        assertTrue(agree.isFinishing());
        assertEquals(LearnActivity.class.getName(), toGuide.getComponent().getClassName());

        LearnActivity guide = Robolectric.buildActivity(LearnActivity.class, toGuide).setup().get();
        // guide_login leaves the guide at once, without paging through its screens.
        guide.findViewById(R.id.guide_login).performClick();
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity",
                nextScreen(guide).getComponent().getClassName());
        // Agreeing and leaving the guide saves label "1", the same value agreedEarlier writes for
        // a returning user.
        assertEquals("1", ConstantFunctions.getLabel(RuntimeEnvironment.getApplication()));
    }

    @Test
    public void cancellingTheAgreementLeavesAndTheGuideLogsInPastItsThirdScreen() {
        Application app = RuntimeEnvironment.getApplication();
        // Built without the welcome's intent; the agreement screen does not need one to show its
        // buttons.
        AgreeActivity agree = Robolectric.buildActivity(AgreeActivity.class).setup().get();
        agree.findViewById(R.id.agree_cancle).performClick();
        assertEquals("同意所有协议才可以使用示例app哦", ShadowToast.getTextOfLatestToast());
        // Cancel finishes the screen and starts nothing, so the app closes.
        assertTrue(agree.isFinishing());
        assertNull(shadowOf(app).getNextStartedActivity());

        LearnActivity guide = Robolectric.buildActivity(LearnActivity.class).setup().get();
        ScrollLayout screens = guide.findViewById(R.id.scroll_layout);
        View dots = guide.findViewById(R.id.ll_dots);
        // each fling to the next screen, as the guide's touch handling asks for it
        screens.snapToScreen(1);
        // snapToScreen is called directly, one screen at a time, in place of touch events.
        screens.snapToScreen(2);
        assertEquals(2, screens.getCurScreen());
        // On the third screen (index 2) the dot indicator is hidden, but the guide has not
        // navigated yet.
        assertEquals(View.GONE, dots.getVisibility());
        assertNull(shadowOf(app).getNextStartedActivity());

        // Snapping past index 2 starts the login screen and saves the same label as the login
        // button does.
        screens.snapToScreen(3);
        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity", nextScreen(guide).getComponent().getClassName());
        assertEquals("1", ConstantFunctions.getLabel(app));
    }

    /**
     * Seeds the state of a user who agreed on an earlier start: storage permissions granted, the
     * preference keyed by device uuid plus permission name set to false, label "1", and the given
     * saved version, which decides between guide and login.
     */
    private void agreedEarlier(String savedVersion) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the storage permission tip was already shown on an earlier start
        SharePreferencesUtil.putBoolean(app,
                Utils.getUuid(app) + Manifest.permission.READ_EXTERNAL_STORAGE, false);
        ConstantFunctions.saveLabel(app, "1");
        ConstantFunctions.saveVersion(app, savedVersion);
    }

    @Test
    public void agreedUserOnNewVersionGoesToGuide() {
        // A saved version that differs from the installed one sends an agreed user through the
        // guide again.
        agreedEarlier("0.0.1-old");

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals("com.baidu.umbrella.ui.activity.LearnActivity",
                nextScreenAfterWelcome(activity).getComponent().getClassName());
    }

    @Test
    public void agreedUserOnSameVersionWithoutSavedLoginGoesToLogin() {
        Application app = RuntimeEnvironment.getApplication();
        // The saved version equals the installed one, so the guide is skipped; since the rule
        // holds no session, the welcome hands over to login.
        agreedEarlier(ConfigEnvironAttributes.getAppVersionName(app));

        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();

        assertEquals("com.baidu.umbrella.ui.activity.LoginActivity",
                nextScreenAfterWelcome(activity).getComponent().getClassName());
    }
}
