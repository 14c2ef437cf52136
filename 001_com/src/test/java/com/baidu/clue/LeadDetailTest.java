/*
 * Drives the lead detail screen under Robolectric through a SearchAdsSession rule. open() builds
 * the extras that the lead list passes and starts the activity through the session. Each test
 * waits with until() for text to appear before it touches any view. The first test picks a new
 * mark from the mark pop-up, checks that it is on screen, and then opens the detail a second time
 * to find both marks. The second test grants the call permission and checks the dial intents for a
 * direct call and for a call through a virtual number.
 */
package com.baidu.clue;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;

import android.content.Intent;
import android.view.View;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.ui.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Date;

/** A lead's detail, opened as the lead list opens it, and its status (its marks) changed. */
@RunWith(RobolectricTestRunner.class)
public class LeadDetailTest {
    /**
     * A fresh session rule is made for each test, and the static helpers called below (open,
     * until, shows, find, tapRow, onScreen) come from the same class.
     */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /**
     * Puts four extras: the current time as yyyy-MM-dd HH:mm:ss, type 3, id c-3001, and the leads
     * id 880001 as a long; the long overload matters, because an int would be stored as a
     * different extra type.
     */
    private ClueDetailActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClueDetailActivity.class);
        intent.putExtra("key_clue_date", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        intent.putExtra("key_clue_type", 3);
        intent.putExtra("key_clue_id", "c-3001");
        intent.putExtra("key_clue_leads_id", 880001L);
        return SearchAdsSession.open(ClueDetailActivity.class, intent);
    }

    @Test
    public void aFormLeadShowsItsDetailAndTakesANewMark() {
        ClueDetailActivity detail = open();
        View shown = detail.getWindow().getDecorView();
        // All four texts must show together, and the clicks below assume this content has loaded.
        until("the form lead's detail and mark", () -> shows(shown, "Spring boots form")
                && shows(shown, "name：Li Lei") && shows(shown, "13800002222") && shows(shown, "有意向"));
        // Clicking the tag layout opens the pop-up whose grid the activity keeps in tagGrid, and
        // tapRow picks the row labelled 已联系 in it.
        detail.findViewById(R.id.clue_detail_tag_layout).performClick();
        SearchAdsSession.tapRow(detail.tagGrid, "已联系");
        // Clicking the pop-up header's clue_tag_header_gone view ends the choice; after that, the
        // new mark is expected in the detail.
        detail.tagPopup.getContentView().findViewById(R.id.clue_tag_header_gone).performClick();
        until("the new mark shown", () -> shows(shown, "已联系"));
        // Reached by scrolling the detail down to its marks.
        org.junit.Assert.assertTrue(SearchAdsSession.onScreen(SearchAdsSession.find(shown, "已联系")));
        // Read again: the stand-in keeps both marks.
        View again = open().getWindow().getDecorView();
        // The second open() starts a new activity instance, so finding both marks there shows the
        // new mark was kept beyond the first instance.
        until("both marks read again", () -> shows(again, "有意向") && shows(again, "已联系"));
    }

    @Test
    public void aLeadsNumberIsCalledDirectlyOrThroughAVirtualNumber() {
        // CALL_PHONE is granted on the application shadow, and the same shadow is read for the
        // dial intents below.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.CALL_PHONE);
        ClueDetailActivity detail = open();
        until("the lead's numbers", () -> shows(detail.getWindow().getDecorView(), "13800002222"));
        // The second number on a line of its own, on screen.
        org.junit.Assert.assertTrue(SearchAdsSession.onScreen(SearchAdsSession.find(detail.getWindow().getDecorView(), "13800002222")));
        // The copy-or-call pop-up of the number, then its call.
        SearchAdsSession.find(detail.getWindow().getDecorView(), "13800002222").performClick();
        // The call entry of the pop-up held in phonePopup starts the dial, whose data must be the
        // plain tel: URI of the lead's own number.
        detail.phonePopup.getContentView().findViewById(R.id.phone_number_call_text).performClick();
        Intent dial = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals("tel:13800002222", dial.getDataString());

        // An account whose home found it a lead-phone user (authority type 1) calls through the stand-in's next virtual number.
        com.baidu.commonlib.melvilix.DataManager.cluePhoneApiUser = true;
        // With DataManager.cluePhoneApiUser set, the same tap is expected to bring up a dialog
        // that offers 17100005555.
        SearchAdsSession.find(detail.getWindow().getDecorView(), "13800002222").performClick();
        // The dialog is checked for null first, so the poll keeps waiting instead of failing
        // before any dialog exists.
        until("the virtual number offered", () -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null && shows(
                org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(), "17100005555"));
        SearchAdsSession.find(org.robolectric.shadows.ShadowDialog.getLatestDialog().getWindow().getDecorView(),
                detail.getString(R.string.yes)).performClick();
        // getNextStartedActivity hands out started activities in order, and the first dial was
        // already taken above, so this one is the call confirmed in the dialog.
        dial = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        org.junit.Assert.assertEquals("tel:17100005555", dial.getDataString());
    }
}
