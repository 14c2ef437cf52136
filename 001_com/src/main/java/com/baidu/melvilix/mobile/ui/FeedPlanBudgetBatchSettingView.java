/*
 * Sets one daily budget for one or many feed plans and sends it as a single batch update. onCreate
 * reads the plans and an optional key_day_budget: -1, the default when it is absent, means batch
 * mode, which shows the plan count; 0 means no limit; any other value is shown for the first plan.
 * The "no limit" and "custom" rows switch noBudget and show or hide the input. Confirm parses the
 * amount, builds one update model per plan and hands it to the presenter. The presenter's success
 * callback returns RESULT_OK, adding the new budget when the response holds one, and finishes the
 * screen.
 */
package com.baidu.melvilix.mobile.ui;

import app.feed.plan.FeedPlanUpdatePresenter;

import callback.ResponseCallback2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.feed.plan.bean.FeedPlanInfoV2;
import com.baidu.feed.plan.bean.FeedPlanUpdateBudgetBatchRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateBudgetModel;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广计划，批量设置日预算页面
 */
public class FeedPlanBudgetBatchSettingView extends UmbrellaBlueBaseActivity implements View.OnClickListener {
    public LinearLayout budgetInputContainer;
    public MoneyEditText budgetInput;
    public ImageView clearBudgetButton;
    public View inputBottomLine;
    public LinearLayout customBudgetLayout;
    public LinearLayout noBudgetLayout;
    public View dayBudgetChecked;
    public View noBudgetChecked;

    public TextView confirmButton;
    /**
     * Created in initPresenter and only used on confirm; its callback closes the screen on
     * success.
     */
    public FeedPlanUpdatePresenter budgetPresenter;

    /**
     * 用于显示一个或多个计划名称
     */
    public TextView planNameView;

