/*
 * Opens the check-in detail page with its continuous and total day extras, taps the contact button
 * and opens the editor activity it starts. openEditor waits until the email field is filled, which
 * shows the contact has arrived from the server. The test changes the phone, confirms, and waits
 * for the editor to finish with the success toast. It then opens a new editor and reads the phone
 * back, so the change must have been stored on the server.
 */
package com.baidu.checkin;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.widget.EditTextWithDelBt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Check-in: the check-in page's contact button opens the contact editor, which shows the
 * account's check-in contact from the stand-in; a new phone confirmed there is what the editor
 * shows when it opens again.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinJobTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    private static EditText field(CheckinEditContactView editor, int id) {
        // Each input is an EditTextWithDelBt wrapper, so its inner EditText is used to read and
        // set text.
        return ((EditTextWithDelBt) editor.findViewById(id)).getEditText();
    }

    /** The check-in page as CheckinDetailView.start opens it, and its contact button tapped. */
    private static CheckinEditContactView openEditor() {
        Intent page = new Intent(RuntimeEnvironment.getApplication(), CheckinDetailView.class);
        page.putExtra(CheckinDetailView.CONTINUOUS_DAYS_EXTRA, 3);
        page.putExtra(CheckinDetailView.TOTAL_DAYS_EXTRA, 12);
        CheckinDetailView detail = Robolectric.buildActivity(CheckinDetailView.class, page).setup().get();
        detail.findViewById(R.id.carol_connect_btn).performClick();
        CheckinEditContactView editor = open(CheckinEditContactView.class,
                shadowOf(detail).getNextStartedActivity());
        // Only the email field is awaited, so the phone is expected to arrive with it; the callers
        // assert both.
        until("contact shown", () -> field(editor, R.id.et_email).getText().length() > 0);
        return editor;
    }

    @Test
    public void contactIsShownAndSaved() {
        CheckinEditContactView editor = openEditor();
        assertEquals("010-55550123", field(editor, R.id.et_tel).getText().toString());
        assertEquals("ads@seed.example", field(editor, R.id.et_email).getText().toString());

        field(editor, R.id.et_tel).setText("010-55559876");
        editor.findViewById(R.id.btn_confirm).performClick();
        // The editor finishing marks the end of the save, and the toast then shows the save
        // succeeded.
        until("saved", editor::isFinishing);
        assertEquals(editor.getString(R.string.succeed_edit_contact), ShadowToast.getTextOfLatestToast());

        CheckinEditContactView again = openEditor();
        assertEquals("010-55559876", field(again, R.id.et_tel).getText().toString());
        assertEquals("ads@seed.example", field(again, R.id.et_email).getText().toString());
    }
}
