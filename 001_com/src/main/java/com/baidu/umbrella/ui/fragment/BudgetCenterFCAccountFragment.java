/*
 * Shows and edits an account's budget: a daily amount or a no-limit mode, a seven-day by 24-hour
 * grid of valid spending time, and a list of budget rules with a rule switch and a push-message
 * switch. onCreate builds the presenters, loads the rules and registers a local receiver.
 * onCreateView binds the views and calls refreshData, which requests account info (answered in
 * onReceivedData) and the rule list. The fields budgetType, ruleEnabledState and
 * ruleMsgRemindState are shared by click handlers and network callbacks, and the confirm button's
 * visibility is recomputed from them after each change. Saving goes through updateBudget, then
 * UpdateAccountInfoPresenter, then updateBudgetCallBack, which refreshes everything again.
 */
package com.baidu.umbrella.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AutoRuleResponse;
import com.baidu.commonlib.melvilix.bean.BudgetCenterGridDay;
import com.baidu.commonlib.melvilix.bean.BudgetRuleBean;
import com.baidu.commonlib.melvilix.bean.BudgetScheduleResponse;
import com.baidu.commonlib.melvilix.bean.GetBudgetRulesResponse;
import com.baidu.commonlib.melvilix.bean.OfflineTimeType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.AutomateRuleSwitchPresenter;
import com.baidu.commonlib.melvilix.presenter.BudgetScheduleBasePresenter;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.fengchao.presenter.GetBudgtRulesPresenter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.BudgetRuleView;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.uilib.umbrella.widget.chart.GridChart;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import app.presenter3.UpdateAccountInfoPresenter;

/**
 * 预算中心预算规划Fragment
 *
 * 预算中心预算规划模块对账户的预算进行设置和管理
*
 */
