/*
 * Exercises the keyword advice screens under a SearchAdsSession rule. IntellectView is opened by
 * the class name FcToolConfig maps its tool title to, and AddKeywordsView is started from
 * HomePageFragmentView's keyword tab. Two helpers read the lists: row builds each adapter position
 * until one shows a word, and words counts the wrapped adapter so the footer is left out. Each
 * test ticks a row, presses add and waits for the success toast. It then checks the list's count,
 * a reopened screen, or the session's stored JSON through session.stored. One test hands the edit
 * screen's result back by hand with receiveResult.
 */
package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.google.gson.JsonElement;

import melvilix.tool.FcToolConfig;

/**
 * The keyword advice, against the stand-in's seed. IntellectView opened with
 * the intent that FcToolConfig gives its tool name: the advised words of the first package with a
 * problem, one of them added, and the advice without it on the next read. AddKeywordsView as the
 * legacy home's keyword page opens it: the words advised for a search word, one of them added.
 */
@RunWith(RobolectricTestRunner.class)
public class IntellectJobTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /** The row of the list's adapter that shows the word. */
    private static View row(ListView list, String word) {
        // With a null convertView, the adapter builds a new view on each call, so repeated calls
        // give different view objects.
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && shows(row, word)) {
                return row;
            }
        }
        // Null when no position shows the word; callers use this both to wait for a word and to
        // check it is gone.
        return null;
    }

    /** The words the list shows (its rows less the "more" footer). */
    private static int words(ListView list) {
        // ListView wraps its adapter in a HeaderViewListAdapter only when it has a header or
        // footer, so the cast needs the footer. With two words and the footer, getCount is 3 and
        // this returns 2.
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void anAdvisedWordIsAddedAndLeavesTheAdvice() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent is explicit, built from the class name FcToolConfig returns for the tool's
        // title string.
        Intent tool = new Intent().setClassName(context,
                FcToolConfig.getActivityClassName(context.getString(FcToolConfig.INTELLECT_TITLE_ID)));
        IntellectView advice = open(IntellectView.class, tool);
        ListView hot = advice.findViewById(R.id.hot_list);
        // The adapter is null until the advice loads, hence the null check before row.
        until("the hot words shown", () -> hot.getAdapter() != null && row(hot, "warm boots") != null);
        assertEquals(2, words(hot));

        // Pressing add with nothing ticked gives only the "no selected words" toast.
        advice.findViewById(R.id.add_keyword_image).performClick();
        assertEquals(advice.getString(R.string.intellect_no_selected_words), ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(hot, "snow boots").findViewById(R.id.intel_item_check)).setChecked(true);
        // The caption counts the ticked words as soon as a checkbox changes.
        assertEquals("Chosen from hot keywords: 1 keyword(s)",
                ((android.widget.TextView) advice.findViewById(R.id.add_keyword_text)).getText().toString());
        advice.findViewById(R.id.add_keyword_image).performClick();
        // The success toast is formatted with the count of added words, here 1.
        until("added", () -> advice.getString(R.string.intellect_all_successful_toast, 1)
                .equals(ShadowToast.getTextOfLatestToast()));

        // The added word leaves the list at once, taking it from 2 words to 1.
        assertEquals(1, words(hot));

        // The advice read again no longer holds the word, now a keyword.
        IntellectView again = open(IntellectView.class, tool);
        ListView reread = again.findViewById(R.id.hot_list);
        // The second screen waits for the remaining word before counting.
        until("the advice read again", () -> reread.getAdapter() != null && row(reread, "warm boots") != null);
        // Reread from the session, the advice no longer holds the added word.
        assertEquals(1, words(reread));
    }

    @Test
    public void aBidEditedOnTheWordsScreenIsTheBidItIsAddedAt() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent tool = new Intent().setClassName(context,
                FcToolConfig.getActivityClassName(context.getString(FcToolConfig.INTELLECT_TITLE_ID)));
        IntellectView advice = open(IntellectView.class, tool);
        ListView hot = advice.findViewById(R.id.hot_list);
        until("the hot words shown", () -> hot.getAdapter() != null && row(hot, "snow boots") != null);
        // Finds the word's adapter position, which performItemClick needs.
        int at = 0;
        while (!shows(hot.getAdapter().getView(at, null, hot), "snow boots")) {
            at++;
        }
        // The position is passed as both the position and the id of the click.
        hot.performItemClick(row(hot, "snow boots"), at, at);
        // started(advice) gives the intent the row click started, which opens the edit screen.
        Intent toEdit = SearchAdsSession.started(advice);
        IntellectAddKeywordView edit = open(IntellectAddKeywordView.class, toEdit);
        ((EditText) edit.findViewById(R.id.add_advice_cost_et)).setText("2.3");
        // Leaving with the bid changed sets the edited result and its intent.
        edit.onTitlebarLeftButtonClick(null);
        // receiveResult hands the code and data to advice's onActivityResult, matched to the
        // request that toEdit was started with.
        shadowOf(advice).receiveResult(toEdit, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());

        ((CheckBox) row(hot, "snow boots").findViewById(R.id.intel_item_check)).setChecked(true);
        // The checked word is added with the bid taken back from the edit screen.
        advice.findViewById(R.id.add_keyword_image).performClick();
        until("added", () -> advice.getString(R.string.intellect_all_successful_toast, 1)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The predicate walks the stored keywords and returns false if the word is missing. The
        // stored price parses to the same double as the literal 2.3, so == holds when 2.3 was
        // stored.
        assertTrue("snow boots added at 2.3", session.stored(data -> {
            for (JsonElement k : data.getAsJsonArray("keywords")) {
                if (k.getAsJsonObject().get("keyword").getAsString().equals("snow boots")) {
                    return k.getAsJsonObject().get("price").getAsDouble() == 2.3;
                }
            }
            return false;
        }));
    }

    @Test
    public void theLegacyKeywordPageAddsAWordAdvisedForASearchWord() throws Exception {
        // As ZenvedorChatActivity.openPluginPage opens the legacy home.
        Intent toHome = new Intent().putExtra("report_type", HomePageFragmentView.REPORT_TYPE_MAIN)
                .setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.HomePageFragmentView");
        // The intent carries REPORT_TYPE_MAIN and names the home by its class name string.
        HomePageFragmentView home = open(HomePageFragmentView.class, toHome);
        home.findViewById(R.id.homepage_buttom_keyword).performClick();
        // After the keyword tab is selected, refresh_top_btn starts AddKeywordsView, whose intent
        // is read next.
        home.findViewById(R.id.refresh_top_btn).performClick();
        AddKeywordsView add = open(AddKeywordsView.class, SearchAdsSession.started(home));

        // Searching with the field empty gives only the invalid-word toast.
        add.findViewById(R.id.homepage_search_btton).performClick();
        assertEquals(add.getString(R.string.intellect_invalid_search_word), ShadowToast.getTextOfLatestToast());

        ((EditText) add.findViewById(R.id.homepage_keyword)).setText("boots");
        add.findViewById(R.id.homepage_search_btton).performClick();
        ListView found = add.findViewById(R.id.add_keyword_search_result_list);
        until("the advice for the word shown", () -> found.getAdapter() != null && row(found, "warm boots") != null);
        // The search result list also has a footer, so words counts 2 advised words.
        assertEquals(2, words(found));
        // Each result row shows the daily page-view label beside its word.
        assertTrue(shows(row(found, "snow boots"), add.getString(R.string.intellect_daily_pv_label)));

        ((CheckBox) row(found, "snow boots").findViewById(R.id.check_img)).setChecked(true);
        // This screen's add button has its own id, different from IntellectView's.
        add.findViewById(R.id.search_word_add_keyword_image).performClick();
        until("added", () -> add.getString(R.string.intellect_all_successful_toast, 1)
                .equals(ShadowToast.getTextOfLatestToast()));
        // The added word must be stored under ad group 201.
        assertTrue("snow boots a keyword of ad group 201", session.stored(data -> {
            for (JsonElement k : data.getAsJsonArray("keywords")) {
                if (k.getAsJsonObject().get("keyword").getAsString().equals("snow boots")) {
                    return k.getAsJsonObject().get("adgroupId").getAsLong() == 201;
                }
            }
            return false;
        }));

        // Searched again, the word is no longer advised.
        add.findViewById(R.id.homepage_search_btton).performClick();
        // The same list object is reused, so the wait ends only once it shows the other word
        // without the added one.
        until("the advice read again", () -> found.getAdapter() != null && row(found, "warm boots") != null
                && row(found, "snow boots") == null);
    }

    @Test
    public void aSearchWithNoAdviceLeavesTheNextSearchWorking() {
        Intent toHome = new Intent().putExtra("report_type", HomePageFragmentView.REPORT_TYPE_MAIN)
                .setClassName(DataManager.getInstance().getContext(), "com.baidu.melvilix.mobile.ui.HomePageFragmentView");
        HomePageFragmentView home = open(HomePageFragmentView.class, toHome);
        home.findViewById(R.id.homepage_buttom_keyword).performClick();
        home.findViewById(R.id.refresh_top_btn).performClick();
        AddKeywordsView add = open(AddKeywordsView.class, SearchAdsSession.started(home));

        ((EditText) add.findViewById(R.id.homepage_keyword)).setText("llama wool");
        add.findViewById(R.id.homepage_search_btton).performClick();
        ListView found = add.findViewById(R.id.add_keyword_search_result_list);
        // With no advice, the list is hidden and the null_data_keywords view is shown instead.
        until("no advice shown", () -> found.getVisibility() == View.GONE
                && add.findViewById(R.id.null_data_keywords).getVisibility() == View.VISIBLE);

        ((EditText) add.findViewById(R.id.homepage_keyword)).setText("jacket");
        add.findViewById(R.id.homepage_search_btton).performClick();
        // The second search must refill the list, so the empty result does not stop later
        // searches.
        until("the advice for the second word shown", () -> found.getAdapter() != null && row(found, "winter jacket") != null);
    }
}
