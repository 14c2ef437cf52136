/*
 * Shows one plan's details and lets the user edit them, using the plan id passed in the launching
 * intent. onCreate builds the list request, binds the views and then creates the loaders. Column
 * loading then starts the first pull refresh. Each refresh sends plan info, negative word, child
 * count and report requests, and their callbacks fill the views. planInfo stays null until a
 * plan-list response arrives, so clicks and the switch check it first. Editor screens started for
 * a result patch planInfo, and onActivityResult rebinds it. The pause switch goes through the
 * campaign presenter, which syncs the shared plan list on success.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.RequiresApi;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.PopupWindowUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.unit.bean.ContainNumResponse;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.feed.unit.bean.ReportDeviceTransferData;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.bean.FcPlanUpdateBidRequest;
import com.baidu.melvilix.bean.FcPlanUpdateOcpcBidRequest;
import com.baidu.melvilix.bean.FcUpdateBidBaseRequest;
import com.baidu.melvilix.mobile.ui.NegativeWordActivity;
import com.baidu.melvilix.mobile.ui.PlanBudgetSettingView;
import com.baidu.melvilix.mobile.ui.RegionPromotionView;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.callback.TextResultView;

import app.presenter.ReportIndexPresent;

import app.presenter2.ReportAllPresenter;
import app.presenter2.ReportDevicePresenter;

import app.presenter3.CampaignPlanPresenter;
import app.presenter3.PlanListPresenter;
import app.presenter3.PlanListQuery;
import app.presenter3.RegionPromotionPresenter;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

import feed2.ContainNumPresenter;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrHandler;

/**
 * Screen for a single plan. It implements the callback interfaces of every loader it creates, so
 * results for the plan list, pause switch, summary report, device report and region text all come
 * back to this activity on its own methods. The plan-info and negative-word loaders instead use
 * anonymous callbacks built in initPlanFromIntent.
 */
