/*
 * Lets the user type a new whole-unit budget for one plan and sends it through
 * WangMengUpdateCampaignPresenter, with updatePlanInfo filling in the name and budget when the
 * plan presenter answers. Typed text becomes an integer in parseBudget, which rejects blank,
 * malformed and zero-like input with a toast. The update is sent either on the Enter key or from
 * the title bar's right button. A successful update returns RESULT_OK and closes the screen, while
 * a failed one only hides the waiting dialog and leaves the entry open for another try.
 */
package com.baidu.wangmeng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;
import com.baidu.onesitelib.R;
import com.baidu.wangmeng.iview.IWangMengPlanDetailView;
import com.baidu.wangmeng.iview.IWangMengUpdateCampaignCallback;
import com.baidu.wangmeng.presenter.WangMengPlanDetailPresenter;
import com.baidu.wangmeng.presenter.WangMengUpdateCampaignPresenter;

/**
 * Edits a plan's whole-unit budget. It reads the id, name and budget from the intent and loads
 * missing name or budget through WangMengPlanDetailPresenter.
 */
public class WangMengBudgetSetActivity extends UmbrellaBaseActiviy implements View.OnClickListener, IWangMengPlanDetailView, IWangMengUpdateCampaignCallback {
    private TextView backToHomeButton;
    private WangMengUpdateCampaignPresenter campaignUpdatePresenter;
    private WangMengPlanDetailPresenter planInfoPresenter;
    /**
     * Holds -1, the same value as NO_BUDGET, while no budget is known; updateView shows it only
     * once it differs from -1, and every parse attempt overwrites it.
     */
    private int campaignBudget = -1;
    private long campaignId;
    private EditText budgetEdit;
    private String budgetText;
    private TextView planNameView;
    private RelativeLayout bottomContent;
    private String planName;

