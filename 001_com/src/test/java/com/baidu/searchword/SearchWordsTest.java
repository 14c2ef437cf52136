/*
 * Drives the search-term screens under Robolectric against the session rule's server, opening each
 * screen from the intent the previous one started and polling with until wherever a reply comes
 * asynchronously. The main flow runs from the report to one term's detail, then to the
 * add-negative-word screen and its pack picker, whose result the test hands back itself through
 * onActivityResult. The helpers addNegative and pickPack wrap those two hops so the same term can
 * be added a second time. The other tests check the landscape table's column order and header
 * scroll, the add screen's input checks, and a batch add read back from the server's stored data.
 */
package com.baidu.searchword;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.decor;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.texts;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.mobile.ui.searchkeyreport.SearchKeyReportActivity;
import com.baidu.searchword.beans.NegativeWordListBean;
import com.baidu.onesitelib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Search words: the search-term report lists the terms the stand-in sums, one term's detail, and
 * the term added to a negative word pack, which the pack read again holds.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchWordsTest {

    /**
     * JUnit makes a new test instance, and so a new session, for each test method; every screen
     * below talks to this session's server.
     */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** The pack picker as the add screen opens it; the pack tapped there, as it comes back. */
    private static NegativeWordListBean pickPack(AddNegativeWordActivity add, String name) {
        // The picker is started for a result, so its request code is kept for the onActivityResult
        // call further down.
        add.findViewById(R.id.select_negative_word_pack).performClick();
        ShadowActivity.IntentForResult request = shadowOf(add).getNextStartedActivityForResult();
        // Built from the exact intent the add screen started, the picker gets whatever extras that
        // screen put in; its pack list loads asynchronously, hence the wait.
        SelectNegativeWordPackActivity select = open(SelectNegativeWordPackActivity.class, request.intent);
        until("packs listed", () -> shows(decor(select), name));
        assertFalse("no report button among the packs", select.findViewById(R.id.generate_report_btn).isShown());
        View row = SearchAdsSession.find(decor(select), name);
        // The match is a text view inside the row; climbing parents until item_layout reaches the
        // view that takes the click.
        while (row.getId() != R.id.item_layout) {
            row = (View) row.getParent();
        }
        row.performClick();
        // A row tap sets the result and finishes the picker, so isFinishing shows the choice was
        // returned.
        assertTrue(select.isFinishing());
        Intent result = shadowOf(select).getResultIntent();
        // The picker's code and intent are passed back by hand; without this the add screen never
        // learns which pack was chosen.
        add.onActivityResult(request.requestCode, shadowOf(select).getResultCode(), result);
        // Returning the picker's bean lets a caller inspect the pack's words as the server last
        // gave them.
        return (NegativeWordListBean) result.getSerializableExtra("negative_word_pack");
    }

    /** The detail's add button, its second action: the add-negative-word screen with the term. */
    private static AddNegativeWordActivity addNegative(SearchWordDetailActivity detail) {
        detail.findViewById(R.id.add_search_word).performClick();
        // The add button opens a list dialog, and item index 1 is its second entry, the one that
        // starts the add screen.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Because the add screen is opened from the detail's own intent, it arrives with the term
        // already in its input, as the next assertion checks.
        AddNegativeWordActivity add = open(AddNegativeWordActivity.class, shadowOf(detail).getNextStartedActivity());
        assertEquals("cheap winter boots", ((EditText) add.findViewById(R.id.input)).getText().toString());
        // The pack button is pressed here, as addingAsksForTheWordAndThePack also does, before
        // pickPack uses the select_negative_word_pack control.
        add.findViewById(R.id.negative_word_pack_btn).performClick();
        return add;
    }

    @Test
    public void termOpenedAndAddedToANegativeWordPack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKeyReportActivity.class);
        SearchKeyReportActivity report = open(SearchKeyReportActivity.class, intent);
        // The report has no extras, so what it lists comes entirely from the server's seed data.
        until("search terms listed", () -> shows(decor(report), "cheap winter boots"));

        // tapRow clicks the row of the pull-to-refresh list that shows this term.
        tapRow(report.findViewById(R.id.prt_refresh_list), "cheap winter boots");
        SearchWordDetailActivity detail = open(SearchWordDetailActivity.class, shadowOf(report).getNextStartedActivity());
        View shown = decor(detail);
        // The term with its keyword, ad group and campaign, and today's figures as the stand-in sums them.
        assertTrue(shows(shown, "winter boots") && shows(shown, "Boots") && shows(shown, "Winter sale")
                && shows(shown, "65") && shows(shown, "6.00"));
        // Its keyword's match mode, its trigger mode in words and the day of its figures.
        assertTrue(shows(shown, "\u7cbe\u786e\u5339\u914d") && shows(shown, "\u7cbe\u786e\u89e6\u53d1")
                && shows(shown, java.time.LocalDate.now().toString()));

        AddNegativeWordActivity add = addNegative(detail);
        pickPack(add, "Free and cheap");
        add.findViewById(R.id.ok).performClick();
        // Finishing is the sign that the add went through; the toast is read only after that.
        until("added", add::isFinishing);
        assertEquals("\u6dfb\u52a0\u6210\u529f", ShadowToast.getTextOfLatestToast());

        // The pack read again holds the term (a phrase match); the same term again is refused.
        AddNegativeWordActivity again = addNegative(detail);
        // A fresh add screen and picker re-read the pack, so the bean reflects the first add; the
        // assertion reads its exactNegativeWords list.
        NegativeWordListBean pack = pickPack(again, "Free and cheap");
        assertEquals("[cheap winter boots]", pack.exactNegativeWords.toString());
        // Clearing the toasts keeps the wait below from seeing the first add's toast and passing
        // at once.
        ShadowToast.reset();
        again.findViewById(R.id.ok).performClick();
        until("the refusal shown", () -> ShadowToast.getTextOfLatestToast() != null);
        // After a refusal the add screen stays open.
        assertFalse(again.isFinishing());
        // The app shows the server's refusal.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("The negative word \"cheap winter boots\" is in the list twice"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w740dp-h360dp")
    public void landscapeTableShowsEachFigureUnderItsTitle() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKeyReportActivity.class);
        SearchKeyReportActivity report = open(SearchKeyReportActivity.class, intent);
        until("search terms listed", () -> shows(decor(report), "cheap winter boots"));
        report.findViewById(R.id.horizontal_plan_list).performClick();
        SearchWordHorizontalActivity table = open(SearchWordHorizontalActivity.class, shadowOf(report).getNextStartedActivity());
        View grid = table.findViewById(R.id.horizontal_table_view);
        until("the table's rows", () -> shows(decor(table), "cheap winter boots"));
        // The six fixed titles, then the report's columns; today's row of the term, each value under its title.
        String shown = texts(grid);
        // texts brackets each text in the grid, so this checks the six fixed titles, then
        // Impressions, Clicks, Cost and Conversions, in order; passing shown as the message prints
        // the whole grid on failure.
        assertTrue(shown, shown.startsWith("[\u65f6\u95f4][\u5173\u952e\u8bcd/\u7f51\u5740][\u641c\u7d22\u8bcd]"
                + "[\u5339\u914d\u6a21\u5f0f][\u8d26\u6237\u6dfb\u52a0\u72b6\u6001][\u89e6\u53d1\u6a21\u5f0f][Impressions][Clicks][Cost][Conversions]"));
        // Matched by position against the titles: date, keyword, term, three fixed columns, then
        // 65 impressions, 5 clicks, 6.00 cost and 1 conversion.
        assertTrue(shown, shown.contains("[" + java.time.LocalDate.now() + "][winter boots][cheap winter boots]"
                + "[\u7cbe\u786e\u5339\u914d][\u672a\u6dfb\u52a0][\u7cbe\u786e\u89e6\u53d1][65][5][6.00][1]"));
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w740dp-h360dp")
    public void rowsOfAFurtherPageStandUnderTheScrolledHeader() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchKeyReportActivity.class);
        SearchKeyReportActivity report = open(SearchKeyReportActivity.class, intent);
        until("search terms listed", () -> shows(decor(report), "cheap winter boots"));
        report.findViewById(R.id.horizontal_plan_list).performClick();
        SearchWordHorizontalActivity table = open(SearchWordHorizontalActivity.class, shadowOf(report).getNextStartedActivity());
        com.baidu.searchword.view.HorizontalTableView grid = table.findViewById(R.id.horizontal_table_view);
        until("the table's rows", () -> shows(decor(table), "cheap winter boots"));
        // On a narrow screen the header is dragged sideways, then a further page of rows comes (the pull-up's reply).
        Runnable narrow = () -> {
            // A 360-pixel width is narrower than the table, which gives the header room to scroll;
            // the same layout is run again once rows are added.
            grid.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            grid.layout(0, 0, 360, 2000);
        };
        narrow.run();
        grid.headScroll.scrollTo(40, 0);
        int shift = grid.headScroll.getScrollX();
        // scrollTo clamps to what the content allows, so a positive shift proves the header really
        // moved.
        assertTrue(shift > 0);
        // The current child count is also the index of the first row that will be appended.
        int shown = grid.listView.getChildCount();
        // The grid's own items are handed back in a new list with flags false and true, so the
        // list must grow by rows of the same terms.
        table.showResult(null, new java.util.ArrayList<>(grid.adapter.items), false, true);
        narrow.run();
        // Idling the main looper runs the posted work that adds the new children.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(grid.listView.getChildCount() > shown);
        View added = grid.listView.getChildAt(shown);
        // An appended row must start at the header's current offset, not at zero.
        assertEquals(shift, added.findViewById(R.id.horizontalScrollView1).getScrollX());
    }

    @Test
    public void addingAsksForTheWordAndThePack() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNegativeWordActivity.class);
        AddNegativeWordActivity add = open(AddNegativeWordActivity.class, intent);
        add.findViewById(R.id.negative_word_pack_btn).performClick();
        // With an empty input the word is checked first; after text is set, the second tap gets a
        // different toast, and the screen stays open either way.
        add.findViewById(R.id.ok).performClick();
        assertEquals("\u8bf7\u586b\u5199\u5426\u5b9a\u5173\u952e\u8bcd", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.input)).setText("outlet");
        add.findViewById(R.id.ok).performClick();
        assertEquals("\u8bf7\u9009\u62e9\u5426\u8bcd\u5305", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
    }

    @Test
    public void batchOfTermsAddedAsNegativeWordsOfAPlan() throws Exception {
        // The intent the search-term list builds for the terms ticked in its batch mode.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddNegativeWordActivity.class);
        intent.putExtra("search_word", new String[]{"cheap winter boots", "free boots"});
        // The batch flag with a string array gives the screen several terms; its input shows a
        // summary, not the terms themselves.
        intent.putExtra("search_word_batch", true);
        AddNegativeWordActivity add = open(AddNegativeWordActivity.class, intent);
        // The plan as the plan picker hands it back.
        com.baidu.melvilix.bean.FcPlanInfoV2 plan = new com.baidu.melvilix.bean.FcPlanInfoV2();
        plan.campaignId = 101;
        plan.campaignName = "Winter sale";
        // The plan comes back under the screen's own request code and the picker's extra key;
        // campaignId 101 is what the lookup below matches.
        add.onActivityResult(AddNegativeWordActivity.REQUEST_CODE_SELECT_PLAN, Activity.RESULT_OK,
                new Intent().putExtra("intent_key_select_plan_info", plan));
        add.findViewById(R.id.ok).performClick();
        until("added", add::isFinishing);
        // The plan now holds each term, not the summary the input shows.
        assertEquals("[\"cheap winter boots\",\"free boots\"]", session.stored(data -> {
            // stored runs this on the server's JSON: it scans campaigns for id 101 and returns its
            // exactNegativeWords as JSON text, or null if the campaign is absent, which fails the
            // assert.
            for (com.google.gson.JsonElement campaign : data.getAsJsonArray("campaigns")) {
                if (campaign.getAsJsonObject().get("campaignId").getAsLong() == 101) {
                    return campaign.getAsJsonObject().get("exactNegativeWords").toString();
                }
            }
            return null;
        }));
    }
}
