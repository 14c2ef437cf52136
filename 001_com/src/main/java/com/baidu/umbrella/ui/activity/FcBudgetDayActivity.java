/*
 * Shows the account's daily search budget and manages automatic budget rules through a presenter
 * that calls back into this screen. onCreate reads the budget, offline-time data and origin flag
 * from the launching intent, then builds the views, creates the presenter and registers a local
 * receiver. User actions start other screens or send presenter requests, and the presenter's
 * replies arrive in setAccountInfo, setBudgetSchedule, setAutomatedRule and setDeleteSuccess. Two
 * 0/1 flags mirror the server's rule and push switches; they are set before each request and
 * flipped back when a reply reports failure.
 */
package com.baidu.umbrella.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AutoRuleResponse;
import com.baidu.commonlib.melvilix.bean.BudgetRuleBean;
import com.baidu.commonlib.melvilix.bean.GetBudgetRulesResponse;
import com.baidu.commonlib.melvilix.bean.OfflineTimeType;
import com.baidu.commonlib.melvilix.bean.OfflineTimeTypeWrapper;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.umbrella.widget.BudgetRuleViewV2;
import com.baidu.melvilix.mobile.ui.BudgetScheduleViewV2;
import com.baidu.mainuilib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.callback.BudgetView;

import app.ui.dialog.BudgetOfflinePopup;

import app.presenter3.BudgetSettingPresenter;

/**
 * 日预算
 *
 */
