/*
 * Robolectric tests that drive the batch-edit screens through their views and then read the
 * session's stored keyword and ad group JSON to see what each action changed. editorWithTwoChosen
 * opens the keyword tab, opens its batch editor, waits until the editor has reloaded the static
 * keyword list shared by the tabs, and taps the first two rows. It records their ids in firstId
 * and secondId, so it must run before any test reads those fields. The other tests reach the
 * editor from the account tree, either for an ad group's keywords or for a campaign's ad groups.
 * Every wait goes through until, which polls a condition because loading and saving finish
 * asynchronously.
 */
package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.mainuilib.R;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordOrderBatchActivity;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;


/**
 * The batch editor of the keyword tab pauses the keywords chosen and gives them one bid (an
 * empty bid refused); the one of an ad group's
 * keywords (account tree) pauses them all as an asynchronous task, whose progress it polls until
 * the task is done; the stand-in keeps each change.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcBatchEditTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Scans the stored "keywords" array for an entry whose keywordId matches and returns that
     * object, or null when no entry matches.
     */
    private JsonObject keyword(long id) throws Exception {
        for (JsonElement item : session.stored(data -> data.getAsJsonArray("keywords"))) {
            if (item.getAsJsonObject().get("keywordId").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps the pause button of the start/pause popup that the editor shows. */
    private static void pauseInPopup() {
        // Takes the application's most recent popup, so it has to be called right after the click
        // that opens the start/pause popup.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(R.id.pause_btn).performClick();
    }

    /**
     * Filled in by editorWithTwoChosen from the reloaded list, so the ids follow the order the
     * editor shows rather than a fixed order.
     */
    private long firstId;
    private long secondId;

    /** The keyword tab's batch editor with the first two keywords of its list chosen. */
    private FcBatchEditorActivity editorWithTwoChosen() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        // Page 3 of the pager is the keyword tab, which is why the tab fragment at the same index
        // is cast to FcKeywordsTabFragment.
        home.viewPager.setCurrentItem(3);
        FcKeywordsTabFragment keywords = (FcKeywordsTabFragment) home.tabFragments.get(3);
        until("keywords listed", () -> shows(keywords.getView(), "winter boots"));
        // Keeps the identity of the tab's first element, so the wait below can tell that the
        // editor has replaced the list and not just left the tab's copy in place.
        Object shownByTheTab = FcBaseTabFragment.keywordList.get(0);
        keywords.getView().findViewById(R.id.batch_keyword_list).performClick();
        Intent toEditor = shadowOf(keywords.getActivity()).getNextStartedActivity();
        FcBatchEditorActivity editor = open(FcBatchEditorActivity.class, toEditor);
        // The editor reads the list again into the list the tabs share.
        until("keywords read again", () -> FcBaseTabFragment.keywordList.size() == 4
                && FcBaseTabFragment.keywordList.get(0) != shownByTheTab);
        // The first two rows of the list, as it shows them.
        String first = FcBaseTabFragment.keywordList.get(0).getKeyword();
        // The names are needed to find and tap the rows, and the ids are needed later to look up
        // what was stored.
        String second = FcBaseTabFragment.keywordList.get(1).getKeyword();
        firstId = FcBaseTabFragment.keywordList.get(0).getKeywordId();
        secondId = FcBaseTabFragment.keywordList.get(1).getKeywordId();
        until("the first keyword shown", () -> shows(editor.findViewById(android.R.id.content), first));
        tapRow(editor.findViewById(android.R.id.content), first);
        ((MPtrRecyclerView) editor.findViewById(R.id.prt_refresh_list)).scrollToPosition(1);
        // Row 1 may be off screen, so the list is scrolled to it before checking that it is shown
        // and tapping it.
        until("the next keyword in view", () -> shows(editor.findViewById(android.R.id.content), second));
        tapRow(editor.findViewById(android.R.id.content), second);
        return editor;
    }

    @Test
    public void chosenKeywordsArePaused() throws Exception {
        FcBatchEditorActivity editor = editorWithTwoChosen();
        editor.findViewById(R.id.keyword_pause).performClick();
        pauseInPopup();
        // The lambda cannot throw the checked exception that keyword declares, so the exception is
        // rethrown as an AssertionError.
        until("paused", () -> {
            try {
                return keyword(firstId).get("pause").getAsBoolean() && keyword(secondId).get("pause").getAsBoolean();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        int paused = 0;
        // Counts the paused keywords among ids 301 to 303 and expects exactly two, so no third
        // keyword in that range was paused along with the chosen ones.
        for (long id = 301; id <= 303; id++) {
            paused += keyword(id).get("pause").getAsBoolean() ? 1 : 0;
        }
        assertEquals(2, paused);
    }

    @Test
    public void chosenKeywordsGetOneBid() throws Exception {
        FcBatchEditorActivity editor = editorWithTwoChosen();
        editor.findViewById(R.id.keyword_budget).performClick();
        ShadowActivity.IntentForResult toBid = shadowOf(editor).getNextStartedActivityForResult();
        FcKeywordOrderBatchActivity bid = open(FcKeywordOrderBatchActivity.class, toBid.intent);
        // The first tap leaves the bid field empty, so it must be refused with the null_bid toast
        // before a value is entered.
        bid.findViewById(R.id.enter).performClick();
        assertEquals(bid.getString(R.string.null_bid), ShadowToast.getTextOfLatestToast());
        ((TextView) bid.findViewById(R.id.activity_feed_unit_bid_edit)).setText("2.5");
        bid.findViewById(R.id.enter).performClick();
        // The bid screen finishes once the save is done, so isFinishing serves as the completion
        // signal.
        until("the bids saved", bid::isFinishing);
        assertEquals(2.5, keyword(firstId).get("price").getAsDouble(), 0);
        assertEquals(2.5, keyword(secondId).get("price").getAsDouble(), 0);
    }

    @Test
    public void anAdGroupsKeywordsArePausedAsATask() throws Exception {
        // As an ad group's detail opens its keywords in the account tree.
        Intent tree = new Intent(RuntimeEnvironment.getApplication(), FcAccountTreeActivity.class)
                .putExtra("keyPage", 4).putExtra("keyFeedID", 201L).putExtra("keyFeedName", "Boots");
        // keyPage 4 with feed id 201 makes the tree list that ad group's keywords, just as the ad
        // group's detail screen would.
        FcAccountTreeActivity keywords = open(FcAccountTreeActivity.class, tree);
        until("keywords listed", () -> shows(keywords.findViewById(android.R.id.content), "leather boots"));
        keywords.batchEditorButton.performClick();
        FcBatchEditorActivity editor = open(FcBatchEditorActivity.class, shadowOf(keywords).getNextStartedActivity());
        until("keywords listed", () -> shows(editor.findViewById(android.R.id.content), "leather boots"));
        editor.findViewById(R.id.all_selected).performClick();
        editor.findViewById(R.id.keyword_pause).performClick();
        pauseInPopup();
        TextView progress = editor.findViewById(R.id.async_batch_operating_tips);
        // The asynchronous task reports its progress in this text, and the wait ends only when the
        // text ends with the task's completion message.
        until("the task done", () -> progress.getText().toString().endsWith("修改任务已完成"));
        // All rows were selected, yet only 301 and 302 are expected to be paused while 303 stays
        // running, so the task touched only this ad group's keywords.
        assertEquals(true, keyword(301).get("pause").getAsBoolean());
        assertEquals(true, keyword(302).get("pause").getAsBoolean());
        assertEquals(false, keyword(303).get("pause").getAsBoolean());
    }

    @Test
    public void aCampaignsChosenAdGroupGetsItsBidRaised() throws Exception {
        // As a campaign's detail opens its ad groups in the account tree.
        Intent tree = new Intent(RuntimeEnvironment.getApplication(), FcAccountTreeActivity.class)
                .putExtra("keyPage", 1).putExtra("keyFeedID", 101L).putExtra("keyFeedName", "Winter sale");
        FcAccountTreeActivity units = open(FcAccountTreeActivity.class, tree);
        until("ad groups listed", () -> shows(units.findViewById(android.R.id.content), "Coats"));
        // Before the tree loads, the shared list may be null or empty, and null is kept then, so
        // any first element loaded later counts as different.
        Object shownByTheTree = FcBaseTabFragment.unitList == null || FcBaseTabFragment.unitList.isEmpty() ? null : FcBaseTabFragment.unitList.get(0);
        units.batchEditorButton.performClick();
        FcBatchEditorActivity editor = open(FcBatchEditorActivity.class, shadowOf(units).getNextStartedActivity());
        // The editor reads the list again into the list the screens share.
        until("ad groups read again", () -> FcBaseTabFragment.unitList != null && FcBaseTabFragment.unitList.size() == 2
                && FcBaseTabFragment.unitList.get(0) != shownByTheTree);
        until("ad groups listed", () -> shows(editor.findViewById(android.R.id.content), "Coats"));
        tapRow(editor.findViewById(android.R.id.content), "Coats");
        editor.findViewById(R.id.unit_bid).performClick();
        // The bid screen is started for a result, so it is taken from the editor's
        // started-for-result intents.
        FcUnitOrderBatchActivity bid = open(FcUnitOrderBatchActivity.class, shadowOf(editor).getNextStartedActivityForResult().intent);
        // The mode picker's second choice, "各单元均提高" (raise each), then 0.5.
        bid.findViewById(R.id.activity_feed_unit_order_mod_mode_layout).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(bid).getNextStartedActivityForResult();
        // Plays the result the mode picker would return: index 1 together with the option text at
        // that index, so the screen switches to raising each ad group's bid.
        shadowOf(bid).receiveResult(toPicker.intent, android.app.Activity.RESULT_OK, new Intent()
                .putExtra("current_index1", 1).putExtra("return_selected1", bid.modeOptions.get(1)));
        ((TextView) bid.findViewById(R.id.activity_feed_unit_bid_edit)).setText("0.5");
        bid.findViewById(R.id.enter).performClick();
        until("the bid saved", bid::isFinishing);
        // Expects the chosen ad group 202 at 2.5 and ad group 201 at 1.5, so the raise reached
        // only the tapped row; the tolerance absorbs floating-point rounding in the addition.
        assertEquals(2.5, adgroup(202).get("maxPrice").getAsDouble(), 0.001);
        assertEquals(1.5, adgroup(201).get("maxPrice").getAsDouble(), 0.001);
    }

    /**
     * Same scan as keyword, over the stored "adgroups" array keyed by adgroupId, and also returns
     * null when no entry matches.
     */
    private JsonObject adgroup(long id) throws Exception {
        for (JsonElement item : session.stored(data -> data.getAsJsonArray("adgroups"))) {
            if (item.getAsJsonObject().get("adgroupId").getAsLong() == id) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }
}