public class BudgetCenterFCAccountFragment extends UmbrellaMainUiBaseFragment implements
        View.OnClickListener, NetCallBack<AccountInfoType>, BudgetRuleView.BudgetRuleOnClickListener {

    /**
     * Tag for the debug logs written by updateBudgetCallBack.
     */
    public static final String LOG_TAG = "BudgetCenterFCAccountFragment";

    /**
     * Created in onCreate with this fragment as its callback, so account info arrives in this
     * class's onReceivedData and onReceivedDataFailed; refreshData skips the request while this is
     * null.
     */
    public GetAccountInfoPresenter accountInfoPresenter;

    /**
     * Reports to updateBudgetCallBack, not to the fragment itself; updateBudget sends nothing
     * while this is null.
     */
    public UpdateAccountInfoPresenter budgetUpdatePresenter;

    /**
     * Created on the first loadBudgetRules call and reused for every later reload.
     */
    public GetBudgtRulesPresenter budgetRulesPresenter;

    /**
     * Created on the first updateRuleSwitchStatus call; its single callback serves both switches
     * and tells them apart by response.method.
     */
    public AutomateRuleSwitchPresenter automateRuleSwitchPresenter;

    /**
     * Created on the first deleteBudgetSchedule call and reused for later deletions.
     */
    public BudgetScheduleBasePresenter budgetSchedulePresenter;

    /**
     * Rule picked for deletion in the long-click dialog; the delete callback removes it from the
     * list and then sets it back to null, so only one pending deletion is tracked at a time.
     */
    public BudgetRuleBean selectedRule;

    /**
     * Compound input: mEditText holds the daily amount and mBt is its clear button, whose
     * visibility the listeners in setupEditTextListeners manage.
     */
    public EditTextWithDelBt budgetEditText;



    /**
     * 无限定标题
     */
    public TextView noLimitBudgetTitle;

    /**
     * 无限定时图标
     */
    public ImageView noBudgetChecked;


    /**
     * 每日预算（不含标题）
     */
    public View dayBudgetView;

    /**
     * 无限定时（不含标题）
     */
    public View noLimitBudgetView;

    /**
     * 确定按钮
     */
    public View confirmButton;

    /**
     * 有效消费时段及预算刻度表
     */
    public GridChart gridChart;

    /**
     * 无设置预算时显示的文字
     */
    public TextView gridNoData;

    /**
     * 有效消费时段帮助icon
     */
    public View validTimeHint;

    /**
     * Shown in place of contentLayout when showContent(false) runs after the account request
     * fails.
     */
    public View noDataView;

    /**
     * Holds the main budget UI; showContent switches it against noDataView.
     */
    public View contentLayout;

    /**
     * Passed to AnimUtil to show the latest-data toast after each successful account load.
     */
    public View toastView;

    /**
     * Rule list with the two switches; this fragment is registered as its listener for add, item
     * click, long click and switch changes.
     */
    public BudgetRuleView budgetRuleView;

    /**
     * Kept in a field so onDestroy can unregister the same instance that registerRefreshReceiver
     * registered.
     */
    public BroadcastReceiver refreshReceiver;

    /**
     * 每日预算真实值
     */
    public double budget = 0.0;

    /**
     * 推送开关状态
     */
    public int ruleMsgRemindState = 0;

    /**
     * 规则开关状态
     */
    public int ruleEnabledState = 0;

    /**
     * Set on the first Enter event and cleared on key up, so holding or repeating Enter triggers
     * only one updateBudget per press.
     */
    public boolean keyPressed;

    /**
     * 根据规则设置状态更新确认按钮可见性
     */
    public final void updateConfirmVisibility() {
        // Null check covers calls made before onCreateView has bound the button. Worked case:
        // budgetType 0 with ruleEnabledState 1 still shows the button, because only the daily mode
        // is driven by the rule.
        if (confirmButton != null) {
            if (budgetType == 1
                    && ruleEnabledState == 1) {
                // 如果当前是每日预算，并且规则已开启，隐藏确认按钮
                confirmButton.setVisibility(View.GONE);
            } else {
                confirmButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /*
     * 预算规则编辑页结束后刷新本地的规则数据
     */
    public final void registerRefreshReceiver() {
        // Listens for the rule-editing screen closing; the extras decide whether to update the
        // switches, append a rule, reload the list, or show the create-rule hint.
        refreshReceiver = new BroadcastReceiver() {
            public void onReceive(Context context, Intent intent) {
                // A null intent carries no extras to read, so nothing is done.
                if (intent == null) {
                    return;
                }
                // isAdded keeps the handler from touching views or resources once the fragment is
                // detached.
                if (intent.getBooleanExtra("refresh", false) && isAdded()) {
                    // getCount is checked before addBudgetRule below, so a count of 0 means the
                    // list was empty before this new rule; two requests follow, rule status (type
                    // 1) and then push status (type 0), each after its local state and switch are
                    // set.
                    if(intent.getBooleanExtra("createOrUpdate",false)&&budgetRuleView.getCount()==0){
                        //第一次创建预算规则 ，默认开启使用开关和消息推送开关
                        ruleEnabledState = 1;
                        budgetRuleView.setBudgetRuleSwitchBtnChecked(true);
                        updateRuleSwitchStatus(1, 1);
                        ruleMsgRemindState = 1;
                        budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(true);
                        updateRuleSwitchStatus(0, 1);

                    }
                    // Only a newly created rule that came back as an object is appended locally;
                    // an update, or a result without the object, reloads the whole list from the
                    // server.
                    if (intent.getSerializableExtra("newBudgetRule") instanceof BudgetRuleBean
                            && intent.getBooleanExtra("createOrUpdate", false)) {
                        BudgetRuleBean newRule = (BudgetRuleBean) intent.getSerializableExtra("newBudgetRule");
                        budgetRuleView.addBudgetRule(newRule);
                    } else {
                        loadBudgetRules();
                    }
                }

                // Checked on its own, so a KeyNotify broadcast shows the dialog whether or not it
                // also asks for a refresh.
                if (intent.getBooleanExtra("KeyNotify",false)&&isAdded()){
                    showCreateRuleNotifyDialog();
                }
            }
        };
        // The action string must match the one the rule-editing screen broadcasts, or no refresh
        // ever arrives.
        IntentFilter filter = new IntentFilter("BudgetScheduleViewFinish");
        DataManager.getInstance().registerLocalReceiver(refreshReceiver, filter);
    }

    /**
     * 预算模式： 无限定/每日预算,后台返回0/1
     */
    public int budgetType = 1;

    /**
     * 默认颜色选择器
     */
    public ColorStateList selectedTextColor = DataManager.getInstance().getContext().getResources()
            .getColorStateList(R.color.color64);

    /**
     * 无限定颜色选择器
     */
    public ColorStateList unselectedTextColor = DataManager.getInstance().getContext().getResources()
            .getColorStateList(R.color.color60);

    /**
     * Limits typed characters to digits and '.', set on mEditText in onCreateView; the amount
     * itself is checked in updateBudget.
     */
    public NumberKeyListener budgetKeyListener = new NumberKeyListener() {

        @Override
        public int getInputType() {
            // Devices reporting this one manufacturer string get a plain text input type; all
            // others get a numeric keyboard with decimals, and getAcceptedChars filters input
            // either way.
            if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")) {
                return InputType.TYPE_CLASS_TEXT;
            }
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }

        @Override
        public char[] getAcceptedChars() {
            char[] charArr = {
                    '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'
            };
            return charArr;
        }
    };

    public View.OnKeyListener enterKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // onKey fires for both key down and key up. keyPressed lets only the first Enter event
            // of each press start an update; key up clears it. Returning false leaves the event to
            // the default handling.
            if (keyCode == KeyEvent.KEYCODE_ENTER) {
                // A null event is treated as a key down rather than a key up.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    keyPressed = false;
                } else if (!keyPressed) {
                    keyPressed = true;
                    updateBudget();
                }
            }
            return false;
        }
    };

    @Override
    public void onDestroy() {
        // Unregisters the local receiver so broadcasts stop reaching a destroyed fragment.
        super.onDestroy();
        if (refreshReceiver != null) {
            DataManager.unregisterLocalReceiver(refreshReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Presenters are built before onCreateView, which calls refreshData and relies on
        // accountInfoPresenter being set.
        super.onCreate(savedInstanceState);
        accountInfoPresenter = new GetAccountInfoPresenter(this);
        // Uses updateBudgetCallBack, so save results stay separate from the account-load results
        // handled by this class.
        budgetUpdatePresenter = new UpdateAccountInfoPresenter(updateBudgetCallBack);
        loadBudgetRules();
        registerRefreshReceiver();
    }

    /**
     * Handles the result of updateBudget: toast, hide keyboard, full refresh, and switching rules
     * off when the saved mode is no-limit.
     */
    public NetCallBack<AccountInfoType> updateBudgetCallBack = new NetCallBack<AccountInfoType>() {

        @Override
        public void onReceivedData(AccountInfoType dataList) {
            LogUtil.D(LOG_TAG, "update budget success!");
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    DataManager.getInstance().getContext().getString(R.string.modifyBudgetSuccess));
            // 成功后隐藏键盘
            BudgetCenterFCAccountFragment.this.hideSoftInput(BudgetCenterFCAccountFragment.this.budgetEditText.mEditText);
            // 成功后刷新
            refreshData();
            //如果设置成无限定，关闭规则开关
            if (dataList!= null && dataList.getBudgetType() == 0) {
                // Routes through onLaunchBudgetRule, which returns early when ruleEnabledState is
                // already off, so no redundant request is sent.
                onLaunchBudgetRule(false);
            }
        }

        @Override
        public void onReceivedDataFailed(long dateFrom) {
            // Failure is only logged; the typed value stays in the field and no refresh happens.
            LogUtil.D(LOG_TAG, "update budget error!");
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params come from the layout file alone.
        View view = inflater.inflate(R.layout.budget_center_account_fragment, null);
        budgetEditText = (EditTextWithDelBt) view.findViewById(R.id.day_budget_val);
        dayBudgetTitle = (TextView) view.findViewById(R.id.day_budget_title);
        noLimitBudgetTitle = (TextView) view.findViewById(R.id.nolimit_budget_title);
        dayBudgetChecked = (ImageView) view.findViewById(R.id.day_budget_checked);
        noBudgetChecked = (ImageView) view.findViewById(R.id.no_budget_checked);
        validTimeByMinuteHint = (TextView) view.findViewById(R.id.valid_time_by_minute_hint);
        gridHintLayout = view.findViewById(R.id.grid_hint_layout);

        dayBudgetRmbSymbol = view.findViewById(R.id.day_budget_rmb_symbol);
        dayBudgetView = view.findViewById(R.id.day_budget);
        noLimitBudgetView = view.findViewById(R.id.nolimit_budget);
        confirmButton = view.findViewById(R.id.confirm);

        bottomLine = view.findViewById(R.id.bottom_line);
        // The input, the daily row, the no-limit row and the confirm button all go through
        // onClick, which tells them apart by view id.
        budgetEditText.setOnClickListener(this);
        dayBudgetView.setOnClickListener(this);
        noLimitBudgetView.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        gridChart = (GridChart) view.findViewById(R.id.grid_chart);
        gridNoData = (TextView) view.findViewById(R.id.grid_no_data);
        validTimeHint = view.findViewById(R.id.valid_time_hint);
        validTimeHint.setOnClickListener(this);
        budgetRuleView = (BudgetRuleView) view.findViewById(R.id.budget_rule_view);
        budgetRuleView.setBudgetRuleOnClickListener(this);
        // The OnKeyListener catches Enter to save, while the KeyListener below filters which
        // characters can be typed.
        budgetEditText.mEditText.setOnKeyListener(enterKeyListener);
        budgetEditText.mEditText.setKeyListener(budgetKeyListener);
        noDataView = view.findViewById(R.id.no_data_view);
        contentLayout = view.findViewById(R.id.content_layout);
        toastView = view.findViewById(R.id.toast);

        // Runs after every view it uses (mBt, mEditText) has been bound above.
        setupEditTextListeners();

        // Starts the account-info and rule requests; their callbacks fill the views bound above.
        refreshData();
        return view;
    }





    /**
     * 根据点击的预算模式调整Fragment内各控件的可见性
     * 按预算模式不同，调整如下：
     * 每日预算：显示预算输入框、选中图标、人民币符号和预算规则；
     * 无限定：隐藏预算输入框、选中图标、人民币符号和预算规则；
     *
     * @param budgetMode 预算模式，0为无限定，1为每日预算
     *                   void
     */
    public final void setBudgetMode(int budgetMode) {
        // The new mode is stored even when it is neither 0 nor 1; in that case the default branch
        // leaves every view unchanged.
        this.budgetType = budgetMode;
        switch (budgetType) {
            case 1:
                // 每日预算模式
                budgetEditText.setVisibility(View.VISIBLE);
                dayBudgetTitle.setTextColor(selectedTextColor);
                noLimitBudgetTitle.setTextColor(unselectedTextColor);
                dayBudgetChecked.setVisibility(View.VISIBLE);
                noBudgetChecked.setVisibility(View.GONE);
                dayBudgetRmbSymbol.setVisibility(View.VISIBLE);
                budgetRuleView.setVisibility(View.VISIBLE);
                break;
            case 0:
                // 无限定模式
                budgetEditText.setVisibility(View.GONE);
                dayBudgetTitle.setTextColor(unselectedTextColor);
                noLimitBudgetTitle.setTextColor(selectedTextColor);
                dayBudgetChecked.setVisibility(View.GONE);
                noBudgetChecked.setVisibility(View.VISIBLE);
                dayBudgetRmbSymbol.setVisibility(View.GONE);
                budgetRuleView.setVisibility(View.GONE);
                break;
            default:
                break;
        }

    }

    /**
     * 根据预算模式调整Fragment内各控件的状态
     * 每日预算模式下在输入框中显示预算金额
     *
     * @param budgetMode 预算模式，0为无限定，1为每日预算
     * @param budget     预算金额
     *                   void
     */
    public final void showBudgetState(int budgetMode, double budget) {
        // Visibility and colours are set by setBudgetMode first; only the field text and bottom
        // line depend on the mode here.
        setBudgetMode(budgetMode);
        switch (budgetMode) {
            case 1:
                // 每日预算模式
                setBottomLineVisible(false);
                StringBuilder sb = new StringBuilder();
                // Utils.getMoneyNumber formats the raw double before it goes into the input field.
                sb.append(Utils.getMoneyNumber(budget));
                budgetEditText.mEditText.setText(sb.toString());
                // The cursor stays hidden until the user taps, since onClick turns it back on.
                budgetEditText.mEditText.setCursorVisible(false);

                break;
            case 0:
                // 无限定模式
                setBottomLineVisible(false);
                break;
            default:
                break;
        }
    }

    /**
     * Show account budget and effective spending time for budget line
     * 显示账户预算、有效花费设置
     *
     * @param budgetMode        budget mode: 0 for no limit, 1 for daily budget
     *                          预算模式：0为无限定，1为每日预算
     * @param budget            budget value
     *                          预算值
     * @param budgetOfflineTime effective spending time setting value
     *                          有效花费设置值 void
     */
    public final void showBudgetInfo(int budgetMode, double budget, OfflineTimeType[] budgetOfflineTime) {
        // Cached so onAddBudgetRule can pass it as defaultBudget and the rule callback can pass it
        // again to budgetRuleView after a reload.
        this.budget = budget;
        budgetRuleView.setBudgetCost(budget);
        showBudgetState(budgetMode, budget);
        drawValidTimeGrid(budgetOfflineTime);
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
        // The waiting dialog is dismissed only by the account callbacks; the rule list loads in
        // parallel with no dialog of its own.
        showWaitingDialog();
        if (accountInfoPresenter != null) {
            accountInfoPresenter.sendGetAccountInfo();
        }
        loadBudgetRules();
    }

    /**
     * Add the account budget rule button click event handler
     * 预算规则列表 新增按钮点击事件处理
     */
    @Override
    public void onAddBudgetRule() {
        // Opens the rule-editing screen in create mode, seeded with the current daily budget, the
        // hours already taken by other rules, and the view's next free hour.
        StatWrapper.onEvent(getAppContext(), getString(R.string.budget_center_create_budget_rule));
        Intent intent = new Intent();
        intent.setClassName(getAppContext(), "com.baidu.melvilix.mobile.ui.BudgetScheduleView");
        intent.putExtra("createOrUpdate", true);
        intent.putExtra("defaultBudget", budget);
        // getSelectedHours gives the hours other rules already use, so the editor can show them as
        // taken.
        intent.putIntegerArrayListExtra("hourSelected", budgetRuleView.getSelectedHours());
        intent.putExtra("defaultIndex", budgetRuleView.getNewHour());
        PluginManager.getInstance().startActivity(intent);
    }

    /**
     * 预算规则列表项点击事件
     */
    @Override
    public void onBudgetRuleItemClick(View v, Object item) {
        StatWrapper.onEvent(getAppContext(), getString(R.string.budget_center_edit_budget_rule));
        // Items that are not BudgetRuleBean are ignored, so nothing opens.
        if (item instanceof BudgetRuleBean) {
            BudgetRuleBean rule = (BudgetRuleBean) item;
            Intent intent = new Intent();
            intent.setClassName(getAppContext(), "com.baidu.melvilix.mobile.ui.BudgetScheduleView");
            intent.putExtra("createOrUpdate", false);
            intent.putExtra("updateRuleId", rule.ruleId);
            try {
                // A missing or non-numeric dailyBudget param throws here; the exception is only
                // printed, and the intent is still sent without defaultBudget.
                Double budgt = (Double.valueOf(rule.params.get("dailyBudget").toString()));
                intent.putExtra("defaultBudget", budgt);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            intent.putIntegerArrayListExtra("hourSelected", budgetRuleView.getSelectedHours());
            // The rule's reserved1 value is cast to int and sent as the editor's default index.
            intent.putExtra("defaultIndex", (int) rule.reserved1);
            PluginManager.getInstance().startActivity(intent);
        }
    }

    @Override
    public void onBudgetRuleItemLongClick(View v, final Object item) {
        // Asks for confirmation before deleting; only the right-hand button has a listener.
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.delete_budget_rule);
        parameter.content = getString(R.string.delete_budget_rule_tip);
        parameter.setLeftButton(getString(R.string.no), null);
        parameter.setRightButton(getString(R.string.yes),
                new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int which, Object object) {
                        if (item instanceof BudgetRuleBean) {
                            StatWrapper.onEvent(getAppContext(), getString(R.string.budget_center_delete_budget_rule));
                            // Stored before the request so the delete callback knows which rule to
                            // remove from budgetRuleView.
                            selectedRule = (BudgetRuleBean) item;
                            deleteBudgetSchedule(selectedRule.ruleId);
                        }
                    }
                });
        UmbrellaDialogManager.showDialogInActivity(getActivity(), parameter);
    }

    @Override
    public void onClick(View v) {
        // A null view has no id to dispatch on.
        if (v == null) {
            return;
        }
        // Turned on for any click, undoing the setCursorVisible(false) from showBudgetState.
        budgetEditText.mEditText.setCursorVisible(true);
        int id = v.getId();
        // Tapping either the amount field or the daily row selects daily mode.
        if (id == R.id.day_budget_val || id == R.id.day_budget) {
            setBudgetMode(1);
            //设置光标到最后
            budgetEditText.mEditText.setSelection(budgetEditText.mEditText.getText().length());
            //显示键盘
            if(budgetEditText.mEditText.isEnabled()){
                showSoftInput(budgetEditText.mEditText);
            }
            if (confirmButton != null) {
                // 切换到每日预算模式时，根据规则状态控制确认按钮显示/隐藏
                confirmButton.setVisibility((ruleEnabledState != 0) ? View.GONE : View.VISIBLE);
            }
        } else if (id == R.id.nolimit_budget) {
            // 隐藏键盘
            hideSoftInput(budgetEditText.mEditText);
            setBudgetMode(0);
            if (confirmButton != null) {
                // 无限定模式下显示确认按钮
                confirmButton.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.confirm) {
            // 点击确认按钮时更新预算
            updateBudget();
            // Logged after the update request is sent, whatever its result turns out to be.
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.budgetcenter_statistic_edit_account));
        } else if (id == R.id.valid_time_hint) {
            // Stops here when no app context is available, before getString or a dialog is used.
            if (getAppContext() == null) {
                return;
            }
            UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
            parameter.title = getString(R.string.bc_budget_valid_time_hint_title);
            parameter.content = getString(R.string.bc_budget_valid_time_hint_content);
            parameter.setLeftButton(getString(R.string.yes), null);
            UmbrellaDialogManager.showDialogInActivity(getActivity(), parameter);

        }
    }

    /**
     * Builds an AccountInfoType from the current mode and sends it. Daily mode needs a non-empty
     * amount that ConstantFunctions.isBudgetLegal does not answer with -1.0, or nothing is sent.
     * No-limit mode sends budget 0.0. Any other budgetType sends an account with only the type
     * set.
     */
    public final void updateBudget() {
        boolean valid = false;
        AccountInfoType account = new AccountInfoType();
        account.setBudgetType(budgetType);
        switch (budgetType) {
            case 1:
                String budget = budgetEditText.mEditText.getText().toString();
                // An empty field shows a toast and returns before any request is built.
                if (TextUtils.isEmpty(budget)) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            getString(R.string.plan_budget_empty));
                    return;
                }

                // The returned value, not the raw text, is sent; -1.0 is taken as a rejection and
                // leaves valid false.
                double legalBudget = ConstantFunctions.isBudgetLegal(DataManager.getInstance().getContext(), budget, 0);
                if (legalBudget != -1.0) {
                    account.setBudget(legalBudget);
                    valid = true;
                }
                break;
            case 0:
                account.setBudgetType(0);
                account.setBudget(0.0);
                valid = true;
                break;
            default:
                valid = true;
                break;
        }
        // A rejected amount leaves valid false, so the presenter is not called; the field keeps
        // the typed text.
        if (budgetUpdatePresenter != null) {
            if (valid) {
                budgetUpdatePresenter.updateAccountInfo(account);
            }
        }

    }

    /**
     * Overload without a view argument; safe to call before onCreateView because it checks
     * budgetEditText first.
     */
    public void hideSoftInput() {
        if (budgetEditText != null) {
            hideSoftInput(budgetEditText.mEditText);
        }
    }


    /**
     * Keeps the clear button mBt visible only while the field is focused, enabled and holds
     * non-blank text.
     */
    public final void setupEditTextListeners() {
        budgetEditText.mBt.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (budgetEditText.mEditText.isEnabled()) {
                    // Clearing the text fires onTextChanged below, which then hides mBt.
                    budgetEditText.mEditText.setText("");
                }
            }
        });

        // 光标移出时清除按钮隐藏
        budgetEditText.mEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus always hides the clear button, whatever the text is.
                if (hasFocus == false) {
                    budgetEditText.mBt.setVisibility(View.GONE);
                } else {
                    if (budgetEditText.mEditText.isEnabled() && !budgetEditText.mEditText.getText().toString().trim().equals("")) {
                        budgetEditText.mBt.setVisibility(View.VISIBLE);
                    }
                }
            }
        });

        budgetEditText.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks trimmed text, so a field of spaces counts as empty and hides the button.
                if (!budgetEditText.mEditText.getText().toString().trim().equals("") && budgetEditText.mEditText.isEnabled()) {
                    budgetEditText.mBt.setVisibility(View.VISIBLE);
                } else {
                    budgetEditText.mBt.setVisibility(View.GONE);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Order matters: showContent(true) makes the confirm button visible, and
     * updateConfirmVisibility then hides it again when daily mode has rules on.
     */
    @Override
    public void onReceivedData(AccountInfoType data) {
        dismissLoadingDialog();
        // A null result or a detached fragment only dismisses the dialog, leaving the current
        // views as they are.
        if (data != null && isAdded()) {
            if (toastView != null) {
                AnimUtil.showLastestDataToast(toastView, DataManager.getInstance().getContext());
            }
            showContent(true);
            showBudgetInfo(data.getBudgetType(), data.getBudget(), data.getBudgetOfflineTime());
            // 刷新账户信息之后更新确认按钮状态
            updateConfirmVisibility();
        }
    }

    /**
     * 底部线的可见性
     *
     * @param isVisible void
     */
    public final void setBottomLineVisible(boolean isVisible) {
        // showBudgetState always passes false, so the line is hidden after each load.
        if (isVisible) {
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            bottomLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onReceivedDataFailed(long dateFrom) {
        // A failed load swaps the content for noDataView and hides the confirm button.
        dismissLoadingDialog();
        showContent(false);
    }


    /*
     * 编辑规则状态
     * @type：0为编辑推送开关，1为编辑规则开关
     */
    public final void updateRuleSwitchStatus(int type, int status) {
        // Callers set the local state and switch before calling (optimistic update); on a failed
        // response the callback flips them back. Example: onLaunchBudgetRule sets ruleEnabledState
        // to 1, the server fails, the switch is set to (1 == 0) = false and the state to (1 + 1) %
        // 2 = 0.
        if (automateRuleSwitchPresenter == null) {
            automateRuleSwitchPresenter = new AutomateRuleSwitchPresenter(
                    new NetCallBack<AutoRuleResponse >() {
                        @Override
                        public void onReceivedData(AutoRuleResponse response) {
                            if (response == null)
                                return;
                            // Method 0 is the push-message switch and method 1 is the rule switch,
                            // matching the type argument below.
                            if (response.method == 0) {
                                if (!response.isSuccess) {
                                    budgetRuleView.setBudgetRuleMsgRemindSwitchBtn((ruleMsgRemindState == 0) ? true : false);
                                    ruleMsgRemindState = (ruleMsgRemindState + 1) % 2;
                                    ToastUtil.showToast(getAppContext(), "推送开关设置失败");
                                } else{
                                    // The success toast reflects the already-updated local state,
                                    // on or off.
                                    if (ruleMsgRemindState == 1) {
                                        ToastUtil.showToast(getAppContext(), "开启后，系统将在规则生效时推送消息。");
                                    } else if (ruleMsgRemindState == 0) {
                                        ToastUtil.showToast(getAppContext(), "关闭后，系统不能在规则生效时推送消息。");
                                    }
                                }

                            } else if (response.method == 1) {
                                if (!response.isSuccess) {
                                    budgetRuleView.setBudgetRuleSwitchBtnChecked((ruleEnabledState == 0) ? true : false);
                                    ruleEnabledState = (ruleEnabledState + 1) % 2;
                                    ToastUtil.showToast(getAppContext(), "规则开关设置失败");
                                } else {
                                    ToastUtil.showToast(getAppContext(), "规则开关设置成功");
                                    // edit budgetRuleView state：checked or uncheck
                                    budgetRuleView.setBudgetRuleSwitchBtnChecked(ruleEnabledState != 0);
                                    // 开关状态切换后，根据规则开关实时控制确认按钮状态
                                    if (confirmButton != null) {
                                        confirmButton.setVisibility(ruleEnabledState == 0 ? View.VISIBLE : View.GONE);
                                    }
                                    //规则关闭状态 自动关闭消息提醒
                                    if(ruleEnabledState==0
                                            && ruleMsgRemindState == 1) {
                                        ruleMsgRemindState = 0;
                                        budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(false);
                                        updateRuleSwitchStatus(0, 0);
                                    }

                                    //开启规则开关 设置输入框状态
                                    if(ruleEnabledState==1){
                                        if(budgetRuleView.getCount()>0){
                                            budgetEditText.mEditText.setEnabled(false);
                                            budgetEditText.mBt.setVisibility(View.GONE);
                                        }
                                    }else if(ruleEnabledState==0){
                                        //规则关闭 输入框可用
                                        budgetEditText.mEditText.setEnabled(true);
                                    }

                                }

                            }

                        }

                        @Override
                        public void onReceivedDataFailed(long dateFrom) {

                        }
                    });
        }
        // Any type other than 0 or 1 sends nothing, although the presenter is still created.
        if (type == 0) {
            automateRuleSwitchPresenter.setPushStatus(status);
        } else if (type == 1) {
            automateRuleSwitchPresenter.setRuleStatus(status);
        }
    }

    /**
     * Returns early until all three views are bound, so failures before onCreateView change
     * nothing.
     */
    public final void showContent(boolean isShowContent) {
        if (confirmButton == null || contentLayout == null || noDataView == null) {
            return;
        }
        if (isShowContent) {
            confirmButton.setVisibility(View.VISIBLE);
        } else {
            confirmButton.setVisibility(View.GONE);
        }
        contentLayout.setVisibility(isShowContent ? View.VISIBLE : View.GONE);
        noDataView.setVisibility(isShowContent ? View.GONE : View.VISIBLE);
    }

    /**
     * 绘制有效使用时间图表
     *
     * @param budgetOfflineTime void
     */
    public final void drawValidTimeGrid(OfflineTimeType[] budgetOfflineTime) {

        // Builds a 7-by-24 grid (days by hours) from flagged time points, or shows gridNoData when
        // there are none; cells end up 0, 1 or 2.
        if (getAppContext() == null) {
            return;
        }
        if (budgetOfflineTime == null || budgetOfflineTime.length <= 0) {
            {
                gridNoData.setVisibility(View.VISIBLE);
                gridChart.setVisibility(View.GONE);
                validTimeByMinuteHint.setVisibility(View.GONE);
                gridHintLayout.setVisibility(View.GONE);
            }
            return;
        }
        gridNoData.setVisibility(View.GONE);
        gridChart.setVisibility(View.VISIBLE);
        validTimeByMinuteHint.setVisibility(View.VISIBLE);
        gridHintLayout.setVisibility(View.VISIBLE);
        // Column labels for the 24 hours come from a string-array resource.
        String[] hours = getResources().getStringArray(R.array.time_hours);
        String[] days = new String[7];
        int[][] data = new int[7][24];
        if (gridChart == null) {
            return;
        }
        // 按时间升序排序，无效数据排在前面
        Arrays.sort(budgetOfflineTime, new Comparator<OfflineTimeType>() {
            @Override
            public int compare(OfflineTimeType o1, OfflineTimeType o2) {
                int ret = -1;
                if (o1 == null || o1.getTime() == null) {
                    return -1;
                }
                if (o2 == null || o2.getTime() == null) {
                    return 1;
                }
                long comp = o1.getTime().getTime() - o2.getTime().getTime();
                if (comp > 0) {
                    ret = 1;
                } else if (comp == 0) {
                    ret = 0;
                } else {
                    ret = -1;
                }
                return ret;
            }
        });


        // The filtered array is walked from the latest entry back, filling period from slot 6 down
        // to slot 0, one slot per calendar day (MMdd).
        OfflineTimeType[] filterOfflineTimes = filterOfflineTimes(budgetOfflineTime);
        BudgetCenterGridDay[] period = new BudgetCenterGridDay[7];

        // Example for one day with 09:00 flag 1 and 18:00 flag 0: 18:00 opens the day, setting
        // hours 18–23 to 0 and 0–17 to 2; 09:00 then sets 0–8 to 0, leaving 2 only for 9–17.
        for (int i = filterOfflineTimes.length - 1, j = 7 - 1; i >= 0;
             --i) {
            OfflineTimeType offlineTime = filterOfflineTimes[i];
            if (offlineTime != null && offlineTime.getTime() != null) {
                boolean newPeriod = false;
                if (period[j] == null || TextUtils.isEmpty(period[j].getDay())) {
                    period[j] = new BudgetCenterGridDay();
                    period[j].setDay(Utils.DATA_FORMAT_MMDD.format(offlineTime.getTime()));
                    newPeriod = true;
                }
                if (Utils.DATA_FORMAT_MMDD.format(offlineTime.getTime()).equals(
                        period[j].getDay())) {
                    Calendar calc = Calendar.getInstance();
                    calc.setTime(offlineTime.getTime());
                    // Holds HOUR_OF_DAY, not minutes; this hour both indexes the data row and is
                    // compared with lastHour.
                    int minute = calc.get(Calendar.HOUR_OF_DAY);
                    if (newPeriod) {
                        // 如果是新建period,则把该小时之后的数据均设置好
                        for (int p = minute; p < 24; p++) {
                            period[j].getData()[p] = offlineTime.getFlag()
                                    == 1
                                    ? 2
                                    : 0;
                        }
                    }
                    for (int p = minute - 1; p >= 0; p--) {
                        period[j].getData()[p] = offlineTime.getFlag()
                                == 1
                                ? 0
                                : 2;
                    }
                    // 同一小时出现两次时标记为半小时
                    if (minute == period[j].lastHour) {
                        // Two entries in the same hour, such as 09:30 then 09:00, mark that cell 1
                        // instead of 0 or 2.
                        period[j].getData()[minute] = 1;
                    } else {
                        period[j].lastHour = minute;
                    }
                } else if (--j >= 0) {
                    // A different day moves to the next older slot and ++i retries the same entry
                    // there; once slot 0 is passed the loop stops, so at most the seven latest
                    // days are drawn.
                    ++i;
                } else {
                    break;
                }
            }
        }
        // Reverses the slots so the newest day (slot 6) becomes row 0; unused slots leave a null
        // day label and a row of zeros.
        for (int i = 0, length = 7; i < length; i++) {
            if (period[i] != null && !TextUtils.isEmpty(period[i].getDay())) {
                days[7 - i - 1] = period[i].getDay();
                data[7 - i - 1] = period[i].getData();
            }
        }
        gridChart.setDataAndDraw(hours, days, data);
    }


    /**
     * 弹框提示如何创建规则
     */
    public final void showCreateRuleNotifyDialog() {
        // Uses showDialog without an activity, unlike the other dialogs in this class, since it is
        // opened from the broadcast receiver.
        UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
        parameter.title = getString(R.string.create_rule_notify_title);
        parameter.content = getString(R.string.create_rule_notify);
        parameter.setLeftButton(getString(R.string.yes), null);
        UmbrellaDialogManager.showDialog(parameter);
    }

    /**
     * 开关状态改变的事件
     *
     * @param isChecked - the switch is checked
     */
    @Override
    public void onLaunchBudgetRule(boolean isChecked) {
        // Any stored state other than 1 counts as off. When the new value already equals it, the
        // method returns before logging or sending anything.
        int newState = (isChecked ? 1 : 0);
        if (newState == (ruleEnabledState == 1 ? 1 : 0)) {
            return;
        } else if (isChecked) {
            StatWrapper.onEvent(getAppContext(), getString(R.string.budget_center_start_budget_rule));
        } else {
            StatWrapper.onEvent(getAppContext(), getString(R.string.budget_center_stop_budget_rule));
        }
        ruleEnabledState = newState;
        // ruleEnabledState is updated before the request, so the switch callback can revert it if
        // the server fails.
        updateRuleSwitchStatus(1, newState);
    }


    /**
     * 消息提醒开关状态改变触发的事件
     *
     * @param isChecked - the switch is checked
     */
    @Override
    public void onLaunchMessageRemind(boolean isChecked) {
        int newState = (isChecked ? 1 : 0);
        // Same early return as onLaunchBudgetRule: only a real change of ruleMsgRemindState is
        // logged and sent.
        if (newState == (ruleMsgRemindState != 1 ? 0 : 1)) {
            return;
        } else if (isChecked) {
            StatWrapper.onEvent(getAppContext(), getString(R.string.budget_center_start_budget_rule_msg));
        } else {
            StatWrapper.onEvent(getAppContext(), getString(R.string.budget_center_stop_budget_rule_msg));
        }
        ruleMsgRemindState = newState;
        updateRuleSwitchStatus(0, newState);
    }

    /*
     * 过滤没有用的数据
     */
    public final OfflineTimeType[] filterOfflineTimes(OfflineTimeType[] offlineTimes) {

        // Null or empty input is returned unchanged.
        if (offlineTimes == null || offlineTimes.length <= 0) {
            return offlineTimes;
        }

        // Copied into a list so entries can be removed while scanning.
        List<OfflineTimeType> offlineTimesList = new ArrayList<OfflineTimeType>();

        for (int i = 0; i < offlineTimes.length; i++) {
            offlineTimesList.add(offlineTimes[i]);
        }

        for (int i = 0; i < offlineTimesList.size(); i++) {
            OfflineTimeType offlineTime = offlineTimesList.get(i);
            if (offlineTime != null && offlineTime.getTime() != null) {
                Calendar calc = Calendar.getInstance();
                calc.setTime(offlineTime.getTime());
                int min = calc.get(Calendar.HOUR_OF_DAY);
                int minute = calc.get(Calendar.MINUTE);
                int status = offlineTime.getFlag();
                // Drops flagged points at exactly 23:59 with flag 1, 00:15 with flag 1, and 00:00
                // with flag 0; null entries and entries without a time stay in.
                if ((min == 23 && minute == 59 && status == 1)
                        || (min == 0 && minute == 15 && status == 1)
                        || (min == 0 && minute == 0 && status == 0)) {
                    offlineTimesList.remove(i);
                    // Steps back after a removal so the element that shifted into index i is not
                    // skipped.
                    i--;
                }
            }
        }
        OfflineTimeType[] offLineTimeFiltered = new OfflineTimeType[offlineTimesList.size()];

        try {
            return offlineTimesList.toArray(offLineTimeFiltered);
        } catch (Exception e) {
            // If the array conversion throws, the unfiltered input is returned instead.
            return offlineTimes;
        }
    }

    /*
     * 删除预算规则
     */
    public final void deleteBudgetSchedule(long ruleId) {
        // The callback treats any onReceivedData as success and does not inspect the response.
        if (budgetSchedulePresenter == null) {
            budgetSchedulePresenter = new BudgetScheduleBasePresenter(new NetCallBack<BudgetScheduleResponse>() {
                @Override
                public void onReceivedData(BudgetScheduleResponse response) {
                    //删除的是最后一条预算规则时，自动禁用预算规则
                    if (budgetRuleView.contains(selectedRule)
                            && budgetRuleView.getCount() == 1
                            && ruleEnabledState == 1) {
                        ruleEnabledState = 0;
                        budgetRuleView.setBudgetRuleSwitchBtnChecked(false);
                        updateRuleSwitchStatus(1, 0);
                    }
                    budgetRuleView.deleteBudgetRule(selectedRule);
                    selectedRule = null;
                    ToastUtil.showToast(getAppContext(), "删除成功");
                }

                @Override
                public void onReceivedDataFailed(long dateFrom) {
                    ToastUtil.showToast(getAppContext(), "删除失败");
                }
            });
        }
        // The callback reads selectedRule, which the long-click dialog sets before calling this.
        budgetSchedulePresenter.delBudgetSchedule(ruleId);
    }

    /**
     * 加载预算规则列表
     */
    public final void loadBudgetRules() {
        // The callback overwrites both switch states with the server's values, so a reload
        // discards any local optimistic state.
        if (budgetRulesPresenter == null) {
            budgetRulesPresenter = new GetBudgtRulesPresenter(new NetCallBack<GetBudgetRulesResponse>() {
                @Override
                public void onReceivedData(GetBudgetRulesResponse response) {
                    if (response == null)
                        return;
                    ruleMsgRemindState = response.getRulePushEnabled();
                    ruleEnabledState = response.getRuleTypeEnabled();
                    budgetRuleView.setBudgetRuleMsgRemindSwitchBtn((ruleMsgRemindState == 1) ? true : false);
                    budgetRuleView.setBudgetRuleSwitchBtnChecked((ruleEnabledState == 1) ? true : false);
                    budgetRuleView.setData(response.getRules());
                    // The cached budget is passed again because setData may replace what the view
                    // showed.
                    budgetRuleView.setBudgetCost(budget);

                    if (ruleEnabledState == 1
                            && (response.getRules() != null && response.getRules().size()>0)) {
                        // The amount field is locked only while rules are on and the returned list
                        // is non-empty; every other result unlocks it.
                        budgetEditText.mEditText.setEnabled(false);
                        budgetEditText.mBt.setVisibility(View.GONE);
                    }else
                        budgetEditText.mEditText.setEnabled(true);

                    // 加载预算规则列表后更新确认按钮状态（根据规则开关）
                    updateConfirmVisibility();
                }

                // A failed rule load leaves the current list, switches and field state unchanged.
                @Override
                public void onReceivedDataFailed(long dateFrom) {

                }

            });
        }

        // Each call sends a new request, whether from onCreate, refreshData or the receiver.
        budgetRulesPresenter.getBudgetRules();
    }

    /**
     * Shown and hidden together with gridChart in drawValidTimeGrid.
     */
    public TextView validTimeByMinuteHint;//按分钟计算的有效时段提示
    /**
     * Hidden when there is no offline-time data, shown otherwise.
     */
    public View gridHintLayout;//有效消费时段及预算的文字提示布局
    /**
     * Visible only in daily mode; setBudgetMode switches it against noBudgetChecked.
     */
    public ImageView dayBudgetChecked;//每日预算的选中图标

    /**
     * Its text colour follows the mode: selectedTextColor in daily mode, unselectedTextColor in
     * no-limit mode.
     */
    public TextView dayBudgetTitle;
    /**
     * Shown next to the amount field only in daily mode.
     */
    public View dayBudgetRmbSymbol;//每日预算的人民币标志
    /**
     * Toggled only through setBottomLineVisible.
     */
    public View bottomLine;
}
