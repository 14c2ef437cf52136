/*
 * Shows one feed plan's detail screen: header tags, a pause switch, a report table with a trend
 * chart, editable settings rows, and counts of linked units and ideas. onCreate builds the views
 * in initView, then initData creates the presenters, fills the header from intent extras and asks
 * for the report column settings. That column callback, on success or failure, starts a
 * pull-to-refresh. The refresh handler sends three independent requests: report data, plan info
 * and account tree counts. Their callbacks fill the chart, set the shared planInfo and re-render
 * the rows, and update the counts. planInfo stays null until the first plan load succeeds, so
 * every action that needs it is guarded. Settings editors return through onActivityResult, which
 * writes the new value into planInfo and re-renders it locally.
 */
package com.baidu.melvilix.mobile.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;
import com.baidu.commonlib.datacenter.fragment.ChartReportFragment;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.datareport.CustomDataPropsActivity;
import com.baidu.feed.acctree.bean.FeedAccountTreeRequest;
import com.baidu.feed.acctree.bean.FeedAccountTreeResponse;
import com.baidu.feed.plan.FeedTimeScheduleSettingActivity;
import com.baidu.feed.plan.bean.FeedPlanInfoV2;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.feed.unit.bean.FeedListRequest;
import com.baidu.feed.unit.bean.ReportAllResponse;
import com.baidu.feed.unit.bean.ReportAllTransferData;
import com.baidu.melvilix.bean.FeedPlanUpdateBidBaseRequest;
import com.baidu.melvilix.bean.FeedPlanUpdateBidRequest;
import com.baidu.melvilix.bean.FeedPlanUpdateDeepOcpcBidRequest;
import com.baidu.melvilix.bean.FeedPlanUpdateOcpcBidRequest;
import com.baidu.melvilix.mobile.ui.FeedPlanBudgetSettingView;
import com.baidu.melvilix.mobile.ui.fc.BaseFcFeedDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcUpdateBidActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import app.feed.plan.FeedPlanListPresenter;
import app.feed.plan.FeedPlanUpdatePresenter;
import app.presenter.ReportIndexPresent;
import app.presenter2.ReportAllPresenter;
import app.targeting.ReportNavigator;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;

import in.srain.cube.views.ptr.PtrHandler;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import acctree.FeedAccountTreePresenter;

/**
 * The activity is the callback for several presenters. It handles plan list loads
 * (onSuccess/onFailed), the pause update (onReceivedData/onReceivedDataFailed) and report loads
 * (onReportAllSuccess/onReportError), plus clicks, switch toggles and date menu picks.
 */
