/*
 * Exercises the rank-bid strategy screens under Robolectric against the data held by the session
 * rule: the list, the add screen, the keyword picker and the detail with its keyword report,
 * keyword list and ratio editor. Picker screens are mostly not driven; their results are built by
 * hand as Bundles or Intents and delivered with receiveResult on the shadow of the screen that
 * asked. The helpers read the session's JSON store: stored finds a strategy by name, sums totals a
 * keyword's daily impressions and clicks, and keyword builds a picker entry, so each test compares
 * what a screen shows or keeps with those stored values.
 */
package com.baidu.melvilix.mobile.ui.rankbid;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.SelectedKeyword;
import com.baidu.commonlib.umbrella.ui.activity.NumberPickerActivity;
import com.baidu.fengchao.mobile.ui.rankbid.RankBidHomeActivity;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.bean.StrategyReportType;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.mobile.ui.selectkeyword.SelectKeywordActivity;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.umbrella.bean.RankPreferBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/**
 * The strategies listed with their figures, a row opening its detail and a long press asking to
 * delete it; a rank-bid strategy added with its keywords on the add screen (a factor out of range
 * refused first), then the seed's strategy on its detail screen: its report and its keyword
 * report, paused by its switch and its factor changed on the ratio screen, each kept by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class RankBidStrategyTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /** The strategy of the stand-in's store with the name, or null. */
    private JsonObject stored(String name) throws Exception {
        // Scans the stored strategies in order and returns the first whose name matches; the
        // deletion test relies on the null result once none is left.
        for (JsonElement item : session.stored(data -> data.getAsJsonArray("rankBidStrategies"))) {
            if (item.getAsJsonObject().get("strategyName").getAsString().equals(name)) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static SelectedKeyword keyword(long id, String name) {
        // Only the id and name are set; the other fields keep their defaults, which is all the add
        // screens read from the picker's result in these tests.
        SelectedKeyword keyword = new SelectedKeyword();
        keyword.keywordId = id;
        keyword.keywordName = name;
        return keyword;
    }

    @Test
    public void theStrategiesAreListedAndARowOpensItsDetail() throws Exception {
        // With no extras, as the rank-bid tool would open it: FCToolsConstant.getActivityByName, which maps that
        // tool to this screen, has no caller, and the older account page that names it (AccountFragmentView) is left out.
        RankBidHomeActivity home = open(RankBidHomeActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankBidHomeActivity.class));
        android.view.View list = home.findViewById(R.id.material_list);
        until("the seed's strategy listed", () -> SearchAdsSession.shows(list, "Boots on top"));
        // Today's clicks of its keyword 301, as the stand-in summed them.
        assertTrue(SearchAdsSession.shows(list, String.valueOf((long) sums(301, 0)[1])));

        SearchAdsSession.tapRow(list, "Boots on top");
        Intent detail = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(RankBidStrategyDetailActivity.class.getName(), detail.getComponent().getClassName());
        // 801 is the id of the seed's strategy named "Boots on top", carried to the detail inside
        // the parcelable report row.
        assertEquals(801L, ((StrategyReportType) detail.getParcelableExtra("strategyKey")).getStrategyId());

        // A long press on the row asks to delete that strategy.
        android.widget.ListView rows = (android.widget.ListView) list;
        android.view.View row = SearchAdsSession.find(list, "Boots on top");
        // Climbs from the matched text to the ListView's direct child, so the long-click listener
        // below receives the row view and its position.
        while (row.getParent() != rows) {
            row = (android.view.View) row.getParent();
        }
        int position = rows.getPositionForView(row);
        // The listener is called directly with the row's position and item id instead of
        // simulating a long touch.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, position, rows.getItemIdAtPosition(position));
        Intent ask = shadowOf(home).getNextStartedActivity();
        // The dialog text is also the failure message, so a mismatch shows what was asked.
        assertTrue(ask.getStringExtra("dialog_content"), ask.getStringExtra("dialog_content").contains("Boots on top"));

        // Confirmed: the stand-in drops it and the list read again no longer shows it.
        open(com.baidu.umbrella.dialog.UmbrellaDialogActivity.class, ask).findViewById(R.id.dialog_mid_btn).performClick();
        until("the strategy deleted", () -> {
            // stored declares Exception, which the until condition cannot throw, so it is wrapped
            // in an AssertionError.
            try {
                return stored("Boots on top") == null;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // The list is read again after the delete; with its only strategy gone, the empty-data
        // layout becomes visible.
        until("the list read again, now empty", () -> home.findViewById(R.id.null_data_layout).getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void aStrategyIsAddedWithItsKeywords() throws Exception {
        // As the strategy list's add button opens it.
        RankBidAddStrategyActivity add = open(RankBidAddStrategyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankBidAddStrategyActivity.class));

        // The keywords, as the keyword picker returns them.
        add.findViewById(R.id.select_keyword_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(SelectKeywordActivity.class.getName(), pick.intent.getComponent().getClassName());
        ArrayList<SelectedKeyword> chosen = new ArrayList<>();
        chosen.add(keyword(302, "leather boots"));
        chosen.add(keyword(303, "down coat"));
        Bundle picked = new Bundle();
        picked.putSerializable("intent_keyword_list_selected", chosen);
        // The selection is passed as a Serializable ArrayList under the key the add screen reads,
        // exactly as the keyword picker would return it.
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtras(picked));

        // The target rank, as the number picker returns the second choice.
        add.findViewById(R.id.strategy_rank_prefer_layout).performClick();
        ShadowActivity.IntentForResult rank = shadowOf(add).getNextStartedActivityForResult();
        assertEquals(NumberPickerActivity.class.getName(), rank.intent.getComponent().getClassName());
        // One wheel for the one choice: the second stays hidden.
        assertEquals(android.view.View.GONE, open(NumberPickerActivity.class, rank.intent).findViewById(R.id.picker_numberpicker2).getVisibility());
        RankPreferBean second = new RankPreferBean();
        // Rank preference 1 is the second choice; the stored target rank is later compared with
        // the value at index 1 of the rank_prefer array, so the screen saves the array's value and
        // not the index.
        second.setRankPrefer(1);
        shadowOf(add).receiveResult(rank.intent, Activity.RESULT_OK, new Intent().putExtra("return_selected1", second));

        ((EditText) add.findViewById(R.id.strategy_name)).setText("Coats first");
        ((EditText) add.findViewById(R.id.strategy_bid_promote_rate)).setText("12");
        // A factor of 12 is out of range: the save shows the bid-rate help toast and the screen
        // stays open.
        add.onTitleBarRightButtonClick(null);
        assertEquals(add.getString(R.string.rankbid_strategy_bidrate_help), ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());

        ((EditText) add.findViewById(R.id.strategy_bid_promote_rate)).setText("1.5");
        add.onTitleBarRightButtonClick(null);
        // With 1.5 the save goes through, and the screen finishes with RESULT_OK once the strategy
        // and its words are stored.
        until("the strategy and its words added", add::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        JsonObject strategy = stored("Coats first");
        assertEquals(1.5, strategy.get("bidrate").getAsDouble(), 0);
        assertEquals(add.getResources().getIntArray(R.array.rank_prefer)[1], strategy.get("targetRank").getAsInt());
        JsonArray words = strategy.getAsJsonArray("words");
        // Words are stored in the picked order, 302 then 303.
        assertEquals(2, words.size());
        assertEquals(302, words.get(0).getAsJsonObject().get("wordInfoId").getAsLong());
        assertEquals(303, words.get(1).getAsJsonObject().get("wordInfoId").getAsLong());
    }

    @Test
    public void aKeywordOfAnotherStrategyIsRefusedAndTheDialogSaysWhy() throws Exception {
        RankBidAddStrategyActivity add = open(RankBidAddStrategyActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankBidAddStrategyActivity.class));
        // The picker, as the add screen opens it, lists the account's campaigns.
        add.findViewById(R.id.select_keyword_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(add).getNextStartedActivityForResult();
        SelectKeywordActivity picker = open(SelectKeywordActivity.class, pick.intent);
        until("the campaigns listed", () -> SearchAdsSession.shows(SearchAdsSession.decor(picker), "Brand words"));
        // A keyword tapped in it, through its campaign and ad group, is ticked in its row.
        SearchAdsSession.tapRow(SearchAdsSession.decor(picker), "Brand words");
        until("its ad groups listed", () -> SearchAdsSession.shows(SearchAdsSession.decor(picker), "Shop name"));
        SearchAdsSession.tapRow(SearchAdsSession.decor(picker), "Shop name");
        until("its keywords listed", () -> SearchAdsSession.shows(SearchAdsSession.decor(picker), "example shop"));
        android.widget.ListView rows = picker.findViewById(R.id.list);
        SearchAdsSession.tapRow(rows, "example shop");
        // A fresh view for position 0 is built from the adapter, which shows "example shop" as the
        // list's first row, and its checkbox must be both selected and showing an image.
        android.widget.ImageView tick = rows.getAdapter().getView(0, null, rows).findViewById(R.id.checkbox);
        assertTrue(tick.isSelected() && tick.getDrawable() != null);

        // 301 is in the seed's strategy 801 already.
        ArrayList<SelectedKeyword> chosen = new ArrayList<>();
        chosen.add(keyword(301, "winter boots"));
        chosen.add(keyword(304, "example shop"));
        Bundle picked = new Bundle();
        picked.putSerializable("intent_keyword_list_selected", chosen);
        shadowOf(add).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtras(picked));
        add.findViewById(R.id.strategy_rank_prefer_layout).performClick();
        RankPreferBean first = new RankPreferBean();
        first.setRankPrefer(0);
        shadowOf(add).receiveResult(shadowOf(add).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("return_selected1", first));
        ((EditText) add.findViewById(R.id.strategy_name)).setText("Shop first");
        ((EditText) add.findViewById(R.id.strategy_bid_promote_rate)).setText("3");
        add.onTitleBarRightButtonClick(null);

        // The callback yields null until the add screen has started an intent, then that intent's
        // dialog text.
        String content = SearchAdsSession.once(() -> {
            Intent next = SearchAdsSession.started(add);
            return next == null ? null : next.getStringExtra("dialog_content");
        });
        // The refusal dialog names the new strategy, yet the strategy is still stored below, with
        // only keyword 304; 301 is left out.
        assertTrue(content, content.contains("Shop first") && content.contains("another strategy"));
        assertFalse(add.isFinishing());
        JsonArray words = stored("Shop first").getAsJsonArray("words");
        assertEquals(1, words.size());
        assertEquals(304, words.get(0).getAsJsonObject().get("wordInfoId").getAsLong());
    }

    @Test
    public void theDetailShowsTheStrategyAndKeepsItsChanges() throws Exception {
        // As the strategy list opens a row: its report, the filters of the list (last 30 days, computer).
        StrategyReportType row = new StrategyReportType();
        // Built as the list row would carry it: id 801, its name and a count of one keyword.
        row.setStrategyId(801);
        row.setStrategyName("Boots on top");
        row.setWcount(1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RankBidStrategyDetailActivity.class)
                .putExtra("strategyKey", row).putExtra("validData", false)
                .putExtra("rankbidTime", 3).putExtra("rankbidDevice", 0);
        RankBidStrategyDetailActivity detail = open(RankBidStrategyDetailActivity.class, intent);
        TextView rate = detail.findViewById(R.id.strategy_bid_promote_rate);
        // Waiting on the factor 1.2 ensures the strategy has loaded before the figures are read.
        until("the strategy shown", () -> "1.2".equals(rate.getText().toString()));
        // The last 30 days of keyword 301 ("winter boots") in the seed's daily rows.
        double[] sums = sums(301, 29);
        assertEquals(String.valueOf((long) sums[1]), ((TextView) detail.findViewById(R.id.left_click)).getText().toString());
        assertEquals(String.valueOf((long) sums[0]), ((TextView) detail.findViewById(R.id.left_show)).getText().toString());
        // Its click rate (243 clicks of 3240 impressions), the seed's reach rate and its target rank's word.
        assertEquals("7.5%", ((TextView) detail.findViewById(R.id.left_click_rate)).getText().toString());
        assertEquals("75%", ((TextView) detail.findViewById(R.id.rank_rate)).getText().toString());
        assertEquals("First screen", ((TextView) detail.findViewById(R.id.strategy_rank_prefer)).getText().toString());
        assertTrue(SearchAdsSession.shows(detail.findViewById(R.id.selection_bar), "Computer"));

        // Its keyword report: the strategy's keyword with its figures over the same days.
        detail.findViewById(R.id.keyword_report).performClick();
        RankBidKeywordReportActivity report = open(RankBidKeywordReportActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        until("the keyword reported", () -> SearchAdsSession.shows(report.getWindow().getDecorView(), "winter boots"));
        // The keyword report uses the same days, so the click sum computed above appears in it
        // too.
        assertTrue(SearchAdsSession.shows(report.getWindow().getDecorView(), String.valueOf((long) sums[1])));
        // Its keywords, from the Keyword row.
        detail.findViewById(R.id.keyword).performClick();
        RankBidSelectedKeywordActivity words = open(RankBidSelectedKeywordActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        until("its keyword listed", () -> SearchAdsSession.shows(SearchAdsSession.decor(words), "winter boots"));

        SwitchButton running = detail.findViewById(R.id.strategy_switch_button);
        // The switch is tapped and the condition polls the store until the strategy's isPause is
        // 1.
        SearchAdsSession.tapSwitch(running, () -> {
            try {
                return stored("Boots on top").get("isPause").getAsInt() == 1;
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });

        // The pause-success toast shows that the detail received the answer, not only that the
        // store changed.
        until("the detail took the pause", () -> detail.getString(R.string.pause_success)
                .equals(ShadowToast.getTextOfLatestToast()));

        detail.findViewById(R.id.price_promotion).performClick();
        ShadowActivity.IntentForResult toRatio = shadowOf(detail).getNextStartedActivityForResult();
        RankBidStrategyEditRatioActivity ratio = open(RankBidStrategyEditRatioActivity.class, toRatio.intent);
        EditText factor = ratio.findViewById(R.id.strategy_edit);
        // The ratio screen opens pre-filled with the current factor.
        assertEquals("1.2", factor.getText().toString());
        factor.setText("2.5");
        ratio.onTitleBarRightButtonClick(null);
        until("the factor saved", ratio::isFinishing);
        // The ratio screen's result is handed back by hand; the detail then shows the new factor
        // without reloading.
        shadowOf(detail).receiveResult(toRatio.intent, Activity.RESULT_OK, shadowOf(ratio).getResultIntent());
        assertEquals("2.5", rate.getText().toString());
        assertEquals(2.5, stored("Boots on top").get("bidrate").getAsDouble(), 0);
        // The pause set earlier must survive the factor change, so the ratio save does not reset
        // isPause.
        assertEquals(1, stored("Boots on top").get("isPause").getAsInt());
    }

    @Test
    public void aKeywordAddedToTheStrategyIsCountedOnce() throws Exception {
        StrategyReportType row = new StrategyReportType();
        row.setStrategyId(801);
        row.setStrategyName("Boots on top");
        row.setWcount(1);
        RankBidStrategyDetailActivity detail = open(RankBidStrategyDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RankBidStrategyDetailActivity.class)
                        .putExtra("strategyKey", row).putExtra("validData", false)
                        .putExtra("rankbidTime", 3).putExtra("rankbidDevice", 0));
        until("the strategy shown", () -> "1.2".equals(((TextView) detail.findViewById(R.id.strategy_bid_promote_rate)).getText().toString()));
        detail.findViewById(R.id.keyword).performClick();
        RankBidSelectedKeywordActivity words = open(RankBidSelectedKeywordActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        until("its keyword listed", () -> SearchAdsSession.shows(SearchAdsSession.decor(words), "winter boots"));

        // The picker returns the strategy's keyword and one more.
        words.onTitleBarRightButtonClick(null);
        ShadowActivity.IntentForResult pick = shadowOf(words).getNextStartedActivityForResult();
        ArrayList<SelectedKeyword> chosen = new ArrayList<>();
        chosen.add(keyword(301, "winter boots"));
        chosen.add(keyword(302, "leather boots"));
        Bundle picked = new Bundle();
        picked.putSerializable("intent_keyword_list_selected", chosen);
        shadowOf(words).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().putExtras(picked));
        // The bottom layout submits the picked keywords for the strategy.
        words.findViewById(R.id.rank_bid_selected_keyword_bottom_layout).performClick();

        String content = SearchAdsSession.once(() -> {
            Intent next = SearchAdsSession.started(words);
            return next == null ? null : next.getStringExtra("dialog_content");
        });
        // Of the two picked, 301 is already in the strategy, so the success text is formatted with
        // a count of 1.
        assertEquals(words.getString(R.string.addword_success, 1), content);
    }

    /** Back on the picker's campaigns keeps the keywords it was opened with as the stored selection. */
    @Test
    public void backOnThePickerKeepsTheKeywordsItWasOpenedWith() {
        // The entry's ids and names match the campaign and ad group the picker lists, and it is
        // flagged true.
        SelectedKeyword shop = new SelectedKeyword(304, 102, 203, "example shop", "Brand words", "Shop name", true);
        Bundle bundle = new Bundle();
        bundle.putSerializable("intent_keyword_list_selected", new ArrayList<>(java.util.Collections.singletonList(shop)));
        // As the preview's add button opens it.
        SelectKeywordActivity picker = open(SelectKeywordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                SelectKeywordActivity.class).putExtra("key_select_keyword_is_to_preview", false).putExtras(bundle));
        until("the campaigns listed", () -> SearchAdsSession.shows(SearchAdsSession.decor(picker), "Brand words"));
        // Back on the top campaign level finishes the picker.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        // The saved selection tree, flattened to a list, must equal the one keyword the picker was
        // opened with.
        assertEquals(java.util.Collections.singletonList(shop), com.baidu.commonlib.melvilix.util.Utils.transferTreeToList(
                app.presenter3.SearchKeySelectBeanManager.loadSelectedKeywordTree()));
    }

    /** impression and click of the keyword's seed rows of the last days (today included). */
    private double[] sums(long keywordId, int days) throws Exception {
        // Index 0 totals impressions and index 1 totals clicks.
        double[] sums = new double[2];
        for (JsonElement item : session.stored(data -> data.getAsJsonArray("daily"))) {
            JsonObject day = item.getAsJsonObject();
            // Rows without a keywordId are skipped; daysAgo is compared inclusively, so days 0
            // gives today alone and days 29 gives thirty days.
            if (day.has("keywordId") && day.get("keywordId").getAsLong() == keywordId
                    && day.get("daysAgo").getAsInt() <= days) {
                sums[0] += day.get("impression").getAsDouble();
                sums[1] += day.get("click").getAsDouble();
            }
        }
        return sums;
    }
}
