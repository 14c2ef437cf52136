/*
 * Activity screen for setting a promotion plan's daily budget as no limit, a custom amount, or,
 * for shared-budget users, membership in a shared budget group. onCreate reads the starting values
 * from the intent, builds the presenters, and fetches plan info when the name or budget is
 * missing. Each choice marks its circle and sets the update presenter's report status: 0 for
 * custom, 1 for no limit, 2 for shared. The confirm button reads that state in updateBudget and
 * sends the matching update. On success the new values go back to the caller through the result
 * intent; errors end in resetState, which clears the mIsLoading guard that blocks double submits.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.PlanInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.SharedBudgetGroup;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.fengchao.iview.IPlanDetailView;
import com.baidu.commonlib.fengchao.presenter.PlanInfoPresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.mobile.ui.adapters.SelectSharedBudgetGroupAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.callback.CampaignBudgetView;

import app.ui.SharedBudgetGroupPopup;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

import app.presenter3.BudgetUpdatePresenter;
import app.presenter3.SharedBudgetPresenter;

public class PlanBudgetSettingView extends UmbrellaBlueBaseActivity
        implements OnClickListener, CampaignBudgetView, IPlanDetailView,
        IFcProduct, NetCallBack<SharedBudgetGroup[]>, SharedBudgetGroupPopup.SharedBudgetGroupListener {

    /**
     * Sentinel for a budget that is not known; it is the intent default, and a parsed amount equal
     * to it skips the update.
     */
    private final static double BUDGET_UNGET = -1;

    private final static double BUDGET_NO_LIMIT = 0;

    private TextView planNameText;
    private MoneyEditText mDayBudgetEt;
    private LinearLayout inputBudgetContainer;
    /**
     * Holds the report status that decides which budget value updateBudget sends.
     */
    private BudgetUpdatePresenter mPlanBudgetSettingPresenter = null;
    private PlanInfoPresenter planInfoPresenter = null;
    /**
     * Created in onCreate only when DataManager.fcSharedBudgetUser is set.
     */
    private SharedBudgetPresenter sharedBudgetGroupPresenter = null;
    private LinearLayout noLimitBudgetView = null;
    private LinearLayout customBudgetView = null;
    private ImageView clearContentView;
    private View dayBudgetCircle;
    private View noBudgetCirCle;
    private TextView confirmView;
    private long planId;
    /**
     * Set on confirm before updateBudget runs, and cleared on a validation failure or in
     * resetState, so a second tap while a request is in flight does not send again.
     */
    private boolean mIsLoading = false;
    // 记录是否从关键词过来
    private Boolean isFromKeyPoint = false;
    private View lineView;

    private LinearLayout sharedBudgetView;
    private TextView sharedBudgetGroupNameText;
    private TextView sharedBudgetText;
    private LinearLayout selectSharedBudgetView;
    private View sharedBudgetCircle;
    private LinearLayout sharedBudgetContainer;
    private SharedBudgetGroupPopup sharedBudgetGroupSelectedDialog;
    /**
     * 0 means the plan's own budget (no limit or custom), 1 means a shared group; it comes from
     * the intent, from plan info or from clickOk.
     */
    private int budgetType = 0;
    /**
     * -1 means no group; only a positive id counts as a current group below.
     */
    private long sharedBudgetId = -1L;
    private double sharedBudget;
    private String sharedBudgetName;
    /**
     * Null until the first onReceivedData; an empty array makes the dialog show its empty state.
     */
    private SharedBudgetGroup[] sharedBudgetGroups;
    /**
     * True when the user tapped the group selector before the list arrived, so onReceivedData
     * opens the dialog itself.
     */
    private boolean showDialog = false;
    /**
     * Set only by clickOk, and only to a group other than the current one; updateBudget sends a
     * shared-budget update only when this is non-null.
     */
    private SharedBudgetGroup selectedGroup;

    /**
     * Binds the views and routes their clicks to this activity, then renders through
     * updateContentView. That call sets the presenter's report status, so the presenters must
     * exist before this runs.
     */
    private void initView(double budget, String planName) {
        dayBudgetCircle = findViewById(R.id.day_budget_checked);
        noBudgetCirCle = findViewById(R.id.no_budget_checked);
        planNameText = findViewById(R.id.plan_name_or_num);
        noLimitBudgetView = findViewById(R.id.no_budget_layout);
        noLimitBudgetView.setOnClickListener(this);
        customBudgetView = findViewById(R.id.custom_budget_layout);
        customBudgetView.setOnClickListener(this);
        mDayBudgetEt = findViewById(R.id.input_budget_plan);
        inputBudgetContainer = findViewById(R.id.input_budget_plan_container);

        clearContentView = findViewById(R.id.clear_budget_plan);
        clearContentView.setOnClickListener(this);

        confirmView = findViewById(R.id.confirm_budget);
        confirmView.setOnClickListener(this);

        lineView = findViewById(R.id.input_bottom_line);
        EditTextUtil.setMoneyType(mDayBudgetEt);

        sharedBudgetContainer = findViewById(R.id.shared_budget_container);
        sharedBudgetView = findViewById(R.id.shared_budget_layout);
        sharedBudgetView.setOnClickListener(this);
        sharedBudgetCircle = findViewById(R.id.shared_budget_checked);
        selectSharedBudgetView = findViewById(R.id.shared_budget_select_layout);
        selectSharedBudgetView.setOnClickListener(this);
        sharedBudgetGroupNameText = findViewById(R.id.shared_budget_group_name);
        sharedBudgetText = findViewById(R.id.shared_budget_group);

        // Tapping anywhere in the content area dismisses the keyboard.
        getContentLayout().setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftInput(mDayBudgetEt);
            }
        });
        updateContentView(budget, planName);
    }

    /**
     * Leaves the label unchanged for a null or empty name, so the null that clickOk passes keeps
     * the name already shown.
     */
    private void setPlanName(String planName) {
        if (!TextUtils.isEmpty(planName)) {
            planNameText.setText("推广计划: " + planName);
        }
    }

    /**
     * Builds the popup only when none is open and the list is loaded, so repeated taps never stack
     * popups; onDismiss clears the field so the next call builds a fresh one. A non-empty list
     * goes into an adapter, and an empty one shows the popup's empty state.
     */
    private void showSelectDialog() {

        if (sharedBudgetGroupSelectedDialog == null && sharedBudgetGroups != null) {
            sharedBudgetGroupSelectedDialog = new SharedBudgetGroupPopup(this);
            sharedBudgetGroupSelectedDialog.setListener(this);
            if (!EmptyUtils.isEmpty(sharedBudgetGroups)) {
                SelectSharedBudgetGroupAdapter adapter = new SelectSharedBudgetGroupAdapter();
                adapter.setModels(Arrays.asList(sharedBudgetGroups));
                // The current group is preselected through a stub carrying only its id, budget and
                // name; with the intent default of -1 nothing is preselected.
                if (sharedBudgetId > 0) {
                    SharedBudgetGroup selectedGroups = new SharedBudgetGroup();
                    selectedGroups.sharedBudgetId = sharedBudgetId;
                    selectedGroups.sharedBudget = sharedBudget;
                    selectedGroups.sharedBudgetName = sharedBudgetName;
                    adapter.setSelectedGroup(selectedGroups);
                }
                sharedBudgetGroupSelectedDialog.show(adapter);
            } else {
                sharedBudgetGroupSelectedDialog.show(null);
                sharedBudgetGroupSelectedDialog.showEmptyState();
            }
        }
    }

    /**
     * Branches on which circle is selected. For shared: a newly picked group is sent; with no new
     * pick but an existing group there is nothing to change, so the screen just closes; with
     * neither, a toast asks for a group and the loading flag is cleared so confirm works again.
     */
    private void updateBudget() {
        if (sharedBudgetCircle.isSelected()) {
            if (selectedGroup != null) {
                mPlanBudgetSettingPresenter.updateSharedBudget(selectedGroup);
            } else if (sharedBudgetId > 0) {
                onBackPressed();
            } else {
                ConstantFunctions.setToastMessage(this, "请选择共享预算组");
                mIsLoading = false;
            }
        } else {
            // Stays 0.0 unless the report status is 0 (custom). The no-limit choice therefore
            // sends 0.0, and only the custom choice parses the text field.
            Double mBudgetFloat = 0.0;
            if (mPlanBudgetSettingPresenter.getReportStatus() == 0) {
                mBudgetFloat = ConstantFunctions.isBudgetLegal(this,
                        mDayBudgetEt.getText().toString().trim(), 0);
            }
            // A result equal to -1 means the entered amount was rejected, so nothing is sent and
            // the flag is cleared.
            if (mBudgetFloat != BUDGET_UNGET) {
                // The second argument is "127" when the screen was opened from a keyword,
                // otherwise "186".
                mPlanBudgetSettingPresenter.updateBudget(mBudgetFloat, isFromKeyPoint ? "127" : "186");
            } else {
                mIsLoading = false;
            }
        }
    }

    /**
     * Renders the selection from budgetType and budget. With type 0, a budget of 0 selects no
     * limit (status 1), and any other budget selects custom and opens the keyboard. With type 1,
     * the shared row is selected (status 2) but only for shared-budget users.
     */
    private void updateContentView(double budget, String planName) {
        if (budgetType == 0) {
            if (budget == 0) {
                inputBudgetContainer.setVisibility(View.GONE);
                // The divider stays visible for shared-budget users because the shared row follows
                // it.
                lineView.setVisibility(DataManager.fcSharedBudgetUser ? View.VISIBLE : View.GONE);
                mDayBudgetEt.clearFocus();
                mDayBudgetEt.setCursorVisible(false);
                mPlanBudgetSettingPresenter.setReportStatus(1);
                noBudgetCirCle.setSelected(true);
                dayBudgetCircle.setSelected(false);
                hideSoftInput(mDayBudgetEt);
                selectSharedBudgetView.setVisibility(View.GONE);
            } else {
                noBudgetCirCle.setSelected(false);
                dayBudgetCircle.setSelected(true);
                mDayBudgetEt.setCursorVisible(true);

                mDayBudgetEt.setFocusable(true);
                mDayBudgetEt.setFocusableInTouchMode(true);
                mDayBudgetEt.requestFocus();
                mDayBudgetEt.findFocus();
                showSoftInput(mDayBudgetEt);

                inputBudgetContainer.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
                mDayBudgetEt.setCursorVisible(true);
                // A budget of -1, for example before plan info has arrived, leaves the field empty
                // and the report status as it was; otherwise the amount is filled in with the
                // cursor placed at its end.
                if (budget != BUDGET_UNGET) {
                    mPlanBudgetSettingPresenter.setReportStatus(0);
                    mDayBudgetEt.setText(Utils.getMoneyNumber(budget));
                    mDayBudgetEt.setSelection(Utils.getMoneyNumber(budget).length());
                }
                selectSharedBudgetView.setVisibility(View.GONE);
            }
        } else {
            // For a user without shared budgets, a type-1 plan leaves the circles and report
            // status as they were and only hides the divider.
            if (DataManager.fcSharedBudgetUser) {
                mPlanBudgetSettingPresenter.setReportStatus(2);
                lineView.setVisibility(View.VISIBLE);
                mDayBudgetEt.clearFocus();
                mDayBudgetEt.setCursorVisible(false);
                noBudgetCirCle.setSelected(false);
                dayBudgetCircle.setSelected(false);
                hideSoftInput(mDayBudgetEt);
                sharedBudgetCircle.setSelected(true);
                selectSharedBudgetView.setVisibility(View.VISIBLE);
                sharedBudgetGroupNameText.setText(sharedBudgetName);
                // Shows the group's amount after a "¥" prefix, formatted by Utils.getMoneyNumber.
                sharedBudgetText.setText("¥" + Utils.getMoneyNumber(sharedBudget));
            } else {
                lineView.setVisibility(View.GONE);
            }
        }
        sharedBudgetContainer.setVisibility(DataManager.fcSharedBudgetUser ? View.VISIBLE : View.GONE);
        setPlanName(planName);
    }

    @Override
    public void finish() {
        super.finish();
        // Slide-out animation that pairs with the slide-in set in onCreate.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    /**
     * Left empty, like the other callbacks below: this screen does not show pause toggling or
     * report data.
     */
    @Override
    public void toggleFailed() {

    }

    @Override
    public void onTogglePlanPauseStatus(boolean isPauseStatus, int delayTime) {

    }

    @Override
    public int getContentResId() {
        return R.layout.plan_budget_setting;
    }

    @Override
    public String getTitleString() {
        return "设置推广计划日预算";
    }

    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> dataWithRatio,
                              Map<String, ConsumeDataWithRatio> show,
                              Map<String, ConsumeDataWithRatio> namerDataWithRatio,
                              ConsumeDataWithRatio data) {
    }

    /**
     * Left empty; this screen reacts only to onUpdateCampaignSuccess.
     */
    @Override
    public void onUpdateBudgetSuccess(Double budget, long pid) {
    }

    @Override
    public void loadingProgress() {
        // Kept in the field so resetState can dismiss it.
        mProgressDialog = loadingProgress(this);
    }

    /**
     * Always clears the loading flag, but dismisses the progress dialog only while the activity is
     * not finishing; an exception from dismiss is caught and printed.
     */
    @Override
    public void resetState() {
        mIsLoading = false;
        if (!isFinishing()) {
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Dispatches on the clicked view's id. Each choice row updates the circles, the input area and
     * the report status together, so they stay in step with what updateBudget reads.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_budget) {//修改计划预算
            Utils.statEvent2(this, "修改FC计划预算");
            if (!mIsLoading) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mDayBudgetEt.getWindowToken(), 0); //强制隐藏键盘
                // Set before updateBudget runs because updateBudget clears it again when
                // validation fails.
                mIsLoading = true;
                updateBudget();
            }
            // Hiding the keyboard and logging the stat event happen on every confirm tap, even one
            // ignored while loading.
            hideSoftInput(mDayBudgetEt);
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_计划_预算设置",
                    Utils.getSingleStatEventMap("id", String.valueOf(planId))
            );

        } else if (v.getId() == R.id.no_budget_layout) {
            noBudgetCirCle.setSelected(true);
            dayBudgetCircle.setSelected(false);
            sharedBudgetCircle.setSelected(false);
            hideSoftInput(mDayBudgetEt);
            inputBudgetContainer.setVisibility(View.GONE);
            lineView.setVisibility(DataManager.fcSharedBudgetUser ? View.VISIBLE : View.GONE);
            selectSharedBudgetView.setVisibility(View.GONE);
            mPlanBudgetSettingPresenter.setReportStatus(1);
        } else if (v.getId() == R.id.custom_budget_layout) {
            noBudgetCirCle.setSelected(false);
            dayBudgetCircle.setSelected(true);
            sharedBudgetCircle.setSelected(false);
            mDayBudgetEt.setFocusable(true);
            mDayBudgetEt.setFocusableInTouchMode(true);
            mDayBudgetEt.requestFocus();
            mDayBudgetEt.findFocus();
            showSoftInput(mDayBudgetEt);
            inputBudgetContainer.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            mDayBudgetEt.setCursorVisible(true);
            mPlanBudgetSettingPresenter.setReportStatus(0);
            selectSharedBudgetView.setVisibility(View.GONE);
        } else if (v.getId() == R.id.clear_budget_plan) {
            mDayBudgetEt.setText("");

        } else if (v.getId() == R.id.shared_budget_layout) {

            noBudgetCirCle.setSelected(false);
            dayBudgetCircle.setSelected(false);
            hideSoftInput(mDayBudgetEt);
            inputBudgetContainer.setVisibility(View.GONE);
            sharedBudgetCircle.setSelected(true);
            selectSharedBudgetView.setVisibility(View.VISIBLE);
            mPlanBudgetSettingPresenter.setReportStatus(2);

        } else if (v.getId() == R.id.shared_budget_select_layout) {
            // Opens the popup at once when the list is cached; otherwise it requests the list once
            // and marks showDialog so the response opens the popup. Further taps while that
            // request is pending do nothing.
            if (sharedBudgetGroups != null) {
                showSelectDialog();
            } else if (!showDialog) {
                showWaitingDialog();
                showDialog = true;
                sharedBudgetGroupPresenter.loadSharedBudgets();
            }
        }
    }

    /**
     * Builds the activity result from the updated campaign and finishes; any exception is
     * swallowed, and a budget type other than 0 or 1 leaves the screen open.
     */
    @Override
    public void onUpdateCampaignSuccess(CampaignType mCampaign, long planId) {
        try {
            Bundle bundle = new Bundle();
            // A null budgetType counts as 0; this local shadows the field, which is not changed.
            int budgetType = mCampaign.budgetType == null ? 0 : mCampaign.budgetType;
            bundle.putInt("KEY_PLAN_BUDGET_TYPE", budgetType);
            if (budgetType == 0) {
                // A null budget is returned as 0, which the caller reads the same as no limit.
                double budget = mCampaign.budget == null ? 0 : mCampaign.budget;
                bundle.putDouble("KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET", budget);
                bundle.putLong("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
                if (isFromKeyPoint) {
                    // Extra flag returned only when the screen was opened from a keyword.
                    bundle.putInt("keypointbid", 1);
                }
                Intent intent = new Intent();
                intent.putExtras(bundle);
                ConstantFunctions.setToastMessage(this, R.string.modifyBudgetSuccess);
                setResult(RESULT_OK, intent);
                finish();
            } else if (budgetType == 1) {
                if (mCampaign.sharedBudget != null) {
                    bundle.putDouble("KEY_PLAN_SHARED_BUDGET", mCampaign.sharedBudget);
                }
                if (mCampaign.sharedBudgetId != null) {
                    // The group id is stored with putDouble, so whoever reads the result must read
                    // it as a double.
                    bundle.putDouble("KEY_PLAN_SHARED_BUDGET_ID", mCampaign.sharedBudgetId);
                }
                if (mCampaign.sharedBudgetName != null) {
                    bundle.putString("KEY_PLAN_SHARED_BUDGET_NAME", mCampaign.sharedBudgetName);
                }
                bundle.putLong("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                setResult(RESULT_OK, intent);
                ConstantFunctions.setToastMessage(this, "选择共享预算成功");
                this.finish();
            }
        } catch (Exception e) {

        }

    }


    /**
     * Reads the launch values and builds the presenters before initView, because rendering uses
     * the update presenter. A null intent finishes the screen at once.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        // Defaults to -1 so that a missing budget is recognized below.
        Double budget = intent.getDoubleExtra("KEY_PLAN_BUDGET", BUDGET_UNGET);
        planId = intent.getLongExtra("KEY_PLAN_BUDGET_SETTING_PLAN_ID", 0);
        String planName = intent.getStringExtra("KEY_PLAN_BUDGET_SETTING_PLAN_NAME");
        isFromKeyPoint = intent.getBooleanExtra("isFromKeyPoint", false);
        boolean formCustomScheme = intent.getBooleanExtra("isFormCustomScheme", false);

        long typeid = intent.getLongExtra("typeid", -1);
        String randomkey = intent.getStringExtra("randomkey");
        long appid = intent.getLongExtra("appid", 0);
        long materialid = intent.getLongExtra("materialid", 0);

        // When launched from a custom scheme, both presenters are keyed by materialid, and the
        // update presenter also gets typeid, randomkey and appid instead of the plan id.
        if (!formCustomScheme) {
            mPlanBudgetSettingPresenter = new BudgetUpdatePresenter(this, planId);
            planInfoPresenter = new PlanInfoPresenter(this, planId);
        } else {
            mPlanBudgetSettingPresenter = new BudgetUpdatePresenter(this, materialid, typeid, randomkey, appid);
            planInfoPresenter = new PlanInfoPresenter(this, materialid);
        }

        // If the name or the budget is missing, plan info is fetched and the screen is rendered
        // again in updatePlanInfo.
        if (TextUtils.isEmpty(planName) || budget == BUDGET_UNGET) {
            planInfoPresenter.getPlanInfo("180", true);
        }

        // Shared groups are preloaded for shared-budget users so that the selector usually opens
        // without waiting.
        if (DataManager.fcSharedBudgetUser) {
            sharedBudgetGroupPresenter = new SharedBudgetPresenter(this);
            sharedBudgetGroupPresenter.loadSharedBudgets();
        }
        // The shared-budget values are read before initView so the first render can show the
        // current group.
        budgetType = intent.getIntExtra("KEY_PLAN_BUDGET_TYPE", 0);
        sharedBudgetId = intent.getLongExtra("KEY_PLAN_SHARED_BUDGET_ID", -1);
        sharedBudgetName = intent.getStringExtra("KEY_PLAN_SHARED_BUDGET_NAME");
        sharedBudget = intent.getDoubleExtra("KEY_PLAN_SHARED_BUDGET", -1);
        initView(budget, planName);
    }

    /**
     * Ignores a null result. The shared-budget fields are overwritten only when the plan's type is
     * 1; the screen is then rendered again from the fetched budget and name.
     */
    @Override
    public void updatePlanInfo(PlanInfo planInfo) {
        if (planInfo == null) {
            return;
        }
        double budget = planInfo.getBudget();
        budgetType = planInfo.getBudgetType();
        if (budgetType == 1) {
            sharedBudget = planInfo.getSharedBudget();
            sharedBudgetId = planInfo.getSharedBudgetId();
            sharedBudgetName = planInfo.getSharedBudgetName();
        }
        updateContentView(budget, planInfo.getName());
    }

    /**
     * Ignored once the activity is going away. Otherwise it caches the list and opens the popup if
     * the user was waiting for it.
     */
    @Override
    public void onReceivedData(SharedBudgetGroup[] groups) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideWaitingDialog();
        sharedBudgetGroups = groups;
        if (showDialog) {
            showSelectDialog();
        }

        showDialog = false;
    }

    /**
     * Shows a toast only when the user was waiting and no popup is open, so a failed background
     * preload stays silent. The list stays null, so the next tap on the selector retries.
     */
    @Override
    public void onReceivedDataFailed(long errCode) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        hideWaitingDialog();
        if (showDialog && sharedBudgetGroupSelectedDialog == null) {
            ToastUtil.showToast(this, "请求共享预算组列表失败，请稍后再试");
        }
        showDialog = false;
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        hideSoftInput(mDayBudgetEt);
        finish();
    }

    /**
     * Uses the code and message of the first failure only. 8206 sends the user to login; for the
     * three listed codes the server's message is preferred, falling back to the generic mapping
     * when it is null. With no failures nothing is shown, and resetState runs in every case.
     */
    @Override
    public void onError(int requestType, ResHeader header) {
        long errcode = -1;
        String message = null;
        List<Failure> failureList = header.getFailures();
        if (EmptyUtils.notEmpty(failureList)) {
            errcode = failureList.get(0).getCode();
            message = failureList.get(0).getMessage();

        }
        if (errcode != -1) {
            if (errcode == 8206L) {
                DataManager.getInstance().netFailedGoLogin();
            } else if (errcode == 90980006126L || errcode == 9011047L
                    || errcode == 90180006126L) {
                if (message == null) {
                    ConstantFunctions.appBaseErrorCode(this, requestType, errcode);
                } else {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), message);
                }
            } else {
                ConstantFunctions.appBaseErrorCode(this, requestType, errcode);
            }
        }
        resetState();
    }

    @Override
    public void onIOException(int requestType, long errCode) {
        // The state is reset before the base class handles the IO error.
        resetState();
        super.onIOException(requestType, errCode);
    }

    @Override
    public void clickCancel() {

    }

    /**
     * Picking the current group again is ignored and leaves selectedGroup null, so confirm just
     * closes the screen. Otherwise the pick is stored as type 1 and the screen is rendered again;
     * the null name passed on keeps the shown plan name.
     */
    @Override
    public void clickOk(SharedBudgetGroup selectGroup) {
        if (selectGroup.sharedBudgetId.equals(sharedBudgetId)) {
            return;
        }
        this.selectedGroup = selectGroup;
        this.budgetType = 1;
        this.sharedBudget = selectGroup.sharedBudget;
        sharedBudgetId = selectGroup.sharedBudgetId;
        sharedBudgetName = selectGroup.sharedBudgetName;
        updateContentView(0, null);
    }

    @Override
    public void onDismiss() {
        // Cleared so the next showSelectDialog builds a new popup.
        sharedBudgetGroupSelectedDialog = null;
    }
}
