/*
 * Drives bank collecting end to end over the session's stored data. The main activity fetches the
 * account's collecting info, and the detail screen built afterwards shows it. The password screen
 * that the detail screen starts is opened by hand from the captured intent. A five-digit password
 * is refused with a toast and a six-digit one is accepted, and the password screen's result is
 * passed back to the detail screen before confirming. The final checks read the server-side state
 * through stored().
 */
package com.baidu.umbrella.ui.activity;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.UpdateBankCollectingPwdView;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.google.gson.JsonObject;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Bank collecting: the main screen fetches the account's collecting info, the detail screen shows
 * it, a password is picked on the password screen, and opening is saved through the server.
 */
@RunWith(RobolectricTestRunner.class)
public class BankCollectingJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /**
     * Reads a deep copy of the stored bankCollecting object, so each assertion sees its state at
     * the time of the call.
     */
    private JsonObject stored() throws Exception {
        return session.stored(data -> data.getAsJsonObject("bankCollecting").deepCopy());
    }

    @Test
    public void openingBankCollectingSavesThePasswordAndListsTheRegions() throws Exception {
        // Setting up the main activity starts the fetch; the wait below lets the info for uid
        // 630152 be saved before the detail screen is opened to show it.
        Robolectric.buildActivity(UmbrellaMainActivity.class).setup();
        until("the collecting info fetched",
                () -> Utils.getBankInfoFromUid("630152", RuntimeEnvironment.getApplication()) != null);

        BankCollectingDetailView detail = Robolectric.buildActivity(BankCollectingDetailView.class,
                new Intent(RuntimeEnvironment.getApplication(), BankCollectingDetailView.class)).setup().get();
        View root = detail.getWindow().getDecorView();
        assertEquals("6301520001", ((TextView) detail.findViewById(R.id.bank_collecting_uid)).getText().toString());
        // The confirm button shows while collecting is not yet open.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_confirm).getVisibility());

        detail.findViewById(R.id.bank_collecting_pwd_content).performClick();
        Intent asked = shadowOf(detail).getNextStartedActivity();
        UpdateBankCollectingPwdView pwdView = SearchAdsSession.open(UpdateBankCollectingPwdView.class, asked);
        EditTextWithDelBt input = pwdView.findViewById(R.id.bank_collecting_pwd);
        input.mEditText.setText("12345");
        pwdView.findViewById(R.id.btn_confirm).performClick();
        // Five digits are too few, so the illegal-password toast shows and the screen stays open.
        assertEquals(pwdView.getString(R.string.put_inlegal_bank_pwd_error), ShadowToast.getTextOfLatestToast());
        input.mEditText.setText("123456");
        pwdView.findViewById(R.id.btn_confirm).performClick();
        // Activities built apart are not linked, so the password screen's result code and intent
        // are handed to the detail screen by hand.
        shadowOf(detail).receiveResult(asked, shadowOf(pwdView).getResultCode(), shadowOf(pwdView).getResultIntent());

        detail.findViewById(R.id.bottom_confirm).performClick();
        // The confirm button goes away once the server has saved the opening.
        until("the screen shows collecting open",
                () -> detail.findViewById(R.id.bottom_confirm).getVisibility() == View.GONE);
        LinearLayout regions = detail.findViewById(R.id.bank_collecting_supported);
        // The three supported regions listed.
        assertEquals(3, regions.getChildCount());
        // Runs main-looper work posted up to 100 ms ahead before the text check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(true, shows(root, detail.getString(R.string.bank_collecting_payfor)));
        // The server kept the six-digit password and status 1.
        assertEquals("123456", stored().get("pwd").getAsString());
        assertEquals(1, stored().get("status").getAsInt());
        assertEquals(Activity.RESULT_OK, shadowOf(pwdView).getResultCode());
    }
}
