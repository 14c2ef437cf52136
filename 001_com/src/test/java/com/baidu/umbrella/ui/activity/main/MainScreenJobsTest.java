/*
 * Drives the main activity under Robolectric with the session rule in place. One test waits for
 * the message tab's badge, opens that tab and checks that a fresh launch keeps the badge gone. One
 * starts the screen from a notification intent and checks the page it forwards to. One presses
 * back twice. Each test builds its own activity, and main-looper idling lets queued work run
 * before each check.
 */
package com.baidu.umbrella.ui.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;

import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.ActivityAreaActivity;
import com.baidu.umbrella.ui.navigation.NavigationView;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The main screen's own work: the message tab's badge, a notification's page, leaving it. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest {

    /**
     * Public, as JUnit requires of rule fields; the rule is applied before each test body runs.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void messageBadgeShowsTheStandInsNewMessagesUntilTheTabIsOpened() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        NavigationView bar = main.findViewById(R.id.indicator);
        View badge = bar.getMessageBadge();
        // The badge is set by work that finishes after setup, so the test waits on it rather than
        // asserting straight after building the activity.
        SearchAdsSession.until("the message badge", () -> badge.getVisibility() == View.VISIBLE);
        // Height is taken while the badge shows, so the later comparison proves that hiding it
        // leaves the bar's height unchanged.
        int barHeight = bar.getHeight();
        // The seed's unread messages: one in the account categories, one in the search-ads ones.
        assertEquals(1, ProductMessageManager.getMessageByProductBeanByCategories(
                ProductMessageManager.CATEGORIES_ACCOUNT).getUnreadCount().intValue());
        assertEquals(1, ProductMessageManager.getMessageByProductBeanByCategories(
                ProductMessageManager.CATEGORIES_MELVILIX).getUnreadCount().intValue());

        main.findViewById(R.id.nv_message_layout).performClick();
        // Running the queued main-looper tasks lets the click's handling finish before the badge
        // is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, badge.getVisibility());
        // The badge sits on its tab: shown or gone, the bar keeps its height and the tabs their room.
        assertEquals(barHeight, bar.getHeight());

        // Opened again, with the same messages on the server: nothing new since the tab was seen.
        UmbrellaMainActivity again = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        // A second activity over the same server data; one second of idled main-looper time lets
        // its message load run, and the badge must still be gone because the tab was already
        // opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, ((NavigationView) again.findViewById(R.id.indicator)).getMessageBadge().getVisibility());
    }

    @Test
    public void aNotificationsPageExtraOpensThatPageWithTheNotificationsExtras() {
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), UmbrellaMainActivity.class);
        // The page is named by its fully qualified class name, and the started intent's component
        // is compared against that same string below.
        fromNotification.putExtra("KEY_NOTIFICATION_PAGE", ActivityAreaActivity.class.getName());
        // The 0 default in the read below makes a dropped extra fail, since the value sent is 1.
        fromNotification.putExtra("page_index", 1);

        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class, fromNotification).setup().get();

        // Robolectric records activities that an activity starts instead of creating them; the
        // first one recorded must be the notification's page.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityAreaActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(1, page.getIntExtra("page_index", 0));
        // The forwarded intent itself is passed on, so the page is opened with exactly the extras
        // the main screen sent.
        SearchAdsSession.open(ActivityAreaActivity.class, page);
    }

    @Test
    public void backOnceWarnsAndBackAgainLeaves() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();

        // onKeyDown is called directly rather than dispatched through the window, so only the
        // activity's own back handling is exercised.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.main_retry_logout), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());

        // Nothing between the two presses moves the clock, so they count as back to back; the
        // second sets the global DataManager.isAppClosed flag, which the test reads.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertTrue(DataManager.isAppClosed);
    }
}
