/*
 * Lets the user choose between no limit and a custom daily budget for one feed plan, then submit
 * it. onCreate reads the budget, plan id and name from the launching intent and creates the two
 * presenters. It then lays out the screen. If the name or budget is missing, it also asks the plan
 * list presenter for the plan's details, and onSuccess redraws the screen from that result. The
 * chosen budget type is held by PlanBudgetSettingPresenter: initView, updatePlanInfo and the two
 * option rows write it, and updateBudget reads it on confirm. A successful update returns the new
 * budget and plan id as the activity result and closes the screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.callback.CampaignBudgetView;
import app.feed.plan.FeedPlanListPresenter;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.push.MelviLixPushManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.plan.bean.FeedPlanInfoV2;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.feed.unit.bean.FeedListRequest;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;

import java.util.List;
import java.util.Map;

import budget.PlanBudgetView;

import presenter.PlanBudgetSettingPresenter;

/**
 * Serves as the view for both presenters: the budget-update callbacks come from
 * PlanBudgetSettingPresenter, and the FeedListCallback methods come from the plan detail request;
 * callbacks this screen does not use have empty bodies.
 */
public class FeedPlanBudgetSettingView extends UmbrellaBlueBaseActivity implements View.OnClickListener, CampaignBudgetView, PlanBudgetView, IFeedProduct, FeedPlanListPresenter.FeedListCallback {
    private MoneyEditText mDayBudgetEt;
    private PlanBudgetSettingPresenter mPlanBudgetSettingPresenter = null;
    private FeedPlanListPresenter feedPlanInfoPresenter = null;
    /**
     * True from a confirm tap until updateBudget rejects the value or resetState runs; while it is
     * true, further confirm taps skip updateBudget, so repeated taps do not submit again.
     */
    private boolean mIsLoading = false;
    private LinearLayout inputBudgetContainer;
    private ImageView clearContentView;
    private TextView confirmView;
    private LinearLayout noLimitBudgetView;
    private LinearLayout customBudgetView;
    private View dayBudgetCircle;
    private View noBudgetCirCle;
    private TextView planNameText;
    private View lineView;
    /**
     * Read from the intent, sent with the confirm statistics event, and replaced by the id of the
     * plan returned in onSuccess.
     */
    private long planId;

    /**
     * Set from intent extras; when the notification flag is set it wins over isFromPull in
     * choosing which push log line to send, and category is appended to the log text.
     */
    private boolean isFromNotification;
    private int category;
    private boolean isFromPull;

    /**
     * Sentinels compared by exact equality: 0 means no limit, and -1 marks a budget the caller did
     * not pass (the intent default) or one that updateBudget rejected.
     */
    private static final double BUDGET_NO_LIMIT = 0;
    private static final double BUDGET_UNGET = -1;

    /**
     * 初始化视图
     */
    private void initView(double dayBudget, String planName) {
        dayBudgetCircle = findViewById(R.id.day_budget_checked);
        noBudgetCirCle = findViewById(R.id.no_budget_checked);
        planNameText = (TextView) findViewById(R.id.plan_name_or_num);
        noLimitBudgetView = (LinearLayout) findViewById(R.id.no_budget_layout);
        noLimitBudgetView.setOnClickListener(this);
        customBudgetView = (LinearLayout) findViewById(R.id.custom_budget_layout);
        customBudgetView.setOnClickListener(this);
        mDayBudgetEt = (MoneyEditText) findViewById(R.id.input_budget_plan);
        inputBudgetContainer = (LinearLayout) findViewById(R.id.input_budget_plan_container);
        clearContentView = (ImageView) findViewById(R.id.clear_budget_plan);
        clearContentView.setOnClickListener(this);
        confirmView = (TextView) findViewById(R.id.confirm_budget);
        confirmView.setOnClickListener(this);
        lineView = findViewById(R.id.input_bottom_line);

        // Applies the money input format before any budget text is put into the field below.
        EditTextUtil.setMoneyType(mDayBudgetEt);
        // 预算类型：1 为不限，0 为自定义
        if (dayBudget == BUDGET_NO_LIMIT) {
            noBudgetCirCle.setSelected(true);
            dayBudgetCircle.setSelected(false);
            hideSoftInput(mDayBudgetEt);
            inputBudgetContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            mDayBudgetEt.clearFocus();
            mDayBudgetEt.setCursorVisible(false);
            mPlanBudgetSettingPresenter.setBudgetType(1);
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
            if (dayBudget != BUDGET_UNGET) { // -1 Budget获取不到情况，单元保持初始默认
                mPlanBudgetSettingPresenter.setBudgetType(0);
                mDayBudgetEt.setText(Utils.getMoneyNumber(dayBudget));
                // 模式是MoneyEditText设置显示的后同时设置光标的移动
                mDayBudgetEt.setSelection(Utils.getMoneyNumber(dayBudget).length());
            }
        }
        // Only non-empty names are shown, so the label keeps its layout text until a name arrives
        // from the intent or from updatePlanInfo.
        setPlanName(planName);
    }

