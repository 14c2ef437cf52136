/*
 * Builds the account data report screen: a general summary, a tendency chart, an optional
 * sub-product list and, for product code 3, a grid of report links. For product code 422 it also
 * shows a daily budget row, a feedback hint and an auto-scrolling banner. A refresh goes through
 * DataCenterReportPresenter, or FeedReportPresenter for product 422. Each callback sets one slot
 * of dataLoadedFlags, and once all slots are set and no budget request is pending, the
 * pull-to-refresh ends and the host DataRefreshListener is told. Arguments are read in onCreate
 * and views are built in onCreateView. A refresh asked for before the presenters exist is
 * remembered in pendingRefresh and replayed when the view is created.
 */
package com.baidu.datacenter.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.GetFCReportDetailRequest;
import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.GeneralReportFragment;
import com.baidu.commonlib.datacenter.fragment.TendencyChartFragment;
import com.baidu.commonlib.datacenter.presenter.DataCenterReportPresenter;
import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.feed.iview.IFeedReportView;
import com.baidu.commonlib.feed.presenter.FeedReportPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.adapter.BannerViewPageAdapterOfFeed;
import com.baidu.commonlib.melvilix.bean.BannerResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IMarketingPlatformKVCallBack;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.BannerPresenter;
import com.baidu.commonlib.fengchao.presenter.GetFeedAccountInfoPresenter;
import com.baidu.commonlib.fengchao.presenter.MarketingPlatformKVPresneter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.zenvedor.tools.widget.HackyViewPager;
import com.baidu.commonlib.umbrella.constant.UmbrellaConstants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.commonlib.umbrella.ui.fragment.base.UmbrellaBaseFragment;
import com.baidu.commonlib.umbrella.utils.NewFunctionFlagUtils;
import com.baidu.commonlib.umbrella.widget.ExpandableGridView;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import adapter.SubProductAdapter;
import com.baidu.datacenter.ui.activity.DataRefreshListener;
import com.baidu.datacenter.ui.activity.FCMaterialActivity;
import com.baidu.datacenter.ui.activity.RegionReportActivity;
import com.baidu.datacenter.ui.activity.ShowRankHomeActivity;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 账户数据报表
 * 
 */
