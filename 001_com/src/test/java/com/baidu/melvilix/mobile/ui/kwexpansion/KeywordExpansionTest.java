/*
 * Drives the keyword expansion screen through Robolectric against the data held by the session
 * rule: openExpansion reaches it from the keywords tab of the manage screen, and pickUnit walks
 * the plan and unit pickers for the add screen. Activities started for a result are never launched
 * by Robolectric, so each test reads the next started intent from the shadow, opens it with the
 * session's open, and hands results back by calling receiveResult itself. The tests then check
 * what the screens show, the toasts, and, through session.stored, the data the add or check calls
 * changed.
 */
package com.baidu.melvilix.mobile.ui.kwexpansion;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.FcAccountTreeActivity;
import com.baidu.melvilix.mobile.ui.fc.FcKeywordsTabFragment;
import com.baidu.melvilix.mobile.ui.fc.FcMainFragment;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SelectFcPlanActivity;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SelectFcUnitActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A keyword's expansion lists the words the stand-in suggests for it (the account's search
 * terms and advised words that share a word with it and are no keyword yet); all are added to an
 * ad group picked in the plan and unit pickers, and the ad group's keywords list them after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class KeywordExpansionTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /** Opens the expansion from the keywords tab's row that names the word. */
    private static KeywordExpansionActivity openExpansion(String word) {
        // The tab index used here and in the tabFragments lookup below must match, since the cast
        // expects the keywords fragment at position 3.
        FcMainFragment home = SearchAdsSession.openManageTab();
        home.viewPager.setCurrentItem(3);
        FcKeywordsTabFragment keywords = (FcKeywordsTabFragment) home.tabFragments.get(3);
        until("keywords listed", () -> shows(keywords.getView(), word));
        View row = SearchAdsSession.find(keywords.getView(), word);
        // The text found may be a child deep in the row, so the loop climbs ancestors until one
        // contains the tuo control; that way the click lands on the control of the row that names
        // the word, not on another row's.
        while (row.findViewById(R.id.tuo) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.tuo).performClick();
        // The expansion is started with a plain startActivity, so its intent comes from
        // getNextStartedActivity rather than the for-result queue used by the later screens.
        return open(KeywordExpansionActivity.class, shadowOf(keywords.getActivity()).getNextStartedActivity());
    }

    /** Taps the picker's row that names the text (the row's item layout takes the tap). */
    private static void pick(View list, String text) {
        ((View) SearchAdsSession.find(list, text).getParent()).performClick();
    }

    @Test
    public void suggestedWordsAreAddedToAnAdGroup() {
        KeywordExpansionActivity expansion = openExpansion("winter boots");
        // Waits for exactly six entries, the size of the expected set below, so the comparison
        // runs only once the list has fully loaded.
        until("suggestions listed", () -> expansion.allItems.size() == 6);
        // The words sharing a word with it, less itself and the account's keywords.
        java.util.Set<Object> words = new java.util.HashSet<>();
        // Only the "keyword" value of each item map is gathered, into a set, so the order of the
        // list does not matter to the assertion.
        for (java.util.Map<String, Object> item : expansion.allItems) {
            words.add(item.get("keyword"));
        }
        assertEquals(new java.util.HashSet<>(java.util.Arrays.asList("cheap winter boots", "boots for hiking",
                "waterproof boots", "snow boots", "warm boots", "winter jacket")), words);
        // Each row's month: the term's impressions and clicks, or the advice's views with the terms' click rate.
        View jacket = SearchAdsSession.boundRow(expansion.listView.getRecyclerView(), "winter jacket");
        assertEquals(true, shows(jacket, "预估月均展现: 63000") && shows(jacket, "预估月均点击: 4642"));

        // The one-click button adds every listed suggestion, which is why the success toast later
        // counts six words.
        expansion.findViewById(R.id.one_click_modify).performClick();
        ShadowActivity.IntentForResult toAdd = shadowOf(expansion).getNextStartedActivityForResult();
        FcKsAddKeywordActivity add = open(FcKsAddKeywordActivity.class, toAdd.intent);
        // Entering before any ad group has been picked must fail with the add-failed toast and
        // leave the screen open.
        add.findViewById(R.id.enter).performClick();
        assertEquals("添加失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        pickUnit(add, "Boots");
        // preCheckData turns non-null once the check for the picked group has answered; entering
        // before then would not use the picked group.
        until("checked", () -> add.preCheckData != null);
        add.findViewById(R.id.enter).performClick();
        // The add screen finishes itself only after a successful add, so waiting on isFinishing is
        // the signal that the session stored the words.
        until("added", add::isFinishing);
        assertEquals("成功添加6个关键词", ShadowToast.getTextOfLatestToast());

        // The ad group's keywords, as its detail opens them, now list the words.
        Intent tree = new Intent(RuntimeEnvironment.getApplication(), FcAccountTreeActivity.class)
                .putExtra("keyPage", 4).putExtra("keyFeedID", 201L).putExtra("keyFeedName", "Boots");
        FcAccountTreeActivity boots = open(FcAccountTreeActivity.class, tree);
        FcKeywordsTabFragment listed = (FcKeywordsTabFragment) boots.fragment;
        // Eight keywords are awaited, more than the six added, so the group already held others;
        // the containsAll below then only needs each expanded word to be among them.
        until("the new keywords listed", () -> listed.keywordList2.size() == 8);
        java.util.Set<String> now = new java.util.HashSet<>();
        for (com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2 keyword : listed.keywordList2) {
            now.add(keyword.getKeyword());
        }
        assertEquals(true, now.containsAll(words));
    }

    @Test
    public void aTickedWordGoesToTheAddScreen() {
        KeywordExpansionActivity expansion = openExpansion("leather boots");
        until("suggestions shown", () -> shows(SearchAdsSession.decor(expansion), "snow boots"));
        // Tapping the row ticks it, and the selected-count button's label reflects one ticked
        // word.
        SearchAdsSession.tapRow(expansion.findViewById(R.id.prt_refresh_list), "snow boots");
        assertEquals("添加(1)", ((android.widget.TextView) expansion.findViewById(R.id.modify_selected)).getText().toString());

        expansion.findViewById(R.id.modify_selected).performClick();
        FcKsAddKeywordActivity add = open(FcKsAddKeywordActivity.class,
                shadowOf(expansion).getNextStartedActivityForResult().intent);
        // Only the ticked word is handed to the add screen, which shows it in its keyword field.
        assertEquals("snow boots", ((android.widget.TextView) add.findViewById(R.id.add_keywords_keyword)).getText().toString());
    }

    @Test
    public void aSuggestionsDetailOpens() {
        KeywordExpansionActivity expansion = openExpansion("leather boots");
        // Any loaded item is enough here, since the row looked up below is bound from the recycler
        // view by its text.
        until("suggestions listed", () -> expansion.allItems.size() > 0);
        // The suggestion carries no competition grade, which the detail shows as "--".
        SearchAdsSession.boundRow(expansion.listView.getRecyclerView(), "snow boots")
                .findViewById(R.id.keyword_detail_arrow).performClick();
        KeywordExpansionDetailActivity detail = open(KeywordExpansionDetailActivity.class,
                shadowOf(expansion).getNextStartedActivityForResult().intent);
        assertEquals("snow boots", ((android.widget.TextView) detail.findViewById(R.id.keyword_name)).getText().toString());
        assertEquals("--", ((android.widget.TextView) detail.findViewById(R.id.competition_degree)).getText().toString());
    }

    /** A unit picked after another whose check passed: its refused check adds nothing to the first. */
    @Test
    public void aRefusedCheckAddsNothingToTheUnitPickedBefore() throws Exception {
        KeywordExpansionActivity expansion = openExpansion("leather boots");
        until("suggestions shown", () -> shows(SearchAdsSession.decor(expansion), "snow boots"));
        SearchAdsSession.tapRow(expansion.findViewById(R.id.prt_refresh_list), "snow boots");
        expansion.findViewById(R.id.modify_selected).performClick();
        FcKsAddKeywordActivity add = open(FcKsAddKeywordActivity.class,
                shadowOf(expansion).getNextStartedActivityForResult().intent);
        // Boots is picked first and its check passes, which the non-null preCheckData below
        // confirms.
        pickUnit(add, "Boots");
        until("checked for Boots", () -> add.preCheckData != null);
        // Coats holds the word already, so its check is refused.
        session.stored(data -> {
            // The third stored keyword is deep-copied so that overwriting id, text and group on
            // the copy leaves the original entry untouched; the copy is then appended as a new
            // keyword of group 202.
            com.google.gson.JsonObject held = data.getAsJsonArray("keywords").get(2).getAsJsonObject().deepCopy();
            held.addProperty("keywordId", 309L);
            held.addProperty("keyword", "snow boots");
            held.addProperty("adgroupId", 202L);
            data.getAsJsonArray("keywords").add(held);
            // The stored callback must return a value; null is returned because only the change to
            // the data matters here.
            return null;
        });
        pickUnit(add, "Coats");
        // The check for Coats runs behind a dialog, so its closing marks that the check has
        // answered.
        until("checked for Coats", () -> !org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing());
        add.findViewById(R.id.enter).performClick();
        // Waits for either outcome, finishing or a toast starting with the add-failed text;
        // String.valueOf turns a missing toast into "null" so startsWith cannot throw.
        until("answered", () -> add.isFinishing() || String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("添加失败"));
        // The screen staying open shows the add was refused, and the store scan below confirms
        // that group 201, picked first, did not receive the word.
        assertEquals(false, add.isFinishing());
        assertEquals(false, session.stored(data -> {
            for (com.google.gson.JsonElement item : data.getAsJsonArray("keywords")) {
                com.google.gson.JsonObject keyword = item.getAsJsonObject();
                if (keyword.get("keyword").getAsString().equals("snow boots") && keyword.get("adgroupId").getAsLong() == 201) {
                    return true;
                }
            }
            return false;
        }));
    }

    /** A pull up past the last suggestion asks for the next page: none, so the list and its ticks stay. */
    @Test
    public void loadingMoreKeepsTheListedSuggestions() {
        KeywordExpansionActivity expansion = openExpansion("leather boots");
        until("suggestions shown", () -> shows(SearchAdsSession.decor(expansion), "snow boots"));
        SearchAdsSession.tapRow(expansion.findViewById(R.id.prt_refresh_list), "snow boots");
        // The drag starts 10 pixels above the list's bottom edge and ends 10 pixels from its top,
        // at x 100, giving an upward pull across the whole list.
        int bottom = expansion.listView.getHeight() - 10;
        long now = android.os.SystemClock.uptimeMillis();
        for (int[] touch : new int[][]{{android.view.MotionEvent.ACTION_DOWN, bottom}, {android.view.MotionEvent.ACTION_MOVE, bottom - 100},
                {android.view.MotionEvent.ACTION_MOVE, 10}, {android.view.MotionEvent.ACTION_UP, 10}}) {
            // All four events share one time stamp; the list processes them in order as a down,
            // two moves and an up.
            expansion.listView.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, touch[0], 100, touch[1], 0));
        }
        // The pull must start a load right away, and the wait below lets the empty next-page
        // answer come back.
        assertEquals(true, expansion.listView.isRefreshing());
        until("the load ended", () -> !expansion.listView.isRefreshing());
        // After the empty page the frame is expected in REFRESH mode.
        assertEquals(in.srain.cube.views.ptr.PtrFrameLayout.Mode.REFRESH, expansion.listView.getMode());
        // The tick made on "snow boots" before the pull must survive the load, so exactly one
        // checked item remains.
        assertEquals(1, expansion.adapter.getCheckedItems().size());
    }

    /** Picks the unit of Winter sale as the add screen's picker does. */
    private static void pickUnit(FcKsAddKeywordActivity add, String unit) {
        // Each picker is started for a result, so its intent is taken from the shadow and opened
        // by hand.
        add.findViewById(R.id.add_keywords_plan_unit_name_layout).performClick();
        ShadowActivity.IntentForResult toPlans = shadowOf(add).getNextStartedActivityForResult();
        SelectFcPlanActivity plans = open(SelectFcPlanActivity.class, toPlans.intent);
        until("campaigns listed", () -> shows(plans.findViewById(android.R.id.content), "Winter sale"));
        pick(plans.findViewById(android.R.id.content), "Winter sale");
        ShadowActivity.IntentForResult toUnits = shadowOf(plans).getNextStartedActivityForResult();
        SelectFcUnitActivity units = open(SelectFcUnitActivity.class, toUnits.intent);
        until("ad groups listed", () -> shows(units.findViewById(android.R.id.content), unit));
        pick(units.findViewById(android.R.id.content), unit);
        // Results go back innermost first: the plan picker gets the unit picker's result, and only
        // then is the plan picker's result intent read and delivered to the add screen; the
        // reverse order would hand the add screen a result without the unit.
        shadowOf(plans).receiveResult(toUnits.intent, Activity.RESULT_OK, shadowOf(units).getResultIntent());
        shadowOf(add).receiveResult(toPlans.intent, Activity.RESULT_OK, shadowOf(plans).getResultIntent());
    }
}
