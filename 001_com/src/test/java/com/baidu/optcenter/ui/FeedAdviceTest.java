package com.baidu.optcenter.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.decor;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.onesitelib.R;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.optcenter.bean.ValnoLiaAddAdGroupDetailResponse;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed bid advice (203) as the home tab's advice card opens it: the feed units advised are
 * listed, the selected ones get a new bid on the batch screen through the stand-in, and the list
 * read again keeps only the unit whose bid is still below the advised one.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedAdviceTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** The intent the home tab's card builds for a feed advice. */
    private static OptCenterValnoLiaDetailActivity detail() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptCenterValnoLiaDetailActivity.class);
        intent.putExtra("key_feed_advice_id", 203L);
        intent.putExtra("key_feed_advice_KEY", "modAdGroupPriceFeed");
        return open(OptCenterValnoLiaDetailActivity.class, intent);
    }

    @Test
    public void bidAdviceTakenForTheSelectedUnits() {
        OptCenterValnoLiaDetailActivity list = detail();
        until("advised units listed", () -> shows(decor(list), "Boots readers") && shows(decor(list), "Coat readers")
                && shows(decor(list), "1.60") && shows(decor(list), "+35.00%"));

        ((CheckBox) list.findViewById(R.id.all_selected)).setChecked(true);
        list.findViewById(R.id.modify_selected_plan).performClick();
        ShadowActivity.IntentForResult batch = shadowOf(list).getNextStartedActivityForResult();
        OptCenterFeedAdgroupBatchModifyPriceActivity price = open(OptCenterFeedAdgroupBatchModifyPriceActivity.class, batch.intent);
        // A bid of nothing is refused by the server, whose message the screen shows; it stays open.
        ((EditText) price.findViewById(R.id.input)).setText("0");
        price.findViewById(R.id.confirm_modify_btn).performClick();
        until("refused", () -> ShadowToast.getTextOfLatestToast() != null
                && ShadowToast.getTextOfLatestToast().startsWith("bid not above zero"));
        assertFalse(price.isFinishing());
        ((EditText) price.findViewById(R.id.input)).setText("1.5");
        price.findViewById(R.id.confirm_modify_btn).performClick();
        until("bids saved", price::isFinishing);
        assertEquals("\u51fa\u4ef7\u4fee\u6539\u6210\u529f", ShadowToast.getTextOfLatestToast());

        // Back on the list, and the list read again: 1.5 reaches Coat readers' advised 1.3, not Boots readers' 1.6.
        list.onActivityResult(batch.requestCode, shadowOf(price).getResultCode(), shadowOf(price).getResultIntent());
        OptCenterValnoLiaDetailActivity again = detail();
        until("the advice left", () -> shows(decor(again), "Boots readers"));
        assertFalse(shows(decor(again), "Coat readers"));
    }

    @Test
    public void newUnitAdviceOffersThePlansOfItsSubject() {
        // The advised new unit's row as the new-unit advice (204) hands it to the plan choice.
        ValnoLiaAddAdGroupDetailResponse.AdviceInfo info = new ValnoLiaAddAdGroupDetailResponse.AdviceInfo();
        info.campaignFeedId = 5001;
        info.campaignFeedName = "Feed winter sale";
        info.subjectType = 1;
        info.bsType = 1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OptCenterFeedAdgroupSelectPlanActivity.class);
        intent.putExtra("key_opt_center_advice_info", info);
        intent.putExtra("key_feed_advice_KEY", "addAdgroupFeed");
        intent.putExtra("key_feed_advice_id", 204L);
        OptCenterFeedAdgroupSelectPlanActivity select = open(OptCenterFeedAdgroupSelectPlanActivity.class, intent);
        until("the plans of the subject", () -> shows(decor(select), "Feed winter sale"));
        assertFalse(shows(decor(select), "Feed app installs"));

        // The search, as the plan choice opens it: the plan of the subject found by a part of its name.
        select.findViewById(R.id.feed_advice_select_plan_search_bg).performClick();
        OptCenterFeedAdgroupSearchPlanActivity search = open(OptCenterFeedAdgroupSearchPlanActivity.class,
                shadowOf(select).getNextStartedActivityForResult().intent);
        EditText box = search.findViewById(R.id.search_bar_edit);
        box.setText("winter");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView found = ((MPtrRecyclerView) search.findViewById(R.id.recycler_view)).getRecyclerView();
        until("found", () -> found.getAdapter().getItemCount() == 1);
    }
}
