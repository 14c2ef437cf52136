/*
 * A Robolectric test follows one ad group from the ad-group tab's list into its detail, then
 * through the rename and bid editors and back. Each editor is built from the intent the detail
 * starts for result. type fills the editor's field and taps confirm. The editor's result intent is
 * then handed back with receiveResult, so the detail updates its title or bid line. A refused
 * input is checked by the latest toast and by the editor staying open, an accepted one by the
 * editor finishing. A second detail, built from the same intent, checks that the server kept both
 * changes.
 */
package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.AdgroupUpdateBidView;
import com.baidu.melvilix.mobile.ui.AdgroupUpdateNameView;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The ad-group tab lists the seed's ad groups; a row opens the detail, which renames the ad
 * group (an empty name refused with the code's message) and changes its bid (a bid below the
 * minimum refused), each kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcUnitTest {

    /**
     * The rule's default constructor stores the logged-in state, which the detail's reads need.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * The field must be an EditTextWithDelBt, or the cast throws; its inner mEditText takes the
     * text, and both editors have a confirm_btn that sends it.
     */
    private static void type(Activity screen, int editId, String text) {
        ((EditTextWithDelBt) screen.findViewById(editId)).mEditText.setText(text);
        screen.findViewById(R.id.confirm_btn).performClick();
    }

    @Test
    public void adGroupDetailRenamesAndRebids() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(2);
        // tabFragments is indexed like the pager, so entry 2 is the ad-group tab just selected.
        FcUnitTabFragment units = (FcUnitTabFragment) home.tabFragments.get(2);
        // Both texts must appear, so the list holds the server's rows before a row is tapped.
        until("ad groups listed", () -> shows(units.getView(), "Boots") && shows(units.getView(), "Shop name"));

        // tapRow climbs from the matching TextView to the list's row and clicks that row.
        tapRow(units.getView(), "Coats");
        Intent toDetail = shadowOf(units.getActivity()).getNextStartedActivityForResult().intent;
        FcUnitDetailActivity detail = open(FcUnitDetailActivity.class, toDetail);
        // planTitle shows the read ad group's name, so "Coats" confirms that the tapped row's ad
        // group was loaded.
        until("detail read", () -> detail.unitInfo != null && detail.planTitle.getText().toString().equals("Coats"));
        // A brand account (the stand-in's material user type) gets the ad group's brand row.
        until("the brand row", () -> detail.brandInfoNameLayout.getVisibility() == android.view.View.VISIBLE);

        detail.findViewById(R.id.detail_data_line_2).performClick();
        ShadowActivity.IntentForResult toName = shadowOf(detail).getNextStartedActivityForResult();
        AdgroupUpdateNameView name = open(AdgroupUpdateNameView.class, toName.intent);
        // Three spaces must count as an empty name: the error toast shows and the editor stays
        // open.
        type(name, R.id.adgroupUpdateNameEt, "   ");
        assertEquals(name.getString(R.string.err_901412), ShadowToast.getTextOfLatestToast());
        assertFalse(name.isFinishing());
        type(name, R.id.adgroupUpdateNameEt, "Winter coats");
        // The editor finishes only once the save is done, so until polls for it.
        until("renamed", name::isFinishing);
        // Robolectric does not return results by itself; receiveResult matches the request by its
        // intent and calls the detail's result handler.
        shadowOf(detail).receiveResult(toName.intent, Activity.RESULT_OK, shadowOf(name).getResultIntent());
        assertEquals("Winter coats", detail.planTitle.getText().toString());

        detail.findViewById(R.id.detail_data_line_3).performClick();
        ShadowActivity.IntentForResult toBid = shadowOf(detail).getNextStartedActivityForResult();
        AdgroupUpdateBidView bid = open(AdgroupUpdateBidView.class, toBid.intent);
        // 0.001 is below the minimum bid, so the editor shows the lowest-bid toast.
        type(bid, R.id.adgroupUpdateBidEt, "0.001");
        assertEquals(bid.getString(R.string.errorcode_not_to_lowest), ShadowToast.getTextOfLatestToast());
        type(bid, R.id.adgroupUpdateBidEt, "2.35");
        until("bid saved", bid::isFinishing);
        shadowOf(detail).receiveResult(toBid.intent, Activity.RESULT_OK, shadowOf(bid).getResultIntent());
        // The bid line shows the saved value with the yuan sign and two decimals.
        assertEquals("¥2.35", detail.line3Name.getText().toString());

        // Its overview, as the detail's overview button opens it.
        shadowOf(detail).clearNextStartedActivities();
        // The overview opens with a plain start, read from the queue cleared above.
        detail.findViewById(R.id.overview).performClick();
        FcUnitOverViewActivity overview = open(FcUnitOverViewActivity.class, shadowOf(detail).getNextStartedActivity());
        // The new name in the overview shows that the rename reached it.
        until("the overview shown", () -> shows(overview.getWindow().getDecorView(), "Winter coats"));

        // A later read: the detail opened again reads the ad group from the stand-in.
        FcUnitDetailActivity again = open(FcUnitDetailActivity.class, toDetail);
        // The reused intent builds a fresh detail, whose unitInfo comes from a new read.
        until("read again", () -> again.unitInfo != null);
        assertEquals("Winter coats", again.unitInfo.adgroupName);
        // The delta of 0.001 lets the double bid compare equal to 2.35.
        assertEquals(2.35, again.unitInfo.maxPrice, 0.001);
    }
}
