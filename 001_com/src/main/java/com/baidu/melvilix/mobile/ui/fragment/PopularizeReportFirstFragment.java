/*
 * Drives the first tab of the promotion report: a business-point filter and a week selector at the
 * top, a cost status line, a five-metric summary table, and a two-line trend chart comparing the
 * chosen week with the week before. When the all-business label is selected, one account
 * comparison request feeds the status, table and chart through updateAccountData. For a single
 * business point, two interpretation requests (one per week) fill currentResponse and
 * previousResponse, and updateCharts redraws only when loadCount is even, meaning both of a pair
 * have answered. All requests read the shared week fields startDate, endDate, nextStartDate and
 * nextEndDate, which computeWeekRange or the date popup set first. Views are bound in
 * onCreateView, so loading must start afterwards, as onFragmentFirstVisible does.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.baidu.commonlib.base.BaseViewPagerFragment;
import com.baidu.commonlib.datacenter.bean.HorizontalViewBean;
import com.baidu.commonlib.datacenter.bean.RealTimeData;
import com.baidu.commonlib.datacenter.widget.TendencyChart;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.melvilix.bean.GetBindBusinessPointListResponse;
import com.baidu.melvilix.bean.GetPromotionInterpretationAccountReportResponse;
import com.baidu.melvilix.bean.GetPromotionInterpretationDataResponse;
import com.baidu.melvilix.mobile.ui.activity.PopularizeReportActivity;
import com.baidu.melvilix.widget.PopularizeHorizontalView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.fengchao.iinterface.SelectorPopwindowItemListener;
import com.baidu.uilib.fengchao.view.bean.SelectorBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.presenter3.AccountCompareReportPresenter;
import app.presenter3.PromotionInterpretationPresenter;

import app.util2.ReportViewBuilder;

import ui.ideaedit.PopularizeSelectorPopupWindow;

/**
 * 推广报告的第一个 tab 页面。
 * <p>
 * 包括：
 * <ul>
 * <li>顶部筛选栏：业务点位筛选 + 周选择器</li>
 * <li>推广状态分析：根据消费变化展示的状态标签</li>
 * <li>横向表格：展示各项指标的本期、上期与变化率</li>
 * <li>走势图：展示本期/上期的指标折线对比</li>
 * </ul>
 */