public class AccountDataFragment extends UmbrellaBaseFragment
        implements View.OnClickListener, GeneralReportFragment.OnClickGeneralReportItemListener,
        DataCenterReportPresenter.ChartDateListener, DataCenterReportPresenter.GeneralDataListener,
        DataCenterReportPresenter.SubProductDataListener, IFeedReportView,
        BannerViewPageAdapterOfFeed.OnBannerClickListener, IMarketingPlatformKVCallBack,
        BannerPresenter.BannerDataListener, PullRefreshContainer.RefreshListener,
        SubProductAdapter.OnItemClickListener {
    /**
     * Public key, presumably for callers passing a flag extra; nothing in this class reads it.
     */
    public static final String FLAG = "flag";
    /**
     * Product code used when the arguments hold none. Code 3 is the only product that shows the
     * report-link grid and the fixed time hints, and with 422 it is one of the two products that
     * keep consume types above 2.
     */
    private static final int DEFAULT_PRODUCT_CODE = 3; // default: fc
    private static final int DEFAULT_RANGE_TYPE = 1;
    private static final int AUTO_SCROLL_INTERVAL_MS = 3000;
    private static final int BUDGET_TYPE_DAILY = 1;
    /** 默认报告级别 为第二级别 */
    private static final int REPORT_LEVEL_DEFAULT = 2;
    /** 为第二级别 */
    private static final int REPORT_LEVEL_SECOND = 2;
    /**
     * KV key sent to MarketingPlatformKVPresneter; its answer decides whether the banner and the
     * right-hand button are shown.
     */
    private static final String KV_TYPE = "FeedMarketingPlatform";
    private int curFlowTypeIndex = 0;
    /**
     * Index of the selected summary metric, as logged in onClickGeneralReportItem: 0 cost, 1
     * impression, 2 click, 3 conversion, 4 ctr, 5 cpc.
     */
    private int currentConsumeType = 0;
    /**
     * Product code 0 stands for the whole account and is the only product that loads sub-product
     * data and shows the product list.
     */
    private int productCode = DEFAULT_PRODUCT_CODE;
    private int dataSourceType = 0; // 0:byWeb, 1: byDevice
    /**
     * Holds a DataCenterConstants range value, not the raw index passed to setRangeType.
     */
    private int rangeType = DEFAULT_RANGE_TYPE;

    /**
     * 0 means a pull-to-refresh reloads everything; any other value is passed to loadStatData as
     * the detail report level for the last statIds.
     */
    private int refreshMode = 0;
    /**
     * Set when refreshByProduct cannot run because its presenter is still null; onCreateView
     * checks it and refreshes then.
     */
    private boolean pendingRefresh = false;
    private DataCenterReportPresenter dataCenterPresenter;
    private FeedReportPresenter feedReportPresenter;
    private TendencyChartFragment tendencyChartFragment;
    private GeneralReportFragment generalReportFragment;
    private ProductListFragment productListFragment;
    private TextView timeHintView;
    private LinearLayout productListContainer;
    private ExpandableGridView reportGridView;
    private static final String TAG = "AccountDataFragment";
    private DataRefreshListener stateListener;
    /**
     * Ids of the last loadStatData call, kept so a pull-to-refresh in detail mode can repeat the
     * same request.
     */
    private long[] statIds;
    /**
     * Three slots that must all be true before a refresh counts as done: 0 for the general report,
     * 1 for the chart and 2 for sub-product data.
     */
    private boolean[] dataLoadedFlags;
    /**
     * Codes of products open for the account, read from the arguments and forwarded to the chart
     * only for product 0.
     */
    private int[] openedProducts;
    /**
     * Number of budget requests in flight; isAllDataLoaded ends the pull-to-refresh only when this
     * is zero.
     */
    private int requestCount = 0;

    private MarketingPlatformKVPresneter marketingPlatformKVPresneter;
    private RelativeLayout adsContainer;
    /**
     * Absolute ViewPager position, larger than the ad count; the timer advances it and
     * onPageSelected reduces it modulo the number of ads.
     */
    private int currentPage = 0;
    private GetFeedAccountInfoPresenter getFeedAccountInfoPresenter;
    private TextView mainBudgetView;

    private RelativeLayout budgetLayout;
    private BroadcastReceiver budgetReceiver;
    private TextView budgetLabel;
    private TextView budgetCostFeed;

    public void setStateListener(DataRefreshListener listener) {
        stateListener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.D(TAG, "onCreate:");
        super.onCreate(savedInstanceState);
        // setStateListener may already have set a listener; otherwise the host activity is used if
        // it implements DataRefreshListener.
        if (stateListener == null && getActivity() instanceof DataRefreshListener) {
            stateListener = (DataRefreshListener) getActivity();
        }
        dataLoadedFlags = new boolean[3];
        // All flags start as true, so a callback arriving before any refresh already sees the data
        // as loaded.
        resetRefreshFlags(true);

        tendencyChartFragment = new TendencyChartFragment();
        generalReportFragment = new GeneralReportFragment();
        productListFragment = new ProductListFragment();
        // Summary cell taps come back to onClickGeneralReportItem until bindGeneralReportListener
        // hands them to the activity.
        generalReportFragment.setGeneralReportCellEvent(this);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // productCode is read before setRangeType, because setRangeType shifts the index for
            // products other than 3 and 422.
            productCode = bundle.getInt("product_code", DEFAULT_PRODUCT_CODE);
            setRangeType(bundle.getInt("range_type", 0));
            openedProducts = bundle.getIntArray("opened_products");
        }
        LogUtil.D(TAG, "arg productCode:" + productCode);
        // Both presenters keep the product code from the arguments; refreshByProduct later sets a
        // new code only on dataCenterPresenter.
        dataCenterPresenter = new DataCenterReportPresenter(productCode, this, this, this);
        feedReportPresenter = new FeedReportPresenter(productCode, this);

        Bundle tendencyArgs = new Bundle();
        tendencyArgs.putInt("product_code", productCode);
        // The open-products list matters only for the account-wide view (product 0), so other
        // products do not forward it.
        if (productCode == 0 && openedProducts != null) {
            tendencyArgs.putIntArray("opened_products", openedProducts);
        }
        tendencyChartFragment.setArguments(tendencyArgs);

        Bundle generalArgs = new Bundle();
        generalArgs.putInt("product_code", productCode);
        generalReportFragment.setArguments(generalArgs);
        // The product list fragment shares the general arguments bundle, so both children see the
        // same product code.
        productListFragment.setArguments(generalArgs);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.D(TAG, "onCreateView:");
        View rootView = inflater.inflate(R.layout.data_center_account_data_layout, container, false);

        adsContainer = (RelativeLayout) rootView.findViewById(R.id.ads_image_container_feed);
        dotsContainer = (LinearLayout) rootView.findViewById(R.id.ads_pager_dots_feed);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.ads_pager_feed);
        // Keeps the page dots in step with the pager, whether the page changed by swiping or
        // through the auto-scroll handler.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                currentPage = arg0;
                if (ads.size() != 0) {
                    // The pager position runs past the ad count, so it is folded into a dot index.
                    // With 3 ads, position 301 gives 301 % 3 = 1, and the second dot is selected.
                    int localPosition = arg0 % ads.size();
                    // Java's % keeps the sign of the dividend, so a negative position is shifted
                    // back into 0..size-1.
                    if (localPosition < 0) {
                        localPosition += ads.size();
                    }
                    if (dots != null) {
                        for (int i = 0; i < dots.length; i++) {
                            if (i == localPosition) {
                                dots[i].setSelected(true);
                            } else {
                                dots[i].setSelected(false);
                            }
                        }
                    }
                }
            }
        });

        // The list is created here and refilled in place by onReceivedBannerDataSuccess, so the
        // adapter and the handler keep the same reference.
        ads = new ArrayList<BannerResponse.Data.ListData>();
        bannerPresenter = new BannerPresenter(this);
        marketingPlatformKVPresneter = new MarketingPlatformKVPresneter(this, KV_TYPE);

        // 日预算模块
        budgetLayout = (RelativeLayout) rootView.findViewById(R.id.budget_everyday);
        budgetDiver = rootView.findViewById(R.id.view_line);
        budgetLabel = (TextView) rootView.findViewById(R.id.budget);
        budgetCostFeed = (TextView) rootView.findViewById(R.id.budget_num);
        mainBudgetView = (TextView) rootView.findViewById(R.id.main_budget);
        mainBudgetView.setOnClickListener(this);

        productListContainer = (LinearLayout) rootView.findViewById(R.id.product_list_fragment);
        reportGridView = (ExpandableGridView) rootView
                .findViewById(R.id.fc_report_gridview);
        // The grid lists DataCenterUtils.productNames; onItemClick matches the tapped label
        // against string resources to pick a screen.
        fcReportAdapter = new SubProductAdapter(getActivity(), DataCenterUtils.productNames, this);
        // A red-hot badge with count 1 is put on the show-rank entry while new-function flag 2 is
        // unclicked; onItemClick clears it.
        if (NewFunctionFlagUtils.shouldShow(2)) {
            fcReportAdapter.setBadge(getString(DataCenterUtils.FC_REPORT_SHOWRANK),
                    BadgeView.BadgeType.TYPE_REDHOT, 1);
        }
        reportGridView.setAdapter(fcReportAdapter);
        // Only product 3 has the report-link grid; setProductCode applies the same rule later.
        if (productCode == 3) {
            reportGridView.setVisibility(View.VISIBLE);
        } else {
            reportGridView.setVisibility(View.GONE);
        }
        timeHintView = (TextView) rootView.findViewById(R.id.time_hint);
        // Runs here because timeHintView was still null when onCreate called setRangeType, so that
        // earlier call returned early.
        updateTimeHint();
        // Sub-product rows exist only for the whole account (code 0); for other products the
        // container stays hidden and its fragment is not added.
        if (productCode != 0) {
            productListContainer.setVisibility(View.GONE);
        }

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.add(R.id.general_report_fragment, generalReportFragment);
        ft.add(R.id.tendency_chart_fragment, tendencyChartFragment);
        if (productCode == 0) {
            ft.add(R.id.product_list_fragment, productListFragment);
        }
        // Any exception from commit is caught and printed, so view creation carries on.
        try {
            ft.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        pullRefreshContainer = (PullRefreshContainer) rootView.findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setRefreshListener(this);
        // Replays a refresh that was asked for before onCreate built the presenters.
        if (pendingRefresh) {
            refresh(false);
        }

        return rootView;
    }

    /** 绑定日预算Receiver */
    private void handleBroadCast() {
        // Drops the previous receiver first, so repeated calls keep only one registered.
        if (budgetReceiver != null && getActivity() != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(budgetReceiver);
        }
        budgetReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // A missing type defaults to 1 (daily) and a missing value to 0. Type 0 shows
                    // the "not set" texts, type 1 shows the formatted daily budget, and any other
                    // type leaves the row as it is.
                    int budgetType = intent.getIntExtra("budget_type_extra", 1);
                    double budgetValue = intent.getDoubleExtra("budget_value_extra", 0);
                    if (budgetType == 0) {
                        budgetCostFeed.setText(R.string.budget_center_not_set_value);
                        budgetLabel.setText(R.string.budget_center_not_set);
                    } else if (budgetType == BUDGET_TYPE_DAILY) {
                        budgetLabel.setText(R.string.budget_center_date_set);
                        if (getActivity() != null) {
                            budgetCostFeed.setText(String.format(getActivity().getString(R.string.budget_center_day_budget), budgetValue));
                        }
                    }
                }

            }
        };
        // Only local broadcasts with action "from.feed.report.action" reach this receiver.
        IntentFilter intentFilter = new IntentFilter("from.feed.report.action");
        if (getActivity() != null) {
            LocalBroadcastManager
                    .getInstance(getActivity())
                    .registerReceiver(budgetReceiver, intentFilter);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keeps the report grid from taking focus when the fragment resumes.
        reportGridView.setFocusable(false);
        // Auto-scroll runs only between onResume and onStop, where onStop cancels the timer.
        startAutoScroll();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only from updateTimeHint's product 422 branch, so only that
        // product unregisters it here.
        if (getActivity() != null
                && productCode == 422
                && budgetReceiver != null) {
            LocalBroadcastManager.getInstance(getActivity())
                    .unregisterReceiver(budgetReceiver);
        }
    }

    @Override
    public void onClick(View v) {
        // The main budget link opens the budget center activity through PluginManager. It records
        // one stat event before the activity check and one after the launch.
        if (v.getId() == R.id.main_budget) { // 主预算入口
            Utils.statEvent(DataManager.getInstance().getContext(), DataManager
                    .getInstance().getContext().getString(R.string.feed_report_budget_btn));
            Intent intent = new Intent();
            if (getActivity() != null) {
                intent.setClassName(getActivity(), "com.baidu.umbrella.ui.activity.BudgetCenterFeedHomeActivity");
                intent.putExtra("flag_feed_report", "flag_feed_report");
                PluginManager.getInstance().startActivity(intent);
                Utils.statEvent(getActivity(), getString(R.string.tongji_feed_report_budget));
            }
        }
    }

    /** 获取账户日预算数据 */
    private void getFeedBudgetData() {
        // The presenter and its callback are built once and reused; each call sends a new request.
        if (getFeedAccountInfoPresenter == null) {
            getFeedAccountInfoPresenter = new GetFeedAccountInfoPresenter(
                    new NetCallBack<AccountFeedType>() {

                        @Override
                        public void onReceivedDataFailed(long statusCode) {
                            // The counter is lowered before isAllDataLoaded runs, so the last
                            // budget reply can end the pull-to-refresh when the report flags are
                            // already set.
                            requestCount--;
                            isAllDataLoaded();
                            budgetCostFeed.setText(R.string.no_data_str);
                            budgetLabel.setText(R.string.no_data_str);
                            LogUtil.D(TAG,
                                    "getFeedAccountInfoPresenter onReceivedDataFailed, statusCode="
                                            + statusCode);
                        }

                        @Override
                        public void onReceivedData(AccountFeedType accountFeedType) {
                            requestCount--;
                            isAllDataLoaded();
                            if (accountFeedType != null) {
                                double budget = accountFeedType.getBudget();
                                // A budget of exactly 0 means no budget is set; any other value is
                                // formatted into the daily budget text.
                                if (budget == 0) {
                                    budgetCostFeed
                                            .setText(R.string.budget_center_not_set_value);
                                    budgetLabel.setText(R.string.budget_center_not_set);
                                } else {
                                    budgetLabel
                                            .setText(R.string.budget_center_date_set);
                                    if (getActivity() != null) {
                                        budgetCostFeed
                                                .setText(String
                                                        .format(getActivity()
                                                                .getString(
                                                                        R.string.budget_center_day_budget),
                                                                budget));
                                    }
                                }
                            }
                        }
                    });
        }
        // The counter goes up before the request is sent, so isAllDataLoaded keeps the spinner
        // running until this reply comes back.
        requestCount++;
        getFeedAccountInfoPresenter.sendGetFeedAccountInfo();
    }

    /** 将概况报表的点击事件交给宿主activity处理 */
    public void bindGeneralReportListener() {
        // After this call the activity gets summary cell taps in place of this fragment, so
        // onClickGeneralReportItem no longer changes the chart metric.
        LogUtil.D(TAG, "setGeneralReportCellEvent");
        FragmentActivity activity = getActivity();
        if (activity instanceof GeneralReportFragment.OnClickGeneralReportItemListener) {
            GeneralReportFragment.OnClickGeneralReportItemListener listener =
                    (GeneralReportFragment.OnClickGeneralReportItemListener) activity;
            if (generalReportFragment != null) {
                generalReportFragment.setGeneralReportCellEvent(listener);
            }
        }
    }

    @Override
    public void onClickGeneralReportItem(int postion) {
        // Positions 0 to 5 set the metric directly. Any other position keeps the previous type,
        // which is still pushed to the chart and to statistics below.
        switch (postion) {
            case 0:
                currentConsumeType = 0;
                LogUtil.D(TAG, "currentConsumeType : cost");
                break;
            case 1:
                currentConsumeType = 1;
                LogUtil.D(TAG, "currentConsumeType : impression");
                break;
            case 2:
                currentConsumeType = 2;
                LogUtil.D(TAG, "currentConsumeType : click");
                break;
            case 3:
                currentConsumeType = 3;
                LogUtil.D(TAG, "currentConsumeType : conversion");
                break;
            case 4:
                currentConsumeType = 4;
                LogUtil.D(TAG, "currentConsumeType : ctr");
                break;
            case 5:
                currentConsumeType = 5;
                LogUtil.D(TAG, "currentConsumeType : cpc");
                break;

            default:
                break;
        }
        tendencyChartFragment.changeConsumeType(currentConsumeType);
        DataCenterUtils.addMobileStatisticsConsumeType(productCode, currentConsumeType);
    }

    /**
     * By-web chart result: it marks the chart slot and redraws with the stored rangeType and
     * metric. Notice 4 goes to the listener only if this was the last slot to arrive.
     */
    @Override
    public void onReceivedChartData(Map<String, ConsumeDataWithRatio> dataOfSelectedProduct) {
        LogUtil.D(TAG, "onReceivedChartData");
        dataLoadedFlags[1] = true;
        if (isAllDataLoaded()) {
            stateListener.refeshFinished(4);
        }
        tendencyChartFragment.setDataAndRefreshTendencyChart(rangeType, dataOfSelectedProduct, currentConsumeType);
    }

    /**
     * By-device variant: it fills slot 1 like the plain chart callback and passes both maps to the
     * device chart.
     */
    @Override
    public void onReceivedChart2MapData(Map<String, ConsumeDataWithRatio> consumeMap, Map<String, ConsumeDataWithRatio> deviceConsumeMap) {
        dataLoadedFlags[1] = true;
        if (isAllDataLoaded()) {
            stateListener.refeshFinished(4);
        }
        tendencyChartFragment.setDataAndRefreshTendencyChartInDevice(rangeType, consumeMap, deviceConsumeMap, currentConsumeType);
    }

    /**
     * A failed chart still counts as loaded, so the refresh can end. Whichever callback comes last
     * decides between refeshFinished and refeshFailed, and the chart is redrawn with null data.
     */
    @Override
    public void onReceiveChartDataFailed() {
        LogUtil.D(TAG, "onReceiveChartDataFailed");
        dataLoadedFlags[1] = true;
        if (isAllDataLoaded() && stateListener != null) {
            stateListener.refeshFailed(4);
        }
        tendencyChartFragment.setDataAndRefreshTendencyChart(rangeType, null, currentConsumeType);
    }

    /**
     * Slot 0 is the general summary. selectType from the presenter becomes the highlighted cell
     * before the figures are shown.
     */
    @Override
    public void onReceivedGeneralReportData(ConsumeDataWithRatio data, int selectType) {
        LogUtil.D(TAG, "onReceivedGeneralReportData");
        dataLoadedFlags[0] = true;
        if (isAllDataLoaded()) {
            stateListener.refeshFinished(4);
        }
        generalReportFragment.setSelectedItem(selectType, false);
        generalReportFragment.updateUI(data);
    }

    /**
     * On failure the summary is cleared with null, but the cell selection still follows
     * selectType.
     */
    @Override
    public void onReceiveGeneralReportDataFailed(int selectType) {
        LogUtil.D(TAG, "onReceiveGeneralReportDataFailed");
        dataLoadedFlags[0] = true;
        if (isAllDataLoaded() && stateListener != null) {
            stateListener.refeshFailed(4);
        }
        generalReportFragment.setSelectedItem(selectType, false);
        generalReportFragment.updateUI(null);
    }

    @Override
    public void onReceivedSubProductData(final Map<Integer, ConsumeDataWithRatio> subProductData) {
        LogUtil.D(TAG, "onReceivedSubProductData");
        if (productCode != 0) {
            return;
        }
        dataLoadedFlags[2] = true;
        productListContainer.setVisibility(View.VISIBLE);
        if (isAllDataLoaded()) {
            stateListener.refeshFinished(4);
        }
        stateListener.notifySubProductData(subProductData);
        // The list is filled 300 ms later on the looper of the calling thread. With null data,
        // every code from Utils.getSubProductCodes is shown with zero figures.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (subProductData != null) {
                    productListFragment.showSubProductData(subProductData);
                } else {
                    productListFragment.showSubProductData(
                            buildSubProductData(Utils.getSubProductCodes()));
                }
            }
        }, 300);
    }

    @Override
    public void onReceiveSubProductDataFailed() {
        // Like the success path, this acts only for product 0. The slot is marked so the refresh
        // can end, and the product list is hidden.
        LogUtil.D(TAG, "onReceiveSubProductDataFailed");
        if (productCode != 0) {
            return;
        }
        dataLoadedFlags[2] = true;
        if (isAllDataLoaded() && stateListener != null) {
            stateListener.refeshFailed(4);
        }
        productListContainer.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // In detail mode (refreshMode not 0) a pull repeats the last loadStatData with refreshMode
        // as the report level. A budget request is then sent for every product.
        if (refreshMode == 0) {
            refresh(true);
        } else {
            loadStatData(statIds, refreshMode, dataSourceType);
        }
        getFeedBudgetData();
    }

    /**
     * usePreference goes to the presenter unchanged; refresh(true) from a pull passes true.
     */
    public void refreshByProduct(final boolean usePreference, int product) {
        LogUtil.D(TAG, "refresh: forceFromNet=" + usePreference
                + ", productCode=" + product);
        // Products other than 3 and 422 only support metrics 0 to 2. For example, ctr (4) on
        // product 0 falls back to cost (0) before the request is built.
        if ((product != 3 && product != 422)
                && currentConsumeType > 2) {
            currentConsumeType = 0;
        }
        // With no listener the call returns without setting pendingRefresh, so onCreateView will
        // not replay it.
        if (stateListener == null) {
            return;
        }
        if (product != 422 && dataCenterPresenter != null) {
            // Flags are cleared before the request, so the callbacks decide when the refresh ends.
            resetRefreshFlags(false);
            stateListener.notifyInRefesh(4);
            boolean byDevice = (dataSourceType == 0 ? false : true);
            // The product code is pushed into the shared presenter on each call, because the
            // product may differ from the one it was built with.
            dataCenterPresenter.setProductCode(product);
            dataCenterPresenter.getData(rangeType, currentConsumeType, usePreference, byDevice);
            pullRefreshContainer.refreshAction();
            pendingRefresh = false;
        } else if (product == 422
                && feedReportPresenter != null) {
            resetRefreshFlags(false);
            stateListener
                    .notifyInRefesh(4);
            // Product 422 loads through FeedReportPresenter, always with the second argument true,
            // and it also asks for the KV value that controls the banner.
            feedReportPresenter.getFeedsReport(rangeType, true);
            marketingPlatformKVPresneter.getMarketingKV();
            pullRefreshContainer.refreshAction();
            pendingRefresh = false;

        } else {
            // Reached only when the needed presenter is still null, that is, before onCreate.
            pendingRefresh = true;
        }

    }

    public void refresh(boolean usePreference) {
        // Uses the fragment's current product code; refreshByProduct also accepts a different one.
        refreshByProduct(usePreference, this.productCode);
    }

    /**
     * Updates the grid visibility and the child fragments but requests no data; the presenters get
     * the new code only on the next refreshByProduct.
     */
    public void setProductCode(int productCode) {
        this.productCode = productCode;
        if (productCode == 3) {
            reportGridView.setVisibility(View.VISIBLE);
        } else {
            reportGridView.setVisibility(View.GONE);
        }
        if (tendencyChartFragment != null) {
            tendencyChartFragment.setProductCode(productCode);
        }
        if (generalReportFragment != null) {
            generalReportFragment.setProductCode(productCode);
        }
    }

    public void setRangeType(int rangeType) {
        LogUtil.D(TAG, "setRangeType: productCode:" + productCode
                + ", rangeType:" + rangeType);
        // The product list fragment gets the raw, unshifted index.
        if (productCode == 0 && productListFragment != null) {
            productListFragment.setDataType(rangeType);
        }
        // Index lists for other products start at yesterday, so the index is shifted by one. With
        // product 0, index 0 becomes 1, which maps to RANGE_TYPE_YESTERDAY, and index 2 becomes 3,
        // which maps to RANGE_TYPE_LAST_WEEK.
        if (productCode != 3
                && productCode != 422) {
            rangeType++;
        }
        switch (rangeType) {
            case 0:
                this.rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
                break;
            case 1:
                this.rangeType = DataCenterConstants.RANGE_TYPE_YESTERDAY;
                break;
            case 2:
                this.rangeType = DataCenterConstants.RANGE_TYPE_LAST_7_DAYS;
                break;
            case 3:
                this.rangeType = DataCenterConstants.RANGE_TYPE_LAST_WEEK;
                break;
            case 4:
                this.rangeType = DataCenterConstants.RANGE_TYPE_THIS_MONTH;
                break;
            case 5:
                this.rangeType = DataCenterConstants.RANGE_TYPE_LAST_MONTH;
                break;
            // Indexes outside 0 to 5, including 6 from a shifted 5, fall back to today.
            default:
                this.rangeType = DataCenterConstants.RANGE_TYPE_TODAY;
                break;
        }
        updateTimeHint();
    }

    public void applyRangeParams(int curRangeIndex, int curDataSourceType,
                                 int mRefreshMode) {
        // The source type and the refresh mode are stored first; they are read by the next refresh
        // or pull, not by setRangeType.
        this.dataSourceType = curDataSourceType;
        this.refreshMode = mRefreshMode;
        setRangeType(curRangeIndex);
    }

    public void setFlowTypeIndex(int index) {
        curFlowTypeIndex = index;
    }

    /** 设置右上角按钮以及时间提示栏 */
    private void updateTimeHint() {
        // Also called when the range or product changes, so it sets the budget, banner and hint
        // visibility along with the hint text.
        LogUtil.D(TAG, "productCode=" + productCode + ",curRangeType=" + rangeType);
        if (timeHintView == null) {
            return;
        }
        // 显示预算相关
        if (productCode == 422) {
            // Runs on every updateTimeHint call for product 422, including each setRangeType.
            // Every call sends a KV request and a budget request and replaces the registered
            // budget receiver.
            budgetLayout.setVisibility(View.VISIBLE);
            // budgetDiver is the divider view above the budget row, shown and hidden together with
            // it.
            budgetDiver.setVisibility(View.VISIBLE);
            marketingPlatformKVPresneter.getMarketingKV();
            getFeedBudgetData();
            handleBroadCast();
        } else {
            // Products other than 422 hide the ads, the budget row and the right-hand button, so a
            // banner shown earlier disappears.
            adsContainer.setVisibility(View.GONE);
            budgetDiver.setVisibility(View.GONE);
            budgetLayout.setVisibility(View.GONE);
            setRightButtonVisibility(View.GONE);// 右上角按钮设为不可见
        }
        // For product 3 the hint depends on the stored range constant: values 1, 3 and 5 show one
        // of two hint strings, and every other value hides the hint.
        if (productCode == 3) {
            switch (rangeType) {
                case 1:
                    timeHintView.setVisibility(View.VISIBLE);
                    timeHintView.setText(R.string.dc_fc_time_yestoday_hint);
                    break;
                case 3:
                case 5:
                    timeHintView.setVisibility(View.VISIBLE);
                    timeHintView.setText(R.string.dc_fc_time_hint);
                    break;
                default:
                    timeHintView.setVisibility(View.GONE);
                    break;
            }
        } else if (productCode == 422) {
            String markStr = getString(R.string.dc_feed_hint_feedback);
            Spannable spannable = new SpannableString(markStr);
            // The clickable part starts three characters from the end and stops before the last
            // character. For a 20-character string the span is 17 to 19, which covers characters
            // 17 and 18.
            int index = spannable.length() - 3;
            int end = spannable.length() - 1;
            SpannableString clsSpannable = new SpannableString(spannable);
            clsSpannable.setSpan(new ClickableSpan() {

                @Override
                public void onClick(View widget) {
                    Intent intent = new Intent();
                    intent.setClassName(getActivity(), "com.baidu.umbrella.ui.activity.AdviceEditActivity");
                    intent.putExtra("position_advice", 6);
                    PluginManager.getInstance().startActivity(intent);
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // The link is drawn in color20 without an underline, and the transparent
                    // highlight below hides the tap flash.
                    ds.setUnderlineText(false);
                    ds.setColor(getResources().getColor(R.color.color20));
                }
            }, index, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            timeHintView.setText(clsSpannable);
            // LinkMovementMethod is needed for the ClickableSpan to receive taps.
            timeHintView.setMovementMethod(LinkMovementMethod.getInstance());
            timeHintView.setHighlightColor(Color.TRANSPARENT);

            timeHintView.setVisibility(View.VISIBLE);
        } else {
            timeHintView.setVisibility(View.GONE);
        }
    }

    /** 自动滚动 */
    private void startAutoScroll() {
        // Any previous timer is cancelled so that repeated onResume calls do not stack timers.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        try {
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the timer's own thread, so it only posts message 1;
                    // the Handler moves the pager on the thread that created it.
                    handler.sendEmptyMessage(1);
                }
            }, 3000, 3000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 停止自动滚动的timer */
    public void stopAutoScroll() {
        // The timer is nulled after cancel because a cancelled Timer cannot be scheduled again;
        // startAutoScroll builds a new one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stopAutoScroll();
    }

    /**
     * The Handler is built during field initialization, so it is bound to the thread that creates
     * the fragment.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Each tick moves one page forward with animation, but only when ads are present.
            // onPageSelected then updates currentPage and the dots.
            if (msg.what == 1 && viewPager != null && ads != null && !ads.isEmpty()) {
                viewPager.setCurrentItem(++currentPage, true);
            }
        }

    };

    private void setupBannerPager() {
        // Without an activity the adapter and dots cannot be built, so the pager keeps its old
        // adapter.
        if (getActivity() == null) {
            return;
        }
        // 创建ViewPager的适配器并设置给它
        bannerAdapter = new BannerViewPageAdapterOfFeed(getActivity(), ads, this);
        viewPager.setAdapter(bannerAdapter);
        int count = ads.size();
        // Dots are built only for two or more ads. One ad or none hides the dot row, and the dots
        // array keeps whatever it held before.
        if (count > 1) {
            // 同时建立小圆点
            dots = new ImageView[count];
            dotsContainer.setVisibility(View.VISIBLE);
            dotsContainer.removeAllViews();
            // 6 dp converted to pixels is the left padding, and half of it is the bottom padding.
            // For example, 18 px gives a bottom padding of 9 px.
            int padH = ConstantFunctions.dp2px(DataManager.getInstance().getContext(), 6f, false);
            for (int i = 0; i < count; i++) {
                dots[i] = new ImageView(getActivity());
                dots[i].setImageResource(R.drawable.creative_preview_dot_selector);
                dots[i].setPadding(padH, 0, 0, padH / 2);
                dotsContainer.addView(dots[i]);
            }
            dots[0].setSelected(true);
        } else {
            dotsContainer.setVisibility(View.GONE);
        }
        bannerAdapter.notifyDataSetChanged();
        // The start position is a multiple of the ad count, so it folds to dot 0 and leaves room
        // to swipe backwards. With 3 ads it is 300, and 300 % 3 = 0.
        viewPager.setCurrentItem(ads.size() * 100);
    }

    private HackyViewPager viewPager;
    private LinearLayout dotsContainer;
    private BannerPresenter bannerPresenter;
    private BannerViewPageAdapterOfFeed bannerAdapter;
    private List<BannerResponse.Data.ListData> ads;
    private ImageView[] dots;
    private Timer timer;
    private View budgetDiver;
    private PullRefreshContainer pullRefreshContainer;
    private SubProductAdapter fcReportAdapter;


    /**
     * banner 返回成功
     */
    @Override
    public void onReceivedBannerDataSuccess(BannerResponse data) {
        // Any missing level in the response leaves the current ads unchanged. Past these checks
        // the list is always cleared, even if no entry qualifies.
        if (data == null) {
            return;
        }
        if (data.data == null || data.data.size() == 0) {
            return;
        }
        if (data.data.get(0) == null || data.data.get(0).listData == null) {
            return;
        }
        if (ads == null) {
            return;
        }
        ads.clear();
        List<BannerResponse.Data.ListData> iAds = data.data.get(0).listData;
        for (int i = 0; i < data.data.get(0).listData.size(); i++) {
            // Only the first data group is read, and only its entries with adstyle 1 are kept.
            if (iAds.get(i) != null && iAds.get(i).adstyle == 1) {
                ads.add(iAds.get(i));
            }
        }
        setupBannerPager();
    }

    /**
     * banner 返回失败
     */
    @Override
    public void onReceivedBannerDataFailed(long statusCode) {
        // A failed banner request hides the ad area and the right-hand button but leaves the timer
        // running; the handler does nothing while ads is empty.
        adsContainer.setVisibility(View.GONE);
        setRightButtonVisibility(View.GONE);
    }

    @Override
    public void onGetMarketingPlatformKVSuccess(String value) {
        // Any non-empty value other than the literal "false" turns the banner on. An empty value,
        // "false" or a failed request turns it off.
        if (!TextUtils.isEmpty(value) && !value.equals("false")) {
            setProductEnterAndBanner(true);
        } else {
            // 请求成功，无banner的情况
            setProductEnterAndBanner(false);
        }
    }

    @Override
    public void onGetMarketingPlatformKVFailed() {
        // 请求失败，无banner的情况
        setProductEnterAndBanner(false);
    }

    private void setProductEnterAndBanner(boolean isShow) {
        if (isShow) {
            if (bannerPresenter != null) {
                // The banner list is requested only when the KV value allows it; the ad area is
                // shown at once, before the banner reply arrives.
                bannerPresenter.getAdpos(2, 1, 2, 2);
            }

            adsContainer.setVisibility(View.VISIBLE);
            setRightButtonVisibility(View.VISIBLE);
        } else {
            adsContainer.setVisibility(View.GONE);
            setRightButtonVisibility(View.GONE);
        }

    }

    @Override
    public void onBannerClick(BannerResponse.Data.ListData data) {
        // Banners without a landing page (lp) are ignored.
        if (data == null || TextUtils.isEmpty(data.lp)) {
            return;
        }
        Utils.statEvent(DataManager.getInstance().getContext(),
                DataManager.getInstance().getContext().getString(R.string.feed_report_click_banner));

        // The manual event records lp, adstyle and a fixed adpos of 2. It is sent before the
        // activity check, so it is logged even when no page opens.
        StringBuffer logPrefixField = new StringBuffer();
        String clickBannerStr = "点击信息流推广报表banner";
        logPrefixField.append("lp=").append(data.lp).append(";")
                .append("adstyle=")
                .append(data.adstyle).append(";")
                .append("adpos=").append(2);
        StatsFengxi.getInstance().onManualEvent(clickBannerStr, logPrefixField.toString(), null);

        if (getActivity() == null) {
            return;
        }
        // The landing page is wrapped in a JSModel and passed under the "flag" extra to the web
        // app activity started through PluginManager.
        JSModel jsModel = new JSModel(data.lp, "", null);
        Intent in = new Intent();
        in.setClassName(getActivity(), "com.baidu.webapp.activity.WebAppDetailActivity");
        in.putExtra("flag",
                jsModel);
        try {
            PluginManager.getInstance().startActivity(in);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets every slot to b. For any product other than 0, slot 2 is then forced to true, because
     * only product 0 requests sub-product data.
     */
    private void resetRefreshFlags(boolean b) {
        LogUtil.D(TAG, "setRefreshFinished productCode:" + productCode);
        for (int i = 0; i < dataLoadedFlags.length; i++) {
            dataLoadedFlags[i] = b;
        }
        if (productCode != 0) {// 账户以外的其他产品不用
            // 请求子产品数据数据
            dataLoadedFlags[2] = true;
        }
    }

    /**
     * 判断所有数据是否加载完毕
     */
    private boolean isAllDataLoaded() {

        // Besides answering, this ends the pull-to-refresh once every slot is set and no budget
        // request is pending. All report callbacks and both budget callbacks call it.
        for (boolean dataLoaded : dataLoadedFlags) {
            if (dataLoaded == false) {
                return false;
            }
        }
        if (requestCount == 0) {
            pullRefreshContainer.finishRefresh();
        }
        return true;
    }

    /**
     * Returns null for a null or empty set. Otherwise each product code maps to a zero-valued
     * entry, so the list can show rows without figures.
     */
    private Map<Integer, ConsumeDataWithRatio> buildSubProductData(Set<Integer> products) {
        if (products == null || products.isEmpty()) {
            return null;
        }
        Map<Integer, ConsumeDataWithRatio> map = new HashMap<Integer, 
                ConsumeDataWithRatio>();
        Iterator<Integer> it = products.iterator();
        while (it.hasNext()) {
            Integer product = it.next();
            map.put(product, new ConsumeDataWithRatio(0L));
        }
        return map;
    }

    /** 打开指定的数据 */
    public void loadStatData(long[] statIds, int detailReportLevel, int mDataSourceType) {
        // The ids are stored even when the presenter is null, so a later pull in detail mode
        // reuses them.
        this.statIds = statIds;
        if (dataCenterPresenter != null) {
            // Device mode comes from the parameter here; refreshByProduct uses the dataSourceType
            // field instead.
            boolean byDevice = (mDataSourceType == 1);
            // Without ids this becomes a plain report request with usePreference false. With ids
            // it adds a detail request built from the level.
            if (statIds == null || statIds.length == 0) {
                dataCenterPresenter.getData(rangeType, currentConsumeType, false, byDevice);
            } else {
                dataCenterPresenter.getData(rangeType, currentConsumeType, true, byDevice, true,
                        buildDetailRequest(statIds, detailReportLevel));
            }
            resetRefreshFlags(false);
            stateListener.notifyInRefesh(4);
            pullRefreshContainer.refreshAction();
            pendingRefresh = false;
        }
    }

    /**
     * Levels 0 to 3 set matching detail, range and report type values; level 1, for example, gives
     * 3, 3 and 10. Any other level leaves them unset and only attaches the ids.
     */
    private GetFCReportDetailRequest buildDetailRequest(long[] statIds, int detailReportLevel) {

        GetFCReportDetailRequest request = new GetFCReportDetailRequest();
        if (detailReportLevel == 0) {
            request.setLevelOfDetails(2);
            request.setStatRange(2);
            request.setReportType(2);
        } else if (detailReportLevel == 1) {
            request.setLevelOfDetails(3);
            request.setStatRange(3);
            request.setReportType(10);
        } else if (detailReportLevel == 2) {
            request.setLevelOfDetails(5);
            request.setStatRange(5);
            request.setReportType(11);
        } else if (detailReportLevel == 3) {
            request.setLevelOfDetails(11);
            request.setStatRange(11);
            request.setReportType(14);
        }

        request.setStatIds(statIds);
        return request;
    }

    @Override
    public void refreshFinish() {
        pullRefreshContainer.finishRefresh();
    }

    /**
     * FeedReportView callback for product 422. The summary is updated only when data is non-null,
     * the chart variant follows dataSourceType, and the pull-to-refresh ends without touching
     * dataLoadedFlags.
     */
    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> tendencyData,
                              Map<String, ConsumeDataWithRatio> deviceTendencyData,
                              Map<String, ConsumeDataWithRatio> deviceRatioData,
                              ConsumeDataWithRatio data) {
        if (generalReportFragment != null) {
            generalReportFragment.setSelectedItem(currentConsumeType, false);
            if (data != null) {
                generalReportFragment.updateUI(data);
            }
        }
        if (tendencyChartFragment != null) {
            if (dataSourceType == 0) {
                tendencyChartFragment.setDataAndRefreshTendencyChart(rangeType, tendencyData,
                        currentConsumeType);
            } else {
                tendencyChartFragment.setDataAndRefreshTendencyChartInDevice(rangeType,
                        deviceTendencyData, deviceRatioData, currentConsumeType);
            }
        }
        refreshFinish();

    }

    @Override
    public void onItemClick(final int position) {

        // Items that are not non-empty String labels, and the "EmptyFCSubProduct" placeholder, are
        // ignored.
        if (fcReportAdapter == null) {
            return;
        }

        Object object = fcReportAdapter.getItem(position);
        if (!(object instanceof String)) {
            return;
        }

        String linkType = (String) object;
        if (TextUtils.isEmpty(linkType) || "EmptyFCSubProduct".equals(linkType)) {
            return;
        }

        // The label is checked against each report entry in turn with separate ifs, so a matching
        // entry opens its screen and records its stat events.
        if (getString(DataCenterUtils.FC_REPORT_PLAN).equals(linkType)) {
            FCMaterialActivity.startActivityForPlan(getActivity());

            StatWrapper.onEvent(getActivity(), getString(R.string.fc_report_plan_20));
        }
        if (getString(DataCenterUtils.FC_REPORT_UNIT).equals(linkType)) {
            FCMaterialActivity.startActivityForUnit(getActivity());

            StatWrapper.onEvent(getActivity(), getString(R.string.fc_report_unit_50));
        }
        if (getString(DataCenterUtils.FC_REPORT_KEYWORD).equals(linkType)) {
            FCMaterialActivity.startActivityForKeyword(getActivity());

            StatWrapper.onEvent(getActivity(), getString(R.string.fc_report_keyword_50));
        }
        // The region report records two stat events and opens RegionReportActivity directly, not
        // through PluginManager.
        if (getString(DataCenterUtils.FC_REPORT_REGION).equals(linkType)) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(),
                    getString(R.string.melvilix_datacenter_more_regionreport));
            StatWrapper.onEvent(getActivity(), getString(R.string.fc_report_region_report));
            startActivity(new Intent(DataManager.getInstance().getContext(),
                    RegionReportActivity.class));
        }
        if (getString(DataCenterUtils.FC_REPORT_SHOWRANK).equals(linkType)) {

            // The red badge is cleared only once. The flag is marked clicked, the grid badge is
            // set to 0, and a zero tip count is broadcast for the Melvilix uid.
            if (NewFunctionFlagUtils.shouldShow(2)) {

                NewFunctionFlagUtils.setClicked(2);

                fcReportAdapter.setBadge(getString(DataCenterUtils.FC_REPORT_SHOWRANK), 
                        BadgeView.BadgeType.TYPE_REDHOT, 0);
                Intent intent = new Intent(); // 通知统一的标识
                intent.setAction("ACTION_TIP_CHANGE");
                intent.putExtra("uid",
                        UmbrellaConstants.UID_MELVILIX);
                intent.putExtra("count", 0);
                DataManager.sendLocalBroadcast(intent);
            }

            // The show-rank screen opens on every tap, whether or not the badge had to be cleared
            // first.
            StatWrapper.onEvent(DataManager.getInstance().getContext(),
                    getString(R.string.show_rank_non_plugin));
            StatWrapper.onEvent(getActivity(),
                    getString(R.string.fc_report_showrank));
            startActivity(new Intent(DataManager.getInstance().getContext(), ShowRankHomeActivity.class));
        }
    }
}