    /**
     * 是否不限日预算
     */
    public boolean noBudget = false;
    /**
     * The editor sends FeedPlanInfoV3 items, which that file also assigns to FeedPlanInfoV2, so
     * the cast list is read through the V2 fields.
     */
    public List<FeedPlanInfoV2> planInfos;
    /**
     * 计划当前日预算
     */
    public Double dayBudget;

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
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);

        Intent intent = getIntent();
        // Without an intent there are no plans to edit, so the screen closes at once.
        if(intent == null){
            finish();
            return;
        }
        planInfos = (List<FeedPlanInfoV2>) intent.getSerializableExtra("key_plan_infos_key");
        // -1 is the default when the extra is missing, and the batch editor never sends it.
        dayBudget = intent.getDoubleExtra("key_day_budget", -1);

        initView();
        initPresenter();
    }

    public final void initView() {
        dayBudgetChecked = findViewById(R.id.day_budget_checked);
        noBudgetChecked = findViewById(R.id.no_budget_checked);

        planNameView = (TextView) findViewById(R.id.plan_name_or_num);
        noBudgetLayout = (LinearLayout) findViewById(R.id.no_budget_layout);
        noBudgetLayout.setOnClickListener(this);
        customBudgetLayout = (LinearLayout) findViewById(R.id.custom_budget_layout);
        customBudgetLayout.setOnClickListener(this);

        budgetInput = (MoneyEditText) findViewById(R.id.input_budget_plan);
        budgetInputContainer = (LinearLayout) findViewById(R.id.input_budget_plan_container);
        clearBudgetButton = (ImageView) findViewById(R.id.clear_budget_plan);
        clearBudgetButton.setOnClickListener(this);
        confirmButton = (TextView) findViewById(R.id.confirm_budget);
        confirmButton.setOnClickListener(this);
        inputBottomLine = findViewById(R.id.input_bottom_line);

        budgetInput.setKeyListener(new NumberKeyListener() {
            @Override
            public int getInputType() {
                // When the manufacturer reads samsung, the keyboard is asked for text input.
                // getAcceptedChars still limits typed keys to digits and a dot.
                String manufacturer = Build.MANUFACTURER;
                if (manufacturer != null && manufacturer.equals("samsung")) {
                    // 三星机型使用文本输入类型
                    return InputType.TYPE_CLASS_TEXT;
                }
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }

            @Override
            public char[] getAcceptedChars() {
                // More than one dot can be typed, as in "1.2.3"; Double.valueOf in onClick then
                // rejects it with a message.
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
            }
        });

        // Comparing the Double with -1 unboxes it. Any value besides -1 is single-plan mode, which
        // shows the first plan's name or "--".
        if (dayBudget != -1) {
            // A budget of 0 stands for no daily limit.
            noBudget = (dayBudget == 0 ? true : false);

            planNameView.setText("推广计划: " + (planInfos == null || planInfos.size() == 0 || planInfos.get(0) == null ? "--" : planInfos.get(0).planname));
            budgetInputContainer.setVisibility(dayBudget == 0 ? View.GONE : View.VISIBLE);
            inputBottomLine.setVisibility(dayBudget == 0 ? View.GONE : View.VISIBLE);
            budgetInput.setCursorVisible(dayBudget == 0 ? false : true);
            // A positive budget is put in the input formatted by Utils.getMoneyNumber; no limit
            // leaves it empty.
            budgetInput.setText(dayBudget == 0 ? "" : Utils.getMoneyNumber(dayBudget));
            if (dayBudget == 0) {
                noBudgetChecked.setSelected(true);
                dayBudgetChecked.setSelected(false);
                hideSoftInput(budgetInput);
            } else {
                // 限额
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
            // 未知预算
            noBudget = false;

            // Batch mode always starts with a custom budget selected and the keyboard up for
            // entry.
            noBudgetChecked.setSelected(false);
            dayBudgetChecked.setSelected(true);
            budgetInput.setCursorVisible(true);
            budgetInput.setFocusable(true);
            budgetInput.setFocusableInTouchMode(true);
            budgetInput.requestFocus();
            budgetInput.findFocus();
            showSoftInput(budgetInput);

            budgetInputContainer.setVisibility(View.VISIBLE);
            inputBottomLine.setVisibility(View.VISIBLE);
            budgetInput.setCursorVisible(true);
            // A null plan list shows a count of 0.
            planNameView.setText("已选中" + (planInfos != null ? planInfos.size() : 0) + "个计划");
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_budget) {
            //统计-点击确定按钮
            if (dayBudget != -1) {
                // Single-plan mode logs the first plan's id, and batch mode logs a separate event;
                // both modes also log the next event.
                Utils.statEvent2(FeedPlanBudgetBatchSettingView.this, "操作_物料_FEED_预算_计划_修改日预算", Utils.getSingleStatEventMap("id", planInfos == null || planInfos.size() == 0 || planInfos.get(0) == null ? "" : String.valueOf(planInfos.get(0).planid)));
            } else {
                Utils.statEvent2(FeedPlanBudgetBatchSettingView.this, "操作_物料_FEED_预算_计划_批量_修改日预算");
            }
            Utils.statEvent2(FeedPlanBudgetBatchSettingView.this, "预算中心-批量修改Feed计划预算");

            InputMethodManager inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The keyboard is hidden before parsing, so it is already gone if the parse fails and
            // the method returns.
            inputMethodManager.hideSoftInputFromWindow(budgetInput.getWindowToken(), 0); // 强制隐藏键盘

            // No limit is sent as 0.0. Empty or malformed input throws here, and the method
            // shows a message and returns without sending a request.
            Double budget = 0.0;
            try {
                if (noBudget) {
                    budget = 0.0;
                } else {
                    budget = Double.valueOf(budgetInput.getText().toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                setToastMessage("请输入正确的日预算");
                return;
            }
            // Each model copies the plan's id, pause state and cycdetail and carries the one
            // shared budget. A null or empty plan list sends an empty model list.
            FeedPlanUpdateBudgetBatchRequest request = new FeedPlanUpdateBudgetBatchRequest();
            List<FeedPlanUpdateBudgetModel> models = new ArrayList<FeedPlanUpdateBudgetModel>();
            if (EmptyUtils.notEmpty(planInfos)) {
                for (FeedPlanInfoV2 planInfo : planInfos) {
                    FeedPlanUpdateBudgetModel model = new FeedPlanUpdateBudgetModel();
                    model.planid = planInfo.planid;
                    model.pausestat = planInfo.pausestat;
                    model.budget = budget;
                    model.cycdetail = planInfo.cycdetail;
                    models.add(model);
                }
            }
            request.planModels = models;
            // The waiting dialog is shown after the request is sent; both presenter callbacks hide
            // it.
            budgetPresenter.batchUpdateBudget(request);
            showWaitingDialog();
            hideSoftInput(budgetInput);
        } else if (v.getId() == R.id.no_budget_layout) {
            // Hides the input and sets noBudget, so confirm sends 0.0 whatever was typed.
            budgetInputContainer.setVisibility(View.GONE);
            inputBottomLine.setVisibility(View.GONE);
            noBudget = true;
            noBudgetChecked.setSelected(true);
            dayBudgetChecked.setSelected(false);
            hideSoftInput(budgetInput);

        } else if (v.getId() == R.id.custom_budget_layout) {
            // Shows the input and focuses it with the keyboard; confirm then parses the typed
            // text.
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
            // Only clears the text; noBudget and the selected row stay the same.
            budgetInput.setText("");
        }
    }

    public final void initPresenter() {
        budgetPresenter = new FeedPlanUpdatePresenter(new ResponseCallback2<FeedPlansListResponse>() {
            @Override
            public void onReceivedData(FeedPlansListResponse response) {
                hideWaitingDialog();
                setToastMessage(R.string.operation_success);
                // Every level down to the first plan of the first data entry is checked before its
                // budget is read and returned as key_day_budget.
                if (response != null && response.data != null && response.data.size() != 0 && response.data.get(0) != null && response.data.get(0).list != null && response.data.get(0).list.size() != 0 && response.data.get(0).list.get(0) != null) {
                    Intent intent = new Intent();
                    intent.putExtra("key_day_budget", response.data.get(0).list.get(0).budget);
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    // Without that plan, RESULT_OK is still returned; the editor's
                    // onActivityResult checks only the result code, so it refreshes either way.
                    setToastMessage(getString(R.string.operation_success) + ", 请重新刷新页面");
                    setResult(RESULT_OK);
                    finish();
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode, ResHeader header) {
                // On failure only the dialog is hidden, and the screen stays open so the user can
                // confirm again.
                hideWaitingDialog();
            }
        }, 0);
    }
}
