/*
 * Shows an account overview tab: a pull-to-refresh screen with the daily budget and balance, a
 * trend chart held in a child chart fragment, a date-range and compare-mode drop-down, and a paged
 * strip of app cards. onCreate turns the extras into rangeType, dateType and the compare state,
 * then computes dateRange. onInflateLayoutFinish binds views and builds the drop-down and
 * presenters, and the column configuration they load arrives in onReceivedData, which picks the
 * chart metric and posts a refresh. Each refresh runs loadReportData and loadAccountInfo, whose
 * callbacks fill the chart and text views and end the refresh. rangeType, dateType, isCompareMode,
 * compareType and dateRange are shared state, and any change to them must be followed by
 * updateDateConstraint before the report is reloaded.
 */
package com.baidu.feed.fragment;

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
import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.presenter.GetFeedAccountInfoPresenter;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.LocalAppInfo;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.viewpager.CommonFragmentAdapter;
import com.baidu.uilib.common.wight.viewpager.FullHeightViewPager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.presenter.ReportIndexPresent;
import app.display.DateDisplayUtils;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.batchedit.OverviewGuidePopupAlt;
import app.targeting.ReportNavigator;
import app.presenter2.ReportAllPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * 信息流概况Fragment
 */
public class FeedOverviewTabFragment extends FeedBaseTabFragment
        implements DropDownMenu.OnDropDownItemClickListener, ReportAllPresenter.ReportAllCallback,
        NetCallBack<ReportIndexResponse> {
    public static final int DEFAULT_DATE_TYPE = 1;

    /**
     * Indices of the first two items in the date menu; initDropDownMenu also reuses these two
     * values as the indices of the two compare-menu items.
     */
    public static final int RANGE_TODAY = 0;
    public static final int RANGE_YESTERDAY = 1;

    public static final String LOG_TAG = FeedOverviewTabFragment.class.getSimpleName();
    /**
     * Shared-preferences key read in updateBalance; when its stored value equals
     * DEFAULT_AGENT_VALUE, the balance tap opens the no-permission screen instead of recharge.
     */
    public static final String AGENT_KEY_NAME = "agent_key";
    public static final String DEFAULT_AGENT_VALUE = "0";
    /**
     * Width in dp of one page slot in the tools indicator: the track is page count times this, and
     * the selected bar is shifted by selectedPosition times this.
     */
    public static final int ITEM_WIDTH_DP = 15;


    /**
     * Guide popup created and shown from onAttach at most until the guide is marked shown;
     * dismissed in onDestroyView.
     */
    public OverviewGuidePopupAlt loadingHelper;

    /**
     * reportDataPresenter loads the column configuration and answers through onReceivedData;
     * reportPresenter fetches totals and detail and answers through the ReportAllCallback methods;
     * both are created in initDropDownMenu, while accountInfoPresenter is created lazily in
     * loadAccountInfo.
     */
    public ReportIndexPresent reportDataPresenter;
    public ReportAllPresenter reportPresenter;
    public GetFeedAccountInfoPresenter accountInfoPresenter;
    public ChartReportFragmentNew chartFragment;

    /**
     * Constraint date sent with every report request, recomputed by updateDateConstraint from
     * dateType and isCompareMode; null when no constraint pair is returned.
     */
    public String dateRange;

    /**
     * compareType is the selected compare-menu index (0 or 1) and isCompareMode mirrors
     * compareType == 1; rangeType is the selected date-menu index (0 to 5), initialRangeType the
     * one from extras used to preselect the menu, and dateType the report date code that
     * setDateTypeFromRange derives from rangeType, defaulting to 2 as for RANGE_TODAY.
     */
    public int compareType = 0;
    public int initialRangeType = 0;
    public int rangeType = 0;
    public boolean isCompareMode = false;
    /**
     * Current ViewPager page of the app strip; updated by pageChangeListener and used as the
     * indicator offset.
     */
    public int selectedPosition;
    public int dateType = 2;

    /**
     * Receiver for budget updates created in registerReceivers; appInfoRefreshReceiver reloads the
     * app strip.
     */
    public BroadcastReceiver refreshReceiver;
    private BroadcastReceiver appInfoRefreshReceiver;
    /**
     * App list from FeedFilterUtils.getCardGroupApps, replaced on every loadAppInfos call and read
     * by the tab and indicator setup.
     */
    public ArrayList<LocalAppInfo> appInfoList;

    /**
     * Daily budget set from the account callback or the budget broadcast and passed to the budget
     * setting screen; 0 means not set in the account callback.
     */
    public double dayBudget = 0.00;
    /**
     * Metric the trend chart draws; replaced by the first custom column whenever the column
     * configuration has one, otherwise stays "cost".
     */
    public String metricColumn = "cost";
    public AccountFeedType accountType;


    @BindView(R.id.balance_layout)
    public RelativeLayout balanceLayout;
    @BindView(R.id.balance_num)
    public TextView mBalanceNum;
    @BindView(R.id.balance_arrow)
    public ImageView balanceArrow;
    @BindView(R.id.budget_layout)
    public RelativeLayout budgetLayout;
    @BindView(R.id.budget_cost_feed)
    public TextView budgetCostFeed;

    @BindView(R.id.dropdown_menu)
    public DropDownMenu dropDownMenu;
    @BindView(R.id.tools_layout)
    public LinearLayout toolsLayout;
    @BindView(R.id.tools_view_pager)
    public FullHeightViewPager viewPager;
    @BindView(R.id.tools_not_selected)
    public ImageView notSelectedView;
    @BindView(R.id.tools_selected_layout)
    public RelativeLayout toolsSelectedLayout;
    @BindView(R.id.tools_selected)
    public FrameLayout selectedView;
    @BindView(R.id.tools_detail_txt)
    public TextView toolTxt;
    @BindView(R.id.overview_setting)
    public ImageView overviewReportSetting;
    @BindView(R.id.overview_switch_screen)
    public ImageView overviewReportSwitchScreen;
    @BindView(R.id.refresh_frame)
    public MPtrFrameLayout mPtrFrameLayout;

    /**
     * Runs on a pull gesture or after postRefreshAction; skipped once the fragment is destroyed so
     * no requests are sent whose callbacks would touch released views.
     */
    public PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            refreshAllData();
        }
    };


    /**
     * Set when the tab becomes visible in setUserVisibleHint and consumed in onAttach, where it
     * only decides whether the guide popup is shown.
     */
    public boolean pendingRefresh = false;

    /**
     * Stores the extras, which onCreate reads and applyArguments reads again each time the tab is
     * shown.
     */
    public static FeedOverviewTabFragment newInstance(Bundle extra) {
        FeedOverviewTabFragment fragment = new FeedOverviewTabFragment();
        fragment.setExtra(extra);
        return fragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_overview;
    }

    /**
     * Converts a valid response to reportIndexBean, takes its first custom column as the chart
     * metric, then requests a refresh so the report reloads with those columns; null or invalid
     * data is ignored and the previous columns stay in effect.
     */
    @Override
    public void onReceivedData(ReportIndexResponse data) {
        if (data != null && data.validForDataProps()) {
            reportIndexBean = FeedFilterUtils.toReportIndexBean(data);
            if (reportIndexBean != null &&
                    reportIndexBean.customColumns != null && reportIndexBean.customColumns.size() > 0) {
                metricColumn = reportIndexBean.customColumns.get(0);
            }
            requestRefresh();
        }
    }

    /**
     * Failure is ignored, so no refresh is triggered and data appears only after a manual pull.
     */
    @Override
    public void onReceivedDataFailed(long statusCode) {
    }

    /**
     * Applies one-shot extras when the tab is shown again; each key is removed after reading so it
     * takes effect once, and a reload happens only if something changed. Example: range_type 1 and
     * compare true with rangeType 0 and compareType 0 give rangeType 1, dateType 1, compareType 1
     * and isCompareMode true, then dateRange is recomputed and a refresh posted.
     */
    public final void applyArguments(Bundle extra) {
        if (extra == null) {
            return;
        }
        // 应用传入的时间维度与对比方式
        int range = extra.getInt("range_type", rangeType);
        // range defaults to the current rangeType, so without a range_type key the compare check
        // below uses the current range.
        boolean changed = false;
        if (extra.containsKey("range_type")) {
            extra.remove("range_type");
            if (range != rangeType) {
                rangeType = range;
                setDateTypeFromRange(range);
                dropDownMenu.setDropDownListItemSelected(0, rangeType);
                updateCompareItem(rangeType);
                changed = true;
            }
        }
        if (extra.containsKey("date_compare_type_in_intent")) {
            boolean compare = extra.getBoolean("date_compare_type_in_intent", false);
            extra.remove("date_compare_type_in_intent");
            // Maps the flag to a compare-menu index; compare is applied only for today or
            // yesterday, the only ranges where the compare menu is shown.
            int comp = compare ? 1 : 0;
            if ((range == RANGE_TODAY || range == RANGE_YESTERDAY) && comp != compareType) {
                compareType = comp;
                isCompareMode = compare;
                dropDownMenu.setDropDownListItemSelected(1, comp);
                changed = true;
            }
        }
        // dateRange must be recomputed before the refresh because loadReportData sends it; before
        // views are bound mPtrFrameLayout is null and no refresh is posted.
        if (mPtrFrameLayout != null && changed) {
            updateDateConstraint();
            mPtrFrameLayout.postRefreshAction();
        }
    }

    /**
     * Splits the app list into pages for the ViewPager; with no pages both the strip and its
     * indicator are hidden, otherwise a new adapter replaces the old one and the indicator is
     * redrawn.
     */
    public void setupProductTabs() {
        List list = FeedFilterUtils.splitAppPages(appInfoList);
        if (EmptyUtils.isEmpty(list)) {
            toolsLayout.setVisibility(View.GONE);
            toolsSelectedLayout.setVisibility(View.GONE);
            return;
        }
        LogUtil.D(LOG_TAG, "setProductData count= " + list.size());
        toolsSelectedLayout.setVisibility(View.VISIBLE);
        toolsLayout.setVisibility(View.VISIBLE);
        CommonFragmentAdapter adapter = new CommonFragmentAdapter(getChildFragmentManager(), list);
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(pageChangeListener);
        updateToolsIndicator();
    }

    /**
     * Keeps selectedPosition in step with the visible page and redraws the bar under it.
     */
    public ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            selectedPosition = position;
            drawSelectedIndicator();
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Shows the indicator only when there are more than 8 apps, counting pages as groups of 8
     * rounded up. Example: 17 apps give 17 / 8 = 2 plus 1 for the remainder, so 3 pages and a 45dp
     * track.
     */
    public final void updateToolsIndicator() {
        if (appInfoList != null && appInfoList.size() > 8) {
            toolsSelectedLayout.setVisibility(View.VISIBLE);
            int size = appInfoList.size() / 8;
            if (appInfoList.size() % 8 != 0) {
                size++;
            }
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.width = size * ConstantFunctions.dp2px(getContext(), ITEM_WIDTH_DP, false);
            // Keeps the track's existing height; only the width depends on the page count.
            layoutParams.height = notSelectedView.getLayoutParams().height;
            notSelectedView.setLayoutParams(layoutParams);
            drawSelectedIndicator();
            return;
        }
        toolsSelectedLayout.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the selected bar from scratch: the old bar is removed and a 15dp by 3dp image is
     * added at leftMargin 15dp times selectedPosition, so page 2 sits 30dp from the start.
     */
    public final void drawSelectedIndicator() {
        selectedView.removeAllViews();
        ImageView imageView = new ImageView(getContext());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.width = ConstantFunctions.dp2px(getContext(), ITEM_WIDTH_DP, false);
        layoutParams.height = ConstantFunctions.dp2px(getContext(), 3.0f, false);
        layoutParams.leftMargin = ConstantFunctions.dp2px(getContext(), ITEM_WIDTH_DP, false) * selectedPosition;
        imageView.setLayoutParams(layoutParams);
        imageView.setImageResource(R.drawable.tools_selected_shape);
        selectedView.addView(imageView);
    }

    /**
     * Same report type used for the column configuration, the report requests and the chart
     * data-type info.
     */
    @Override
    public long getReportType() {
        return ReportIndexRequest.FEED_OVERVIEW_REPORT_TYPE;
    }

    /**
     * Only closes an open drop-down popup; it does not reload any data.
     */
    @Override
    public void refreshData() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    /**
     * The passed column list is not used; the column configuration is reloaded from cache instead,
     * which ends in onReceivedData and a refresh.
     */
    @Override
    public void updateDataProps(ArrayList<String> columnFields) {
        reportDataPresenter.loadColumnsWithCache(ReportIndexRequest.FEED_OVERVIEW_REPORT_TYPE, true);
    }

    /**
     * Two independent requests; both callbacks call finishRefresh, so the refresh indicator ends
     * when either answers.
     */
    public void refreshAllData() {
        loadReportData();
        loadAccountInfo();
    }

    /**
     * Skips while a refresh is running so a second one is not stacked; postRefreshAction leads to
     * refreshHandler and refreshAllData.
     */
    public final void requestRefresh() {
        if (mPtrFrameLayout.isRefreshing()) {
            return;
        }
        mPtrFrameLayout.postRefreshAction();
    }

    /**
     * Creates the presenter on first use and reuses it for every later request.
     */
    public final void loadAccountInfo() {
        if (accountInfoPresenter == null) {
            // 预算中心初始化
            accountInfoPresenter = new GetFeedAccountInfoPresenter(new NetCallBack<AccountFeedType>() {
                @Override
                public void onReceivedData(AccountFeedType data) {
                    finishRefresh();
                    accountType = data;
                    if (data != null) {
                        dayBudget = data.getBudget();
                        // A zero budget is shown as the not-set text rather than a formatted
                        // amount.
                        if (dayBudget == 0) {
                            budgetCostFeed.setText(R.string.budget_center_not_set_value);
                        } else {
                            budgetCostFeed.setText(String.format(getStringSafely(R.string.budget_center_day_budget),
                                    dayBudget));
                        }

                        // Negative balance shows "--", below 10000 it is formatted with
                        // getMoneyNumber, and 10000 or more with getMoneyNumberDelete00, both with
                        // a currency sign.
                        double balance = data.getBalance();
                        if (balance < 0) {
                            mBalanceNum.setText("--");
                        } else if (balance < 10000) {
                            mBalanceNum.setText("¥" + Utils.getMoneyNumber(balance));
                        } else {
                            mBalanceNum.setText("¥" + Utils.getMoneyNumberDelete00(balance));
                        }
                    }
                }

                @Override
                public void onReceivedDataFailed(long statusCode) {
                    finishRefresh();
                    budgetCostFeed.setText(R.string.no_data_str);
                    mBalanceNum.setText(R.string.no_data_str);
                }
            });
        }
        accountInfoPresenter.sendGetFeedAccountInfo();
    }

    /**
     * Does nothing until initDropDownMenu has created the presenter; metrics stay null until the
     * column configuration has arrived.
     */
    public final void loadReportData() {
        if (reportPresenter != null) {
            List<String> metrics = null;
            if (reportIndexBean != null) {
                metrics = reportIndexBean.customColumns;
            }
            reportPresenter.requestCompareReportDefault(
                    dateType, metrics, true, dateRange, isCompareMode);
        }
    }

    /**
     * Builds the two legend labels for daily date types: dateType 2 gives today plus yesterday, or
     * last week in compare mode; dateType 1 gives yesterday plus the day before, or last week; any
     * other type returns null.
     */
    public final List<String> buildCompareLabels() {
        List<String> labels = new ArrayList<>();
        switch (dateType) {
            case 2:
                labels.add("今日");
                String str = "昨日";
                if (isCompareMode) {
                    str = "上周";
                }
                labels.add(str);
                break;
            case 1:
                labels.add("昨日");
                str = "前日";
                if (isCompareMode) {
                    str = "上周";
                }
                labels.add(str);
                break;
            default:
                labels = null;
                break;
        }
        return labels;
    }

    /**
     * Report and account callbacks may arrive after the activity is gone, so completion is skipped
     * then; otherwise the refresh header closes after its delay.
     */
    public final void finishRefresh() {
        if (!isActivityDestroy() && mPtrFrameLayout != null) {
            mPtrFrameLayout.refreshCompleteDelay();
        }
    }

    /**
     * Same labels as buildCompareLabels for daily types, but other date types get one generic
     * label instead of null.
     */
    public final List<String> buildDateLabels() {
        List<String> labels = new ArrayList<>();
        switch (dateType) {
            case 2:
                labels.add("今日");
                String str = "昨日";
                if (isCompareMode) {
                    str = "上周";
                }
                labels.add(str);
                break;
            case 1:
                labels.add("昨日");
                str = "前日";
                if (isCompareMode) {
                    str = "上周";
                }
                labels.add(str);
                break;
            default:
                labels.add("数据");
                break;
        }
        return labels;
    }

    /**
     * Left empty; loading is driven by the refresh handler instead.
     */
    @Override
    public void loadData() {
    }

    /**
     * Registers two local receivers: one updates the budget text from a broadcast, the other
     * reloads the app strip. It must run after views are bound because both handlers write to
     * views.
     */
    public final void registerReceivers() {
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent != null) {
                    // budget_type defaults to 1; 0 shows the not-set text, 1 shows the formatted
                    // amount, and any other value only updates dayBudget.
                    int budgetType = intent.getIntExtra("budget_type_extra", 1);
                    dayBudget = intent.getDoubleExtra("budget_value_extra", 0.0);
                    if (budgetType == 0) {
                        budgetCostFeed.setText(R.string.budget_center_not_set_value);
                    } else if (budgetType == 1) {
                        budgetCostFeed.setText(String.format(getString(R.string.budget_center_day_budget),
                                dayBudget));
                    }
                }
            }
        };
        IntentFilter filter = new IntentFilter("from.feed.report.action");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(refreshReceiver, filter);
        appInfoRefreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                loadAppInfos();
            }
        };
        IntentFilter appInfoFilter = new IntentFilter("ACTION_RECEIVE_APP_INFOS");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(appInfoRefreshReceiver, appInfoFilter);
    }

    /**
     * Shows the dialog only when the host is a BaseBaiduActivity; other hosts get no dialog.
     */
    public void showWaitingDialog() {
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).showWaitingDialog();
        }
    }

    public void hideWaitingDialog() {
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
        }
    }

    /**
     * Only the first value of the constraint pair is kept as dateRange.
     */
    public final void updateDateConstraint() {
        Pair<String, String> stringPair = DataCenterUtils.getConstraintDateByType(dateType, isCompareMode);
        if (stringPair != null) {
            dateRange = stringPair.first;
        } else {
            dateRange = null;
        }
    }

    /**
     * Builds menu 0 for date ranges and menu 1 for compare mode; date item indices match the cases
     * in setDateTypeFromRange. It also creates both presenters and starts the column load, which
     * leads to the first report refresh via onReceivedData.
     */
    public final void initDropDownMenu() {
        List<Pair<String, Integer>> dateItems = new ArrayList<>();
        dateItems.add(new Pair<>("今日", RANGE_TODAY));
        dateItems.add(new Pair<>("昨日", RANGE_YESTERDAY));
        dateItems.add(new Pair<>("最近7天", 2));
        dateItems.add(new Pair<>("上周", 3));
        dateItems.add(new Pair<>("本月", 4));
        dateItems.add(new Pair<>("上个月", 5));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateItems, initialRangeType));
        List<Pair<String, Integer>> compareItems = new ArrayList<>();
        compareItems.add(new Pair<>("环比", RANGE_TODAY));
        compareItems.add(new Pair<>("同比", RANGE_YESTERDAY));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(compareItems, compareType));
        dropDownMenu.refreshBothGravity();
        dropDownMenu.setOnDropDownItemClickListener(this);
        reportPresenter = new ReportAllPresenter(ReportIndexRequest.FEED_OVERVIEW_REPORT_TYPE, 2,
                DataManager.getInstance().getUCID(), this);
        reportDataPresenter = new ReportIndexPresent(this);
        reportDataPresenter.loadColumnsWithCache(ReportIndexRequest.FEED_OVERVIEW_REPORT_TYPE, true);
    }


    /**
     * Opens the metric settings screen and logs the tap.
     */
    @OnClick(R.id.overview_setting)
    public void jumpToReportSetting() {
        startCustomDataPropsActivity();
        Utils.statEvent2(getSaveContext(),
                "feed_概况_指标设置点击");
    }

    /**
     * Opens the full data list with the current report data, index configuration and dateType,
     * then logs the event.
     */
    @OnClick(R.id.overview_switch_screen)
    public void jumpToReportSwitchScreen() {
        ReportNavigator.startDataList(
                getActivity(),
                transferData,
                getReportType(),
                dateType,
                reportIndexBean,
                2,
                DataManager.getInstance().getUCID());
        Utils.statEvent2(getSaveContext(),
                "feed_概况_进入横屏");
    }


    /**
     * Installs the refresh header and handler and disables pulling during horizontal moves so the
     * app strip can swipe. It puts the chart fragment into data_container and shows the balance
     * arrow only when no target user name is set, matching updateBalance, which ignores taps in
     * that case.
     */
    public final void initViews() {
        toolTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getActivity()));
        mPtrFrameLayout.setPtrHandler(refreshHandler);
        mPtrFrameLayout.disableWhenHorizontalMove(true);

        Bundle args = new Bundle();
        args.putInt("product_code", 422);
        chartFragment = ChartReportFragmentNew.newInstance(args);
        getChildFragmentManager().beginTransaction().replace(R.id.data_container,
                chartFragment).commitAllowingStateLoss();

        String subId = DataManager.getInstance().getTargetUserName();
        balanceArrow.setVisibility(TextUtils.isEmpty(subId) ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Shows the guide only if the tab was made visible before attaching and the guide is not
        // yet marked shown, then marks it so it is not shown again.
        if (pendingRefresh && !OverviewGuidePopupAlt.isGuideShown(getContext())) {
            if (loadingHelper == null) {
                loadingHelper = new OverviewGuidePopupAlt(getActivity());
            }
            loadingHelper.show();
            OverviewGuidePopupAlt.markGuideShown(getContext());
            pendingRefresh = false;
        }
    }

    /**
     * A missing range_type reads as 0, which is RANGE_TODAY; the compare flag selects compare item
     * 1. range_type is removed so applyArguments will not reapply it, while the compare key stays.
     * Example: range_type 1 with compare true gives rangeType 1, dateType 1 and compareType 1.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getExtra() != null) {
            int range = getExtra().getInt("range_type");
            int date = RANGE_TODAY;
            initialRangeType = range;
            rangeType = initialRangeType;
            isCompareMode = getExtra().getBoolean("date_compare_type_in_intent", false);
            if (isCompareMode) {
                date = RANGE_YESTERDAY;
            }
            compareType = date;
            getExtra().remove("range_type");
            setDateTypeFromRange(initialRangeType);
        }

        Utils.statEvent2(getSaveContext(), "Feed-NEW-进入概览页");
        updateDateConstraint();
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater,
                                      ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before the menu is built, and the menu must exist before
        // updateCompareItem reads its child; receivers and app loading come last because they
        // write to views.
        ButterKnife.bind(this, rootView);
        initDropDownMenu();
        // With no constraint date, passing range 2 hides the compare menu and clears compare
        // state, as for the non-daily ranges.
        if (dateRange == null) {
            updateCompareItem(2);
        }
        initViews();
        registerReceivers();
        loadAppInfos();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(refreshReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(appInfoRefreshReceiver);
        if (loadingHelper != null) {
            loadingHelper.dismiss();
        }
    }

    /**
     * Fills the chart from report data: with no sum data the chart gets placeholder columns,
     * otherwise compare items that use ratio data. Details hold the current-period map and, for
     * daily types only, the constraint map, with null maps replaced by empty ones; the trend chart
     * is redrawn only if the chart fragment is added.
     */
    @Override
    public void onReportAllSuccess(ReportAllTransferData data) {
        finishRefresh();
        hideWaitingDialog();
        if (chartFragment != null && data != null) {
            transferData = data;
            boolean isDailyType = dateType == 2 || dateType == 1;
            chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
            if (data.sumData == null || data.sumData.getData() == null || data.sumData.getData().size() == 0) {
                chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
            } else {
                chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(
                        data.sumData, data.ratioData, isDailyType, getReportType()));
            }
            List<Map<String, CompareDataWithRatio>> details = new ArrayList<>();
            if (data.detailMap == null) {
                data.detailMap = new HashMap<>();
            }
            details.add(data.detailMap);
            if (dateType == 2 || dateType == 1) {
                if (data.constraintDetailMap == null) {
                    data.constraintDetailMap = new HashMap<>();
                }
                details.add(data.constraintDetailMap);
            }
            if (chartFragment.isAdded()) {
                chartFragment.setIsShowDevice(false);
                chartFragment.setDataAndRefreshMultipleTendencyChart(dateType, details, metricColumn,
                        buildCompareLabels(), buildDateLabels());
            }
        }
    }

    /**
     * On error the chart shows placeholder columns and a trend chart with no detail data, and the
     * refresh and dialog are closed.
     */
    @Override
    public void onReportError() {
        finishRefresh();
        hideWaitingDialog();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshMultipleTendencyChart(dateType, null, metricColumn,
                buildCompareLabels(), buildDateLabels());
    }

    /**
     * Closes any open popup before the fragment stops.
     */
    @Override
    public void onStop() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    /**
     * A hidden tab closes its popup; a visible one sets pendingRefresh so onAttach can show the
     * guide.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && dropDownMenu != null) {
            // 还原为关闭
            dropDownMenu.dismissCurrentPopupWindow();
        }
        if (isVisibleToUser) {
            pendingRefresh = true;
        }
    }


    /**
     * When the tab is shown again, extras placed by the host while it was hidden are applied.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            applyArguments(getExtra());
        }
    }


    /**
     * Sends a local broadcast asking another receiver to show the compare hint.
     */
    @OnClick(R.id.compare_hint)
    public void showDataBoardHiht() {
        Intent intent = new Intent("show_data_campare_hint_action");
        LocalBroadcastManager.getInstance(getContext()).sendBroadcast(intent);
    }

    /**
     * 点击推广余额入口
     */
    @OnClick(R.id.balance_layout)
    public void updateBalance() {
        // Taps are ignored when a target user name is set; otherwise the agent preference chooses
        // between the no-permission screen and the recharge screen, and two stat events are
        // logged.
        String subId = DataManager.getInstance().getTargetUserName();
        if (!TextUtils.isEmpty(subId)) {
            return;
        }

        Utils.statEvent2(getContext(), "信息流推广-概况页点击推广余额");

        // 代理商无权限充值提现
        String agencyAuthValue = Utils.getSharedPreferencesValue(getContext(), AGENT_KEY_NAME);
        if (DEFAULT_AGENT_VALUE.equals(agencyAuthValue)) {
            Intent intent = new Intent();
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
            startActivity(intent);
        } else {
            // 充值提现操作
            Intent intent = new Intent();
            intent.putExtra("payFromExtra", "melvilix");
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
            startActivity(intent);
        }
        Utils.statEvent(getContext(), getString(R.string.feed_account_charge));
    }

    /**
     * 日预算直接进入编辑
     */
    @OnClick(R.id.budget_layout)
    public void updateBudget() {
        // Opens budget setting with the current dayBudget, using request code 1.
        Intent intent = new Intent();
        intent.setClassName(getActivity(), "com.baidu.umbrella.ui.activity.AccountBudgetSettingActivity");
        intent.putExtra("key_product_type", false);
        intent.putExtra("key_day_budget", dayBudget);
        startActivityForResult(intent, 1);
        Utils.statEvent2(getContext(), "信息流推广-概况页点击预算");
    }


    /**
     * Synchronized because it runs both from onInflateLayoutFinish and from the app-info
     * broadcast; an empty list hides the strip and returns before the tabs are rebuilt.
     */
    public final synchronized void loadAppInfos() {
        appInfoList = FeedFilterUtils.getCardGroupApps();
        if (appInfoList == null || appInfoList.size() == 0) {
            toolsLayout.setVisibility(View.GONE);
            return;
        }
        toolsLayout.setVisibility(View.VISIBLE);
        setupProductTabs();
    }


    /**
     * Results arrive through the ReportAllTransferData overload; this overload does nothing.
     */
    @Override
    public void onReportAllSuccess(ReportAllResponse response) {

    }

    @Override
    public void onDropDownItemClick(int position, DropDownMenu.ListItemData data) {
        // Menu 0 is date range and menu 1 is compare mode; clicking the already selected item
        // returns without reloading. A date change updates dateType and compare-menu visibility, a
        // compare change flips isCompareMode, then dateRange is recomputed and only the report is
        // reloaded, not account info.
        if (position == 0) {
            if (data == null) {
                return;
            }
            if (data.index != rangeType) {
                rangeType = data.index;
                setDateTypeFromRange(rangeType);
                updateCompareItem(data.index);
                Map<String, String> statMap = Utils.getSingleStatEventMap(
                        "actionTargetProps",
                        DateDisplayUtils.getDateRangeLabel(data.index)
                );
                Utils.statEvent2(getContext(), "信息流推广-概况页切换时间", statMap);
            } else {
                return;
            }
        } else if (position == 1) {
            if (data == null || data.index == compareType) {
                return;
            }
            // The event name is chosen from the compare state before it switches; every dateType
            // other than 2 logs the yesterday names.
            boolean isToday = dateType == 2;
            String eventName;
            if (isToday) {
                if (isCompareMode) {
                    eventName = "feed_概况_点击今日_同比";
                } else {
                    eventName = "feed_概况_点击今日_环比";
                }
            } else {
                if (isCompareMode) {
                    eventName = "feed_概况_点击昨日_同比";
                } else {
                    eventName = "feed_概况_点击昨日_环比";
                }
            }
            Utils.statEvent2(getActivity(), eventName);
            compareType = data.index;
            isCompareMode = compareType == 1;
        }
        updateDateConstraint();
        showWaitingDialog();
        loadReportData();
    }

    /**
     * Today and yesterday show the compare menu; any other range removes it and resets compare
     * state so later requests carry no compare mode. Example: range 0 in compare mode, then range
     * 2, gives compareType 0; back to range 0 shows the menu again with compare off.
     */
    public final void updateCompareItem(int rangeType) {
        if (rangeType == RANGE_TODAY || rangeType == RANGE_YESTERDAY) {
            if (dropDownMenu.getChildAt(1).getVisibility() != View.VISIBLE) {
                dropDownMenu.showDropDownListItem(1);
            }
        } else if (dropDownMenu.getChildAt(1).getVisibility() == View.VISIBLE) {
            dropDownMenu.removeDropDownListItem(1);
            isCompareMode = false;
            compareType = 0;
        }
    }

    /**
     * Maps date-menu index to report date code: 0 to 2, 1 to 1, 2 to 3, 3 to 4, 4 to 5, 5 to 6;
     * any other index falls back to 2.
     */
    public void setDateTypeFromRange(int rangeType) {
        switch (rangeType) {
            case RANGE_TODAY:
                dateType = 2;
                break;
            case RANGE_YESTERDAY:
                dateType = 1;
                break;
            case 2:
                dateType = 3;
                break;
            case 3:
                dateType = 4;
                break;
            case 4:
                dateType = 5;
                break;
            case 5:
                dateType = 6;
                break;
            default:
                dateType = 2;
                break;
        }
    }
}
