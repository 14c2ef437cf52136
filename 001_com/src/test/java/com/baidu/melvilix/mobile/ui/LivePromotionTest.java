/*
 * Drives live promotion from a keyword added through AddWordPresenter, through the search screen
 * the tool's activity name starts, to the detail screen and the batch bid list. The detail shows
 * its results in a WebView, and page() reads the HTML last loaded into it through the shadow.
 * After each tab or region change the test waits until that HTML names the new region or device.
 * The region picker's result is handed back to the detail by hand. The second test fills
 * PendingKeywordCache directly before opening the batch list, so the list gets its keyword rows
 * without going through the search flow.
 */
package com.baidu.melvilix.mobile.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.fengchaolib.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.mobile.ui.livepromotion.PromotionBatchUpdateListActivity;

import java.util.concurrent.atomic.AtomicReference;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import app.presenter3.AddWordPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import melvilix.tool.FcToolConfig;

/**
 * Live promotion, from its tool as the tool list starts it, against the
 * stand-in's seed: the results page a search shows for the region and device chosen, and the
 * keywords of that word listed for a batch bid change.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePromotionTest {

    /**
     * A new rule instance for each test; stored reads the data the screens send, such as the usage
     * logs.
     */
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    /**
     * Returns an empty string until the WebView has loaded data, so callers can call contains
     * while waiting.
     */
    private static String page(LivePromotionDetailView detail) {
        WebView web = detail.findViewById(R.id.web_view);
        return shadowOf(web).getLastLoadDataWithBaseURL() == null ? ""
                : shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void previewByRegionAndDeviceAndTheWordsKeywordsForABatchBid() {
        // A second "winter boots", in the Coats ad group, added as the add-keyword screens do.
        KeywordType word = new KeywordType();
        // Ad group 202 with a bid of 2.4, so the word has a second keyword with a higher bid than
        // the 1.6 the PC page quotes.
        word.adgroupId = 202L;
        word.keyword = "winter boots";
        word.price = 2.4;
        // Holds either the returned data or the failure code, so the wait below ends on success or
        // failure alike.
        AtomicReference<Object> added = new AtomicReference<>();
        new AddWordPresenter(new NetCallBack<Object>() {
            @Override
            public void onReceivedData(Object data) {
                added.set(data);
            }

            @Override
            public void onReceivedDataFailed(long code) {
                added.set(code);
            }
        }).addWords(new KeywordType[] {word});
        until("the keyword added", () -> added.get() != null);

        Context context = RuntimeEnvironment.getApplication();
        Intent tool = new Intent().setClassName(context,
                FcToolConfig.getActivityClassName(context.getString(FcToolConfig.LIVE_PROMOTION_NAME_ID)));
        LivePromotionView search = open(LivePromotionView.class, tool);
        search.findViewById(R.id.search_btton).performClick();
        // An empty search only shows the hint as a toast.
        assertEquals(search.getString(R.string.live_promotion_search_hint), ShadowToast.getTextOfLatestToast());
        ((EditText) search.findViewById(R.id.search_edit)).setText("winter boots");
        search.findViewById(R.id.search_btton).performClick();
        // The detail opens with the intent the search button started, carrying the typed word.
        LivePromotionDetailView detail = open(LivePromotionDetailView.class, started(search));

        // On PCs in Beijing, which the campaign targets: the higher bid first.
        until("the PC page", () -> page(detail).contains("region 1000 | PC"));
        // The whole page is the assertion message, so a failed order check prints it.
        String pc = page(detail);
        assertTrue(pc, pc.indexOf("Down coats on sale") < pc.indexOf("Warm winter boots"));
        assertTrue(pc, pc.contains("keyword winter boots, bid 1.6"));
        // The page's usage beacon, kept under its tracker's name.
        until("the beacon kept", () -> {
            try {
                // stored can throw ReflectiveOperationException, a checked exception the until
                // lambda can't pass on, so it is wrapped in an AssertionError.
                return session.stored(data -> data.has("logs") && data.getAsJsonArray("logs").toString().contains("\"tracker\":\"LivePromotionGetPreviewPC\""));
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });

        detail.findViewById(R.id.mobile_result_tab).performClick();
        until("the mobile page", () -> page(detail).contains("region 1000 | mobile"));
        assertTrue(page(detail).contains("m.shop.example"));

        // Guangzhou, picked in the region picker under its province: the campaign doesn't show there.
        detail.findViewById(R.id.current_region).performClick();
        // The picker's intent is kept so that receiveResult can later match the result to it.
        Intent toPicker = started(detail);
        ChooseRegionView picker = open(ChooseRegionView.class, toPicker);
        ExpandableListView regions = picker.findViewById(R.id.region_list);
        int province = 0;
        // Group views are inflated from the adapter until one shows the province; its index is the
        // group position.
        while (!shows(regions.getExpandableListAdapter().getGroupView(province, false, null, regions), "广东")) {
            province++;
        }
        // Clicking the group expands it, so its cities get flat positions right after it.
        regions.performItemClick(null, province, province);
        int city = 0;
        while (!shows(regions.getExpandableListAdapter().getChildView(province, city, false, null, regions), "广州")) {
            city++;
        }
        // The city's flat position comes from its packed child position after the expansion; a
        // click there picks it and finishes the picker.
        regions.performItemClick(null, regions.getFlatListPosition(ExpandableListView.getPackedPositionForChild(province, city)), city);
        assertTrue(picker.isFinishing());
        // Robolectric does not deliver the picker's result, so it is passed to the detail by hand
        // with RESULT_OK.
        shadowOf(detail).receiveResult(toPicker, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        until("the Guangzhou page", () -> page(detail).contains("region 4001"));
        assertTrue(page(detail).contains("No ad of this account shows here."));

        // The word's two keywords, listed for a batch bid change.
        until("the word's keywords found", () -> shows(detail.findViewById(R.id.operation_text),
                detail.getString(R.string.modify_bid)));
        detail.findViewById(R.id.operation_text).performClick();
        // A click while the keywords are still loading opens the list once they arrive.
        until("the batch list started", () -> shadowOf(detail).peekNextStartedActivity() != null);
        // The batch list opens with the intent the detail started once the keywords arrived.
        PromotionBatchUpdateListActivity batch = open(PromotionBatchUpdateListActivity.class, started(detail));
        ListView rows = batch.findViewById(R.id.keys_listview);
        // Two rows: the seed's winter boots and the one added above.
        assertEquals(2, rows.getAdapter().getCount());
        assertFalse("nothing chosen yet", batch.findViewById(R.id.modify_price_textview).isEnabled());
        // Choosing row 1 enables the modify-price button.
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        assertTrue(batch.findViewById(R.id.modify_price_textview).isEnabled());
    }

    /** A searched word with a percent sign titles the batch list with the count chosen. */
    @Test
    public void aWordWithAPercentSignTitlesTheBatchList() {
        com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2 keyword =
                new com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2();
        keyword.setKeywordId(301);
        keyword.setKeyword("100% wool");
        // The cache is filled before the list opens, so the list has this one keyword as its row.
        PromotionBatchUpdateListActivity.PendingKeywordCache.setItems(
                new java.util.ArrayList<>(java.util.Collections.singletonList(keyword)));
        PromotionBatchUpdateListActivity batch = open(PromotionBatchUpdateListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionBatchUpdateListActivity.class)
                        .putExtra("KEY_NAME", "100% wool"));
        ListView rows = batch.findViewById(R.id.keys_listview);
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        assertTrue(shows(SearchAdsSession.decor(batch), "100% wool(1)"));
    }
}
