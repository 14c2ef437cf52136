/*
 * Lets the user set a daily budget for one or more promotion plans, either unlimited or a typed
 * amount, and sends it as one batch update. onCreate reads the plans, ids, current budget and
 * source flags from the launching Intent. When only ids arrive, it fetches the first id's details
 * so the plan name can be shown. The noBudget flag, toggled by the two option rows, decides
 * whether confirm sends 0 or a validated typed value. On a non-empty update response the activity
 * finishes with RESULT_OK, and it carries the new budget back only when a current budget was
 * passed in.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.bean.FcListRequest;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanUpdateBatchRequest;
import com.baidu.melvilix.bean.FcUpdatePlanRequest;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;

import app.presenter3.CampaignPlanPresenter;
import app.presenter3.PlanListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量设置预算
 */
public class FcPlanBudgetBatchSettingView extends UmbrellaBlueBaseActivity
        implements View.OnClickListener, CampaignPlanPresenter.CampaignPlanListener,
        PlanListPresenter.PlanListCallback {
    //0表示单个计划修改日预算
    public static final int FROM_TYPE_SINGLE_DAY_BUDGET = 0;
    //1表示多个计划批量修改日预算
    public static final int FROM_TYPE_BATCH_DAY_BUDGET = 1;
    //2表示从计划列表批量修改日预算
    public static final int FROM_TYPE_PLAN_LIST_BATCH = 2;
    public static final int BUDGET_SOURCE_BATCH = 1;

    /**
     * True while the unlimited option is selected; confirm then sends 0 and skips input validation
     * entirely.
     */
    public boolean noBudget = false;

    public TextView planNameText;
    public MoneyEditText budgetInput;
    public LinearLayout noBudgetLayout;
    public LinearLayout customBudgetLayout;
    public LinearLayout budgetInputContainer;
    public ImageView clearBudgetButton;
    public TextView confirmBudgetButton;
    public View inputBottomLine;
    public CampaignPlanPresenter updatePresenter;
    public PlanListPresenter planDetailPresenter;
    /**
     * Either this list or planIds may be null; updatePlanBudget derives planIds from these entries
     * when no ids were passed.
     */
    public List<FcPlanInfo> planInfos;
    /**
     * Holds -1.0 when the Intent carried no budget, which marks batch mode both here and in
     * onUpdateSuccess; 0 means unlimited.
     */
    public Double dayBudget;
    public List<Long> planIds;
    /**
     * Only picks the toast wording in onUpdateSuccess: single-item text when true, batch text
     * otherwise.
     */
    public boolean isClickPlanItem;
    //标记从哪个view进入的此页面
    public int fromType;
    //标记是否已选不限预算按钮
    public View noBudgetChecked;
    //标记是否已选自定义预算按钮
    public View dayBudgetChecked;
    //保存修改后的日预算
    public Double resultDayBudget;

    /**
     * When set, confirm logs an extra stat event and updatePlanBudget tags the request via
     * setOptCenterTag.
     */
    public boolean fromOptCenter = false;

    @Override
    public int getContentResId() {
        return R.layout.plan_budget_setting;
    }

    @Override
    public String getTitleString() {
        return "设置推广计划日预算";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // The generic casts are unchecked, so extras holding other element types surface only
        // later, when elements are read.
        planInfos = (List<FcPlanInfo>) intent.getSerializableExtra("key_plan_infos_key");
        planIds = (List<Long>) intent.getSerializableExtra("key_plan_id_key");
        dayBudget = intent.getDoubleExtra("key_day_budget", -1.0);
        isClickPlanItem = intent.getBooleanExtra("key_is_click_plan_item", false);
        // A missing extra falls back to 0, the FROM_TYPE_SINGLE_DAY_BUDGET value, which only
        // selects the stat event logged on confirm.
        fromType = intent.getIntExtra("key_plan_from_type", 0);
        fromOptCenter = intent.getBooleanExtra("key_is_from_opt_center", false);
        // Presenters must exist before fetchPlanDetailIfNeeded uses planDetailPresenter; its
        // handler writes to planNameText, which only initView assigns.
        updatePresenter = new CampaignPlanPresenter(this);
        planDetailPresenter = new PlanListPresenter(this);
        fetchPlanDetailIfNeeded();
        initView();
    }

    /**
     * planInfos 不存在时，通过 planIds 获取计划详情
     */
    public final void fetchPlanDetailIfNeeded() {
        if (planInfos != null && planInfos.size() > 0) {
            return;
        }
        if (planIds == null || planIds.size() == 0) {
            return;
        }
        if (planDetailPresenter == null) {
            return;
        }
        // The dialog is closed by onPlanListLoaded or onFailed, whichever the detail request ends
        // in.
        showWaitingDialog();
        // Only the first id is looked up, because only one plan name is ever shown.
        FcListRequest request = FcListRequest.createPlanDetailRequest(planIds.get(0));
        planDetailPresenter.refresh(request);
    }

    public final void initView() {
        dayBudgetChecked = findViewById(R.id.day_budget_checked);
        noBudgetChecked = findViewById(R.id.no_budget_checked);
        planNameText = (TextView) findViewById(R.id.plan_name_or_num);
        noBudgetLayout = (LinearLayout) findViewById(R.id.no_budget_layout);
        noBudgetLayout.setOnClickListener(this);
        customBudgetLayout = (LinearLayout) findViewById(R.id.custom_budget_layout);
        customBudgetLayout.setOnClickListener(this);
        budgetInput = (MoneyEditText) findViewById(R.id.input_budget_plan);
        budgetInputContainer = (LinearLayout) findViewById(R.id.input_budget_plan_container);
        clearBudgetButton = (ImageView) findViewById(R.id.clear_budget_plan);
        clearBudgetButton.setOnClickListener(this);
        confirmBudgetButton = (TextView) findViewById(R.id.confirm_budget);
        confirmBudgetButton.setOnClickListener(this);
        inputBottomLine = findViewById(R.id.input_bottom_line);
        EditTextUtil.setMoneyType(budgetInput);
        // A passed budget means one plan is being edited. For example, 0 selects unlimited, hides
        // the input and keeps the keyboard down, while 150.5 shows the formatted amount, checks
        // custom and opens the keyboard.
        if (dayBudget != -1.0) {
            noBudget = dayBudget == 0;
            // Falls back to "--" when no plan info arrived; onPlanListLoaded overwrites it once
            // the fetched details come back.
            planNameText.setText("推广计划: " + (((planInfos != null && planInfos.size() != 0 && planInfos
                    .get(0) != null) ? planInfos.get(0).campaignName : "--")));
            budgetInputContainer.setVisibility(dayBudget == 0 ? View.GONE : View.VISIBLE);
            inputBottomLine.setVisibility(dayBudget != 0 ? View.VISIBLE : View.GONE);
            budgetInput.setCursorVisible(dayBudget != 0);
            budgetInput.setText(dayBudget == 0 ? "" : Utils.getMoneyNumber(dayBudget));
            if (dayBudget == 0) {
                noBudgetChecked.setSelected(true);
                dayBudgetChecked.setSelected(false);
                hideSoftInput(budgetInput);
            } else {
                noBudgetChecked.setSelected(false);
                dayBudgetChecked.setSelected(true);
                budgetInput.setCursorVisible(true);
                budgetInput.setFocusable(true);
                budgetInput.setFocusableInTouchMode(true);
                budgetInput.requestFocus();
                budgetInput.findFocus();
                showSoftInput(budgetInput);
            }
        } else {
            // No budget was passed, so this is batch mode: custom input is preselected and the
            // title counts the selected plans, taken from planInfos when present, else from
            // planIds.
            noBudget = false;
            budgetInputContainer.setVisibility(View.VISIBLE);
            inputBottomLine.setVisibility(View.VISIBLE);
            budgetInput.setCursorVisible(true);
            noBudgetChecked.setSelected(false);
            dayBudgetChecked.setSelected(true);
            budgetInput.setCursorVisible(true);
            budgetInput.setFocusable(true);
            budgetInput.setFocusableInTouchMode(true);
            budgetInput.requestFocus();
            budgetInput.findFocus();
            showSoftInput(budgetInput);
            if (planInfos == null) {
                planNameText.setText("已选中" + (planIds != null ? planIds.size() : 0) + "个计划");
            } else {
                planNameText.setText("已选中" + (planInfos != null ? planInfos.size() : 0) + "个计划");
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Confirm logs one stat event chosen by fromType plus the budget-center event, then
        // validates and sends.
        if (v.getId() == R.id.confirm_budget) {
            if (fromType == FROM_TYPE_SINGLE_DAY_BUDGET) {
                Utils.statEvent2(getApplicationContext(), "操作_物料_FC_预算_计划_修改日预算");
            } else if (fromType == FROM_TYPE_BATCH_DAY_BUDGET) {
                Utils.statEvent2(getApplicationContext(), "操作_物料_FC_预算_计划_批量_修改日预算");
            } else if (fromType == FROM_TYPE_PLAN_LIST_BATCH) {
                Utils.statEvent2(getApplicationContext(), "操作_物料_FC_计划_批量_修改日预算");
            }

            Utils.statEvent2(this, "预算中心-批量修改FC计划预算");

            if (fromOptCenter) {
                Utils.statEvent2(getApplicationContext(), "FC_优化中心_点击提升计划预算以恢复展现");
            }

            hideKeyboard();
            // Stays 0 for unlimited; otherwise isBudgetLegal returns -1 for input it rejects, and
            // a rejection or an exception ends the click without sending anything.
            double bugetUpdate = 0;
            try {
                bugetUpdate = 0;
                if (!noBudget) {
                    bugetUpdate = ConstantFunctions.isBudgetLegal(this, budgetInput.getText().toString().trim(),
                            0);
                    if (bugetUpdate == -1) {
                        return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
            // Kept for onUpdateSuccess to hand back to the caller; both branches give the same
            // number as bugetUpdate, which is already 0 when noBudget is set.
            resultDayBudget = noBudget ? 0 : bugetUpdate;
            updatePlanBudget(bugetUpdate);
        } else if (v.getId() == R.id.no_budget_layout) {
            // Hides the input but leaves its text, so switching back to custom shows the
            // previously typed amount again.
            budgetInputContainer.setVisibility(View.GONE);
            inputBottomLine.setVisibility(View.GONE);
            noBudget = true;
            noBudgetChecked.setSelected(true);
            dayBudgetChecked.setSelected(false);
            hideSoftInput(budgetInput);
        } else if (v.getId() == R.id.custom_budget_layout) {
            budgetInputContainer.setVisibility(View.VISIBLE);
            inputBottomLine.setVisibility(View.VISIBLE);
            budgetInput.setCursorVisible(true);
            noBudget = false;
            noBudgetChecked.setSelected(false);
            dayBudgetChecked.setSelected(true);
            budgetInput.setFocusable(true);
            budgetInput.setFocusableInTouchMode(true);
            budgetInput.requestFocus();
            budgetInput.findFocus();
            showSoftInput(budgetInput);
        } else if (v.getId() == R.id.clear_budget_plan) {
            // Clears the typed text only; the selected option and noBudget are unchanged.
            budgetInput.setText("");
        }
    }

    /**
     * 发请求更新预算
     *
     * @param budgetInput 日预算，0表示不限预算
     */
    public final void updatePlanBudget(double budgetInput) {
        // Every id gets its own FcUpdatePlanRequest with the same budget; for example, ids [11,
        // 12] with 300 yield two models, each with budget 300.
        FcPlanUpdateBatchRequest request = new FcPlanUpdateBatchRequest();
        List<FcUpdatePlanRequest> campaignModels = new ArrayList<FcUpdatePlanRequest>();
        // Ids are derived from planInfos only when none were passed, skipping null entries; the
        // built list stays in the field for later confirms.
        if ((planIds == null || planIds.size() == 0) && planInfos != null) {
            planIds = new ArrayList<Long>();
            for (FcPlanInfo planInfo : planInfos) {
                if (planInfo == null) {
                    continue;
                }
                planIds.add(planInfo.campaignId);
            }
        }

        // With no ids the method returns before the waiting dialog, so nothing is sent and nothing
        // is shown.
        if (planIds == null || planIds.size() == 0) {
            return;
        }

        for (Long id : planIds) {
            FcUpdatePlanRequest campaignModel = new FcUpdatePlanRequest();
            campaignModel.campaignId = id;
            campaignModel.budget = budgetInput;
            campaignModels.add(campaignModel);
        }
        request.campaignModels = campaignModels;
        if (fromOptCenter) {
            request.setOptCenterTag();
        }
        showWaitingDialog();
        // The outcome arrives in onUpdateSuccess or onUpdateError, and both close the waiting
        // dialog.
        updatePresenter.updatePlans(request);
    }

    @Override
    public void onUpdateSuccess(FcPlanListResponse response) {
        hideWaitingDialog();
        // A null or empty response counts as failure: a toast is shown and the screen stays open
        // with the input intact.
        if (response == null || response.isEmptyList()) {
            Toast.makeText(this.getApplicationContext(),
                    isClickPlanItem ? "操作失败" : "批量操作失败，请重试！",
                    Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(),
                    isClickPlanItem ? "操作成功" : "批量操作成功！",
                    Toast.LENGTH_SHORT)
                    .show();
            Intent intent = new Intent();
            // Batch callers, where dayBudget is -1.0, get a result with no budget extra.
            if (dayBudget != -1.0) {
                intent.putExtra("key_day_budget", resultDayBudget);
            }
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onUpdateError(ResHeader resHeader) {
        // Only the dialog is closed; the user can edit and confirm again.
        hideWaitingDialog();
    }

    @Override
    public void onFailed(boolean isLoadMore) {
        // Detail fetch failed; the title keeps the text initView set.
        hideWaitingDialog();
    }

    @Override
    public void onPlanListLoaded(FcPlanListResponse fcPlanListResponse, boolean isLoadMore) {
        hideWaitingDialog();

        if (fcPlanListResponse == null || fcPlanListResponse.isEmptyList()) {
            return;
        }

        // Only the first entry is read, matching the single id requested in
        // fetchPlanDetailIfNeeded.
        FcPlanInfo planInfo = fcPlanListResponse.getList().get(0);
        if (planInfo == null) {
            return;
        }
        planNameText.setText("推广计划: " + (TextUtils.isEmpty(planInfo.campaignName) ? "--" : planInfo.campaignName));
    }
}
