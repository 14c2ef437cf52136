/*
 * Shows a per-region advertising report: a pie chart of up to six slices and a list of regions,
 * for one metric (cost, impressions or clicks) over one time range chosen from a tab bar. In
 * onCreate the broadcast receiver is registered first, then views, then the column-config
 * presenter and report loader, and then the ReportRequestV2 is built. When the column config
 * arrives, its callback writes the requested columns into that request and calls reloadData.
 * reloadData applies the current tab and metric to the request and queries the loader, which
 * answers through onReportReceived or onReportError. Received rows go into the static dataList,
 * are parsed into regionBean, and are drawn by drawPieChart, which then fills the list.
 */
package com.baidu.datacenter.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.umbrella.widget.UpTabBarView;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.datacenter.adapter.RegionReportRecyclerAdapter;
import com.baidu.datacenter.bean.RegionCostClickShowBean;
import com.baidu.datacenter.bean.RegionDataBean;
import com.baidu.feed.unit.bean.ReportRegionResponse;
import com.baidu.feed.unit.bean.ReportRequestV2;
import com.baidu.fengchao.regionreport.RegionReportHorizontalActivity;
import com.baidu.mainuilib.R;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.uilib.umbrella.bean.PieChartItem;
import com.baidu.uilib.umbrella.widget.PieChartV2;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.misc.BankCardUtils;
import app.presenter.ReportIndexPresent;
import app.presenter2.CompareReportPresenter;
import app.util2.FeedFilterUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 地域报告页面，按时间范围和报告指标（消费报告，展现报告，点击报告）展示
 * 消费Top地域(top5+其他)
 */
