package com.baidu.wangmeng.ui.activity;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.once;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.fragment.TendencyChartFragment;
import com.baidu.datacenter.ui.activity.SubProductDataReportActivity;

import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.onesitelib.R;

import java.text.SimpleDateFormat;
import java.util.Date;


import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The display network's home as the message centre opens it: the group list with its figures,
 * a group's detail, its switch and its bid, each change sent to the server stand-in and read back.
 */
@RunWith(RobolectricTestRunner.class)
public class WangMengHomePageActivityTest {

    /** The server stand-in and the state a finished login leaves. */
    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String textOnce(Activity activity, int id, String expected) throws InterruptedException {
        String shown = once(() -> expected.equals(text(activity, id)) ? expected : null);
        return shown == null ? text(activity, id) : shown;
    }

    /** The intent the message centre builds for a display-network message (types 75, 76). */
    private static Intent fromMessageCentre() {
        Intent intent = new Intent();
        intent.setClassName(RuntimeEnvironment.getApplication(), WangMengHomePageActivity.class.getName());
        return intent;
    }

    @Test
    public void groupListDetailSwitchAndBidGoThroughTheServer() throws Exception {
        WangMengHomePageActivity home = Robolectric.buildActivity(WangMengHomePageActivity.class, fromMessageCentre())
                .setup().get();
        home.findViewById(R.id.wangmeng_homepage_bottom_group).performClick();

        // The group list with each group's cost, clicks and average price.
        View title = once(() -> withText(home.getWindow().getDecorView(), "Shoe fans"));
        assertNotNull("group list not shown", title);
        View row = (View) title.getParent();
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        assertEquals("56", ((TextView) row.findViewById(R.id.plan_cost_num)).getText().toString());
        assertEquals("80", ((TextView) row.findViewById(R.id.plan_click_num)).getText().toString());
        assertEquals("0.7", ((TextView) row.findViewById(R.id.plan_acp_num)).getText().toString());

        // A row opens its group's detail.
        ListView list = (ListView) row.getParent();
        list.performItemClick(row, list.getPositionForView(row), row.getId());
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(601L, opened.getLongExtra("group_id", 0));
        WangMengGroupDetailActivity detail = Robolectric.buildActivity(WangMengGroupDetailActivity.class, opened)
                .setup().get();
        assertEquals("\uffe50.80", text(detail, R.id.adgroup_detail_bid_value));
        assertEquals("3000", text(detail, R.id.wm_group_detail_show_num_value));
        String running = detail.getString(R.string.wm_group_status_valid);
        assertEquals(running, text(detail, R.id.adgroup_detail_status));

        // The switch tapped: the pause is sent, and the detail reads the group back.
        String paused = detail.getString(R.string.wm_group_status_pause);
        SearchAdsSession.tapSwitch(detail.findViewById(R.id.adgroup_detail_status_toggle),
                () -> paused.equals(text(detail, R.id.adgroup_detail_status)));

        // The bid editor: a bid with three decimals is refused on the screen, 1.25 is sent.
        detail.findViewById(R.id.adgroup_detail_bid_modify).performClick();
        Intent bidIntent = shadowOf(detail).getNextStartedActivity();
        WangMengGroupBudgetSetActivity bid = Robolectric.buildActivity(WangMengGroupBudgetSetActivity.class, bidIntent)
                .setup().get();
        EditText value = bid.findViewById(R.id.wm_group_budget_edittext);
        assertEquals("0.8", value.getText().toString());
        value.setText("");
        bid.onTitleBarRightButtonClick(null);
        assertEquals("Enter a bid", ShadowToast.getTextOfLatestToast());
        value.setText("1.255");
        bid.onTitleBarRightButtonClick(null);
        assertEquals(bid.getString(R.string.wm_group_budget_point_num), ShadowToast.getTextOfLatestToast());
        value.setText("1.25");
        bid.onTitleBarRightButtonClick(null);
        assertEquals(Boolean.TRUE, once(() -> bid.isFinishing() ? Boolean.TRUE : null));
        assertEquals(Activity.RESULT_OK, shadowOf(bid).getResultCode());
        shadowOf(detail).receiveResult(bidIntent, Activity.RESULT_OK, null);
        assertEquals("\uffe51.25", text(detail, R.id.adgroup_detail_bid_value));

        // A later read of the stand-in (the detail's refresh) shows the paused group and its new bid.
        detail.onTitleBarRightButtonClick(null);
        assertEquals("\uffe51.25", textOnce(detail, R.id.adgroup_detail_bid_value, "\uffe51.25"));
        assertEquals(paused, text(detail, R.id.adgroup_detail_status));
    }

