/*
 * Drives the call-tracking screens under Robolectric, with a SearchAdsSession rule set up around
 * each test. The helpers build the missed-calls fragment inside a bare FragmentActivity, and they
 * open SubmitCallActivity from an intent, polling with until until its status text is the expected
 * outcome. Screens are handed along by taking the intent the previous screen started from its
 * shadow and opening it. That read removes the intent from the shadow's queue, so each started
 * screen can be picked up only once. The last test starts three call backs from one intent, so
 * whatever the session keeps between calls decides the third outcome.
 */
package com.baidu.lixianbao;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.decor;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.lixianbao.activity.CallDetailsActivity;
import com.baidu.lixianbao.activity.SubmitCallActivity;
import com.baidu.lixianbao.activity.TransferActicity;
import com.baidu.lixianbao.activity.WebCallbackSettingActivity;
import com.baidu.lixianbao.fragment.CallListFragment;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.onesitelib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Call tracking: the missed calls that the stand-in lists, one call's detail, and a call back
 * placed through the stand-in, which takes its fee from the call-tracking balance.
 */
@RunWith(RobolectricTestRunner.class)
public class CallTrackingTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /**
     * Throws ClassCastException if the id names a view that is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The call list's screen: its missed-calls page. */
    private static FragmentActivity callList() {
        // setup() runs create, start and resume, so the host is live before the fragment is added.
        // commitNow attaches the fragment synchronously, so its views exist when until starts
        // polling.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, new CallListFragment()).commitNow();
        return host;
    }

    /** A call back as the call details screen starts it, until the screen shows how it went. */
    private static SubmitCallActivity callBack(Intent intent, String outcome) {
        // The predicate compares the exact status text, so callers pass the resolved string
        // resource and not a fragment of it.
        SubmitCallActivity submit = open(SubmitCallActivity.class, intent);
        // The outcome string also serves as until's description of what is awaited.
        until(outcome, () -> outcome.equals(text(submit, R.id.status_txt)));
        return submit;
    }

    @Test
    public void missedCallOpenedAndCalledBack() {
        FragmentActivity list = callList();
        // Both the caller's number and the caller's name must be on screen before the row is
        // tapped.
        until("missed calls listed", () -> shows(decor(list), "13900001111") && shows(decor(list), "Li Lei"));

        // The row is found by the number it shows, not by its position in the list.
        tapRow(list.findViewById(R.id.missed_calls_list), "13900001111");
        // getNextStartedActivity takes the intent off the list host's queue; reading it a second
        // time would not give the same intent back.
        CallDetailsActivity details = open(CallDetailsActivity.class, shadowOf(list).getNextStartedActivity());
        View shown = decor(details);
        // The three texts are joined into one boolean, so a failure does not say which of them is
        // missing.
        assertEquals(true, shows(shown, "13900001111") && shows(shown, "Beijing") && shows(shown, "Asked for the spring prices"));

        // No call-back number yet: the setting screen asks for one; its button waits for a number.
        details.findViewById(R.id.web_callback).performClick();
        // The click on web_callback must have started the setting screen, or the next started
        // intent is null.
        WebCallbackSettingActivity setting = open(WebCallbackSettingActivity.class, shadowOf(details).getNextStartedActivity());
        // button_confirm wraps a self_btn_root layout whose first child is the Button itself, so
        // getChildAt(0) depends on that child order.
        Button confirm = (Button) ((ViewGroup) setting.findViewById(R.id.button_confirm).findViewById(R.id.self_btn_root)).getChildAt(0);
        // With the number field still empty, confirm stays disabled.
        assertFalse(confirm.isEnabled());
        ((EditTextWithDelBt) setting.findViewById(R.id.phone_number_set)).mEditText.setText("13700005555");
        // Typing into the inner EditText is enough to enable the button.
        assertTrue(confirm.isEnabled());
        confirm.performClick();
        // Confirming both finishes the setting screen and starts the call back, which is read
        // next.
        assertTrue(setting.isFinishing());

        // The call back must end in the success text before the balance is read.
        callBack(shadowOf(setting).getNextStartedActivity(), setting.getString(R.string.lxb_submit_call_success));

        // The balance read again: the call's fee (0.5 of 1.2) is taken.
        Intent transfer = new Intent();
        // The intent is explicit, naming the class by its string name in the application's
        // package.
        transfer.setClassName(RuntimeEnvironment.getApplication(), TransferActicity.class.getName());
        TransferActicity balance = open(TransferActicity.class, transfer);
        // The balance is compared as exact text, so a label such as "0.70" would keep the
        // predicate false.
        until("the balance less the fee", () -> "0.7".equals(text(balance, R.id.right_balance_value)));
    }

    @Test
    public void missedCallSavedToContactsCarriesItsIntention() {
        FragmentActivity list = callList();
        until("missed calls listed", () -> shows(decor(list), "13900001111"));
        tapRow(list.findViewById(R.id.missed_calls_list), "13900001111");
        CallDetailsActivity details = open(CallDetailsActivity.class, shadowOf(list).getNextStartedActivity());

        // The note carries the call's intention (2, weak), not the placeholder.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.WRITE_CONTACTS);
        ((ViewGroup) details.findViewById(R.id.save_to_contacts).findViewById(R.id.self_btn_root)).getChildAt(0).performClick();
        // The contacts insert is the next activity the details screen starts; its NOTES extra
        // holds the text written for the contact.
        String note = shadowOf(details).getNextStartedActivity().getStringExtra(android.provider.ContactsContract.Intents.Insert.NOTES);
        // The note itself is the assertion message, so a failure shows what was written.
        assertTrue(note, note.contains(details.getString(R.string.call_details_intention_week)));
    }

    @Test
    public void callBackRefusedOnceTheBalanceIsShort() {
        // From the details screen with the call-back number set: the call's number and id go along.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SubmitCallActivity.class);
        intent.putExtra("phone_number", "13900002222");
        intent.putExtra("callback_number", "13700005555");
        // call_id goes in as a long extra.
        intent.putExtra("call_id", 8102L);
        String done = RuntimeEnvironment.getApplication().getString(R.string.lxb_submit_call_success);
        // The same intent is used for all three call backs. At the first test's figures, 1.2 less
        // 0.5 twice leaves 0.2, short of a third fee.
        callBack(intent, done);
        callBack(intent, done);
        SubmitCallActivity short_ = callBack(intent, RuntimeEnvironment.getApplication().getString(R.string.lxb_submit_call_failure));
        // The toast text tells the balance failure apart from a failure for any other reason.
        assertEquals(short_.getString(R.string.lxb_submit_call_failure_balance_notenough_toast), text(short_, R.id.status_toast_txt));
    }
}
