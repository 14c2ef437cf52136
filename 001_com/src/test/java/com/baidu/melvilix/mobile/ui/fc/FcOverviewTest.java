package com.baidu.melvilix.mobile.ui.fc;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.tapRow;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.PopupWindow;
import android.view.ViewGroup;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

/**
 * The overview tab shows the account's figures, which the stand-in sums from its daily rows;
 * another date range picked from the tab's menu shows that range's sums.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h2000dp")
public class FcOverviewTest {

    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private static View listIn(View view) {
        if (view instanceof android.widget.ListView) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View list = listIn(((ViewGroup) view).getChildAt(i));
            if (list != null) {
                return list;
            }
        }
        return null;
    }

    /** Opens the overview menu's tab and picks the item. */
    private static void pick(FcOverviewTabFragment overview, int tab, String item) {
        overview.dropDownMenu.getChildAt(tab).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tapRow(listIn(popup.getContentView()), item);
    }

    @Test
    public void overviewFiguresFollowTheDateRange() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        FcOverviewTabFragment overview = (FcOverviewTabFragment) home.tabFragments.get(0);
        // Today's rows: 700 impressions, 52 clicks, 86.00 spent, twice yesterday's.
        until("today's figures", () -> shows(overview.getView(), "700") && shows(overview.getView(), "86.00"));
        assertTrue(shows(overview.getView(), "+100.00%"));
        // The balance with the credit line still free (the seed's account has none).
        until("the balance", () -> shows(overview.getView(), "¥5230.5"));

        pick(overview, 0, "最近7天");
        // Yesterday and the six days before.
        until("last seven days", () -> shows(overview.getView(), "4550"));
        assertTrue(shows(overview.getView(), "338"));
        assertTrue(shows(overview.getView(), "559.00"));
        assertFalse(shows(overview.getView(), "86.00"));
    }

    /** The refresh the tab starts on opening ends once its figures, balance and region are in. */
    @Test
    public void refreshHeaderLeavesOnceLoaded() {
        FcOverviewTabFragment overview = (FcOverviewTabFragment) SearchAdsSession.openManageTab().tabFragments.get(0);
        until("the figures and the region", () -> shows(overview.getView(), "700") && shows(overview.getView(), "北京"));
        until("the refresh ended", () -> !overview.mPtrFrameLayout.isRefreshing());
    }

    /** The TextViews under the view whose text contains the text. */
    private static int count(View view, String text) {
        int found = view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().toString().contains(text) ? 1 : 0;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            found += count(((ViewGroup) view).getChildAt(i), text);
        }
        return found;
    }

    @Test
    public void yesterdaysRatiosAgainstTheDayBefore() throws Exception {
        // The overview's chosen figures with CTR and CPC (as its data setting saves them).
        session.stored(data -> {
            com.google.gson.JsonArray chosen = new com.google.gson.JsonArray();
            java.util.List.of("impression", "click", "cost", "ctr", "cpc").forEach(chosen::add);
            data.getAsJsonObject("chosenColumns").add("2208157", chosen);
            return null;
        });
        FcOverviewTabFragment overview = (FcOverviewTabFragment) SearchAdsSession.openManageTab().tabFragments.get(0);
        until("today's figures", () -> shows(overview.getView(), "700"));
        pick(overview, 0, "昨日");
        // 350 impressions, 26 clicks and 43.00 spent against 1050, 78 and 129.00: a third each.
        until("yesterday's ratios", () -> count(overview.getView(), "-66.67%") >= 3);
        // So the click rate and the cost of a click are the day before's: no change.
        assertEquals(0, count(overview.getView(), "+100.00%"));
    }

    /**
     * M2's device split: the chart gets the computer's and mobile's figures of today as the
     * stand-in summed them, while the KPIs stay the account's sum.
     */
    @Test
    public void deviceSplitShowsComputerAndMobile() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        FcOverviewTabFragment overview = (FcOverviewTabFragment) home.tabFragments.get(0);
        until("today's figures", () -> shows(overview.getView(), "700"));

        pick(overview, 2, "分设备");
        until("the device legend", () -> shows(overview.getView(), "计算机今日")
                && overview.transferData instanceof com.baidu.feed.unit.bean.ReportDeviceTransferData);
        com.baidu.feed.unit.bean.ReportDeviceTransferData split =
                (com.baidu.feed.unit.bean.ReportDeviceTransferData) overview.transferData;
        String hour = java.time.LocalDate.now() + " 00";
        // Today's 700 impressions: 280 on computers (the seed's pcDaily row), the rest on mobile.
        assertEquals("280", split.pcDetailMap.get(hour).getData().get("impression"));
        assertEquals("420", split.mobileDetailMap.get(hour).getData().get("impression"));
        assertTrue(shows(overview.getView(), "700"));
    }

    /** The overview's landscape button: the table of today's figures, a row an hour, under its header. */
    @Test
    public void landscapeTableShowsTheRows() {
        FcMainFragment home = SearchAdsSession.openManageTab();
        FcOverviewTabFragment overview = (FcOverviewTabFragment) home.tabFragments.get(0);
        until("today's figures", () -> shows(overview.getView(), "700"));
        overview.getView().findViewById(com.baidu.fengchaolib.R.id.btn_data_show_h).performClick();
        com.baidu.datareport.landscape.HorizontalDataListActivity table = SearchAdsSession.open(
                com.baidu.datareport.landscape.HorizontalDataListActivity.class, SearchAdsSession.started(overview.getActivity()));
        android.widget.ListView rows = table.findViewById(com.baidu.fengchaolib.R.id.rv_list_product);
        until("the rows", () -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0
                && shows(rows.getAdapter().getView(0, null, rows), "700"));
    }

    /** The promotion report, as PluginNavigator opens it (the secretary chat's report link). */
    private static com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity promotionReport() {
        com.baidu.commonlib.util.PluginNavigator.toPopularizeReportActivity();
        return SearchAdsSession.open(com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * The promotion report, as the secretary chat's report link opens it, shows this
     * week's and last week's account figures as the stand-in summed them, on screen, and the account's
     * business points in its selector.
     */
    @Test
    public void promotionReportShowsTheWeekAgainstTheWeekBefore() throws Exception {
        com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity report = promotionReport();
        com.baidu.melvilix.mobile.ui.fragment.PopularizeReportFirstFragment first =
                (com.baidu.melvilix.mobile.ui.fragment.PopularizeReportFirstFragment) report.fragments.get(0);
        until("the account's compare report", () -> first.accountResponse != null);
        // Last week's cost: the campaigns' daily rows of the comparison week.
        double cost = session.stored(data -> {
            double sum = 0;
            for (com.google.gson.JsonElement row : data.getAsJsonArray("daily")) {
                String date = row.getAsJsonObject().get("date").getAsString();
                if (row.getAsJsonObject().has("campaignId") && date.compareTo(first.nextStartDate) >= 0
                        && date.compareTo(first.nextEndDate) <= 0) {
                    sum += row.getAsJsonObject().get("cost").getAsDouble();
                }
            }
            return sum;
        });
        assertTrue(cost > 0);
        // On screen, beside the row captions, not pushed past the screen's edge.
        until("last week's cost", () -> {
            android.widget.TextView shown = SearchAdsSession.find(first.getView(),
                    com.baidu.commonlib.businessbridge.utils.StringUtil.getFormatString(cost, true));
            int[] at = new int[2];
            if (shown != null) {
                shown.getLocationInWindow(at);
            }
            return shown != null && shown.getWidth() > 0 && at[0] + shown.getWidth() <= shown.getRootView().getWidth();
        });
        assertTrue(report.getBindPointResponse().data.get(0).businessPoints.get(0).businessPointName.equals("Winter sale"));
    }

    /** The figures' column that a tap picks, as the placeholder table shows it when a reply fails. */
    private static View column(View view, String title) {
        Object tag = view.getTag();
        if (tag instanceof com.baidu.commonlib.datacenter.bean.HorizontalViewBean.VerticalItem
                && title.equals(((com.baidu.commonlib.datacenter.bean.HorizontalViewBean.VerticalItem) tag).title)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = column(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The total clicks picked in the promotion report's table stay picked when a failed reply empties it. */
    @Test
    public void promotionReportKeepsThePickedColumnWhenItsTableEmpties() throws Exception {
        com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity report = promotionReport();
        com.baidu.melvilix.mobile.ui.fragment.PopularizeReportFirstFragment first =
                (com.baidu.melvilix.mobile.ui.fragment.PopularizeReportFirstFragment) report.fragments.get(0);
        until("the account's compare report", () -> first.accountResponse != null);
        column(first.horizontalView, "总点击").performClick();
        first.showEmptyState();
        assertTrue(column(first.horizontalView, "总点击").isSelected());
    }

    /**
     * The promotion report's keywords page: the competitor words, which the stand-in suggests for the ad group
     * with the most clicks, added from the page's add button go to that ad group.
     */
    @Test
    public void promotionReportAddsTheCompetitorWords() throws Exception {
        com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity report = promotionReport();
        report.rightButton.performClick();
        report.rightButton.performClick();
        com.baidu.melvilix.mobile.ui.fragment.PopularizeReportKeywordsFragment keywords =
                (com.baidu.melvilix.mobile.ui.fragment.PopularizeReportKeywordsFragment) report.fragments.get(2);
        until("the keywords page", () -> keywords.otherKeywordsTab != null);
        keywords.otherKeywordsTab.performClick();
        com.baidu.melvilix.mobile.ui.fragment.CompetingTopKeywordsFragment other =
                (com.baidu.melvilix.mobile.ui.fragment.CompetingTopKeywordsFragment) keywords.fragments.get(1);
        until("the competitor words", () -> other.recommendResponse != null);
        other.addWordsButton.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Every word comes checked: winter boots and leather boots (ad group 201's keywords) lead
        // to the advised and searched words with "boots".
        assertTrue(shows(popup, "snow boots") && shows(popup, "waterproof boots"));
        SearchAdsSession.withText(popup, RuntimeEnvironment.getApplication().getString(android.R.string.ok)).performClick();
        until("added", () -> "添加成功".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertEquals(Long.valueOf(201), session.stored(data -> {
            for (com.google.gson.JsonElement item : data.getAsJsonArray("keywords")) {
                if (item.getAsJsonObject().get("keyword").getAsString().equals("snow boots")) {
                    return item.getAsJsonObject().get("adgroupId").getAsLong();
                }
            }
            return null;
        }));
        // Closed, so that the next opening of the report is not skipped as already on top.
        report.finish();
    }

    /**
     * The promotion report's second page: the account against its competitors as the stand-in figured them from
     * the last seven days, and the chosen business point's searches of the week.
     */
    @Test
    public void promotionReportShowsTheCompetitorsAndTheSearchHeat() throws Exception {
        com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity report = promotionReport();
        report.rightButton.performClick();
        com.baidu.melvilix.mobile.ui.fragment.PopularizeReportSeconedFragment second =
                (com.baidu.melvilix.mobile.ui.fragment.PopularizeReportSeconedFragment) report.fragments.get(1);
        // The competitors' 744 clicks of 8800 impressions (rival-b's row of today is outside the
        // days): 8.45%, above the account's 338 of 4550 (7.43%).
        until("the competitors' click rate", () -> second.getView() != null && shows(second.getView(), "8.45%"));
        assertTrue(shows(second.getView(), "7.43%"));
        assertEquals(report.getString(com.baidu.fengchaolib.R.string.popularize_report_seconed_fragment_ctr_down),
                second.statusView.getText().toString());

        String today = java.time.LocalDate.now().toString();
        java.util.function.BooleanSupplier winterSaleToday = () -> {
            java.util.List<com.baidu.commonlib.datacenter.bean.RealTimeData> points =
                    org.robolectric.util.ReflectionHelpers.getField(second.tendencyChart, "dataList");
            for (com.baidu.commonlib.datacenter.bean.RealTimeData point
                    : points == null ? java.util.List.<com.baidu.commonlib.datacenter.bean.RealTimeData>of() : points) {
                if (today.equals(point.getTime()) && point.getData() == 1800) {
                    return true;
                }
            }
            return false;
        };
        // "All business" charts the business point the grid report puts first: the winter sale,
        // with most of the week's searches and so most of the account's cost.
        until("the default view's searches of the winter sale", winterSaleToday);

        second.businessLayout.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        SearchAdsSession.withText(popup, "Winter sale").performClick();
        until("today's searches of the winter sale", winterSaleToday);
        report.finish();
    }
}
