/*
 * Shows one advertising plan's settings and report data in an Android activity, and lets the user
 * edit the settings. The plan id comes from the launching intent; PlanInfoPresenter loads the plan
 * and calls back into updatePlanInfo, which fills every field, while RegionPromotionPresenter
 * turns region ids into display names. Each edit button starts a settings activity with its own
 * request code, and onActivityResult writes the returned value into the presenter's current
 * PlanInfo and renders it again. Pull-to-refresh reloads the plan and its report, which arrive
 * through setReportData and feed the general report and tendency chart fragments. Some server
 * failure codes swap the whole content for a deleted-material layout until the next successful
 * update.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.fragment.GeneralReportFragment;
import com.baidu.commonlib.datacenter.fragment.TendencyChartFragment;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.fengchao.iview.IPlanDetailView;
import com.baidu.commonlib.fengchao.presenter.PlanInfoPresenter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.PopupSelectionFragment;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.melvilix.iview.IRegionPromotionPlanView;
import com.baidu.melvilix.presenter.RegionPromotionPresenter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements the presenter view interfaces, so the presenters drive it through callbacks such as
 * updatePlanInfo, onTogglePlanPauseStatus, toggleFailed, updateRegionName, setReportData, onError,
 * loadingProgress and resetState.
 */
public class PlanDetailView extends UmbrellaBaseActiviy implements View.OnClickListener,
        GeneralReportFragment.OnClickGeneralReportItemListener, IFcProduct, IPlanDetailView,
        PullRefreshContainer.RefreshListener, IRegionPromotionPlanView {
    private static final String TAG = "PlanDetailView";
    /**
     * Request codes passed to startActivityForResult; onActivityResult checks them together with
     * RESULT_OK to tell which settings screen returned.
     */
    private static final int REQUEST_CODE_PLAN_BUDGET_SETTING = 0;
    private static final int REQUEST_CODE_PLAN_SCHEDULE_SETTING = 1;
    private static final int REQUEST_CODE_PLAN_REGION_PROMOTION_SETTING = 2;
    private static final int REQUEST_CODE_PRICE_RATIO_SETTING = 4;
    public static final int REQUEST_CODE_PLAN_NEGATIVE_SETTING = 5;
    /**
     * Extra key that carries the plan's bid preference (planType) to PriceRatioSettingView.
     */
    public static final String PLAN_TYPE = "planType";
    private TextView mPlanNameTitleTextView;
    private ImageView mPlanStatusIconImageView;
    private TextView mPlanStatusTextView;
    private SwitchButton mPlanStatusToggle;
    private TextView mPlanBudgetTextView;
    private TextView mPlanTimeScheduleTextView;
    private TextView mPlanModifyBudget;
    private TextView mPlanModifyPauseTimeSchedule;
    private TextView mPlanNegativeValue;
    private TextView mPlanModifyNegative;
    private View mPlanTopContent;
    private View mKeywordsInPlan;
    private View mAdgroupsInPlan;
    private TextView regionPromotion;
    private TextView regionPromotionValue;
    private ImageView unitsInPlanBtn;
    private ImageView keywordsInPlanBtn;
    private PlanInfoPresenter planInfoPresenter;
    private RegionPromotionPresenter regionPresenter;
    private GeneralReportFragment generalReportFragment;
    private TendencyChartFragment tendencyChartFragment;
    /**
     * Region ids from the last rendered PlanInfo; they are passed on as an ArrayList when the
     * region settings screen opens.
     */
    private List<Integer> regions;
    private PopupSelectionFragment popupSelectionFragment;
    private TextView deviceBtn;
    private PullRefreshContainer pullRefreshContainer;
    private RelativeLayout deviceHint;
    /**
     * The inflated detail layout is kept so setMaterialDetailsView can put it back, with all the
     * view fields still bound, after the deleted view has replaced it.
     */
    private View detailsView;
    private TextView mKeywordsInPlanValue;
    private TextView mAdgroupsInPlanValue;
    private RelativeLayout priceRatioLayout;
    private ScrollView scrollView;
    private List<String> negativeWords;
    private List<String> exactNegativeWord;
    /**
     * Total of broad and exact negative words, recomputed from zero on each updatePlanInfo.
     */
    private int wordSize = 0;
    /**
     * Selected chart mode: 0 shows combined data, 1 splits it into PC and mobile series; the popup
     * selection sets it.
     */
    private int tendenyChartType;
    /**
     * True while the deleted-material layout is the content view.
     */
    private boolean isShowDeletedView = false;

    /**
     * Last known pause state; the status switch shows the opposite of it (checked means running).
     */
    private boolean isPlanPaused = false;
    /**
     * Index of the metric picked in the general report, from 0 to 5; the chart and the report
     * selection both follow it.
     */
    private int currentConsumeType = 0;
    private TextView planTypeText;
    private RelativeLayout planTypeLayout;
    /**
     * Bid preference from PlanInfo.getBidPrefer(): 2 shows and edits the computer price ratio, 1
     * the mobile one, and other values change neither.
     */
    private int planType;
    private TextView mMobileRatio;
    private TextView mMobileRatioTitle;
    private TextView mMobileRatioValue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Inflated by hand rather than by layout id, so the same View can later be passed back to
        // setContentView.
        detailsView = getLayoutInflater().inflate(R.layout.plan_detail, null);
        setContentView(detailsView);
        mPlanNameTitleTextView = (TextView) findViewById(R.id.plan_detail_plan_name);
        mPlanStatusIconImageView = (ImageView) findViewById(R.id.plan_detail_plan_status_icon);
        mPlanStatusTextView = (TextView) findViewById(R.id.plan_detail_plan_status);
        //状态开关
        mPlanStatusToggle = (SwitchButton) findViewById(R.id.plan_detail_plan_status_toggle);
        mPlanStatusToggle.setOnTouchListenerForAdjustScrollView();
        // The listener sends a toggle request only when the user moves the switch away from the
        // shown state. Example: the plan is paused, so isPlanPaused is true and the switch is
        // unchecked; sliding it on gives checkState true, which equals isPlanPaused, so
        // togglePlanPauseStatus runs. If setChecked(!pause) also reports a change, checkState is
        // !isPlanPaused and the call returns early.
        mPlanStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {//初始化监听器
            @Override
            public void onChanged(boolean checkState) {
                // 开关状态与原始状态一致时不切换
                if (checkState != isPlanPaused) {
                    return;
                }
                // The presenter is null when the intent had no valid plan id, so toggling then
                // does nothing.
                if (planInfoPresenter != null) {
                    planInfoPresenter.togglePlanPauseStatus();
                }
            }
        });

        mPlanBudgetTextView = (TextView) findViewById(R.id.plan_detail_budget_value);
        mPlanTimeScheduleTextView = (TextView) findViewById(R.id.plan_detail_time_schedule_value);
        mPlanTopContent = findViewById(R.id.plan_detail_top_content);
        mPlanModifyBudget = (TextView) findViewById(R.id.plan_detail_budget_modify_btn);
        mPlanModifyBudget.setOnClickListener(this);
        mPlanModifyPauseTimeSchedule = (TextView) findViewById(R.id.plan_detail_time_schedule_modify_btn);
        mPlanModifyPauseTimeSchedule.setOnClickListener(this);
        regionPromotion = (TextView) findViewById(R.id.plan_detail_region_promotion_modify_btn);
        regionPromotion.setOnClickListener(this);
        regionPromotionValue = (TextView) findViewById(R.id.plan_detail_region_promotion_value);
        mPlanNegativeValue = (TextView) findViewById(R.id.plan_detail_region_negative_value);
        mPlanModifyNegative = (TextView) findViewById(R.id.plan_detail_region_negative_modify_btn);
        mPlanModifyNegative.setOnClickListener(this);

        mKeywordsInPlan = findViewById(R.id.keywords_in_plan);
        mKeywordsInPlan.setOnClickListener(this);

        mAdgroupsInPlan = findViewById(R.id.adgroups_in_plan);
        mAdgroupsInPlan.setOnClickListener(this);

        mMobileRatio = (TextView) findViewById(R.id.plan_detail_mobile_ratio_btn);
        mMobileRatio.setOnClickListener(this);
        mMobileRatioValue = (TextView) findViewById(R.id.plan_detail_mobile_ratio_value);
        mMobileRatioTitle = (TextView) findViewById(R.id.plan_detail_mobile_ratio_title);

        mKeywordsInPlanValue = (TextView) findViewById(R.id.keywords_in_plan_value);
        mAdgroupsInPlanValue = (TextView) findViewById(R.id.adgroups_in_plan_value);
        // 如果单元数为0 就会被隐藏
        unitsInPlanBtn = (ImageView) findViewById(R.id.units_in_plan_bt);
        keywordsInPlanBtn = (ImageView) findViewById(R.id.keywords_in_plan_bt);
        deviceBtn = (TextView) findViewById(R.id.tendency_chart_selector_text);
        deviceBtn.setOnClickListener(this);
        deviceHint = (RelativeLayout) findViewById(R.id.tendency_chart_hint);
        scrollView = (ScrollView) findViewById(R.id.scrollView);
        planTypeText = (TextView) findViewById(R.id.plan_detail_device_type);
        planTypeLayout = (RelativeLayout) findViewById(R.id.plan_detail_device_type_layout);
        priceRatioLayout = (RelativeLayout) findViewById(R.id.plan_detail_mobile_ratio);


        // A missing intent ends the activity before any presenter or fragment is created.
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // A plan id of 0, either missing or explicit, counts as invalid.
        long planId = intent.getLongExtra("plan_id", 0);
        //是否来自报表
        boolean isFromReport = intent.getBooleanExtra("isFromReport", false);
        // With an invalid id the presenters stay null. finish() does not return, so the rest of
        // onCreate still runs, and onRefresh skips loading because of its null check.
        if (planId != 0) {
            this.planInfoPresenter = new PlanInfoPresenter(this, planId);
            this.regionPresenter = new RegionPromotionPresenter(this);
            //拿到计划信息
            planInfoPresenter.getPlanInfo("180", isFromReport);
        } else {
            setToastMessage(getString(R.string.illegal_plan_id));
            finish();
        }

        // 设置标题
        setTitle();

        // Both report fragments share one argument bundle and differ only in their statistics id.
        tendencyChartFragment = new TendencyChartFragment();
        generalReportFragment = new GeneralReportFragment();

        // 绑定点击事件
        generalReportFragment.setGeneralReportCellEvent(this);

        // 传参数给图表
        Bundle reportBundle = new Bundle();
        reportBundle.putInt("product_code", 3);
        reportBundle.putBoolean("ui_type", false);

        String planPrefix = getString(R.string.datacenter_statistics_fc_plan_detail_prefix);
        String tendencyChartPrefix = getString(R.string.datacenter_statistics_click_tendency_chart_prefix);
        String generalReportPrefix = getString(R.string.datacenter_statistics_click_general_item_suffix);
        reportBundle.putStringArray("mobile_stat_label_array", getResources().getStringArray(R.array.consume_type));
        reportBundle.putString("mobile_stat_id", planPrefix + tendencyChartPrefix);
        tendencyChartFragment.setArguments(reportBundle);

        // The copy constructor copies reportBundle's entries, so only mobile_stat_id has to be
        // overridden for the general report.
        Bundle reportBundle2 = new Bundle(reportBundle);
        reportBundle2.putString("mobile_stat_id", planPrefix + generalReportPrefix);
        generalReportFragment.setArguments(reportBundle2);

        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

        fragmentTransaction.add(R.id.general_report_fragment, generalReportFragment);
        fragmentTransaction.add(R.id.tendency_chart_fragment, tendencyChartFragment);

        // Popup for choosing between all data and the device split. It starts at index 0, matching
        // the default tendenyChartType of 0.
        popupSelectionFragment = new PopupSelectionFragment();
        Bundle popuBundle = new Bundle();
        popuBundle.putInt("current_index", 0);
        popupSelectionFragment.setArguments(popuBundle);

        // Picking an entry closes the popup, updates the selector label and hint, stores the chart
        // mode and reloads the report through getReport(false). Indexes other than 0 and 1 only
        // close the popup.
        popupSelectionFragment.setPopupSelectionListener(new PopupSelectionFragment.PopupSelectionListener() {
            @Override
            public void onItemSelected(int index) {
                hideFragment(popupSelectionFragment);
                switch (index) {
                    case 0:
                        deviceBtn.setText(R.string.select_all);
                        deviceHint.setVisibility(View.GONE);
                        tendenyChartType = 0;
                        planInfoPresenter.getReport(false);
                        break;
                    case 1:
                        deviceBtn.setText(R.string.select_device);
                        deviceHint.setVisibility(View.VISIBLE);
                        tendenyChartType = 1;
                        planInfoPresenter.getReport(false);
                        StatWrapper.onEvent(PlanDetailView.this, getString(R.string.statistic_plan_device));
                        break;
                    default:
                        break;
                }
            }
        });

        // The popup is added and hidden in the same transaction, so it starts closed and the
        // selector text opens it through showFragment.
        fragmentTransaction.add(R.id.tendency_chart_selector_fragment, popupSelectionFragment);
        fragmentTransaction.hide(popupSelectionFragment);
        // A commit failure is printed and ignored; the activity then has no report or chart
        // content.
        try {
            fragmentTransaction.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        // The refresh listener is registered before refresh() is called, so the refresh started on
        // creation can reach onRefresh.
        pullRefreshContainer.setRefreshListener(this);
        pullRefreshContainer.refresh();
    }

    /**
     * showMaterialDeletedView repeats these title calls after it replaces the content view.
     */
    private void setTitle() {
        getTitleContext();
        this.setTitleText(getString(R.string.plan_detail_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    @Override
    public void updatePlanInfo(PlanInfo planInfo) {
        if (null == planInfo) {
            return;
        }

        // Puts the detail layout back if an earlier error had switched to the deleted view.
        this.setMaterialDetailsView();

        // 判断该计划是不是移动设备 否则为PC
        if (planInfo.getDevice() == 1) {
            mMobileRatio.setVisibility(View.GONE);
        } else if (planInfo.getDevice() == 0) {
            mMobileRatio.setVisibility(View.VISIBLE);
        }
        planType = planInfo.getBidPrefer();

        // With bid preference 2 the title and value switch to the computer ratio; with 1 only the
        // value changes and the title keeps its layout text.
        if (planType == 2) { // 显示电脑的出价比例
            planTypeText.setText(R.string.mobile_first_mobile);
            mMobileRatioTitle.setText(R.string.computer_bid_ratio);
            mMobileRatioValue.setText(Utils.getMoneyNumber(planInfo.getPcPriceRatio()));
        } else if (planType == 1) {// 取移动设备的出价比例
            planTypeText.setText(R.string.mobile_first_computer);
            mMobileRatioValue.setText(Utils.getMoneyNumber(planInfo.getPriceRatio()));
        }
        // For a mobile plan with bid preference 1, the ratio row and the device type row are both
        // hidden. Nothing here makes them visible again.
        if (planInfo.getDevice() == 1) { // 计划是移动设备
            if (planType == 1) { // 隐藏出价比例和投放设备
                priceRatioLayout.setVisibility(View.GONE);
                planTypeLayout.setVisibility(View.GONE);
            }
        }

        mPlanNameTitleTextView.setText(planInfo.getName());
        // 修改或刷新计划状态以及背景颜色
        this.updatePlanStatus(planInfo.getStatus());
        // 更新计划暂停/开启状态
        this.updatePlanPauseStatus(planInfo.isPause());
        // 更新预算信息
        String budgetStr = planInfo.getBudget() == 0 ? getResources().getString(R.string.plan_detail_budget_setting_no_limit) : "¥" + Utils.getMoneyNumber(planInfo.getBudget());
        mPlanBudgetTextView.setText(budgetStr);
        // 时间投放信息
        boolean isScheduleEmpty = null == planInfo.getSchedule() || planInfo.getSchedule().size() == 0;
        mPlanTimeScheduleTextView.setText(isScheduleEmpty ? R.string.plan_detail_time_schedule_all : R.string.plan_detail_time_schedule_customize);

        // 更新单元数，箭头判断
        this.updateAdgroupInfo(planInfo.getUnitCount());
        // 更新关键词数，箭头判断
        this.updateKeywordInfo(planInfo.getWordCount());

        //更新区域推广信息
        regions = planInfo.getRegionTarget();
        // A null region list only shows a toast, and the old region text stays. An empty list
        // means the plan uses the account's regions. A single ALL_REGION entry means every region.
        // Any other list is named asynchronously: sendGetName answers through updateRegionName.
        if (regions == null) {
            setToastMessage(R.string.data_error);
        } else if (regions.size() == 0) {
            regionPromotionValue.setText(getString(R.string.region_promotion_plan_useaccount));

        } else if (regions.size() == 1 && regions.get(0).equals(RegionPromotionView.ALL_REGION)) {
            regionPromotionValue.setText(getString(R.string.region_promotion_all_region));
        } else {
            // Created here as well because the presenter made in onCreate exists only for a valid
            // plan id.
            if (regionPresenter == null) {
                regionPresenter = new RegionPromotionPresenter(this);
            }
            regionPresenter.sendGetName(regions);
        }

        // 修改否定词字段
        wordSize = 0;
        if (planInfo.getNegativeWords() != null) {
            negativeWords = planInfo.getNegativeWords();
            wordSize += negativeWords.size();
        }
        if (planInfo.getExactNegativeWords() != null) {
            exactNegativeWord = planInfo.getExactNegativeWords();
            wordSize += exactNegativeWord.size();
        }

        mPlanNegativeValue.setText(String.format(getStringInR(R.string.negative_word_num), wordSize));
    }

    /**
     * 更新计划状态
     *
     * @param pause true pause status : 计划暂停状态
     */
    private void updatePlanPauseStatus(boolean pause) {
        this.isPlanPaused = pause;
        mPlanStatusToggle.setChecked(!pause);
    }

    /**
     * Maps server status codes 21 to 25 to a label, text color, icon and top background color.
     * Other codes leave the previous status display unchanged.
     */
    private void updatePlanStatus(int status) {
        // Guards against getResources() returning null, since every case below reads colors from
        // it.
        if (getResources() == null) {
            return;
        }

        switch (status) {
            case 21: {
                // 显示中
                mPlanStatusTextView.setText(R.string.plan_detail_status_on);
                mPlanStatusTextView.setTextColor(getResources().getColor(R.color.color_449345));
                mPlanStatusIconImageView.setImageResource(R.drawable.plan_status_on);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
                break;
            }
            case 22: {
                // 分时暂停
                mPlanStatusTextView.setText(R.string.plan_detail_status_in_pause_schedule_time);
                mPlanStatusTextView.setTextColor(getResources().getColor(R.color.color_F49302));
                mPlanStatusIconImageView.setImageResource(R.drawable.plan_status_pause);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                break;
            }
            case 23: {
                // 暂停
                mPlanStatusTextView.setText(R.string.plan_detail_status_paused);
                mPlanStatusTextView.setTextColor(getResources().getColor(R.color.color_F49302));
                mPlanStatusIconImageView.setImageResource(R.drawable.plan_status_pause);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                break;
            }
            case 24: {
                // 计划预算不足
                mPlanStatusTextView.setText(R.string.plan_detail_status_not_enough_plan_budget);
                mPlanStatusTextView.setTextColor(getResources().getColor(R.color.color_C8483D));
                mPlanStatusIconImageView.setImageResource(R.drawable.plan_status_not_enough);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            }
            case 25: {
                mPlanStatusTextView.setText(R.string.plan_detail_status_not_enough_account_budget);
                mPlanStatusTextView.setTextColor(getResources().getColor(R.color.color_C8483D));
                mPlanStatusIconImageView.setImageResource(R.drawable.plan_status_not_enough);
                mPlanTopContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        PlanInfo planInfo = null;
        long planId = 0;
        String planName = "";

        if (null != planInfoPresenter && planInfoPresenter.getCurrentPlanInfo() != null) {
            planInfo = planInfoPresenter.getCurrentPlanInfo();
            planId = planInfo.getId();
            planName = planInfo.getName();
        }


        int viewId = view.getId();
        // The budget screen receives id, name and current budget; its reply is read in
        // onActivityResult under REQUEST_CODE_PLAN_BUDGET_SETTING.
        if (viewId == R.id.plan_detail_budget_modify_btn) {
            // 修改预算
            if (null != planInfo) {
                Intent intent = new Intent();
                intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
                intent.putExtra("KEY_PLAN_BUDGET_SETTING_PLAN_NAME", planInfo.getName());
                intent.putExtra("KEY_PLAN_BUDGET", planInfo.getBudget());
                intent.setClass(this, PlanBudgetSettingView.class);

                startActivityForResult(intent, REQUEST_CODE_PLAN_BUDGET_SETTING);
            }
        } else if (viewId == R.id.plan_detail_time_schedule_modify_btn) {
            // 修改分时生效设置
            if (null != planInfo) {
                Intent intent = new Intent();
                intent.setClass(this, TimeScheduleSettingView.class);
                // The schedule list is passed as a Serializable, so the list PlanInfo returns must
                // be serializable for putExtra to work.
                intent.putExtra("plan_schedule", (Serializable) planInfo.getSchedule());
                intent.putExtra("plan_id", planId);
                startActivityForResult(intent, REQUEST_CODE_PLAN_SCHEDULE_SETTING);
            }
        } else if (viewId == R.id.plan_detail_region_promotion_modify_btn) {
            // 修改地域设置
            if (null != planInfo) {
                Intent intent = new Intent();
                intent.setClass(this, RegionPromotionView.class);
                intent.putExtra("region_promotion_from", 2);
                intent.putExtra("plan_id", planId);
                // The region id list is cast to a raw ArrayList to fit putIntegerArrayListExtra,
                // which expects an ArrayList<Integer>.
                intent.putIntegerArrayListExtra("region_promotion_value", (ArrayList) regions);
                startActivityForResult(intent, REQUEST_CODE_PLAN_REGION_PROMOTION_SETTING);
                // Also sends a tracker request for opening the region page, with an empty body and
                // no callback.
                new MelvilixAPIRequest(getApplicationContext()).umbrellaRequestForTracker("ViewFCCampaignRegionPage", new EmptyForTrackerRequest(), null);
            }
        } else if (viewId == R.id.plan_detail_region_negative_modify_btn) {
            if (null != planInfo) {
                StatWrapper.onEvent(this, getString(R.string.negative_minitor_plan_enter));
                Intent intent = new Intent();
                intent.setClass(this, NegativeWordActivity.class);
                intent.putExtra("plan_id", planId);
                // Each negative word list is cast to ArrayList<String> for the intent and is only
                // added when it is non-null.
                if (null != planInfo.getNegativeWords()) {
                    ArrayList<String> planWords = (ArrayList<String>) planInfo.getNegativeWords();
                    intent.putStringArrayListExtra("negativeWord", planWords);
                }
                if (null != planInfo.getExactNegativeWords()) {
                    ArrayList<String> planExactWords = (ArrayList<String>) planInfo.getExactNegativeWords();
                    intent.putStringArrayListExtra("exactNegativeWord", planExactWords);
                }
                startActivityForResult(intent, REQUEST_CODE_PLAN_NEGATIVE_SETTING);
            }
        } else if (viewId == R.id.adgroups_in_plan) {
            if (null != planInfo) {
                String statId = getString(R.string.adgroups_in_plan_click_id);
                String statLabel = getString(R.string.adgroups_in_plan_click_label);
                StatWrapper.onEvent(this, statId, statLabel, 1);
                Intent intent = new Intent();
                intent.setClass(this, UnitsInPlanActivity.class);
                intent.putExtra("plan_id", planId);
                intent.putExtra("plan_name", planInfo.getName());
                startActivity(intent);
            }
        } else if (viewId == R.id.keywords_in_plan) {
            if (null != planInfo) {
                String statId = getString(R.string.keywords_in_plan_click_id);
                String statLabel = getString(R.string.keywords_in_plan_click_label);
                StatWrapper.onEvent(this, statId, statLabel, 1);
                Intent intent = new Intent();
                intent.setClass(this, KeywordInPlan.class);
                intent.putExtra("fromFlag", 0);
                intent.putExtra("plan_id", planId);
                intent.putExtra("plan_name", planInfo.getName());
                startActivity(intent);
            }
        } else if (viewId == R.id.plan_detail_mobile_ratio_btn) {
            if (null != planInfo) {
                String statId = getString(R.string.price_ratio_set_click_id);
                String statLabel = getString(R.string.price_ratio_set_click_label);
                StatWrapper.onEvent(this, statId, statLabel, 1);

                Intent intent = new Intent();
                intent.setClass(this, PriceRatioSettingView.class);
                intent.putExtra("plan_id", planId);
                intent.putExtra("plan_name", planName);
                intent.putExtra(PLAN_TYPE, planType);
                // Only the ratio that matches the bid preference is sent, already formatted with
                // Utils.getMoneyNumber, together with its lower limit. Other preferences send just
                // the plan type.
                if (planType == 2) { // 把电脑的出价比例传过去
                    intent.putExtra("pcPriceRatio", Utils.getMoneyNumber(planInfo.getPcPriceRatio()));
                    intent.putExtra("pcLowLimit", planInfo.getPcPriceRatioLowLimit());
                } else if (planType == 1) {
                    intent.putExtra("priceRatio", Utils.getMoneyNumber(planInfo.getPriceRatio()));
                    intent.putExtra("lowLimit", planInfo.getPriceRatioLowLimit());

                }

                startActivityForResult(intent, REQUEST_CODE_PRICE_RATIO_SETTING);
            }
        } else if (viewId == R.id.tendency_chart_selector_text) {
            // The selector text opens or closes the device popup; showFragment and hideFragment
            // also flip the arrow and lock or unlock scrolling.
            if (popupSelectionFragment.isHidden()) {
                showFragment(popupSelectionFragment);
            } else {
                hideFragment(popupSelectionFragment);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (planInfoPresenter == null || planInfoPresenter.getCurrentPlanInfo() == null || data == null) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }

        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PLAN_BUDGET_SETTING) {
            // 如果成功就刷新界面..
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // A missing budget key gives getDouble's default of 0.0, which updatePlanInfo then
                // shows as no limit.
                double planBudget = bundle.getDouble("KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET");
                planInfoPresenter.getCurrentPlanInfo().setBudget(planBudget);
                // 更新信息
                updatePlanInfo(planInfoPresenter.getCurrentPlanInfo());
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PLAN_SCHEDULE_SETTING) {
            // 如果成功就刷新界面..
            List schedule = (List) data.getSerializableExtra("plan_setting");
            // A missing schedule extra stores null, which updatePlanInfo shows as running at all
            // times.
            planInfoPresenter.getCurrentPlanInfo().setSchedule(schedule);
            // 更新信息
            updatePlanInfo(planInfoPresenter.getCurrentPlanInfo());
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PRICE_RATIO_SETTING) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                float ratio = bundle.getFloat("ratio");
                // The returned ratio goes to the field that matches planType; for any other type
                // it is dropped, but the plan is still rendered again.
                if (planType == 2) { // 设置给pcRatio
                    planInfoPresenter.getCurrentPlanInfo().setPcPriceRatio(ratio);
                } else if (planType == 1) {
                    planInfoPresenter.getCurrentPlanInfo().setPriceRatio(ratio);
                }
                updatePlanInfo(planInfoPresenter.getCurrentPlanInfo());
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PLAN_REGION_PROMOTION_SETTING) { // 更新地域词列表
            // Region edits are not merged here; the plan is fetched again so the new region list
            // and its names come from the server.
            planInfoPresenter.getPlanInfo("181", true);
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_PLAN_NEGATIVE_SETTING) {
            Bundle bundle = data.getExtras();
            if (null != bundle) {
                // Missing keys make both lists null. updatePlanInfo then counts nothing for them
                // but keeps the previous lists in the fields.
                negativeWords = bundle.getStringArrayList("negativeWord");
                exactNegativeWord = bundle.getStringArrayList("exactNegativeWord");
                planInfoPresenter.getCurrentPlanInfo().setNegativeWords(negativeWords);
                planInfoPresenter.getCurrentPlanInfo().setExactNegativeWords(exactNegativeWord);
                wordSize = 0;
                updatePlanInfo(planInfoPresenter.getCurrentPlanInfo());
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onTogglePlanPauseStatus(boolean pause, int status) {
        this.updatePlanPauseStatus(pause);
        this.updatePlanStatus(status);
    }

    @Override
    public void resetState() {
        if (pullRefreshContainer != null) {
            pullRefreshContainer.finishRefresh();
        }
    }

    @Override
    public void loadingProgress() {
        if (pullRefreshContainer != null) {
            pullRefreshContainer.refreshAction();
        }
    }

    /**
     * 更新单元数 如果是0 不显示箭头
     *
     * @param count 单元数
     */
    private void updateAdgroupInfo(long count) {
        String s = count + "";

        if (0 == count) {
            unitsInPlanBtn.setVisibility(View.GONE);
            mAdgroupsInPlan.setClickable(false);
            mAdgroupsInPlanValue.setText(s);
        } else if (count > 0) {
            unitsInPlanBtn.setVisibility(View.VISIBLE);
            mAdgroupsInPlan.setClickable(true);
            mAdgroupsInPlanValue.setText(s);
        } else {
            unitsInPlanBtn.setVisibility(View.GONE);
            mAdgroupsInPlan.setClickable(false);
            mAdgroupsInPlanValue.setText("--");
        }

    }

    /**
     * 更新关键词数，如果为0 不显示箭头
     *
     * @param count 关键词数
     */
    private void updateKeywordInfo(long count) {
        String s = count + "";

        if (0 == count) {
            keywordsInPlanBtn.setVisibility(View.GONE);
            mKeywordsInPlan.setClickable(false);
            mKeywordsInPlanValue.setText(s);
        } else if (count > 0) {
            keywordsInPlanBtn.setVisibility(View.VISIBLE);
            mKeywordsInPlan.setClickable(true);
            mKeywordsInPlanValue.setText(s);
        } else {
            keywordsInPlanBtn.setVisibility(View.GONE);
            mKeywordsInPlan.setClickable(false);
            mKeywordsInPlanValue.setText("--");
        }
    }

    @Override
    public void toggleFailed() {
        mPlanStatusToggle.setChecked(!isPlanPaused);
    }

    @Override
    public void updateRegionName(String string) {
        this.regionPromotionValue.setText(string);
    }

    @Override
    public void onError(int i, ResHeader resHeader) {

        long errorCode = -1;
        if (resHeader != null) {
            errorCode = resHeader.getFailureCode(-1);
        }
        LogUtil.D(TAG, "onError, statusCode = " + errorCode);

        if (errorCode == -1) {
            // no failure code, nothing to do
        } else if (errorCode == 90111 || errorCode == 90990111) {
            // material is deleted
            this.showMaterialDeletedView();
        } else {
            super.onError(i, resHeader);
        }
    }

    private View deletedView;

    /**
     * Lazily inflates the deleted layout once and reuses it. setContentView replaces the whole
     * detail layout, so the title is set up again for the new content.
     */
    public void showMaterialDeletedView() {
        if (deletedView == null) {
            deletedView = this.getLayoutInflater().inflate(R.layout.material_deleted_layout, null);
        }
        isShowDeletedView = true;

        this.setContentView(deletedView);

        this.getTitleContext();
        this.setTitleText(getString(R.string.plan_detail_title));
        this.setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);

    }

    /**
     * The flag is cleared even when no swap was needed, so it always reflects the current content
     * view afterwards.
     */
    public void setMaterialDetailsView() {
        if (isShowDeletedView) {
            this.setContentView(detailsView);
        }
        isShowDeletedView = false;
    }

    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> data, Map<String, ConsumeDataWithRatio> pcData,
                              Map<String, ConsumeDataWithRatio> mobileData, ConsumeDataWithRatio ratioData) {
        if (generalReportFragment != null) {
            // Restores the stored metric selection on each refresh, so a reload keeps the metric
            // the user picked.
            generalReportFragment.setSelectedItem(currentConsumeType, false);
            if (ratioData != null) {
                generalReportFragment.updateUI(ratioData);
            }
        }

        if (tendencyChartFragment != null) {
            if (tendenyChartType == 0) {
                tendencyChartFragment.setDataAndRefreshTendencyChart(2, data, currentConsumeType);
            } else {
                tendencyChartFragment.setDataAndRefreshTendencyChartInDevice(2, pcData, mobileData,
                        currentConsumeType);
            }
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        if (planInfoPresenter != null) { // 进入计划后，先刷新计划信息
            planInfoPresenter.getPlanInfo("181", true);
            planInfoPresenter.getReport(true);
        }
    }

    /**
     * 图表中间报表点击事件
     *
     * @param index 消费类型
     */
    @Override
    public void onClickGeneralReportItem(int index) {
        switch (index) {
            case 0:
                currentConsumeType = 0;
                break;
            case 1:
                currentConsumeType = 1;
                break;
            case 2:
                currentConsumeType = 2;
                break;
            case 3:
                currentConsumeType = 3;
                break;
            case 4:
                currentConsumeType = 4;
                break;
            case 5:
                currentConsumeType = 5;
                break;
            default:
                break;
        }
        LogUtil.D(TAG, "currentConsumeType=" + currentConsumeType);
        tendencyChartFragment.changeConsumeType(currentConsumeType);
    }

    /**
     * 处理趋势图的拖动问题 scrollView会拦截touch事件 议通知上层容器 无法拖动scrll view
     */
    private void updateScrollable(boolean scrollable) {
        if (this.scrollView == null) {
            return;
        }
        if (scrollable) {
            this.scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return false;
                }
            });
        } else {
            this.scrollView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Closes the popup: the selector arrow points down again, scrolling is unlocked, and the
     * fragment is hidden with a close transition. Failures are printed and ignored.
     */
    private void hideFragment(Fragment fragment) {
        try {
            Drawable up = getResources().getDrawable(R.drawable.top_bar_arrow_down);
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
            // the arrow is not drawn.
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            deviceBtn.setCompoundDrawables(null, null, up, null);
            updateScrollable(true);
            getSupportFragmentManager().beginTransaction().hide(fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Opens the popup: the arrow points up, scrolling is locked so touches inside the popup area
     * do not scroll the page, and the fragment is shown with a fade.
     */
    private void showFragment(Fragment fragment) {
        try {
            Drawable up = getResources().getDrawable(R.drawable.top_bar_arrow_up);
            up.setBounds(0, 0, up.getMinimumWidth(), up.getMinimumHeight());
            deviceBtn.setCompoundDrawables(null, null, up, null);
            updateScrollable(false);
            getSupportFragmentManager().beginTransaction().show(fragment)
                    .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
