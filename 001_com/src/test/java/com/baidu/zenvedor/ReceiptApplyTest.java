/*
 * Tests applying for a receipt across two screens against the session's server data. openApply
 * opens the apply screen and waits until the name and recipient fields show the account's data.
 * started waits until the app has recorded a started activity and then removes it, so each call
 * consumes one intent, in order. The first test changes the recipient, submits, and opens the
 * apply screen again to find the saved recipient and the cost hint. The second test overrides the
 * submitted amount with 600.0 and reads the refusal dialog's content.
 */
package com.baidu.zenvedor;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.ApplyForReceiptActivity;
import com.baidu.umbrella.ui.activity.ApplyForReceiptSubmitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A receipt (invoice) applied for: the apply screen shows the account's receipt information and
 * consignee from the stand-in, a changed recipient is saved, and the submit screen's application
 * takes the amount left to invoice, which the apply screen, opened again, no longer offers.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiptApplyTest {
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Every started activity is read from this application's shadow.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The next screen the app started, once it has. */
    private Intent started(String what) {
        // peek leaves the intent in place while the wait repeats; get then takes it, so the next
        // call waits for a later start.
        until(what, () -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    private ApplyForReceiptActivity openApply() {
        ApplyForReceiptActivity apply = SearchAdsSession.open(ApplyForReceiptActivity.class,
                new Intent(app, ApplyForReceiptActivity.class));
        // Both fields must show before returning, so the assertions that follow don't race the
        // load.
        until("receipt information shown", () -> "Example Trading Co.".equals(text(apply, R.id.receipt_name))
                && "Chen Yu".equals(text(apply, R.id.receipt_recipient)));
        return apply;
    }

    @Test
    public void receiptAppliedForTakesTheAmountLeft() {
        ApplyForReceiptActivity apply = openApply();
        // The VAT number comes with the same reply as the name and recipient.
        assertEquals("91110000EX0001", text(apply, R.id.apply_receipt_vat_number));

        ((EditText) apply.findViewById(R.id.receipt_recipient)).setText("Liu Fang");
        assertTrue(apply.findViewById(R.id.receipt_apply).isEnabled());
        apply.findViewById(R.id.receipt_apply).performClick();
        Intent submit = started("submit screen opened");
        assertEquals(ApplyForReceiptSubmitActivity.class.getName(), submit.getComponent().getClassName());

        // Opened with the intent the apply screen built, so its extras, the changed recipient
        // among them, reach the submit screen.
        ApplyForReceiptSubmitActivity confirm = SearchAdsSession.open(ApplyForReceiptSubmitActivity.class, submit);
        assertEquals("Liu Fang", text(confirm, R.id.receipt_submit_recipient));
        confirm.findViewById(R.id.receipt_apply_submit).performClick();
        // The result is shown as a dialog activity, whose title extra is compared with the app's
        // commit success string.
        Intent told = started("result told");
        assertEquals(app.getString(R.string.commit_success_title), told.getStringExtra(UmbrellaDialogManager.KEY_DIALOG_TITLE));

        // a later read: the recipient saved, nothing left to invoice
        ApplyForReceiptActivity again = SearchAdsSession.open(ApplyForReceiptActivity.class,
                new Intent(app, ApplyForReceiptActivity.class));
        until("read again", () -> "Liu Fang".equals(text(again, R.id.receipt_recipient)));
        // With nothing left to invoice, this hint view is expected to be visible.
        assertEquals(View.VISIBLE, again.findViewById(R.id.cost_hint_100).getVisibility());
    }

    @Test
    public void partOfTheAmountIsRefusedWithTheAppsMessage() {
        ApplyForReceiptActivity apply = openApply();
        assertTrue(apply.findViewById(R.id.receipt_apply).isEnabled());
        apply.findViewById(R.id.receipt_apply).performClick();
        Intent submit = started("submit screen opened");
        // The amount extra is replaced before the submit screen reads it, so the submitted amount
        // differs from the one the apply screen offered.
        submit.putExtra(ApplyForReceiptActivity.RECEIPT_FUND_DOUBLE, 600.0);

        ApplyForReceiptSubmitActivity confirm = SearchAdsSession.open(ApplyForReceiptSubmitActivity.class, submit);
        confirm.findViewById(R.id.receipt_apply_submit).performClick();
        Intent told = started("refusal told");
        // The refusal arrives as a dialog whose content extra holds the app's own message text.
        assertEquals("申请发票金额与用户未开发票总额不一致", told.getStringExtra(UmbrellaDialogManager.KEY_DIALOG_CONTENT));
    }
}
