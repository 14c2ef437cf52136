/*
 * Screen that sets one daily budget, or no budget, for every plan marked checked in the static
 * FeedBaseTabFragment.planInfoList. initViews counts the checked plans for the header and opens in
 * custom-budget mode with the keyboard shown. Tapping the two option rows switches between that
 * mode and no-budget mode. Tapping enter builds one update model per checked plan and passes the
 * batch to FeedPlanUpdatePresenter. Its callback closes the screen with RESULT_OK on success and
 * stays open on failure.
 */
package com.baidu.feed.plan;

import callback.ResponseCallback2;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanUpdateBudgetBatchRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateBudgetModel;
import com.baidu.feed.plan.bean.FeedPlansListResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;

import app.feed.plan.FeedPlanUpdatePresenter;

import java.util.ArrayList;
import java.util.List;

public class FeedPlanBudgetBatchActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener {

    public LinearLayout noBudgetLayout, customBudgetLayout, inputBudgetContainer;
    public ImageView clearBudgetButton;
    public TextView planSelectText, enterButton;

    public View noBudgetChecked, dayBudgetChecked, inputBottomLine;
    /**
     * Decides what enter sends: budget 0 for every plan when true, the parsed input when false;
     * only the two option rows change it.
     */
    public boolean noBudgetSelected = false;

    public MoneyEditText budgetInput;
    /**
     * Created in initPresenter, which onCreate calls after initViews.
     */
    public FeedPlanUpdatePresenter budgetPresenter;


    /**
     * Starts in custom-budget mode: the input is visible, the day-budget row is selected and
     * noBudgetSelected keeps its false value.
     */
    public final void initViews() {
        planSelectText = (TextView) findViewById(R.id.activity_feed_batch_select_plan);

        dayBudgetChecked = findViewById(R.id.day_budget_checked);
        noBudgetChecked = findViewById(R.id.no_budget_checked);

        noBudgetLayout = (LinearLayout) findViewById(R.id.no_budget_layout);
        noBudgetLayout.setOnClickListener(this);

        customBudgetLayout = (LinearLayout) findViewById(R.id.custom_budget_layout);
        customBudgetLayout.setOnClickListener(this);

        budgetInput = (MoneyEditText) findViewById(R.id.input_budget_plan);

        inputBudgetContainer = (LinearLayout) findViewById(R.id.input_budget_plan_container);
        inputBudgetContainer.setVisibility(View.VISIBLE);

        clearBudgetButton = (ImageView) findViewById(R.id.clear_budget_plan);
        clearBudgetButton.setOnClickListener(this);

        enterButton = (TextView) findViewById(R.id.enter);
        enterButton.setOnClickListener(this);

        inputBottomLine = findViewById(R.id.input_bottom_line);

        EditTextUtil.setMoneyType(budgetInput);

        // Reads the shared static list, so the count reflects whatever plans were checked before
        // this screen opened.
        int selectedPlansNum = 0;
        for (FeedPlanInfoV3 info : FeedBaseTabFragment.planInfoList) {
            if (info.checked) {
                selectedPlansNum++;
            }
        }

        planSelectText.setText("已选择" + selectedPlansNum + "个计划");
        noBudgetChecked.setSelected(false);
        dayBudgetChecked.setSelected(true);
        budgetInput.setCursorVisible(true);
        budgetInput.setFocusable(true);
        budgetInput.setFocusableInTouchMode(true);
        budgetInput.requestFocus();
        budgetInput.findFocus();
        showSoftInput(budgetInput);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.clear_budget_plan) {
            budgetInput.setText("");
        } else if (id == R.id.enter) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FEED_计划_批量_修改日预算");
            // save budget
            Double saveDayBudget = null;
            // Double.valueOf throws on empty or non-numeric text such as "" or "abc"; the catch
            // leaves saveDayBudget null.
            try {
                saveDayBudget = Double.valueOf(budgetInput.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Proceeds in no-budget mode even if the input is unreadable, since the input is then
            // ignored.
            if (noBudgetSelected || saveDayBudget != null) {
                FeedPlanUpdateBudgetBatchRequest request = new FeedPlanUpdateBudgetBatchRequest();
                List<FeedPlanUpdateBudgetModel> models = new ArrayList<>();
                for (FeedPlanInfoV3 infoV3 : FeedBaseTabFragment.planInfoList) {
                    if (infoV3.checked) {
                        FeedPlanUpdateBudgetModel model = new FeedPlanUpdateBudgetModel();
                        model.planid = infoV3.planid;
                        model.pausestat = infoV3.pausestat;
                        // With input "150.5" and three checked plans, three models are built, each
                        // with budget 150.5; in no-budget mode each gets 0 instead.
                        model.budget = noBudgetSelected ? 0 : saveDayBudget;
                        model.cycdetail = infoV3.cycdetail;
                        models.add(model);
                    }
                }
                request.planModels = models;
                // planid, pausestat and cycdetail are copied from each plan as they are, so only
                // the budget value differs from the plan's current data.
                budgetPresenter.batchUpdateBudget(request);
                loadingProgress(this);
            } else {
                // In custom mode with no readable number, nothing is sent and only a toast
                // appears.
                setToastMessage(R.string.null_bid);
            }
        } else if (id == R.id.no_budget_layout) {
            // Hides the input and the keyboard but keeps the typed text, so switching back to
            // custom mode shows it again.
            inputBudgetContainer.setVisibility(View.GONE);
            inputBottomLine.setVisibility(View.GONE);
            noBudgetSelected = true;
            noBudgetChecked.setSelected(true);
            dayBudgetChecked.setSelected(false);
            hideSoftInput(budgetInput);
        } else if (id == R.id.custom_budget_layout) {
            // Restores the custom-budget state that initViews sets up, including focus and the
            // soft keyboard.
            inputBudgetContainer.setVisibility(View.VISIBLE);
            inputBottomLine.setVisibility(View.VISIBLE);
            budgetInput.setCursorVisible(true);
            noBudgetSelected = false;
            noBudgetChecked.setSelected(false);
            dayBudgetChecked.setSelected(true);
            budgetInput.setFocusable(true);
            budgetInput.setFocusableInTouchMode(true);
            budgetInput.requestFocus();
            budgetInput.findFocus();
            showSoftInput(budgetInput);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initViews runs before initPresenter, so the views exist before the presenter callback
        // that uses them is set up.
        initViews();
        initPresenter();
    }

    public final void initPresenter() {
        // Both callbacks hide the waiting dialog; only success shows a toast, sets RESULT_OK and
        // finishes, while failure leaves the screen open so the user can try again.
        budgetPresenter = new FeedPlanUpdatePresenter(new ResponseCallback2<FeedPlansListResponse>() {
            @Override
            public void onReceivedData(FeedPlansListResponse data) {
                hideWaitingDialog();
                setToastMessage(R.string.operation_success);
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onReceivedDataFailed(long errno, ResHeader resHeader) {
                hideWaitingDialog();
            }
        }, 0);
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_feed_plan_budget_batch;
    }

    @Override
    public String getTitleString() {
        return "批量修改日预算";
    }
}
