/*
 * Drives the oCPC tab under Robolectric through the SearchAdsSession rule. Two private helpers
 * serve the tests: row climbs from a text to its list row, and bid opens an oCPC bid screen,
 * checks that its range tip starts hidden and types a value. The main test changes one package's
 * target bid, and another's deep bid through its price strategy screen, handing each result back
 * by hand. It then reads both bids back through the search screen. Other tests check the row
 * figures, the date popup's height and the conversion-type filter, which needs the types read
 * before a new tab is built.
 */
package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.mainuilib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

/**
 * The oCPC tab lists the seed's packages; a package's target bid is changed on the bid
 * screen, and a package with a deep conversion goes through its price strategy, whose deep bid
 * refuses 0 with the code's range and takes 95; the search of the oCPC tab reads both back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcOcpcTest {

    /**
     * A new rule instance for each test, so each test starts from its own session.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /** The list row that shows the text. */
    private static View row(View list, String text) {
        // Climbs to the RecyclerView's direct child, so later lookups stay in this row. The text
        // must sit inside a RecyclerView, or the walk reaches a parent that is not a View and the
        // cast fails.
        View row = SearchAdsSession.find(list, text);
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        return row;
    }

    private static FcUpdateOCPCBidActivity bid(ShadowActivity.IntentForResult toBid, String value) {
        // Only types the value; the caller decides whether to press confirm, so the returned
        // screen has the text but nothing submitted yet.
        FcUpdateOCPCBidActivity bid = open(FcUpdateOCPCBidActivity.class, toBid.intent);
        // The bid it opens with is in range: no range tip yet.
        assertEquals(View.GONE, bid.findViewById(R.id.ocpc_bid_error_tip).getVisibility());
        ((TextView) bid.findViewById(R.id.ocpc_bid_edit_text)).setText(value);
        return bid;
    }

    @Test
    public void packageBidsChangeOnTheBidAndStrategyScreens() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(5);
        FcOCPCTabFragment packages = (FcOCPCTabFragment) home.tabFragments.get(5);
        until("packages listed", () -> shows(packages.getView(), "Store visits") && shows(packages.getView(), "Phone leads"));

        row(packages.getView(), "Store visits").findViewById(R.id.ocpc_change_bid_bg).performClick();
        ShadowActivity.IntentForResult toBid = shadowOf(packages.getActivity()).getNextStartedActivityForResult();
        // 10000 is one past the top of 9999, so the tip shows and confirm is disabled. 42.5
        // passes, and the row then shows it with two decimals as 42.50.
        FcUpdateOCPCBidActivity bid = bid(toBid, "10000");
        // Out of range: the tip says the range, and Confirm waits.
        assertEquals("出价范围0~9999", ((TextView) bid.findViewById(R.id.ocpc_bid_error_tip)).getText().toString());
        assertEquals(View.VISIBLE, bid.findViewById(R.id.ocpc_bid_error_tip).getVisibility());
        assertFalse(bid.findViewById(R.id.confirm_btn).isEnabled());
        ((TextView) bid.findViewById(R.id.ocpc_bid_edit_text)).setText("42.5");
        bid.findViewById(R.id.confirm_btn).performClick();
        until("bid saved", bid::isFinishing);
        // The result goes to the tab's activity, which started the bid screen.
        shadowOf(packages.getActivity()).receiveResult(toBid.intent, Activity.RESULT_OK, shadowOf(bid).getResultIntent());
        until("row shows the bid", () -> shows(row(packages.getView(), "Store visits"), "目标转化出价：42.50"));

        row(packages.getView(), "Phone leads").findViewById(R.id.ocpc_change_bid_bg).performClick();
        ShadowActivity.IntentForResult toStrategy = shadowOf(packages.getActivity()).getNextStartedActivityForResult();
        // On this row the same change-bid button starts the price strategy screen instead of the
        // bid screen.
        FcOcpcPriceStrategyActivity strategy = open(FcOcpcPriceStrategyActivity.class, toStrategy.intent);
        TextView deep = strategy.findViewById(R.id.depth_trans_bid_num);
        // 80.00 is the deep bid before the change.
        assertEquals("80.00", deep.getText().toString());
        strategy.findViewById(R.id.depth_trans_bid_commit).performClick();
        ShadowActivity.IntentForResult toDeep = shadowOf(strategy).getNextStartedActivityForResult();
        // 0 passes the target bid's range of 0 to 9999 but is below the deep bid's floor of 0.01,
        // so here the tip shows and confirm is disabled.
        FcUpdateOCPCBidActivity deepBid = bid(toDeep, "0");
        TextView error = deepBid.findViewById(R.id.ocpc_bid_error_tip);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("出价范围0.01~9999", error.getText().toString());
        assertFalse(deepBid.findViewById(R.id.confirm_btn).isEnabled());
        ((TextView) deepBid.findViewById(R.id.ocpc_bid_edit_text)).setText("95");
        deepBid.findViewById(R.id.confirm_btn).performClick();
        until("deep bid saved", deepBid::isFinishing);
        shadowOf(strategy).receiveResult(toDeep.intent, Activity.RESULT_OK, shadowOf(deepBid).getResultIntent());
        // The strategy screen shows the saved 95 as 95.0, while the search read below formats it
        // as 95.00.
        assertEquals("95.0", deep.getText().toString());

        // A later read: the oCPC tab's search lists the packages from the stand-in.
        home.fcSearchBackground.performClick();
        FcSearchActivity search = open(FcSearchActivity.class, shadowOf(home.getActivity()).getNextStartedActivity());
        // Firing the search action, with no text typed by the test, runs the search that lists
        // both packages.
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        until("read again", () -> search.ocpcInfos.size() == 2);
        // The checks assume the order of Store visits first and Phone leads second.
        assertEquals("42.50", search.ocpcInfos.get(0).ocpcBid());
        assertEquals("95.00", search.ocpcInfos.get(1).ocpcDeepBid());
    }

    /** The rows' three columns: today's figures of the ad groups each package covers, as the stand-in summed them. */
    @Test
    public void packageRowsShowTheirFigures() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(5);
        FcOCPCTabFragment packages = (FcOCPCTabFragment) home.tabFragments.get(5);
        until("packages listed", () -> shows(packages.getView(), "Store visits") && shows(packages.getView(), "Phone leads"));
        // Store visits covers Boots (400 impressions, 28 clicks, 35.60 today); Phone leads Coats and Shop name.
        View store = row(packages.getView(), "Store visits");
        // The three columns are impressions, clicks and cost, in that order; 50.40 is the cost
        // total for the two ad groups Phone leads covers.
        assertEquals("Impressions", ((TextView) store.findViewById(R.id.ocpc_name_1)).getText().toString());
        assertEquals("400", ((TextView) store.findViewById(R.id.ocpc_num_1)).getText().toString());
        assertEquals("28", ((TextView) store.findViewById(R.id.ocpc_num_2)).getText().toString());
        assertEquals("35.60", ((TextView) store.findViewById(R.id.ocpc_num_3)).getText().toString());
        assertEquals("50.40", ((TextView) row(packages.getView(), "Phone leads").findViewById(R.id.ocpc_num_3)).getText().toString());
    }

    /** The date menu's list opens over the space below the bar, not with no height. */
    @Test
    public void theDateMenuOpensBelowTheBar() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(5);
        FcOCPCTabFragment packages = (FcOCPCTabFragment) home.tabFragments.get(5);
        until("packages listed", () -> shows(packages.getView(), "Store visits"));
        // Child 0 of the menu bar is the date menu.
        packages.dropDownMenu.getChildAt(0).performClick();
        PopupWindow dates = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(dates.isShowing());
        // The message carries the height, so a failure shows the value that was measured.
        assertTrue("popup height " + dates.getHeight(), dates.getHeight() > 0);
    }

    @Test
    public void theConversionTypesOfThePackagesFilterTheOcpcTab() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(5);
        FcOCPCTabFragment first = (FcOCPCTabFragment) home.tabFragments.get(5);
        until("packages listed", () -> shows(first.getView(), "Store visits"));
        // The types are read into the object that DeepTransManager.getInstance returns, and the
        // second home below reads them from there.
        until("the conversion types read", () -> app.presenter3.DeepTransManager.getInstance().getTransTypeFilterData() != null);

        // The oCPC tab built after that offers the types the packages hold in its filter.
        FcMainFragment again = SearchAdsSession.openManageTab();
        again.viewPager.setCurrentItem(5);
        FcOCPCTabFragment packages = (FcOCPCTabFragment) again.tabFragments.get(5);
        until("packages listed again", () -> shows(packages.getView(), "Store visits") && shows(packages.getView(), "Phone leads"));
        // The conversion-type group is the last filter entry and holds three items.
        com.baidu.commonlib.widget.dropdownmenu.DropDownMenu.FilterData types = packages.filterList.get(packages.filterList.size() - 1);
        assertEquals("转化类型", types.title);
        assertEquals(3, types.items.size());
        assertEquals("电话拨通", types.items.get(1).title);
        assertEquals("表单提交成功", types.items.get(2).title);

        // A type picked lists the packages that hold it.
        types.items.get(0).selected = false;
        // Item 0 is cleared and item 2 is picked by hand, then onFilterCompleted is called
        // directly with index 1. Only Phone leads holds the third type, so Store visits must drop
        // out.
        types.items.get(2).selected = true;
        packages.onFilterCompleted(1, packages.filterList);
        until("filtered", () -> shows(packages.getView(), "Phone leads") && !shows(packages.getView(), "Store visits"));
    }
}