public class RegionReportActivity extends UmbrellaBlueBaseActivity implements
        View.OnClickListener,
        CompareReportPresenter.ReportCallback,
        UpTabBarView.OnClickTopTabItemListener {

    /**
     * Values of metricType; every switch in this class branches on these three, and the labels
     * below become the pie chart's center title for each one.
     */
    public final static int TYPE_COST = 0;
    public final static int TYPE_SHOW = 1;
    public final static int TYPE_CLICK = 2;
    public final static String LABEL_TOTAL_COST = "总消费";
    public final static String LABEL_TOTAL_SHOW = "总展现";
    public final static String LABEL_TOTAL_CLICK = "总点击";
    /**
     * 当前指标类型（类型），默认是消费
     */
    public int metricType = TYPE_COST;
    /**
     * 时间tab分类的标题集合
     */
    public String[] timeTypeNames;
    /**
     * 用于显示时间分类tab的展示集合
     */
    public UpTabBarView tabBar;
    /**
     * Metric toggles with ids region_cost, region_show and region_click; highlightMetricTab
     * restyles them and onClick maps each id to a metric type.
     */
    public TextView costButton;
    public TextView showButton;
    public TextView clickButton;
    public TextView moreDataButton;
    /**
     * Holds a header row followed by one row per region in the order the server sorted them, not
     * only the six shown in the pie.
     */
    public RecyclerView regionList;
    public PieChartV2 pieChart;
    /**
     * 页面数据的View
     */
    public View dataView;
    /**
     * 空页面展示View
     */
    public View emptyView;
    /**
     * Shown only for the "no data" empty state, while reloadView is shown only for the
     * load-failure state.
     */
    public ImageView errorIcon;
    public TextView tipsText;
    /**
     * 刷新界面的view
     */
    public View reloadView;
    /**
     * Created lazily by the first fillRegionList call and reused after that.
     */
    public RegionReportRecyclerAdapter adapter;
    /**
     * Registered in onCreate and unregistered in onDestroy.
     */
    public BroadcastReceiver propsReceiver;
    /**
     * 请求的时间范围类型
     */
    public int rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
    /**
     * 默认被选中的时间tab
     */
    public int timeTabPosition = 0;
    /**
     * 列表数据的缓存集合
     */
    public static List<Map<String, Object>> dataList = new ArrayList<>();
    /**
     * Column configuration from the presenter; it stays null until a valid response arrives and is
     * reset to null when the props broadcast comes in, so rows are formatted only while it is set.
     */
    public ReportIndexBean reportIndex;
    /**
     * Set to true whenever a column reload starts, and cleared in onReportReceived once a report
     * arrives with reportIndex already loaded.
     */
    public boolean pendingRefresh = false;
    /**
     * Created in initPresenter with this activity as its ReportCallback; reloadData does nothing
     * while it is null.
     */
    public CompareReportPresenter dataLoader;
    /**
     * Built once in buildReportRequest, then changed in place by updateRequestParams and by the
     * column callback; it is also handed to the horizontal report as it stands.
     */
    public ReportRequestV2 reportRequest;
    /**
     * One color per pie slice index, filled in initView; index 5 colors the "other" slice.
     */
    public int[] pieColors = new int[6];
    public int defaultPieColor;
    /**
     * 格式化数字
     */
    public DecimalFormat decimalFormat = new DecimalFormat("0.00");
    /**
     * Parsed from the most recent report rows and drawn by drawPieChart.
     */
    public RegionCostClickShowBean regionBean;
    public ReportIndexPresent presenter;

    /**
     * 根据点击行为，设置tab的高亮和背景
     */
    public final void highlightMetricTab(int whichOneSelected) {
        // The tapped toggle gets white text on the selected shape and the other two get dark text
        // on the unselected shape; any other id leaves all three unchanged.
        if (whichOneSelected == R.id.region_click) {
            clickButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            clickButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_selected_shape));
            showButton.setTextColor(ContextCompat.getColor(this, R.color.color_3c3d3d));
            showButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_not_select_shape));
            costButton.setTextColor(ContextCompat.getColor(this, R.color.color_3c3d3d));
            costButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_not_select_shape));
        } else if (whichOneSelected == R.id.region_show) {
            showButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            showButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_selected_shape));
            clickButton.setTextColor(ContextCompat.getColor(this, R.color.color_3c3d3d));
            clickButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_not_select_shape));
            costButton.setTextColor(ContextCompat.getColor(this, R.color.color_3c3d3d));
            costButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_not_select_shape));
        } else if (whichOneSelected == R.id.region_cost) {
            costButton.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
            costButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_selected_shape));
            showButton.setTextColor(ContextCompat.getColor(this, R.color.color_3c3d3d));
            showButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_not_select_shape));
            clickButton.setTextColor(ContextCompat.getColor(this, R.color.color_3c3d3d));
            clickButton.setBackground(ContextCompat.getDrawable(this, R.drawable.region_not_select_shape));
        }
    }


    /**
     * 将消费数字格式化为两位小数，格式化失败时返回"--"
     *
     * @param bean 数据bean
     */
    public final String formatCost(RegionCostClickShowBean.Data bean) {
        // The "0.00" pattern always gives two decimals with no grouping, so a cost of 1234.5
        // becomes "1234.50"; a null bean throws inside the try and yields "--".
        try {
            return decimalFormat.format(bean.cost);
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }
    }

    /**
     * 注册数据指标更新的广播，收到地域报告的更新后重新拉取指标
     */
    public final void registerPropsReceiver() {
        // Only broadcasts whose report_type extra equals the region report type are handled; a
        // missing extra reads as -1.
        propsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                long reportType = intent.getLongExtra("report_type", -1L);
                if (reportType != ReportIndexRequest.ACCOUNT_REGION_REPORT_TYPE) {
                    return;
                }
                ArrayList<String> list = intent.getStringArrayListExtra("data_props_list");
                onDataPropsUpdate(list);
            }
        };

        // Local broadcasts are delivered only inside this app's process.
        IntentFilter intentFilter = new IntentFilter("action_data_props_update");
        LocalBroadcastManager.getInstance(this).registerReceiver(propsReceiver, intentFilter);
    }

    /**
     * 实际的创建请求对象
     * 实际request初始化的位置，主要做这五件事情， 账号/报告类型/时间/分类排序/指标请求
     */
    public final void buildReportRequest() {
        // Uses the logged-in account's UCID when no target user name is set, and the sub-account
        // UCID otherwise; the request always holds exactly one user id.
        long[] userIds = {TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ? DataManager.getInstance().getUCID() : DataManager.getInstance().getSubAcountUcid()};
        // rangeType is still its initial value here, so the first request covers today's dates.
        Pair<String, String> dateTyple = DataCenterUtils.getDateByTimeType(rangeType);
        //按照消费降序排列
        ReportRequestV2.Sort cost = new ReportRequestV2.Sort();
        cost.column = "cost";
        cost.sortRule = "DESC";
        reportRequest = new ReportRequestV2();
        reportRequest.reportType = ReportIndexRequest.ACCOUNT_REGION_REPORT_TYPE;
        reportRequest.userIds = userIds;
        reportRequest.startDate = dateTyple.first;
        reportRequest.endDate = dateTyple.second;
        reportRequest.timeUnit = "SUMMARY";
        reportRequest.sorts = new ReportRequestV2.Sort[1];
        reportRequest.sorts[0] = cost;
        // Reads dataLoader, so initPresenter must run before this method, as it does in onCreate.
        reportRequest.filters = dataLoader.buildFilters();
        //没分页，最大1W
        reportRequest.startRow = 0L;
        reportRequest.rowCount = 10000L;
        reportRequest.needSum = Boolean.TRUE;
        // 不需要对比日期
        reportRequest.compareStartDate = null;

        reportRequest.isCompare = Boolean.FALSE;
        reportRequest.addZeroRows = Boolean.FALSE;
    }

    /**
     * 打开横向地域报告页面
     */
    public final void openHorizontalReport() {
        // Passes the request as last updated, so the horizontal page gets the current date range
        // and sort; reportIndex may still be null here.
        Intent intent = new Intent();
        intent.putExtra("report_request", reportRequest);
        intent.putExtra("report_index_bean", reportIndex);
        intent.putExtra("range_type", rangeType);
        intent.setClass(this, RegionReportHorizontalActivity.class);
        startActivity(intent);
    }

    /**
     * 接收指标列表的更新，重新拉取指标配置
     */
    public void onDataPropsUpdate(ArrayList<String> propsList) {
        // Clearing reportIndex keeps rows from being formatted with the old column config until
        // the new config arrives; the presenter callback then calls reloadData on success or
        // failure.
        reportIndex = null;
        presenter.loadColumnsWithCache(ReportIndexRequest.ACCOUNT_REGION_REPORT_TYPE, true);
        pendingRefresh = true;
    }

    /**
     * 重新拉取数据
     */
    public final void reloadData() {
        if (dataLoader == null) {
            return;
        }
        // Must run before the query so that the date range and sort match the current time tab and
        // metric toggle.
        updateRequestParams();
        dataLoader.queryCompare(reportRequest);
    }

    /**
     * Builds a header row named for the metric, then one row per non-null region, for example
     * clicks with one region of 12 clicks gives ("地域","点击") then (region name,"12").
     */
    public final void fillRegionList(int metricType, List<RegionCostClickShowBean.Data> showCosts) {
        // Empty input returns at once, leaving whatever rows the adapter showed before.
        if (showCosts == null || showCosts.size() == 0) {
            return;
        }
        List<RegionDataBean> dataBeans = new ArrayList<>();
        // 构建列表第一行，消费数据的title
        RegionDataBean listHeaderBean = new RegionDataBean();
        // Any metric other than cost or clicks is labeled as impressions.
        listHeaderBean.data = metricType == TYPE_COST ? "消费" : (metricType == TYPE_CLICK ? "点击" : "展现");
        listHeaderBean.region = "地域";
        dataBeans.add(listHeaderBean);

        // 构建数据消费
        for (RegionCostClickShowBean.Data data : showCosts) {
            if (data == null) {
                continue;
            }
            RegionDataBean bean = new RegionDataBean();
            bean.region = data.provinceName;

            switch (metricType) {
                case TYPE_COST:
                    bean.data = formatCost(data);
                    break;
                case TYPE_SHOW:
                    bean.data = "" + data.show;
                    break;
                case TYPE_CLICK:
                    bean.data = "" + data.click;
                    break;
            }
            dataBeans.add(bean);
        }
        if (adapter == null) {
            adapter = new RegionReportRecyclerAdapter(this);
            regionList.setAdapter(adapter);
        }
        adapter.setModels(dataBeans);
    }

    @Override
    public int getContentResId() {
        return R.layout.region_report_activity;
    }

    @Override
    public String getTitleString() {
        return "搜索推广地域报告";
    }

    /**
     * 画饼图，内部需要处理颜色列表
     *
     * @param regionBean  需要展示的bean类
     * @param metricType  展示的指标
     */
    public final void drawPieChart(RegionCostClickShowBean regionBean, int metricType) {
        // With no regions the pie shows a zero total and a no-data toast, and the region list is
        // not refilled.
        if (regionBean == null || regionBean.regionCostClickShow == null || regionBean.regionCostClickShow.size() == 0) {
            showEmptyPie(metricType);
            return;
        }
        List<PieChartItem> data = new ArrayList<>();
        // 对需要展示的三个指标进行求和
        double totalCostTempVal = 0.0d;
        double totalShowTempVal = 0.0d;
        double totalClickTempVal = 0.0d;
        for (RegionCostClickShowBean.Data regionData : regionBean.regionCostClickShow) {
            if (regionData == null) {
                continue;
            }
            totalCostTempVal += regionData.cost;
            totalShowTempVal += (double) regionData.show;
            totalClickTempVal += (double) regionData.click;
        }

        // Index i picks both the entry and its color, so a null entry among the first six is
        // skipped and leaves fewer than six slices.
        int pieItems = regionBean.regionCostClickShow.size();
        for (int i = 0; i < pieItems; i++) {
            //饼图最多只取前6条数据
            if (i >= 6) {
                break;
            }
            RegionCostClickShowBean.Data regionData = regionBean.regionCostClickShow.get(i);
            if (regionData == null) {
                continue;
            }
            PieChartItem item = new PieChartItem();
            item.setColor(pieColors[i]);
            item.setText(regionData.provinceName);
            switch (metricType) {
                case TYPE_COST:
                    // A zero total would mean dividing by zero, so every slice is set to 0
                    // instead.
                    if (totalCostTempVal == 0) {
                        item.setPercentage(0);
                    } else {
                        item.setPercentage((float) (regionData.cost / totalCostTempVal));
                    }
                    break;
                case TYPE_SHOW:
                    if (totalShowTempVal == 0) {
                        item.setPercentage(0);
                    } else {
                        item.setPercentage((float) (regionData.show / totalShowTempVal));
                    }
                    break;
                case TYPE_CLICK:
                    if (totalClickTempVal == 0) {
                        item.setPercentage(0);
                    } else {
                        item.setPercentage((float) (regionData.click / totalClickTempVal));
                    }
                    break;
                default:
                    break;
            }
            data.add(item);
        }

        //第六条数据显示为“其它”，百分比是1减前5条数据的百分比
        if (data.size() == 6) {
            PieChartItem sixthItem = data.get(5);
            sixthItem.setText(getString(R.string.more_other_setcion_title));
            double total = 0;
            for (int i = 0; i < 5; i++) {
                total += data.get(i).getPercentage();
            }
            double percent = 1 - total;
            sixthItem.setPercentage((float) percent);
        }

        String totalTitle = LABEL_TOTAL_COST;
        //中心显示内容
        String centerContent = "";
        if (metricType == TYPE_COST) {
            // Cost is shown with the currency symbol and two decimals; impression and click totals
            // are doubles formatted with zero decimals.
            centerContent = getString(R.string.rmb_symbol) + StringUtil.getTwoDecimalPoint(totalCostTempVal);
        } else if (metricType == TYPE_SHOW) {
            centerContent = StringUtil.getNumberDecimalPoint("" + totalShowTempVal, 0);
            totalTitle = LABEL_TOTAL_SHOW;
        } else if (metricType == TYPE_CLICK) {
            centerContent = StringUtil.getNumberDecimalPoint("" + totalClickTempVal, 0);
            totalTitle = LABEL_TOTAL_CLICK;
        }

        // The pie is drawn first, and the list is then filled from the full, untrimmed region
        // list.
        pieChart.setDataAndDraw(data, centerContent, totalTitle);
        fillRegionList(metricType, regionBean.regionCostClickShow);
    }

    /**
     * 默认显示全灰的饼图
     */
    public final void showDefaultPie(int metricType) {
        // pieChart is null until initView has run, so early calls change nothing.
        if (pieChart != null) {
            String totalTitle = LABEL_TOTAL_COST;
            if (metricType == TYPE_COST) {
                totalTitle = LABEL_TOTAL_COST;
            } else if (metricType == TYPE_SHOW) {
                totalTitle = LABEL_TOTAL_SHOW;
            } else if (metricType == TYPE_CLICK) {
                totalTitle = LABEL_TOTAL_CLICK;
            }
            // Draws an all-gray pie with the default-data text and no toast.
            pieChart.setDefaultData(defaultPieColor, getString(R.string.default_data), totalTitle, null);
        }
    }

    /**
     * 数据是空的饼图，中心位置用0显示，内容是0
     *
     * @param metricType 展示的指标
     */
    public final void showEmptyPie(int metricType) {
        if (pieChart != null) {
            // The values start as the cost variants, so a metric outside the three known types
            // renders as cost.
            String pieContent = getString(R.string.rmb_symbol) + getString(R.string.zero);
            String pieTitle = LABEL_TOTAL_COST;
            String toast = getString(R.string.pie_chart_no_cost_toast);
            if (metricType == TYPE_COST) {
                pieContent = getString(R.string.rmb_symbol) + getString(R.string.zero);
                pieTitle = LABEL_TOTAL_COST;
                toast = getString(R.string.pie_chart_no_cost_toast);
            } else if (metricType == TYPE_SHOW) {
                pieContent = getString(R.string.zero);
                pieTitle = LABEL_TOTAL_SHOW;
                toast = getString(R.string.pie_chart_no_show_toast);
            } else if (metricType == TYPE_CLICK) {
                pieContent = getString(R.string.zero);
                pieTitle = LABEL_TOTAL_CLICK;
                toast = getString(R.string.pie_chart_no_click_toast);
            }
            pieChart.setDefaultData(defaultPieColor, pieContent, pieTitle, toast);
        }
    }

    /**
     * 展示空页面
     *
     * @param message 文本提示
     * @param isEmpty 是否是空数据
     */
    public void showEmptyState(String message, boolean isEmpty) {
        // isEmpty true means no data (icon shown, no reload button); false means the load failed
        // (reload button shown, no icon).
        emptyView.setVisibility(View.VISIBLE);
        dataView.setVisibility(View.GONE);
        tipsText.setText(message);
        reloadView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        errorIcon.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示数据页面
     */
    public void showDataView() {
        emptyView.setVisibility(View.GONE);
        dataView.setVisibility(View.VISIBLE);
    }

    /**
     * 根据选择的时间类型和当前选择的指标tab来更新报告参数
     */
    public void updateRequestParams() {
        // rangeType is recomputed from the tab position on every reload, so tab taps take effect
        // only through this method.
        rangeType = toRangeType(timeTabPosition);
        Pair<String, String> stringStringPair = DataCenterUtils.getDateByTimeType(rangeType);
        reportRequest.startDate = stringStringPair.first;
        reportRequest.endDate = stringStringPair.second;

        //选择的tab不同，排序方式不同
        ReportRequestV2.Sort sort = new ReportRequestV2.Sort();
        sort.sortRule = "DESC";
        switch (metricType) {
            case TYPE_CLICK:
                sort.column = "click";
                break;
            case TYPE_COST:
                sort.column = "cost";
                break;
            case TYPE_SHOW:
                sort.column = "impression";
                break;
            default:
                break;
        }
        reportRequest.sorts = new ReportRequestV2.Sort[]{sort};
    }

    @Override
    public void addBelowTitleLayout(FrameLayout body) {
        super.addBelowTitleLayout(body);
        // The action bar is raised to 70dp to make room for the time tab bar added below the
        // title.
        getActionBarLayout().getLayoutParams().height = UIUtils.dp2px(this, 70);
        getActionBarLayout().setLayoutParams(getActionBarLayout().getLayoutParams());
        body.setVisibility(View.VISIBLE);
        // tabBar is created here and used by initView, so this method must have run before
        // initView.
        tabBar = new UpTabBarView(this);
        FrameLayout.LayoutParams tabsBarLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        tabsBarLayoutParams.bottomMargin = UIUtils.dp2px(this, 15);
        tabsBarLayoutParams.leftMargin = UIUtils.dp2px(this, 10);
        tabsBarLayoutParams.rightMargin = UIUtils.dp2px(this, 10);
        tabBar.setOrientation(LinearLayout.HORIZONTAL);
        body.addView(tabBar, tabsBarLayoutParams);
    }

    @Override
    public void onReportReceived(ReportRegionResponse result) {
        // The waiting dialog is hidden even when the page is already destroyed, before the early
        // return.
        hideWaitingDialog();
        //页面已销毁
        if (isDestroyedCompat()) {
            return;
        }
        // A missing result, an empty map, or a zero total row count is treated as no data: the
        // list cache is cleared and the gray pie is shown.
        if (result == null || result.isEmptyMap() || result.data.get(0).totalRowCount == 0) {
            //数据异常显示空页面，饼图灰色背景
            showEmptyState("暂无数据", true);
            if (dataList != null) {
                dataList.clear();
            }
            showDefaultPie(metricType);
        } else {
            //如果已拉取到指标配置，那么对行数据进行一次格式化
            if (reportIndex != null && pendingRefresh) {
                pendingRefresh = false;
            }
            if (reportIndex != null) {
                // Rows are rewritten with the loaded column config before parsing; without a
                // config they are used as received.
                result.data.get(0).rows = FeedFilterUtils.formatMapReports(reportIndex.columnConfigs, result.data.get(0).rows);
            }
            //有数据显示数据页面
            showDataView();
            // dataList is static, so its contents are shared by every instance of this activity
            // and replaced in full on each report.
            dataList.clear();
            dataList.addAll(result.data.get(0).rows);
            regionBean = BankCardUtils.parseRegionCostClickShow(dataList);
            drawPieChart(regionBean, metricType);
        }
    }

    public final void initPresenter() {
        // An invalid or null column response only hides the dialog; no report query is made on
        // that path.
        presenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse response) {
                List<String> columnsSettings = null;
                if (response == null || !response.validForDataProps()) {
                    hideWaitingDialog();
                    return;
                } else {
                    reportIndex = FeedFilterUtils.toReportIndexBean(response);
                }

                if (reportIndex != null) {
                    columnsSettings = reportIndex.customColumns;
                }
                // Custom columns are kept and the four columns the pie and list need are appended
                // if missing, for example [cost, ctr] becomes [cost, ctr, provinceName, click,
                // impression]; an empty custom set falls back to REGION_DATA_FIELDS.
                List<String> columnsList = new ArrayList<>();
                if (columnsSettings != null) {
                    columnsList.addAll(columnsSettings);
                }
                if (columnsList.size() > 0) {
                    if (!columnsList.contains("provinceName")) {
                        columnsList.add("provinceName");
                    }
                    if (!columnsList.contains("click")) {
                        columnsList.add("click");
                    }
                    if (!columnsList.contains("impression")) {
                        columnsList.add("impression");
                    }
                    if (!columnsList.contains("cost")) {
                        columnsList.add("cost");
                    }
                    getRequest(RegionReportActivity.this).columns = columnsList.toArray(new String[]{});
                } else {
                    getRequest(RegionReportActivity.this).columns = ReportRequestV2.REGION_DATA_FIELDS;
                }
                refreshReport(RegionReportActivity.this);
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                hideWaitingDialog();
                // On failure, columns already set are kept and only a null set is replaced with
                // the defaults, so the report still loads.
                if (getRequest(RegionReportActivity.this).columns == null) {
                    getRequest(RegionReportActivity.this).columns = ReportRequestV2.REGION_DATA_FIELDS;
                }
                // The dialog is shown again because the reload's result callback is what hides it.
                showWaitingDialog();
                refreshReport(RegionReportActivity.this);
            }
        });
        // Starts the column load with the cache flag set and marks a pending refresh; the loader
        // is created afterwards with this activity as its callback.
        showWaitingDialog();
        presenter.loadColumnsWithCache(ReportIndexRequest.ACCOUNT_REGION_REPORT_TYPE, true);
        pendingRefresh = true;
        dataLoader = new CompareReportPresenter(ReportIndexRequest.ACCOUNT_REGION_REPORT_TYPE, this);
    }

    /**
     * 初始化页面的View，widget
     */
    public final void initView() {
        costButton = (TextView) findViewById(R.id.region_cost);
        showButton = (TextView) findViewById(R.id.region_show);
        clickButton = (TextView) findViewById(R.id.region_click);
        moreDataButton = (TextView) findViewById(R.id.more_region_data);
        regionList = (RecyclerView) findViewById(R.id.region_list);
        pieChart = (PieChartV2) findViewById(R.id.pie_chart);
        dataView = findViewById(R.id.region_data_view);
        emptyView = findViewById(R.id.empty_layout);
        errorIcon = (ImageView) findViewById(R.id.icon_no);
        tipsText = (TextView) findViewById(R.id.tips);
        reloadView = findViewById(R.id.reload);
        // Tab clicks arrive in onClickTopTabItem, whose position maps to a range type through
        // toRangeType.
        tabBar.setOnClickTopTabItemListener(this);
        Resources res = getResources();
        // If resources are unavailable, the colors stay 0 and timeTypeNames stays null.
        if (res != null) {
            pieColors[0] = res.getColor(R.color.color_8F5BD9);
            pieColors[1] = res.getColor(R.color.color_00856F);
            pieColors[2] = res.getColor(R.color.color_F06C52);
            pieColors[3] = res.getColor(R.color.color_F2A92C);
            pieColors[4] = res.getColor(R.color.color_55C6F2);
            pieColors[5] = res.getColor(R.color.color_2975E5);
            defaultPieColor = res.getColor(R.color.color14);
            timeTypeNames = res.getStringArray(R.array.data_center_time_types);
        }
        tabBar.resetCells(timeTypeNames);
        regionList.setLayoutManager(new LinearLayoutManager(this));
        RecyclerViewDivider divider = new RecyclerViewDivider(this, LinearLayoutManager.HORIZONTAL, UIUtils.dp2px(this, 1),
                ContextCompat.getColor(this, R.color.color_e2e2e2));
        regionList.addItemDecoration(divider);
        // Turns off the list's own nested scrolling.
        regionList.setNestedScrollingEnabled(false);

        costButton.setOnClickListener(this);
        showButton.setOnClickListener(this);
        clickButton.setOnClickListener(this);
        moreDataButton.setOnClickListener(this);
        reloadView.setOnClickListener(this);
        // Shows the gray placeholder pie until the first report arrives.
        showDefaultPie(metricType);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        //3个tab之间切换的处理
        if (v.getId() == R.id.region_click) {
            Utils.statEvent2(this, "FC_地域报告_点击点击按钮");
            // The stat event is sent even when the tapped metric is already selected, but no
            // reload happens in that case.
            if (metricType == TYPE_CLICK) {
                return;
            }
            metricType = TYPE_CLICK;
            // The metric is updated before reloadData so that updateRequestParams sorts on it.
            highlightMetricTab(v.getId());
            showWaitingDialog();
            reloadData();

        } else if (v.getId() == R.id.region_show) {
            Utils.statEvent2(this, "FC_地域报告_点击展现按钮");
            if (metricType == TYPE_SHOW) {
                return;
            }
            metricType = TYPE_SHOW;
            highlightMetricTab(v.getId());
            showWaitingDialog();
            reloadData();

        } else if (v.getId() == R.id.region_cost) {
            Utils.statEvent2(this, "FC_地域报告_点击消费按钮");
            if (metricType == TYPE_COST) {
                return;
            }
            metricType = TYPE_COST;
            highlightMetricTab(v.getId());
            showWaitingDialog();
            reloadData();
        }
        //跳转到查看更多数据的页面
        else if (v.getId() == R.id.more_region_data) {
            Utils.statEvent2(this, "FC_地域报告_点击更多数据");
            // Opens the horizontal report with the current request, even if no report has loaded
            // yet.
            openHorizontalReport();
        } else if (v.getId() == R.id.reload) {
            Utils.statEvent2(this, "FC_地域报告_点击重新加载");
            // Repeats the last query with the current tab and metric.
            showWaitingDialog();
            reloadData();
        }
    }

    /**
     * 时间选择的tab点击事件
     *
     * @param position 被点击的时间tab位置
     */
    @Override
    public void onClickTopTabItem(int position) {
        // There is no equality check, so tapping the current tab reloads again; the stat event is
        // sent after the reload starts.
        timeTabPosition = position;
        showWaitingDialog();
        reloadData();
        switch (timeTabPosition) {
            case 0:
                //今天
                Utils.statEvent2(this, "FC_地域报告_点击时间今日");
                break;

            case 1:
                //昨天
                Utils.statEvent2(this, "FC_地域报告_点击时间昨日");
                break;

            case 2:
                //最近七天
                Utils.statEvent2(this, "FC_地域报告_点击时间最近七天");
                break;

            case 3:
                //上周
                Utils.statEvent2(this, "FC_地域报告_点击时间上周");
                break;

            case 4:
                //本月
                Utils.statEvent2(this, "FC_地域报告_点击时间本月");
                break;

            case 5:
                //上月
                Utils.statEvent2(this, "FC_地域报告_点击时间上个月");
                break;

            default:
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must exist before the presenter work, and buildReportRequest reads the dataLoader
        // that initPresenter creates.
        registerPropsReceiver();
        initView();
        initPresenter();
        buildReportRequest();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing the static list on destroy also empties it for any other live instance.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(propsReceiver);
        dataList.clear();
    }

    @Override
    public void onReportError() {
        // A failed load shows the gray pie and the empty state with a reload button, and drops the
        // cached rows.
        hideWaitingDialog();
        showDefaultPie(metricType);
        showEmptyState("页面加载失败", false);
        if (dataList != null) {
            dataList.clear();
        }
    }

    /**
     * Lets the anonymous presenter callback reach this instance's request.
     */
    public static ReportRequestV2 getRequest(RegionReportActivity instance) {
        return instance.reportRequest;
    }

    public static void refreshReport(RegionReportActivity instance) {
        instance.reloadData();
    }

    /**
     * 将时间tab位置转换为请求的时间范围类型
     */
    public int toRangeType(int tabPos) {
        // Positions match the tab labels' order; an unknown position falls back to today.
        switch (tabPos) {
            case 0:
                return DataCenterConstants.RANGE_TYPE_TODAY;
            case 1:
                return DataCenterConstants.RANGE_TYPE_YESTERDAY;
            case 2:
                return DataCenterConstants.RANGE_TYPE_LAST_7_DAYS;
            case 3:
                return DataCenterConstants.RANGE_TYPE_LAST_WEEK;
            case 4:
                return DataCenterConstants.RANGE_TYPE_THIS_MONTH;
            case 5:
                return DataCenterConstants.RANGE_TYPE_LAST_MONTH;
            default:
                return DataCenterConstants.RANGE_TYPE_TODAY;
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        finish();
    }
}
