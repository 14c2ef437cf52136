/*
 * Drives an account overview tab with four drop-down filters (date range, period compare, summary
 * or per-device, whole account or chosen plans), budget, next-day budget, balance and region
 * figures, a pager of tool shortcuts, and a child trend-chart fragment. A pull-to-refresh run
 * resets pendingRequestCount, sends three account requests that each raise it by one, and requests
 * the chart report. The account and report callbacks call finishRefresh, which ends the refresh
 * header once the count reaches zero. Filter clicks reload only the report, while budget, region
 * and plan choices return through onActivityResult with request codes 1 to 4 and through three
 * local broadcast receivers registered in onCreate and removed in onDestroy. Date-range changes go
 * through setReportTypeFromRange, toggleCompareMenu and refreshConstraintDate, and compare changes
 * through refreshConstraintDate, before loadReportData reads the resulting fields.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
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

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragmentNew;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoBean;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.GetAccountDataPresenter;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoNewPresenter;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.viewpager.CommonFragmentAdapter;
import com.baidu.uilib.common.wight.viewpager.FullHeightViewPager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.callback.RegionView;

import app.display.DateDisplayUtils;

import app.presenter.ReportIndexPresent;

import app.presenter2.ReportAllPresenter;
import app.presenter2.ReportDevicePresenter;

import app.presenter3.RegionPromotionPresenter;

import app.batchedit.OverviewGuidePopup;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

import in.srain.cube.views.ptr.PtrDefaultHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The fragment passes itself as the callback to the drop-down menu, the region presenter, both
 * report presenters and the column presenter, so all their answers land in the overridden methods
 * below.
 */
