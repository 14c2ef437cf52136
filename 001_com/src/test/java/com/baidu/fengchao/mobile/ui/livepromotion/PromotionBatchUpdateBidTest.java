/*
 * Puts two pending keywords into the batch list's static cache, with 301 chosen and 302 not, then
 * opens the batch bid screen and saves a bid. The first test types a bid with three decimals and
 * expects a refusal toast, then types a two-decimal bid that finishes the screen. The second test
 * picks the unit bid instead. Each test checks the result intent, the new price on the chosen
 * keyword object and the stored prices, where 302 must keep 1.4.
 */
package com.baidu.fengchao.mobile.ui.livepromotion;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;

import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.livepromotion.PromotionBatchUpdateListActivity.PendingKeywordCache;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The old shell's batch bid screen over the keywords chosen in the live promotion's batch list: a
 * bid with three decimals is refused with the code's message, a good one is saved to the stand-in
 * for the chosen keyword only, and the screen ends with the number changed.
 */
@RunWith(RobolectricTestRunner.class)
public class PromotionBatchUpdateBidTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    private static FcKeywordInfoV2 keyword(long id, double price) {
        FcKeywordInfoV2 keyword = new FcKeywordInfoV2();
        keyword.setKeywordId(id);
        keyword.setPrice(price);
        return keyword;
    }

    /**
     * Scans the stored keywords for the id; -1.0 marks a keyword missing from the store, a value
     * no assertion here accepts.
     */
    private double storedPrice(long id) throws ReflectiveOperationException {
        return session.stored(data -> {
            for (JsonElement item : data.getAsJsonArray("keywords")) {
                if (item.getAsJsonObject().get("keywordId").getAsLong() == id) {
                    return item.getAsJsonObject().get("price").getAsDouble();
                }
            }
            return -1.0;
        });
    }

    @Test
    public void aBidTypedIsSavedForTheChosenKeywords() throws Exception {
        FcKeywordInfoV2 chosen = keyword(301, 1.6);
        PromotionBatchUpdateBidActivity screen = openWithChosen(chosen);
        EditText bid = screen.findViewById(R.id.keywordUpdateBidEt);

        bid.setText("2.555");
        screen.findViewById(R.id.top_right_btn).performClick();
        // Runs the main looper's queued work so the refusal toast exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // 2.555 has three decimals, so the null_bid message is expected and the screen stays open.
        assertEquals(screen.getString(R.string.null_bid), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        bid.setText("2.55");
        screen.findViewById(R.id.top_right_btn).performClick();
        // 2.55 is accepted, and the wait ends once the screen is finishing after the save.
        until("the bid saved", screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result reports one updated item, the single chosen keyword.
        assertEquals(1, shadowOf(screen).getResultIntent().getIntExtra("KEY_SUCCESS_UPDATE_ITEM_CONUT", 0));
        // The chosen object's price is expected to change in place, as well as in the store.
        assertEquals(2.55, chosen.getPrice(), 0.001);
        assertEquals(2.55, storedPrice(301), 0.001);
        // Keyword 302 was pending but not chosen, so its stored 1.4 must stay.
        assertEquals(1.4, storedPrice(302), 0.001);
    }

    /** The unit-level batch bid: each chosen keyword takes its ad group's bid (Boots, 1.5). */
    @Test
    public void theUnitBidGivesTheChosenKeywordsTheirAdGroupsBid() throws Exception {
        FcKeywordInfoV2 chosen = keyword(301, 1.6);
        PromotionBatchUpdateBidActivity screen = openWithChosen(chosen);
        // The unit bid row is chosen by a raw touch-down at (5, 5) rather than by a click.
        screen.findViewById(R.id.unit_bid_layout).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        screen.findViewById(R.id.top_right_btn).performClick();
        until("the bid saved", screen::isFinishing);
        // The result must flag the save as a unit bid, and 301 takes its group's 1.5.
        assertTrue(shadowOf(screen).getResultIntent().getBooleanExtra("is_unitbid", false));
        assertEquals(1.5, chosen.getPrice(), 0.001);
        assertEquals(1.5, storedPrice(301), 0.001);
        assertEquals(1.4, storedPrice(302), 0.001);
    }

    /** The screen as the live batch list opens it, with 301 chosen of the pending 301 and 302. */
    private static PromotionBatchUpdateBidActivity openWithChosen(FcKeywordInfoV2 chosen) {
        // isSelected marks which of the cached keywords the screen should treat as chosen.
        chosen.isSelected = true;
        // The cache is set through a static call, so each test fills it again before opening the
        // screen.
        PendingKeywordCache.setItems(new ArrayList<>(Arrays.asList(chosen, keyword(302, 1.4))));
        // The item count extra of 1 matches the one chosen keyword.
        return open(PromotionBatchUpdateBidActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionBatchUpdateBidActivity.class)
                        .putExtra("KEY_MATERIEL_MANAGER_ITEM_COUNT", 1));
    }
}
