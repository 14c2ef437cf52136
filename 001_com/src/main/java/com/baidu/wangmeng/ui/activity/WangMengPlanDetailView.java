/*
 * Shows one plan's details and lets the user pause or start the plan and open editor screens for
 * its name, budget, schedule and dates. The details shown are name, status, budget, schedule,
 * delivery dates, type and consumption figures. The plan is looked up in
 * WangMengMaterialsManager's cache by the "plan_id" extra. If it is not cached, a
 * WangMengPlanDetailPresenter built with this activity as its view loads it, and updatePlanInfo
 * renders a plan from either source. Status changes go through WangMengUpdateCampaignPresenter and
 * are handled in onUpdateSuccess or onUpdateFialed. After any editor screen returns,
 * onActivityResult rereads the cached plan and redraws the page. planInfo and isPlanPaused are
 * shared state: the render methods set them, and the click and toggle handlers read them.
 */
package com.baidu.wangmeng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.DateUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;
import com.baidu.commonlib.wangmeng.bean.ScheduleType;
import com.baidu.onesitelib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.wangmeng.bean.WangmengCampaignType;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.iview.IWangMengPlanDetailView;
import com.baidu.wangmeng.iview.IWangMengUpdateCampaignCallback;
import com.baidu.wangmeng.presenter.WangMengPlanDetailPresenter;
import com.baidu.wangmeng.presenter.WangMengUpdateCampaignPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 计划详情页面
 */
