/*
 * Robolectric tests drive the search page that the manage home's tabs open. Each test opens the
 * home through SearchAdsSession, moves the pager to a tab, taps the search entry and builds
 * FcSearchActivity from the captured intent. Queries are sent with the editor's search action.
 * Replies come from the server that the rule starts, so every check polls with until while the
 * main looper runs. The first test goes on from a found ad group to its inline pause switch, its
 * detail and the account tree; the second runs the search helper on tabs 1, 3 and 4.
 */
package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;

import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.mainuilib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The search entry of the ad-group tab finds ad groups by name and pauses one inline; its
 * detail opens the account tree of the creatives it holds.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcSearchTest {

    /**
     * Before each test the rule starts the seeded server and stores the login state; after it, the
     * rule waits out calls still in flight and restores the system properties.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    @Test
    public void searchFindsAdGroupsAndSwitchesOneInline() {
        // openManageTab returns the FcMainFragment inside the visible ManageFragment, or throws an
        // AssertionError when there is none.
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(2);
        home.fcSearchBackground.performClick();
        // Robolectric records started activities instead of launching them, so the intent comes
        // from the shadow. open asserts that it names FcSearchActivity before building the
        // activity with it.
        Intent toSearch = shadowOf(home.getActivity()).getNextStartedActivity();
        FcSearchActivity search = open(FcSearchActivity.class, toSearch);
        search.searchEditText.setText("Coat");
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // units holds the ad-group results; exactly one must match "Coat", and shows matches by
        // substring, so the "Coats" row passes.
        until("found", () -> search.units.size() == 1 && shows(search.recyclerView, "Coats"));
        assertFalse(shows(search.recyclerView, "Boots"));

        // Row 0 is the single result; findViewByPosition returns null for a row that is not laid
        // out, which would throw here.
        SwitchButtonNew toggle = (SwitchButtonNew) search.recyclerView.getRecyclerView().getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.feed_unit_switch);
        // The condition is the "pausing" toast, so tapSwitch returns once the switch has committed
        // and the pause request has gone out; the success toast below comes only with the server's
        // reply.
        SearchAdsSession.tapSwitch(toggle, () -> search.getString(R.string.pausing).equals(ShadowToast.getTextOfLatestToast()));
        until("paused", () -> search.getString(R.string.pause_success).equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(search.units.get(0).pause);

        tapRow(search.recyclerView, "Coats");
        // The detail is started for result, so its intent is read from the for-result queue.
        Intent toDetail = shadowOf(search).getNextStartedActivityForResult().intent;
        FcUnitDetailActivity detail = open(FcUnitDetailActivity.class, toDetail);
        until("detail read", () -> detail.unitInfo != null && detail.containCount != null);
        assertTrue(detail.unitInfo.pause);
        // Clearing the queue makes the next started activity the one this click starts, not an
        // older one.
        shadowOf(detail).clearNextStartedActivities();
        detail.findViewById(R.id.detail_data_line_7).performClick();
        FcAccountTreeActivity tree = open(FcAccountTreeActivity.class, shadowOf(detail).getNextStartedActivity());
        // The tree must list the creative under "Coats" and, below, must not list the one under
        // "Boots".
        until("tree lists the creatives", () -> shows(tree.fragment.getView(), "Down coats on sale"));
        assertFalse(shows(tree.fragment.getView(), "Warm winter boots"));
    }

    /** The search page that the tab's search entry opens, after a search for the text. */
    private static FcSearchActivity search(FcMainFragment home, int tab, String text) {
        // These are the same steps as at the start of the first test; each call takes the next
        // started intent, so calls in a row on one home each build their own search page.
        home.viewPager.setCurrentItem(tab);
        home.fcSearchBackground.performClick();
        FcSearchActivity search = open(FcSearchActivity.class, shadowOf(home.getActivity()).getNextStartedActivity());
        search.searchEditText.setText(text);
        search.searchEditText.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    @Test
    public void searchFindsCampaignsKeywordsAndCreativesByName() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        FcSearchActivity plans = search(home, 1, "Winter");
        // plans holds the campaign results of tab 1; one campaign matches "Winter".
        until("campaigns found", () -> plans.plans.size() == 1 && shows(plans.recyclerView, "Winter sale"));

        FcSearchActivity keywords = search(home, 3, "boots");
        // Tab 3 searches keywords: two contain "boots", and "down coat" must not be listed.
        until("keywords found", () -> keywords.keywords.size() == 2 && shows(keywords.recyclerView, "leather boots"));
        assertFalse(shows(keywords.recyclerView, "down coat"));

        FcSearchActivity ideas = search(home, 4, "coats");
        until("creatives found", () -> ideas.ideas.size() == 1 && shows(ideas.recyclerView, "Down coats on sale"));
    }
}
