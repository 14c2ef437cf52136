/*
 * Shows an account summary for the wangmeng product: balance, daily budget, today's impressions,
 * clicks and cost, and a cost/show/click trend chart. getNetData runs when the view is created, on
 * pull-to-refresh and through refreshData. It asks WangMengAccountPresenter for account funds and
 * GetCurveChartDataPresenter for chart data, and the answers come back through updateAccountInfo,
 * setCurveChartData and reset. Request errors go to the host activity only when it is a
 * WangMengHomePageActivity. Taps on the balance, the chart and the data area log statistics, then
 * open screens named by class string through PluginManager.
 */
package com.baidu.wangmeng.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.datacenter.ifragment.IGetCurveChartData;
import com.baidu.commonlib.datacenter.presenter.GetCurveChartDataPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.RealTimeItem;
import com.baidu.commonlib.melvilix.bean.RealTimeItemDataSet;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.TendencyChartItem;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.TendencyChart;
import com.baidu.commonlib.wangmeng.bean.AccountFunds;
import com.baidu.commonlib.wangmeng.bean.ConsumeData;
import com.baidu.commonlib.wangmeng.iview.IWangMengAccountFragment;
import com.baidu.commonlib.wangmeng.presenter.WangMengAccountPresenter;
import com.baidu.onesitelib.R;
import com.baidu.wangmeng.ui.activity.WangMengHomePageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the callbacks of both presenters and the pull-to-refresh listener, so one instance
 * receives every result it requests.
 */
public class WangMengAccountFragment extends Fragment implements View.OnClickListener, IGetCurveChartData, PullRefreshContainer.RefreshListener, IWangMengAccountFragment {

    /**
     * The hosting activity, captured in onCreate; it can be null, so the click handlers check it
     * before logging.
     */
    private Context context;
    private TextView todayCostNum;
    private TextView todayShowNum;
    private TextView todayClickNum;
    private TextView balanceNum;
    private TextView budgetNum;
    private TextView budgetLabel;
    private TextView todayCost;
    private TextView todayShow;
    private TextView todayClick;

    private LinearLayout clickShowCostLayout;
    private TextView mainBalance;
    private TextView mainBudget;

    private View splitLine;
    private RelativeLayout regionLayout;

    private PullRefreshContainer pullRefreshContainer;

    private TendencyChart tendencyChart;
    private GetCurveChartDataPresenter curveChartPresenter;

    /**
     * Minimum gap, in milliseconds, between accepted taps on the trend chart.
     */
    private final long refreshIntervalMillis = 3000;

    /**
     * Preferences key read on balance taps; a stored value equal to AGENT_PERMISSION_WITHOUT_CODE
     * routes to the no-permission screen.
     */
    private final String SAVE_AGENT_CODE_KEY = "agent_key";
    private final String AGENT_PERMISSION_WITHOUT_CODE = "0";

    /**
     * Prefixed to every money amount this fragment shows.
     */
    private final String currencySymbol = "\uffe5";
    private TextView latestDataToast;