public class WangMengPlanDetailView extends UmbrellaBaseActiviy implements View.OnClickListener, IWangMengPlanDetailView, IWangMengUpdateCampaignCallback {
    /**
     * Prefix for money values: the budget, the cost and the average click price.
     */
    private static final String CURRENCY_SYMBOL = "￥";
    /**
     * Placeholder shown for a missing or negative figure, and as the status text for an unknown
     * status code.
     */
    private static final String EMPTY_VALUE = "--";
    /**
     * Request codes for the editor screens; onActivityResult handles every code the same way.
     */
    private static final int REQUEST_CODE_PLAN_BUDGET_SETTING = 0;
    private static final int REQUEST_CODE_PRICE_RATIO_SETTING = 4;
    private static final int REQUEST_CODE_PLAN_NAME_SETTING = 1;
    private static final int REQUEST_CODE_DATE_SETTING = 2;
    private static final int REQUEST_CODE_TIME_SCHEDULE_SETTING = 3;
    /**
     * Status code 0 counts as running with the toggle on; every other code counts as paused for
     * the toggle.
     */
    private static final int STATUS_VALID = 0;
    private static final int STATUS_PAUSED = 1;
    private ImageView planStatusIcon;
    private View topContentView;
    private TextView planNameText;
    private SwitchButton planStatusToggle;
    private TextView planStatusText;
    private TextView budgetValueText;
    private TextView planNameValueText;
    private View planNameModifyButton;
    private TextView timeScheduleValueText;
    private TextView expandTimeBeginText;
    private TextView expandTimeEndText;
    private TextView planTypeValueText;
    private TextView mobileSystemValueText;
    private TextView mobileRatioValueText;
    private TextView impressionValueText;
    private TextView costValueText;
    private TextView clickValueText;
    private TextView acpValueText;
    /**
     * Stays null when onCreate read no valid plan id, unless refresh creates it.
     */
    private WangMengPlanDetailPresenter planInfoLoader;
    private long planId;
    private PlanInfo planInfo;
    /**
     * Set when a finger lifts on the toggle, so the change listener can tell a user's tap from a
     * change with no touch; cleared once a tap has been acted on.
     */
    private boolean isToggleBtnTouched = false;
    /**
     * True for any shown status other than 0; the toggle's checked state is kept as its negation.
     */
    private boolean isPlanPaused = false;
    /**
     * Created on the first toggle and reused afterwards.
     */
    private WangMengUpdateCampaignPresenter planOperator;
    private TextView backToHomeButton;
    private View budgetModifyButton;
    private View timeScheduleModifyButton;
    private View expandTimeModifyButton;
    private View mobileSystemLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Without an intent there is no plan id, so the activity finishes before super.onCreate or
        // any view setup.
        if (intent == null) {
            finish();
            return;
        }
        super.onCreate(savedInstanceState);
        // The window feature must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wangmeng_plan_detail);
        setTitle();
        topContentView = findViewById(R.id.plan_detail_top_content);
        planNameText = (TextView) findViewById(R.id.plan_detail_plan_name);
        planStatusIcon = (ImageView) findViewById(R.id.plan_detail_plan_status_icon);
        planStatusText = (TextView) findViewById(R.id.plan_detail_plan_status);
        planStatusToggle = (SwitchButton) findViewById(R.id.plan_detail_plan_status_toggle);
        // Returning false lets the switch still handle the touch; this listener only records that
        // the finger lifted.
        planStatusToggle.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP)
                    isToggleBtnTouched = true;
                return false;
            }
        });
        planStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // The new checked state equals isPlanPaused only when the switch moved away from
                // the state updateStatusView set. For example, a running plan (isPlanPaused false,
                // checked true) tapped to off gives checkState false == false, so a pause request
                // goes out. Changes with no preceding finger lift are ignored.
                if (isToggleBtnTouched && checkState == isPlanPaused) {
                    isToggleBtnTouched = false;
                    // Skips the request when no valid plan id was read.
                    if (planInfoLoader != null) {
                        togglePlanStatus(planId);
                    }
                }
            }
        });
        budgetValueText = (TextView) findViewById(R.id.plan_detail_budget_value);
        planNameValueText = (TextView) findViewById(R.id.plan_name_value);
        planNameModifyButton = findViewById(R.id.plan_name_modify);
        planNameModifyButton.setOnClickListener(this);
        timeScheduleValueText = (TextView) findViewById(R.id.plan_detail_time_schedule_value);
        expandTimeModifyButton = findViewById(R.id.plan_expand_time_modify);
        expandTimeModifyButton.setOnClickListener(this);
        expandTimeBeginText = (TextView) findViewById(R.id.plan_expand_time_begin_value);
        expandTimeEndText = (TextView) findViewById(R.id.plan_expand_time_end_value);
        budgetModifyButton = findViewById(R.id.plan_detail_budget_modify);
        budgetModifyButton.setOnClickListener(this);
        timeScheduleModifyButton = findViewById(R.id.plan_detail_time_schedule_modify);
        timeScheduleModifyButton.setOnClickListener(this);
        planTypeValueText = (TextView) findViewById(R.id.plan_type_value);
        mobileSystemValueText = (TextView) findViewById(R.id.mobile_system_detail_value);
        mobileRatioValueText = (TextView) findViewById(R.id.plan_detail_mobile_ratio_value);
        mobileSystemLayout = findViewById(R.id.mobile_system_layout);
        impressionValueText = (TextView) findViewById(R.id.plan_detail_impression_value);
        costValueText = (TextView) findViewById(R.id.plan_detail_cost_value);
        clickValueText = (TextView) findViewById(R.id.plan_detail_click_value);
        acpValueText = (TextView) findViewById(R.id.plan_detail_acp_value);
        backToHomeButton = (TextView) findViewById(R.id.plan_detail_bottom_back_to_home_page);
        backToHomeButton.setOnClickListener(this);
        // 0 is the default for a missing extra and is treated as an invalid id.
        planId = intent.getLongExtra("plan_id", 0L);
        if (planId != 0) {
            // Uses the cached plan if present; otherwise the presenter loads it, and until then
            // the page shows its layout defaults.
            planInfo = WangMengMaterialsManager.getPlan(planId);
            planInfoLoader = new WangMengPlanDetailPresenter(this);
            if (planInfo == null) {
                planInfoLoader.getPlanInfo(planId);
            } else {
                updatePlanInfo(planInfo);
            }
        } else {
            // An id of 0 shows a toast and closes the page, so no loader is created.
            setToastMessage(getString(R.string.illegal_plan_id));
            finish();
        }
    }

    private void setTitle() {
        getTitleContext();
        // Title bar: a back arrow on the left and a refresh button on the right.
        setTitle(R.string.plan_detail_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonDrawable(R.drawable.toprefresh_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        // Refresh always reloads through the presenter, even when a cached plan exists, and
        // creates the loader if onCreate did not.
        if (planInfoLoader == null)
            planInfoLoader = new WangMengPlanDetailPresenter(WangMengPlanDetailView.this);
        planInfoLoader.getPlanInfo(planId);
        StatWrapper.onEvent(this, getString(R.string.wangmeng_statistics_plan_click_refresh), getString(R.string.mobile_statistics_click_label_default), 1);
    }

    @Override
    public void updatePlanInfo(PlanInfo planInfo) {
        // A null plan is ignored, and whatever is on screen stays.
        if (planInfo == null) {
            return;
        }
        // Stored so the editor buttons and the toggle handler use the latest plan.
        this.planInfo = planInfo;
        if (planInfo.getDevice() != null && planInfo.getDevice() == 1) {
            mobileSystemLayout.setVisibility(View.GONE);
        } else {
            mobileSystemLayout.setVisibility(View.GONE);
        }
        if (null != planInfo.getType()
            && 1 == planInfo.getType()) {
            planTypeValueText.setText(R.string.all_capacity);
        } else {
            planTypeValueText.setText(R.string.all_capacity);
        }
        Long startDate = planInfo.getStartDate();
        Long endDate = planInfo.getEndDate();
        // Dates are formatted as yyyy-MM-dd. A missing start shows as blank, and a missing end
        // shows the no-end-time text.
        String startDateString = startDate != null ? DateUtil.longToStringTime(startDate, "yyyy-MM-dd") : "";
        String endDateString = getString(R.string.no_end_time);
        if (endDate != null)
            endDateString = DateUtil.longToStringTime(endDate, "yyyy-MM-dd");
        expandTimeBeginText.setText(startDateString);
        expandTimeEndText.setText(endDateString);
        // A null name leaves both name fields unchanged.
        if (planInfo.getName() != null) {
            planNameText.setText(planInfo.getName());
            planNameValueText.setText(planInfo.getName());
        }
        // A null status leaves the header and toggle as they were, and isPlanPaused keeps its
        // previous value.
        if (planInfo.getStatus() != null) {
            updateStatusView(planInfo.getStatus());
        }
        // intValue drops any fraction from the budget. Null, 0 or a negative budget shows the
        // no-limit text.
        int budget = 0;
        if (planInfo.getBudget() != null)
            budget = planInfo.getBudget().intValue();
        budgetValueText.setText(budget > 0 ? (CURRENCY_SYMBOL + budget) : getResources().getString(R.string.plan_detail_budget_setting_no_limit));
        // Mode 0 means the full default schedule; any other schedule shows as customized.
        int timeScheduleMode = getScheduleMode(planInfo.getSchedule());
        timeScheduleValueText.setText(timeScheduleMode == 0 ? R.string.plan_detail_time_schedule_all : R.string.plan_detail_time_schedule_customize);
        // Each figure shows -- when consumption data is absent or its value cast to int is
        // negative. Cost and average price get the currency sign and Utils.getMoneyNumber
        // formatting.
        impressionValueText.setText(planInfo.getConsume() == null ? EMPTY_VALUE : ((int) planInfo.getConsume().getImpression() < 0 ? EMPTY_VALUE : planInfo.getConsume().getImpression() + ""));
        costValueText.setText(planInfo.getConsume() == null ? EMPTY_VALUE : ((int) planInfo.getConsume().getCost() < 0 ? EMPTY_VALUE : CURRENCY_SYMBOL + Utils.getMoneyNumber(planInfo.getConsume().getCost())));
        clickValueText.setText(planInfo.getConsume() == null ? EMPTY_VALUE : ((int) planInfo.getConsume().getClick() < 0 ? EMPTY_VALUE : planInfo.getConsume().getClick() + ""));
        acpValueText.setText(planInfo.getConsume() == null ? EMPTY_VALUE : ((int) planInfo.getConsume().getCpc() < 0 ? EMPTY_VALUE : CURRENCY_SYMBOL + Utils.getMoneyNumber(planInfo.getConsume().getCpc())));
    }

    /**
     * Applies a status code to the header text, colour, icon and background, and to the toggle and
     * isPlanPaused.
     */
    private void updateStatusView(int status) {
        // Only status 0 counts as running. Codes 2 to 5 and unknown codes also set isPlanPaused,
        // so tapping the toggle on them sends a start request.
        isPlanPaused = (status == STATUS_VALID) ? false : true;
        // The toggle is checked exactly when the plan is running.
        planStatusToggle.setChecked(!isPlanPaused);
        // Made visible first because the default branch hides the icon; without this, an icon
        // hidden by an earlier unknown status would stay hidden.
        planStatusIcon.setVisibility(View.VISIBLE);
        switch (status) {
            case STATUS_VALID:
                planStatusText.setText(R.string.wangmeng_plan_status_valid);
                planStatusText.setTextColor(getResources().getColor(R.color.color_449345));
                planStatusIcon.setImageResource(R.drawable.plan_status_on);
                topContentView.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
                break;
            case STATUS_PAUSED:
                planStatusText.setText(R.string.wangmeng_plan_status_pause);
                planStatusText.setTextColor(getResources().getColor(R.color.color_F49302));
                planStatusIcon.setImageResource(R.drawable.plan_status_pause);
                topContentView.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                break;
            // Codes 2 to 5 have no named constants here. Going by the strings they show, they are
            // deleted, not started, ended and off.
            case 2:
                planStatusText.setText(R.string.wangmeng_plan_status_deleted);
                planStatusText.setTextColor(getResources().getColor(R.color.color_C8483D));
                planStatusIcon.setImageResource(R.drawable.plan_status_not_enough);
                topContentView.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            case 3:
                planStatusText.setText(R.string.wangmeng_plan_status_unstart);
                planStatusText.setTextColor(getResources().getColor(R.color.color_F49302));
                planStatusIcon.setImageResource(R.drawable.plan_status_pause);
                topContentView.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
                break;
            case 4:
                planStatusText.setText(R.string.wangmeng_plan_status_ended);
                planStatusText.setTextColor(getResources().getColor(R.color.color_C8483D));
                planStatusIcon.setImageResource(R.drawable.plan_status_not_enough);
                topContentView.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            case 5:
                planStatusText.setText(R.string.wangmeng_plan_status_off);
                planStatusText.setTextColor(getResources().getColor(R.color.color_C8483D));
                planStatusIcon.setImageResource(R.drawable.plan_status_not_enough);
                topContentView.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
                break;
            // Unknown codes show -- in grey, hide the icon and use a white background.
            default:
                planStatusText.setText(EMPTY_VALUE);
                planStatusText.setTextColor(getResources().getColor(R.color.color_8C9398));
                planStatusIcon.setVisibility(View.INVISIBLE);
                topContentView.setBackgroundColor(getResources().getColor(R.color.color_white));
                break;
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Each editor button opens its screen only once a plan is loaded. It passes planId and the
        // values to edit, and the return is handled by onActivityResult.
        if(id == R.id.plan_detail_budget_modify) {
            if (planInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("plan_id", planId);
                intent.putExtra("KEY_WANGMENG_PLAN_BUDGET_VALUE", planInfo.getBudget());
                intent.putExtra("plan_name", planInfo.getName());
                intent.setClass(this, WangMengBudgetSetActivity.class);
                startActivityForResult(intent, REQUEST_CODE_PLAN_BUDGET_SETTING);
                StatWrapper.onEvent(this, getString(R.string.wangmeng_statistics_plan_budget_setting), getString(R.string.mobile_statistics_click_label_default), 1);
            }
        }else if(id == R.id.plan_name_modify) {
            if (planInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("plan_id", planId);
                intent.putExtra("KEY_WANGMENG_PLAN_NAME_VALUE",
                        planInfo.getName());
                intent.setClass(this, WangMengPlanNameModifyActivity.class);
                // Request code 1 has the same value as REQUEST_CODE_PLAN_NAME_SETTING.
                startActivityForResult(intent, 1);
                StatWrapper.onEvent(this, getString(R.string.wangmeng_statistics_plan_name_modify), getString(R.string.mobile_statistics_click_label_default), 1);
            }
        }else if(id == R.id.plan_detail_time_schedule_modify) {
            // Unlike the other editors, this click is counted even when no plan is loaded.
            StatWrapper.onEvent(this, getString(R.string.wangmeng_statistics_plan_schedul_setting), getString(R.string.mobile_statistics_click_label_default), 1);
            if (planInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("plan_id", planId);
                intent.putExtra("KEY_WANGMENG_PLAN_TIME_SCHEDULE",
                        (Serializable) planInfo.getSchedule());
                intent.setClass(this, WangMengTimeScheduleSettingActivity.class);
                startActivityForResult(intent, 3);
            }
        }else if(id == R.id.plan_expand_time_modify) {
            if (planInfo != null) {
                Intent intent = new Intent();
                intent.putExtra("KEY_WANGMENG_DATE_SETTING_START_DATE",
                        planInfo.getStartDate());
                intent.putExtra("KEY_WANGMENG_DATE_SETTING_END_DATE",
                        planInfo.getEndDate());
                intent.putExtra("plan_id", planId);
                intent.setClass(this, WangMengDateSetActivity.class);
                // Request code 2 has the same value as REQUEST_CODE_DATE_SETTING.
                startActivityForResult(intent, 2);
                StatWrapper.onEvent(this, getString(R.string.wangmeng_statistics_plan_time_setting), getString(R.string.mobile_statistics_click_label_default), 1);
            }
        } else if(id == R.id.plan_detail_bottom_back_to_home_page) {
            Intent intent = new Intent();
            // With no target user name, the main screen is started by class name through
            // PluginManager and this page closes.
            if (TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
                intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
                PluginManager.getInstance().startActivity(intent);
                finish();
            }else {
                // Builds the list of class names handed to finishAllActivityExceptActivityList.
                // The two sub-home screens are always included. The two MCC home screens are added
                // when the stored CustomServiceAccount value for this ucid is "true"; otherwise
                // the two umbrella screens are added.
                String isCustomer = Utils.getSharedPreferencesValue(this, "CustomServiceAccount", String.valueOf(Utils.getUcid(this)));
                List<String> mccActivityList = new ArrayList<String>();
                mccActivityList.add("com.baidu.mccaccount.activity.MccSubHomeActivity");
                mccActivityList.add("com.baidu.mccaccount.activity.MccSubHomeActivityGPT");
                if (!TextUtils.isEmpty(isCustomer) && isCustomer.equals("true")) {
                    mccActivityList.add("com.baidu.mccaccount.activity.MccHomeActivity");
                    mccActivityList.add("com.baidu.mccaccount.activity.MccHomeActivityGPT");
                }else {
                    mccActivityList.add("com.baidu.mccaccount.activity.MccUmbrellaActivity");
                    mccActivityList.add("com.baidu.mccaccount.activity.MccUmbrellaActivityGPT");
                }
                DataManager.getInstance().finishAllActivityExceptActivityList(mccActivityList);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request and result codes are not checked, so any return, including a cancel, rereads the
        // plan. The page is redrawn only if the plan is still cached under a positive id.
        if (planId > 0) {
            planInfo = WangMengMaterialsManager.getPlan(planId);
            if (planInfo != null)
                updatePlanInfo(planInfo);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onUpdateSuccess(int requestCode, Object data) {
        // Only a WangmengCampaignType result updates the header. One with a null status shows an
        // unknown-error toast, other result types change nothing, and the waiting dialog is hidden
        // in every case.
        if (data != null && data instanceof WangmengCampaignType) {
            WangmengCampaignType wangmengCampaignType = (WangmengCampaignType) data;
            if (wangmengCampaignType != null
                    && wangmengCampaignType.getStatus() != null) {
                updateStatusView(wangmengCampaignType.getStatus());
            }else{
                setToastMessage(R.string.unknown_error);
            }
        }
        hideWaitingDialog();
    }

    @Override
    public void onUpdateFialed(int requestCode, int error_id) {
        hideWaitingDialog();
        // Resets the toggle to match isPlanPaused, undoing the user's flip, since the status did
        // not change.
        planStatusToggle.setChecked(!isPlanPaused);
    }

    /**
     * 暂停/启动计划
     */
    public void togglePlanStatus(long planId) {
        // A shown status of 0 sends a pause request. Any other shown status sends a start
        // request, once the plan's status is known. The request uses the planId field, and the
        // parameter is only checked for being nonzero.
        if (planId != 0 && planInfo != null && planInfo.getStatus() != null) {
            int newStatus;
            // A running plan is paused and any other plan is started; the counted event matches
            // the action taken.
            if (!isPlanPaused) {
                StatWrapper.onEvent(this, getString(R.string.wangmeng_statistics_plan_pause), getString(R.string.mobile_statistics_click_label_default), 1);
                newStatus = STATUS_PAUSED;
            } else {
                StatWrapper.onEvent(this, getString(R.string.wangmeng_statistics_plan_launch), getString(R.string.mobile_statistics_click_label_default), 1);
                newStatus = STATUS_VALID;
            }
            if (planOperator == null)
                planOperator = new WangMengUpdateCampaignPresenter(this);
            // The presenter was built with this activity as its callback, so onUpdateSuccess or
            // onUpdateFialed handles the outcome, and the header changes only then.
            planOperator.updateStatus(this.planId, newStatus);
        }
    }

    /**
     * Returns 0 only for seven entries that each run from 0 to 24. A null list, a list of any
     * other length, or any entry with other bounds gives 1; for example, six full-day entries give
     * 1.
     */
    private int getScheduleMode(List<ScheduleType> timeScheduleList) {
        int scheduleSize = (timeScheduleList == null) ? 0 : timeScheduleList.size();
        // The size check comes first, so a null list never reaches the loop.
        if(scheduleSize !=7){
            return 1;
        }
        for (int i = 0; i < scheduleSize; ++i) {
            ScheduleType schedule = timeScheduleList.get(i);
            long startTime = schedule.getStartTime();
            long endTime = schedule.getEndTime();
            if(startTime != 0 || endTime != 24){
                return 1;
            }
        }
        return 0;
    }

    @Override
    public void loadingProgress() {
        // Delegates to the base-class overload, passing this activity.
        loadingProgress(WangMengPlanDetailView.this);
    }
}
