/*
 * Exercises the message settings, the reminder-hours screen and the message list screens against
 * the session's stored data. Each test builds a starting activity, taps a control and follows the
 * started intent with open() or started(). Waits use until() because the screens show their data
 * some time after opening. stored() reads one value from the store so that saves can be checked,
 * and the @After step finishes the shared activity stack so that the next test starts without the
 * screens opened here.
 */
package com.baidu.fengchao.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapSwitch;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.MoreInformationView;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.widget.SwitchButton;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The old shell's message screens, as the More screen and the bases' bottom bar open them. */
@RunWith(RobolectricTestRunner.class)
public class OldMessageScreensTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @After
    public void closeScreens() {
        DataManager.getInstance().finishAllActivity();
    }

    private int stored(String key, String category) throws ReflectiveOperationException {
        // Returns -1 when the category is absent, so a test comparing the value with 0 cannot be
        // satisfied by a missing entry.
        return session.stored(data -> data.getAsJsonObject(key).has(category) ? data.getAsJsonObject(key).get(category).getAsInt() : -1);
    }

    /** The message settings, opened from the More screen, loaded once the hours show. */
    private static MessageSetView openSettings() {
        return openSettings("0:00-24:00");
    }

    /**
     * Waits until the hours field shows the given text, taken as the sign that the settings have
     * loaded; the no-argument form expects the full day.
     */
    private static MessageSetView openSettings(String shownHours) {
        MoreInformationView more = Robolectric.buildActivity(MoreInformationView.class).setup().get();
        more.findViewById(com.baidu.melvilix.ui.R.id.system_settings_message_layout).performClick();
        MessageSetView settings = open(MessageSetView.class, started(more));
        TextView hours = settings.findViewById(R.id.message_notifaction_time_set_et);
        until("the settings loaded", () -> hours.getText().toString().equals(shownHours));
        return settings;
    }

    @Test
    public void messageSettingIsSavedAndShownAgain() throws Exception {
        // Adds a subRatio entry before the screen opens so that the screen reads it on load; the
        // null return only satisfies the function's result type.
        session.stored(data -> {
            com.google.gson.JsonObject ratios = new com.google.gson.JsonObject();
            ratios.addProperty("10", 70);
            data.add("subRatio", ratios);
            return null;
        });
        MessageSetView settings = openSettings();
        SwitchButton account = settings.findViewById(R.id.account_msg_status_icon);
        assertTrue(account.getChecked());
        // The stored ratio of 70 must appear in the threshold text.
        assertTrue(((TextView) settings.findViewById(R.id.abrut_chang_value_textview)).getText().toString().contains("70"));

        // tapSwitch is given a condition on the store: category 5 under subStatus must read 0
        // after the tap.
        tapSwitch(account, () -> {
            try {
                return stored("subStatus", "5") == 0;
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
        // The switch must then show off, matching the saved 0.
        until("the switch shows the saved state", () -> !account.getChecked());
        settings.finish();

        // A fresh screen reads the settings again, so the off state has to come from the store,
        // while the consumption switch stays on.
        MessageSetView again = openSettings();
        assertFalse(((SwitchButton) again.findViewById(R.id.account_msg_status_icon)).getChecked());
        assertTrue(((SwitchButton) again.findViewById(R.id.consume_msg_status_icon)).getChecked());
    }

    /** The reminder hours, set on the time screen that the settings open, saved and shown again. */
    @Test
    public void reminderHoursAreSavedAndShownAgain() throws Exception {
        MessageSetView settings = openSettings();
        settings.findViewById(R.id.msg_notifaction_time_layout).performClick();
        ShadowActivity.IntentForResult toHours = shadowOf(settings).getNextStartedActivityForResult();
        MessageUpdateTimeView hours = open(MessageUpdateTimeView.class, toHours.intent);
        // From 0:00-24:00, two taps on the start plus and one on the end minus give start 2 and
        // end 23, which the store must then hold as 2-23.
        hours.findViewById(R.id.start_time_add_icon).performClick();
        hours.findViewById(R.id.start_time_add_icon).performClick();
        hours.findViewById(R.id.end_time_minus_icon).performClick();
        hours.findViewById(R.id.title_btn_right).performClick();
        // The time screen finishes once its save completes.
        until("the hours saved", hours::isFinishing);
        assertEquals("2-23", session.stored(data -> data.getAsJsonObject("dnd").get("start").getAsInt()
                + "-" + data.getAsJsonObject("dnd").get("end").getAsInt()));

        // The result is delivered by hand with receiveResult, passing the time screen's result
        // intent so that the settings text is updated.
        shadowOf(settings).receiveResult(toHours.intent, Activity.RESULT_OK, shadowOf(hours).getResultIntent());
        assertEquals("2:00-23:00", ((TextView) settings.findViewById(R.id.message_notifaction_time_set_et)).getText().toString());
        settings.finish();
        // The reopened screen must show 2:00-23:00, so the new hours are read back rather than the
        // default.
        openSettings("2:00-23:00");
    }

    /** Whether a row of the list's adapter shows the text (the list sits in the menu's page, not laid out). */
    private static boolean rowShows(android.view.View list, String text) {
        android.widget.ListAdapter adapter = ((android.widget.ListView) list).getAdapter();
        // A null adapter counts as no match; each row is built with getView, using the list as
        // parent, and then searched for the text.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (shows(adapter.getView(i, null, (android.view.ViewGroup) list), text)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void accountMessagesShowAndATapOpensItsScreen() throws Exception {
        MyAccountView account = Robolectric.buildActivity(MyAccountView.class).setup().get();
        account.findViewById(R.id.message).performClick();
        MyMessageView messages = open(MyMessageView.class, started(account));
        android.view.View list = messages.findViewById(R.id.mymessage_account_list);
        // Both account messages must appear in rows before the unread count is read.
        until("the account messages shown", () -> rowShows(list, "Your balance is below 1000 yuan")
                && rowShows(list, "Your account details were updated"));
        // One of the two is unread.
        assertEquals(1, ((com.baidu.umbrella.widget.PopTipView) messages.findViewById(R.id.account_count)).getTipCount(0));

        // A balance message (type 1) opens the main screen and is marked read.
        tapRow(list, "Your balance is below 1000 yuan");
        // Tapping the balance row must start the main activity.
        assertEquals(com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity.class.getName(),
                started(messages).getComponent().getClassName());
        // Polls the store until message 7001's status reads 1.
        until("the message marked read", () -> {
            try {
                return session.stored(data -> {
                    for (com.google.gson.JsonElement message : data.getAsJsonArray("messages")) {
                        // Returns false while id 7001 is missing, so the wait keeps polling.
                        if (message.getAsJsonObject().get("id").getAsLong() == 7001) {
                            return message.getAsJsonObject().get("status").getAsInt() == 1;
                        }
                    }
                    return false;
                });
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /** The consumption (budget warning) and advice tabs, each loading its categories' messages. */
    @Test
    public void consumptionAndAdviceTabsShowTheirMessages() {
        MyAccountView account = Robolectric.buildActivity(MyAccountView.class).setup().get();
        account.findViewById(R.id.message).performClick();
        MyMessageView messages = open(MyMessageView.class, started(account));
        // Each tab is chosen by a click on its layout, and its own list is then checked for a
        // message of its category.
        messages.findViewById(R.id.consume_mes_layout).performClick();
        until("the consumption messages shown", () -> rowShows(messages.findViewById(R.id.mymessage_consume_list),
                "Your account budget is almost used up"));
        messages.findViewById(R.id.opti_mes_layout).performClick();
        until("the advice messages shown", () -> rowShows(messages.findViewById(R.id.mymessage_opti_list),
                "Two key words could rank higher with a new bid"));
    }
}
