/*
 * Drives the message centre's screens under Robolectric the way a user would: screens open through
 * SearchAdsSession.open, asynchronous loads are awaited with SearchAdsSession.until, and a screen
 * started for a result gets that result back by hand through receiveResult. The settings tests use
 * pick to move an hour from the picker back to the settings screen, then reopen the settings with
 * the same intent to show that the hours were kept. The list tests find rows by message id with
 * listed and feed the edit screen's result back into the list. The activity stack in DataManager
 * and the counts that ProductMessageManager returns outlive a test, so one is emptied after each
 * test and the other is put back in a finally block.
 */
package com.baidu.umbrella.ui.activity;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.ui.activity.MessageCenterTimePickerActivity;
import com.baidu.fengchao.mobile.ui.KeyPointView;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.common.Constants;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.umbrella.ui.fragment.BudgetCenterFeedAccountFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The message centre's do-not-disturb hours, and the older message list that notifications open. */
@RunWith(RobolectricTestRunner.class)
public class MessageCentreJobsTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @After
    public void closeScreens() {
        // Emptying the app's activity stack after each test keeps screens opened here from still
        // being registered when the next test starts.
        DataManager.getInstance().finishAllActivity();
    }

    /**
     * Throws ClassCastException if the id names a view that is not a TextView, and
     * NullPointerException if the screen has no such view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Picks the hour in the picker that the row opens, and hands the choice back. */
    private static void pick(MessageCenterSettingActivity settings, int row, int hour) {
        // The row must start the picker for a result; getNextStartedActivityForResult removes that
        // start from the queue, so each call to pick reads its own picker.
        settings.findViewById(row).performClick();
        Intent toPicker = shadowOf(settings).getNextStartedActivityForResult().intent;
        MessageCenterTimePickerActivity picker = SearchAdsSession.open(MessageCenterTimePickerActivity.class, toPicker);
        // This is the app's own picker widget, not android.widget.NumberPicker, which is why the
        // name is fully qualified.
        com.baidu.commonlib.umbrella.widget.picker.NumberPicker wheel = picker.findViewById(R.id.picker_time_hour);
        wheel.setValue(hour);
        picker.findViewById(R.id.time_picker_complete).performClick();
        // A finishing picker has already set its result code and intent, so the two shadow reads
        // below see the choice.
        assertTrue(picker.isFinishing());
        // Without this hand-off the settings screen never learns the picked hour and its text
        // stays unchanged.
        shadowOf(settings).receiveResult(toPicker, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    @Test
    public void doNotDisturbHoursAreSavedAndShownAgain() {
        UmbrellaMainActivity main = Robolectric.buildActivity(UmbrellaMainActivity.class).setup().get();
        main.findViewById(R.id.nv_message_layout).performClick();
        // Idling the main looper for 500 ms runs the work the tab click posted, so the settings
        // button exists before it is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        main.findViewById(R.id.message_setting).performClick();
        // started returns the intent the main screen launched, and the settings screen is then
        // opened from it.
        Intent toSettings = started(main);
        MessageCenterSettingActivity settings = SearchAdsSession.open(MessageCenterSettingActivity.class, toSettings);
        ToggleButton quiet = settings.findViewById(R.id.message_not_disturb_switch_button);
        View hours = settings.findViewById(R.id.message_start_time);
        // The stand-in holds no quiet hours yet: off, and no hours shown.
        SearchAdsSession.until("the quiet hours read", () -> hours.getVisibility() == View.GONE);
        assertFalse(quiet.isChecked());

        // Turning the switch on fills in default hours, 23:00 to 07:00, before the user picks any.
        quiet.performClick();
        SearchAdsSession.until("the default hours", () -> hours.getVisibility() == View.VISIBLE);
        assertEquals("23:00", text(settings, R.id.tx_start_time));
        assertEquals("07:00", text(settings, R.id.tx_end_time));

        // Picking hour 22 for the start shows as 22:00 once the screen has handled the result.
        pick(settings, R.id.message_start_time, 22);
        SearchAdsSession.until("the new start", () -> "22:00".equals(text(settings, R.id.tx_start_time)));
        // An end at the start hour is refused before anything is sent.
        pick(settings, R.id.message_end_time, 22);
        // With start 22 and end 22 the end is not later than the start, so the toast shows and the
        // end stays 07:00.
        assertEquals("结束时间应晚于起始时间，请修改", ShadowToast.getTextOfLatestToast());
        assertEquals("07:00", text(settings, R.id.tx_end_time));

        // A fresh screen from the same intent must read the hours back, so 22:00 here shows that
        // the hour was saved, not only displayed.
        MessageCenterSettingActivity again = SearchAdsSession.open(MessageCenterSettingActivity.class, toSettings);
        SearchAdsSession.until("the saved hours", () -> "22:00".equals(text(again, R.id.tx_start_time)));
        assertEquals("07:00", text(again, R.id.tx_end_time));
        assertTrue(((ToggleButton) again.findViewById(R.id.message_not_disturb_switch_button)).isChecked());
    }

    /** A picked hour that fails to save leaves the quiet switch working: turned off next, it is saved off. */
    @Test
    public void aPickedHourThatFailsToSaveLeavesTheQuietSwitchWorking() {
        // Opened directly, without the main screen, since only the settings screen matters here.
        Intent toSettings = new Intent(RuntimeEnvironment.getApplication(), MessageCenterSettingActivity.class);
        MessageCenterSettingActivity settings = SearchAdsSession.open(MessageCenterSettingActivity.class, toSettings);
        ToggleButton quiet = settings.findViewById(R.id.message_not_disturb_switch_button);
        View hours = settings.findViewById(R.id.message_start_time);
        SearchAdsSession.until("the quiet hours read", () -> hours.getVisibility() == View.GONE);
        quiet.performClick();
        SearchAdsSession.until("the default hours", () -> hours.getVisibility() == View.VISIBLE);
        pick(settings, R.id.message_start_time, 22);
        SearchAdsSession.until("the new start", () -> "22:00".equals(text(settings, R.id.tx_start_time)));
        // The presenter's report had the server refused the picked hour.
        settings.onError(Constants.ACTION_SET_DND_STATUS, (com.baidu.commonlib.melvilix.bean.ResHeader) null);
        // The failure leaves the switch on.
        assertTrue(quiet.isChecked());

        quiet.performClick();
        // The wait passes only once the hours row is GONE, which the switch turning off brings
        // about.
        SearchAdsSession.until("the quiet hours saved off", () -> hours.getVisibility() == View.GONE);
    }

    /** A feed account's offline message, found on a pull, opens the budget centre with its account page told so. */
    @Test
    public void aFeedAccountOfflineMessageFromAPullReachesTheAccountPage() {
        // The extras that the message list sends for it.
        Intent fromList = new Intent(RuntimeEnvironment.getApplication(), BudgetCenterFeedHomeActivity.class);
        // The notification flag is false and the pull flag is true, so the test follows the pull
        // path with category 3.
        fromList.putExtra("flag_feed_account_offline_from_notification", false);
        fromList.putExtra("flag_feed_account_offline_from_pull", true);
        fromList.putExtra("flag_message_category", 3);
        BudgetCenterFeedHomeActivity centre = SearchAdsSession.open(BudgetCenterFeedHomeActivity.class, fromList);
        // The loop keeps the last account fragment it finds; if there is none, account stays null
        // and the next line fails with NullPointerException.
        BudgetCenterFeedAccountFragment account = null;
        for (androidx.fragment.app.Fragment page : centre.getSupportFragmentManager().getFragments()) {
            if (page instanceof BudgetCenterFeedAccountFragment) {
                account = (BudgetCenterFeedAccountFragment) page;
            }
        }
        assertTrue(account.getArguments().getBoolean("flag_feed_account_offline_from_pull"));
        assertEquals(3, account.getArguments().getInt("flag_message_category"));
    }

    /**
     * Scans the adapter in order and returns the first Message with the id, or null; rows that are
     * not a Message are skipped, and the caller must check that the adapter is set.
     */
    private static Message listed(ListView list, long id) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Message && ((Message) item).getId() == id) {
                return (Message) item;
            }
        }
        return null;
    }

    @Test
    public void olderMessageListShowsTheAccountsMessagesAndItsEditorMarksThemRead() {
        // As a balance notification opens it: the account product's messages.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MessageCenterMSGListActivity.class);
        // The extra carries the product bean for the account categories, the same kind of value a
        // notification would pass.
        fromNotification.putExtra("key_message_center_msg_by_product",
                ProductMessageManager.getMessageByProductBeanByCategories(ProductMessageManager.CATEGORIES_ACCOUNT));
        fromNotification.putExtra("indexinintent", 2);
        MessageCenterMSGListActivity list = SearchAdsSession.open(MessageCenterMSGListActivity.class, fromNotification);
        ListView rows = list.findViewById(R.id.message_list);
        // Both checks are needed: before loading the list has no adapter, and listed would throw.
        SearchAdsSession.until("the account's messages", () -> rows.getAdapter() != null && listed(rows, 7001) != null);
        assertTrue(listed(rows, 7001).isUnRead());
        assertTrue(listed(rows, 7002) != null);
        // Message 7003 is not among the account product's messages, so it is absent from this
        // list.
        assertEquals(null, listed(rows, 7003));

        list.findViewById(R.id.title_edit_image).performClick();
        // The edit icon starts the editor for a result, taken from the queue here.
        Intent toEdit = shadowOf(list).getNextStartedActivityForResult().intent;
        MessageCenterMSGListEditActivity edit = SearchAdsSession.open(MessageCenterMSGListEditActivity.class, toEdit);
        ListView choices = edit.findViewById(R.id.message_list);
        TextView mark = edit.findViewById(R.id.set_read_text);
        assertEquals(edit.getString(R.string.all_message_read), mark.getText().toString());
        for (int i = 0; i < choices.getAdapter().getCount(); i++) {
            // Selects the row of message 7001, passing no view and using the position as the id.
            if (((Message) choices.getAdapter().getItem(i)).getId() == 7001) {
                choices.performItemClick(null, i, i);
            }
        }
        // With one message chosen, the label changes from marking all read to marking the
        // selection read.
        assertEquals(edit.getString(R.string.message_is_read), mark.getText().toString());
        mark.performClick();
        assertTrue(edit.isFinishing());
        // Delivering the editor's result updates the open list in place, so 7001 reads as read
        // without a reload.
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
        assertFalse(listed(rows, 7001).isUnRead());

        // A later read from the stand-in has it read too.
        MessageCenterMSGListActivity again = SearchAdsSession.open(MessageCenterMSGListActivity.class, fromNotification);
        ListView reread = again.findViewById(R.id.message_list);
        // A second screen loads the messages again, so a read flag here shows the change was
        // saved.
        SearchAdsSession.until("the messages read again", () -> reread.getAdapter() != null && listed(reread, 7001) != null);
        assertFalse(listed(reread, 7001).isUnRead());
    }

    @Test
    public void aLongPressOnAnUnreadMessageIsConsumedByTheMarkReadDialog() {
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MessageCenterMSGListActivity.class);
        fromNotification.putExtra("key_message_center_msg_by_product",
                ProductMessageManager.getMessageByProductBeanByCategories(ProductMessageManager.CATEGORIES_ACCOUNT));
        MessageCenterMSGListActivity list = SearchAdsSession.open(MessageCenterMSGListActivity.class, fromNotification);
        ListView rows = list.findViewById(R.id.message_list);
        SearchAdsSession.until("the account's messages", () -> rows.getAdapter() != null && listed(rows, 7001) != null);
        // consumed stays false if no row holds message 7001, and the assertion below then fails.
        boolean consumed = false;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == listed(rows, 7001)) {
                // The listener is called directly with no view; its boolean answer is what the
                // framework would read.
                consumed = rows.getOnItemLongClickListener().onItemLongClick(rows, null, i, i);
            }
        }
        // The framework reads this answer: true, so no item click follows the long press.
        assertTrue(consumed);
    }

    @Test
    public void aProductWithNoCategoriesShowsTheEmptyListAndRefreshesAgain() {
        Intent noCategories = new Intent(RuntimeEnvironment.getApplication(), MessageCenterMSGListActivity.class);
        noCategories.putExtra("key_message_center_msg_by_product",
                ProductMessageManager.getMessageByProductBeanByCategories(new int[0]));
        MessageCenterMSGListActivity list = SearchAdsSession.open(MessageCenterMSGListActivity.class, noCategories);
        View rows = list.findViewById(R.id.message_list);
        // Nothing is asked of the stand-in: the empty layout shows, and the load has ended.
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_layout).getVisibility());

        // Showing the list again by hand makes the effect of onRefresh visible: it hides the list
        // a second time.
        rows.setVisibility(View.VISIBLE);
        list.onRefresh();
        assertEquals(View.GONE, rows.getVisibility());
    }

    @Test
    public void aKeyWordRankMessageOpensTheKeyWordList() {
        // As a search-ads notification opens it: the search-ads product's messages.
        Intent fromNotification = new Intent(RuntimeEnvironment.getApplication(), MessageCenterMSGListActivity.class);
        fromNotification.putExtra("key_message_center_msg_by_product",
                ProductMessageManager.getMessageByProductBeanByCategories(ProductMessageManager.CATEGORIES_MELVILIX));
        fromNotification.putExtra("indexinintent", 2);
        MessageCenterMSGListActivity list = SearchAdsSession.open(MessageCenterMSGListActivity.class, fromNotification);
        ListView rows = list.findViewById(R.id.message_list);
        SearchAdsSession.until("the search-ads messages", () -> rows.getAdapter() != null && listed(rows, 7004) != null);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) == listed(rows, 7004)) {
                // Clicking the row of message 7004 should launch the keyword screen.
                rows.performItemClick(null, i, i);
            }
        }

        Intent toKeyWords = started(list);
        assertEquals(KeyPointView.class.getName(), toKeyWords.getComponent().getClassName());
        // The statistics event id travels with the intent as a string extra.
        assertEquals("FC-viewrank-OpFromMsg", toKeyWords.getStringExtra("stat_event_id"));
        // The keyword screen, opened from that intent, must not finish at once.
        assertFalse(SearchAdsSession.open(KeyPointView.class, toKeyWords).isFinishing());
    }

    @Test
    public void aNotificationForAnotherProductRetitlesTheOpenList() {
        // The list is open on the account product's messages when a search-ads notification
        // reuses it.
        Intent account = new Intent(RuntimeEnvironment.getApplication(), MessageCenterMSGListActivity.class);
        account.putExtra("key_message_center_msg_by_product",
                ProductMessageManager.getMessageByProductBeanByCategories(ProductMessageManager.CATEGORIES_ACCOUNT));
        // Keeping the controller lets newIntent deliver a second intent to this same instance
        // instead of opening a new screen.
        org.robolectric.android.controller.ActivityController<MessageCenterMSGListActivity> opened =
                Robolectric.buildActivity(MessageCenterMSGListActivity.class, account).setup();
        MessageCenterMSGListActivity list = opened.get();
        TextView title = list.findViewById(R.id.title_text);
        assertEquals("账户消息", title.getText().toString());

        Intent search = new Intent(RuntimeEnvironment.getApplication(), MessageCenterMSGListActivity.class);
        search.putExtra("key_message_center_msg_by_product",
                ProductMessageManager.getMessageByProductBeanByCategories(ProductMessageManager.CATEGORIES_MELVILIX));
        // The same screen receives the search-ads intent, reloads its rows, and takes the new
        // product's title.
        opened.newIntent(search);
        ListView rows = list.findViewById(R.id.message_list);
        SearchAdsSession.until("the search-ads messages", () -> rows.getAdapter() != null && listed(rows, 7004) != null);
        assertEquals("搜索推广消息", title.getText().toString());
    }

    /** A reply the server served (code 0) with the counts of a category. */
    private static com.baidu.commonlib.umbrella.bean.MessageInfoResponse served(int category, int count) {
        // Builds a reply holding one data entry with one message info; for example served(5302, 4)
        // carries category 5302 with count 4, and every other field keeps its default.
        com.baidu.commonlib.umbrella.bean.MessageInfo info = new com.baidu.commonlib.umbrella.bean.MessageInfo();
        info.setCategory(category);
        info.setCount(count);
        com.baidu.commonlib.umbrella.bean.MessageInfoResponse.Data data = new com.baidu.commonlib.umbrella.bean.MessageInfoResponse.Data();
        data.messageInfos = java.util.Collections.singletonList(info);
        com.baidu.commonlib.umbrella.bean.MessageInfoResponse reply = new com.baidu.commonlib.umbrella.bean.MessageInfoResponse();
        reply.data = java.util.Collections.singletonList(data);
        return reply;
    }

    /** The older message tab takes the counts of a reply that the server served. */
    @Test
    public void olderMessageTabTakesTheCountsOfAServedReply() {
        // A plain FragmentActivity is enough to host the tab, which is attached without the main
        // screen.
        androidx.fragment.app.FragmentActivity host = Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup().get();
        com.baidu.umbrella.ui.fragment.main.MessageMainFragment tab = new com.baidu.umbrella.ui.fragment.main.MessageMainFragment();
        // commitNow attaches the fragment before returning, so onReceivedData below runs on an
        // attached tab.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        // A feed category that holds no messages on the stand-in, so its own reply leaves it be.
        tab.onReceivedData(served(5302, 4));
        try {
            // The feed product's unread count should now be 4, the count the reply gave.
            assertEquals(4, ProductMessageManager.getMessageByProductBeanByCategories(
                    ProductMessageManager.CATEGORIES_FEED).getUnreadCount().intValue());
        } finally {
            // Resetting the count to 0 in finally runs even when the assertion fails, so later
            // tests do not read a leftover 4.
            tab.onReceivedData(served(5302, 0));
        }
    }
}