public class PopularizeReportFirstFragment extends BaseViewPagerFragment implements
        TendencyChart.OnTendencyChartTouchedListener,
        PopularizeHorizontalView.OnItemClickListener,
        View.OnClickListener {
    /**
     * 本期
     */
    public static final int TYPE_CURRENT_WEEK = 0;
    /**
     * 上期
     */
    public static final int TYPE_LAST_WEEK = 1;
    /**
     * 每页查询个数
     */
    public static final int PAGE_SIZE = 20;
    /**
     * 查询页数
     */
    public static final int PAGE_NUM = 5;
    /**
     * 指标标签：总消费
     */
    public static final String TOTAL_COST_LABEL = "总消费";
    /**
     * 指标标签：平均点击价格
     */
    public static final String AVG_CLICK_PRICE_LABEL = "平均点击价格";
    /**
     * 指标标签：总点击率
     */
    public static final String TOTAL_CLICK_RATE_LABEL = "总点击率";
    /**
     * 指标标签：总点击
     */
    public static final String TOTAL_CLICKS_LABEL = "总点击";
    /**
     * 指标标签：总展现
     */
    public static final String TOTAL_IMPRESSIONS_LABEL = "总展现";
    /**
     * 业务标签：全部业务
     */
    public static final String ALL_BUSINESS_LABEL = "全部业务";

    /**
     * 已返回的业务点位请求次数，为偶数时更新图表
     */
    public int loadCount = 0;
    /**
     * 当前选中的指标类型
     */
    public int metricIndex = 2;
    /**
     * 横向表格选中项的位置
     */
    public int chartType = 0;
    // 横向选择框控件
    /**
     * 业务 Tab 按钮
     */
    public LinearLayout businessLayout;
    /**
     * 业务 Tab 按钮文字
     */
    public TextView businessView;
    /**
     * 业务 Tab 下拉三角 ImageView
     */
    public ImageView businessArrow;
    /**
     * 日期 Tab 按钮
     */
    public LinearLayout dateLayout;
    /**
     * 日期 Tab 按钮文字
     */
    public TextView dateView;
    /**
     * 日期 Tab 下拉三角 ImageView
     */
    public ImageView dateArrow;
    // 类型标题
    /**
     * 走势图标题
     */
    public TextView accountTitleView;
    /**
     * 用户名
     */
    public TextView userNameView;
    /**
     * 推广状态描述
     */
    public TextView statusView;
    /**
     * 走势图
     */
    public TendencyChart tendencyChart;
    /**
     * 横向表格
     */
    public PopularizeHorizontalView horizontalView;

    /**
     * Latest interpretation responses for the chosen week and the comparison week. A failed
     * request leaves its field at the earlier value, and updateCharts still runs with whatever
     * pair is stored.
     */
    public GetPromotionInterpretationDataResponse currentResponse;
    public GetPromotionInterpretationDataResponse previousResponse;
    /**
     * Last account comparison response, kept so onClick can redraw the account chart for another
     * metric without sending a new request.
     */
    public GetPromotionInterpretationAccountReportResponse accountResponse;

    // 请求
    /**
     * 推广解读接口请求（本期）
     */
    public PromotionInterpretationPresenter dataRequest;
    /**
     * 推广解读接口请求（上期）
     */
    public PromotionInterpretationPresenter compareDataRequest;
    /**
     * 推广解读账户接口请求
     */
    public AccountCompareReportPresenter accountRequest;
    // 选择弹框
    public PopularizeSelectorPopupWindow businessPopup;
    public PopularizeSelectorPopupWindow datePopup;

    /**
     * Bound business points read from the hosting activity. This stays null until loadData or
     * loadInitialData reads it, and loadInitialData stops early while it is null.
     */
    public GetBindBusinessPointListResponse businessPointResponse = null;
    /**
     * Maps each business-point name shown in the selector to its id. updateBusinessPoints only
     * adds entries, so names from earlier responses remain and a repeated name keeps the last id
     * put.
     */
    public Map<String, Long> businessPointIds = new HashMap<String, Long>();
    /**
     * Starts at the all-business label, which routes requests to the account report instead of a
     * single business point.
     */
    public String selectedBusiness = ALL_BUSINESS_LABEL;

    /**
     * Selected week as yyyy-MM-dd strings. The next* pair below holds the comparison week,
     * requested one offset step further than weekOffset.
     */
    public String startDate;
    public String endDate;
    // 比较周开始时间
    public String nextStartDate;
    // 比较周结束时间
    public String nextEndDate;
    /**
     * 时间选择周偏移值
     */
    public int weekOffset = 0;

    /**
     * 创建横向表格的默认数据
     */
    public static HorizontalViewBean createDefaultBean() {
        HorizontalViewBean bean = new HorizontalViewBean();
        // The first vertical is a label column whose three rows name current value, previous value
        // and rate of change. Every metric column built below uses that same three-row order.
        List<HorizontalViewBean.VerticalItem> verticals = new ArrayList<>();
        // 添加 竖向第一个tab
        List<HorizontalViewBean.RowItem> currentRows = new ArrayList<>();
        HorizontalViewBean.RowItem rowItem0 = new HorizontalViewBean.RowItem();
        rowItem0.data = "本期指标";
        currentRows.add(rowItem0);
        HorizontalViewBean.RowItem rowItem1 = new HorizontalViewBean.RowItem();
        rowItem1.data = "上期指标";
        currentRows.add(rowItem1);
        HorizontalViewBean.RowItem rowItem2 = new HorizontalViewBean.RowItem();
        rowItem2.data = "变化率";
        currentRows.add(rowItem2);
        HorizontalViewBean.VerticalItem currentItem = new HorizontalViewBean.VerticalItem();
        currentItem.title = "指标";
        currentItem.rows = currentRows;
        verticals.add(currentItem);
        // The column order is cost, clicks, average click price, impressions, click rate. Each id
        // equals its title, so onClick can switch on it.
        for (int i = 0; i < 5; i++) {
            HorizontalViewBean.VerticalItem item = new HorizontalViewBean.VerticalItem();
            if (i == 0) {
                item.title = TOTAL_COST_LABEL;
                item.id = TOTAL_COST_LABEL;
            } else if (i == 1) {
                item.title = TOTAL_CLICKS_LABEL;
                item.id = TOTAL_CLICKS_LABEL;
            } else if (i == 2) {
                item.title = AVG_CLICK_PRICE_LABEL;
                item.id = AVG_CLICK_PRICE_LABEL;
            } else if (i == 3) {
                item.title = TOTAL_IMPRESSIONS_LABEL;
                item.id = TOTAL_IMPRESSIONS_LABEL;
            } else if (i == 4) {
                item.title = TOTAL_CLICK_RATE_LABEL;
                item.id = TOTAL_CLICK_RATE_LABEL;
            }
            List<HorizontalViewBean.RowItem> rows = new ArrayList<HorizontalViewBean.RowItem>();
            for (int j = 0; j < 3; j++) {
                HorizontalViewBean.RowItem row = new HorizontalViewBean.RowItem();
                // A dash placeholder stays in all three rows until a builder result replaces the
                // whole bean.
                row.data = "-";
                // Only indexes 0 (cost) and 2 (average click price) get the yuan unit. Clicks,
                // impressions and click rate all get the count unit here.
                row.unit = (i == 2 || i == 0) ? "元" : "次";
                rows.add(row);
            }
            item.rows = rows;
            verticals.add(item);
        }
        bean.items = verticals;
        return bean;
    }

    /**
     * 加载数据逻辑
     */
    public void loadData() {
        // Business points are read and the selector filled only when the host is
        // PopularizeReportActivity. Otherwise the earlier businessPointResponse is reused; if it
        // is null, updateBusinessPoints returns without changing the id map.
        if (getActivity() instanceof PopularizeReportActivity) {
            businessPointResponse = ((PopularizeReportActivity) getActivity()).getBindPointResponse();
            // The selector list comes from ReportViewBuilder, with 196 dp and 232 dp converted to
            // pixels as the popup sizes. The date popup in onCreateView uses the same pair.
            businessPopup.setData(ReportViewBuilder.buildBusinessPointSelectors(businessPointResponse),
                    ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 196.0F, false),
                    ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 232.0F,
                            false));
        }
        updateBusinessPoints(businessPointResponse);
        showLoadingProgress();
        // 默认请求全部业务的账户数据
        requestData(true, selectedBusiness);
    }

    /**
     * 发起请求 对比账户数据
     */
    public final void requestAccountReport() {
        // The week range is computed only when both ends are empty. This keeps dates already set
        // by onCreateView or by a date chosen in the popup.
        if (TextUtils.isEmpty(startDate) && TextUtils.isEmpty(endDate)) {
            computeWeekRange();
        }
        // The presenter and its callback are created once and reused, so every later account
        // request reports through this same callback.
        if (accountRequest == null) {
            accountRequest = new AccountCompareReportPresenter(
                    new NetCallBack<GetPromotionInterpretationAccountReportResponse>() {
                        @Override
                        public void onReceivedData(
                                GetPromotionInterpretationAccountReportResponse response) {
                            // Both success and failure call addRequestCompleteNum, so each
                            // addRequestNum below is matched whatever the outcome.
                            addRequestCompleteNum();
                            accountResponse = response;
                            updateAccountData(response);
                        }

                        @Override
                        public void onReceivedDataFailed(long errCode) {
                            addRequestCompleteNum();
                            // A failed account request resets chart, table and status to their
                            // empty forms rather than keeping older values on screen.
                            showEmptyState();
                        }
                    });
        }
        addRequestNum();
        accountRequest.requestAccountCompare(startDate, endDate, nextStartDate, nextEndDate);
    }

    /**
     * 获取业务点位 id，找不到时返回 0
     */
    public final Long getBusinessPointId(String bindBusinessPointName) {
        // A blank name, a missing map or an unknown name all yield 0. requestPromotionData then
        // sends 0 as the single id for both weeks.
        if (TextUtils.isEmpty(bindBusinessPointName) || businessPointIds == null ||
                !businessPointIds.containsKey(bindBusinessPointName)) {
            return 0L;
        }
        return businessPointIds.get(bindBusinessPointName);
    }

    /**
     * 根据业务点位 id 请求本期与上期数据
     */
    public final void requestPromotionData(long id) {
        // Both weeks are queried for the same single-id list, with PAGE_SIZE 20 and PAGE_NUM 5
        // passed through unchanged.
        List<Long> ids = new ArrayList<>();
        ids.add(id);
        // Each week has its own presenter, so the two answers land in separate fields. Each
        // answer, success or failure, raises loadCount by one, making it even once both of a pair
        // are back.
        if (dataRequest == null) {
            dataRequest = new PromotionInterpretationPresenter(
                    new NetCallBack<GetPromotionInterpretationDataResponse>() {
                        @Override
                        public void onReceivedData(GetPromotionInterpretationDataResponse data) {
                            addRequestCompleteNum();
                            // Incremented before updateCharts so the parity check counts this
                            // answer. After the first pair, loadCount goes 1 (skip) then 2 (draw),
                            // whichever week answers first.
                            loadCount++;
                            currentResponse = data;
                            updateCharts(previousResponse, currentResponse);
                        }

                        @Override
                        public void onReceivedDataFailed(long errCode) {
                            addRequestCompleteNum();
                            // A failed current week keeps currentResponse at its earlier value but
                            // still counts toward the pair and still triggers the even-count
                            // redraw.
                            loadCount++;
                            updateCharts(previousResponse, currentResponse);
                        }
                    });
        }
        addRequestNum();
        // The chosen week uses startDate and endDate.
        dataRequest.requestInterpretationData(startDate, endDate, ids, PAGE_SIZE, PAGE_NUM);
        // 拉上期数据
        if (compareDataRequest == null) {
            compareDataRequest = new PromotionInterpretationPresenter(
                    new NetCallBack<GetPromotionInterpretationDataResponse>() {
                        @Override
                        public void onReceivedData(GetPromotionInterpretationDataResponse data) {
                            addRequestCompleteNum();
                            loadCount++;
                            previousResponse = data;
                            updateCharts(previousResponse, currentResponse);
                        }

                        @Override
                        public void onReceivedDataFailed(long errCode) {
                            addRequestCompleteNum();
                            loadCount++;
                            updateCharts(previousResponse, currentResponse);
                        }
                    });
        }
        addRequestNum();
        // The comparison week uses the next* dates; otherwise the request matches the current
        // week's request.
        compareDataRequest.requestInterpretationData(nextStartDate, nextEndDate, ids, PAGE_SIZE,
                PAGE_NUM);
    }

    /**
     * Returns the first data entry, or null when the response, its list or the list's first slot
     * is missing. The summary builders receive that null as-is.
     */
    public final GetPromotionInterpretationDataResponse.Data getFirstData(
            GetPromotionInterpretationDataResponse response) {
        if (response == null
                || response.data == null
                || response.data.size() < 1) {
            return null;
        }
        return response.data.get(0);
    }

    /**
     * 取往前第 (type + 1) 周的周一起第 i 天的日期
     */
    public final String getDateString(int i, int type) {
        // Goes back one week plus type weeks from now, snaps to that week's Monday, then adds i
        // whole days as milliseconds. For example, i 3 with type 0 gives the Thursday of the
        // previous calendar week, formatted with Utils.DATA_FORMAT_YYYYMMDD.
        Calendar time = Calendar.getInstance();
        // Setting Monday as the first day before the DAY_OF_WEEK set keeps that set inside a
        // Monday-based week, so Sunday belongs to the week that ends on it.
        time.setFirstDayOfWeek(Calendar.MONDAY);
        time.add(Calendar.WEEK_OF_YEAR, -1 - type);
        time.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        SimpleDateFormat sdf = Utils.DATA_FORMAT_YYYYMMDD;
        long time1 = time.getTime().getTime() + (1000L * 60 * 60 * 24 * i);
        String monday = sdf.format(new Date(time1));
        return monday;
    }

    /**
     * 请求数据：全部业务时请求账户数据，否则请求所选业务点位的数据
     */
    public final void requestData(boolean allBusiness, String selectedBusiness) {
        // The flag, not the name, picks the path. True always sends the account report and ignores
        // selectedBusiness.
        if (allBusiness) {
            requestAccountReport();
        } else {
            // 请求业务点位相关数据
            Long id = getBusinessPointId(selectedBusiness);
            requestPromotionData(id);
        }
    }

    /**
     * 生成空状态折线图数据 (默认打底数据，防止白板)
     *
     * @param type 周偏移值
     */
    public final List<RealTimeData> buildEmptyRealTimeData(int type) {
        // Seven zero-valued points, one per day from the Monday chosen by getDateString, give the
        // chart dated axes without data. Type 0 starts from the previous week's Monday, type 1
        // from the week before.
        List<RealTimeData> currentDatas = new ArrayList<RealTimeData>();
        for (int i = 0; i < 7; i++) {
            RealTimeData data = new RealTimeData();
            data.setData(0D);
            data.setTime(getDateString(i, type));
            currentDatas.add(data);
        }
        return currentDatas;
    }

    /**
     * 根据周偏移值计算本期与上期的查询日期
     */
    public final void computeWeekRange() {
        // 当前请求周
        Map<String, String> weekInfo =
                DateUtil.getWeekByDate(new Date(), weekOffset, "yyyy-MM-dd");
        // The monday and sunday keys are read only when present, so a map missing either leaves
        // that field at its earlier value.
        if (weekInfo != null) {
            if (weekInfo.containsKey("monday")) {
                startDate = weekInfo.get("monday");
            }
            if (weekInfo.containsKey("sunday")) {
                endDate = weekInfo.get("sunday");
            }
        }
        // 上期请求周
        weekInfo = DateUtil.getWeekByDate(new Date(), weekOffset + 1, "yyyy-MM-dd");
        // The comparison week is looked up with weekOffset + 1, the same step the date popup uses
        // for its comparison week.
        if (weekInfo != null) {
            if (weekInfo.containsKey("monday")) {
                nextStartDate = weekInfo.get("monday");
            }
            if (weekInfo.containsKey("sunday")) {
                nextEndDate = weekInfo.get("sunday");
            }
        }
    }

    /**
     * 加载首次进入界面拉取的数据
     */
    public final void loadInitialData() {
        // Unlike loadData, this path stops before touching the selector or sending requests when
        // no business points are available.
        if (getActivity() instanceof PopularizeReportActivity) {
            businessPointResponse =
                    ((PopularizeReportActivity) getActivity()).getBindPointResponse();
        }
        // 没有业务点位、不拉取数据
        if (businessPointResponse == null) {
            // No request is sent on this path, so the loading shown by onFragmentFirstVisible is
            // handed to dismissLoadingIfAllComplete here instead of to a callback.
            dismissLoadingIfAllComplete();
            return;
        }
        businessPopup.setData(ReportViewBuilder.buildBusinessPointSelectors(businessPointResponse),
                ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 196.0F, false),
                ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 232.0F, false));
        // 初始化业务点位 id map
        updateBusinessPoints(businessPointResponse);
        // 默认请求全部业务的账户数据
        requestData(true, selectedBusiness);
    }

    /**
     * 更新所有图表
     */
    public final synchronized void updateCharts(GetPromotionInterpretationDataResponse previous,
            GetPromotionInterpretationDataResponse current) {
        // 本期与上期请求都返回后才更新图表
        if (loadCount == 0 || loadCount % 2 != 0) {
            // Zero means nothing has answered yet, and an odd count means one week of a pair is
            // still outstanding. For example, counts 1 and 3 return here while 2 and 4 go on to
            // draw.
            return;
        }
        // 更新消费趋势
        updateCostStatus(previous, current);
        // 更新走势图
        updateTrendChart(previous, current);
        // 更新横向表格
        if (horizontalView != null) {
            // The table is built from the first data entry of each week. A null result falls back
            // to the dash-filled default bean, and chartType is passed as the selected column.
            HorizontalViewBean data = ReportViewBuilder.buildPromotionSummaryView(getFirstData(previous),
                    getFirstData(current));
            horizontalView.setData(data == null ? createDefaultBean() : data, chartType);
        }
    }

    /**
     * Both lines come from the same rows of one account response: argument 0 with startDate builds
     * the current week and 1 with nextStartDate the previous week, both for metricIndex. Any
     * missing level falls back to the zero chart.
     */
    public final void updateAccountChart(GetPromotionInterpretationAccountReportResponse accountResponse) {
        if (accountResponse == null || accountResponse.data == null || accountResponse.data.size() == 0
                || accountResponse.data.get(0) == null || accountResponse.data.get(0).getAccountCompat() == null) {
            showEmptyChart();
            return;
        }
        // 本期数据
        List<RealTimeData> currentData = ReportViewBuilder.buildMetricTrend(
                accountResponse.data.get(0).getAccountCompat().rows, 0, startDate, metricIndex);
        // 上期数据
        List<RealTimeData> lastData = ReportViewBuilder.buildMetricTrend(
                accountResponse.data.get(0).getAccountCompat().rows, 1, nextStartDate, metricIndex);

        // The current week uses color_2fc25b and the previous week color_2a91f8. metricIndex also
        // picks the metric code, number pattern and prefix, so the labels follow the plotted
        // metric.
        tendencyChart.setDataAndDraw(1, currentData, lastData,
                ReportViewBuilder.mapMetricCode(metricIndex),
                ContextCompat.getColor(DataManager.getInstance().getContext(), R.color.color_2fc25b),
                ContextCompat.getColor(DataManager.getInstance().getContext(), R.color.color_2a91f8),
                1, false,
                ReportViewBuilder.getFormatPattern(metricIndex, false),
                ReportViewBuilder.getMetricPrefix(metricIndex));
    }

    public final void updateTrendChart(GetPromotionInterpretationDataResponse previous,
            GetPromotionInterpretationDataResponse current) {
        // 本期与上期请求都返回后才更新走势图
        if (loadCount == 0 || loadCount % 2 != 0) {
            // The parity guard is repeated because onClick calls this method directly without
            // going through updateCharts.
            return;
        }
        // 本期数据
        List<GetPromotionInterpretationDataResponse.RowsObj> currentRowsObjs = null;
        // Rows stay null when any level of the response is missing, and buildDailyTrendData
        // receives that null.
        if (current != null
                && current.data != null
                && current.data.size() != 0
                && current.data.get(0) != null) {
            currentRowsObjs = current.data.get(0).rows;
        }
        List<RealTimeData> currentData =
                ReportViewBuilder.buildDailyTrendData(currentRowsObjs, startDate, metricIndex);
        // 上期数据
        List<GetPromotionInterpretationDataResponse.RowsObj> previousRowsObjs = null;
        if (previous != null
                && previous.data != null
                && previous.data.size() != 0
                && previous.data.get(0) != null) {
            previousRowsObjs = previous.data.get(0).rows;
        }
        List<RealTimeData> lastData =
                ReportViewBuilder.buildDailyTrendData(previousRowsObjs, nextStartDate, metricIndex);
        // The zero chart is drawn only when both weeks yield no points. If just one week is empty,
        // the chart is still drawn with the other.
        if(currentData.size() == 0 && lastData.size() == 0){
            showEmptyChart();
        }else{
            tendencyChart.setDataAndDraw(1, currentData, lastData,
                    ReportViewBuilder.mapMetricCode(metricIndex),
                    ContextCompat.getColor(DataManager.getInstance().getContext(),
                            R.color.color_2fc25b),
                    ContextCompat.getColor(DataManager.getInstance().getContext(),
                            R.color.color_2a91f8), 1, false,
                    ReportViewBuilder.getFormatPattern(metricIndex, false),
                    ReportViewBuilder.getMetricPrefix(metricIndex));
        }
    }

    /**
     * Draws two flat zero lines dated with offsets weekOffset and weekOffset + 1, styled for the
     * current metric. onCreateView calls it last, after tendencyChart is bound.
     */
    public final void showEmptyChart() {
        tendencyChart.setDataAndDraw(1,
                buildEmptyRealTimeData(weekOffset), buildEmptyRealTimeData(weekOffset + 1),
                ReportViewBuilder.mapMetricCode(metricIndex),
                ContextCompat.getColor(DataManager.getInstance().getContext(),
                        R.color.color_2fc25b),
                ContextCompat.getColor(DataManager.getInstance().getContext(),
                        R.color.color_2a91f8), 1, false,
                ReportViewBuilder.getFormatPattern(metricIndex, false),
                ReportViewBuilder.getMetricPrefix(metricIndex));
    }

    /**
     * 更新空状态
     */
    public final void showEmptyState() {
        // Resets chart, table and status together. horizontalView and statusView are used without
        // null checks here, so this needs onCreateView to have run.
        showEmptyChart();
        horizontalView.setData(createDefaultBean(), chartType);
        statusView.setText("--");
    }

    /**
     * 更新推广消费趋势
     */
    public final void updateCostStatus(GetPromotionInterpretationDataResponse previous,
            GetPromotionInterpretationDataResponse current) {
        // Each cost defaults to 0 when its response, data entry or first summary is missing. For
        // example, no previous week and a current cost of 500 gives a rise of 500, which reads as
        // stable.
        double lastCost = 0;
        if (previous != null
                && previous.data != null
                && previous.data.size() > 0
                && previous.data.get(0) != null
                && previous.data.get(0).summaries != null
                && previous.data.get(0).summaries.size() > 0
                && previous.data.get(0).summaries.get(0) != null) {
            lastCost = previous.data.get(0).summaries.get(0).cost;
        }
        double currentCost = 0;
        if (current != null
                && current.data != null
                && current.data.size() > 0
                && current.data.get(0) != null
                && current.data.get(0).summaries != null
                && current.data.get(0).summaries.size() > 0
                && current.data.get(0).summaries.get(0) != null) {
            currentCost = current.data.get(0).summaries.get(0).cost;
        }
        updateStatusText(lastCost, currentCost);
    }

    /**
     * Account summaries hold the current week at index 0 and the previous week at index 1. A null
     * or empty list shows -- instead of a status, and a one-entry list compares against a previous
     * cost of 0.
     */
    public final void updateCostStatusFromSummaries(
            List<GetPromotionInterpretationAccountReportResponse.Summaries> summaries) {
        if (summaries == null || summaries.size() <= 0) {
            statusView.setText("--");
            return;
        }

        double currentCost = 0;
        if (summaries.get(0) != null) {
            currentCost = summaries.get(0).cost;
        }

        double lastCost = 0;
        if (summaries.size() > 1 && summaries.get(1) != null) {
            lastCost = summaries.get(1).cost;
        }
        updateStatusText(lastCost, currentCost);
    }

    /**
     * 更新账户数据
     */
    public final void updateAccountData(GetPromotionInterpretationAccountReportResponse response) {
        // This runs from a network callback, so it returns before touching any view once
        // isFragmentDestroy reports the fragment destroyed.
        if (isFragmentDestroy()) {
            return;
        }
        if (response == null || response.data == null
                || response.data.size() == 0 || response.data.get(0) == null
                || response.data.get(0).getAccountCompat() == null) {
            showEmptyState();
            return;
        }
        // Status, chart and table all read from the first data entry's account comparison checked
        // just above.
        updateCostStatusFromSummaries(response.data.get(0).getAccountCompat().summaries);
        updateAccountChart(response);
        if (horizontalView != null) {
            HorizontalViewBean data =
                    ReportViewBuilder.buildAccountSummaryView
                            (response.data.get(0).getAccountCompat().summaries);
            horizontalView.setData(data == null ? createDefaultBean() : data, chartType);
        }
    }

    /**
     * 更新业务点位名称对应的id
     */
    public final void updateBusinessPoints(GetBindBusinessPointListResponse response) {
        // Only the first data entry's business points are read. A null or empty list leaves the
        // map as it was.
        if (response == null || response.data == null
                || response.data.size() <= 0 || response.data.get(0) == null
                || response.data.get(0).businessPoints == null
                || response.data.get(0).businessPoints.size() <= 0) {
            return;
        }
        for (GetBindBusinessPointListResponse.BusinessPoint point : response.data.get(0).businessPoints) {
            if (point == null) {
                continue;
            }
            // A repeated name overwrites its earlier id.
            businessPointIds.put(point.businessPointName, point.businessPointId);
        }
    }

    /**
     * 更新推广状态描述
     */
    public final void updateStatusText(double lastCost, double currentCost) {
        // Any rise, no change, or a drop of at most 5% of lastCost reads as stable. For example,
        // lastCost 1000 and currentCost 960 give -40 and 40 / 1000 = 0.04, which is stable, while
        // currentCost 900 gives 0.1, which is down.
        double value = currentCost - lastCost;
        // 消费上升或降幅在 5% 以内时，状态描述为"稳定"
        if (value >= 0 || Math.abs(value) / lastCost <= 0.05) {
            statusView.setText(getStringSafely(R.string.popularize_report_first_fragment_status_stabilize));
        } else {
            // 消费降幅在 5% 以上时，状态描述为"下降"
            statusView.setText(getStringSafely(R.string.popularize_report_first_fragment_status_down));
        }
    }

    @Override
    public void onFragmentFirstVisible() {
        // Loading is shown first. loadInitialData then either starts the account request or hands
        // the loading to dismissLoadingIfAllComplete when there are no business points.
        showLoadingProgress();
        loadInitialData();
    }

    @Override
    public void onTitleAttach() {
        // 无需修改 title
    }

    @Override
    public void onTendencyChartTouched(RealTimeData data, boolean touched) {
        // 不处理 touch 事件
    }

    /**
     * 点击切换指标的回调，更新标题并切换走势图数据
     *
     * @param clickedItem 点击对象
     */
    @Override
    public void onClick(HorizontalViewBean.VerticalItem clickedItem) {
        // Items without an id, such as the label column from createDefaultBean, are ignored.
        if (clickedItem == null || TextUtils.isEmpty(clickedItem.id)) {
            return;
        }
        // chartType follows the column order of createDefaultBean (cost 0, clicks 1, average price
        // 2, impressions 3, click rate 4). metricIndex uses a separate numbering passed to
        // ReportViewBuilder (impressions 0, clicks 1, cost 2, click rate 3, average price 4). Each
        // case sets both, and the defaults 0 and 2 both pick cost.
        switch (clickedItem.id) {
            case PopularizeReportFirstFragment.TOTAL_IMPRESSIONS_LABEL:
                // 选中总展现
                accountTitleView.setText("账户展现走势");
                chartType = 3;
                metricIndex = 0;
                break;
            case PopularizeReportFirstFragment.TOTAL_COST_LABEL:
                // 选中总消费
                accountTitleView.setText("账户消费走势");
                chartType = 0;
                metricIndex = 2;
                break;
            case PopularizeReportFirstFragment.TOTAL_CLICKS_LABEL:
                // 选中总点击
                accountTitleView.setText("账户点击走势");
                chartType = 1;
                metricIndex = 1;
                break;
            case PopularizeReportFirstFragment.TOTAL_CLICK_RATE_LABEL:
                // 选中总点击率
                accountTitleView.setText("账户点击率走势");
                chartType = 4;
                metricIndex = 3;
                break;
            case PopularizeReportFirstFragment.AVG_CLICK_PRICE_LABEL:
                // 选中平均点击价格
                accountTitleView.setText("账户平均点击价格走势");
                chartType = 2;
                metricIndex = 4;
                break;
            default:
                break;
        }
        // Gives the chart builders a start date in case it is still empty when a column is
        // clicked.
        if (TextUtils.isEmpty(startDate)) {
            computeWeekRange();
        }
        // Redraws from stored responses without a request. The account path uses accountResponse,
        // while the business path uses the last pair and draws only when loadCount is even.
        if (ALL_BUSINESS_LABEL.equals(selectedBusiness)) {
            updateAccountChart(accountResponse);
        } else {
            updateTrendChart(previousResponse, currentResponse);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The base view returned by super is discarded, and the tab's own layout is inflated
        // instead.
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView =
                inflater.inflate(R.layout.fragment_pop_report_first, container, false);
        // 业务 Tab
        businessArrow = (ImageView) rootView.findViewById(R.id.business_arrow);
        businessLayout = (LinearLayout) rootView.findViewById(R.id.business_layout);
        // Both tab layouts send their clicks to onClick(View), which toggles the matching popup.
        businessLayout.setOnClickListener(this);
        businessView = (TextView) rootView.findViewById(R.id.business_view);
        businessView.setText(ALL_BUSINESS_LABEL);
        businessPopup =
                new PopularizeSelectorPopupWindow(DataManager.getInstance().getContext());
        businessPopup.setItemListener(new SelectorPopwindowItemListener() {
            @Override
            public void onItemSelected(SelectorBean selectorBean) {
                // A null or blank selection is ignored, so both popups stay as they are.
                if (selectorBean == null || TextUtils.isEmpty(selectorBean.data)) {
                    return;
                }
                businessView.setText(selectorBean.data);
                // The date popup is closed too, so at most one selector is left open.
                if (datePopup != null) {
                    datePopup.dismiss();
                }
                businessPopup.dismiss();
                // Stored before requesting, so later metric clicks and date changes follow the
                // same account or business path.
                selectedBusiness = selectorBean.data;
                if (TextUtils.isEmpty(selectedBusiness)) {
                    return;
                }
                // The boolean sent is whether the choice is the all-business label, so selecting
                // it again returns to the account report.
                showLoadingProgress();
                // 请求相关数据
                requestData(ALL_BUSINESS_LABEL.equals(selectedBusiness), selectedBusiness);
            }
        });
        // 日期 Tab
        dateArrow = (ImageView) rootView.findViewById(R.id.date_arrow);
        dateView = (TextView) rootView.findViewById(R.id.date_view);
        dateLayout = (LinearLayout) rootView.findViewById(R.id.date_layout);
        dateLayout.setOnClickListener(this);
        datePopup =
                new PopularizeSelectorPopupWindow(DataManager.getInstance().getContext());
        datePopup.setItemListener(new SelectorPopwindowItemListener() {
            @Override
            public void onItemSelected(SelectorBean selectorBean) {
                // Only labels containing a hyphen are accepted, because the label is split on it
                // into start and end dates in yyyy.MM.dd form.
                if (selectorBean == null || TextUtils.isEmpty(selectorBean.data) ||
                        !selectorBean.data.contains("-")) {
                    return;
                }
                // 更新周偏移值
                weekOffset = selectorBean.id;
                if (businessPopup != null) {
                    businessPopup.dismiss();
                }
                datePopup.dismiss();
                dateView.setText(selectorBean.data);
                String[] dateArray = selectorBean.data.split("-");
                // A label that does not split into exactly two parts sends no request and leaves
                // the dates as they were. weekOffset and the shown text have already changed by
                // this point.
                if (dateArray != null && dateArray.length == 2) {
                    // The label's dates are converted from yyyy.MM.dd to the yyyy-MM-dd form the
                    // requests use.
                    startDate =
                            DateUtil.getFormatDate(dateArray[0], "yyyy.MM.dd", "yyyy-MM-dd");
                    endDate =
                            DateUtil.getFormatDate(dateArray[1], "yyyy.MM.dd", "yyyy-MM-dd");
                    // 比较周开始时间
                    Map<String, String> weekInfo = DateUtil.getWeekByDate(new Date(),
                            selectorBean.id + 1, "yyyy-MM-dd");
                    // The comparison week comes from today and the selector's id + 1, not from the
                    // parsed label dates.
                    if (weekInfo != null) {
                        if (weekInfo.containsKey("monday")) {
                            nextStartDate = weekInfo.get("monday");
                        }
                        if (weekInfo.containsKey("sunday")) {
                            nextEndDate = weekInfo.get("sunday");
                        }
                    }
                    showLoadingProgress();
                    // 请求相关数据
                    requestData(ALL_BUSINESS_LABEL.equals(selectedBusiness), selectedBusiness);
                }
            }
        });

        // 初始化日期范围
        computeWeekRange();
        // The label is written as start-end in yyyy.MM.dd, the same form the date popup listener
        // splits on the hyphen. An empty date leaves that side blank.
        dateView.setText((TextUtils.isEmpty(startDate)? "" :
                DateUtil.getFormatDate(startDate, "yyyy-MM-dd", "yyyy.MM.dd")) + "-" +
                (TextUtils.isEmpty(endDate) ? "" : DateUtil.getFormatDate(endDate, "yyyy-MM-dd", "yyyy.MM.dd")));
        // Week choices come from ReportViewBuilder, and their ids are taken as weekOffset when
        // selected.
        datePopup.setData(ReportViewBuilder.buildWeekSelectors(), ConstantFunctions.dp2px(DataManager.getInstance().
                        getContext(), 196.0F, false),
                ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 232.0F, false));
        // 类型标题
        accountTitleView = (TextView) rootView.findViewById(R.id.first_account_title);

        // 推广状态分析
        statusView = (TextView) rootView.findViewById(R.id.first_fragment_status_analyse);
        horizontalView = (PopularizeHorizontalView) rootView
                .findViewById(R.id.first_popularizehorizontalview);
        // Table column clicks go to onClick(VerticalItem), which switches the charted metric.
        horizontalView.setListener(this);
        // Starts with dash placeholders, with column 0 (cost) selected, matching metricIndex 2.
        horizontalView.setData(createDefaultBean(), chartType);
        // 推广数据
        userNameView = (TextView) rootView.findViewById(R.id.tui_name);
        userNameView.setText(DataManager.getInstance().getUserName());
        tendencyChart =
                (TendencyChart) rootView.findViewById(R.id.popularize_report_first_tendency_chart);
        tendencyChart.setOnTouchedListener(this);
        // Draws the zero chart immediately, so the chart has content before any request answers.
        showEmptyChart();
        return rootView;
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.business_layout) {
            // 业务筛选弹框
            if (businessPopup == null) {
                return;
            }
            // Opening one selector closes the other. Tapping the tab of an already open popup only
            // closes it.
            if (datePopup != null && datePopup.isShowing()) {
                datePopup.dismiss();
            }
            if (businessPopup.isShowing()) {
                businessPopup.dismiss();
                return;
            }
            // x is screen width minus 17 dp minus the popup width plus the arrow width, and y is
            // the arrow top plus its height plus 12 dp; only location[1] is used. For example, a
            // 1080 px screen, 17 dp as 51 px, a 588 px popup and a 30 px arrow give x = 1080 - 51
            // - 588 + 30 = 471.
            int[] location = new int[2];
            businessArrow.getLocationOnScreen(location);
            businessPopup.showAtLocation(businessArrow, Gravity.START | Gravity.TOP,
                    com.baidu.uilib.Utils.getScreenWidth(DataManager.getInstance().getContext()) -
                            ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 17.0F, false)
                            - businessPopup.getWidth() + businessArrow.getMeasuredWidth(),
                    location[1] + businessArrow.getMeasuredHeight() +
                            ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 12.0F, false));
        } else if (v.getId() == R.id.date_layout) {
            // 日期筛选弹框
            if (datePopup == null) {
                return;
            }
            if (businessPopup != null && businessPopup.isShowing()) {
                businessPopup.dismiss();
            }
            if (datePopup.isShowing()) {
                datePopup.dismiss();
                return;
            }
            // The date popup is placed by the same formula as the business popup, measured against
            // dateArrow.
            int[] location = new int[2];
            dateArrow.getLocationOnScreen(location);
            datePopup.showAtLocation(dateArrow, Gravity.START | Gravity.TOP,
                    com.baidu.uilib.Utils.getScreenWidth(DataManager.getInstance().getContext()) -
                            ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 17.0F, false)
                            - datePopup.getWidth() + dateArrow.getMeasuredWidth(),
                    location[1] + dateArrow.getMeasuredHeight() +
                            ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 12.0F, false));
        }
    }
}