public class FcPlanDetailActivity extends BaseFcFeedDetailActivity implements View.OnClickListener, SwitchButtonNew.OnCheckedChangeListener,
                                                                             DropDownMenu.OnDropDownItemClickListener, PlanListPresenter.PlanListCallback,
                                                                             NetCallBack<FcPlanListResponse>,
                                                                             CampaignPlanPresenter.CampaignPlanListener,
                                                                             ReportAllPresenter.ReportAllCallback,
                                                                             ReportDevicePresenter.ReportDeviceCallback,
                                                                              TextResultView{
    /**
     * Intent extra holding the starting date filter index (0 to 5), read in initView before the
     * date menu is built.
     */
    public static final String EXTRA_PLAN_TIME_INDEX = "key_plan_time_index";
    /**
     * Result extras set in onReceivedData after a switch update, so the caller gets the plan's new
     * pause flag and status.
     */
    public static final String EXTRA_PLAN_PAUSE_STATUS = "key_plan_pause_status";
    public static final String EXTRA_PLAN_STATUS = "key_plan_status";
    public static final String EXTRA_PLAN_OCPC_BID_TYPE = "key_plan_ocpc_bid_type";

    /**
     * Request codes for startActivityForResult; onActivityResult branches on them to decide which
     * planInfo fields to overwrite from the returned intent.
     */
    public static final int REQUEST_BUDGET_SETTING = 1000;
    public static final int REQUEST_PLAN_SCHEDULE = 1001;
    public static final int REQUEST_REGION_PROMOTION = 2;
    public static final int REPORT_TYPE_CODE = 4;
    public static final int REQUEST_NEGATIVE_WORD = 5;
    public static final int REQUEST_BID = 6;

    /**
     * Values of the second dropdown menu; requestReport sends summary requests for
     * DIMENSION_SUMMARY and device requests for any other value.
     */
    public static final int DIMENSION_SUMMARY = 0;   //汇总
    public static final int DIMENSION_DEVICE = 1;    //分设备

    public View budgetContainer;

    public View timeContainer;

    public View promotionRegionContainer;

    public View noKeywordContainer;

    public View unitContainer;

    public View keywordContainer;

    public View ideaContainer;

    /**
     * Shown only when the bound plan has semiManaged == 1; tapping it opens the region hint popup.
     */
    public View hintRegion;

    public View businessNameContainer;

    public View businessCategoryContainer;

    /**
     * Visible only when bindPlanInfo finds the plan's bid type has an editable bid.
     */
    public View planBidContainer;

    public View planDeviceContainer;

    public DropDownMenu dropDownMenu;

    public TextView overview;

    public TextView planTitle;

    public SwitchButtonNew switchButton;

    public TextView marketingTarget;

    public TextView planType;

    public TextView sharedBudget;

    public TextView planStatus;

    public TextView budget;

    public TextView promotionDate;

    public TextView region;

    public TextView noKeyword;

    public TextView unit;

    public TextView businessCategory;

    public TextView businessName;

    public TextView planMode;

    public TextView keyword;

    public TextView idea;

    //底部——推广设置
    public View planSettingBottomContainer;

    public View bidTypeContainer;

    public TextView bidType;

    public TextView planBid;

    public TextView planDevice;

    public MPtrFrameLayout refreshLayout;

    /**
     * Report date type derived from planTimeIndex by mapTimeIndexToReportType; the default 2
     * matches the default index 0, since index 0 maps to 2.
     */
    public int reportDateType = 2;
    public int planTimeIndex = 0;

    /**
     * Read from the "fc_plan_id" extra (0 if absent); used as the planId field filter, for
     * negative words, counts and both report loaders.
     */
    public long planId;
    public int dimensionIndex = 0;

    /**
     * Pause flag from the intent, used to reset the switch when no planInfo has loaded yet.
     */
    public boolean planPaused = true;

    /**
     * Latest plan data; null until the first plan-list response, which is why onClick,
     * onCheckedChanged and onActivityResult check it.
     */
    public FcPlanInfo planInfo;
    /**
     * Copied from planInfo in bindPlanInfo; read by updateRegionText and handed to the region
     * editor as its starting selection.
     */
    public List<Integer> regionTarget;

    public boolean useProjectRegion;

    public ChartReportFragment chartFragment;

    public RegionPromotionPresenter regionPromotionHelper;
    /**
     * Created on the first hint tap and reused afterwards; onClick dismisses it at the start of
     * every click.
     */
    public PopupWindow hintPopup;

    /**
     * Plain plus exact negative word totals, recomputed by updateNegativeWordCount.
     */
    public int negativeWordCount = 0;
    public PlanListQuery planListLoader;
    public PlanListPresenter negativeWordLoader;
    public ReportAllPresenter summaryReportLoader;
    public ReportDevicePresenter deviceReportLoader;
    public ContainNumPresenter countLoader;
    public FcListRequestV2 planListRequest;

    /**
     * Filled by the negative-word loader and by the negative-word editor result; cast to ArrayList
     * when passed back to the editor.
     */
    public List<String> negativeWords;
    public List<String> exactNegativeWords;

    /**
     * Static helpers that take the activity as an argument; the anonymous callbacks in
     * initPlanFromIntent reach this activity's fields and methods through them.
     */
    public static void setUnitCount(FcPlanDetailActivity activity, int count) {
        activity.updateUnitCount(count);
    }

    public static FcListRequestV2 getPlanListRequest(FcPlanDetailActivity activity) {
        return activity.planListRequest;
    }

    /**
     * Sets the chart metric and returns it; the next report request draws the trend chart with it.
     */
    public static String setReportMetric(FcPlanDetailActivity activity, String metric) {
        activity.reportMetric = metric;
        return metric;
    }

    public static void reloadReportData(FcPlanDetailActivity activity) {
        activity.requestReport();
    }

    public static PlanListPresenter getNegativeWordLoader(FcPlanDetailActivity activity) {
        return activity.negativeWordLoader;
    }

    public static void setKeywordCount(FcPlanDetailActivity activity, int count) {
        activity.updateKeywordCount(count);
    }

    public static void setIdeaCount(FcPlanDetailActivity activity, int count) {
        activity.updateIdeaCount(count);
    }

    public static PlanListQuery getPlanListLoader(FcPlanDetailActivity activity) {
        return activity.planListLoader;
    }

    public static void setNegativeWordCount(FcPlanDetailActivity activity, int accountSize, int ideaSize) {
        activity.updateNegativeWordCount(accountSize, ideaSize);
    }

    public static long getPlanId(FcPlanDetailActivity activity) {
        return activity.planId;
    }

    public static MPtrFrameLayout getRefreshLayout(FcPlanDetailActivity activity) {
        return activity.refreshLayout;
    }

    /**
     * Goes through refreshAction, so no second refresh starts while one is running.
     */
    public static void triggerRefresh(FcPlanDetailActivity activity) {
        activity.refreshAction();
    }

    public static FcPlanInfo getPlanInfo(FcPlanDetailActivity activity) {
        return activity.planInfo;
    }

    public static FcPlanInfo setPlanInfo(FcPlanDetailActivity activity, FcPlanInfo planInfo) {
        activity.planInfo = planInfo;
        return planInfo;
    }

    public static List<String> setNegativeWords(FcPlanDetailActivity activity, List<String> words) {
        activity.negativeWords = words;
        return words;
    }

    public static List<String> setExactNegativeWords(FcPlanDetailActivity activity, List<String> words) {
        activity.exactNegativeWords = words;
        return words;
    }

    public static void refreshPlanInfo(FcPlanDetailActivity activity, FcPlanInfo planInfo) {
        activity.bindPlanInfo(planInfo);
    }

    public static ReportIndexBean getReportIndexBean(FcPlanDetailActivity activity) {
        return activity.reportIndexBean;
    }

    public static ReportIndexBean setReportIndexBean(FcPlanDetailActivity activity, ReportIndexBean bean) {
        activity.reportIndexBean = bean;
        return bean;
    }

    public static ContainNumPresenter getCountLoader(FcPlanDetailActivity activity) {
        return activity.countLoader;
    }

    /**
     * Custom column set from the column loader; null until a valid response arrives. requestReport
     * then sends null metrics, and the plan list load gets true as its second argument.
     */
    public ReportIndexBean reportIndexBean;
    public ReportIndexPresent reportIndexLoader;
    /**
     * Metric drawn in the trend chart; replaced by the first custom column once columns load.
     */
    public String reportMetric = "cost";

    @Override
    public int getContentResId() {
        return R.layout.activity_fc_plan_detail;
    }

    @Override
    public String getTitleString() {
        return "推广计划详情";
    }

    /**
     * 初始化请求参数
     */
    public final void initPlanListRequest() {
        // Built once here; buildPlanListFilters resets the paging, date range and field filters on
        // it before every refresh load. The list is scoped by the id from DataManager, while the
        // planId field filter narrows it to this plan.
        planListRequest = new FcListRequestV2();
        planListRequest.materialsFieldList = FcListRequestV2.planFieldDetailList;
        planListRequest.idType = 2;
        planListRequest.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
    }

    /**
     * Must run before initPlanFromIntent, which writes to planTitle, planStatus and switchButton.
     */
    public final void initView() {
        businessNameContainer = findViewById(R.id.business_name_container);
        businessCategoryContainer = findViewById(R.id.business_category_container);
        businessCategory = (TextView) findViewById(R.id.business_category);
        businessName = (TextView) findViewById(R.id.business_name);
        planMode = (TextView) findViewById(R.id.plan_mode);
        hintRegion = findViewById(R.id.hint_region);
        hintRegion.setVisibility(View.GONE);
        hintRegion.setOnClickListener(this);
        findViewById(R.id.region_txt).setOnClickListener(this);

        refreshLayout = (MPtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        refreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getApplicationContext()));
        // Every pull refresh fans out to the plan info, negative word, count and report requests
        // in parallel. Loaders left null (no intent) are skipped. Each of the plan-list,
        // negative-word and count loads runs only if its loader exists.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (planListLoader != null) {
                    buildPlanListFilters();
                    // The second argument is true while no custom columns have loaded.
                    planListLoader.load(planListRequest, reportIndexBean == null);
                }
                if (negativeWordLoader != null) {
                    negativeWordLoader.refresh(FcListRequest.createPlanNegativeRequest(planId));
                }
                if (countLoader != null) {
                    countLoader.requestCount(planId, 4);
                }
                reloadReportData(FcPlanDetailActivity.this);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }
        });
        // Horizontal moves do not start a pull, so sideways swipes inside the page content don't
        // trigger refreshes.
        refreshLayout.disableWhenHorizontalMove(true);

        planTitle = (TextView) findViewById(R.id.plan_title);
        switchButton = (SwitchButtonNew) findViewById(R.id.switch_button);
        switchButton.setOnCheckedChangeListener(this);

        planStatus = (TextView) findViewById(R.id.plan_status);
        marketingTarget = (TextView) findViewById(R.id.plan_object);
        planType = (TextView) findViewById(R.id.plan_type);
        overview = (TextView) findViewById(R.id.overview);
        overview.setOnClickListener(this);

        // Stays hidden until bindPlanInfo gets a non-empty marketing target text.
        marketingTarget.setVisibility(View.GONE);
        dropDownMenu = (DropDownMenu) findViewById(R.id.dropdown_menu);
        // The Integer in each pair is the planTimeIndex that selection sets;
        // mapTimeIndexToReportType turns it into the report date type.
        List<Pair<String, Integer>> dateFilterList = new ArrayList<>();
        dateFilterList.add(new Pair<String, Integer>("今日", 0));
        dateFilterList.add(new Pair<String, Integer>("昨日", 1));
        dateFilterList.add(new Pair<String, Integer>("最近7天", 2));
        dateFilterList.add(new Pair<String, Integer>("上周", 3));
        dateFilterList.add(new Pair<String, Integer>("本月", 4));
        dateFilterList.add(new Pair<String, Integer>("上个月", 5));
        // The intent can preselect a date; for example index 3 gives reportDateType 4, and the
        // menu opens with that item selected.
        Intent intent = getIntent();
        if (intent != null) {
            planTimeIndex = intent.getIntExtra(EXTRA_PLAN_TIME_INDEX, 0);
            reportDateType = mapTimeIndexToReportType(planTimeIndex);
        }
        // Menu order matters: onDropDownItemClick treats menu 0 as the date filter and menu 1 as
        // the dimension filter.
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateFilterList, planTimeIndex));
        List<Pair<String, Integer>> dimensionList = new ArrayList<>();
        dimensionList.add(new Pair<String, Integer>("汇总", DIMENSION_SUMMARY));
        dimensionList.add(new Pair<String, Integer>("分设备", DIMENSION_DEVICE));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dimensionList, dimensionIndex));
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.refreshBothGravity();
        Bundle datacenterBundle = new Bundle();
        datacenterBundle.putInt("product_code", 422);
        chartFragment = ChartReportFragment.newInstance(datacenterBundle);
        // commitAllowingStateLoss lets the transaction go through even if the state was already
        // saved, instead of throwing IllegalStateException.
        getSupportFragmentManager().beginTransaction().replace(R.id.data_container, chartFragment).commitAllowingStateLoss();
        budgetContainer = findViewById(R.id.budget_container);
        budgetContainer.setOnClickListener(this);
        sharedBudget = (TextView) findViewById(R.id.shared_budget);
        budget = (TextView) findViewById(R.id.budget);
        timeContainer = findViewById(R.id.time_container);
        timeContainer.setOnClickListener(this);
        promotionDate = (TextView) findViewById(R.id.promotion_date);
        promotionRegionContainer = findViewById(R.id.promotion_region_container);
        promotionRegionContainer.setOnClickListener(this);
        region = (TextView) findViewById(R.id.region);
        noKeywordContainer = findViewById(R.id.no_keyword_container);
        noKeywordContainer.setOnClickListener(this);
        noKeyword = (TextView) findViewById(R.id.no_keyword);
        unitContainer = findViewById(R.id.unit_container);
        unitContainer.setOnClickListener(this);
        unit = (TextView) findViewById(R.id.unit);
        keywordContainer = findViewById(R.id.keyword_container);
        keywordContainer.setOnClickListener(this);
        keyword = (TextView) findViewById(R.id.keyword);
        ideaContainer = findViewById(R.id.idea_container);
        ideaContainer.setOnClickListener(this);
        idea = (TextView) findViewById(R.id.idea);

        planSettingBottomContainer = findViewById(R.id.plan_setting_bottom_container);
        bidTypeContainer = findViewById(R.id.bid_type_container);
        bidType = (TextView) findViewById(R.id.bid_type);
        planBidContainer = findViewById(R.id.plan_bid_container);
        planBidContainer.setOnClickListener(this);
        planBid = (TextView) findViewById(R.id.plan_bid);
        planDeviceContainer = findViewById(R.id.plan_device_container);
        planDevice = (TextView) findViewById(R.id.plan_device);
    }

    /**
     * With a null intent nothing below runs, so all loaders stay null and the refresh handler and
     * requestReport skip them.
     */
    public final void initPlanFromIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            planId = getIntent().getLongExtra("fc_plan_id", 0L);
            // Uses only the first plan of the response. Null word lists count as 0, so a plan with
            // 4 plain words and no exact list shows 4.
            negativeWordLoader = new PlanListPresenter(new PlanListPresenter.PlanListCallback() {
                @Override
                public void onPlanListLoaded(FcPlanListResponse response, boolean hasMoreData) {

                    if (response.isEmptyList()) {
                        return;
                    }

                    List<FcPlanInfo> planInfoList = response.getList();
                    FcPlanInfo planInfo = planInfoList.get(0);
                    if (planInfo != null) {
                        setNegativeWords(FcPlanDetailActivity.this, planInfo.negativeWords);
                        setExactNegativeWords(FcPlanDetailActivity.this, planInfo.exactNegativeWords);
                        setNegativeWordCount(FcPlanDetailActivity.this,
                                planInfo.negativeWords == null ? 0 : planInfo.negativeWords.size(),
                                planInfo.exactNegativeWords == null ? 0 : planInfo.exactNegativeWords.size());
                    }
                }

                @Override
                public void onFailed(boolean isNetworkError) {
                }
            });

            // The refresh spinner is ended before the empty check, so an empty response still
            // stops the pull animation. The first element is cast to FcPlanInfo before binding.
            planListLoader = new PlanListQuery(new PlanListQuery.PlanListCallback() {
                @Override
                public void onPlanListReceived(FcPlanListResponseV2 response, ReportIndexBean quality, boolean hasMoreData) {
                    // Responses can arrive after the activity is gone; this check keeps them from
                    // touching views.
                    if (isDestroyedCompat()) {
                        return;
                    }
                    getRefreshLayout(FcPlanDetailActivity.this).postRefreshComplete();

                    if (response.isEmptyList()) {
                        return;
                    }

                    setPlanInfo(FcPlanDetailActivity.this, (FcPlanInfo) response.getList().get(0));

                    refreshPlanInfo(FcPlanDetailActivity.this, getPlanInfo(FcPlanDetailActivity.this));

                }

                @Override
                public void onFailed(boolean isNetworkError) {
                    if (isDestroyedCompat()) {
                        return;
                    }
                    getRefreshLayout(FcPlanDetailActivity.this).postRefreshComplete();
                }
            });

            // Reports its results to this activity through onUpdateSuccess and onUpdateError.
            planSwitchLoader = new CampaignPlanPresenter(this);

            // Both report loaders are built with the same report type and plan id; requestReport
            // picks one based on dimensionIndex.
            summaryReportLoader = new ReportAllPresenter(getReportType(), 3, planId, this);
            deviceReportLoader = new ReportDevicePresenter(getReportType(), 3, planId, this);

            // Both the success and failure paths trigger a refresh. A null response, or one
            // failing validForDataProps, returns before triggerRefresh, so no refresh starts from
            // that callback.
            reportIndexLoader = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
                @Override
                public void onReceivedData(ReportIndexResponse reportIndexResponse) {
                    if (reportIndexResponse == null || !reportIndexResponse.validForDataProps()) {
                        return;
                    }
                    setReportIndexBean(FcPlanDetailActivity.this, FeedFilterUtils.toReportIndexBean(reportIndexResponse));
                    // The first custom column becomes the chart metric; columns [A, B] make A the
                    // metric.
                    if (getReportIndexBean(FcPlanDetailActivity.this) != null &&
                            getReportIndexBean(FcPlanDetailActivity.this).customColumns != null &&
                            getReportIndexBean(FcPlanDetailActivity.this).customColumns.size() > 0) {
                        setReportMetric(FcPlanDetailActivity.this, getReportIndexBean(FcPlanDetailActivity.this).customColumns.get(0));
                    }

                    triggerRefresh(FcPlanDetailActivity.this);
                }

                @Override
                public void onReceivedDataFailed(long taskId) {
                    triggerRefresh(FcPlanDetailActivity.this);
                }
            });
            // Column loading starts here. Once the columns are valid or their load fails, its
            // callback triggers the first pull refresh.
            reportIndexLoader.loadColumnsWithCache(getReportType(), false);

            // A missing count or a no-data callback passes -1 for unit, idea and keyword counts,
            // and the update methods show "--" with the row disabled.
            countLoader = new ContainNumPresenter(new ContainNumPresenter.ContainNumListener() {
                @Override
                public void onCountLoaded(ContainNumResponse.Count count) {
                    setUnitCount(FcPlanDetailActivity.this, count == null ? -1 : count.fcunit);
                    setIdeaCount(FcPlanDetailActivity.this, count == null ? -1 : count.fcidea);
                    setKeywordCount(FcPlanDetailActivity.this, count == null ? -1 : count.fckeyword);
                }

                @Override
                public void onNoData() {
                    setUnitCount(FcPlanDetailActivity.this, -1);
                    setIdeaCount(FcPlanDetailActivity.this, -1);
                    setKeywordCount(FcPlanDetailActivity.this, -1);
                }
            });

            // The title, status and pause state come from the intent so the header shows before
            // any network data. A missing status (-1) falls through updatePlanStatus and displays
            // "--".
            final String planName = intent.getStringExtra("fc_plan_title");
            planTitle.setText(planName);
            //初始化状态
            int status = intent.getIntExtra("fc_plan_status", -1);
            updatePlanStatus(status);
            boolean isPaused = intent.getBooleanExtra("fc_plan_pause", true);
            planPaused = isPaused;
            setPauseState(isPaused);
        }
    }

    /**
     * Order matters: ButterKnife binds first, the request must exist before any refresh builds
     * filters, and views must exist before initPlanFromIntent writes to them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initPlanListRequest();
        initView();
        initPlanFromIntent();
        Utils.statEvent2(this, "FC-NEW-进入计划详情页");
        Utils.statEvent2(this, "fc_planReport_detail");
    }

    /**
     * Re-selecting the current item returns without a request. A date change also recomputes
     * reportDateType; for example picking index 4 sets it to 5. Either change reloads only the
     * report. The plan list picks up the new date range at the next pull refresh.
     */
    @Override
    public void onDropDownItemClick(int menuIndex, DropDownMenu.ListItemData itemData) {
        if (itemData == null) {
            return;
        }
        if (menuIndex == 0) {
            if (itemData.index == planTimeIndex) {
                return;
            }
            planTimeIndex = itemData.index;
            reportDateType = mapTimeIndexToReportType(planTimeIndex);
        } else if (menuIndex == 1) {
            if (itemData.index == dimensionIndex) {
                return;
            }
            dimensionIndex = itemData.index;
        }
        requestReport();
    }

    /**
     * Opens the landscape data list with the last report data, the current date type and columns,
     * and a flag that is true in summary dimension.
     */
    @OnClick(R.id.btnDataShowH)
    public void btnDataShowH() {
        ReportNavigator.startDataListActivity(this, transferData, getReportType(), reportDateType, reportIndexBean, 3, planId, null, dimensionIndex == DIMENSION_SUMMARY);
        Utils.statEvent2(this, "fc_计划详情_进入横屏");
    }

    /**
     * Opens the column settings for this report type; onDataPropsUpdate reloads the columns when
     * they change.
     */
    @OnClick(R.id.btnDataShowSetting)
    public void btnDataShowSetting() {
        Intent intent = new Intent();
        intent.putExtra("report_type", getReportType());
        intent.setClass(this, CustomDataPropsActivity.class);
        Navigator.startActivity(this, intent);
        Utils.statEvent2(this, "fc_计划详情_指标设置点击");
    }

    /**
     * 结束刷新
     */
    public void finishRefresh() {
        if (isDestroyedCompat()) {
            return;
        }
        refreshLayout.postRefreshComplete();
    }

    @Override
    public void onReportAllSuccess(ReportAllTransferData data) {
        finishRefresh();
        if (chartFragment == null) {
            return;
        }
        transferData = data;
        boolean isRecent = reportDateType == 2 || reportDateType == 1;
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        if (data == null || data.sumData == null || data.sumData.getData() == null || data.sumData.getData().size() == 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(data.sumData, data.ratioData, isRecent,getReportType()));
        }
        chartFragment.setDataAndRefreshTendencyChart(reportDateType, data == null ? null : data.detailMap, reportMetric);
    }

    /**
     * Raw-response overload of the callback; this screen uses only the transfer-data version.
     */
    @Override
    public void onReportAllSuccess(ReportAllResponse response) {
    }

    @Override
    public void onReportError() {
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshTendencyChart(reportDateType, null, reportMetric);
    }

    @Override
    public void onStop() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    @Override
    public void onReportDeviceSuccess(ReportDeviceTransferData data) {
        finishRefresh();
        if (chartFragment == null) {
            return;
        }
        transferData = data;
        boolean isRecent = (reportDateType == 2 || reportDateType == 1);
        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));
        if (data == null || data.sumData == null || data.sumData.getData() == null || data.sumData.getData().size() == 0) {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(data.sumData, data.ratioData, isRecent,getReportType()));
        }
        chartFragment.setDataAndRefreshTendencyChartInDevice(reportDateType, data == null ? null : data.pcDetailMap, data == null ? null : data.mobileDetailMap, reportMetric);
    }

    @Override
    public void onReportDeviceError() {
        finishRefresh();
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        chartFragment.setDataAndRefreshTendencyChartInDevice(reportDateType, null, null, reportMetric);
    }

    /**
     * Uses the custom columns when loaded, otherwise null metrics. The dimension decides which
     * loader sends the request.
     */
    public final void requestReport() {
        if (summaryReportLoader == null || deviceReportLoader == null) {
            return;
        }

        List<String> metrics = null;
        if (reportIndexBean != null) {
            metrics = reportIndexBean.customColumns;
        }

        if (dimensionIndex == DIMENSION_SUMMARY) {
            summaryReportLoader.requestReport(reportDateType, metrics);
        } else {
            deviceReportLoader.requestReport(reportDateType, metrics);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null && planInfo != null && resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_BUDGET_SETTING) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    // Budget type 1 copies the shared budget fields and 0 copies the plan's own
                    // budget. Any other value only updates budgetType.
                    int budgetType = bundle.getInt("KEY_PLAN_BUDGET_TYPE", 0);
                    if (budgetType == 1) {
                        planInfo.sharedBudget = bundle.getDouble("KEY_PLAN_SHARED_BUDGET", 0.0);
                        planInfo.sharedBudgetId = bundle.getLong("KEY_PLAN_SHARED_BUDGET_ID", 0L);
                        planInfo.sharedBudgetName = bundle.getString("KEY_PLAN_SHARED_BUDGET_NAME");
                    } else if (budgetType == 0) {
                        double budgetNum = bundle.getDouble("KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET");
                        planInfo.budget = budgetNum;
                    }
                    planInfo.budgetType = budgetType;
                }
            } else if (requestCode == REQUEST_PLAN_SCHEDULE) {
                final List<ScheduleType> scheduleModels = (List<ScheduleType>) data.getSerializableExtra("plan_setting");
                planInfo.scheduleModels = scheduleModels;
            } else if (requestCode == REQUEST_REGION_PROMOTION) {
                planInfo.regionTarget = data.getIntegerArrayListExtra("region_promotion_value");
                planInfo.useProjectRegion = data.getBooleanExtra("use_project_region", false);
            } else if (requestCode == REQUEST_NEGATIVE_WORD) {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    negativeWords = bundle.getStringArrayList("negativeWord");
                    exactNegativeWords = bundle.getStringArrayList("exactNegativeWord");
                    planInfo.negativeWords = negativeWords;
                    planInfo.exactNegativeWords = exactNegativeWords;
                    // The count is rebuilt from the returned lists; null lists count as 0.
                    negativeWordCount = 0;
                    updateNegativeWordCount(negativeWords == null ? 0 : negativeWords.size(), exactNegativeWords == null ? 0 : exactNegativeWords.size());
                }
            } else if (requestCode == REQUEST_BID) {
                // A bid of 0 or less, or a missing extra (-1.0), leaves both bids unchanged. A
                // positive value goes to the OCPC bid when the bid type is 1 and the OCPC type is
                // not 3, otherwise to the regular bid. The success toast is shown in either case.
                double bid = data.getDoubleExtra("key_bid_value", -1.0);
                if (bid > 0) {
                    boolean isOcpc = planInfo.campaignBidType == 1 && (planInfo.campaignOcpcBidType != 3);
                    if (isOcpc) {
                        planInfo.campaignOcpcBid = bid;
                    } else {
                        planInfo.campaignBid = bid;
                    }
                }
                ConstantFunctions.setToastMessage(this, R.string.adgroup_bid_update_success);
            }

            bindPlanInfo(planInfo);
        }
    }

    /**
     * Sums both list sizes into negativeWordCount and formats it into the row text; 3 plain plus 2
     * exact shows 5.
     */
    public final void updateNegativeWordCount(int accountKeywordsSize, int ideaKeywordsSize) {
        negativeWordCount = 0 + accountKeywordsSize + ideaKeywordsSize;
        noKeyword.setText(String.format(getStringInR(R.string.negative_word_num), negativeWordCount));
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew buttonView, boolean isChecked) {

        Utils.statEvent2(getApplication(), getString(R.string.fc_plan_switch_button));
        //初始化还没结束时候就没法开启、暂停
        if (planInfo == null) {
            Toast.makeText(getApplicationContext(), "计划详情信息获取失败，请刷新后再试", Toast.LENGTH_SHORT).show();
            // Puts the switch back to the state stored from the intent, since no update can be
            // sent without plan data.
            switchButton.setChecked(!planPaused);
            return;
        }
        if (planInfo.pause) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }

        planSwitchLoader.setCampaignPaused(planInfo.campaignId, isChecked);
        Utils.statEvent2(DataManager.getInstance().getContext(), isChecked ? "操作_物料_FC_计划_开启"
                : "操作_物料_FC_计划_暂停", Utils.getSingleStatEventMap("id", planInfo == null ? "" : String.valueOf(planInfo.campaignId)));
    }

    @Override
    public void onPlanListLoaded(FcPlanListResponse response, boolean hasMoreData) {
        if (isDestroyedCompat()) {
            return;
        }
        refreshLayout.postRefreshComplete();
        if (response.isEmptyList()) {
            return;
        }
        bindPlanInfo(planInfo = response.getList().get(0));
    }

    @Override
    public void onFailed(boolean isNetworkError) {
        if (isDestroyedCompat()) {
            return;
        }
        refreshLayout.postRefreshComplete();
        Toast.makeText(getApplicationContext(), "计划详情信息获取失败，请刷新后再试", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onReceivedData(FcPlanListResponse planInfoResponse) {
        if (isDestroyedCompat()) {
            return;
        }
        if (!planInfoResponse.isEmptyList() && planInfoResponse.getList() != null
                && planInfoResponse.getList().get(0) != null) {
            FcPlanInfo currentPlanInfo = planInfoResponse.getList().get(0);
            updatePlanStatus(currentPlanInfo.status);
            planInfo.pause = currentPlanInfo.pause;
            planInfo.status = currentPlanInfo.status;
            showOperationToast(true);
            Intent data = new Intent();
            data.putExtra(EXTRA_PLAN_PAUSE_STATUS, currentPlanInfo.pause);
            data.putExtra(EXTRA_PLAN_STATUS, currentPlanInfo.status);
            setResult(Activity.RESULT_OK, data);
        }
    }

    @Override
    public void onReceivedDataFailed(long taskId) {
        if (planInfo != null) {
            switchButton.setChecked(!planInfo.pause);
        } else {
            switchButton.setChecked(!planPaused);
        }
        showOperationToast(false);
    }

    /**
     * On success the message follows planInfo.pause, so the pause flag must be updated before this
     * is called.
     */
    public final void showOperationToast(boolean isSuccess) {
        if (isSuccess) {
            if (planInfo.pause) {
                setToastMessage(R.string.pause_success);
            } else {
                setToastMessage(R.string.launchSuccess);
            }
        } else {
            setToastMessage(R.string.operation_fail);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();

        if (hintPopup != null && hintPopup.isShowing()) {
            hintPopup.dismiss();
        }
        if (planInfo == null) {
            Toast.makeText(getApplicationContext(), "计划详情信息获取失败，请刷新后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        if (vId == R.id.overview) {
            Utils.statEvent2(DataManager.getInstance().getContext(), getString(R.string.fc_plan_detail_overview_click));
            Intent intent = new Intent(this, FcPlanOverViewActivity.class);
            intent.putExtra("plan_unit_bean", planInfo);
            startActivity(intent);
        } else if (vId == R.id.budget_container) {
            Utils.statEvent2(this, getString(R.string.fc_plan_change_budget));
            Intent intent = new Intent();
            intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planInfo.campaignId);
            intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_NAME", planInfo.campaignName);
            // Shared-budget extras are added only for budget type 1, matching the two cases
            // onActivityResult reads back.
            try {
                intent.putExtra("KEY_PLAN_BUDGET_TYPE", planInfo.budgetType);
                intent.putExtra("KEY_PLAN_BUDGET", planInfo.budget);

                if (planInfo.budgetType == 1) {
                    intent.putExtra("KEY_PLAN_SHARED_BUDGET_ID", planInfo
                            .sharedBudgetId);
                    intent.putExtra("KEY_PLAN_SHARED_BUDGET_NAME", planInfo
                            .sharedBudgetName);
                    intent.putExtra("KEY_PLAN_SHARED_BUDGET", planInfo
                            .sharedBudget);
                }
            } catch (Exception e) {
            }
            intent.setClass(this, PlanBudgetSettingView.class);
            startActivityForResult(intent, REQUEST_BUDGET_SETTING);
        } else if (vId == R.id.promotion_region_container) {
            Utils.statEvent2(this, getString(R.string.fc_plan_change_region));
            Intent intent = new Intent();
            intent.setClass(this, RegionPromotionView.class);
            intent.putExtra("region_promotion_from", 2);
            intent.putExtra("plan_id", planInfo.campaignId);
            intent.putExtra("marketing_TargetId", planInfo.marketingTargetId);
            // The semi-managed flag (semiManaged == 1) tells the region editor which mode to show.
            // The current regionTarget list is its starting selection.
            intent.putExtra("use_project_region", planInfo == null ? false : planInfo.useProjectRegion);
            intent.putExtra("fc_sxt_tag", planInfo == null ? false : planInfo.semiManaged == 1);
            intent.putIntegerArrayListExtra("region_promotion_value", (ArrayList<Integer>) regionTarget);
            startActivityForResult(intent, REQUEST_REGION_PROMOTION);
        } else if (vId == R.id.time_container) {
            Utils.statEvent2(this, getString(R.string.fc_plan_change_time));
            Intent intent = new Intent();
            intent.setClass(this, FcTimeScheduleSettingActivity.class);
            intent.putExtra("plan_schedule", (Serializable) planInfo.scheduleModels);
            intent.putExtra("plan_id", planInfo.campaignId);
            startActivityForResult(intent, REQUEST_PLAN_SCHEDULE);
        } else if (vId == R.id.no_keyword_container) {
            Utils.statEvent2(this, getString(R.string.fc_plan_change_negative_word));
            Intent intent = new Intent();
            intent.setClass(this, NegativeWordActivity.class);
            intent.putExtra("plan_id", planInfo.campaignId);
            if (negativeWords != null) {
                intent.putStringArrayListExtra("negativeWord", (ArrayList<String>) negativeWords);
            }
            if (exactNegativeWords != null) {
                intent.putStringArrayListExtra("exactNegativeWord", (ArrayList<String>) exactNegativeWords);
            }
            startActivityForResult(intent, REQUEST_NEGATIVE_WORD);
        } else if (vId == R.id.keyword_container) {
            Utils.statEvent2(this, getString(R.string.fc_plan_click_keyword));
            Intent intent = new Intent(this, FcAccountTreeActivity.class);
            // The keyword, unit and idea rows open the same account-tree screen and differ only in
            // keyPage: 2, 1 and 3.
            intent.putExtra("keyPage", 2);
            intent.putExtra("keyFeedID", planInfo.campaignId);
            intent.putExtra("keyFeedName", planInfo.campaignName);
            Navigator.startActivity(this, intent);
        } else if (vId == R.id.unit_container) {
            Utils.statEvent2(this, getString(R.string.fc_plan_click_unit));
            Intent intent = new Intent(this, FcAccountTreeActivity.class);
            intent.putExtra("keyPage", 1);
            intent.putExtra("keyFeedID", planInfo.campaignId);
            intent.putExtra("keyFeedName", planInfo.campaignName);
            Navigator.startActivity(this, intent);
        } else if (vId == R.id.idea_container) {
            Utils.statEvent2(this, getString(R.string.fc_plan_click_idea));
            Intent intent = new Intent(this, FcAccountTreeActivity.class);
            intent.putExtra("keyPage", 3);
            intent.putExtra("keyFeedID", planInfo.campaignId);
            intent.putExtra("keyFeedName", planInfo.campaignName);
            Navigator.startActivity(this, intent);
        } else if (vId == R.id.plan_bid_container) {
            try {
                Utils.statEvent2(this, "FC-NEW-计划详情页-点击修改出价");
                Intent intent = new Intent(this, FcUpdateBidActivity.class);
                intent.putExtra("plan_name", "推广计划：" + planInfo.campaignName);
                // Same OCPC test as in bindPlanInfo and onActivityResult. It picks both the bid
                // value shown in the editor and which request type the editor gets, each carrying
                // the campaign id.
                boolean isOcpc = planInfo.campaignBidType == 1 && (planInfo.campaignOcpcBidType != 3);
                double bid = isOcpc ? planInfo.campaignOcpcBid : planInfo.campaignBid;
                intent.putExtra("key_bid_value", bid);
                FcUpdateBidBaseRequest request;
                if (isOcpc) {
                    FcPlanUpdateOcpcBidRequest ocpcRequest = new FcPlanUpdateOcpcBidRequest();
                    request = ocpcRequest;
                    ocpcRequest.campaignId = planInfo.campaignId;
                } else {
                    FcPlanUpdateBidRequest bidRequest = new FcPlanUpdateBidRequest();
                    request = bidRequest;
                    bidRequest.campaignId = planInfo.campaignId;
                }

                intent.putExtra("key_update_bid_request", request);
                startActivityForResult(intent, REQUEST_BID);
            } catch (Exception e) {

            }
        } else if (vId == R.id.hint_region || vId == R.id.region_txt) {
            // The popup is inflated once and its close and background views reuse this listener;
            // it is then shown at the bottom of the window each time.
            if (hintPopup == null) {
                View contentView = getLayoutInflater().inflate(R.layout.hint_pop_layout, null);
                TextView contentTxt = (TextView) contentView.findViewById(R.id.hint_content);
                contentTxt.setText("省心投项目支持在项目、方案两个层级分别设置投放地域，方案层级设置优先于项目层级。\n\n当您针对不同投放地域，想要投放不同业务时，您可在方案列表为每个方案设置不同的投放地域。");
                contentView.findViewById(R.id.hint_pop_close).setOnClickListener(this);
                contentView.findViewById(R.id.hint_container_bg).setOnClickListener(this);
                hintPopup = PopupWindowUtil.createPopupWindowHeightWrapContent(contentView);
                hintPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            }

            PopupWindowUtil.showAtBottom(hintPopup, getWindow().getDecorView());
        }
    }

    @Override
    public void onDataPropsUpdate(ArrayList<String> updateList) {
        reportIndexLoader.loadColumnsWithCache(getReportType(), true);
    }

    @SuppressLint("Range")
    public final void updatePlanStatus(int status) {
        int bgResId = R.drawable.feed_plan_status_pause_bg;
        String name = "--";
        String color = "#FE9532";
        switch (status) {
            case 21:
                bgResId = R.drawable.feed_plan_status_on_bg;
                name = "有效";
                color = "#00CC75";
                break;
            case 22:
                bgResId = R.drawable.feed_plan_status_pause_bg;
                name = "处于暂停时段";
                color = "#FE9532";
                break;
            case 23:
                bgResId = R.drawable.feed_plan_status_pause_bg;
                name = "暂停推广";
                color = "#FE9532";
                break;
            case 24:
                bgResId = R.drawable.feed_plan_status_pause_bg;
                name = "推广计划预算不足";
                color = "#FE9532";
                break;
            case 25:
                bgResId = R.drawable.feed_plan_status_pause_bg;
                name = "账户预算不足";
                color = "#FE9532";
                break;
            case 26:
                bgResId = R.drawable.feed_plan_status_pause_bg;
                name = "学习失败";
                color = "#E87188";
                break;
            case 27:
                bgResId = R.drawable.feed_plan_status_on_bg;
                name = "学习中";
                color = "#00CC75";
                break;
        }
        planStatus.setText(name);

        planStatus.setTextColor(Color.parseColor(color));
        planStatus.setBackgroundResource(bgResId);
    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public final void updateUnitCount(int count) {
        if (count > 0) {
            unit.setText("" + count);
            unitContainer.setEnabled(true);
            unit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
        } else if (count == 0) {
            unit.setText("0");
            unitContainer.setEnabled(false);
            unit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            unit.setText("--");
            unitContainer.setEnabled(false);
            unit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Same three cases as updateUnitCount, applied to the keyword row.
     */
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public final void updateKeywordCount(int count) {
        if (count > 0) {
            keyword.setText("" + count);
            keywordContainer.setEnabled(true);
            keyword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
        } else if (count == 0) {
            keyword.setText("0");
            keywordContainer.setEnabled(false);
            keyword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            keyword.setText("--");
            keywordContainer.setEnabled(false);
            keyword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Same three cases as updateUnitCount, applied to the idea row.
     */
    public final void updateIdeaCount(int count) {
        if (count > 0) {
            idea.setText("" + count);
            ideaContainer.setEnabled(true);
            idea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
        } else if (count == 0) {
            idea.setText("0");
            ideaContainer.setEnabled(false);
            idea.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        } else {
            idea.setText("--");
            ideaContainer.setEnabled(false);
            idea.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    /**
     * Null-checked entry used after a successful switch update; it hands the plan to bindPlanInfo.
     */
    public final void applyPlanInfo(FcPlanInfo planInfo) {
        if (planInfo == null) {
            return;
        }
        bindPlanInfo(planInfo);
    }

    /**
     * Redraws the screen from one plan. regionTarget and useProjectRegion are copied first because
     * updateRegionText reads the fields, not the argument. semiManaged 0 shows the schedule row
     * and hides the business rows; any other value does the reverse. An empty or null schedule
     * shows the all-time text.
     */
    public final void bindPlanInfo(FcPlanInfo planInfo) {
        if (planInfo == null) {
            return;
        }
        regionTarget = planInfo.regionTarget;
        useProjectRegion = planInfo.useProjectRegion;
        if (planInfo.semiManaged == 1) {
            hintRegion.setVisibility(View.VISIBLE);
        } else {
            hintRegion.setVisibility(View.GONE);
        }
        updateRegionText(planInfo.semiManaged == 1);
        if (planInfo.semiManaged == 0) {
            planMode.setVisibility(View.GONE);
            businessCategoryContainer.setVisibility(View.GONE);
            businessNameContainer.setVisibility(View.GONE);
            timeContainer.setVisibility(View.VISIBLE);
            final boolean isPromotionAllTime = planInfo.scheduleModels == null || planInfo.scheduleModels.size() == 0;
            promotionDate.setText(isPromotionAllTime ? R.string.plan_detail_time_schedule_all : R.string.plan_detail_time_schedule_customize);
        } else {
            planMode.setVisibility(View.VISIBLE);
            planMode.setText("省心投");
            businessCategoryContainer.setVisibility(View.VISIBLE);
            businessNameContainer.setVisibility(View.VISIBLE);
            timeContainer.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(planInfo.campaignBusiness)) {
                businessName.setText(planInfo.campaignBusiness);
            }
            if (!TextUtils.isEmpty(planInfo.businessPointName)){
                businessCategory.setText(planInfo.businessPointName);
            }
        }
        planTitle.setText(planInfo.campaignName);
        updatePlanStatus(planInfo.status);
        setPauseState(planInfo.pause);
        // These labels only become visible when their text is non-empty; nothing here hides them
        // again.
        String target = FcListFilterUtils.getPromotionTypeText(planInfo.marketingTargetId);
        if (!TextUtils.isEmpty(target)) {
            marketingTarget.setVisibility(View.VISIBLE);
            marketingTarget.setText(target);
        }
        String type = FcListFilterUtils.getBidStrategyText(planInfo.campaignOcpcBidType);
        if (!TextUtils.isEmpty(type)) {
            planType.setVisibility(View.VISIBLE);
            planType.setText(type);
        }
        // Budget type 1 shows the shared budget name and amount. Otherwise a budget of 0 shows the
        // no-limit string, and 500 shows "¥" with the formatted 500.
        sharedBudget.setText(planInfo.budgetType == 1 ? planInfo.sharedBudgetName : "");
        budget.setText(planInfo.budgetType == 1 ? "¥" + Utils.getMoneyNumber(planInfo.sharedBudget)
                : (planInfo.budget == 0 ? getResources().getString(R.string.plan_detail_budget_setting_no_limit) : "¥" + Utils.getMoneyNumber(planInfo.budget)));

        // The bid section appears only for marketing targets 0 and 2. Bid type 0 shows the regular
        // bid. Type 1 shows the OCPC bid and hides the edit row when the OCPC type is 3. Any other
        // bid type hides the row and shows the regular bid. A negative bid prints "--".
        if (planInfo.marketingTargetId == 0 || planInfo.marketingTargetId == 2) {
            try {
                planSettingBottomContainer.setVisibility(View.VISIBLE);
                bidType.setText(FcListFilterUtils.getBidStrategyText(planInfo.campaignOcpcBidType));
                boolean hasBid = false;
                boolean isOcpc = false;
                switch (planInfo.campaignBidType) {
                    case 0: {
                        hasBid = true;
                        break;
                    }
                    case 1: {
                        hasBid = (planInfo.campaignOcpcBidType != 3);
                        isOcpc = true;
                        break;
                    }
                }
                planBidContainer.setVisibility(hasBid ? View.VISIBLE : View.GONE);
                final double bid;
                if (isOcpc) {
                    bid = planInfo.campaignOcpcBid;
                } else {
                    bid = planInfo.campaignBid;
                }

                planBid.setText(bid >= 0 ? "¥" + Utils.getMoneyNumber(bid) : "--");
                planDevice.setText(FcListFilterUtils.getTargetTypeText(planInfo.equipmentType));

            } catch (Exception e) {
            }
        } else {
            planSettingBottomContainer.setVisibility(View.GONE);
        }
    }

    /**
     * In semi-managed mode with the project region flag, a fixed label is shown. Otherwise an
     * empty list shows the account-region text and the single ALL_REGION value shows the
     * all-region text. Any other list is resolved by the region presenter, created once, which
     * delivers its text later through showText.
     */
    public final void updateRegionText(boolean isFcSxt) {
        if (useProjectRegion && isFcSxt) {
            region.setText("使用项目地域");
        } else {
            if (regionTarget == null || regionTarget.size() == 0) {
                region.setText(getString(R.string.region_promotion_plan_useaccount));
            } else if (regionTarget.size() == 1 && regionTarget.get(0).equals(RegionPromotionView.ALL_REGION)) {
                region.setText(getString(R.string.region_promotion_all_region));
            } else {
                if (regionPromotionHelper == null) {
                    regionPromotionHelper = new RegionPromotionPresenter(this);
                    regionPromotionHelper.regionType = 2;
                }
                regionPromotionHelper.applyRegionIds(regionTarget);
            }
        }
    }

    /**
     * Starts the pull refresh programmatically, which runs the refresh handler's loads; it returns
     * if a refresh is already running.
     */
    public final void refreshAction() {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.postRefreshAction();
    }

    /**
     * Turns a date menu index into a report date type. Index 1 maps to 1 and 2 to 5 map to one
     * higher (for example 3 gives 4). Index 0 and any unknown value give 2.
     */
    public final int mapTimeIndexToReportType(int timeIndex) {
        switch (timeIndex) {
            case 1:
                return 1;
            case 2:
                return 3;
            case 3:
                return 4;
            case 4:
                return 5;
            case 5:
                return 6;
        }
        return 2;
    }

    /**
     * Rebuilds the paging start, date range and filters before each plan-list load. The filter
     * list is cleared first so repeated refreshes don't stack duplicates. The plan is matched by
     * planId equality, and semiManaged values 0 and 1 are both allowed.
     */
    public void buildPlanListFilters() {
        if (planListRequest == null) {
            return;
        }
        planListRequest.limit[0] = 0;
        //报告时间
        Pair<String, String> filter = DataCenterUtils.getDateByTimeType(mapTimeIndexToReportType(planTimeIndex));
        planListRequest.startTime = filter.first;
        planListRequest.endTime = filter.second;
        planListRequest.fieldFilters.clear();
        planListRequest.clientSortIndex = -1;
        FcListRequestV2.FieldFilter fieldFilter = new FcListRequestV2.FieldFilter();
        fieldFilter.column = "planId";
        fieldFilter.operator = "eq";
        fieldFilter.values = new ArrayList<>();
        fieldFilter.values.add(String.valueOf(planId));
        planListRequest.fieldFilters.add(fieldFilter);
        //添加经营类型筛选
        FcListRequestV2.FieldFilter filterType = new FcListRequestV2.FieldFilter();
        filterType.column = "semiManaged";
        filterType.operator = "IN";
        filterType.values = new ArrayList<>();
        filterType.values.add("0");
        filterType.values.add("1");
        planListRequest.fieldFilters.add(filterType);
    }

    @Override
    public long getReportType() {
        return 155050L;
    }

    /**
     * The switch is checked when the plan runs, so a paused plan shows unchecked.
     */
    public final void setPauseState(boolean pause) {
        switchButton.setChecked(!pause);
    }

    public CampaignPlanPresenter planSwitchLoader;

    @Override
    public void onUpdateError(ResHeader errorHeader) {
        if (isDestroyedCompat()) {
            return;
        }
        bindPlanInfo(planInfo);
    }

    @Override
    public void onUpdateSuccess(FcPlanListResponse planInfoResponse) {
        if (planInfoResponse == null || planInfoResponse.isEmptyList() || planInfo == null) {
            return;
        }
        if (isDestroyedCompat()) {
            return;
        }
        FcPlanInfo fcPlanInfo = planInfoResponse.getList().get(0);
        if (fcPlanInfo == null) {
            return;
        }
        if (fcPlanInfo.pause) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }
        planInfo = fcPlanInfo;
        applyPlanInfo(fcPlanInfo);

        //同步更新列表中的缓存数据，将缓存数据置为最新的状态
        if (EmptyUtils.isEmpty(FcBaseTabFragment.planList)) {
            return;
        }
        for (FcPlanInfoV2 planInfo : FcBaseTabFragment.planList) {
            if (planInfo != null) {
                if (planInfo.campaignId == fcPlanInfo.campaignId) {
                    planInfo.pause = fcPlanInfo.pause;
                    planInfo.status = fcPlanInfo.status;
                    break;
                }
            }
        }
    }

    @Override
    public void showText(String text) {
        region.setText(text);
    }
}
