package com.baidu.optcenter.ui;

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
import android.widget.EditText;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.onesitelib.R;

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

    private static View decor(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        return decor;
    }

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
}