public class FeedPlanDetailActivity extends BaseFcFeedDetailActivity implements View.OnClickListener,
        SwitchButtonNew.OnCheckedChangeListener, DropDownMenu.OnDropDownItemClickListener,
        FeedPlanListPresenter.FeedListCallback, NetCallBack<FeedPlanUpdateResponse>, ReportAllPresenter.ReportAllCallback {
    /*
     * request code
     */
    public static final int REQUEST_BUDGET_SETTING = 1000;
    /**
     * onActivityResult uses these request codes to tell returning editors apart. startBidUpdate
     * picks one of the last three according to the kind of bid being edited.
     */
    public static final int REQUEST_PROMOTE_TIME = 1001;
    public static final int REQUEST_BUDGET_CONTROL = 1002;
    public static final int REQUEST_PROMOTE_DATE = 1003;
    public static final int REQUEST_UPDATE_BID = 1004;
    public static final int REQUEST_UPDATE_OCPC_BID = 1005;
    public static final int REQUEST_UPDATE_DEEP_OCPC_BID = 1006;

    /**
     * Keys of the result intent set in onReceivedData after a pause or launch succeeds, so the
     * calling screen can read the new pause and plan status.
     */
    public static final java.lang.String KEY_PLAN_PAUSE_STATUS_EXTRA = "key_plan_pause_status";
    public static final java.lang.String KEY_PLAN_STATUS_EXTRA = "key_plan_status";
    /**
     * Read in initView as the starting index of the date menu; KEY_PLAN_TYPE_EXTRA is read in
     * initData for the type tag.
     */
    public static final java.lang.String KEY_PLAN_TIME_INDEX_EXTRA = "key_plan_time_index";
    public static final java.lang.String KEY_PLAN_TYPE_EXTRA = "key_plan_type";

    /**
     * Taken from the "feed_plan_id" extra, 0 when absent. The report presenter, the plan refresh
     * request and the account tree request all use it.
     */
    public long planId;
    /*
     * view
     */
    public MPtrFrameLayout refreshLayout;
    public TextView planTitle;
    public SwitchButtonNew planSwitch;
    public TextView planStatus;
    public TextView planType;
    public TextView planObject;
    public TextView planOcpxStatus;
    public TextView planUnefficient;

    public ImageView reportSettingButton;
    public ImageView switchScreenButton;
    public DropDownMenu dateDropDownMenu;
    public ChartReportFragment chartFragment;

    public View budgetContainer;
    public TextView budget;
    public View dateContainer;
    public TextView date;
    public View timeContainer;
    public TextView time;
    public View budgetControlContainer;
    public TextView budgetControl;
    public View bidContainerLine;
    public View bidContainer;
    public TextView bidName;
    public TextView bid;
    public View deepBidContainerLine;
    public View deepBidContainer;
    public TextView deepBid;
    public View campaignTypeContainerLine;
    public View campaignTypeContainer;
    public TextView campaignType;
    public View unitContainer;
    public TextView unit;
    public View ideaContainer;
    public TextView idea;
    public TextView overview;
    /*
     * active data
     */
    public FeedPlanInfoV2 planInfo;
    /**
     * Default 2 matches what timeIndexToReportType returns for menu index 0. initView replaces it
     * from the intent's time index, and each date menu pick replaces it again.
     */
    public int reportTimeType = 2;
    /**
     * Created only in initData, after the intent null check; the refresh handler null-checks each
     * one because an intent-less start leaves them unset.
     */
    public FeedPlanListPresenter feedListPresenter;
    public FeedPlanUpdatePresenter planUpdatePresenter;
    public ReportAllPresenter reportPresenter;
    public FeedAccountTreePresenter accountTreePresenter;
    public ReportIndexPresent reportIndexPresenter;
    /**
     * Stays null until a valid column response arrives. Its customColumns are sent with every
     * report request, or null when there is none.
     */
    public ReportIndexBean reportIndex;
    // 趋势字段
    public String trendMetric = "cost";

    // 这个字段一定要赋默认值，当接口拉取失败的时候，这里需要一个明确的值进行控制开关按钮的显示，
    // 否则的话，出现弹窗之后，开关会显示默认的关闭状态
    public boolean initialPaused = true;

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_plan_detail;
    }

    @Override
    public String getTitleString() {
        return "计划详情";
    }

    @Override
    public long getReportType() {
        // The same report type literal is repeated in initData and onDataPropsUpdate; all copies
        // must change together.
        return 2276038L;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run first: initData writes to planTitle and the tag views, and its column
        // callback calls refreshAction, which needs refreshLayout.
        initView();
        initData();
        Utils.statEvent2(this, "feed_planReport_detail");
    }

    public final void initData() {
        Intent intent = getIntent();
        // Returning here leaves every presenter null and planId at its field default.
        if (intent == null) {
            return;
        }

        // The extra is read with a default of 0, so a missing id still builds requests, with id 0.
        planId = getIntent().getLongExtra("feed_plan_id", 0);

        /*
         * 计划信息请求器
         */
        feedListPresenter = new FeedPlanListPresenter(this);

        /*
         * 计划更新请求器
         */
        planUpdatePresenter = new FeedPlanUpdatePresenter(this);

        /*
         * 汇总数据和趋势数据
         */
        reportPresenter = new ReportAllPresenter(2276038L, 3, planId, this);

        /*
         * 获取列设定
         */
        reportIndexPresenter = new ReportIndexPresent(new NetCallBack<ReportIndexResponse>() {
            @Override
            public void onReceivedData(ReportIndexResponse reportIndexResponse) {
                // A null or invalid response returns without touching reportIndex or trendMetric.
                if (reportIndexResponse == null || !reportIndexResponse.validForDataProps()) {
                    return;
                }

                // If the conversion yields null, reportIndex becomes null and report requests go
                // out with no custom columns.
                ReportIndexBean temp = FeedFilterUtils.toReportIndexBean(reportIndexResponse);
                reportIndex = temp;

                if (reportIndex != null) {
                    // The first custom column becomes the trend chart metric; for columns
                    // ["click", "cost"] the chart plots "click". An empty list keeps the previous
                    // metric, "cost" at start.
                    if (reportIndex.customColumns != null && reportIndex.customColumns.size() > 0) {
                        trendMetric = reportIndex.customColumns.get(0);
                    }
                }

                // This callback and its failure path are the only places in this class that start a
                // refresh without the user pulling. If the column response is invalid, the screen
                // waits for a manual pull.
                refreshAction();
            }

            @Override
            public void onReceivedDataFailed(long status) {
                // A failed column load still triggers the first refresh, so plan info and the
                // report load with whatever reportIndex already holds, null on first start.
                refreshAction();
            }
        });
        // false on the first load; onDataPropsUpdate calls the same method with true after the
        // user changes the columns.
        reportIndexPresenter.loadColumnsWithCache(2276038L, false);

        /*
         * 单元和创意数量
         */
        accountTreePresenter = new FeedAccountTreePresenter(new NetCallBack<FeedAccountTreeResponse>() {
            @Override
            public void onReceivedData(FeedAccountTreeResponse feedAccountTreeResponse) {
                // Each count also sets whether its row is enabled (see updateUnitCount).
                updateUnitCount(feedAccountTreeResponse.getUnitCount());
                updateIdeaCount(feedAccountTreeResponse.getIdeaCount());
            }

            @Override
            public void onReceivedDataFailed(long status) {

            }
        });

        /*
         * 计划顶部信息
         */
        String title = intent.getStringExtra("feed_plan_title");
        // The header is filled from the extras so it shows before the network answers;
        // updatePlanInfo overwrites it from server data later.
        planTitle.setText(title);

        // A missing status (-1) falls to the default "未知" text with the red style.
        int status = intent.getIntExtra("feed_plan_status", -1);
        updateStatusTag(status);

        // A missing subject (-1) gives an empty name, which hides the object tag.
        int subjectType = intent.getIntExtra("feed_plan_object", -1);
        updateObjectTag(subjectType);

        int campaignType = intent.getIntExtra(KEY_PLAN_TYPE_EXTRA, 0);
        // The plan type extra goes into the first parameter of updatePlanTypeTag, the same slot
        // updatePlanInfo fills with planInfo.campaignType.
        updatePlanTypeTag(campaignType, subjectType);
        initialPaused = intent.getBooleanExtra("feed_plan_pause", true);
        // Default true means paused, so the switch starts off when the extra is absent.
        setSwitchChecked(initialPaused);
    }

    /**
     * Only status 0 gets green; every other code, unknown ones included, gets the red tag.
     */
    public final void updateStatusTag(int status) {
        planStatus.setText(getPlanStatusText(status));
        if (status == 0) {
            planStatus.setTextColor(ContextCompat.getColor(this, R.color.color_00bf5c));
            planStatus.setBackgroundResource(R.drawable.feed_plan_tag_green_bg);
        } else {
            planStatus.setBackgroundResource(R.drawable.feed_plan_tag_red_bg);
            planStatus.setTextColor(ContextCompat.getColor(this, R.color.color_cc1800));
        }
    }

    /**
     * Turns a plan status code into display text. Codes not listed, such as -1, give "未知". The
     * status tag and the overview screen's extra both use it.
     */
    public final String getPlanStatusText(int planStatus) {
        switch (planStatus) {
            case 0:
                return getString(R.string.plan_detail_status_on);

            case 1:
                return getString(R.string.plan_detail_status_in_pause_schedule_time);

            case 2:
                return getString(R.string.plan_detail_status_paused);

            case 3:
                return getString(R.string.plan_detail_status_not_enough_plan_budget);

            case 4:
                return "账户待激活";

            case 11:
                return getString(R.string.plan_detail_status_not_enough_account_budget);

            case 20:
                return getString(R.string.plan_detail_status_balance_zero);

            case 24:
                return "APP已下线";

            case 23:
                return getString(R.string.plan_detail_status_flow_forbid);

            case 25:
                return "应用审核中";

            default:
                return "未知";
        }
    }

    /**
     * FeedFilterUtils decides the text; TextUtils.isEmpty treats both null and "" as empty and
     * hides the tag.
     */
    public final void updatePlanTypeTag(int bidType, int subjectType) {
        String type = FeedFilterUtils.getBidModeText(bidType, subjectType);
        if (!TextUtils.isEmpty(type)) {
            planType.setVisibility(View.VISIBLE);
            planType.setText(type);
        } else {
            planType.setVisibility(View.GONE);
        }
    }

    public final void updateObjectTag(int subjectType) {
        String objectText = getSubjectTypeName(subjectType);
        if (!TextUtils.isEmpty(objectText)) {
            planObject.setVisibility(View.VISIBLE);
            planObject.setText(objectText);
        } else {
            planObject.setVisibility(View.GONE);
        }
    }

    /**
     * The tag is made visible first, and the default branch hides it again, so only OCPX status 1,
     * 2 or 3 shows a tag, each with its own colours. The low-efficiency tag shows only when
     * unefficientCampaign is exactly 1.
     */
    public final void updateOcpcStatusTags(FeedPlanInfoV2 planInfo) {
        planOcpxStatus.setVisibility(View.VISIBLE);
        switch (planInfo.campaignOcpxStatus) {
            case 3:
                // 有效（学习失败）
                planOcpxStatus.setText("有效（学习失败）");
                planOcpxStatus.setBackgroundResource(R.drawable.fc_ocpc_bg_type_1);
                planOcpxStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.color_ff9000));
                break;
            case 1:
                // 有效（正在学习）
                planOcpxStatus.setText("有效（正在学习）");
                planOcpxStatus.setBackgroundResource(R.drawable.fc_ocpc_bg_type_2);
                planOcpxStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.color_0052cc));
                break;
            case 2:
                // 有效（学习成功）
                planOcpxStatus.setText("有效（学习成功）");
                planOcpxStatus.setTextColor(
                        ContextCompat.getColor(this, R.color.color_00bf5c));
                planOcpxStatus.setBackgroundResource(R.drawable.feed_plan_tag_green_bg);
                break;
            default:
                planOcpxStatus.setVisibility(View.GONE);
                break;

        }

        planUnefficient.setVisibility(
                planInfo.unefficientCampaign == 1 ?
                        View.VISIBLE : View.GONE);
        planUnefficient.setText("低效计划");
        planUnefficient.setBackgroundResource(R.drawable.feed_plan_tag_gray_bg);
        planUnefficient.setTextColor(
                ContextCompat.getColor(this, R.color.color_282c33));
    }

    /**
     * Subject codes 1 to 7 map to names; any other code returns "", which hides the object tag and
     * sends an empty name to the overview screen.
     */
    public final String getSubjectTypeName(int subjectType) {
        String objectText = "";
        switch (subjectType) {
            case 3:
                objectText = "应用推广（Android）";
                break;
            case 2:
                objectText = "应用推广（iOS）";
                break;
            case 1:
                objectText = "网站链接";
                break;
            case 6:
                objectText = "本地推广";
                break;
            case 7:
                objectText = "电商店铺";
                break;
            case 4:
                objectText = "百度小程序";
                break;
            case 5:
                objectText = "商品目录";
                break;
            default:
                break;
        }
        return objectText;
    }

    /**
     * Only 0 and 2 have their own text; 1 and every other value show "标准投放". onActivityResult uses
     * 1 as its default for this mode.
     */
    public final String getBudgetControlText(int budgetControlType) {
        switch (budgetControlType) {
            case 0:
                return "均衡投放";
            case 2:
                return "展现优先";
            default:
                return "标准投放";
        }
    }

    /**
     * Finds the views, wires the click and switch listeners, sets up pull-to-refresh, builds the
     * date menu from the intent's index and attaches the chart fragment.
     */
    public final void initView() {
        // 计划刷新
        refreshLayout = (MPtrFrameLayout) findViewById(R.id.ptr_frame_layout);
        refreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getApplicationContext()));
        // A refresh sends three independent requests. The plan list callbacks and the report
        // callbacks each call postRefreshComplete, so whichever finishes first stops the spinner.
        // Column settings are read at request time, so a new reportIndex applies from the next
        // refresh.
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (reportPresenter != null) {
                    List<String> columns = reportIndex != null ? reportIndex.customColumns : null;
                    reportPresenter.requestReport(reportTimeType, columns);
                }
                if (feedListPresenter != null) {
                    feedListPresenter.refresh(FeedListRequest.createPlanDetailRequest(planId));
                }
                if (accountTreePresenter != null) {
                    accountTreePresenter.requestAccountTree(FeedAccountTreeRequest.createPlanRequest(planId));
                }
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });
        refreshLayout.disableWhenHorizontalMove(true);

        // 基本信息
        planTitle = (TextView) findViewById(R.id.plan_title);
        planSwitch = (SwitchButtonNew) findViewById(R.id.switch_button);
        planSwitch.setOnCheckedChangeListener(this);
        planStatus = (TextView) findViewById(R.id.plan_status);
        planType = (TextView) findViewById(R.id.plan_type);
        planType.setBackgroundResource(R.drawable.feed_plan_tag_gray_bg);
        planType.setTextColor(ContextCompat.getColor(this, R.color.color_282c33));
        planObject = (TextView) findViewById(R.id.plan_object);
        planObject.setBackgroundResource(R.drawable.feed_plan_tag_gray_bg);
        planObject.setTextColor(ContextCompat.getColor(this, R.color.color_282c33));
        planOcpxStatus = (TextView) findViewById(R.id.plan_ocpx_status);
        planUnefficient = (TextView) findViewById(R.id.plan_unefficient);
        overview = (TextView) findViewById(R.id.overview);
        overview.setOnClickListener(this);

        // 趋势指标设置
        reportSettingButton = (ImageView) findViewById(R.id.feed_plan_report_setting);
        reportSettingButton.setOnClickListener(this);

        // 进入切屏流程
        switchScreenButton = (ImageView) findViewById(R.id.feed_plan_report_switch_screen);
        switchScreenButton.setOnClickListener(this);

        // 日期选择
        dateDropDownMenu = (DropDownMenu) findViewById(R.id.dropdown_menu);
        // Each label is paired with its menu index; picks are turned into report types by
        // timeIndexToReportType.
        List<Pair<String, Integer>> customListMenuItems = new ArrayList<>();
        customListMenuItems.add(new Pair("今日", 0));
        customListMenuItems.add(new Pair("昨日", 1));
        customListMenuItems.add(new Pair("最近7天", 2));
        customListMenuItems.add(new Pair("上周", 3));
        customListMenuItems.add(new Pair("本月", 4));
        customListMenuItems.add(new Pair("上个月", 5));

        // The starting menu index and reportTimeType must agree. For example, intent index 2
        // selects "最近7天" and sets reportTimeType to 3.
        int defaultIndex = 0;
        Intent intent = getIntent();
        if (intent != null) {
            defaultIndex = intent.getIntExtra(KEY_PLAN_TIME_INDEX_EXTRA, defaultIndex);
            reportTimeType = timeIndexToReportType(defaultIndex);
        }
        // 开始构造下拉菜单
        dateDropDownMenu.addListMenu(dateDropDownMenu.createDateListItems(customListMenuItems, defaultIndex));
        dateDropDownMenu.setOnDropDownItemClickListener(this);

        // 数据图表
        Bundle bundle = new Bundle();
        bundle.putInt("product_code", 422);
        chartFragment = ChartReportFragment.newInstance(bundle);
        // commitAllowingStateLoss lets the fragment be attached even if the state has already been
        // saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.data_container, chartFragment)
                .commitAllowingStateLoss();

        // 计划设置
        budgetContainer = findViewById(R.id.budget_container);
        budgetContainer.setOnClickListener(this);
        budget = (TextView) findViewById(R.id.budget);
        dateContainer = findViewById(R.id.date_container);
        dateContainer.setOnClickListener(this);
        date = (TextView) findViewById(R.id.date);
        timeContainer = findViewById(R.id.time_container);
        timeContainer.setOnClickListener(this);
        time = (TextView) findViewById(R.id.time);
        budgetControlContainer = findViewById(R.id.budget_control_container);
        budgetControlContainer.setOnClickListener(this);
        budgetControl = (TextView) findViewById(R.id.budget_control);

        bidContainerLine = findViewById(R.id.bid_container_line);
        bidContainer = findViewById(R.id.bid_container);
        bidContainer.setOnClickListener(this);
        bidName = (TextView) findViewById(R.id.bid_name);
        bid = (TextView) findViewById(R.id.bid);

        deepBidContainerLine = findViewById(R.id.deep_bid_container_line);
        deepBidContainer = findViewById(R.id.deep_bid_container);
        deepBidContainer.setOnClickListener(this);
        deepBid = (TextView) findViewById(R.id.deep_bid);

        campaignTypeContainerLine = findViewById(R.id.campaign_type_container_line);
        campaignTypeContainer = findViewById(R.id.campaign_type_container);
        campaignTypeContainer.setOnClickListener(this);
        campaignType = (TextView) findViewById(R.id.campaign_type);

        unitContainer = findViewById(R.id.unit_container);
        unitContainer.setOnClickListener(this);
        unit = (TextView) findViewById(R.id.unit);
        ideaContainer = findViewById(R.id.idea_container);
        ideaContainer.setOnClickListener(this);
        idea = (TextView) findViewById(R.id.idea);
    }

    /**
     * The report settings and screen-switch buttons work without plan data. Every other target
     * needs planInfo and shows a toast until the first successful plan load.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.feed_plan_report_setting) {
            Utils.statEvent2(this, "feed_计划详情_指标设置点击");
            Intent customDataIntent = new Intent();
            customDataIntent.putExtra("report_type",getReportType());
            customDataIntent.setClass(this, CustomDataPropsActivity.class);
            Navigator.startActivity(this, customDataIntent);
            return;
        }

        if (v.getId() == R.id.feed_plan_report_switch_screen) {
            Utils.statEvent2(this, "feed_计划详情_进入横屏");
            // 进入详情切屏
            ReportNavigator.startDataList(this, transferData, getReportType(), reportTimeType, reportIndex,
                    3, planId);
            return;
        }

        if (planInfo == null) {
            Toast.makeText(getApplicationContext(), "计划详情信息获取失败，请刷新后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (v.getId() == R.id.overview) { // 推广概览
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    getString(R.string.feed_plan_detail_overview_click));
            Intent overViewIntent = new Intent(this, FeedPlanOverViewActivity.class);
            // The id is sent as a string through concatenation. Status and subject go as display
            // text, with the raw subject code and campaign type added alongside.
            overViewIntent.putExtra("keyFeedID", "" + planInfo.planid);
            overViewIntent.putExtra("keyFeedName", planInfo.planname);
            overViewIntent.putExtra("keyFeedStatus", getPlanStatusText(planInfo.planstat));
            overViewIntent.putExtra("keyFeedPlanSubject", getSubjectTypeName(planInfo.subjectType));
            overViewIntent.putExtra("keyFeedPlanSubjectType", planInfo.subjectType);
            overViewIntent.putExtra("key_feed_plan_campaign_type", planInfo.campaignType);
            startActivity(overViewIntent);
        } else if (v.getId() == R.id.budget_container) { // 预算修改
            Utils.statEvent2(this, getString(R.string.feed_plan_change_budget));
            Intent budgetIntent = new Intent(this, FeedPlanBudgetSettingView.class);
            budgetIntent.putExtra("KEY_PLAN_BUDGET", planInfo.budget);
            budgetIntent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planInfo.planid);
            budgetIntent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_NAME", planInfo.planname);
            // The editor's updated budget comes back under REQUEST_BUDGET_SETTING and is applied
            // in onActivityResult.
            startActivityForResult(budgetIntent, REQUEST_BUDGET_SETTING);
        } else if (v.getId() == R.id.date_container) { // 推广日期
            Utils.statEvent2(this, getString(R.string.feed_plan_detail_promote_date));
            Intent promotDateIntent = new Intent(this, FeedDateSettingActivity.class);
            promotDateIntent.putExtra("keyFeedID", planInfo.planid);
            promotDateIntent.putExtra("keyFeedDateStart", planInfo.starttime);
            promotDateIntent.putExtra("keyFeedDateEnd", planInfo.endtime);
            startActivityForResult(promotDateIntent, REQUEST_PROMOTE_DATE);
        } else if (v.getId() == R.id.time_container) { // 推广时段
            Utils.statEvent2(this, getString(R.string.feed_plan_detail_promote_time));
            Intent timeIntent = new Intent();
            timeIntent.setClass(this, FeedTimeScheduleSettingActivity.class);
            timeIntent.putExtra("plan_schedule", planInfo.cycdetail);
            timeIntent.putExtra("plan_id", planInfo.planid);
            startActivityForResult(timeIntent, REQUEST_PROMOTE_TIME);
        } else if (v.getId() == R.id.unit_container) { // 关联单元
            Utils.statEvent2(this, getString(R.string.feed_plan_tree_unit));
            // keyPage 1 opens the unit list and 2 the idea list. updateUnitCount and
            // updateIdeaCount disable these rows when the count is not positive, and Android does
            // not deliver clicks to disabled views.
            Intent intent = new Intent(this, FeedAccountTreeActivity.class);
            intent.putExtra("keyPage", 1);
            intent.putExtra("keyFeedID", planInfo.planid);
            intent.putExtra("keyFeedName", planInfo.planname);
            startActivity(intent);
        } else if (v.getId() == R.id.idea_container) { // 关联创意
            Utils.statEvent2(this, getString(R.string.feed_plan_tree_creative));
            Intent intent = new Intent(this, FeedAccountTreeActivity.class);
            intent.putExtra("keyPage", 2);
            intent.putExtra("keyFeedID", planInfo.planid);
            intent.putExtra("keyFeedName", planInfo.planname);
            startActivity(intent);
        } else if (v.getId() == R.id.budget_control_container) { // 预算控制
            Utils.statEvent2(this, getString(R.string.feed_plan_detail_budget_control));
            Intent budgetControlIntent = new Intent(FeedPlanDetailActivity.this, FeedBudgetControlActivity.class);
            budgetControlIntent.putExtra("keyFeedID", planInfo.planid);
            budgetControlIntent.putExtra("keyFeedName", planInfo.planname);
            // The mode goes out under "keyPlanMode", and onActivityResult reads the new mode back
            // under the same key.
            budgetControlIntent.putExtra("keyPlanMode", planInfo.bgtctltype);
            startActivityForResult(budgetControlIntent, REQUEST_BUDGET_CONTROL);
        } else if (v.getId() == R.id.bid_container) { // 出价
            startBidUpdate(false);
        } else if (v.getId() == R.id.deep_bid_container) { // 深度转化出价
            startBidUpdate(true);
        }
    }

    /**
     * The global feedPlanBidUser flag must be set first. Beyond that, campaign type 4 and bstype 3
     * are excluded, and subject must be 1, 2, 3 or 7. For example, campaignType 1, bstype 0 and
     * subject 3 gives true, while subject 6 gives false.
     */
    public final boolean canShowBid(FeedPlanInfoV2 feedPlanInfo) {
        if (!DataManager.feedPlanBidUser) {
            return false;
        }
        return feedPlanInfo.campaignType != 4
                && feedPlanInfo.bstype != 3
                && (1 == feedPlanInfo.subjectType
                || 2 == feedPlanInfo.subjectType
                || 3 == feedPlanInfo.subjectType
                || 7 == feedPlanInfo.subjectType);
    }


    /**
     * Builds the bid editor launch. For deep bids the plan must be OCPC (bidtype 3) with an ocpc
     * block and a deepOcpcBid above 0; otherwise a toast is shown and request stays null, so
     * nothing starts. For the normal bid, OCPC with ocpcBid above 0 edits the target conversion
     * bid; any other case edits planInfo.bid. For example, bidtype 3 with ocpcBid 0 opens the
     * plain bid editor under REQUEST_UPDATE_BID.
     */
    public final void startBidUpdate(boolean isDeep) {
        try {
            Intent intent = new Intent(FeedPlanDetailActivity.this, FcUpdateBidActivity.class);
            intent.putExtra("plan_name", "推广计划：" + planInfo.planname);

            int requestCode = REQUEST_UPDATE_BID;
            FeedPlanUpdateBidBaseRequest request = null;
            boolean isOcpc = planInfo.bidtype == 3 && planInfo.ocpc != null;
            if (isDeep) {
                isOcpc = isOcpc && planInfo.ocpc.deepOcpcBid != null
                        && planInfo.ocpc.deepOcpcBid > 0;

                if (isOcpc) {
                    requestCode = REQUEST_UPDATE_DEEP_OCPC_BID;

                    Utils.statEvent2(this, "FEED-NEW-计划详情页-点击修改深度转化出价");
                    intent.putExtra("key_bid_value", planInfo.ocpc.deepOcpcBid);
                    intent.putExtra("title", "修改深度转化出价");
                    request = new FeedPlanUpdateDeepOcpcBidRequest();
                    // OCPC requests carry the plan's ocpc block; every request gets the plan id
                    // and bid type just below.
                    request.ocpc = planInfo.ocpc;
                } else {
                    setToastMessage("深度转化数据有错，请刷新重试");
                }

            } else {
                isOcpc = isOcpc && planInfo.ocpc.ocpcBid > 0;
                intent.putExtra("key_bid_value", isOcpc ? planInfo.ocpc.ocpcBid : planInfo.bid);
                intent.putExtra("title", isOcpc ? "修改目标转化出价" : "修改出价");

                if (isOcpc) {
                    requestCode = REQUEST_UPDATE_OCPC_BID;

                    Utils.statEvent2(this, "FEED-NEW-计划详情页-点击修改目标转化出价");
                    request = new FeedPlanUpdateOcpcBidRequest();
                    request.ocpc = planInfo.ocpc;
                } else {
                    requestCode = REQUEST_UPDATE_BID;

                    Utils.statEvent2(this, "FEED-NEW-计划详情页-点击修改出价");
                    request = new FeedPlanUpdateBidRequest();
                }
            }

            if (request != null) {
                request.campaignFeedId = planInfo.planid;
                request.bidtype = planInfo.bidtype;
                intent.putExtra("key_update_bid_request", request);
                startActivityForResult(intent, requestCode);
            }

        } catch (Exception e) {
        }
    }

    /**
     * The switch shows "running", so a paused plan (true) is shown unchecked.
     */
    public final void setSwitchChecked(boolean initialPaused) {
        planSwitch.setChecked(!initialPaused);
    }

    public void finishRefresh() {
        // Callbacks can arrive after the activity is destroyed; the refresh layout is left alone
        // then.
        if (isDestroyedCompat()) {
            return;
        }

        refreshLayout.postRefreshComplete();
    }

    /**
     * If planInfo is missing, the switch is put back to initialPaused and no request is sent.
     * Otherwise the toast follows the current state: pausestat 1 (paused) shows "launching" and
     * any other value shows "pausing". The switch keeps the user's position until onReceivedData
     * or onReceivedDataFailed settles it.
     */
    @Override
    public void onCheckedChanged(SwitchButtonNew switchButton, boolean isChecked) {
        Utils.statEvent2(getApplication(), getString(R.string.feed_plan_switch_button));

        if (planInfo == null) {
            Toast.makeText(getApplicationContext(), "计划详情信息获取失败，请刷新后再试", Toast.LENGTH_SHORT).show();
            setSwitchChecked(initialPaused);
            return;
        }

        if (planInfo.pausestat == 1) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }

        planUpdatePresenter.updatePlan(FeedPlanUpdateRequest.createPlanPauseRequest(planInfo));
        // The analytics event follows the new switch position, not planInfo.
        String eventId = isChecked ? "操作_物料_FEED_计划_开启" : "操作_物料_FEED_计划_暂停";
        Utils.statEvent2(DataManager.getInstance().getContext(),
                eventId,
                Utils.getSingleStatEventMap("id",
                        planInfo == null ? "" : String.valueOf(planInfo.planid)));
    }

    /**
     * Cancelled results, missing data and a missing planInfo are ignored. Each branch writes the
     * editor's result into the local planInfo, and updatePlanInfo then re-renders it without
     * reloading from the server.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data == null || planInfo == null || resultCode != RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_BUDGET_SETTING) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                Utils.statEvent2(this, this.getString(R.string.feed_plan_change_budget_success));
                double budget = bundle.getDouble("KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET");
                // A returned budget of 0 is later shown as "不限" by updatePlanInfo.
                planInfo.budget = budget;
            }
        } else if (requestCode == REQUEST_PROMOTE_TIME) {
            Utils.statEvent2(this, getString(R.string.feed_plan_detail_promote_time_success));
            String schedule = data.getStringExtra("plan_setting");
            planInfo.setSchedule(schedule);
        } else if (requestCode == REQUEST_BUDGET_CONTROL) {
            Utils.statEvent2(this, getString(R.string.feed_plan_detail_budget_control_success));
            int budgetcontrol = data.getIntExtra("keyPlanMode", 1);
            planInfo.bgtctltype = budgetcontrol;
        } else if (requestCode == REQUEST_PROMOTE_DATE) { // 修改日期设置
            Utils.statEvent2(this, getString(R.string.feed_plan_detail_promote_date_success));
            // The dates default to -1 when the extras are absent, and those values are stored as
            // they are.
            long startDate = data.getLongExtra("keyFeedDateStart", -1);
            long endDate = data.getLongExtra("keyFeedDateEnd", -1);
            planInfo.starttime = startDate;
            planInfo.endtime = endDate;
        } else if (requestCode == REQUEST_UPDATE_BID || requestCode == REQUEST_UPDATE_OCPC_BID
                || requestCode == REQUEST_UPDATE_DEEP_OCPC_BID) { // 出价修改

            double bidValue = data.getDoubleExtra("key_bid_value", -1);
            // A missing or non-positive bid keeps the old value; the success toast below is shown
            // either way for the three bid codes.
            if (bidValue > 0) {
                switch (requestCode) {
                    case REQUEST_UPDATE_BID:
                        planInfo.bid = bidValue;
                        break;
                    case REQUEST_UPDATE_OCPC_BID:
                        if (planInfo.ocpc != null) {
                            planInfo.ocpc.ocpcBid = bidValue;
                        }
                        break;
                    case REQUEST_UPDATE_DEEP_OCPC_BID:
                        // The deep bid is stored only when a deep conversion type is set, the same
                        // condition that shows the deep bid row.
                        if (hasDeepTransType()) {
                            planInfo.ocpc.deepOcpcBid = bidValue;
                        }
                        break;
                    default:
                        break;
                }
            }
            ConstantFunctions.setToastMessage(this, R.string.adgroup_bid_update_success);
        }

        updatePlanInfo(planInfo);
    }

    /**
     * A null ocpc block, a null type or type 0 all count as having no deep conversion type.
     */
    public final boolean hasDeepTransType() {
        return planInfo.ocpc != null && planInfo.ocpc.deepTransType != null
                && planInfo.ocpc.deepTransType != 0;
    }

    /**
     * A date pick reloads only the report data, with the current columns; plan info and counts are
     * not refreshed.
     */
    @Override
    public void onDropDownItemClick(int dropdown, DropDownMenu.ListItemData data) {
        int index = data.index;
        reportTimeType = timeIndexToReportType(index);

        List<String> columns = reportIndex != null ? reportIndex.customColumns : null;
        reportPresenter.requestReport(reportTimeType, columns);

        Context context = DataManager.getInstance().getContext();
        Utils.statEvent2(context, getString(R.string.feed_plan_detail_time_result)
                + data.title);
    }

    /**
     * Maps menu index to report type: 0→2, 1→1, 2→3, 3→4, 4→5, 5→6. Any other index falls back to
     * 2, the same as index 0.
     */
    public final int timeIndexToReportType(int index) {
        int type;
        switch (index) {
            case 1:
                type = 1;
                break;
            case 2:
                type = 3;
                break;
            case 3:
                type = 4;
                break;
            case 4:
                type = 5;
                break;
            case 5:
                type = 6;
                break;
            default:
                type = 2;
                break;
        }
        return type;
    }

    /**
     * A count above 0 enables the row and shows an arrow. Zero or less disables it and removes the
     * arrow; the count text is set in both cases.
     */
    public final void updateUnitCount(int count) {
        if (count > 0) {
            unitContainer.setEnabled(true);
            unit.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
        } else {
            unitContainer.setEnabled(false);
            unit.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        unit.setText(count + "");
    }

    public final void updateIdeaCount(int count) {
        if (count > 0) {
            ideaContainer.setEnabled(true);
            idea.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);
        } else {
            ideaContainer.setEnabled(false);
            idea.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        idea.setText(count + "");
    }

    @Override
    public void onSuccess(FeedPlansListResponse response, boolean isLoadMore) {
        if (isDestroyedCompat()) {
            return;
        }

        // The spinner is stopped before the empty check, so an empty response still ends the
        // refresh.
        refreshLayout.postRefreshComplete();

        // An empty list keeps the previous planInfo and the screen as it was.
        if (response.isEmptyList()) {
            return;
        }
        planInfo = response.getList().get(0);
        updatePlanInfo(planInfo);
    }

    @Override
    public void onFailed(boolean isLoadMore) {
        if (isDestroyedCompat()) {
            return;
        }

        refreshLayout.postRefreshComplete();

        // planInfo keeps any earlier value, so actions still work on the last loaded plan.
        Toast.makeText(getApplicationContext(), "计划详情信息获取失败，请刷新后再试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Re-renders every plan-driven view from the given object; it runs after each load and after
     * each edited setting.
     */
    public final void updatePlanInfo(FeedPlanInfoV2 planInfo) {
        if (planInfo == null) {
            return;
        }

        planTitle.setText(planInfo.planname);

        updateStatusTag(planInfo.planstat);
        updateObjectTag(planInfo.subjectType);
        updatePlanTypeTag(planInfo.campaignType, planInfo.subjectType);
        setSwitchChecked(planInfo.pausestat == 1);

        updateOcpcStatusTags(planInfo);

        // A budget of 0 means no limit; any other value is shown with a yuan sign.
        budget.setText(planInfo.budget == 0 ? "不限" : "¥" + Utils.getMoneyNumber(planInfo.budget));
        date.setText(planInfo.isLongTime() ? R.string.feed_plan_date_unlimited : R.string.feed_plan_date_custom);
        time.setText(planInfo.isAllTime() ? R.string.plan_detail_time_schedule_all : R.string.plan_detail_time_schedule_customize);
        // Subjects 4 and 6 show the budget control row and hide the campaign type row. All others
        // do the reverse, and hide the campaign type row as well when no type text exists. The
        // campaign type divider is hidden in both branches.
        if (4 == planInfo.subjectType
                || 6 == planInfo.subjectType) {

            budgetControlContainer.setVisibility(View.VISIBLE);
            budgetControl.setText(getBudgetControlText(planInfo.bgtctltype));

            campaignTypeContainerLine.setVisibility(View.GONE);
            campaignTypeContainer.setVisibility(View.GONE);
        } else {
            String type = FeedFilterUtils.getBidModeText(planInfo.campaignType, planInfo.subjectType);
            budgetControlContainer.setVisibility(View.GONE);

            campaignTypeContainerLine.setVisibility(View.GONE);
            campaignTypeContainer.setVisibility(TextUtils.isEmpty(type) ? View.GONE : View.VISIBLE);
            campaignType.setText(type);
        }

        // Whether the bid row is shown comes from canShowBid. Whether it can be clicked is decided
        // separately below.
        bidContainer.setVisibility(canShowBid(planInfo) ? View.VISIBLE : View.GONE);
        bidContainerLine.setVisibility(canShowBid(planInfo) ? View.VISIBLE : View.GONE);

        // Old campaigns, bid type 0 and campaign type 4 get a read-only "--" bid and no deep bid
        // row.
        if (!planInfo.newCampaign
                || planInfo.bidtype == 0
                || planInfo.campaignType == 4) {

            bidContainer.setEnabled(false);

            bidName.setText("出价");
            bid.setText("--");
            bid.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

            deepBidContainer.setVisibility(View.GONE);
        } else {
            bidContainer.setEnabled(true);
            bid.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.right_arrow, 0);

            boolean isOcpc = planInfo.bidtype == 3;
            boolean hasDeepOcpx = hasDeepTransType();
            if (isOcpc) {
                bidName.setText("目标转化出价");
                bid.setText("--");
                // The text shown is "¥--/转化" unless an ocpc block exists with ocpcBid above 0, in
                // which case the formatted amount is used.
                bid.setText(String.format(Locale.getDefault(), "¥%s/转化",
                        planInfo.ocpc != null && planInfo.ocpc.ocpcBid > 0
                                ? "" + Utils.getMoneyNumber(planInfo.ocpc.ocpcBid) : "--"));

                deepBidContainer.setVisibility(hasDeepOcpx ? View.VISIBLE : View.GONE);
                deepBidContainerLine.setVisibility(hasDeepOcpx ? View.VISIBLE : View.GONE);

                deepBid.setText(hasDeepOcpx ? "--" : "");
                deepBid.setText(String.format(Locale.getDefault(), "¥%s/转化",
                        planInfo.ocpc != null && planInfo.ocpc.deepOcpcBid != null
                                && planInfo.ocpc.deepOcpcBid >= 0
                                ? "" + Utils.getMoneyNumber(planInfo.ocpc.deepOcpcBid) : "--"));
            } else {
                bidName.setText("出价");
                bid.setText(String.format(Locale.getDefault(),
                        planInfo.bidtype == 2 ? "¥%s/曝光" : "¥%s/点击",
                        planInfo.bid >= 0
                                ? "" + Utils.getMoneyNumber(planInfo.bid) : "--"));

                deepBidContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs when the pause or launch update succeeds. The switch is not set here because the user
     * already moved it; only the status tag and the local pause and plan status are updated.
     */
    @Override
    public void onReceivedData(FeedPlanUpdateResponse response) {
        if (isDestroyedCompat()) {
            return;
        }

        if (response.isEmptyList()) {
            return;
        }

        FeedPlanInfoV2 feedPlan = response.data.get(0);
        updateStatusTag(feedPlan.planstat);
        planInfo.pausestat = feedPlan.pausestat;
        planInfo.planstat = feedPlan.planstat;

        // The toast reads planInfo.pausestat, which was just updated, so it reports the new state.
        showPauseResultToast(true);

        // 回传计划状态
        Intent intent = new Intent();
        intent.putExtra(KEY_PLAN_PAUSE_STATUS_EXTRA, feedPlan.pausestat);
        intent.putExtra(KEY_PLAN_STATUS_EXTRA, feedPlan.planstat);
        // Only the result is set; the activity stays open and the caller reads it when the user
        // leaves.
        setResult(RESULT_OK, intent);
    }

    @Override
    public void onReceivedDataFailed(long status) {
        // The switch is put back to the last known state: pausestat other than 0 shows it off.
        // Without planInfo it falls back to initialPaused.
        if (planInfo != null) {
            setSwitchChecked(planInfo.pausestat != 0);
        } else {
            setSwitchChecked(initialPaused);
        }
        showPauseResultToast(false);
    }

    public final void showPauseResultToast(boolean isSuccess) {
        if (isSuccess) {
            // pausestat 1 means the plan is now paused; any other value is reported as launched.
            if (planInfo.pausestat == 1) { // 暂停
                setToastMessage(R.string.pause_success);
            } else { // 启动
                setToastMessage(R.string.launchSuccess);
            }
        } else {
            setToastMessage(R.string.operation_fail);
        }
    }

    @Override
    public void onStop() {
        // The date popup is closed when the screen stops so it does not stay attached to a hidden
        // window.
        if (dateDropDownMenu != null) {
            dateDropDownMenu.dismissCurrentPopupWindow();
        }
        super.onStop();
    }

    public final void refreshAction() {
        // A refresh already in progress has its three requests in flight; skipping here avoids
        // sending them twice.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.postRefreshAction();
    }

    @Override
    public void onReportAllSuccess(ReportAllTransferData reportAllTransferData) {
        // Nothing is drawn without a chart fragment or data.
        if (chartFragment == null || reportAllTransferData == null) {
            return;
        }

        finishRefresh();

        // Kept for the full-screen list opened from onClick.
        transferData = reportAllTransferData;
        // Ratio comparison items are added only for report types 1 and 2, which are menu indexes 1
        // and 0.
        boolean addChart = (reportTimeType == 2
                || reportTimeType == 1);

        chartFragment.setDataTypeInfo(FcListFilterUtils.buildDataTypeInfo(getReportType()));

        // 表格数据
        if (reportAllTransferData.sumData == null
                || reportAllTransferData.sumData.getData() == null
                || reportAllTransferData.sumData.getData().size() == 0) {

            chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));
        } else {
            CompareDataWithRatio data = reportAllTransferData.sumData;
            chartFragment.setConsumeViewData(FcListFilterUtils.buildCompareItems(
                    data, reportAllTransferData.ratioData, addChart, getReportType()));
        }

        // 曲线数据
        chartFragment.setDataAndRefreshTendencyChart(reportTimeType, reportAllTransferData.detailMap,
                trendMetric);
    }

    @Override
    public void onReportError() {
        // On error the table falls back to the default columns, and the trend chart is drawn with
        // no data for the current time type.
        finishRefresh();

        // 表格
        chartFragment.setConsumeViewData(FcListFilterUtils.buildColumnItems(getReportType()));

        // 曲线
        chartFragment.setDataAndRefreshTendencyChart(reportTimeType, null, trendMetric);
    }

    /**
     * This overload draws nothing; the screen renders from the ReportAllTransferData overload.
     */
    @Override
    public void onReportAllSuccess(ReportAllResponse response) {

    }

    /**
     * Reloading the columns with true runs the column callback again, which sets the new trend
     * metric and starts a refresh, so the changed columns apply at once.
     */
    @Override
    public void onDataPropsUpdate(ArrayList<String> props) {
        /*
         * 获取列设定
         */
        reportIndexPresenter.loadColumnsWithCache(2276038L, true);
    }
}