    private void setPlanName(String planName){
        if (!TextUtils.isEmpty(planName)) {
            planNameText.setText("推广计划: " + planName);
        }
    }

    /**
     * 更新Budget
     */
    private void updateBudget() {
        // Starts at 0.0, so when the no-limit type is selected, or the custom field is empty, the
        // value submitted is 0, the no-limit value.
        Double budget = 0.0;
        if (mPlanBudgetSettingPresenter.getBudgetType() == 0 && !TextUtils.isEmpty(mDayBudgetEt.getText())) {
            // The trimmed text goes through ConstantFunctions.isBudgetLegal, and whatever that
            // returns is what gets checked and submitted.
            budget = ConstantFunctions.isBudgetLegal(this, mDayBudgetEt.getText().toString().trim(), 0);
            // Example: a returned value of 10000000.0 is at least 9999999.99, so budget becomes
            // -1, the errorcode_901153 message is shown and nothing is sent.
            if (budget >= 9999999.99) {
                // 当过滤出来的budget超过最大值时，则设置此次不要修改budget，并且提示正确的budget应该小于指定值
                budget = BUDGET_UNGET;
                ConstantFunctions.setToastMessage(this, R.string.errorcode_901153);
            }
        }
        // A rejected value never reaches the presenter, so no request is made; clearing mIsLoading
        // here lets the user correct the input and confirm again.
        if (budget != BUDGET_UNGET) {
            // 预算过滤成功，提交数据
            mPlanBudgetSettingPresenter.submitBudget(budget);
        } else {
            mIsLoading = false;
        }
    }

    @Override
    public void finish() {
        // Pairs the exit animation with the enter animation set in onCreate; it runs on every
        // close, including the one after a successful update.
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }


