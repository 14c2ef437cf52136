/*
 * Drives the search-term report end to end under Robolectric, opening it by the activity class
 * name that FcToolConfig gives for the tool's title. row() looks a term up in the activity's
 * static reportRows, so each lookup sees whatever the latest load put there. choose() picks an
 * item from the latest popup window. The test reads today's figures, then applies a region chosen
 * in a separate picker activity whose result is handed back by hand. It then adds a term as a
 * keyword through FcAddKeywordActivity and reloads the report to see that term's new status.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.find;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcAddKeywordActivity;

import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import melvilix.tool.FcToolConfig;

/**
 * The search-term report, from its tool as the tool list starts it, against
 * the stand-in's seed: today's terms with their figures, the region filter, a term added as a
 * keyword.
 */
@RunWith(RobolectricTestRunner.class)
public class SearchKeyReportTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Returns the first row whose "queryWord" equals the term, or null when none does; calling
     * equals on the term keeps rows without a queryWord from throwing.
     */
    private static Map<String, Object> row(String term) {
        for (Map<String, Object> row : SearchKeyReportActivity.reportRows) {
            if (term.equals(row.get("queryWord"))) {
                return row;
            }
        }
        return null;
    }

    /** The filter popup's choice: category (time, device, region, ...) and item. */
    private static void choose(SearchKeyReportActivity report, int category, int item) {
        // Idling first lets the popup that the tab click posted be shown before the latest popup
        // window is read.
        shadowOf(Looper.getMainLooper()).idle();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The category picks a child of the popup's container, and the item picks a child of that
        // category's multiple_item_layout; both are plain child indexes.
        ViewGroup choices = ((ViewGroup) popup.findViewById(R.id.container)).getChildAt(category)
                .findViewById(R.id.multiple_item_layout);
        choices.getChildAt(item).performClick();
        // Idling again runs whatever work the choice's click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void todaysTermsAreFilteredByRegionAndOneIsAddedAsAKeyword() {
        Context context = RuntimeEnvironment.getApplication();
        // The intent names the class that FcToolConfig maps to the tool's title string, so the
        // report starts with the same intent the tool list would build.
        Intent tool = new Intent().setClassName(context,
                FcToolConfig.getActivityClassName(context.getString(FcToolConfig.SEARCH_KEY_TITLE_ID)));
        SearchKeyReportActivity report = open(SearchKeyReportActivity.class, tool);
        View list = report.findViewById(R.id.prt_refresh_list);
        // The condition needs both the row data and the rendered row text, because the rows can be
        // loaded before the list has drawn them.
        until("today's terms shown", () -> row("waterproof boots") != null && shows(list, "搜索词："));
        // Today only (the default range), over both provinces: 40 + 25 impressions, 6.0 spent.
        assertEquals("65", row("cheap winter boots").get("impression"));
        // The cost comes back as a string with two decimals, so 6.0 is compared as "6.00".
        assertEquals("6.00", row("cheap winter boots").get("cost"));
        // A null row means the term was left out of today's rows, not shown with zero figures.
        assertNull("three days ago, not today", row("boots for hiking"));
        assertEquals("已添加", row("winter boots").get("queryStatusName"));

        // The region filter: the picker refuses an empty choice, then Shanghai is taken.
        report.dropDownMenu.getChildAt(0).performClick();
        // The click on the first dropdown tab just above opens the filter popup; choosing the
        // select item under the region category starts the picker, and started(report) captures
        // that intent.
        choose(report, SearchKeyReportActivity.FILTER_REGION, SearchKeyReportActivity.CHOICE_SELECT);
        Intent toPicker = started(report);
        // The picker is opened with the exact intent the report started, so its result can be
        // routed back as the answer to that request.
        SelectionRegionView picker = open(SelectionRegionView.class, toPicker);
        ListView provinces = picker.findViewById(R.id.prov_region_list);
        until("the provinces shown", () -> shows(provinces, "Shanghai"));
        // The first confirm runs with nothing ticked, so only the refusal toast can follow.
        picker.onTitleBarRightButtonClick(null);
        assertEquals("请至少选择一个地域", ShadowToast.getTextOfLatestToast());
        tapRow(provinces, "Shanghai");
        picker.onTitleBarRightButtonClick(null);
        // receiveResult hands the picker's result intent to the report as the answer to toPicker,
        // with RESULT_OK.
        shadowOf(report).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The region only takes effect once the popup's OK button is pressed.
        popup.findViewById(R.id.filter_ok).performClick();
        // The impression count falls from 65 to 25 once the other province's 40 are dropped.
        until("only Shanghai's figures", () -> row("cheap winter boots") != null
                && "25".equals(row("cheap winter boots").get("impression")));
        assertNotNull(row("waterproof boots"));
        // The filter tab shows the chosen item whole.
        assertEquals("\u81ea\u5b9a\u4e49\u5730\u57df", ((android.widget.TextView) ((ViewGroup) report.dropDownMenu.getChildAt(0)).getChildAt(0)).getText().toString());

        // "waterproof boots" added to its keyword's ad group as a keyword.
        report.refreshList.getRecyclerView().scrollToPosition(SearchKeyReportActivity.reportRows.indexOf(row("waterproof boots")));
        // The term's index in reportRows is used as the list position; idling lays out that row so
        // find can reach its text.
        shadowOf(Looper.getMainLooper()).idle();
        View add = find(list, "搜索词：waterproof boots");
        // find returns the view holding the text, so the loop climbs parents until it reaches the
        // one that holds the row's add button.
        while (add.findViewById(R.id.key_word_add_btn) == null) {
            add = (View) add.getParent();
        }
        add.findViewById(R.id.key_word_add_btn).performClick();
        // The add button opens a dialog of actions, and item 0 is the one that opens the
        // add-keyword screen.
        AlertDialog actions = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        shadowOf(actions).clickOnItem(0);
        FcAddKeywordActivity adding = open(FcAddKeywordActivity.class, started(report));
        EditText word = adding.findViewById(R.id.add_keywords_keyword);
        // The ad group name has to be shown before the prefilled word is checked.
        until("its ad group shown", () -> shows(adding.getWindow().getDecorView(), "Boots"));
        assertEquals("waterproof boots", word.getText().toString());
        // An empty word is refused with a toast and the screen stays open, so the second enter
        // below runs on the same activity.
        word.setText("");
        adding.findViewById(R.id.enter).performClick();
        assertEquals("请填写关键词", ShadowToast.getTextOfLatestToast());
        word.setText("waterproof boots");
        adding.findViewById(R.id.enter).performClick();
        until("added", () -> "添加成功".equals(ShadowToast.getTextOfLatestToast()));

        // A later read of the report has the term added.
        report.refreshAction();
        // refreshAction reloads the report, and row() reads the rows from the new load.
        until("the term shown as added", () -> row("waterproof boots") != null
                && "已添加".equals(row("waterproof boots").get("queryStatusName")));
    }

    /** The sort tab, once the report's columns are in, names the column and the order it sorts by. */
    @Test
    public void theSortTabNamesItsColumnAndOrder() {
        Context context = RuntimeEnvironment.getApplication();
        Intent tool = new Intent().setClassName(context,
                FcToolConfig.getActivityClassName(context.getString(FcToolConfig.SEARCH_KEY_TITLE_ID)));
        SearchKeyReportActivity report = open(SearchKeyReportActivity.class, tool);
        until("today's terms shown", () -> row("waterproof boots") != null);
        // The expected label is built from the report's own column config and custom columns,
        // taking the first column text, so the test does not hard-code a column name.
        String first = app.util2.FeedFilterUtils.getColumnTexts(report.reportIndexBean.columnConfigs,
                report.reportIndexBean.customColumns)[0];
        assertEquals(first + "（降序）",
                ((android.widget.TextView) ((ViewGroup) report.dropDownMenu.getChildAt(1)).getChildAt(0)).getText().toString());
    }
}
