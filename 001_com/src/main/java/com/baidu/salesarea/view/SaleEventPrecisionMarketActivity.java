/*
 * Shows one sale event's offer for a single plan and lets the user enroll in it or edit the plan's
 * time schedule. onCreate reads the event from the Serializable "saleServiceEventData" extra,
 * binds the views, then loadData asks ChooseBagPresenter for the event's options and
 * PlanInfoPresenter for the plan. The presenters answer through this activity's callbacks, which
 * fill the views and set the shared chooseBagDetail and planInfo fields. The enroll button and the
 * schedule editor (started for result) both read those fields, and pull-to-refresh runs loadData
 * again.
 */
package com.baidu.salesarea.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.iview.IPlanDetailView;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.fengchao.presenter.PlanInfoPresenter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.onesitelib.R;
import com.baidu.salesarea.iview.IChooseBagActivity;
import com.baidu.salesarea.presenter.ChooseBagPresenter;
import com.baidu.salesarea.bean.SaleChooseBagDetailData;
import com.baidu.salesarea.bean.SaleChooseBagPlanData;
import com.baidu.salesarea.bean.SaleEventsData;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class SaleEventPrecisionMarketActivity extends UmbrellaBaseActiviy
        implements View.OnClickListener, IPlanDetailView, PullRefreshContainer.RefreshListener,
                    IChooseBagActivity {

    /**
     * Request code used to start the schedule editor; onActivityResult acts only on results
     * carrying this code.
     */
    private final static int REQUEST_SCHEDULE = 1;

    private PullRefreshContainer refreshContainer;
    private SaleEventsData saleEvent;
    private ChooseBagPresenter enrollPresenter;
    private LinearLayout bottomBar;
    /**
     * Besides enrollment, this option supplies the sale condition text that the schedule editor
     * receives.
     */
    private SaleChooseBagDetailData chooseBagDetail;
    private TextView eventTitleView;
    private TextView targetPlanNameView;
    private TextView salesConditionView;
    private TextView scheduleView;
    private TextView validTimeView;
    private TextView salesTypeView;
    private TextView maxDiscountView;
    private TextView keywordSumTitleView;
    private TextView salesKeywordSumTitleView;
    private TextView keywordRatioView;
    private PlanInfoPresenter planInfoPresenter;
    /**
     * Last plan delivered to updatePlanInfo; schedule taps are ignored while it is null.
     */
    private PlanInfo planInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_event_precision_market_layout);
        // The order matters: parseIntent must set saleEvent before bindViews copies its title and
        // plan name, and before loadData uses its ids.
        initTitleBar();
        parseIntent();
        bindViews();
        loadData();
    }

    private void parseIntent() {
        Intent i = getIntent();
        if (i == null) {
            finish();
        } else {
            // A missing extra or one of another type leaves saleEvent null, so loadData sends no
            // requests.
            Serializable data = i.getSerializableExtra("saleServiceEventData");
            if (data instanceof SaleEventsData) {
                saleEvent = (SaleEventsData) data;
            }
        }
    }

    private void bindViews() {
        bottomBar = (LinearLayout) findViewById(R.id.sale_event_list_bottom_btn);
        eventTitleView = (TextView) findViewById(R.id.event_title);
        targetPlanNameView = (TextView) findViewById(R.id.target_plan_name);
        salesConditionView = (TextView) findViewById(R.id.sales_condition_value);
        scheduleView = (TextView) findViewById(R.id.schedule_value);
        validTimeView = (TextView) findViewById(R.id.sales_valid_time_value);
        salesTypeView = (TextView) findViewById(R.id.sales_type_value);
        maxDiscountView = (TextView) findViewById(R.id.sales_max_discount_value);
        keywordSumTitleView = (TextView) findViewById(R.id.keyword_sum_title_value);
        salesKeywordSumTitleView = (TextView) findViewById(R.id.sales_keyword_sum_title_value);
        keywordRatioView = (TextView) findViewById(R.id.sales_keyword_ratio_value);

        refreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        findViewById(R.id.schedule_layout).setOnClickListener(this);
        bottomBar.setOnClickListener(this);
        refreshContainer.setRefreshListener(this);

        // Empty title or plan name keeps whatever text the layout already holds.
        if (saleEvent != null) {
            if (!TextUtils.isEmpty(saleEvent.getRuleTitle())) {
                eventTitleView.setText(saleEvent.getRuleTitle());
            }
            if (!TextUtils.isEmpty(saleEvent.getPlanName())) {
                targetPlanNameView.setText(saleEvent.getPlanName());
            }
        }
    }

    private void loadData() {
        // The dialog is hidden again by onDataLoaded, onDataLoadFailed or onLoadException.
        showWaitingDialog();
        if (enrollPresenter == null) {
            enrollPresenter = new ChooseBagPresenter(this);
        }
        if (saleEvent != null) {
            // Options arrive asynchronously and are read back from enrollPresenter.data in
            // onDataLoaded.
            enrollPresenter.getInfo(saleEvent.getId(), saleEvent.planId);
            // On refresh the existing presenter is reused and only its plan id is updated.
            if (planInfoPresenter == null) {
                planInfoPresenter = new PlanInfoPresenter(this, saleEvent.planId);
            } else {
                planInfoPresenter.setPlanId(saleEvent.planId);
            }
        }
        if (planInfoPresenter != null) {
            // This activity is the presenter's IPlanDetailView, so the loaded plan reaches
            // updatePlanInfo, which fills the schedule label.
            planInfoPresenter.getPlanInfo("180", true);
        }
    }

    private void initTitleBar() {
        getTitleContext();
        this.setTitleText(R.string.sale_event_precision_market_title);
        this.setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies only after a plan has been loaded and when the editor returned an intent; a
        // cancelled editor changes nothing.
        if (planInfoPresenter != null && planInfoPresenter.getCurrentPlanInfo() != null && data != null) {
            if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_SCHEDULE) {
                // The edited schedule is stored in the presenter's current plan, and
                // updatePlanInfo then replaces this.planInfo so the next tap sends the edited
                // schedule.
                List planSetting = (List) data.getSerializableExtra("plan_setting");
                planInfoPresenter.getCurrentPlanInfo().setSchedule(planSetting);
                updatePlanInfo(planInfoPresenter.getCurrentPlanInfo());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Enrollment uses chooseBagDetail, which onDataLoaded sets only when the server returned
        // exactly one option.
        if (v.getId() == R.id.sale_event_list_bottom_btn) {
            // Created here too so a click can never dereference a null presenter.
            if (enrollPresenter == null) {
                enrollPresenter = new ChooseBagPresenter(this);
            }
            StatWrapper.onEvent(getApplicationContext(), this.getString(R.string.sale_event_precision_enroll_btn));
            // Without a single option the tap only logs the stat event. Otherwise the dialog stays
            // until onEnrollSuccess or onEnrollFailed.
            if (chooseBagDetail != null) {
                showWaitingDialog();
                enrollPresenter.acceptTask(chooseBagDetail.taskOptionId, chooseBagDetail.type);
            }
        } else if (v.getId() == R.id.schedule_layout) {
            // The editor needs the loaded plan's schedule and id, so the tap does nothing before
            // updatePlanInfo has run.
            if (planInfo == null) {
                return;
            }
            Intent intent = new Intent();
            StatWrapper.onEvent(getApplicationContext(),
                    this.getString(R.string.sale_event_precision_schedule));
            // The editor is addressed by class name in the DataManager context and started through
            // PluginManager; its answer returns to onActivityResult with REQUEST_SCHEDULE.
            intent.setClassName(DataManager.getInstance().getContext(),
                    "com.baidu.melvilix.mobile.ui.TimeScheduleSettingView");
            intent.putExtra("plan_schedule", (Serializable) planInfo.getSchedule());
            intent.putExtra("isFromSaleService", true);
            // The sale condition is passed only when a single option with non-empty cond text has
            // been loaded.
            if (chooseBagDetail != null && chooseBagDetail.planInfo != null) {
                SaleChooseBagPlanData planData = chooseBagDetail.planInfo;
                if (!TextUtils.isEmpty(planData.cond)) {
                    intent.putExtra("saleServiceCondition", planData.cond);
                }
            }
            intent.putExtra("plan_id", planInfo.getId());
            PluginManager.getInstance().startActivityForResult(this, intent, REQUEST_SCHEDULE);
        }
    }

    @Override
    public void onDataLoaded() {
        // All three load callbacks hide the dialog and stop the pull animation, so a refresh never
        // stays spinning.
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
        List<SaleChooseBagDetailData> optionList = null;
        if (enrollPresenter != null && enrollPresenter.data != null) {
            optionList = enrollPresenter.data.options;
        }
        // Zero or several options return early, leaving chooseBagDetail and the views as an
        // earlier load set them.
        if (optionList == null || optionList.size() != 1) {
            return;
        }
        chooseBagDetail = optionList.get(0);
        if (chooseBagDetail != null && chooseBagDetail.planInfo != null) {
            SaleChooseBagPlanData planData = chooseBagDetail.planInfo;
            if (!TextUtils.isEmpty(planData.cond)) {
                salesConditionView.setText(planData.cond);
            }
            // The validity range is shown only when both dates exist, joined by the time_to
            // string.
            if (!TextUtils.isEmpty(planData.beginDate) && !TextUtils.isEmpty(planData.endDate)) {
                String validDate = planData.beginDate + getString(R.string.time_to) + planData.endDate;
                validTimeView.setText(validDate);
            }
            if (!TextUtils.isEmpty(planData.ruleTypeName)) {
                salesTypeView.setText(planData.ruleTypeName);
            }
            // Each number is appended to a unit string; a null value leaves that view unchanged.
            if (planData.brate != null) {
                String rate = planData.brate + getString(R.string.sales_unit);
                maxDiscountView.setText(rate);
            }
            if (planData.srcCounter != null) {
                String keywordSum = planData.srcCounter + getString(R.string.add_keyword_text_lastest);
                keywordSumTitleView.setText(keywordSum);
            }
            if (planData.actCounter != null) {
                String salesKeywordSum = planData.actCounter +
                        getString(R.string.add_keyword_text_lastest);
                salesKeywordSumTitleView.setText(salesKeywordSum);
            }
            // The ratio is sales keywords over all keywords: actCounter 30 and srcCounter 120 give
            // 0.25 to Utils.getPercent. The division is in double, so srcCounter 0 is caught first
            // to avoid an infinite or NaN ratio.
            if (planData.actCounter != null && planData.srcCounter != null) {
                String ratio = planData.srcCounter.intValue() == 0
                        ? Utils.getPercent(0.0) :
                        Utils.getPercent((double) planData.actCounter.intValue() / planData.srcCounter.intValue());
                keywordRatioView.setText(ratio);
            }
        }
    }

    @Override
    public void onDataLoadFailed() {
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

    @Override
    public void onLoadException() {
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
    }

    @Override
    public void onEnrollSuccess() {
        // Two stat events are logged, and RESULT_OK tells the caller that enrollment happened
        // before this screen closes.
        hideWaitingDialog();
        ConstantFunctions.setToastMessage(this.getApplicationContext(),
                getString(R.string.sale_event_enroll_success));
        StatWrapper.onEvent(this,
                getString(R.string.sale_event_event_detail_enroll_success));
        StatWrapper.onEvent(this, this.getString(R.string.sale_event_precision_enroll_success));
        setResult(Activity.RESULT_OK);
        finish();
    }

    @Override
    public void onEnrollFailed() {
        // Only the dialog is hidden; chooseBagDetail is kept, so the user can tap enroll again.
        hideWaitingDialog();
    }

    @Override
    public void updatePlanInfo(PlanInfo planInfo) {
        // A null plan is ignored, keeping the previous planInfo and label.
        if(planInfo!=null){
            this.planInfo = planInfo;
            // A null or empty schedule is labelled as the all-time schedule, and any entry as
            // customized.
            boolean planScheduleEmpty = planInfo.getSchedule() == null
                    || planInfo.getSchedule().size() == 0;
            if (planScheduleEmpty) {
                scheduleView.setText(R.string.plan_detail_time_schedule_all);
            } else {
                scheduleView.setText(R.string.plan_detail_time_schedule_customize);
            }
        }
    }

    /**
     * The remaining IPlanDetailView callbacks have no use on this screen and are left empty.
     */
    @Override
    public void onTogglePlanPauseStatus(boolean isSuccess, final int planStatus) { }

    @Override
    public void resetState() { }

    @Override
    public void loadingProgress() { }

    @Override
    public void toggleFailed() { }

    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> yesterdays, Map<String, ConsumeDataWithRatio> todays, Map<String, ConsumeDataWithRatio> weekSum, ConsumeDataWithRatio sevenDaysCompare) { }

    @Override
    public void onRefresh(PullRefreshContainer containter) {
        loadData();
    }

}