    /** The account page's figures open the data centre's report of the display network (product 5). */
    @Test
    public void accountFiguresOpenTheDisplayNetworksReportWhoseTrendShowsItsDays() throws Exception {
        WangMengHomePageActivity home = Robolectric.buildActivity(WangMengHomePageActivity.class, fromMessageCentre())
                .setup().get();
        once(() -> home.<View>findViewById(R.id.click_show_cost_layout)).performClick();
        SubProductDataReportActivity report = SearchAdsSession.open(SubProductDataReportActivity.class, SearchAdsSession.started(home));
        Fragment data = report.getSupportFragmentManager().findFragmentById(com.baidu.mainuilib.R.id.account_data_fragment_container);
        TendencyChartFragment trend = (TendencyChartFragment) data.getChildFragmentManager()
                .findFragmentById(com.baidu.mainuilib.R.id.tendency_chart_fragment);
        RealTimeData[] touched = new RealTimeData[1];
        trend.setOnTendencyChartClickedListener((point, released) -> touched[0] = point);
        // Its first range is yesterday: the display network's group rows of that day summed by the stand-in.
        assertNotNull(once(() -> SearchAdsSession.find(report.getWindow().getDecorView(), "\u00a513.05")));
        assertNotNull(SearchAdsSession.find(report.getWindow().getDecorView(), "700"));
        // The line has no conversions, click price or rate: the report leaves their row out, no "--" shown.
        assertNull(withText(report.getWindow().getDecorView(), "--"));
        // The product chooser stays closed until the title is tapped.
        assertEquals(View.GONE, report.findViewById(com.baidu.mainuilib.R.id.sub_product_list_layout).getVisibility());

        // The trend, laid out, touched at its right end and drawn: yesterday's cost.
        SearchAdsSession.decor(report);
        View chart = trend.getView().findViewById(com.baidu.mainuilib.R.id.tendency_chart);
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, chart.getWidth() - 1, 10, 0));
        chart.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, chart.getWidth() - 1, 10, 0));
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));
        assertEquals(java.time.LocalDate.now().minusDays(1).toString(), touched[0].getTime());
        assertEquals(13.05, touched[0].getData(), 0.001);
    }

    @Test
    public void aPausedPlansSwitchRunsItAgain() throws Exception {
        // As the plan list's row opens it (WangMengPlanFragment).
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), WangMengPlanDetailView.class).putExtra("plan_id", 502L);
        WangMengPlanDetailView detail = Robolectric.buildActivity(WangMengPlanDetailView.class, toDetail).setup().get();
        once(() -> detail.getString(R.string.wangmeng_plan_status_pause).equals(text(detail, R.id.plan_detail_plan_status)) ? true : null);
        SearchAdsSession.decor(detail);
        // The switch of the paused plan tapped: the start is sent, and the stand-in holds the plan running.
        String running = detail.getString(R.string.wangmeng_plan_status_valid);
        SearchAdsSession.tapSwitch(detail.findViewById(R.id.plan_detail_plan_status_toggle),
                () -> running.equals(text(detail, R.id.plan_detail_plan_status)));
        assertEquals(0, (int) session.stored(data -> {
            for (com.google.gson.JsonElement plan : data.getAsJsonObject("wangmeng").getAsJsonArray("plans")) {
                if (plan.getAsJsonObject().get("id").getAsLong() == 502) {
                    return plan.getAsJsonObject().get("status").getAsInt();
                }
            }
            return -1;
        }));
    }

    @Test
    public void aPlanStartedByItsSwitchIsPausedByTheNextTap() throws Exception {
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), WangMengPlanDetailView.class).putExtra("plan_id", 502L);
        WangMengPlanDetailView detail = Robolectric.buildActivity(WangMengPlanDetailView.class, toDetail).setup().get();
        String paused = detail.getString(R.string.wangmeng_plan_status_pause);
        once(() -> paused.equals(text(detail, R.id.plan_detail_plan_status)) ? true : null);
        SearchAdsSession.decor(detail);
        String running = detail.getString(R.string.wangmeng_plan_status_valid);
        View toggle = detail.findViewById(R.id.plan_detail_plan_status_toggle);
        SearchAdsSession.tapSwitch(toggle, () -> running.equals(text(detail, R.id.plan_detail_plan_status)));
        // The second tap sends the pause, not the start again.
        SearchAdsSession.tapSwitch(toggle, () -> paused.equals(text(detail, R.id.plan_detail_plan_status)));
    }

    @Test
    public void aStartedPlansEndDateBeforeItsStartIsRefusedOnTheScreen() throws Exception {
        // As the plan detail opens it for a plan that started ten days ago and ends in five.
        long day = 24L * 60 * 60 * 1000;
        long now = System.currentTimeMillis();
        Intent toDates = new Intent(RuntimeEnvironment.getApplication(), WangMengDateSetActivity.class)
                .putExtra("plan_id", 502L)
                .putExtra("KEY_WANGMENG_DATE_SETTING_START_DATE", now - 10 * day)
                .putExtra("KEY_WANGMENG_DATE_SETTING_END_DATE", now + 5 * day);
        WangMengDateSetActivity dates = Robolectric.buildActivity(WangMengDateSetActivity.class, toDates).setup().get();
        dates.<EditText>findViewById(R.id.end_date)
                .setText(new SimpleDateFormat("yyyy-MM-dd").format(new Date(now - 20 * day)));
        dates.onTitleBarRightButtonClick(null);
        assertEquals(dates.getString(R.string.errorcode_9021012), ShadowToast.getTextOfLatestToast());
    }
}
