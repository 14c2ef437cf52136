package com.baidu.salesarea.view;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.once;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.onesitelib.R;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The sales area as a coupon message opens it: the coupons listed, one coupon's detail, the coupon
 * taken there through the server stand-in, and the list read again shows it taken.
 */
@RunWith(RobolectricTestRunner.class)
public class SalesAreaHomeActivityTest {

    /** The server stand-in and the state a finished login leaves. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    /** The list row that holds the view. */
    private static View rowOf(View view) {
        while (view != null && !(view.getParent() instanceof ListView)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /** The list row that holds the coupon's title, once listed. */
    private static View row(Activity activity, String title) throws InterruptedException {
        View found = once(() -> withText(activity.getWindow().getDecorView(), title));
        assertNotNull(title + " not listed", found);
        return rowOf(found);
    }

    @Test
    public void promotionsListedOnTheFirstTab() throws Exception {
        // The intent the notification manager builds for a promotion message: the first tab.
        Intent message = new Intent(RuntimeEnvironment.getApplication(), SalesAreaHomeActivity.class);
        message.putExtra("page_index", 0);
        SalesAreaHomeActivity home = session.stored(data -> {
            SalesAreaHomeActivity laidOut = Robolectric.buildActivity(SalesAreaHomeActivity.class, message).setup().get();
            SearchAdsSession.decor(laidOut);
            return laidOut;
        });
        // The seed's new promotion and its running one, laid out again once the list has come.
        View page = home.getWindow().getDecorView();
        assertNotNull(once(() -> withText(SearchAdsSession.decor(home), "Top up 1000, get 100")));
        assertNotNull(withText(page, "New feed ads bonus"));
        assertNotNull(withText(page, "Valid: 20261215 to 20270115"));
    }

    @Test
    public void couponListedOpenedTakenAndListedAsTaken() throws Exception {
        // The intent the notification manager builds for a coupon message (category 9202).
        Intent message = new Intent(RuntimeEnvironment.getApplication(), SalesAreaHomeActivity.class);
        message.putExtra("page_index", 1);
        // On a phone the first frame, which makes the tabs' pages, comes long before the reply: the
        // stand-in's store is held until the screen is laid out.
        SalesAreaHomeActivity home = session.stored(data -> {
            SalesAreaHomeActivity laidOut = Robolectric.buildActivity(SalesAreaHomeActivity.class, message).setup().get();
            SearchAdsSession.decor(laidOut);
            return laidOut;
        });

        View row = row(home, "Search ads coupon");
        assertEquals(home.getString(R.string.coupons_click_get),
                ((TextView) row.findViewById(R.id.coupon_action)).getText().toString());
        assertEquals("200", ((TextView) row.findViewById(R.id.coupon_data)).getText().toString());

        row.findViewById(R.id.coupon_area).performClick();
        Intent opened = shadowOf(home).getNextStartedActivityForResult().intent;
        CouponDetailActivity detail = Robolectric.buildActivity(CouponDetailActivity.class, opened).setup().get();
        assertEquals(home.getString(R.string.coupon_take_coupon),
                ((TextView) detail.findViewById(R.id.coupon_confirm)).getText().toString());

        detail.findViewById(R.id.bottom_layout).performClick();
        String taken = home.getString(R.string.coupon_taken);
        assertEquals(taken, once(() -> taken.equals(((TextView) detail.findViewById(R.id.coupon_confirm)).getText()
                .toString()) ? taken : null));

        // Back on the list, pulled to read the coupons again: the coupon is now among the taken ones.
        detail.finish();
        ((PullToRefreshListView) home.findViewById(R.id.coupon_list)).onRefresh();
        String remaining = home.getString(R.string.coupons_remaining);
        assertEquals(remaining, once(() -> {
            View again = rowOf(withText(home.getWindow().getDecorView(), "Search ads coupon"));
            View action = again == null ? null : again.findViewById(R.id.coupon_action);
            return action instanceof TextView && remaining.equals(((TextView) action).getText().toString())
                    ? remaining : null;
        }));
    }

    @Test
    public void enrollTappedWithNoOptionLeavesNoWaitingDialog() throws Exception {
        // The intent the event detail builds for a precision-marketing event (rule type 8).
        com.baidu.salesarea.bean.SaleEventsData event = new com.baidu.salesarea.bean.SaleEventsData();
        event.setId(7L);
        event.setRuleType(8);
        event.planId = 1L;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SaleEventPrecisionMarketActivity.class);
        intent.putExtra("saleServiceEventData", event);
        SaleEventPrecisionMarketActivity screen = Robolectric.buildActivity(SaleEventPrecisionMarketActivity.class, intent).setup().get();
        // The options load ends without an option (the stand-in serves none).
        assertNotNull(once(() -> screen.mProgressDialog.isShowing() ? null : true));

        // A tap on the enroll bar with no option sends nothing, so it shows no dialog that nothing hides.
        screen.findViewById(R.id.sale_event_list_bottom_btn).performClick();
        assertFalse(screen.mProgressDialog.isShowing());
    }
}
