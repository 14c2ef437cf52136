package com.baidu.umbrella.ui.activity.main;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.fragment.main.AccountMainFragment;
import com.baidu.umbrella.ui.fragment.main.HomeMainFragment;
import com.baidu.umbrella.ui.fragment.main.ManageFragment;
import com.baidu.umbrella.ui.fragment.main.MessageNewMainFragment;

import java.time.Duration;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The main screen behind the login: it opens on the home tab, and each tab of the bottom
 * navigation shows its own fragment and hides the others.
 */
@RunWith(RobolectricTestRunner.class)
public class UmbrellaMainActivityTest {

    /** The stand-in, and the state a finished login leaves for its seed account. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** Background work the main screen began finishes within this test, not in the next one. */
    @After
    public void drainBackgroundWork() throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 100 && pool.getActiveCount() > 0; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Fragment shown(UmbrellaMainActivity activity) {
        Fragment visible = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            // A tab sits in the tabs' container; headless fragments (Glide's request manager, added
            // once the home loads its tiles' icons) have no container id.
            if (f.isAdded() && !f.isHidden() && f.getId() != 0) {
                assertTrue("two tabs show at once", visible == null);
                visible = f;
            }
        }
        assertNotNull("no tab shows", visible);
        assertNotNull(visible.getView());
        return visible;
    }

    private static Fragment tap(UmbrellaMainActivity activity, int tabId) {
        activity.findViewById(tabId).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        return shown(activity);
    }

    @Test
    public void eachTabShowsItsFragment() {
        UmbrellaMainActivity activity = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        assertFalse(activity.isFinishing());
        assertTrue(activity.findViewById(R.id.indicator).getVisibility() == View.VISIBLE);
        assertTrue(shown(activity) instanceof HomeMainFragment);
        assertTrue(tap(activity, R.id.nv_statement_layout) instanceof ManageFragment);
        assertTrue(tap(activity, R.id.nv_message_layout) instanceof MessageNewMainFragment);
        assertTrue(tap(activity, R.id.nv_account_layout) instanceof AccountMainFragment);
        assertTrue(tap(activity, R.id.nv_home_layout) instanceof HomeMainFragment);
    }

    @Test
    public void theAccountTabsCustomerServiceRowOffersTheConsultantsNumber() {
        UmbrellaMainActivity activity = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        AccountMainFragment account = (AccountMainFragment) tap(activity, R.id.nv_account_layout);
        SearchAdsSession.until("the account info loaded", () -> account.customerServiceLayout.getVisibility() == View.VISIBLE
                && com.baidu.commonlib.umbrella.controller.HomePageDataManager.getInstance().getAccountInfo() != null);
        account.customerServiceLayout.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        // The seed's consultant's cellphone, 0105501188, grouped 3-3-4.
        assertTrue(SearchAdsSession.shows(dialog.getWindow().getDecorView(), "010 550 1188"));
    }
}