    private WangMengAccountPresenter accountPresenter;
    /**
     * Time of the last accepted chart tap; because it starts at 0, the first tap is always let
     * through.
     */
    private long lastChartClickTime = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        context = getActivity();
        // Both presenters are built with this fragment as their view, so their results reach the
        // overridden callbacks below.
        accountPresenter = new WangMengAccountPresenter(this);
        curveChartPresenter = new GetCurveChartDataPresenter(this, 5, null);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wangmeng_account_fragment, container, false);
        // Views are bound before getNetData, so the refresh container and text views exist when
        // the requests start.
        initView(root);
        getNetData();
        return root;
    }

    private void initView(View root) {

        if (root == null) {
            return;
        }

        todayCostNum = (TextView) root.findViewById(R.id.today_cost_num);
        todayShowNum = (TextView) root.findViewById(R.id.today_show_num);
        todayClickNum = (TextView) root.findViewById(R.id.today_click_num);

        todayCost = (TextView) root.findViewById(R.id.today_cost);
        todayShow = (TextView) root.findViewById(R.id.today_show);
        todayClick = (TextView) root.findViewById(R.id.today_click);
        clickShowCostLayout = (LinearLayout) root.findViewById(R.id.click_show_cost_layout);

        balanceNum = (TextView) root.findViewById(R.id.balance_num);
        budgetNum = (TextView) root.findViewById(R.id.budget_num);
        budgetLabel = (TextView) root.findViewById(R.id.budget);
        regionLayout = (RelativeLayout) root.findViewById(R.id.region_layout);
        splitLine = root.findViewById(R.id.need_gone_splitline);

        mainBalance = (TextView) root.findViewById(R.id.main_balance);

        // The recharge entry is hidden when a target user name is set and shown otherwise.
        if (!TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            mainBalance.setVisibility(View.GONE);
        } else {
            mainBalance.setVisibility(View.VISIBLE);
        }
        mainBudget = (TextView) root.findViewById(R.id.main_budget);
        mainBalance.setOnClickListener(this);
        clickShowCostLayout.setOnClickListener(this);

        // These views are part of the layout but are always hidden here, and the budget label is
        // switched to the daily total text.
        mainBudget.setVisibility(View.GONE);
        regionLayout.setVisibility(View.GONE);
        splitLine.setVisibility(View.GONE);
        budgetLabel.setText(R.string.wangmeng_total_budget_everyday);

        latestDataToast = (TextView) root.findViewById(R.id.wangmeng_account_latest_data_toast);
        pullRefreshContainer = (PullRefreshContainer) root.findViewById(R.id.wangmeng_account_pull_refresh_container);

        tendencyChart = (TendencyChart) root.findViewById(R.id.wangmeng_tendency_chart);

        pullRefreshContainer.setRefreshListener(this);

        mainBalance.setOnClickListener(this);
        tendencyChart.setOnClickListener(this);

    }

    private void getNetData() {

        if (pullRefreshContainer != null) {
            // Starts the container's refresh state; reset ends it later through finishRefresh.
            pullRefreshContainer.refreshAction();
        }

        // Each null check skips a presenter that onCreate has not built yet.
        if (accountPresenter != null) {
            accountPresenter.sendGetAccountDataRequest("WangmengGetAccountInfo");
        }

        if (curveChartPresenter != null) {
            curveChartPresenter.getCurveChartData(0);
        }
    }

    /**
     * Public hook for the host to reload the same data that a pull-to-refresh loads.
     */
    public void refreshData() {
        getNetData();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();
        if (id == R.id.main_balance) {
            // 支付
            if (context != null) {
                StatWrapper.onEvent(context, getString(R.string.wangmenghomepage_statistics_prefix) + getString(R.string.wangmenghomepage_charge_btn));
            }
            // The constant is the receiver of equals, so a null stored value falls to the recharge
            // branch instead of throwing.
            if (AGENT_PERMISSION_WITHOUT_CODE.equals(Utils.getSharedPreferencesValue(context, SAVE_AGENT_CODE_KEY))) {
                //没有权限可以点击有权限开通
                StatWrapper.onEvent(getActivity(), getString(R.string.wangmeng_statistics_charge_click_id), getString(R.string.mobile_statistics_click_label_default), 1);
                Intent intent = new Intent();
                // The target is named by string rather than by class reference and is started
                // through PluginManager with the DataManager context.
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
                PluginManager.getInstance().startActivity(intent);
            } else {
                //有权限跳到支付界面
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                intent.putExtra("payFromExtra", "wangmeng");
                PluginManager.getInstance().startActivity(intent);
            }
        } else if (id == R.id.wangmeng_tendency_chart) {
            //走势图
            if (context != null) {
                StatWrapper.onEvent(context, getString(R.string.wangmenghomepage_statistics_prefix) + getString(R.string.wangmenghomepage_chart));
            }
            long currentTime = System.currentTimeMillis();

            // Debounce: a tap counts only if more than refreshIntervalMillis have passed since the
            // last accepted one. For example, after a tap accepted at 10000 ms, a tap at 12000
            // (gap 2000) is ignored and one at 13500 (gap 3500) is accepted. Ignored taps still
            // log the statistics event above.
            if (currentTime - lastChartClickTime > refreshIntervalMillis && context != null) {
                lastChartClickTime = currentTime;
                MelvilixAPIRequest request = new MelvilixAPIRequest(context);
                // Sends a tracker request with an empty body and no callback before opening the
                // report.
                request.umbrellaRequestForTracker("WangmengClickTendencyChart", new EmptyForTrackerRequest(), null);
                StatWrapper.onEvent(context, getString(R.string.wangmeng_statistics_tendency_chart_click_id), getString(R.string.mobile_statistics_click_label_default), 1);
                StatWrapper.onEvent(context, getString(R.string.sjzx_bd_homechart));
                Intent intent = new Intent();
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.datacenter.ui.activity.SubProductDataReportActivity");
                intent.putExtra("product_code", 5);
                intent.putExtra("from_data_center", false);
                PluginManager.getInstance().startActivity(intent);//走势图
            }

        } else if (id == R.id.click_show_cost_layout) {
            //数据区域
            if (context != null) {
                StatWrapper.onEvent(context, getString(R.string.wangmenghomepage_statistics_prefix) + getString(R.string.wangmenghomepage_data_region));
            }
            // Opens the same report as the chart tap, but without the debounce or the tracker
            // request.
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.datacenter.ui.activity.SubProductDataReportActivity");
            intent.putExtra("product_code", 5);
            intent.putExtra("from_data_center", false);
            PluginManager.getInstance().startActivity(intent);
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer pullRefreshContainer) {
        getNetData();
    }

    @Override
    public Context getApplicationContext() {
        // Returns the host activity, which is null once the fragment is detached.
        return getActivity();
    }

    @Override
    public void onError(final int errorCode, final ResHeader resHeader) {
        // Errors are forwarded only to a WangMengHomePageActivity host; under any other host they
        // are dropped.
        if (getActivity() instanceof WangMengHomePageActivity) {
            ((WangMengHomePageActivity) getActivity()).onError(errorCode, resHeader);
        }
    }

    @Override
    public void onIOException(final int errorCode, final long timeStamp) {
        if (getActivity() instanceof WangMengHomePageActivity) {
            ((WangMengHomePageActivity) getActivity()).onIOException(errorCode, timeStamp);
        }
    }

    @Override
    public void updateAccountInfo(final AccountFunds accountFunds) {


        // Skips results that arrive after the fragment is detached, since the getString calls
        // below need an attached fragment.
        if (accountFunds == null || getActivity() == null) {
            return;
        }

        showConsumeData(accountFunds.getConsume());

        Double balance = accountFunds.getBalance();
        Double budget = accountFunds.getBudget();

        if (null != balance) {
            // Amounts under 10000 use getMoneyNumber and larger ones getMoneyNumberOneDecimal, so
            // 9999.5 takes the first path and 12345.67 the second; negative balances also take the
            // first path.
            if (balance < 10000.0) {
                balanceNum.setText(currencySymbol + Utils.getMoneyNumber(balance));
            } else {
                balanceNum.setText(currencySymbol + Utils.getMoneyNumberOneDecimal(balance));
            }
        } else {
            balanceNum.setText(getString(R.string.no_data_str));
        }

        // A null or negative budget shows the no-data text, while zero is shown as a money amount.
        if (null != budget && budget >= 0) {
            budgetNum.setText(currencySymbol + Utils.getMoneyNumber(budget));
        } else {
            budgetNum.setText(getString(R.string.no_data_str));
        }

    }

    private void showConsumeData(ConsumeData data) {
        // A missing ConsumeData sets all three of today's fields to the no-data text.
        if (data == null) {
            todayShowNum.setText(getResources().getString(R.string.no_data_str));
            todayClickNum.setText(getResources().getString(R.string.no_data_str));
            todayCostNum.setText(getResources().getString(R.string.no_data_str));
            return;
        }

        // Each field is formatted on its own, so one negative value marks only that field as no
        // data.
        showCountText(data.getImpression(), todayShowNum);
        showCountText(data.getClick(), todayClickNum);
        showCostText(data.getCost(), todayCostNum);

    }

    private void showCostText(double costOne, TextView text) {
        // A negative cost means no data, while 0 is shown as a currency amount.
        if (costOne < 0.) {
            text.setText(getResources().getString(R.string.no_data_str));
        } else {
            text.setText(currencySymbol + Utils.getMoneyNumber(costOne));
        }

    }

    private void showCountText(Long cost, TextView text) {
        // Used for impression and click counts despite the parameter name; a negative count shows
        // the no-data text.
        if (cost < 0) {
            text.setText(getResources().getString(R.string.no_data_str));
        } else {
            text.setText(String.valueOf(cost));
        }
    }

    @Override
    public void reset(boolean hasLatestData) {

        // Ends the refresh state begun in getNetData; the latest-data toast appears only when new
        // data is reported.
        pullRefreshContainer.finishRefresh();

        if (hasLatestData) {
            AnimUtil.showLastestDataToast(latestDataToast, getActivity());
        }
    }

    @Override
    public void setCurveChartData(RealTimeItemDataSet dataSet) {

        if (dataSet == null || dataSet.getDatas() == null || getActivity() == null) {
            return;
        }
        List<RealTimeItem> items = dataSet.getDatas();
        for (int i = 0; i < items.size(); i++) {
            RealTimeItem item = items.get(i);
            if (item != null) {
                String date = item.getDate();
                // Drops the first five characters of every date longer than five, editing the
                // items in place before drawing; a 10-character value keeps its last 5.
                if (date != null && date.length() > 5) {
                    item.setDate(date.substring(5));
                }
            }
        }
        drawTendencyChart(dataSet);

    }

    /**
     * Legend colors, texts and margins are set before the empty check, so the legend is configured
     * even when there is no data. Colors, texts, per-item values, maxima and line units all follow
     * one order: cost, show, click.
     */
    private void drawTendencyChart(RealTimeItemDataSet dataSet) {

        Resources resources = getResources();

        List<Integer> trendLineColors = new ArrayList<Integer>();
        trendLineColors.add(resources.getColor(R.color.color22));
        trendLineColors.add(resources.getColor(R.color.color24));
        trendLineColors.add(resources.getColor(R.color.color43));

        List<String> trendLineTexts = new ArrayList<String>();
        trendLineTexts.add(resources.getString(R.string.wangmeng_homepage_bottom_cost));
        trendLineTexts.add(resources.getString(R.string.wangmeng_homepage_bottom_show));
        trendLineTexts.add(resources.getString(R.string.wangmeng_homepage_bottom_click));

        List<Float> trendLineLeftMargins = new ArrayList<Float>();
        float marginOne = resources.getDimension(R.dimen.wangmeng_tendency_chart_between_text_and_dot_distance);
        trendLineLeftMargins.add(marginOne);
        trendLineLeftMargins.add(marginOne);

        tendencyChart.setTrendLineColorsAndTextsAndLeftMargin(trendLineColors, trendLineTexts, trendLineLeftMargins);
        if (dataSet == null || dataSet.getDatas() == null || dataSet.getDatas().isEmpty()) {
            return;
        }
        List<TendencyChartItem> dataList = new ArrayList<TendencyChartItem>();

        List<RealTimeItem> datas = dataSet.getDatas();
        for (int i = 0; i < datas.size(); i++) {
            RealTimeItem data = datas.get(i);
            // Null entries are skipped, so the chart can have fewer points than the data set has
            // entries.
            if (data == null) {
                continue;
            }
            TendencyChartItem tendencyChartItem = new TendencyChartItem();
            tendencyChartItem.setDate(data.getDate());

            List<Double> chartDataList = new ArrayList<Double>();
            chartDataList.add(Double.valueOf(data.getCost()));
            chartDataList.add(Double.valueOf(data.getShow()));
            chartDataList.add(Double.valueOf(data.getClick()));
            tendencyChartItem.setDataList(chartDataList);

            dataList.add(tendencyChartItem);
        }

        // Maxima for each line, in the same cost, show, click order as each item's values.
        List<Double> currentMaxDataList = new ArrayList<Double>();
        currentMaxDataList.add(Double.valueOf(dataSet.getMaxCost()));
        currentMaxDataList.add(Double.valueOf(dataSet.getMaxShow()));
        currentMaxDataList.add(Double.valueOf(dataSet.getMaxClick()));

        List<Integer> lineUnits = new ArrayList<Integer>();
        // One unit value for each line, in the same order as the maxima.
        lineUnits.add(3);
        lineUnits.add(5);
        lineUnits.add(4);

        tendencyChart.setDataAndDraw(dataList, false, currentMaxDataList, lineUnits);
    }
}
