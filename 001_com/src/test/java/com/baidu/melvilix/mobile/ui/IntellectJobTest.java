package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import melvilix.tool.FcToolConfig;

/**
 * The keyword advice (search-ads job 20), from its tool as the tool list starts it, against the
 * stand-in's seed: the advised words of the first package with a problem, one of them added, and
 * the advice without it on the next read.
 */
@RunWith(RobolectricTestRunner.class)
public class IntellectJobTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /** The row of the list's adapter that shows the word. */
    private static View row(ListView list, String word) {
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            if (row != null && shows(row, word)) {
                return row;
            }
        }
        return null;
    }

    /** The words the list shows (its rows less the "more" footer). */
    private static int words(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void anAdvisedWordIsAddedAndLeavesTheAdvice() {
        Context context = RuntimeEnvironment.getApplication();
        Intent tool = new Intent().setClassName(context,
                FcToolConfig.getActivityClassName(context.getString(FcToolConfig.INTELLECT_TITLE_ID)));
        IntellectView advice = open(IntellectView.class, tool);
        ListView hot = advice.findViewById(R.id.hot_list);
        until("the hot words shown", () -> hot.getAdapter() != null && row(hot, "warm boots") != null);
        assertEquals(2, words(hot));

        advice.findViewById(R.id.add_keyword_image).performClick();
        assertEquals(advice.getString(R.string.intellect_no_selected_words), ShadowToast.getTextOfLatestToast());

        ((CheckBox) row(hot, "snow boots").findViewById(R.id.intel_item_check)).setChecked(true);
        advice.findViewById(R.id.add_keyword_image).performClick();
        until("added", () -> advice.getString(R.string.intellect_all_successful_toast, 1)
                .equals(ShadowToast.getTextOfLatestToast()));

        assertEquals(1, words(hot));

        // The advice read again no longer holds the word, now a keyword.
        IntellectView again = open(IntellectView.class, tool);
        ListView reread = again.findViewById(R.id.hot_list);
        until("the advice read again", () -> reread.getAdapter() != null && row(reread, "warm boots") != null);
        assertEquals(1, words(reread));
    }
}
