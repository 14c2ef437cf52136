/*
 * Drives the search-ads home and its campaign tab under Robolectric through the SearchAdsSession
 * rule, checking screens by the text they show. The main test checks the home's six pages, scrolls
 * the campaign list and opens a campaign detail. It changes the bid on the bid screen and hands
 * the result back by hand, opens the overview and pauses the campaign through onCheckedChanged. It
 * then reopens the detail with the same intent to read the bid and the pause state back. Other
 * tests open the product home the way the home's card does, and narrow the campaign list to paused
 * campaigns, once through the filter popup and once through an extra passed to the home.
 */
package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mainuilib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The manage tab shows the search-ads home with its tabs; the campaign tab lists the
 * seed's campaigns; a row opens the campaign's detail, whose bid and status changes reach the
 * stand-in and come back on the next read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcHomeAndPlanTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void manageTabListsCampaignsAndTheDetailChangesBidAndStatus() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        // The page indices used in these tests depend on this order of six pages: 0 for the
        // overview figures and 1 for campaigns.
        assertEquals(6, home.viewPager.getAdapter().getCount());
        // The served regions read: the seed account may promote in every region.
        until("the served regions", () -> Boolean.FALSE.equals(
                com.baidu.commonlib.melvilix.DataManager.isPromotionNoPermissionInCityMap.get(630152L)));
        // The wait above uses Boolean.FALSE.equals, so a key not yet in the map (null) keeps it
        // waiting just as TRUE does. Page 1's title is then checked against the string resource
        // before the pager turns to it.
        assertEquals(home.getString(R.string.fc_home_tab_plan_title), home.viewPager.getAdapter().getPageTitle(1).toString());
        home.viewPager.setCurrentItem(1);
        FcPlanTabFragment plans = (FcPlanTabFragment) home.tabFragments.get(1);
        until("campaigns listed", () -> shows(plans.getView(), "Winter sale"));
        // The rows below the first come into view as the list scrolls.
        androidx.recyclerview.widget.RecyclerView rows = list(plans.getView());
        // Scrolling to the last adapter position brings the last campaign's row into view.
        // Scrolling back to 0 then restores the first row, which the tap below looks up by its
        // text.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        until("campaigns listed", () -> shows(plans.getView(), "Brand words"));
        rows.scrollToPosition(0);
        until("first campaign back in view", () -> shows(plans.getView(), "Winter sale"));

        SearchAdsSession.tapRow(plans.getView(), "Winter sale");
        ShadowActivity main = shadowOf(plans.getActivity());
        Intent toDetail = main.getNextStartedActivityForResult().intent;
        FcPlanDetailActivity detail = open(FcPlanDetailActivity.class, toDetail);
        // planInfo is checked first, so the bid text is only compared once the campaign has been
        // read; ¥1.2 is the bid held before the change.
        until("detail read", () -> detail.planInfo != null && detail.planBid.getText().toString().equals("¥1.2"));
        assertEquals("Winter sale", detail.planTitle.getText().toString());

        detail.findViewById(R.id.plan_bid_container).performClick();
        ShadowActivity.IntentForResult toBid = shadowOf(detail).getNextStartedActivityForResult();
        FcUpdateBidActivity bid = open(FcUpdateBidActivity.class, toBid.intent);
        assertTrue(shows(bid.getWindow().getDecorView(), "Edit bid"));
        // The bid field is a wrapper view, and its inner mEditText is the field the new bid is
        // typed into.
        TextView bidEdit = ((com.baidu.uilib.melvilix.widget.EditTextWithDelBtV2) bid.findViewById(R.id.adgroupUpdateBidEt)).mEditText;
        bidEdit.setText("2.5");
        bid.findViewById(R.id.confirm_btn).performClick();
        until("bid saved", bid::isFinishing);
        // The bid screen's result is handed to the detail by hand, since Robolectric does not
        // route it. The detail then shows the typed 2.5 with the currency sign.
        shadowOf(detail).receiveResult(toBid.intent, Activity.RESULT_OK, shadowOf(bid).getResultIntent());
        assertEquals("¥2.5", detail.planBid.getText().toString());

        // Its overview, as the detail's overview button opens it.
        shadowOf(detail).clearNextStartedActivities();
        // The queue was emptied just before, so this read returns the overview's intent and not an
        // earlier start.
        detail.findViewById(R.id.overview).performClick();
        FcPlanOverViewActivity overview = open(FcPlanOverViewActivity.class, shadowOf(detail).getNextStartedActivity());
        until("the overview shown", () -> shows(overview.getWindow().getDecorView(), "Winter sale"));

        // The switch widget commits a tap from its drawing; its change reaches the screen here.
        detail.onCheckedChanged(detail.switchButton, false);
        // The label awaited is the paused-campaign text that the status filter test also uses for
        // paused.
        until("paused", () -> detail.planStatus.getText().toString().equals("暂停推广"));

        // A later read: the detail opened again reads the campaign from the stand-in.
        FcPlanDetailActivity again = open(FcPlanDetailActivity.class, toDetail);
        // The reopened detail is a new instance, so the bid of 2.5 (checked within 0.001) and the
        // pause flag below come from saved data.
        until("read again", () -> again.planInfo != null);
        assertEquals(2.5, again.planInfo.campaignBid, 0.001);
        assertTrue(again.planInfo.pause);
    }

    @Test
    public void productHomeFromTheHomesSearchAdsCardHostsTheSearchAdsHome() {
        FcMainFragment manage = SearchAdsSession.openManageTab();
        // As the home's search-ads card (HomeProductFragment) opens its product home.
        com.baidu.commonlib.util.PluginNavigator.toSubProductDataActivity(manage.getActivity(), 3, 0, false);
        Intent toProduct = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Drains the application's started intents until one names ProductHomeActivity. If none
        // does, getNextStartedActivity returns null and the loop fails with a
        // NullPointerException.
        while (!toProduct.getComponent().getClassName().endsWith(".ProductHomeActivity")) {
            toProduct = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        com.baidu.melvilix.mobile.ui.ProductHomeActivity product = open(com.baidu.melvilix.mobile.ui.ProductHomeActivity.class, toProduct);
        // The product home hosts the same FcMainFragment in its feed_main_fragment container.
        FcMainFragment home = (FcMainFragment) product.getSupportFragmentManager().findFragmentById(R.id.feed_main_fragment);
        // getView is checked first because page 0's fragment may not have a view yet; 700 is a
        // figure from the seed data.
        until("the overview tab's figures", () -> home.tabFragments.get(0).getView() != null
                && shows(home.tabFragments.get(0).getView(), "700"));
    }

    @Test
    public void theStatusFilterListsTheCampaignsInThatState() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(1);
        FcPlanTabFragment plans = (FcPlanTabFragment) home.tabFragments.get(1);
        // planList2 holds the campaigns as listed. There are two before filtering, so the later
        // drop to one shows that the filter took effect.
        until("campaigns listed", () -> plans.planList2.size() == 2);

        // The filter menu (after the date menu), its status group, "paused", then OK.
        plans.dropDownMenu.getChildAt(1).performClick();
        // Runs the tasks posted to the main looper, so the popup is showing before the latest
        // popup window is read.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        View popup = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        android.view.ViewGroup states = ((android.view.ViewGroup) popup.findViewById(R.id.container)).getChildAt(1)
                .findViewById(R.id.multiple_item_layout);
        // The state is taken by its position in the status group; the label check below makes the
        // test fail if another state sits there.
        View paused = states.getChildAt(3);
        assertTrue(shows(paused, "暂停推广"));
        paused.performClick();
        // After OK, planList2 must shrink to the single paused campaign.
        popup.findViewById(R.id.filter_ok).performClick();
        until("only the paused campaign", () -> plans.planList2.size() == 1
                && "Brand words".equals(plans.planList2.get(0).campaignName));
    }

    @Test
    public void aStatusPassedToTheHomeListsTheCampaignsInThatState() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(1);
        FcPlanTabFragment plans = (FcPlanTabFragment) home.tabFragments.get(1);
        until("campaigns listed", () -> plans.planList2.size() == 2);

        // As the main screen passes a campaign state to the home: 3 is "暂停推广" (paused).
        android.os.Bundle extra = new android.os.Bundle();
        extra.putInt("tab_index", 1);
        extra.putInt("plan_status_filter", 3);
        // plan_status_filter 3 picks paused, per the comment above. Calling onHiddenChanged(false)
        // acts as the home being shown again, which is when the test expects the extra to take
        // effect.
        home.setExtra(extra);
        home.onHiddenChanged(false);
        until("only the paused campaign", () -> plans.planList2.size() == 1
                && "Brand words".equals(plans.planList2.get(0).campaignName));
    }

    /**
     * Depth-first search for the first RecyclerView in child order, the view itself included. It
     * returns null if there is none, and the caller then fails on getAdapter.
     */
    private static androidx.recyclerview.widget.RecyclerView list(View view) {
        if (view instanceof androidx.recyclerview.widget.RecyclerView) {
            return (androidx.recyclerview.widget.RecyclerView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                androidx.recyclerview.widget.RecyclerView found = list(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
