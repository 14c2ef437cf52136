/*
 * Robolectric tests on HorizontalListActivity, the landscape table that the campaign tab's
 * horizontal_plan_list button and the oCPC tab's horizontal_ocpc_list button open. Each test opens
 * the manage home, selects a tab, waits for it, clicks the button and builds the table from the
 * started intent. Three tests use the campaign table: taps on a column head flip the sort order, a
 * sideways drag must leave the column's sort tag as it was, and a tap on the total row must leave
 * the rows shown. The fourth opens the oCPC table's title-bar menus and reads their popups.
 * firstRow reads the sort result from the first row's textView0.
 */
package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.datareport.landscape.HorizontalListActivity;
import com.baidu.mainuilib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/** The campaigns' landscape table, opened from the campaign tab, sorted by a column tapped in its header. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class HorizontalListSortTest {
    /**
     * The rule supplies the seeded server and the logged-in state for every test in the class.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void tappingAColumnHeadSortsTheTableByIt() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        // Pager item 1 is the campaign tab; entry 1 of tabFragments is its FcPlanTabFragment.
        home.viewPager.setCurrentItem(1);
        FcPlanTabFragment plans = (FcPlanTabFragment) home.tabFragments.get(1);
        until("campaigns listed", () -> shows(plans.getView(), "Winter sale"));
        plans.getView().findViewById(R.id.horizontal_plan_list).performClick();
        Intent toTable = shadowOf(plans.getActivity()).getNextStartedActivity();
        HorizontalListActivity table = open(HorizontalListActivity.class, toTable);
        // Both campaigns must be listed, so each sort order has two rows to place.
        until("the table's rows", () -> shows(table.listView, "Winter sale") && shows(table.listView, "Brand words"));
        // find returns the head's "Clicks" TextView; its parent is the clickable head cell, which
        // holds the key_sort tag.
        View clicks = (View) SearchAdsSession.find(table.findViewById(R.id.layout_head), "Clicks").getParent();
        // The first tap sorts most clicks first, the second fewest first.
        clicks.performClick();
        // The refresh must have stopped as well, so that firstRow reads the sorted rows; the seed
        // gives "Winter sale" more clicks than "Brand words".
        until("most clicks first", () -> !table.refreshLayout.isRefreshing() && "Winter sale".equals(firstRow(table)));
        clicks.performClick();
        until("fewest clicks first", () -> "Brand words".equals(firstRow(table)));
    }

    /** A sideways drag across the column heads scrolls them; lifting the finger sorts nothing. */
    @Test
    public void draggingTheHeadsSidewaysSortsNothing() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(1);
        FcPlanTabFragment plans = (FcPlanTabFragment) home.tabFragments.get(1);
        until("campaigns listed", () -> shows(plans.getView(), "Winter sale"));
        plans.getView().findViewById(R.id.horizontal_plan_list).performClick();
        HorizontalListActivity table = open(HorizontalListActivity.class, shadowOf(plans.getActivity()).getNextStartedActivity());
        until("the table's rows", () -> shows(table.listView, "Winter sale") && shows(table.listView, "Brand words"));
        View clicks = (View) SearchAdsSession.find(table.findViewById(R.id.layout_head), "Clicks").getParent();
        // This is the cell's sort tag before the drag, possibly null; assertEquals compares it
        // null-safely afterwards.
        Object before = clicks.getTag(R.id.key_sort);
        View head = table.findViewById(R.id.layout_head);
        int[] at = new int[2];
        clicks.getLocationOnScreen(at);
        // These are the head cell's centre in screen coordinates.
        float x = at[0] + clicks.getWidth() / 2f, y = at[1] + clicks.getHeight() / 2f;
        // The touch listener sits on layout_head itself, so events are handed to it directly
        // instead of being dispatched through the view tree.
        View.OnTouchListener touch = shadowOf(head).getOnTouchListener();
        // The finger goes down 150 px right of the cell and slides onto it, a drag that ends over
        // the cell; a tap at the same point would sort.
        touch.onTouch(head, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x + 150, y, 0));
        touch.onTouch(head, MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, x, y, 0));
        touch.onTouch(head, MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, x, y, 0));
        // An unchanged tag means the lift chose no sort.
        org.junit.Assert.assertEquals(before, clicks.getTag(R.id.key_sort));
    }

    /** A tap on the total row under the table leaves the table on screen. */
    @Test
    public void tappingTheTotalRowKeepsTheTable() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(1);
        FcPlanTabFragment plans = (FcPlanTabFragment) home.tabFragments.get(1);
        until("campaigns listed", () -> shows(plans.getView(), "Winter sale"));
        plans.getView().findViewById(R.id.horizontal_plan_list).performClick();
        HorizontalListActivity table = open(HorizontalListActivity.class, shadowOf(plans.getActivity()).getNextStartedActivity());
        until("the table's rows", () -> shows(table.listView, "Winter sale"));
        View total = table.findViewById(R.id.layout_bottom);
        View.OnTouchListener touch = shadowOf(total).getOnTouchListener();
        // Down and up at one point with no move is a tap on the total row, given straight to its
        // listener.
        touch.onTouch(total, MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 20, 0));
        touch.onTouch(total, MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 20, 20, 0));
        // The rows must still be under listView after the tap.
        org.junit.Assert.assertTrue(shows(table.listView, "Winter sale"));
    }

    /** The oCPC table's menus as its title bar opens them: the date ranges listed, the filter with its buttons. */
    @Test
    public void ocpcTableMenusOpenWithTheirWords() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        // Item 5 is the oCPC tab because the rule removes the project role from the seed's auths
        // before the test.
        home.viewPager.setCurrentItem(5);
        FcOCPCTabFragment ocpc = (FcOCPCTabFragment) home.tabFragments.get(5);
        // The tab's view is created later, so the test waits for it before looking up the button.
        until("the oCPC tab", () -> ocpc.getView() != null);
        ocpc.getView().findViewById(R.id.horizontal_ocpc_list).performClick();
        // started runs the looper, then takes the activity's next started intent, or the
        // application's when the activity started none.
        HorizontalListActivity table = open(HorizontalListActivity.class, SearchAdsSession.started(ocpc.getActivity()));
        ViewGroup menu = table.findViewById(R.id.horizontal_overview_drop);
        // Each tab of the title bar shows, to be tapped.
        for (int i = 0; i < menu.getChildCount(); i++) {
            // onScreen scrolls the tab into view and requires all of it to be visible.
            org.junit.Assert.assertTrue("tab " + i, SearchAdsSession.onScreen(menu.getChildAt(i)));
        }
        // Child 0 opens the date menu; the application's shadow gives the latest popup window
        // shown.
        menu.getChildAt(0).performClick();
        until("the date ranges", () -> shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "最近7天"));
        // The date popup is closed before the filter opens, so only the filter's popup is left
        // open.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().dismiss();
        menu.getChildAt(1).performClick();
        // The filter's buttons and its choices are waited for separately, so a failure names the
        // part that is missing.
        until("the filter", () -> shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "OK"));
        until("the filter's choices", () -> shows(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "学习成功"));
    }

    /**
     * Child 0 of listView is the topmost laid-out row; the method returns null while no row is
     * laid out, so until keeps polling instead of throwing.
     */
    private static String firstRow(HorizontalListActivity table) {
        View row = table.listView.getChildAt(0);
        return row == null ? null : ((TextView) row.findViewById(R.id.textView0)).getText().toString();
    }
}