public class FcBudgetDayActivity extends UmbrellaBlueBaseActivity implements View.OnClickListener,
        BudgetRuleViewV2.BudgetRuleOnClickListener, BudgetView {

    /**
     * Matches the AccountBudgetSettingActivity launch in onClick with its result in
     * onActivityResult.
     */
    private static final int REQUEST_CODE = 1;

    /**
     * Push-reminder switch as 0 or 1; updateAutomatedRule calls with method 0 and replies with
     * response.method 0 refer to it.
     */
    private int isPushEabled = 0;
    /**
     * Rule switch as 0 or 1; updateAutomatedRule calls with method 1 and replies with
     * response.method 1 refer to it.
     */
    private int isRuleTypeEabled = 0;

    /**
     * Comes from the intent wrapper at start and is replaced by account info, so the popup always
     * shows the latest value it received.
     */
    private OfflineTimeType[] offline;

    private RelativeLayout fcBudgetDayContainer;
    private TextView fcDayBudgetView;
    private BudgetRuleViewV2 budgetRuleView;
    private TextView budgetOfflineHintView;
    private BudgetOfflinePopup popupWindow;
    private BroadcastReceiver receiver;
    /**
     * Keeps the rule confirmed for deletion until setDeleteSuccess can remove that same bean from
     * the list.
     */
    private BudgetRuleBean longClickBean;
    private BudgetSettingPresenter mBudgetSettingPresenter = null;
    private boolean isFromOptCenter = false;
    private RelativeLayout fcNewAutoRuleLayout;
    private TextView autoRuleHintView;

    /**
     * -1 means unknown (the intent and result default), 0 means not set, and a positive value is
     * the daily budget.
     */
    private Double budget;

    /**
     * Must run after initView, because setBudget writes to the views and to the presenter created
     * here.
     */
    private void initBudgetRule() {
        Intent intent = getIntent();
        String key = "";
        long typeId = 0;
        long appId = 0;
        boolean isFormCustomScheme = false;
        if (null != intent) {
            isFormCustomScheme = intent.getBooleanExtra("isFormCustomScheme", false);
            typeId = intent.getLongExtra("typeid", -1);
            key = intent.getStringExtra("randomkey");
            appId = intent.getLongExtra("appid", 0);
        }
        // A launch from a custom scheme passes typeid, randomkey and appid to the presenter;
        // otherwise it gets only a 0 argument.
        if (!isFormCustomScheme) {
            mBudgetSettingPresenter = new BudgetSettingPresenter(this, 0);
        } else {
            mBudgetSettingPresenter = new BudgetSettingPresenter(
                    this, typeId, key, appId);
        }
        // setBudget needs the presenter already created, since it calls setState on it.
        setBudget();
        mBudgetSettingPresenter.setBudget(budget);
        mBudgetSettingPresenter.loadAccountInfo();
        // The preference is keyed per account id; when it is true, the rule list is replaced by
        // the new auto-rule entry, so old-style rules are not loaded.
        boolean isNewVersionRule = SharePreferencesUtil.getBoolean(this,
                "fc_auto_rule_key" + Utils.getUcid(this), false);
        if (!isNewVersionRule) {
            mBudgetSettingPresenter.loadBudgetRules();
        }
        initReceiver();
    }

    /**
     * Listens for the local "BudgetScheduleViewFinish" broadcast sent when the rule-schedule
     * screen finishes.
     */
    private void initReceiver() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (null == intent) {
                    return;
                }
                if (intent.getBooleanExtra("refresh", false)) {
                    if (null != mBudgetSettingPresenter) {
                        // When the first rule is created on an empty list, both switches are
                        // turned on locally and two requests are sent, first for the rule switch
                        // (method 1), then for push (method 0).
                        if (intent.getBooleanExtra("createOrUpdate", false) &&
                                null != mBudgetSettingPresenter &&
                                budgetRuleView.getCount() == 0) {
                            isRuleTypeEabled = 1;
                            budgetRuleView.setBudgetRuleSwitchBtnChecked(true);
                            mBudgetSettingPresenter.updateAutomatedRule(1, 1);
                            isPushEabled = 1;
                            budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(true);
                            mBudgetSettingPresenter.updateAutomatedRule(0, 1);
                        }

                        // A created rule passed back as a bean is added locally; an update, or a
                        // create without a bean, reloads the full list from the server.
                        if (intent.getSerializableExtra("newBudgetRule") instanceof BudgetRuleBean
                                && intent.getBooleanExtra("createOrUpdate", false)) {
                            BudgetRuleBean ruleBean
                                    = (BudgetRuleBean) intent.getSerializableExtra("newBudgetRule");
                            budgetRuleView.addBudgetRule(ruleBean);
                        } else {
                            mBudgetSettingPresenter.loadBudgetRules();
                        }
                    }
                }
                // Checked apart from "refresh", so a broadcast can ask for the notice dialog with
                // or without a list refresh.
                if (intent.getBooleanExtra("KeyNotify", false)) {
                    showNotifyDialog();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("BudgetScheduleViewFinish");
        DataManager.registerLocalReceiver(receiver, intentFilter);
    }

    private void initView() {
        budgetOfflineHintView = (TextView) findViewById(R.id.budget_offline_hint);
        budgetOfflineHintView.setOnClickListener(this);

        fcBudgetDayContainer = findViewById(R.id.fc_budget_day_container);
        fcBudgetDayContainer.setOnClickListener(this);

        fcDayBudgetView = findViewById(R.id.fc_day_budget);

        budgetRuleView = findViewById(R.id.budget_rule_view);
        budgetRuleView.setBudgetRuleOnClickListener(this);

        findViewById(R.id.budget_offline_hint_info).setOnClickListener(this);

        fcNewAutoRuleLayout = findViewById(R.id.fc_budget_auto_rule);
        fcNewAutoRuleLayout.setOnClickListener(this);
        autoRuleHintView = findViewById(R.id.auto_rule_hint);
    }

    /**
     * Worked cases: budget 0 shows the not-set text, sets state 2 and hides the rules; 150.0 shows
     * the formatted amount, sets state 0 and passes 150.0 to the rule view; -1 shows "--" with
     * rules visible but no cost update.
     */
    private void setBudget() {
        if (0 == budget) {
            fcDayBudgetView.setText(R.string.budget_center_not_set);
            mBudgetSettingPresenter.setState(2);
            setRuleVisible(false);
        } else if (budget > 0) {
            fcDayBudgetView.setText(String.format(getStringInR(R.string.budget_center_day_budget), budget));
            mBudgetSettingPresenter.setState(0);
            setRuleVisible(true);
            budgetRuleView.setBudgetCost(budget);
        } else {
            fcDayBudgetView.setText("--");
            mBudgetSettingPresenter.setState(0);
            setRuleVisible(true);
        }
    }

    /**
     * When visible, the per-account preference picks the new auto-rule entry and its hint, or the
     * old rule list, and never shows both.
     */
    private void setRuleVisible(boolean visible) {
        if (!visible) {
            fcNewAutoRuleLayout.setVisibility(View.GONE);
            autoRuleHintView.setVisibility(View.GONE);
            budgetRuleView.setVisibility(View.GONE);
            return;
        }
        boolean isNewRule = SharePreferencesUtil.getBoolean(
                this,
                "fc_auto_rule_key" + Utils.getUcid(this),
                false
        );
        if (isNewRule) {
            fcNewAutoRuleLayout.setVisibility(View.VISIBLE);
            autoRuleHintView.setVisibility(View.VISIBLE);
            budgetRuleView.setVisibility(View.GONE);
        } else {
            fcNewAutoRuleLayout.setVisibility(View.GONE);
            autoRuleHintView.setVisibility(View.GONE);
            budgetRuleView.setVisibility(View.VISIBLE);
        }
    }

    private void showNotifyDialog() {
        showAutoDismissRightDialog(getString(R.string.create_rule_notify_title),
                getString(R.string.create_rule_notify),
                getString(R.string.yes), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE) {
            if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
                // A missing extra gives -1, which setBudget shows as "--".
                budget = data.getExtras().getDouble("key_day_budget", -1);
                setBudget();
                // State 2 is set only when the new budget is 0, so clearing the budget also asks
                // to turn off the rule switch; onLaunchBudgetRule does nothing if it is already
                // off.
                if (null != mBudgetSettingPresenter
                        && mBudgetSettingPresenter.getState() == 2) {
                    onLaunchBudgetRule(false);
                }
            }
        }
    }

    /**
     * Passes the hours already used by existing rules and the view's new-hour value so the
     * schedule screen can open on a free slot.
     */
    @Override
    public void onAddBudgetRule() {
        StatWrapper.onEvent(this, getString(R.string.fc_account_budget_create_rule));
        Intent intent = new Intent();
        intent.setClass(this, BudgetScheduleViewV2.class);
        intent.putExtra("createOrUpdate", true);
        intent.putExtra("defaultBudget", budget);
        intent.putIntegerArrayListExtra("hourSelected", budgetRuleView.getSelectedHours());
        intent.putExtra("defaultIndex", budgetRuleView.getNewHour());
        startActivity(intent);
    }

    /**
     * When opened from the optimization center it returns result code 2 with no data; otherwise it
     * returns RESULT_OK with the current budget, using -1 when none is known.
     */
    @Override
    public void onBackPressed() {
        if (isFromOptCenter) {
            setResult(2, null);
            finish();
        } else {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            bundle.putDouble("key_day_budget", budget == null ? -1 : budget);
            intent.putExtras(bundle);
            this.setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public void onBudgetRuleItemClick(View view, Object object) {
        StatWrapper.onEvent(this, getString(R.string.fc_account_budget_edit_rule));
        if (object instanceof BudgetRuleBean) {
            BudgetRuleBean budgetRuleBean = (BudgetRuleBean) object;
            Intent intent = new Intent();
            intent.setClass(this, BudgetScheduleViewV2.class);
            intent.putExtra("createOrUpdate", false);
            intent.putExtra("updateRuleId", budgetRuleBean.ruleId);
            // If the rule has no "dailyBudget" param or it does not parse as a number, the
            // exception is caught and the screen opens without a default budget.
            try {
                Double dailyBudget = Double.valueOf(budgetRuleBean.params.get("dailyBudget").toString());
                intent.putExtra("defaultBudget", dailyBudget);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            intent.putIntegerArrayListExtra("hourSelected", budgetRuleView.getSelectedHours());
            // reserved1 is cast to int and sent as the rule's start index for the schedule screen.
            intent.putExtra("defaultIndex", (int) budgetRuleBean.reserved1);
            startActivity(intent);
        }
    }

    /**
     * Deletion runs only after the user confirms the dialog; the presenter reply goes to
     * setDeleteSuccess.
     */
    @Override
    public void onBudgetRuleItemLongClick(final View view, final Object obj) {
        showAutoDismissDialog(getString(R.string.delete_budget_rule),
                getString(R.string.delete_budget_rule_tip),
                getString(R.string.no), getString(R.string.yes), null, new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        if (obj instanceof BudgetRuleBean) {
                            showWaitingDialog("正在删除");
                            StatWrapper.onEvent(FcBudgetDayActivity.this,
                                    getString(R.string.fc_account_budget_delete_rule));
                            longClickBean = (BudgetRuleBean) obj;
                            mBudgetSettingPresenter.deleteBudgetSchedule(longClickBean.ruleId);
                            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_预算_删除预算规则");
                        }
                    }
                });
    }

    /**
     * Dispatches on the view id: the budget row opens the editor for a result, the offline hint
     * opens a popup that is created once and reused, the info icon shows a help dialog, and the
     * auto-rule entry is handed to ProtocolParser as an app jump.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.fc_budget_day_container) {
            Intent intent = new Intent(FcBudgetDayActivity.this, AccountBudgetSettingActivity.class);
            intent.putExtra("key_is_from_opt_center", isFromOptCenter);
            intent.putExtra("key_day_budget", budget);
            startActivityForResult(intent, REQUEST_CODE);
        } else if (view.getId() == R.id.budget_offline_hint) {
            if (null == popupWindow) {
                popupWindow = new BudgetOfflinePopup(this);
            }
            popupWindow.showWithData(offline);
        } else if (view.getId() == R.id.budget_offline_hint_info) {
            showAutoDismissRightDialog(getString(R.string.bc_budget_valid_time_hint_title),
                    getString(R.string.bc_budget_valid_time_hint_content), getString(R.string.yes), null);
        } else if (view.getId() == R.id.fc_budget_auto_rule) {
            String fcModuleUrl = "appJump://smartApp?value=YOUR_SMART_APP_KEY/"
                    + "subPackage/fcAutoRule/pages/ruleList/ruleList";
            ProtocolParser.parse("FC日预算", fcModuleUrl);
        }

    }

    @Override
    public void onClickShowInfo() {
        showAutoDismissRightDialog(getString(R.string.create_budget_rule_title),
                getString(R.string.create_budget_rule_content), getString(R.string.yes), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            Intent intent = getIntent();
            // -1 marks the budget as unknown until account info or the editor result supplies one.
            budget = intent.getDoubleExtra("key_day_budget", -1);
            isFromOptCenter = intent.getBooleanExtra("key_is_from_opt_center", false);

            OfflineTimeTypeWrapper offlineTimeTypeWrapper
                    = (OfflineTimeTypeWrapper) (intent.getSerializableExtra("key_offline_time_type"));
            if (offlineTimeTypeWrapper != null) {
                offline = offlineTimeTypeWrapper.list;
            }
        }

        // Views must exist before initBudgetRule, since setBudget and setRuleVisible write to
        // them.
        initView();
        initBudgetRule();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The receiver is registered only in initBudgetRule, so the null check covers a destroy
        // that comes before it was set.
        if (null != receiver) {
            DataManager.unregisterLocalReceiver(receiver);
        }
    }

    @Override
    public void onLaunchBudgetRule(boolean enable) {
        // Asking for the state already held returns early, so no duplicate request or stat event
        // is sent.
        if (enable == (isRuleTypeEabled == 1)) {
            return;
        }
        if (enable) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_预算_自动预算开启");
            StatWrapper.onEvent(FcBudgetDayActivity.this,
                    getString(R.string.fc_account_budget_start_rule));
        } else {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_预算_自动预算暂停");
            StatWrapper.onEvent(FcBudgetDayActivity.this,
                    getString(R.string.fc_account_budget_stop_rule));
        }
        // The flag is set before the server answers; setAutomatedRule flips it back if the request
        // fails.
        isRuleTypeEabled = enable ? 1 : 0;
        mBudgetSettingPresenter.updateAutomatedRule(1, enable ? 1 : 0);
    }

    @Override
    public void onLaunchMessageRemind(boolean enable) {
        // Same early return as the rule switch, comparing against the push flag.
        if (enable == (isPushEabled == 1)) {
            return;
        }

        if (enable) {
            StatWrapper.onEvent(FcBudgetDayActivity.this,
                    getString(R.string.fc_account_budget_start_rule_msg));
        } else {
            StatWrapper.onEvent(FcBudgetDayActivity.this,
                    getString(R.string.fc_account_budget_stop_rule_msg));
        }

        isPushEabled = enable ? 1 : 0;
        mBudgetSettingPresenter.updateAutomatedRule(0, enable ? 1 : 0);
    }

    /**
     * Budget changes reach this screen through onActivityResult, so the presenter's set-budget
     * callbacks are left empty.
     */
    @Override
    public void onSetBudgetSuccess(boolean flag, Double newBudget, double[] ds) {

    }

    @Override
    public void onSetBudgetSuccess(boolean flag, Double newBudget) {

    }

    @Override
    public void resetState() {

    }

    @Override
    public void setAccountInfo(AccountInfoType info) {
        if (null == info) {
            return;
        }
        // A fresh account budget reruns setBudget, which updates the text, the presenter state and
        // rule visibility.
        budget = info.getBudget();
        setBudget();
        offline = info.getBudgetOfflineTime();
    }

    @Override
    public void setAutomatedRule(AutoRuleResponse response) {
        if (null == response) {
            return;
        }

        // Method 0 replies refer to the push switch and method 1 replies to the rule switch,
        // matching the first argument of updateAutomatedRule.
        if (response.method == 0) {
            if (!response.isSuccess) {
                // Reverts the optimistic change: if push had been set to 1, the switch is
                // unchecked ((1 == 0) is false) and the flag becomes (1 + 1) % 2 = 0.
                budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(isPushEabled == 0);
                isPushEabled = (isPushEabled + 1) % 2;
                ToastUtil.showToast(this, "推送开关设置失败");
                return;
            }

            if (isPushEabled == 1) {
                ToastUtil.showToast(this, "开启后，系统将在规则生效时推送消息。");
            } else if (isPushEabled == 0) {
                ToastUtil.showToast(this, "关闭后，系统不能在规则生效时推送消息。");
            }
        } else if (response.method == 1) {
            if (!response.isSuccess) {
                // The switch and flag are reverted as for push, and the failure text is picked
                // from the state that was attempted, before the flag flips.
                budgetRuleView.setBudgetRuleSwitchBtnChecked(isRuleTypeEabled == 0);
                budgetRuleView.refreshRuleVisible();
                if (isRuleTypeEabled == 1) {
                    ToastUtil.showToast(this, "预算规则开启失败");
                } else if (isRuleTypeEabled == 0) {
                    ToastUtil.showToast(this, "预算规则关闭失败");
                }
                isRuleTypeEabled = (isRuleTypeEabled + 1) % 2;
                return;
            }

            budgetRuleView.setBudgetRuleSwitchBtnChecked(isRuleTypeEabled != 0);
            if (isRuleTypeEabled == 1) {
                ToastUtil.showToast(this, "预算规则已开启");
            } else if (isRuleTypeEabled == 0) {
                ToastUtil.showToast(this, "预算规则已关闭");
            }

            // A rule switch turned off successfully also turns push off locally and on the server,
            // so reminders are not left on for disabled rules.
            if (isRuleTypeEabled == 0 && isPushEabled == 1) {
                isPushEabled = 0;
                budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(false);
                mBudgetSettingPresenter.updateAutomatedRule(0, 0);
            }
        }
    }

    @Override
    public void setBudgetSchedule(GetBudgetRulesResponse response) {
        if (null == response) {
            return;
        }

        // The server's values replace both local flags, and the switches are set from them before
        // the list is filled.
        isPushEabled = response.getRulePushEnabled();
        isRuleTypeEabled = response.getRuleTypeEnabled();
        budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(isPushEabled == 1);
        budgetRuleView.setBudgetRuleSwitchBtnChecked(isRuleTypeEabled == 1);
        budgetRuleView.setData(response.getRules());
        // Re-applies the current budget so the newly set rule list uses it.
        budgetRuleView.setBudgetCost(budget);
    }

    @Override
    public void setDeleteSuccess(boolean isSuccess) {
        hideWaitingDialog();
        // On success the bean kept by the long-click handler is removed from the view and then
        // cleared.
        if (isSuccess) {
            budgetRuleView.deleteBudgetRule(longClickBean);
            longClickBean = null;
            ToastUtil.showToast(this, "删除成功");
        } else {
            ToastUtil.showToast(this, "删除失败");
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.fc_budget_day;
    }

    @Override
    public String getTitleString() {
        return "搜索账户预算";
    }
}
