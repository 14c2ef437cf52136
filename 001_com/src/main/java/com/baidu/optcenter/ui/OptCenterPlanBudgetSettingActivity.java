/*
 * Lets the user change one advertising plan's budget, either by taking the recommended value or by
 * typing a custom one, and shows a weekly forecast of impressions, clicks and cost for the chosen
 * option. The advice arrives as a serializable intent extra. customAdvice holds the forecast for
 * the typed amount, which forecastPresenter fills through onSuccess or onFailed. Which of the two
 * mode buttons is selected decides the budget that the OK button sends through budgetPresenter. On
 * a reply in onReceivedData, the new budget is copied into advice, which is returned with
 * RESULT_OK before the screen finishes.
 */
package com.baidu.optcenter.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.FCAdviceDetailResponse;
import com.baidu.optcenter.bean.ForecastDataRequest;
import com.baidu.optcenter.bean.ForecastDataResponse;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetRequest;
import com.baidu.umbrella.bean.UpdateFcCampaignBudgetResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import forecast.ForecastPresenter;
import app.net.SmsServiceSimplePresenter;
import app.presenter.UpdateFcCampaignBudgetPresenter;

import java.util.ArrayList;
import java.util.Locale;

public class OptCenterPlanBudgetSettingActivity extends UmbrellaBlueBaseActivity implements
        View.OnClickListener, SmsServiceSimplePresenter.SmsSimpleCallback,
        NetCallBack<UpdateFcCampaignBudgetResponse> {

    public TextView titleView;
    public TextView recommendBudgetButton;
    public View customBudgetButton;
    public View customBudgetLayout;
    public EditText budgetInput;
    public View clearButton;
    public View forecastResultButton;
    public View forecastImpressionView;
    public View forecastClickView;
    public View forecastCostView;
    public View okButton;

    public ForecastPresenter forecastPresenter;
    public UpdateFcCampaignBudgetPresenter budgetPresenter;

    /**
     * Advice passed in by the caller. It stays null when the intent or the extra is missing, and
     * then the forecast and OK clicks return without doing anything.
     */
    public FCAdviceDetailResponse.AdviceInfo advice;
    /** 自定义数据 */
    public FCAdviceDetailResponse.AdviceInfo customAdvice;

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_plan_budget_setting;
    }

    @Override
    public String getTitleString() {
        return "设置计划预算";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleView = findViewById(R.id.title);
        recommendBudgetButton = findViewById(R.id.recommend_budget);
        recommendBudgetButton.setOnClickListener(this);
        // Recommended mode starts out selected. OK therefore sends advice.recommendBudget unless
        // the user switches to custom mode.
        recommendBudgetButton.setSelected(true);
        customBudgetButton = findViewById(R.id.custom_budget);
        customBudgetButton.setOnClickListener(this);
        customBudgetLayout = findViewById(R.id.custom_budget_sub_layout);
        budgetInput = findViewById(R.id.input);
        budgetInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // The clear button is visible only while the input holds at least one character,
                // so clearing the text also hides the button.
                clearButton.setVisibility(charSequence.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        forecastResultButton = findViewById(R.id.forecast_result);
        forecastResultButton.setOnClickListener(this);
        forecastImpressionView = findViewById(R.id.forecast_impression);
        forecastClickView = findViewById(R.id.forecast_click);
        forecastCostView = findViewById(R.id.forecast_cost);
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(this);

        forecastPresenter = new ForecastPresenter();
        // This activity is the NetCallBack for the update, so the result comes back in
        // onReceivedData or onReceivedDataFailed.
        budgetPresenter = new UpdateFcCampaignBudgetPresenter(this);

        if (getIntent() != null) {
            advice = (FCAdviceDetailResponse.AdviceInfo) getIntent()
                    .getSerializableExtra("key_opt_center_advice_info");
            if (advice != null) {
                titleView.setText(String.format(Locale.getDefault(), "推广计划：%s", advice.campaignName));
                recommendBudgetButton.setText(String.format(
                        Locale.getDefault(), "建议预算\n¥%s",
                        NumberFormatUtils.getFormatMoney(advice.recommendBudget)));

                // The first forecast shown is the advice's own figures, which matches the default
                // recommended mode.
                showForecast(advice);
            }
        }

        // Built after the intent is read. Each forecast figure stays at -1 until a forecast
        // request succeeds.
        customAdvice = new FCAdviceDetailResponse.AdviceInfo();
        customAdvice.impression = -1;
        customAdvice.click = -1;
        customAdvice.cost = -1D;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.recommend_budget || view.getId() == R.id.custom_budget) {
            selectBudgetMode(view.getId());
        } else if (view.getId() == R.id.clear) {
            budgetInput.setText("");
        } else if (view.getId() == R.id.forecast_result) {
            Utils.statEvent2(view.getContext(), "FC_优化中心_点击计划自定义预算_计算预估效果");
            if (advice == null) {
                return;
            }
            // The validation method shows its own feedback, so this only stops the request.
            if (isCustomBudgetInvalid()) {
                return;
            }
            showWaitingDialog();
            ForecastDataRequest request = new ForecastDataRequest();
            // The request carries the campaign id and the raw input text. The text is not parsed
            // here.
            request.addPlanBudget(advice.campaignId, budgetInput.getText().toString());
            // This activity is passed as the SmsSimpleCallback, so the reply arrives in onSuccess
            // or onFailed, and each of them closes the waiting dialog.
            forecastPresenter.getForecastData(request, this);
        } else if (view.getId() == R.id.ok) {
            if (advice == null) {
                return;
            }
            // The typed text is validated only in custom mode. In recommended mode the input is
            // ignored even if it holds invalid text.
            if (customBudgetButton.isSelected() && isCustomBudgetInvalid()) {
                return;
            }

            showWaitingDialog("预算修改中");
            UpdateFcCampaignBudgetRequest.Items item = new UpdateFcCampaignBudgetRequest.Items();
            item.campaignId = advice.campaignId;
            item.campaignName = advice.campaignName;
            if (recommendBudgetButton.isSelected()) {
                Utils.statEvent2(view.getContext(), "FC_优化中心_点击计划采纳推荐预算");
                item.budget = advice.recommendBudget;
            } else {
                Utils.statEvent2(view.getContext(), "FC_优化中心_点击计划自定义预算_确定修改");
                // By this point isCustomBudgetInvalid has already rejected empty text and anything
                // isBudgetLegal refuses.
                try {
                    item.budget = Double.parseDouble(budgetInput.getText().toString());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The old and recommended budgets are sent with the new one whichever mode was used.
            item.oldBudget = advice.budget;
            item.recommendBudget = advice.recommendBudget;

            UpdateFcCampaignBudgetRequest request = new UpdateFcCampaignBudgetRequest();
            request.operationType = 5;
            request.campaignBudget = new UpdateFcCampaignBudgetRequest.CampaignBudget();
            // The request holds a one-element list with just this campaign's item.
            request.campaignBudget.items = new ArrayList<>();
            request.campaignBudget.items.add(item);
            budgetPresenter.updateCampaignBudget(request);
        }
    }

    /**
     * Switches between the two modes. Given the id of the clicked button, it selects only that
     * button, shows the custom input area only for custom mode, redraws the forecast from advice
     * or customAdvice, and shows or hides the keyboard to match. For example, tapping custom shows
     * the -1 figures until a forecast has been fetched.
     */
    public final void selectBudgetMode(int id) {
        recommendBudgetButton.setSelected(id == R.id.recommend_budget);
        customBudgetButton.setSelected(id == R.id.custom_budget);

        customBudgetLayout.setVisibility(id == R.id.custom_budget ? View.VISIBLE : View.GONE);

        showForecast(id == R.id.recommend_budget ? advice : customAdvice);

        if (id == R.id.custom_budget) {
            budgetInput.requestFocus();
            showSoftInput(budgetInput);
        } else {
            hideSoftInput(budgetInput);
        }
    }

    /**
     * Does nothing for null, so the display keeps its previous figures when advice was never
     * supplied.
     */
    public final void showForecast(FCAdviceDetailResponse.AdviceInfo info) {
        if (info == null) {
            return;
        }
        bindForecastItem(forecastImpressionView, info.getFormatImpression(), "预估展现");
        bindForecastItem(forecastClickView, info.getFormatClick(), "预估点击");
        bindForecastItem(forecastCostView, info.getFormatCost(), "预估消费");
    }

    /**
     * Each forecast view is a sub-layout with up_text, down_text and unit text views. The unit is
     * always set to "/周", a per-week suffix.
     */
    public final void bindForecastItem(View view, String upText, String bottomText) {
        ((TextView) view.findViewById(R.id.up_text)).setText(upText);
        ((TextView) view.findViewById(R.id.down_text)).setText(bottomText);
        ((TextView) view.findViewById(R.id.unit)).setText("/周");
    }

    /**
     * Returns true when the input must be rejected. Empty text gets a toast here. Otherwise the
     * trimmed text goes to ConstantFunctions.isBudgetLegal with 0 as its third argument, and a
     * result of -1.0 counts as invalid. Text made only of spaces passes the empty check and
     * reaches isBudgetLegal as an empty string.
     */
    public final boolean isCustomBudgetInvalid() {
        if (TextUtils.isEmpty(budgetInput.getText().toString())) {
            ToastUtil.showToast(this, "自定义预算不能为空");
            return true;
        }
        if (ConstantFunctions.isBudgetLegal(this, budgetInput.getText().toString().trim(), 0) == -1.0) {
            return true;
        }
        return false;
    }

    @Override
    public void onSuccess(int sendId, Object data, boolean cacheData) {
        hideWaitingDialog();
        if (data instanceof ForecastDataResponse) {
            ForecastDataResponse.DataInfo dataInfo = ((ForecastDataResponse) data).getSimpleBean();
            if (dataInfo != null) {
                customAdvice.impression = dataInfo.impression;
                customAdvice.click = dataInfo.click;
                customAdvice.cost = dataInfo.cost;
                showForecast(customAdvice);
            }
        }
    }

    @Override
    public void onFailed(int sendId, int errorCode, boolean cacheData) {
        hideWaitingDialog();
        customAdvice.impression = -1;
        customAdvice.click = -1;
        customAdvice.cost = -1D;
        showForecast(customAdvice);
    }
    
    @Override
    public void onReceivedData(UpdateFcCampaignBudgetResponse response) {
        hideWaitingDialog();
        hideSoftInput(budgetInput);
        // Only the first returned item is read. Its budget is copied into advice only when its
        // campaign id matches the advice's.
        if (response != null && response.getItems() != null && response.getItems().size() > 0) {
            UpdateFcCampaignBudgetResponse.Items item = response.getItems().get(0);
            if (advice != null && item != null && advice.campaignId == item.campaignId) {
                advice.budget = item.budget;
            }
        }

        // The success toast and the result are produced even when the response carries no items;
        // in that case advice keeps its old budget.
        ToastUtil.showToast(this, "预算修改成功！");
        Intent intent = new Intent();
        // The possibly updated advice goes back to the starting activity with RESULT_OK.
        intent.putExtra("key_opt_center_advice_tips", advice);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        hideWaitingDialog();
    }
    
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideSoftInput(budgetInput);
    }
}