public class FcOverviewTabFragment extends FcBaseTabFragment implements
        DropDownMenu.OnDropDownItemClickListener, RegionView, ReportAllPresenter.ReportAllCallback,
        ReportDevicePresenter.ReportDeviceCallback, NetCallBack<ReportIndexResponse> {

    /**
     * Width in dp of one page slot in the tool pager indicator; the indicator track width and the
     * marker offset are both whole multiples of it.
     */
    public static final int DEFAULT_TOOL_ICON_WIDTH_DP = 15;

    /**
     * Item indices in the date-range menu built by initDropDownMenu; index 0 (today) and index 5
     * (last month) have no named constant and appear as literals.
     */
    public static final int RANGE_YESTERDAY = 1;
    public static final int RANGE_LAST_7_DAYS = 2;
    public static final int RANGE_LAST_WEEK = 3;
    public static final int RANGE_THIS_MONTH = 4;

    /**
     * Item indices in the fourth drop-down (menu position 3): whole account or selected plans.
     */
    public static final int ACCOUNT_FILTER_ALL = 0;
    public static final int ACCOUNT_FILTER_PLAN = 1;
    public static final int DEVICE_FILTER_TOTAL = 2;
    public static final int DEVICE_FILTER_SPLIT = 3;
    /**
     * When the shared preference under AGENT_KEY_PREF holds this value, a balance click opens the
     * pay-without-permission screen instead of the recharge screen.
     */
    public static final String AGENT_ROLE_VALUE = "0";
    /**
     * Key for the plan id array sent to the plan selection screen and read back from its result
     * under request code 3.
     */
    public static final String SELECTED_PLANS_KEY = "selectedplans";
    public static final String AGENT_KEY_PREF = "agent_key";

    /**
     * 趋势图
     */
    public ChartReportFragmentNew chartFragment;
    /**
     * Holds four list menus whose positions 0 to 3 are date range, compare type, device filter and
     * account filter, in the order initDropDownMenu adds them.
     */
    @BindView(R.id.dropdown_menu)
    public DropDownMenu dropDownMenu;

    @BindView(8421)
    public TextView budgetNextFc;

    @BindView(8419)
    public TextView budgetCostFc;

    @BindView(R.id.budget_layout)
    public RelativeLayout budgetLayout;

    @BindView(R.id.budget_next_layout)
    public RelativeLayout nextBudgetLayout;

    /**
     * Created on first use in loadRegionData and reused afterwards.
     */
    public RegionPromotionPresenter regionPresenter;

    /**
     * The three account presenters are created lazily in requestAccountData on the first refresh
     * and reused by later refreshes.
     */
    public GetAccountInfoPresenter accountInfoPresenter;

    public GetAccountDataPresenter accountDataPresenter;

    public GetAccountInfoNewPresenter fcBalancePresenter;

    /**
     * Kept in fields so onDestroy can unregister the same receiver instances that
     * registerReceivers created.
     */
    public BroadcastReceiver toolsReceiver, budgetReceiver;

    public BroadcastReceiver nextBudgetReceiver;
    public static final String TAG = FcOverviewTabFragment.class.getSimpleName();

    public ArrayList<LocalAppInfo> localAppList;

    /**
     * deviceReportPresenter holds the ReportAllPresenter that loadReportData uses for the summary
     * view (deviceFilterIndex 0); allReportPresenter holds the ReportDevicePresenter used for the
     * per-device view.
     */
    public ReportAllPresenter deviceReportPresenter;
    public ReportDevicePresenter allReportPresenter;
    /**
     * Loads the report column configuration; its answer arrives in onReceivedData, which fills
     * reportIndex2.
     */
    public ReportIndexPresent userInfoPresenter;
    /**
     * Its customColumns are sent as the requested metrics; while it is still null, loadReportData
     * sends null metrics.
     */
    public ReportIndexBean reportIndex2;

    // 选中的tab的position，用于定位指示器
    public int selectedPageIndex;

    /**
     * Index into the date-range menu, 0 to 5; 0 (today) is the default when no extra supplies a
     * value.
     */
    public int rangeType = 0;
    /**
     * Null or empty means the whole account: loadReportData then sends opt type 2 and the account
     * user id, while a non-empty array sends opt type 3 and user id 0.
     */
    public long[] selectedPlanIds;
    /**
     * The display code treats 0 as "budget not set"; it is also sent to the budget screen in
     * updateBudget.
     */
    public double dayBudget;

    /**
     * displayNextBudget reads -1 as "not set", which is also the default the next-budget receiver
     * uses when the extra is missing.
     */
    public double nextDayBudget;

    /**
     * Metric the chart plots first; onReceivedData replaces it with the first custom column when
     * one exists.
     */
    public String selectedMetric = "cost";

    @BindView(R.id.view_pager)
    public FullHeightViewPager viewPager;

    @BindView(R.id.balance_layout)
    public RelativeLayout balanceLayout;

    @BindView(R.id.balanceLayoutnum)
    public TextView mBalanceNum;

    @BindView(R.id.arrow)
    public ImageView balanceArrow;

    @BindView(R.id.hot_img_selected)
    public FrameLayout selectedView;

    @BindView(R.id.hot_img_not_selected)
    public ImageView notSelectedView;

    @BindView(8422)
    public MPtrFrameLayout mPtrFrameLayout;

    @BindView(R.id.region_layout)
    public View regionLayout;

    @BindView(8880)
    public TextView regionView;

    @BindView(9802)
    public TextView toolTxt;

    @BindView(9798)
    public LinearLayout toolsLayout;

    @BindView(9801)
    public RelativeLayout toolsSelectedLayout;

    /**
     * setReportTypeFromRange also produces 3 to 6 for the multi-day ranges; the chart and label
     * helpers treat only 1 and 2 as single-day reports.
     */
    public int reportType = 2; // 1昨日及其同环比 2是今日及其同环比

    /**
     * Only requestAccountData raises it, but the report callbacks lower it as well; refreshData3
     * resets it and finishRefresh keeps it from going below zero.
     */
    public volatile int pendingRequestCount = 0; // 异步请求收到一个回调时就减1，减到0时说明所有异步请求全部完成

    /**
     * Guide popup, shown at most once per install through the flag stored by
     * OverviewGuidePopup.markGuideShown.
     */
    public OverviewGuidePopup fcDataHelper;
    /**
     * Set when the tab becomes visible; onAttach reads it to decide whether to show the guide
     * popup, then clears it.
     */
    public boolean shouldRefreshOnAttach = false;

    public int accountFilterIndex;
    public int deviceFilterIndex = 0; // 记录上次选的是分设备还是汇总
    /**
     * Selected item in the compare menu; onCreate and the compare menu click keep it equal to
     * isDateCompare ? 1 : 0.
     */
    public int compareTypeIndex = 0;
    public boolean isDateCompare = false; // true 是同比， false是环比
    /**
     * Filled by refreshConstraintDate and passed with every report request; null when the helper
     * returns no pair for the current report type.
     */
    public String constraintDate;

    /**
     * Read by updateRegionText: null shows "--", an empty list shows the follow-account text, a
     * single ALL_REGION entry shows the all-regions text, and anything else is resolved to names
     * by the region presenter.
     */
    public List<Integer> regionTargetIds;

    /**
     * The bundle becomes the fragment extra; onCreate reads the range and compare values from it
     * and applyIntentExtras reads it again each time the tab is shown.
     */
    public static FcOverviewTabFragment newInstance(Bundle bundle) {
        FcOverviewTabFragment fragment = new FcOverviewTabFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    /**
     * Takes the first element of the pair DataCenterUtils returns for the current reportType and
     * compare mode; a null pair leaves constraintDate null, which onInflateLayoutFinish uses to
     * hide the compare menu.
     */
    public final void refreshConstraintDate() {
        Pair<String, String> pair = DataCenterUtils.getConstraintDateByType(reportType, isDateCompare);
        if (pair != null) {
            constraintDate = pair.first;
        } else {
            constraintDate = null;
        }
    }

    /**
     * Runs from onInflateLayoutFinish after onCreate, so the initial selections come from
     * rangeType, compareTypeIndex, deviceFilterIndex and accountFilterIndex as onCreate set them
     * from the extras.
     */
    public final void initDropDownMenu() {
        List<Pair<String, Integer>> dateRangePair = new ArrayList<>();
        dateRangePair.add(new Pair<>("今日", 0));
        dateRangePair.add(new Pair<>("昨日", 1));
        dateRangePair.add(new Pair<>("最近7天", 2));
        dateRangePair.add(new Pair<>("上周", 3));
        dateRangePair.add(new Pair<>("本月", 4));
        dateRangePair.add(new Pair<>("上个月", 5));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateRangePair, rangeType));

        List<Pair<String, Integer>> compareTypePair = new ArrayList<>();
        compareTypePair.add(new Pair<>("环比", 0));
        compareTypePair.add(new Pair<>("同比", 1));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(compareTypePair, compareTypeIndex));

        List<Pair<String, Integer>> deviceFilterPair = new ArrayList<>();
        deviceFilterPair.add(new Pair<>("汇总", 0));
        deviceFilterPair.add(new Pair<>("分设备", 1));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(deviceFilterPair, deviceFilterIndex));

        List<Pair<String, Integer>> accountFilterPair = new ArrayList<>();
        accountFilterPair.add(new Pair<>("账户", 0));
        accountFilterPair.add(new Pair<>("计划", 1));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(accountFilterPair, accountFilterIndex));

        dropDownMenu.refreshBothGravity();
        dropDownMenu.setOnDropDownItemClickListener(this);

        // The presenters are built here with this fragment as callback; the column answer reaches
        // onReceivedData, which sets the metric and posts the first refresh. The numeric constant
        // is the same one getReportType returns.
        userInfoPresenter = new ReportIndexPresent(this);
        userInfoPresenter.loadColumnsWithCache(2208157L, true);
        deviceReportPresenter = new ReportAllPresenter(2208157L, 2, DataManager.getInstance().getUCID(), this);
        allReportPresenter = new ReportDevicePresenter(2208157L, 2, DataManager.getInstance().getUCID(), this);
    }

    /**
     * Wires the pull-to-refresh header and handler, then places the trend chart fragment into
     * data_container; commitAllowingStateLoss does not throw if the host state has already been
     * saved.
     */
    public final void initPtrAndChart() {
        toolTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        BlackTextPtrHeader header = new BlackTextPtrHeader(getActivity());
        mPtrFrameLayout.setPtrHeaderViewHandler(header);
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        mPtrFrameLayout.disableWhenHorizontalMove(true);
        Bundle args = new Bundle();
        args.putInt("product_code", 422);
        chartFragment = ChartReportFragmentNew.newInstance(args);

        getChildFragmentManager().beginTransaction().replace(R.id.data_container, chartFragment).commitAllowingStateLoss();

        // The balance arrow shows only when no target user name is set, which matches
        // updateBalance returning early whenever a target user name exists.
        balanceArrow.setVisibility(TextUtils.isEmpty(DataManager.getInstance().getTargetUserName()) ? View.VISIBLE : View.GONE);
    }

    /**
     * Hides the tools section when there are no visible apps; otherwise builds the pager. Also
     * runs whenever the app-info broadcast arrives.
     */
    public final synchronized void loadToolsData() {
        localAppList = FcListFilterUtils.getVisibleApps();
        if (localAppList == null || localAppList.size() == 0) {
            toolsLayout.setVisibility(View.GONE);
        } else {
            toolsLayout.setVisibility(View.VISIBLE);
            setupToolsPager();
        }

    }

    /**
     * Called by the pull-to-refresh container when a refresh starts; it skips the reload once the
     * fragment is destroyed, because the reload writes to its views.
     */
    public PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            refreshData3();
        }
    };


    /**
     * Answer to the column-configuration request, both at start-up and after onDataPropsUpdate.
     */
    @Override
    public void onReceivedData(ReportIndexResponse response) {
        hideWaitingDialog();
        // On an invalid response the waiting dialog is already hidden and no refresh is posted, so
        // the chart keeps its earlier data.
        if (response == null || !response.validForDataProps()) {
            return;
        }
        // The first custom column becomes the plotted metric; with no custom columns
        // selectedMetric keeps its earlier value.
        reportIndex2 = FeedFilterUtils.toReportIndexBean(response);

        if (reportIndex2 != null) {
            if (reportIndex2.customColumns != null && reportIndex2.customColumns.size() > 0) {
                selectedMetric = reportIndex2.customColumns.get(0);
            }
        }
        triggerRefresh();
    }

    /**
     * 概览页onHiddenChanged时调用，读取extra中的时间范围和同环比
     */
    public final void applyIntentExtras(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        if (dropDownMenu == null) {
            return;
        }
        boolean rangeChanged = false;
        // getInt returns 0 when the key is absent, so the compare check below treats a missing
        // range as today.
        int newRangeType = bundle.getInt("range_type");
        // Each key is removed after it is read, so later calls, which run every time the tab is
        // shown again, apply the same extra only once.
        if (bundle.containsKey("range_type")) {
            bundle.remove("range_type");
            if (newRangeType != rangeType) {
                rangeType = newRangeType;
                setReportTypeFromRange(rangeType);
                dropDownMenu.setDropDownListItemSelected(0, rangeType);
                toggleCompareMenu(rangeType);
                // A new range resets the device filter to summary and the account filter to the
                // whole account, and clears the selected plans and the plan subtitle.
                deviceFilterIndex = 0;
                dropDownMenu.setDropDownListItemSelected(2, 0);
                selectedPlanIds = null;
                dropDownMenu.updateDropDownListSubTitle(3, 1, "");
                accountFilterIndex = 0;
                dropDownMenu.setDropDownListItemSelected(3, 0);
                rangeChanged = true;
            }
        }

        // 环比 同比  从intent传递过来
        if (bundle.containsKey("date_compare_type_in_intent")) {
            // isDateCompare always takes the incoming value, while the menu and filters change
            // only when the incoming range is today or yesterday and the compare index actually
            // differs.
            isDateCompare = bundle.getBoolean("date_compare_type_in_intent", false);
            bundle.remove("date_compare_type_in_intent");
            int dateCompareIndex = isDateCompare ? 1 : 0;
            if ((newRangeType == 0 || newRangeType == RANGE_YESTERDAY) && (dateCompareIndex != compareTypeIndex)) {
                compareTypeIndex = dateCompareIndex;
                dropDownMenu.setDropDownListItemSelected(1, compareTypeIndex);
                deviceFilterIndex = 0;
                dropDownMenu.setDropDownListItemSelected(2, 0);
                selectedPlanIds = null;
                dropDownMenu.updateDropDownListSubTitle(3, 1, "");
                accountFilterIndex = 0;
                dropDownMenu.setDropDownListItemSelected(3, 0);
                rangeChanged = true;
            }
        }

        // The refresh is posted only when loaded is true; otherwise the updated fields are used by
        // the next refresh.
        if (mPtrFrameLayout != null && rangeChanged) {
            refreshConstraintDate();
            if (loaded) {
                mPtrFrameLayout.postRefreshAction();
            }
        }

    }

    // 刷新数据
    public void refreshData3() {
        pendingRequestCount = 0;
        requestAccountData();
        loadReportData();
    }

    /**
     * Skips the call when a refresh is already running, so overlapping triggers do not stack
     * requests; otherwise it posts a refresh on the container, whose handler was set to
     * refreshHandler in initPtrAndChart.
     */
    public final void triggerRefresh() {
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }

        mPtrFrameLayout.postRefreshAction();
    }

    /**
     * The presenters exist only after initDropDownMenu; until then the method just hides any
     * waiting dialog the caller showed and returns.
     */
    public final void loadReportData() {
        if (deviceReportPresenter == null || allReportPresenter == null) {
            hideWaitingDialog();
            return;
        }
        List<String> metrics = null;
        if (reportIndex2 != null) {
            metrics = reportIndex2.customColumns;
        }
        // Example: with plans {11, 12} selected, optType is 3 and the user id is 0; with none
        // selected, optType is 2 and the account user id is sent.
        int optType = !EmptyUtils.isEmpty(selectedPlanIds) ? 3 : 2;
        // Device filter 0 (summary) asks for one combined series; any other index asks for the
        // per-device split.
        if (deviceFilterIndex == 0) {
            deviceReportPresenter.requestCompareReport(reportType, metrics, optType,
                    EmptyUtils.isEmpty(selectedPlanIds) ? DataManager.getInstance().getUCID() : 0,
                    selectedPlanIds, true, constraintDate, isDateCompare);
        } else {
            allReportPresenter.requestCompareReport(reportType, metrics, optType,
                    EmptyUtils.isEmpty(selectedPlanIds) ? DataManager.getInstance().getUCID() : 0,
                    selectedPlanIds, constraintDate, isDateCompare);
        }
    }

    /**
     * Registers three local receivers: app infos reload the tool pages, a day-budget update
     * rewrites the budget text, and a next-day-budget update goes through displayNextBudget.
     */
    public final void registerReceivers() {
        toolsReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadToolsData();
            }
        };
        IntentFilter intentFilter = new IntentFilter("ACTION_RECEIVE_APP_INFOS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(toolsReceiver, intentFilter);

        budgetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 设置day budget 后刷新

                dayBudget = intent.getDoubleExtra("budget_value_extra", 0f);
                // A missing extra defaults to 0, so such a broadcast shows the not-set text.
                if (dayBudget == 0f) {
                    budgetCostFc.setText(getString(R.string.budget_center_not_set_value));
                } else {
                    budgetCostFc.setText(String.format(String.format(getStringSafely(R.string.budget_center_day_budget), dayBudget)));
                }
            }
        };
        intentFilter = new IntentFilter("key_intent_fc_budget_action");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(budgetReceiver, intentFilter);


        nextBudgetReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 设置明日预算后刷新
                nextDayBudget = intent.getDoubleExtra("key_day_next_budget", -1.0);
                displayNextBudget();
            }
        };
        intentFilter = new IntentFilter("key_intent_fc_next_budget_action");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(nextBudgetReceiver, intentFilter);
    }

    /**
     * Example: -1 shows the literal "未设置" (not set), 250.0 is formatted with the day-budget
     * template, and 0 or any other negative value shows the not-set string resource.
     */
    public final void displayNextBudget() {
        if (nextDayBudget == -1) {
            budgetNextFc.setText("未设置");
        } else if (nextDayBudget > 0f) {
            budgetNextFc.setText(String.format(Locale.getDefault(), getStringSafely(R.string.budget_center_day_budget), nextDayBudget));
        } else {
            budgetNextFc.setText(getString(R.string.budget_center_not_set_value));
        }
    }

    /**
     * Builds the tool pages from localAppList; an empty result hides both the pager and the
     * indicator row, otherwise the adapter and page listener are attached and the indicator is
     * sized to the page count.
     */
    public void setupToolsPager() {
        List pagerData = FcListFilterUtils.buildAppPages(localAppList);

        if (EmptyUtils.isEmpty(pagerData)) {
            toolsLayout.setVisibility(View.GONE);
            toolsSelectedLayout.setVisibility(View.GONE);
            return;
        }
        LogUtil.D(TAG, "setProductData count= " + pagerData.size());
        toolsSelectedLayout.setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.VISIBLE);
        CommonFragmentAdapter toolsAdapter = new CommonFragmentAdapter(getFragmentManager(), pagerData);
        viewPager.setAdapter(toolsAdapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        updateToolsSelectedLayout();
    }

    /**
     * Only page selection matters here: it stores the index and moves the indicator marker to that
     * page.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectedPageIndex = position;
            updateIndicator();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Maps a date menu index to the report type sent with requests: today 0 gives 2, yesterday 1
     * gives 1, and indices 2 to 5 give 3 to 6; any other value falls back to 2 (today).
     */
    public void setReportTypeFromRange(int rangeType) {
        switch (rangeType) {
            case 0: // 今日
                reportType = 2;
                break;
            case RANGE_YESTERDAY: // 昨日
                reportType = 1;
                break;
            case RANGE_LAST_7_DAYS: // 最近7天
                reportType = 3;
                break;
            case RANGE_LAST_WEEK: // 上周
                reportType = 4;
                break;
            case RANGE_THIS_MONTH: // 本月
                reportType = 5;
                break;
            case 5: // 上个月
                reportType = 6;
                break;
            default:
                reportType = 2;

        }
    }

    /**
     * On a per-device report failure the chart is redrawn with null data but the default columns
     * and per-device labels, so the previous figures do not stay on screen.
     */
    @Override
    public void onReportDeviceError() {
        hideWaitingDialog();
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setIsShowDevice(true);
        chartFragment.setDataAndRefreshMultipleTendencyChart(reportType, null, selectedMetric, getDeviceLegendLabels(), getDeviceXAxisLabels());
    }

    /**
     * Closes any open drop-down popup before the fragment stops.
     */
    @Override
    public void onStop() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    /**
     * Turns regionTargetIds into the region label; only the last case needs the presenter, whose
     * answer comes back through setAccountRegionName.
     */
    public final void updateRegionText() {
        if (regionTargetIds == null) {
            regionView.setText("--");
        } else if (regionTargetIds.size() == 0) {
            regionView.setText(getString(R.string.region_promotion_plan_useaccount));
        } else if (regionTargetIds.size() == 1 && regionTargetIds.get(0).equals(RegionPromotionView.ALL_REGION)) {
            regionView.setText(getString(R.string.region_promotion_all_region));
        } else {
            loadRegionData();
        }
    }

    /**
     * Child 1 of the menu is the compare item, shown only for today and yesterday; hiding it also
     * resets the mode to 环比 (period-over-period) so a hidden menu cannot leave 同比 in effect.
     */
    public final void toggleCompareMenu(int range) {
        if (range == 0 || range == RANGE_YESTERDAY) { // 0: 今日， 1：昨日
            if (dropDownMenu.getChildAt(1).getVisibility() != View.VISIBLE) {
                dropDownMenu.showDropDownListItem(1);
            }
        } else {
            if (dropDownMenu.getChildAt(1).getVisibility() == View.VISIBLE) {
                dropDownMenu.removeDropDownListItem(1);
                isDateCompare = false;
                compareTypeIndex = 0;
            }
        }
    }

    /**
     * This override only closes the popup; data reloads run through refreshData3.
     */
    @Override
    public void refreshData() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    /**
     * Opens the landscape data list with the last report data and the current filters, using the
     * same opt-type rule as loadReportData (3 with plans, 2 without); the last argument is true
     * for the summary view.
     */
    @OnClick(R.id.rl_data_show)
    public void btnDataShowH() {
        ReportNavigator.startDataListActivity(getActivity(),
                transferData,
                getReportType(),
                reportType,
                reportIndex2,
                EmptyUtils.isEmpty(selectedPlanIds) ? 2 : 3,
                DataManager.getInstance().getUCID(),
                selectedPlanIds, deviceFilterIndex == 0);
        Utils.statEvent2(getSaveContext(), "fc_概况_进入横屏");

    }

    /**
     * Opens the metric settings; a change comes back through onDataPropsUpdate, which reloads the
     * columns.
     */
    @OnClick(R.id.tv_data_show_setting)
    public void btnDataShowSetting() {
        openDataProps();
        Utils.statEvent2(getSaveContext(), "fc_概况_指标设置点击");

    }

    /**
     * Shows the indicator row only when more than 8 tools exist. Example: 17 apps give 17 / 8 = 2
     * plus 1 for the remainder, so 3 pages and a track 3 × 15 dp = 45 dp wide.
     */
    public final void updateToolsSelectedLayout() {
        if (localAppList == null || localAppList.size() <= 8) {
            toolsSelectedLayout.setVisibility(View.GONE);
        } else {
            toolsSelectedLayout.setVisibility(View.VISIBLE);
            int length = localAppList.size() / 8 + (localAppList.size() % 8 != 0 ? 1 : 0);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = length * ConstantFunctions.dp2px(getContext(), DEFAULT_TOOL_ICON_WIDTH_DP, false);
            layoutParams.height = notSelectedView.getLayoutParams().height;
            notSelectedView.setLayoutParams(layoutParams);
            updateIndicator();
        }
    }

    /**
     * Called once by each account and report callback; when the count reaches zero or below it is
     * clamped to 0 and the refresh header is closed, so a late callback only closes an already
     * finished refresh again.
     */
    public final void finishRefresh() {
        pendingRequestCount--;
        if (pendingRequestCount <= 0) {
            pendingRequestCount = 0;
            // Skips the header call once the host activity is destroyed.
            if (!isActivityDestroy()) {
                if (mPtrFrameLayout != null) {
                    mPtrFrameLayout.refreshCompleteDelay();
                }
            }
        }
    }

    /**
     * Rebuilds the marker view on each call: 15 dp wide, 3 dp tall, shifted by one slot per page.
     * Example: page 2 gets a left margin of 2 × 15 dp = 30 dp.
     */
    public final void updateIndicator() {
        selectedView.removeAllViews();
        ImageView indicatorImg = new ImageView(getContext());
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.width = ConstantFunctions.dp2px(getContext(), DEFAULT_TOOL_ICON_WIDTH_DP, false);
        params.height = ConstantFunctions.dp2px(getContext(), 3f, false);
        params.leftMargin = selectedPageIndex * ConstantFunctions.dp2px(getContext(), DEFAULT_TOOL_ICON_WIDTH_DP, false);
        indicatorImg.setLayoutParams(params);
        indicatorImg.setImageResource(R.drawable.tools_selected_shape);
        selectedView.addView(indicatorImg);
    }


    /**
     * Per-device answer. It stores the data for the landscape list, sets the summary tiles, and
     * builds the chart series in the order PC, mobile, then for single-day reports the PC and
     * mobile compare-date series.
     */
    @Override
    public void onReportDeviceSuccess(ReportDeviceTransferData data) {
        hideWaitingDialog();
        finishRefresh();
        if (chartFragment == null) return;
        transferData = data;
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        // Report types 2 (today) and 1 (yesterday) are the single-day cases that get compare
        // values and compare-date lines.
        boolean isSingleDay = reportType == 2 || reportType == 1;
        // Without any summary rows the tiles fall back to the default column items.
        if (data != null && data.sumData != null && data.sumData.getData() != null && data.sumData.getData().size() != 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(data.sumData, data.ratioData, isSingleDay, getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        }
        List<Map<String, CompareDataWithRatio>> list = new ArrayList<>();
        // Missing maps are replaced by empty maps and written back into data, so the chart always
        // gets the full series count and the stored transferData holds no null maps.
        if (data != null) {
            Map<String, CompareDataWithRatio> pcDeatailMap = data.pcDetailMap;
            if (pcDeatailMap == null) {
                pcDeatailMap = new HashMap<>();
            }
            data.pcDetailMap = pcDeatailMap;
            list.add(pcDeatailMap);

            Map<String, CompareDataWithRatio> mobileDetailMap = data.mobileDetailMap;
            if (mobileDetailMap == null) {
                mobileDetailMap = new HashMap<>();
            }
            data.mobileDetailMap = mobileDetailMap;
            list.add(mobileDetailMap);

            if (2 == reportType || 1 == reportType) {
                // 添加约束日期的折线
                Map<String, CompareDataWithRatio> constraintPcDetailMap = data.constraintPcDetailMap;
                if (constraintPcDetailMap == null) {
                    constraintPcDetailMap = new HashMap<>();
                }
                data.constraintPcDetailMap = constraintPcDetailMap;
                list.add(constraintPcDetailMap);
                Map<String, CompareDataWithRatio> constraintMobileDetailMap = data.constraintMobileDetailMap;
                if (constraintMobileDetailMap == null) {
                    constraintMobileDetailMap = new HashMap<>();
                }
                data.constraintMobileDetailMap = constraintMobileDetailMap;
                list.add(constraintMobileDetailMap);
            }
        }
        // The data is still kept in transferData when the chart fragment is not attached; only the
        // drawing is skipped.
        if (chartFragment.isAdded()) {
            chartFragment.setIsShowDevice(true);
            chartFragment.setDataAndRefreshMultipleTendencyChart(reportType, list, selectedMetric, getDeviceLegendLabels(), getDeviceXAxisLabels());
        }
    }

    /**
     * The per-device axis labels match the series order: four for single-day reports (two current,
     * two compare) and two, PC and mobile, otherwise. Example: today with isDateCompare true gives
     * 今日, 今日, 上周, 上周.
     */
    public final List<String> getDeviceXAxisLabels() {
        List<String> xLabels = new ArrayList<>();
        switch (reportType) {
            case 2:
                xLabels.add("今日");
                xLabels.add("今日");
                xLabels.add(isDateCompare ? "上周" : "昨日");
                xLabels.add(isDateCompare ? "上周" : "昨日");
                break;
            case 1:
                xLabels.add("昨日");
                xLabels.add("昨日");
                xLabels.add(isDateCompare ? "上周" : "前日");
                xLabels.add(isDateCompare ? "上周" : "前日");
                break;
            default:
                xLabels.add("计算机");
                xLabels.add("移动");
                break;
        }
        return xLabels;
    }

    /**
     * Region presenter callback with the account's region ids; it replaces the stored ids and
     * redraws the label.
     */
    @Override
    public void initRegionType(List<Integer> regionTypes) {
        this.regionTargetIds = regionTypes;
        updateRegionText();
    }

    /**
     * 获取预算、余额和明日预算
     */
    public final void requestAccountData() {
        if (accountInfoPresenter == null) {
            accountInfoPresenter = new GetAccountInfoPresenter(new NetCallBack<AccountInfoType>() {
                @Override
                public void onReceivedData(AccountInfoType data) {
                    // A callback arriving after the fragment is detached returns before
                    // finishRefresh and before touching any views.
                    if (!isAdded()) {
                        return;
                    }
                    finishRefresh();
                    if (data == null) return;
                    // The account info also carries the region targets, so each refresh
                    // re-resolves the region label.
                    regionTargetIds = data.getRegionTarget();
                    // 加载地域
                    loadRegionData();

                    Integer budgetType = data.getBudgetType();
                    Double budget = data.getBudget();
                    dayBudget = budget;

                    // Budget type 1 shows the amount and 0 shows the not-set text; any other value
                    // leaves the text unchanged.
                    if (budgetType != null) {
                        if (budgetType == 1) {
                            //展示日预算
                            budgetCostFc.setText(String.format(String.format(getStringSafely(R.string.budget_center_day_budget), budget)));
                        } else if (budgetType == 0) {
                            //未设置
                            budgetCostFc.setText(R.string.budget_center_not_set_value);
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    if (!isAdded()) {
                        return;
                    }
                    finishRefresh();
                    budgetCostFc.setText(R.string.no_data_str);
                }
            });
        }
        pendingRequestCount++;
        accountInfoPresenter.sendGetAccountInfo();

        if (fcBalancePresenter == null) {
            fcBalancePresenter = new GetAccountInfoNewPresenter(new NetCallBack<AccountInfoBean>() {
                @Override
                public void onReceivedData(AccountInfoBean data) {
                    if (!isAdded()) {
                        return;
                    }
                    finishRefresh();
                    // Balance is read from the first row's balanceSum entry; a missing list or row
                    // shows the no-data text.
                    if (data == null || data.data == null || data.data.isEmpty() || data.data.get(0) == null) {
                        mBalanceNum.setText(R.string.no_data_str);
                        return;
                    }
                    String _balance = FcListFilterUtils.getMapValueText(data.data.get(0), "balanceSum");
                    try {
                        double balance = Double.parseDouble(_balance);
                        // Negative balances show "--"; below 10000 the full money format is used,
                        // and from 10000 up the variant without trailing zeros. Example: 12345.6
                        // takes the third branch.
                        if (balance < 0) {
                            mBalanceNum.setText("--");
                        } else if (balance < 10000) {
                            mBalanceNum.setText("¥" + Utils.getMoneyNumber(balance));
                        } else {
                            mBalanceNum.setText("¥" + Utils.getMoneyNumberDelete00(balance));
                        }
                    } catch (Exception ex) {
                        mBalanceNum.setText(R.string.no_data_str);
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    if (!isAdded()) {
                        return;
                    }
                    finishRefresh();
                    mBalanceNum.setText(R.string.no_data_str);
                }
            });
        }
        pendingRequestCount++;
        fcBalancePresenter.sendGetFcBalance();


        if (accountDataPresenter == null) {
            accountDataPresenter = new GetAccountDataPresenter(new NetCallBack<AccountInfoType>() {
                @Override
                public void onReceivedData(AccountInfoType data) {
                    if (!isAdded()) {
                        return;
                    }
                    finishRefresh();
                    if (data == null) return;

                    // A null next-day budget keeps the previous field value but shows "未设置" (not
                    // set).
                    Double nextDayBudgetTemp = data.nextDayBudget;
                    if (nextDayBudgetTemp != null) {
                        nextDayBudget = nextDayBudgetTemp;
                    }
                    if (nextDayBudgetTemp != null) {
                        displayNextBudget();
                    } else {
                        budgetNextFc.setText("未设置");
                    }

                }

                @Override
                public void onReceivedDataFailed(long errorCode) {
                    if (!isAdded()) {
                        return;
                    }
                    finishRefresh();
                    budgetCostFc.setText(R.string.no_data_str);
                }
            });
        }
        pendingRequestCount++;
        accountDataPresenter.sendGetFcAllBudget();
    }

    /**
     * Legend labels for the summary chart: two for single-day reports (current and compare date)
     * and null for multi-day ranges.
     */
    public final List<String> getAllLegendLabels() {
        List<String> legendLabels = new ArrayList<>();
        switch (reportType) {
            case 2:
                legendLabels.add("今日");
                legendLabels.add(isDateCompare ? "上周" : "昨日");
                break;
            case 1:
                legendLabels.add("昨日");
                legendLabels.add(isDateCompare ? "上周" : "前日");
                break;
            default:
                return null;
        }
        return legendLabels;
    }

    /**
     * Legend labels for the per-device chart, in the same order as the series built in
     * onReportDeviceSuccess, for example 计算机今日 (computer today) then 移动今日 (mobile today).
     */
    public final List<String> getDeviceLegendLabels() {
        List<String> legendLabels = new ArrayList<>();
        switch (reportType) {
            case 2:
                legendLabels.add("计算机今日");
                legendLabels.add("移动今日");
                legendLabels.add(isDateCompare ? "计算机上周" : "计算机昨日");
                legendLabels.add(isDateCompare ? "移动上周" : "移动昨日");
                break;
            case 1:
                legendLabels.add("计算机昨日");
                legendLabels.add("移动昨日");
                legendLabels.add(isDateCompare ? "计算机上周" : "计算机前日");
                legendLabels.add(isDateCompare ? "移动上周" : "移动前日");
                break;
            default:
                legendLabels.add("计算机");
                legendLabels.add("移动");
                break;
        }
        return legendLabels;
    }


    /**
     * Request codes come from the screens this fragment opens: 1 day budget, 2 region, 3 plan
     * selection, 4 next-day budget. Results that are not RESULT_OK are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == 1 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle == null) return;
            // A missing key yields -1, and the display is then left as it was.
            dayBudget = bundle.getDouble("key_day_budget", -1);
            if (dayBudget == -1) {
                return;
            }
            /*日预算设置成功回来  显示日预算或未设置*/
            if (dayBudget == 0f) {
                budgetCostFc.setText(getString(R.string.budget_center_not_set_value));
            } else {
                budgetCostFc.setText(String.format(Locale.getDefault(), getStringSafely(R.string.budget_center_day_budget), dayBudget));
            }

        } else if (requestCode == 2 && data != null) {
            // The region screen returns the chosen ids, which are resolved to a label as in
            // updateRegionText.
            regionTargetIds = data.getIntegerArrayListExtra("region_promotion_value");
            updateRegionText();
        } else if (requestCode == 3) {
            if (data != null) {
                if (data.getExtras() == null) {
                    return;
                }
                // Only a non-empty plan selection switches the filter to plans, updates the
                // subtitle with the plan count and refreshes.
                selectedPlanIds = data.getLongArrayExtra(SELECTED_PLANS_KEY);
                if (EmptyUtils.notEmpty(selectedPlanIds)) {
                    accountFilterIndex = ACCOUNT_FILTER_PLAN;
                    String planLabel = getString(R.string.rankbid_strategy_keyword_sel_format, selectedPlanIds.length);
                    dropDownMenu.updateDropDownListSubTitle(3, ACCOUNT_FILTER_PLAN, planLabel);
                    triggerRefresh();
                }
            } else {
                // With no result data the menu is reselected to the stored account filter index,
                // so it does not stay on the plan item.
                dropDownMenu.setDropDownListItemSelected(3, accountFilterIndex);
            }
        } else if (requestCode == 4 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A missing key yields -1, which displayNextBudget shows as not set.
                nextDayBudget = bundle.getDouble("key_day_next_budget", -1);
                displayNextBudget();
            }
        }
    }

    /**
     * Shows the overview guide once, only after the tab has been made visible and only if it was
     * never shown before.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (shouldRefreshOnAttach && !OverviewGuidePopup.isGuideShown(getContext())) {
            if (fcDataHelper == null) {
                fcDataHelper = new OverviewGuidePopup(getActivity());
            }
            fcDataHelper.show();
            OverviewGuidePopup.markGuideShown(getContext());
            shouldRefreshOnAttach = false;
        }
    }

    /**
     * range_type is removed from the extra after it is read, so applyIntentExtras does not apply
     * it again; the compare key stays in the bundle.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //获取路由传过来的参数
        if (getExtra() != null) {
            rangeType = getExtra().getInt("range_type");
            isDateCompare = getExtra().getBoolean("date_compare_type_in_intent", false);
            compareTypeIndex = isDateCompare ? 1 : 0;
            getExtra().remove("range_type");
            setReportTypeFromRange(rangeType);
        }
        // Receivers are registered before any view exists; their handlers write to views bound
        // later in onInflateLayoutFinish.
        registerReceivers();
        Utils.statEvent2(getSaveContext(), "FC-NEW-进入概览页");
        refreshConstraintDate();
    }

    /**
     * Unregisters the three receivers registered in onCreate.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(toolsReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(budgetReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(nextBudgetReceiver);
    }

    /**
     * Dismisses the guide popup so it does not outlive the view it is attached to.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (fcDataHelper != null) {
            fcDataHelper.dismiss();
        }
    }

    /**
     * Handles a pick in the four menus; the range, device and compare branches ignore a pick of
     * the item already in effect, and all reload only the report, not the account figures.
     */
    @Override
    public void onDropDownItemClick(int position, DropDownMenu.ListItemData itemData) {
        if (itemData == null) return;
        if (position == 0) { // 时间范围
            if (itemData.index == rangeType) return;
            rangeType = itemData.index;
            setReportTypeFromRange(rangeType);
            // The compare menu is shown or hidden before the constraint date is recomputed,
            // because hiding it resets isDateCompare, which refreshConstraintDate reads.
            toggleCompareMenu(itemData.index);
            refreshConstraintDate();
            // 刷新图表
            showWaitingDialog();
            loadReportData();
            Utils.statEvent2(getContext(), getString(R.string.event_fc_overview_click_time_filter),
                    Utils.getSingleStatEventMap("actionTargetProps", DateDisplayUtils.getDateRangeLabel(itemData.index)));

        } else if (position == 2) { // 报表设备筛选：汇总 分设备
            if (itemData.index == deviceFilterIndex) {
                return;
            }
            deviceFilterIndex = itemData.index;
            // 加载图表
            showWaitingDialog();
            loadReportData();
            Utils.statEvent2(getActivity(), getString(R.string.event_fc_overview_click_device_filter));

        } else if (position == 3) { // 计划筛选
            // Picking the whole account again while it is already active still reloads the report.
            if (itemData.index == accountFilterIndex && accountFilterIndex == ACCOUNT_FILTER_ALL) {
                showWaitingDialog();
                loadReportData();
                return;
            }
            accountFilterIndex = itemData.index;
            if (accountFilterIndex == ACCOUNT_FILTER_ALL) {
                selectedPlanIds = null;
                dropDownMenu.updateDropDownListSubTitle(3, 1, "");
                showWaitingDialog();
                loadReportData();
                Utils.statEvent2(getActivity(), getString(R.string.event_fc_overview_click_account_filter), Utils.getSingleStatEventMap("actionTargetProps", "账户"));
            } else { //跳转到计划选择页
                // Opens the plan selection screen with the current plans, if any; its answer
                // arrives in onActivityResult under request code 3.
                Intent accountFilterIntent = new Intent();
                Bundle bundle = new Bundle();
                if (selectedPlanIds != null && selectedPlanIds.length != 0) {
                    bundle.putSerializable(SELECTED_PLANS_KEY, selectedPlanIds);
                }

                accountFilterIntent.putExtras(bundle);
                accountFilterIntent.setClassName(getActivity(), "com.baidu.datacenter.ui.activity.FCSelectPlanReportActivity");
                startActivityForResult(accountFilterIntent, 3);
                Utils.statEvent2(getActivity(), getString(R.string.event_fc_overview_click_account_filter), Utils.getSingleStatEventMap("actionTargetProps", "计划"));
            }
        } else if (position == 1) { // 环比同比选择
            if (itemData.index == compareTypeIndex) {
                return;
            }
            // The compare menu is visible only for today and yesterday, so reportType is 2 or 1
            // here; the event name uses the compare mode as it was before this click.
            Utils.statEvent2(getActivity(),
                    reportType == 2 ? (isDateCompare ? "FC_概况_点击今日_同比" : "FC_概况_点击今日_环比")
                            : (isDateCompare ? "FC_概况_点击昨日_同比" : "FC_概况_点击昨日_环比"));
            compareTypeIndex = itemData.index;
            isDateCompare = compareTypeIndex == 1;
            refreshConstraintDate();
            showWaitingDialog();
            loadReportData();
        }

    }

    /**
     * Logs request errors as JSON; a serialization failure is caught so logging cannot break the
     * callback.
     */
    @Override
    public void onError(int requestCode, ResHeader errorMsg) {
        try {
            LogUtil.D(TAG, "onError= " + JacksonUtil.obj2Str(errorMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each time the tab is shown, extras put into the fragment bundle are applied.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyIntentExtras(getExtra());
        }
    }

    /**
     * Views are bound first because every following step uses them; the menu, chart and tool pages
     * are then set up in that order.
     */
    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        ButterKnife.bind(this, rootView);
        initDropDownMenu();
        // A null constraint date hides the compare menu by passing a multi-day index to
        // toggleCompareMenu.
        if (constraintDate == null) {
            toggleCompareMenu(2); // 最近7天的时候 不显示 同比 环比
        }
        initPtrAndChart();
        loadToolsData();

    }

    /**
     * Failure path of the column-configuration callback: it hides the waiting dialog and counts
     * one finished request.
     */
    @Override
    public void onReceivedDataFailed(long status) {
        hideWaitingDialog();
        finishRefresh();
    }

    /**
     * Summary answer: the same steps as the per-device case, but with one combined series, plus a
     * compare-date series for single-day reports.
     */
    @Override
    public void onReportAllSuccess(ReportAllTransferData data) {
        hideWaitingDialog();
        finishRefresh();
        if (chartFragment == null) return;
        transferData = data;
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        boolean isSingleDay = reportType == 2 || reportType == 1;
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        if (data != null && data.sumData != null && data.sumData.getData() != null && data.sumData.getData().size() != 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(data.sumData, data.ratioData, isSingleDay, getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        }
        List<Map<String, CompareDataWithRatio>> list = new ArrayList<>();
        if (data != null) {
            Map<String, CompareDataWithRatio> porcessedData = data.detailMap;
            if (porcessedData == null) {
                porcessedData = new HashMap<>();
            }
            data.detailMap = porcessedData;
            list.add(porcessedData);

            // Today and yesterday add the compare-date line, giving two series that match the two
            // legend labels.
            if (2 == reportType || 1 == reportType) {
                // 添加约束日期的折线
                Map<String, CompareDataWithRatio> constraintDetailMap = data.constraintDetailMap;
                if (constraintDetailMap == null) {
                    constraintDetailMap = new HashMap<>();
                }
                data.constraintDetailMap = constraintDetailMap;
                list.add(constraintDetailMap);
            }
        }
        // The chart is switched to combined mode before it is given the summary series and labels.
        if (chartFragment.isAdded()) {
            chartFragment.setIsShowDevice(false);
            chartFragment.setDataAndRefreshMultipleTendencyChart(reportType, list, selectedMetric, getAllLegendLabels(), getAllXAxisLabels());
        }

    }

    /**
     * On a summary report failure the chart is redrawn with null data, default columns and summary
     * labels.
     */
    @Override
    public void onReportError() {
        hideWaitingDialog();
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setIsShowDevice(false);
        chartFragment.setDataAndRefreshMultipleTendencyChart(reportType, null, selectedMetric, getAllLegendLabels(), getAllXAxisLabels());
    }

    /**
     * Axis labels for the summary chart: current and compare date for single-day reports, and the
     * single label 数据 (data) otherwise.
     */
    public final List<String> getAllXAxisLabels() {
        List<String> xLabels = new ArrayList<>();
        switch (reportType) {
            case 2:
                xLabels.add("今日");
                xLabels.add(isDateCompare ? "上周" : "昨日");
                break;
            case 1:
                xLabels.add("昨日");
                xLabels.add(isDateCompare ? "上周" : "前日");
                break;
            default:
                xLabels.add("数据");
                break;
        }
        return xLabels;
    }

    /**
     * Logs successful generic responses as JSON, catching serialization errors.
     */
    @Override
    public void onSuccess(int requestCode, Object successMsg) {
        try {
            LogUtil.D(TAG, "onSuccess= " + JacksonUtil.obj2Str(successMsg));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The first time the tab becomes visible a full refresh is posted.
     */
    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        triggerRefresh();
    }

    /**
     * Hiding the tab closes any open popup; showing it arms the one-time guide in onAttach.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
        if (isVisibleToUser) {
            shouldRefreshOnAttach = true;
        }
    }

    /**
     * Sends a local broadcast asking for the data-compare hint; this fragment does not handle it.
     */
    @OnClick(R.id.balance_update)
    public void showDataBoardHiht() {
        Intent intent = new Intent("show_data_campare_hint_action");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * Both dialog helpers act only when the host activity is a BaseBaiduActivity; other hosts get
     * no dialog.
     */
    @Override
    public void hideWaitingDialog() {
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
        }
    }

    @Override
    public void showWaitingDialog() {
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).showWaitingDialog();
        }
    }

    /**
     * 点击余额
     */
    @OnClick(R.id.balance_layout)
    public void updateBalance() {
        //不是主账号不能点击余额去支付
        if (!TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            return;
        }

        // The agent flag picks between the pay-without-permission screen and the recharge screen,
        // which gets a source extra.
        if (AGENT_ROLE_VALUE.equals(Utils.getSharedPreferencesValue(getContext(), AGENT_KEY_PREF))) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
            startActivity(intent);
        } else {
            Intent intent = new Intent();
            intent.putExtra("payFromExtra", "melvilix");
            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
            startActivity(intent);
        }
        Utils.statEvent2(getContext(), getString(R.string.event_fc_overview_click_ye));
    }

    /**
     * 点击预算
     */
    @OnClick(R.id.budget_layout)
    public void updateBudget() {
        // Opens the day-budget screen with the current budget; the new value returns under request
        // code 1 or through the budget broadcast.
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.baidu.umbrella.ui.activity.FcBudgetDayActivity");
        intent.putExtra("key_day_budget", dayBudget);
        startActivityForResult(intent, 1);
        Utils.statEvent2(getContext(), getString(R.string.event_fc_overview_click_ys));

    }

    @OnClick(R.id.budget_next_layout)
    public void updateNextBudget() {
        // Opens the budget setting screen in next-day mode: the current next-day budget goes under
        // key_day_budget and the boolean flag under key_day_next_budget; the result returns under
        // request code 4.
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.baidu.umbrella.ui.activity.AccountBudgetSettingActivity");
        intent.putExtra("key_day_budget", nextDayBudget);
        intent.putExtra("key_day_next_budget", true);
        startActivityForResult(intent, 4);
        Utils.statEvent2(getContext(), getString(R.string.event_fc_overview_click_nys));
    }


    /**
     * 点击地域
     */
    @OnClick(R.id.region_layout)
    public void updateRegion() {
        // Opens the region screen in the mode marked by region_promotion_from = 1; the chosen ids
        // return under request code 2.
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.baidu.melvilix.mobile.ui.RegionPromotionView");
        intent.putExtra("region_promotion_from", 1);
        startActivityForResult(intent, 2);
        Utils.statEvent2(getContext(), getString(R.string.event_fc_overview_click_dy));
    }

    /**
     * Sends the current ids to the presenter, creating it on first use; the resolved label comes
     * back through setAccountRegionName.
     */
    public final void loadRegionData() {
        if (regionPresenter == null) {
            regionPresenter = new RegionPromotionPresenter(this);
        }
        // Not counted in pendingRequestCount: no region answer calls finishRefresh, so a count here
        // would keep the refresh header on screen.
        regionPresenter.updateRegionIds(regionTargetIds);
    }


    /**
     * Writes the region names resolved by the presenter to the label.
     */
    @Override
    public void setAccountRegionName(String regionLabel) {
        regionView.setText(regionLabel);
    }


    /**
     * These region view callbacks are left empty on this screen.
     */
    @Override
    public void setToastMessage(String msg) {
    }

    @Override
    public void setToastMessage(int resid) {
    }

    @Override
    public void finish() {
    }

    /**
     * Returns the application context held by DataManager rather than the host activity.
     */
    @Override
    public Context getApplicationContext() {
        return DataManager.getInstance().getContext();
    }

    /**
     * Fixed report id, the same constant used for the column and report presenters.
     */
    @Override
    public long getReportType() {
        return 2208157L;
    }

    @Override
    public void doLogout() {

    }

    /**
     * After the metric settings change, the columns are reloaded; onReceivedData then picks the
     * metric and refreshes.
     */
    @Override
    public void onDataPropsUpdate(ArrayList<String> updateFaildDataProps) {
        userInfoPresenter.loadColumnsWithCache(2208157L, true);
    }


    /**
     * Layout inflated by the base fragment before onInflateLayoutFinish runs.
     */
    @Override
    public int onLayoutResId() {
        return R.layout.fragment_fc_tab_overview;
    }

    /**
     * I/O failures are only logged; they do not call finishRefresh.
     */
    @Override
    public void onIOException(int requestCode, long errorMsg) {
        LogUtil.D(TAG, "onIOException= " + errorMsg);
    }

    @Override
    public void sessionFailure() {
    }

    /**
     * Both region-list callbacks re-send the stored region ids to the presenter so the label is
     * resolved again.
     */
    @Override
    public void initNewRegionList(List<RegionPromotionArea> firstRegion, List<List<RegionPromotionArea>> secRegion, List<List<List<RegionPromotionArea>>> thirdRegion, List<List<List<List<RegionPromotionArea>>>> forthRegion) {
        loadRegionData();
    }

    @Override
    public void initRegionList(List<RegionPromotionArea> firstRegion, List<List<RegionPromotionArea>> secRegion, List<List<List<RegionPromotionArea>>> thirdRegion) {
        loadRegionData();
    }


    /**
     * This overload does nothing; report results are handled by the transfer-data overload.
     */
    @Override
    public void onReportAllSuccess(ReportAllResponse data) {
    }

    /**
     * Always returns null.
     */
    @Override
    public String getStringInR(int idResId) {
        return null;
    }
}
