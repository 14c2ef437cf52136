package com.baidu.lixianbao.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.TendencyChartItem;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.TendencyChart;
import com.baidu.lixianbao.activity.LixianbaoDataActivity;
import com.baidu.lixianbao.activity.TransferActicity;
import com.baidu.lixianbao.bean.Calls;
import com.baidu.lixianbao.bean.GetOverviewResponse;
import com.baidu.lixianbao.bean.Overview;
import com.baidu.lixianbao.presenter.GetOverviewPresenter;
import com.baidu.onesitelib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 类说明：离线电话通账户总览Fragment
 *
 */
public class GeneralFragment extends Fragment implements View.OnClickListener, NetCallBack,
        PullRefreshContainer.RefreshListener {
    /**
     * Tag for the LogUtil.D debug messages written when the overview response has an error status
     * or lacks its call history lists.
     */
    private static final String TAG = "GeneralFragment";

    /**
     * Currency prefix put before every amount formatted by Utils.getMoneyNumber, both in
     * showOverview and in the balance broadcast receiver.
     */
    private static final String MONEY = "\uffe5";

    private PullRefreshContainer pullRefreshContainer;

    private TextView latestDataToast;

    private TextView unacceptTodayText;
    private TextView acceptTodayText;
    private TextView totalTodayText;
    private TextView yesterdayConsumeText;
    private TextView balanceText;

    private Button rechargeButton;

    private TendencyChart chart;

    /**
     * Created lazily by getNetData and then reused for every refresh, with this fragment as its
     * NetCallBack.
     */
    private GetOverviewPresenter presenter;

    /**
     * Kept in a field so onDestroyView can unregister the same instance that initReceiver
     * registered.
     */
    private BroadcastReceiver receiver;

    /**
     * Null until the first response with status 0 arrives, then replaced by each later successful
     * load; the chart click passes it on as the "overview" extra.
     */
    private Overview overview;

    @Override
    public void onReceivedData(Object data) {
        // The cast assumes every payload delivered here is a GetOverviewResponse.
        showOverview((GetOverviewResponse) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.lxb_general_fragment_layout, container, false);
        // Views are looked up before the receiver and the request start, because getNetData calls
        // pullRefreshContainer.refreshAction and the callbacks write into these fields.
        initView(rootView);
        initReceiver();
        getNetData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Registration happens in onCreateView, so each created view pairs one register with this
        // unregister, both made through the DataManager context's LocalBroadcastManager.
        if (receiver != null) {
            LocalBroadcastManager.getInstance(DataManager.getInstance().getContext()).unregisterReceiver(receiver);
        }
    }

    /**
     * Shows the refresh indicator and then asks for data; the answer comes back through
     * onReceivedData or onReceivedDataFailed, and both paths call finishRefresh.
     */
    private void getNetData() {
        if (pullRefreshContainer != null) {
            pullRefreshContainer.refreshAction();
        }
        if (presenter == null) {
            presenter = new GetOverviewPresenter(this);
        }
        presenter.getOverview();
    }

    private void initView(View view) {
        if (view == null) {
            return;
        }
        pullRefreshContainer = (PullRefreshContainer) view.findViewById(R.id.lxb_general_pull_refresh_container);
        latestDataToast = (TextView) view.findViewById(R.id.lxb_latest_data_toast);

        // 初始化今日话单相关TextView
        unacceptTodayText = (TextView) view.findViewById(R.id.lxb_today_unaccept_dialog);
        acceptTodayText = (TextView) view.findViewById(R.id.lxb_today_accept_dialog);
        totalTodayText = (TextView) view.findViewById(R.id.lxb_today_dialog_sum);
        yesterdayConsumeText = (TextView) view.findViewById(R.id.lxb_yestoday_consume);
        balanceText = (TextView) view.findViewById(R.id.lxb_balance);
        rechargeButton = (Button) view.findViewById(R.id.lxb_general_recharge);
        chart = (TendencyChart) view.findViewById(R.id.lxb_tendency_chart);

        // A pull gesture reaches onRefresh, which runs the same getNetData path as the first load.
        pullRefreshContainer.setRefreshListener(this);

        rechargeButton.setOnClickListener(this);
        chart.setOnClickListener(this);
    }

    private void initReceiver() {
        LocalBroadcastManager manager = LocalBroadcastManager.getInstance(DataManager.getInstance().getContext());
        // The sender must use exactly this action string, and onReceive checks the same literal
        // again.
        IntentFilter intentFilter = new IntentFilter("com.baidu.lixianbao.ACTION_BALABCE");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                if ("com.baidu.lixianbao.ACTION_BALABCE".equals(intent.getAction()) && balanceText != null) {
                    // A default of -1 marks a missing extra; only non-negative values update the
                    // text, so a broadcast without the balance leaves the display as it is.
                    double balance = intent.getDoubleExtra("key_lxb_balance", -1);
                    if (balance >= 0) {
                        balanceText.setText(MONEY + Utils.getMoneyNumber(balance));
                    }
                }
            }
        };
        manager.registerReceiver(receiver, intentFilter);
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        getNetData();
    }

    @Override
    public void onClick(View view) {
        // The DataManager context, not the hosting activity, is used both to build the intents and
        // to record statistics.
        Context context = DataManager.getInstance().getContext();
        Intent intent;
        int id = view.getId();
        if (id == R.id.lxb_general_recharge) { // 充值
            intent = new Intent();
            intent.setClass(context, TransferActicity.class);
            startActivity(intent);

            // Two statistics events are recorded for each recharge click, after the transfer
            // screen is started.
            StatWrapper.onEvent(context,
                    context.getString(R.string.lxb_statistic_click_transfer_btn_id),
                    context.getString(R.string.mobile_statistics_click_label_default), 1);
            StatWrapper.onEvent(context,
                    context.getString(R.string.lxb_click_charge));
        } else if (id == R.id.lxb_tendency_chart) { // 去7天数据汇总
            intent = new Intent();
            intent.setClass(context, LixianbaoDataActivity.class);
            // If no successful load has happened yet, overview is null and the extra carries null.
            intent.putExtra("overview", overview);
            startActivity(intent);

            StatWrapper.onEvent(context,
                    context.getString(R.string.lxb_statistic_go_7days_by_chart_id),
                    context.getString(R.string.mobile_statistics_click_label_default), 1);
            StatWrapper.onEvent(context,
                    context.getString(R.string.lxb_click_data_chart));
        }

    }

    /**
     * 更新Activity相关Fragment中Overview
     *
     * @param data
     */
    public void showOverview (GetOverviewResponse data) {
        // ①隐藏下拉刷新视图、显示最后一次刷新时间
        pullRefreshContainer.finishRefresh();
        // The refresh indicator is closed and the toast shown before the status check, so an error
        // response still ends the pull refresh.
        AnimUtil.showLastestDataToast(latestDataToast, getActivity());

        // On a non-zero status, the earlier texts and the stored overview stay unchanged.
        if (data.getStatus() != 0) {
            LogUtil.D(TAG, "get overview data error!");
            return;
        }

        overview = data.getOverview();

        // ②显示概览数据
        unacceptTodayText.setText(String.valueOf(overview.getMissed()));
        acceptTodayText.setText(String.valueOf(overview.getReceived()));
        // For example, 3 missed and 5 received calls show a total of 8.
        totalTodayText.setText(String.valueOf(overview.getMissed() + overview.getReceived()));
        double consume = overview.getConsume();
        yesterdayConsumeText.setText(MONEY + Utils.getMoneyNumber(consume));
        double balance = overview.getBalance();
        balanceText.setText(MONEY + Utils.getMoneyNumber(balance));

        // ③加上离线7天折线图
        // 通用各个指标数据：指标颜色和指标名称
        int[] trendLineColors = new int[] { R.color.color24, R.color.color22,
                R.color.color43 };
        // Colors and names are aligned by index: 0 is missed, 1 is received, 2 is their sum, the
        // same order as each item's data list built below.
        int[] trendLineTexts = new int[] { R.string.lxb_trend_chart_unaccept_call,
                R.string.lxb_trend_chart_accept_call, R.string.lxb_trend_chart_call_sum };

        // 获取资源
        Resources res = getResources();
        // 颜色
        List<Integer> colors = new ArrayList<Integer>();
        colors.add(res.getColor(trendLineColors[0]));
        colors.add(res.getColor(trendLineColors[1]));
        colors.add(res.getColor(trendLineColors[2]));
        // 各个指标名称
        List<String> texts = new ArrayList<String>();
        texts.add(res.getString(trendLineTexts[0]));
        texts.add(res.getString(trendLineTexts[1]));
        texts.add(res.getString(trendLineTexts[2]));
        // 各个指标标题距离左边的长度
        List<Float> leftMargins = new ArrayList<Float>();
        float margin = res.getDimension(R.dimen.lxb_tendency_chart_between_text_and_solid_dot_distance);
        leftMargins.add(margin);
        leftMargins.add(margin);

        // The legend is set before the history check, so it stays updated even when the method
        // returns early for null lists.
        chart.setTrendLineColorsAndTextsAndLeftMargin(colors, texts, leftMargins);

        List<TendencyChartItem> items = new ArrayList<TendencyChartItem>();

        List<Calls> missedCalls = overview.getMissedHistory();
        List<Calls> receivedCalls = overview.getReceivedHistory();

        if (missedCalls == null || receivedCalls == null) {
            LogUtil.D(TAG, "call list is null!");
            return;
        }

        int missedMax = 0;
        int receivedMax = 0;
        int max = 0;
        // The loop expects each list to hold at least seven entries; a null entry in either list
        // ends it early, keeping the items built so far.
        for (int i = 0; i < 7; i++) {
            Calls missed = missedCalls.get(i);
            Calls received = receivedCalls.get(i);
            if (missed == null || received == null) {
                break;
            }
            int t1 = missed.getNum();
            int t2 = received.getNum();
            int total = t1 + t2;
            if (t1 > missedMax) {
                missedMax = t1;
            }
            if (t2 > receivedMax) {
                receivedMax = t2;
            }
            // Only the largest daily total feeds the y-axis scale; for days totalling 4, 9 and 6,
            // max is 9.
            if (total > max) {
                max = total;
            }
            TendencyChartItem item = new TendencyChartItem();
            // A day is charted only when both entries share one timestamp; a mismatched day is
            // skipped but has still raised max.
            if (missed.getDate() == received.getDate()) {
                Date date = new Date();
                date.setTime(missed.getDate());
                item.setDate(Utils.DATA_FORMAT_YYYYMMDD.format(date));


                List<Double> list = new ArrayList<Double>();
                list.add((double) missed.getNum());
                list.add((double) received.getNum());
                list.add((double) (received.getNum() + missed.getNum()));
                item.setDataList(list);
                // Inserting at the front reverses the order, so entries 0 to 6 end up on the chart
                // as 6, 5, ..., 0.
                items.add(0, item);
            }
        }

        List<String> labels = new ArrayList<String>();
        String[] scales = Utils.getYScales(max);
        for (String label : scales) {
            labels.add(label);
        }

        // The second scale label is parsed as the divider, so getYScales must return at least two
        // numeric labels.
        double divider = Double.valueOf(scales[1]);

        // 设置数据和y坐标
        chart.setDataAndDraw(items, true, labels, divider);

    }

    @Override
    public void onReceivedDataFailed(long msgId) {
        // A failed request only ends the refresh; the displayed values and the stored overview are
        // kept.
        pullRefreshContainer.finishRefresh();
    }

    /**
     * Lets outside code start the same request and refresh indicator that a pull gesture starts.
     */
    public void refresh() {
        getNetData();
    }

    public Overview getOverview() {
        return overview;
    }

    /**
     * Replaces only the stored overview without redrawing any view; it changes what a later chart
     * click passes on.
     */
    public void setOverview (Overview overview) {
        this.overview = overview;
    }

}