    @Override
    public void onClick(View v) {
        // Both statistics events fire on every confirm tap, even while a submission is under way;
        // only the submit itself is gated by mIsLoading.
        if (v.getId() == R.id.confirm_budget) { // confirm_budget
            Utils.statEvent2(this, "修改Feed计划预算");
            if (!mIsLoading) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mDayBudgetEt.getWindowToken(), 0);
                // The flag is set before updateBudget, so a tap that arrives during the submission
                // is ignored.
                mIsLoading = true;
                updateBudget();
            }
            hideSoftInput(mDayBudgetEt);
            Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FEED_计划_预算修改",
                    Utils.getSingleStatEventMap("id", String.valueOf(planId)));

        } else if (v.getId() == R.id.no_budget_layout) { // no_budget
            // Switching to no limit hides the field but keeps its text; updateBudget ignores the
            // text while the no-limit type is set, so switching back shows the typed value again.
            noBudgetCirCle.setSelected(true);
            dayBudgetCircle.setSelected(false);
            hideSoftInput(mDayBudgetEt);
            inputBudgetContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            mPlanBudgetSettingPresenter.setBudgetType(1);
        } else if (v.getId() == R.id.custom_budget_layout) { // custom_budget
            inputBudgetContainer.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            mDayBudgetEt.setCursorVisible(true);
            mPlanBudgetSettingPresenter.setBudgetType(0);
            noBudgetCirCle.setSelected(false);
            dayBudgetCircle.setSelected(true);
            mDayBudgetEt.setFocusable(true);
            mDayBudgetEt.setFocusableInTouchMode(true);
            mDayBudgetEt.requestFocus();
            mDayBudgetEt.findFocus();
            showSoftInput(mDayBudgetEt);
        } else if (v.getId() == R.id.clear_budget_plan) { // clear_budget
            // Does not change the budget type; with the custom type, an empty field is submitted
            // as 0 by updateBudget.
            mDayBudgetEt.setText("");
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.plan_budget_setting;
    }

    @Override
    public String getTitleString() {
        return "修改预算";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        Intent intent = getIntent();
        // Without an intent there is no plan to edit, so the screen closes before any presenter or
        // view is set up.
        if (intent == null) {
            finish();
            return;
        }

        // -1 is the default when the caller sends no budget, which matches BUDGET_UNGET; the plan
        // id defaults to 0.
        Double dayBudget = intent.getDoubleExtra("KEY_PLAN_BUDGET",
                -1);
        planId = intent.getLongExtra(
                "KEY_PLAN_BUDGET_SETTING_PLAN_ID", 0);
        String planName = intent.getStringExtra(
                "KEY_PLAN_BUDGET_SETTING_PLAN_NAME");

        isFromNotification = intent.getBooleanExtra("flag_feed_offline_from_notification", false);
        isFromPull = intent.getBooleanExtra("flag_feed_offline_from_notification_from_pull", false);
        category = intent.getIntExtra("flag_message_category", 0);
        if (isFromNotification) {
            MelviLixPushManager.getInstance().sendPushLog("fromNotificationEnterPage:" + category, false);
        } else if (isFromPull) {
            MelviLixPushManager.getInstance().sendPushLog("fromMessageEnterPage:" + category, false);
        }

        // Both presenters must exist before initView, which calls setBudgetType on the budget
        // presenter.
        mPlanBudgetSettingPresenter = new PlanBudgetSettingPresenter(this, planId);
        feedPlanInfoPresenter = new FeedPlanListPresenter(this);

        // Details are requested only when the caller left out the name or the budget; initView
        // still runs at once with what the intent had, and onSuccess later overwrites the screen
        // through updatePlanInfo.
        if (TextUtils.isEmpty(planName) || dayBudget == BUDGET_UNGET) {
            feedPlanInfoPresenter.refresh(FeedListRequest.createPlanDetailRequest(planId));
        }

        // 初始化界面
        initView(dayBudget, planName);

    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // The keyboard is hidden before finish so it does not stay open after this screen closes.
        hideSoftInput(mDayBudgetEt);
        finish();
    }

    @Override
    public void onUpdateBudgetSuccess(Double updateBudget, long planId) {
        // The result carries the budget and plan id reported by the presenter, under the same plan
        // id key that onCreate reads, so a caller can match the result to the plan it opened.
        Bundle data = new Bundle();
        data.putDouble("KEY_PLAN_BUDGET_SETTING_UPDATED_BUDGET", updateBudget);
        data.putLong("KEY_PLAN_BUDGET_SETTING_PLAN_ID", planId);
        Intent retIntent = new Intent();
        retIntent.putExtras(data);
        ConstantFunctions.setToastMessage(this, R.string.modifyBudgetSuccess);

        // Sends a different push log for each entry route, mirroring the entry logs in onCreate.
        if (isFromNotification) {
            MelviLixPushManager.getInstance().sendPushLog("fromNotificationConfirmPage:" + category, false);
        } else if (isFromPull) {
            MelviLixPushManager.getInstance().sendPushLog("3:" + category, false);
        }
        setResult(RESULT_OK, retIntent);
        finish();
    }

    @Override
    public void onUpdateCampaignSuccess(CampaignType campaignType, long campaignId) {

    }

    @Override
    public void toggleFailed() {

    }

    @Override
    public void setReportData(Map<String, ConsumeDataWithRatio> consumeDataWithRatioMap, ConsumeDataWithRatio newestDayConsumeData) {
    }

    @Override
    public void onIOException(int taskId, long tag) {
        // A network I/O failure only clears the loading flag and the dialog; no message is shown
        // here.
        resetState();
    }

    @Override
    public void loadingProgress() {
        // Stores the dialog in the inherited mProgressDialog so that resetState can dismiss it.
        mProgressDialog = loadingProgress(this);
    }

    @Override
    public void onSuccess(FeedPlansListResponse response, boolean requestFromMore) {
        // Results that arrive after the activity is destroyed are ignored, because the views are
        // no longer on screen.
        if (isDestroyedCompat()) {
            return;
        }
        if(response.isEmptyList()){
            return;
        }
        resetState();
        if (response.data != null) {
            // Only the first entry of the returned list is read.
            FeedPlanInfoV2 planInfoV2 = (FeedPlanInfoV2) response.getList().get(0);
            if (planInfoV2 != null) { // just in case
                // planId is replaced by the returned plan's id before the screen is redrawn from
                // it.
                planId = planInfoV2.planid;
                updatePlanInfo(planInfoV2);
            }
        }
    }

    @Override
    public void onFailed(boolean requestFromMore) {
        if (isDestroyedCompat()) {
            return;
        }
        resetState();
        toggleFailed();
    }

    @Override
    public void onError(int taskId, ResHeader header) {
        // Stays -1 when the header carries no failure entry; in that case no message is shown and
        // only the state is reset.
        long errorCode = -1;
        List<Failure> failureList = header.getFailures();
        if (EmptyUtils.notEmpty(failureList)) {
            errorCode = failureList.get(0).getCode();
        }

        if (errorCode != -1) {
            // Code 8206 goes to DataManager.netFailedGoLogin; every other code goes to
            // ConstantFunctions.appBaseErrorCode together with the task id.
            if (errorCode == 8206) {
                DataManager.getInstance().netFailedGoLogin();
            } else {
                ConstantFunctions.appBaseErrorCode(this, taskId, errorCode);
            }
        }

        resetState();
    }

    @Override
    public void onTogglePlanPauseStatus(boolean isPause, int position) {
    }

    /**
     * Called from onSuccess with the fetched plan; it follows initView's two branches, but it
     * replaces the field text with the fetched budget even if the user has typed in the meantime.
     */
    @Override
    public void updatePlanInfo(FeedPlanInfoV2 feedInfo) {
        if (feedInfo == null) {
            return;
        }

        if (!TextUtils.isEmpty(feedInfo.planname)) {
            setPlanName(feedInfo.planname);
        }
        double budget = feedInfo.budget;
        // A budget of 0 means no limit. This shows or hides the edit text container and line, and
        // updates the selection circles.
        if (budget == 0) {
            mPlanBudgetSettingPresenter.setBudgetType(1);
            noBudgetCirCle.setSelected(true);
            dayBudgetCircle.setSelected(false);
            inputBudgetContainer.setVisibility(View.GONE);
            lineView.setVisibility(View.GONE);
            mDayBudgetEt.clearFocus();
            mDayBudgetEt.setCursorVisible(false);
            hideSoftInput(mDayBudgetEt);
        } else {
            mPlanBudgetSettingPresenter.setBudgetType(0);
            mDayBudgetEt.setText(Utils.getMoneyNumber(budget));
            // 模式是MoneyEditText设置显示的后同时设置光标的移动
            mDayBudgetEt.setSelection(Utils.getMoneyNumber(budget).length());
            noBudgetCirCle.setSelected(false);
            dayBudgetCircle.setSelected(true);
            inputBudgetContainer.setVisibility(View.VISIBLE);
            lineView.setVisibility(View.VISIBLE);
            mDayBudgetEt.setVisibility(View.VISIBLE);
            mDayBudgetEt.setCursorVisible(true);
            showSoftInput(mDayBudgetEt);
        }
    }

    @Override
    public void resetState() {
        // Runs after each request outcome that reaches it; the dialog is dismissed only while the
        // activity is not finishing, and any exception from dismiss is printed and swallowed.
        mIsLoading = false;
        if (!isFinishing())
            try {
                if (mProgressDialog != null && mProgressDialog.isShowing()) {
                    mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

}
