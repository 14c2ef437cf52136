/*
 * Shows one sales event for a single plan and lets the user enroll in it or edit the plan's time
 * schedule. onCreate reads the event from the launching intent and fills the title and plan name.
 * getNetData then starts two loads: the choose-bag options through ChooseBagPresenter and the plan
 * info through PlanInfoPresenter. Results come back through onDataLoaded (or the failure
 * callbacks) and through updatePlanInfo, which fill the detail rows and store bagData and
 * currentPlanInfo. The enroll button and schedule row act only once those fields are set;
 * pull-to-refresh reruns getNetData, and the schedule editor's result is written back into the
 * presenter's plan info.
 */
package com.baidu.umbrella.ui.activity;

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
import com.baidu.commonlib.onesite.bean.SaleEventsData;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.SaleChooseBagDetailData;
import com.baidu.umbrella.bean.SaleChooseBagPlanData;

import com.baidu.salesarea.iview.IChooseBagActivity;

import app.presenter.ChooseBagPresenter;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view for both presenters and as the pull container's refresh listener; of the
 * IPlanDetailView callbacks, only updatePlanInfo does any work here.
 */
public class SaleEventPrecisionMarketActivity extends UmbrellaBaseActiviy implements IChooseBagActivity,
        View.OnClickListener, IPlanDetailView, PullRefreshContainer.RefreshListener {

    private LinearLayout joinBtn;
    private TextView eventTitle, targetPlan, saleCondition, schedule, validTime, saleType, maxDiscount,
            keywordSum, saleKeywordSum, keywordRatio;
    /**
     * Event read from the intent extra "saleServiceEventData"; it stays null when the extra is
     * missing or of another type, and then no loads are started.
     */
    private SaleEventsData data;
    /**
     * The single option from the last options load; null until onDataLoaded sees exactly one
     * option, and while null the join button only logs a stat event.
     */
    private SaleChooseBagDetailData bagData;
    private ChooseBagPresenter choosePresenter;
    private PlanInfoPresenter planPresenter;
    /**
     * Set by updatePlanInfo; the schedule row opens the editor only once this is non-null.
     */
    private PlanInfo currentPlanInfo;
    private PullRefreshContainer refreshContainer;
    /**
     * Request code that routes the schedule editor's result back to onActivityResult.
     */
    private static final int REQUEST_CODE_PLAN_SCHEDULE_SETTING = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sale_event_precision_market_layout);

        // Order matters: parseIntent must set data before initView shows its title and plan name
        // and before getNetData uses its ids. If parseIntent calls finish, the remaining steps
        // still run with data left null.
        resetTitle();
        parseIntent();
        initView();
        getNetData();
    }

    private void getNetData() {
        // The dialog is hidden by onDataLoaded, onDataLoadFailed or onLoadException; with no event
        // data, onDataLoadFailed is called right away to hide it.
        showWaitingDialog();
        if (choosePresenter == null) {
            choosePresenter = new ChooseBagPresenter(this);
        }
        if (data != null) {
            choosePresenter.loadChooseBagOptions(data.getId(), data.planId);
            // The plan presenter is created once and only retargeted to the event's plan id on
            // later refreshes.
            if (planPresenter == null) {
                planPresenter = new PlanInfoPresenter(this, data.planId);
            } else {
                planPresenter.setPlanId(data.planId);
            }
        } else {
            onDataLoadFailed();
        }
        // planPresenter exists only after event data was present, so the plan request is skipped
        // when there is none; its answer arrives in updatePlanInfo.
        if (planPresenter != null) {
            planPresenter.getPlanInfo("180", true);
        }
    }

    private void initView() {
        joinBtn = (LinearLayout) findViewById(R.id.sale_event_list_bottom_btn);
        eventTitle = (TextView) findViewById(R.id.event_title);
        targetPlan = (TextView) findViewById(R.id.target_plan_name);
        saleCondition = (TextView) findViewById(R.id.sales_condition_value);
        schedule = (TextView) findViewById(R.id.schedule_value);
        validTime = (TextView) findViewById(R.id.sales_valid_time_value);
        saleType = (TextView) findViewById(R.id.sales_type_value);
        maxDiscount = (TextView) findViewById(R.id.sales_max_discount_value);
        keywordSum = (TextView) findViewById(R.id.keyword_sum_title_value);
        saleKeywordSum = (TextView) findViewById(R.id.sales_keyword_sum_title_value);
        keywordRatio = (TextView) findViewById(R.id.sales_keyword_ratio_value);
        refreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);

        // Both click targets are handled by onClick, which tells them apart by view id.
        findViewById(R.id.schedule_layout).setOnClickListener(this);
        joinBtn.setOnClickListener(this);
        refreshContainer.setRefreshListener(this);

        // Only the title and plan name come from the intent; the other rows are filled after the
        // options load.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getRuleTitle())) {
                eventTitle.setText(data.getRuleTitle());
            }
            if (!TextUtils.isEmpty(data.getPlanName())) {
                targetPlan.setText(data.getPlanName());
            }
        }
    }

    private void parseIntent() {
        Intent intent = getIntent();
        // Without an intent the activity finishes, but onCreate continues and data stays null.
        if (intent == null) {
            finish();
            return;
        }
        Serializable serializable = intent.getSerializableExtra("saleServiceEventData");
        // The instanceof check also covers a missing extra, leaving data null instead of failing
        // on the cast.
        if (serializable instanceof SaleEventsData) {
            data = (SaleEventsData) serializable;
        }
    }

    private void resetTitle() {
        getTitleContext();
        setTitleText(R.string.sale_event_precision_market_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        // Reports RESULT_CANCELED so the caller can tell a back press from a successful
        // enrollment, which reports RESULT_OK.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies the result only when a plan was loaded and the editor returned an intent; the
        // parameter data here is the result intent, not the event field.
        if (planPresenter != null && planPresenter.getCurrentPlanInfo() != null && data != null) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    switch (requestCode) {
                        case REQUEST_CODE_PLAN_SCHEDULE_SETTING:
                            // The returned schedule replaces the loaded plan's schedule in place,
                            // and updatePlanInfo then refreshes currentPlanInfo and the schedule
                            // row text.
                            List planSchedules = (List) data.getSerializableExtra("plan_setting");
                            planPresenter.getCurrentPlanInfo().setSchedule(planSchedules);
                            updatePlanInfo(planPresenter.getCurrentPlanInfo());
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.sale_event_list_bottom_btn) {
            if (choosePresenter == null) {
                choosePresenter = new ChooseBagPresenter(this);
            }
            StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_precision_enroll_btn));
            // Enrollment needs the option id and type from the single loaded option; the outcome
            // comes back in onEnrollSuccess or onEnrollFailed.
            if (bagData != null) {
                showWaitingDialog();
                choosePresenter.acceptTask(bagData.taskOptionId, bagData.type);
            }
        } else if (viewId == R.id.schedule_layout) {
            if (currentPlanInfo != null) {
                Intent intent = new Intent();
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_precision_schedule));
                // The editor is started by class name through PluginManager. It receives the
                // current schedule, the sale condition when there is one, and the plan id, and it
                // answers with the request code handled in onActivityResult.
                intent.setClassName(DataManager.getInstance().getContext(),
                        "com.baidu.melvilix.mobile.ui.TimeScheduleSettingView");
                intent.putExtra("plan_schedule", (Serializable) currentPlanInfo.getSchedule());
                intent.putExtra("isFromSaleService", true);
                if (bagData != null && bagData.planInfo != null && !TextUtils.isEmpty(bagData.planInfo.cond)) {
                    intent.putExtra("saleServiceCondition", bagData.planInfo.cond);
                }
                intent.putExtra("plan_id", currentPlanInfo.getId());
                PluginManager.getInstance().startActivityForResult(this, intent, REQUEST_CODE_PLAN_SCHEDULE_SETTING);
            }
        }
    }

    @Override
    public void onEnrollSuccess() {
        hideWaitingDialog();
        ConstantFunctions.setToastMessage(getApplicationContext(), getString(R.string.sale_event_enroll_success));
        StatWrapper.onEvent(this, getString(R.string.sale_event_event_detail_enroll_success));
        StatWrapper.onEvent(this, getString(R.string.sale_event_precision_enroll_success));
        // RESULT_OK tells the caller the enrollment went through before this screen closes.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onEnrollFailed() {
        // Only the dialog is dismissed; the user stays on the page and can press join again.
        hideWaitingDialog();
    }

    @Override
    public void onDataLoaded() {
        hideWaitingDialog();
        if (refreshContainer != null) {
            refreshContainer.finishRefresh();
        }
        // Rows are filled only when the load returned exactly one option; zero or several options
        // leave bagData and the shown rows unchanged.
        if (choosePresenter != null && choosePresenter.chooseBagData != null
                && choosePresenter.chooseBagData.options != null && choosePresenter.chooseBagData.options.size() == 1) {
            bagData = choosePresenter.chooseBagData.options.get(0);
            if (bagData != null && bagData.planInfo != null) {
                SaleChooseBagPlanData data = bagData.planInfo;
                // Each row is set only when its value is present, so after a refresh a missing
                // value keeps the text already shown.
                if (!TextUtils.isEmpty(data.cond)) {
                    saleCondition.setText(data.cond);
                }
                if (!TextUtils.isEmpty(data.beginDate) && !TextUtils.isEmpty(data.endDate)) {
                    StringBuilder validTimeBuilder = new StringBuilder();
                    // Both dates are needed; the range reads as the begin date, the time_to
                    // string, then the end date.
                    validTimeBuilder.append(data.beginDate)
                            .append(getString(R.string.time_to))
                            .append(data.endDate);
                    validTime.setText(validTimeBuilder.toString());
                }
                if (!TextUtils.isEmpty(data.ruleTypeName)) {
                    saleType.setText(data.ruleTypeName);
                }
                if (data.brate != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(data.brate).append(getString(R.string.sales_unit));
                    maxDiscount.setText(builder.toString());
                }
                if (data.srcCounter != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(data.srcCounter).append(getString(R.string.add_keyword_text_lastest));
                    keywordSum.setText(builder.toString());
                }
                if (data.actCounter != null) {
                    StringBuilder builder = new StringBuilder();
                    builder.append(data.actCounter).append(getString(R.string.add_keyword_text_lastest));
                    saleKeywordSum.setText(builder.toString());
                }
                // Ratio of event keywords to all keywords. Example: actCounter 30 and srcCounter
                // 120 give 30.0 / 120 = 0.25, which is passed to Utils.getPercent. A srcCounter of
                // 0 shows the percent of 0.0 instead of dividing by zero.
                if (data.actCounter != null && data.srcCounter != null) {
                    if (data.srcCounter == 0) {
                        keywordRatio.setText(Utils.getPercent(0.0));
                    } else {
                        keywordRatio.setText(Utils.getPercent((double)data.actCounter / data.srcCounter));
                    }
                }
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

    /**
     * Required by IPlanDetailView; does nothing here, like the other empty callbacks below.
     */
    @Override
    public void onTogglePlanPauseStatus(boolean status, int planStatus) {

    }

    @Override
    public void toggleFailed() {

    }

    @Override
    public void updatePlanInfo(PlanInfo planInfo) {
        if (planInfo == null) {
            return;
        }
        // Storing the plan here enables the schedule row click in onClick.
        currentPlanInfo = planInfo;
        // A null or empty schedule counts as running at all times; any entry makes it a custom
        // schedule.
        boolean isFullTime = currentPlanInfo.getSchedule() == null || currentPlanInfo.getSchedule().size() == 0;
        if (isFullTime) {
            schedule.setText(R.string.plan_detail_time_schedule_all);
        } else {
            schedule.setText(R.string.plan_detail_time_schedule_customize);
        }
    }

    @Override
    public void resetState() {

    }

    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> stringConsumeDataWithRatioMap,
                              Map<String, ConsumeDataWithRatio> stringConsumeDataWithRatioMap1,
                              Map<String, ConsumeDataWithRatio> stringConsumeDataWithRatioMap2,
                              ConsumeDataWithRatio consumeDataWithRatio) {

    }

    @Override
    public void loadingProgress() {

    }

    @Override
    public void onRefresh(PullRefreshContainer pullRefreshContainer) {
        // A pull reruns the same loads as onCreate, including showing the waiting dialog.
        getNetData();
    }
}
