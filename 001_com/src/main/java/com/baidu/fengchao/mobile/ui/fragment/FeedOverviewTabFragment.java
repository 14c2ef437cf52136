/*
 * Shows the feed account summary tab. Each pull-to-refresh starts up to three network requests:
 * report chart data, budget and balance, and a permission check for a tool list. The refresh
 * spinner ends once a shared counter of outstanding requests falls to zero. A date drop-down picks
 * the range, and setRangeType converts the chosen menu index into the range code sent with the
 * report request. A local broadcast updates the budget text, and when the permission is granted a
 * paged tool grid with a segment-style page indicator appears.
 */
package com.baidu.fengchao.mobile.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.feed.iview.IFeedReportView;
import com.baidu.commonlib.feed.presenter.FeedReportPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AuthResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.AuthPresenter;
import com.baidu.commonlib.fengchao.presenter.GetFeedAccountInfoPresenter;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.homepage.utils.FeedDateUtils;
import com.baidu.fengchao.helper.FeedDataHelper;
import com.baidu.melvilix.mobile.ui.base.FeedBaseTabFragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.viewpager.CommonFragmentStateAdapter;
import com.baidu.uilib.common.wight.viewpager.FullHeightViewPager;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * feed报告
 */
public class FeedOverviewTabFragment extends FeedBaseTabFragment implements IFeedReportView, DropDownMenu.OnDropDownItemClickListener {
    private static final String TAG = "FeedOverviewTabFragment";
    /**
     * Width in dp of one indicator segment. The unselected bar is this width times the tool page
     * count.
     */
    private static final int TOOL_ITEM_WIDTH_DP = 15;
    /**
     * A stored agent code equal to this sends a balance tap to the no-permission screen instead of
     * recharge.
     */
    private static final String AGENT_PERMISSION_WITHOUT_CODE = "0";
    private static final String SAVE_AGENT_CODE_KEY = "agent_key";
    /**
     * Permission name requested in requestAuthList and matched in authCallBack to decide whether
     * the tool list shows.
     */
    private static final String AUTO_RULE_AUTH_NAME = "fc-app-swan-auto-rule";
    @BindView(R.id.fragment_feed_account_report_refresh_frame)
    public MPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.feed_report_date_dropdown_menu)
    public DropDownMenu dropDownMenu;

    @BindView(R.id.feed_account_report_common_land_layout)
    public RelativeLayout balanceLayout;

    @BindView(R.id.share_feed_report_budget_layout)
    public RelativeLayout budgetLayout;

    @BindView(R.id.feed_account_report_budget)
    public TextView budgetCostFeed;

    @BindView(R.id.trans_arrow)
    public ImageView balanceArrow;

    @BindView(R.id.feed_report_common_land_num)
    public TextView mBalanceNum;

    /**
     * 工具ViewPager
     */
    @BindView(R.id.viewpager)
    public FullHeightViewPager viewPager;

    @BindView(R.id.product_list)
    public LinearLayout toolsLayout;

    @BindView(R.id.tool_select_layout)
    public RelativeLayout toolsSelectedLayout;

    /**
     * 未选中状态背景
     */
    @BindView(R.id.tools_not_selected_status)
    public ImageView notSelectedView;

    /**
     * 选中状态布局
     */
    @BindView(R.id.tools_selected_status)
    public FrameLayout selectedView;

    /**
     * 工具title
     */
    @BindView(R.id.tools_txt)
    public TextView toolTxt;

    /**
     * Last account info received. While it is null, each refresh also requests budget and balance;
     * once a non-null response is stored, later refreshes skip that request.
     */
    private AccountFeedType accountFeedType;
    private FeedReportPresenter feedReportPresenter;
    private GetFeedAccountInfoPresenter getFeedAccountInfoPresenter;

    /**
     * 趋势图
     */
    private ChartReportFragment chartReportFragment;

    /**
     * Consume type handed to the chart. Nothing in this class changes it from 0.
     */
    private int currentConsumeType = 0;

    /**
     * 请求使用的时间范围类型
     */
    private int curRangeType = 2;

    /**
     * 参数中传入的初始时间选项
     */
    private int initialRangeType = 0;

    /**
     * 0:监控数据，1:设备数据
     */
    private int reportMode = 0;

    /**
     * Product code given to the report presenter. initView and the tool list use the literal 422
     * directly.
     */
    private int feedProductCode = 422;

    /**
     * Registered in handleBroadCast and unregistered in onDestroy.
     */
    private BroadcastReceiver budgetReceiver;

    /**
     * Created on the first permission request and reused afterwards.
     */
    private AuthPresenter authPresenter;

    /**
     * 工具栏下拉数据
     */
    private ArrayList<LocalAppInfo> productList;

    /**
     * 当前页面展示的是哪页
     */
    private int selectedPageIndex;

    public static FeedOverviewTabFragment newInstance(Bundle bundle) {
        FeedOverviewTabFragment feedReportFragment = new FeedOverviewTabFragment();
        feedReportFragment.setArguments(bundle);
        return feedReportFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, the range code keeps its field default of 2 and the menu starts on
        // index 0.
        if (null != getArguments()) {
            // A missing range_type reads as 0. The value is both the menu's initial selection and,
            // through setRangeType, the request range code, so currentDateIndex starts in step and
            // picking the same item later is ignored.
            initialRangeType = getArguments().getInt("range_type");
            currentDateIndex = initialRangeType;
            setRangeType(initialRangeType);
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_overview;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Order matters. The views must be bound before the menu, pull header and chart are set
        // up, and refreshAction needs mPtrFrameLayout already bound. The receiver is registered
        // last.
        ButterKnife.bind(this, rootView);
        initDateMenu();
        initView();
        // Starts the first load through the pull-to-refresh frame rather than by requesting
        // directly.
        refreshAction();
        handleBroadCast();
    }

    private void initView() {
        toolTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f);
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getActivity()));
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        Bundle bundle = new Bundle();
        // The chart fragment gets the same product code as feedProductCode's default.
        bundle.putInt("product_code", 422);
        chartReportFragment = ChartReportFragment.newInstance(bundle);
        // commitAllowingStateLoss lets the transaction go through even after state was saved, at
        // the cost of that change not being restored.
        getChildFragmentManager()
                .beginTransaction()
                .replace(R.id.data_container, chartReportFragment)
                .commitAllowingStateLoss();
        // The balance arrow shows only when no target user name is set, which matches the early
        // return in updateBalance.
        balanceArrow.setVisibility(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ? View.VISIBLE : View.GONE);
    }

    private void initDateMenu() {
        // The report presenter is created here, so requestFeedReport does nothing if called before
        // inflation.
        feedReportPresenter = new FeedReportPresenter(feedProductCode, this);

        // The pair values 0 to 5 are the view choices that setRangeType translates. The second
        // argument pre-selects initialRangeType.
        List<Pair<String, Integer>> dateList = new ArrayList<>();
        dateList.add(new Pair<>("今日", 0));
        dateList.add(new Pair<>("昨日", 1));
        dateList.add(new Pair<>("最近7天", 2));
        dateList.add(new Pair<>("上周", 3));
        dateList.add(new Pair<>("本月", 4));
        dateList.add(new Pair<>("上个月", 5));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateList, initialRangeType));
        dropDownMenu.setOnDropDownItemClickListener(this);
    }

    /**
     * 将View层的时间选项映射为请求使用的时间范围类型
     * @param viewChoice View层特有的数据值
     */
    public void setRangeType(int viewChoice) {
        // For example, menu index 2 becomes range code 3 and index 5 becomes 6. Index 0 and any
        // unknown value both become 2, so they request the same range.
        switch (viewChoice) {
            case 0:
                curRangeType = 2;
                break;
            case 1:
                curRangeType = 1;
                break;
            case 2:
                curRangeType = 3;
                break;
            case 3:
                curRangeType = 4;
                break;
            case 4:
                curRangeType = 5;
                break;
            case 5:
                curRangeType = 6;
                break;
            default:
                curRangeType = 2;
                break;
        }
    }

    @Override
    public void onDropDownItemClick(int tabIndex, DropDownMenu.ListItemData dateItem) {
        // A null item, or choosing the item already selected, does nothing and avoids a redundant
        // reload.
        if (dateItem != null && dateItem.index != currentDateIndex) {
            Utils.statEvent2(getContext(), "信息流推广-概况页切换时间",
                Utils.getSingleStatEventMap("actionTargetProps", FeedDateUtils.getDateRangeStatValue(dateItem.index)));
            LogUtil.D(TAG, "tabIndex: " + tabIndex);
            currentDateIndex = dateItem.index;
            setRangeType(currentDateIndex);
            // From now on refreshHandler passes false as the isUnit argument of every later pull.
            forceRefresh = false;
            refreshAction();
        }
    }

    private void handleBroadCast() {
        budgetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (null != intent) {
                    // A missing type counts as 1 and a missing value as 0.00. Types other than 0
                    // and 1 leave the text unchanged.
                    int budgetType = intent.getIntExtra("budget_type_extra", 1);
                    double budgetValue = intent.getDoubleExtra("budget_value_extra", 0.00);
                    if (budgetType == 0) {
                        budgetCostFeed.setText(R.string.budget_center_not_set_value);
                    } else if (budgetType == 1) {
                        budgetCostFeed.setText(String.format(getString(R.string.budget_center_day_budget), budgetValue));
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("from.feed.report.action");
        // Only broadcasts sent through LocalBroadcastManager within this app reach the receiver.
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(budgetReceiver, intentFilter);
    }

    /**
     * 用于加载后拉取数据，判定加载是否完全
     */
    private volatile int requestCount = 0;

    /**
     * Menu index currently shown. onDropDownItemClick compares against it, and setRangeType
     * converts it.
     */
    private int currentDateIndex = 0;

    /**
     * refreshHandler passes this as the isUnit argument of refresh. It is true until the first
     * date change.
     */
    private boolean forceRefresh = true;

    /**
     * Resets the outstanding-request counter to 0, then each started request adds one and each
     * callback subtracts one through finishRefresh. For example, with no account info yet, three
     * requests start and the spinner completes after the third response.
     */
    public void refresh(boolean isUnit) {
        requestCount = 0;
        requestFeedReport(isUnit);

        // Budget and balance are fetched only until a non-null response has been stored in
        // accountFeedType.
        if (null == accountFeedType) {
            getFeedBudgetData();
        }

        requestAuthList();
    }

    /**
     * 请求权限列表
     */
    private void requestAuthList() {
        // Counted before the call, so the finishRefresh in either callback balances it.
        requestCount++;
        if (authPresenter == null) {
            authPresenter = new AuthPresenter(authCallBack);
        }
        List<String> authNames = new ArrayList<>();
        authNames.add(AUTO_RULE_AUTH_NAME);
        authPresenter.getAuthList(authNames);
    }

    /**
     * Both branches call finishRefresh first, so the counter drops even when the response is null
     * or empty.
     */
    private NetCallBack<AuthResponse> authCallBack = new NetCallBack<AuthResponse>() {
        @Override
        public void onReceivedData(AuthResponse data) {
            finishRefresh();
            if (data == null || com.baidu.commonlib.util.EmptyUtils.isEmpty(data.data)) {
                return;
            }
            for (AuthResponse.Data autoRuleData : data.data) {
                if (autoRuleData == null) {
                    continue;
                }
                // Only the auto-rule permission entry matters. authorityType 1 shows the tools,
                // and any other value hides them.
                if (TextUtils.equals(autoRuleData.authName, AUTO_RULE_AUTH_NAME)) {
                    if (autoRuleData.authorityType == 1) {
                        toolsLayout.setVisibility(View.VISIBLE);
                        // The tool list is rebuilt from local data each time the permission is
                        // confirmed.
                        productList = FeedDataHelper.getLocalAppList(422);
                        showToolList();
                    } else {
                        toolsLayout.setVisibility(View.GONE);
                    }
                }
            }
        }

        @Override
        public void onReceivedDataFailed(long error_code) {
            finishRefresh();
            toolsLayout.setVisibility(View.GONE);
        }
    };

    /**
     * 请求Feed report图数据
     */
    private void requestFeedReport(boolean isUnit) {
        // If the presenter is missing, no request is counted, which keeps the counter matched to
        // callbacks that will actually arrive.
        if (null != feedReportPresenter) {
            requestCount++;
            feedReportPresenter.getFeedsReport(curRangeType, isUnit);
        }
    }

    private PtrDefaultHandler refreshHandler =
            new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    // A pull after the fragment is destroyed starts nothing.
                    if (isFragmentDestroy()) {
                        return;
                    }
                    refresh(forceRefresh);
                }
            };

    private void refreshAction() {
        // Skipping while a refresh runs avoids starting a second round of requests on top of the
        // first.
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }
        mPtrFrameLayout.postRefreshAction();
    }

    /**
     * 获取FeedBudget数据
     */
    private void getFeedBudgetData() {
        // The presenter and its callback are created once and reused by later refreshes.
        if (null == getFeedAccountInfoPresenter) {
            getFeedAccountInfoPresenter = new GetFeedAccountInfoPresenter(new NetCallBack<AccountFeedType>() {

                @Override
                public void onReceivedData(AccountFeedType data) {
                    finishRefresh();
                    accountFeedType = data;

                    if (null != data) {
                        double budget = data.getBudget();
                        // A budget of exactly 0.0 is shown as not set.
                        if (budget == 0.0) {
                            budgetCostFeed.setText(R.string.budget_center_not_set_value);
                        } else {
                            budgetCostFeed.setText(String.format(getStringSafely(R.string.budget_center_day_budget),
                                    budget));
                        }

                        double balance = data.getBalance();
                        // A negative balance shows as "--". Below 10000 one money formatter is
                        // used and from 10000 up another, so 9999.5 and 12000.0 take different
                        // branches.
                        if (balance < 0) {
                            mBalanceNum.setText("--");
                        } else if (balance < 10000.0) {
                            mBalanceNum.setText(Utils.getMoneyNumber(balance));
                        } else {
                            mBalanceNum.setText(Utils.getMoneyNumberDelete00(balance));
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long error_code) {
                    finishRefresh();
                    budgetCostFeed.setText(R.string.no_data_str);
                    mBalanceNum.setText(R.string.no_data_str);
                }
            });

        }
        // Counted on every call once the presenter exists, including the first.
        requestCount++;
        getFeedAccountInfoPresenter.sendGetFeedAccountInfo();
    }

    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> nonOutDateConsume,
        Map<String, ConsumeDataWithRatio> deviceData, Map<String, ConsumeDataWithRatio> monitorData,
        ConsumeDataWithRatio totalData) {
        // Called before the null check so the counter still drops when there is no chart.
        finishRefresh();
        if (null == chartReportFragment) {
            return;
        }

        chartReportFragment.setConsumeViewData(FeedDataHelper.toConsumeType(totalData));

        // reportMode 0 draws the trend from nonOutDateConsume, and any other mode uses the device
        // and monitor maps. Nothing in this class changes reportMode from 0.
        if (reportMode == 0) {
            chartReportFragment.setDataAndRefreshTendencyChart(curRangeType, nonOutDateConsume, currentConsumeType);
        } else {
            chartReportFragment.setDataAndRefreshTendencyChartInDevice(curRangeType, deviceData, monitorData, currentConsumeType);
        }
    }

    @Override
    public void refreshFinish() {
        finishRefresh();
    }

    private void finishRefresh() {
        // For example, three outstanding requests go 3, 2, 1, 0, and only at 0 does the spinner
        // finish. An extra call below 0 is clamped back to 0.
        requestCount--;
        if (requestCount <= 0) {
            requestCount = 0;
            // The views may be gone if a response arrives after the activity has ended.
            if (isActivityDestroy() || null == mPtrFrameLayout) {
                return;
            }
            mPtrFrameLayout.refreshCompleteDelay();
        }
    }

    @OnClick(R.id.share_feed_report_budget_layout)
    public void updateBudget() {
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.baidu.umbrella.ui.activity.BudgetCenterFeedHomeActivity");
        intent.putExtra("flag_feed_report", "flag_feed_report");
        startActivity(intent);
        Utils.statEvent2(getContext(), "信息流推广-概况页点击预算");
    }

    @OnClick(R.id.feed_account_report_common_land_layout)
    public void updateBalance() {
        // 修代理后不能操作
        if (!TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            return;
        }
        Utils.statEvent2(getContext(), "信息流推广-概况页点击推广余额");
        // A stored agent code of "0" leads to the no-permission screen. Any other value, including
        // none, opens recharge with payFromExtra set.
        if (AGENT_PERMISSION_WITHOUT_CODE.equals(Utils.getSharedPreferencesValue(getContext(), SAVE_AGENT_CODE_KEY))) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("payFromExtra", "melvilix");
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
            startActivity(intent);
        }
        Utils.statEvent(getContext(), getString(R.string.feed_account_charge));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration made in handleBroadCast during inflation.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(budgetReceiver);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes an open date popup when the tab stops being visible.
        if (!isVisibleToUser && null != dropDownMenu) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    public void showToolList() {
        // An empty fragment list hides both the tool grid and its indicator.
        List fragmentList = FeedDataHelper.createToolFragments(productList);
        if (EmptyUtils.isEmpty(fragmentList)) {
            toolsLayout.setVisibility(View.GONE);
            toolsSelectedLayout.setVisibility(View.GONE);
            return;
        }
        LogUtil.D(TAG, "setProductData count= " + fragmentList.size());
        toolsSelectedLayout.setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.VISIBLE);
        CommonFragmentStateAdapter recommendAdapter = new CommonFragmentStateAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(recommendAdapter);
        // The listener keeps selectedPageIndex in step with the visible tool page and redraws the
        // marker.
        viewPager.addOnPageChangeListener(pageChangeListener);
        updateToolsIndicator();
    }

    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectedPageIndex = position;
            updateSelectedIndicator();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * With eight or fewer tools there is one page, so no indicator is shown. Otherwise the page
     * count is the ceiling of size/8; for example, 17 tools give 2 + 1 = 3 pages and an unselected
     * bar 3 × 15 dp = 45 dp wide.
     */
    private void updateToolsIndicator() {
        // 每页最多展示8个工具
        if (productList == null || productList.size() <= 8) {
            toolsSelectedLayout.setVisibility(View.GONE);
            return;
        }
        toolsSelectedLayout.setVisibility(View.VISIBLE);
        int pageCount = productList.size() / 8 + (productList.size() % 8 == 0 ? 0 : 1);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ConstantFunctions.dp2px(getContext(), TOOL_ITEM_WIDTH_DP, false) * pageCount;
        // Keeps the height the bar already has in the layout.
        layoutParams.height = notSelectedView.getLayoutParams().height;
        notSelectedView.setLayoutParams(layoutParams);
        updateSelectedIndicator();
    }

    /**
     * Replaces the previous marker with a 15 dp by 3 dp one shifted by selectedPageIndex × 15 dp.
     * For example, page 2 starts 30 dp from the left, lining up with the third segment of the
     * unselected bar.
     */
    private void updateSelectedIndicator() {
        selectedView.removeAllViews();
        ImageView indicator = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ConstantFunctions.dp2px(getContext(), TOOL_ITEM_WIDTH_DP, false);
        layoutParams.height = ConstantFunctions.dp2px(getContext(), 3, false);
        layoutParams.leftMargin = selectedPageIndex * ConstantFunctions.dp2px(getContext(), TOOL_ITEM_WIDTH_DP, false);
        indicator.setLayoutParams(layoutParams);
        indicator.setImageResource(R.drawable.tools_selected_shape);
        selectedView.addView(indicator);
    }
}