    /**
     * Digits, an optional single dot, then optional digits: '12', '12.' and '12.5' match, but
     * '1.2.3' and '.5' do not, and such text gets the multiple-point toast.
     */
    private static final String NUMBER_PATTERN = "\\d+\\.?\\d*";
    /**
     * Matches text made only of zeros with an optional dot, such as '0', '0.' or '0.00', which
     * parseBudget refuses as a zero budget.
     */
    private static final String ZERO_PATTERN = "0+\\.?0*";
    private static final String ZERO_STRING = "0";
    /**
     * Matches a zero integer part followed by a low first decimal digit, such as '0.3', which
     * would round to zero; '0.5' does not match and becomes 1.
     */
    private static final String ZERO_LEADING_DIGIT_PATTERN = "0+\\.?[0,1,2,3,4]{1}\\d*";
    /**
     * Returned by parseBudget for refused input; both callers skip the update request when they
     * get it.
     */
    private static final int NO_BUDGET = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wangmeng_budget_set);
        // Both presenters are built before parseIntent, because parseIntent may already call
        // planInfoPresenter.getPlanInfo.
        campaignUpdatePresenter = new WangMengUpdateCampaignPresenter(this);
        planInfoPresenter = new WangMengPlanDetailPresenter(this);
        // parseIntent runs before initView and updateView so the values from the extras are ready
        // to be shown; updateView writes nothing while they are still -1 or empty.
        parseIntent();
        initView();
        updateView();
    }

    /**
     * Finishes the activity when the intent, its extras or the plan id (default -1) is absent.
     * With an id, it takes the budget and name and asks planInfoPresenter for the plan if either
     * is missing; that answer arrives in updatePlanInfo.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle data = intent.getExtras();
        if (data == null) {
            finish();
            return;
        }
        campaignId = data.getLong("plan_id", -1);
        if (campaignId == -1) {
            finish();
            return;
        } else {
            // The budget extra is a double and the cast truncates it, so 12.9 is shown as 12; a
            // missing extra keeps the -1 sentinel.
            campaignBudget = (int) data.getDouble("KEY_WANGMENG_PLAN_BUDGET_VALUE", -1);
            planName = data.getString("plan_name");
            if (TextUtils.isEmpty(planName) || campaignBudget == -1) {
                planInfoPresenter.getPlanInfo(campaignId);
            }
        }
    }

    /**
     * True when DataManager holds no target user name; initView uses this to decide whether the
     * back-to-home bar is shown.
     */
    private boolean isTargetUserNameEmpty() {
        if (TextUtils.isEmpty(DataManager.getInstance().getTargetUserName())) {
            return true;
        }
        return false;
    }

    private void initView() {
        setTitle();
        bottomContent = (RelativeLayout) findViewById(R.id.bottom_content);
        // The bar with the back-to-home button appears only when there is no target user name and
        // is removed from the layout otherwise.
        if (isTargetUserNameEmpty()) {
            bottomContent.setVisibility(View.VISIBLE);
        } else {
            bottomContent.setVisibility(View.GONE);
        }
        planNameView = (TextView) findViewById(R.id.wangmeng_plan_name);
        budgetEdit = (EditText) findViewById(R.id.wm_plan_detail_budget_setting_day_bugdet_edittext);
        // add click listener to the enter key
        budgetEdit.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down half of Enter triggers a parse, so one press sends at most one
                // request; an invalid entry shows its toast and sends nothing.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    budgetText = budgetEdit.getText().toString();
                    campaignBudget = parseBudget(budgetText);
                    if (campaignBudget != NO_BUDGET) {
                        campaignUpdatePresenter.updateBudgetSetting(campaignId, campaignBudget);
                    }
                }
                // Returning false leaves the key event unconsumed, so the default handling of
                // Enter still runs.
                return false;
            }
        });
        // Limits typed characters to digits and the dot and asks for a decimal numeric keyboard;
        // text with several dots can still be typed and is caught by NUMBER_PATTERN.
        budgetEdit.setKeyListener(new NumberKeyListener() {
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
            }

            @Override
            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        });

        backToHomeButton = (TextView) findViewById(R.id.budgetset_bottom_back_to_home_page);
        backToHomeButton.setOnClickListener(this);
    }

    /**
     * Copies the known budget and plan name into their views and places the cursor after the
     * budget digits; each write is skipped while its value is unknown or its view has not been
     * looked up.
     */
    private void updateView() {
        if (campaignBudget != -1 && budgetEdit != null) {
            budgetEdit.setText(String.valueOf(campaignBudget));
            budgetEdit.setSelection(String.valueOf(campaignBudget).length());
        }
        if (!TextUtils.isEmpty(planName) && planNameView != null) {
            planNameView.setText(planName);
        }
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.plan_detail_budget_setting);
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // Hides the soft keyboard and closes without sending anything.
        hideSoftInput(budgetEdit);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        // Closes the soft keyboard, then parses the field the same way as the Enter key handler.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(budgetEdit.getWindowToken(), 0);
        budgetText = budgetEdit.getText().toString();
        campaignBudget = parseBudget(budgetText);
        // The statistics event is logged on every press, including presses whose input parseBudget
        // refuses.
        StatWrapper.onEvent(this, getString(R.string.budgetcenter_statistic_edit_wmplan));
        if (campaignBudget != NO_BUDGET) {
            campaignUpdatePresenter.updateBudgetSetting(campaignId, campaignBudget);
        }
    }

    public void onClick(View v) {
        int id = v.getId();
        // Hides the keyboard and starts the main activity by class name through PluginManager;
        // this screen itself is not finished here.
        if (id == R.id.budgetset_bottom_back_to_home_page) {   // jump to main menu
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(budgetEdit.getWindowToken(), 0);
            Intent intent = new Intent();
            intent.setClassName(DataManager
                    .getInstance()
                    .getContext(), "com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
            PluginManager.getInstance().startActivity(intent);
        }
    }

    /**
     * Turns the field text into a whole budget, rounding on the first decimal digit, and returns
     * NO_BUDGET after a toast for blank text, text failing NUMBER_PATTERN, zero-like text or an
     * integer part too large for int. Example: '12.6' splits into '12' and '6', and since '6' is
     * at least '5' the result is 13; '12.4' gives 12.
     */
    private int parseBudget(String budget) {
        if (TextUtils.isEmpty(budget)) {
            ConstantFunctions.setToastMessage(this, this.getString(R.string.wm_budget_null));
            return NO_BUDGET;
        } else {
            if (budget.matches(NUMBER_PATTERN)) {
                // The zero checks run before splitting so that '0', '0.0' and '0.3', which would
                // all yield 0, are refused instead of being sent.
                if (budget.matches(ZERO_PATTERN) || budget.matches(ZERO_LEADING_DIGIT_PATTERN)) {
                    ConstantFunctions.setToastMessage(this, this.getString(R.string.errorcode_9021005));
                    return NO_BUDGET;
                }
                // NUMBER_PATTERN allows at most one dot, so this split yields the whole integer
                // part and the whole decimal part.
                int index = budget.indexOf(".");
                String integer;
                String decimal;
                if (index != -1) {
                    integer = budget.substring(0, index);
                    decimal = budget.substring(index + 1);
                    // A trailing dot leaves an empty decimal part, which becomes '0' so that
                    // charAt(0) below has a character; '12.' thus gives 12.
                    if (TextUtils.isEmpty(decimal)) {
                        decimal = ZERO_STRING;
                    }
                } else {
                    integer = budget;
                    decimal = ZERO_STRING;
                }
                try {
                    int value;
                    // NUMBER_PATTERN has already limited the text to digits, so the catch below is
                    // reached on overflow, for example an eleven-digit integer part beyond the int
                    // range.
                    value = Integer.parseInt(integer);
                    // Only the first decimal digit decides the rounding: '7.49' gives 7 and '7.5'
                    // gives 8.
                    char leadingChar = decimal.charAt(0);
                    if (leadingChar >= '5') {
                        value++;
                    }
                    return value;
                } catch (Exception e) {
                    ConstantFunctions.setToastMessage(this, this.getString(R.string.errorcode_9021005));
                    return NO_BUDGET;
                }
            } else {
                ConstantFunctions.setToastMessage(this, this.getString(R.string.wm_budget_mulpoint));
                return NO_BUDGET;
            }
        }
    }

    @Override
    public void onUpdateSuccess(int requestId, Object data) {
        hideWaitingDialog();
        // RESULT_OK tells the starting activity that the budget was changed.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onUpdateFialed(int requestId, int errorCode) {
        // On failure the screen stays open with the typed text, so the user can correct it and
        // retry.
        hideWaitingDialog();
    }

    /**
     * Receives the plan requested in parseIntent. A null plan shows a system error toast and
     * closes the screen; otherwise the plan's name and budget replace the current values, with the
     * budget truncated like the intent extra.
     */
    @Override
    public void updatePlanInfo(PlanInfo info) {
        if (info == null) {
            ConstantFunctions.setToastMessage(this, getString(R.string.system_errror));
            finish();
            return;
        }
        planName = info.getName();
        campaignBudget = (int) (info.getBudget() == null ? -1.0 : info.getBudget().doubleValue());
        // When the fetched plan still lacks a name or a budget, finish is requested; updateView
        // below still runs and shows whatever was found.
        if (TextUtils.isEmpty(planName) || campaignBudget == -1) {
            finish();
        }
        updateView();
    }

    @Override
    public void loadingProgress() {
        // Delegates to the base activity's overload, passing this activity.
        loadingProgress(this);
    }

}
