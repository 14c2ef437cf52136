/*
 * Lets the user choose between a daily budget amount and no budget limit, shows an hourly grid of
 * when the budget ran out over recent days, and manages automatic budget rules with their two
 * switches. The activity is the view side of a BudgetSettingPresenter: the activity forwards user
 * actions (save, switch toggles, rule deletion) to the presenter, and the presenter calls back
 * through the BudgetView methods (setAccountInfo, setBudgetSchedule, setAutomatedRule,
 * onSetBudgetSuccess, onError). The presenter's state is 0 for a daily budget and 2 for no limit,
 * and it decides what updateBudget sends. The fields isPushEabled and isRuleTypeEabled hold 0/1
 * copies of the two server-side switches. Together with the rule count, they decide whether the
 * amount field is editable and whether the save button is shown.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AutoRuleResponse;
import com.baidu.commonlib.melvilix.bean.BudgetCenterGridDay;
import com.baidu.commonlib.melvilix.bean.BudgetRuleBean;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.GetBudgetRulesResponse;
import com.baidu.commonlib.melvilix.bean.OfflineTimeType;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.PerformanceThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.BudgetRuleView;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.chart.GridChart;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.callback.BudgetView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import app.presenter3.BudgetSettingPresenter;

/**
 * The activity also acts as the touch listener for the two option rows and the amount field, as
 * the click listener for the offline-time hint icon, and as the callback target for BudgetRuleView
 * events.
 */
public class BudgetSettingView extends UmbrellaBaseActiviy implements View.OnTouchListener, BudgetView,
        View.OnClickListener, BudgetRuleView.BudgetRuleOnClickListener, IFcProduct {
    /**
     * Created in onCreate before acceptBudget runs, because acceptBudget and the touch handlers
     * call setState on it.
     */
    private BudgetSettingPresenter mBudgetSettingPresenter = null;

    private ImageView mNoBudgetLimitChecked;
    private ImageView mDayBudgetChecked;
    private TextView mDayBudgetRMBSymbol;

    private EditText mDayBudgetEt;
    private TextView mNoBudgetLimitText;
    private TextView mDayBudgetLabel;
    private LinearLayout mDayLayout;
    private RelativeLayout mNoLayout;
    /**
     * Daily budget passed in as the "dayBudget" extra; 0.0 means the extra was absent.
     */
    private double mDayBudget = 0.0;
    /**
     * Budget passed in as the "budgetUpdate" extra, which is the key the second onSetBudgetSuccess
     * overload writes into its result.
     */
    private double mBudgetUpdate = 0.0;
    /**
     * Budget passed in as the "dayBudgetPass" extra, which is the key the first onSetBudgetSuccess
     * overload writes into its result.
     */
    private double mBudgetPassReturn = 0.0;
    /**
     * When true, the save button also records the message-center statistics event.
     */
    private boolean isFromMessageCenterPreHit;
    /**
     * Set when a budget update starts; the success callbacks subtract it to log how long the
     * request took, in seconds.
     */
    private long startTime;
    /**
     * Guards against sending a second budget update while one is in flight; cleared by resetState
     * and when the entered amount fails validation.
     */
    private boolean isLoading = false;
    /**
     * Current budget used as the baseline for the presenter, the rule view cost and the default of
     * new rules. In acceptBudget, later extras overwrite earlier ones, so "dayBudgetPass" wins
     * over "dayBudget", which wins over "budgetUpdate".
     */
    private double oldBudget = 0.0;

    private BroadcastReceiver receiver;
    /**
     * Rule picked for deletion in the long-click dialog; setDeleteSuccess reads it when the
     * presenter reports the result and then clears it.
     */
    private BudgetRuleBean longClickBean;

    // 最后一次返回的数据，默认无规则
    private int isPushEabled = 0;
    /**
     * 0/1 copy of the automatic-rule switch. It is set before the server confirms, and
     * setAutomatedRule flips it back if the request fails.
     */
    private int isRuleTypeEabled = 0;
    // 从哪里跳转过来设置/修改预算
    private int setFrom = 0;
    private ImageView offTimeHint;
    private GridChart gridChart;
    private TextView pcOfftimeHint;
    private LinearLayout gridHintLayout;
    private BudgetRuleView budgetRuleView;
    private TextView noGridDataHint;

    /**
     * On a successful delete, if the removed rule is the last one and rules are enabled, the rule
     * switch is turned off both locally and on the server before the rule leaves the list; with no
     * rules left, the amount field stays editable.
     */
    @Override
    public void setDeleteSuccess(boolean isSuccess) {
        if (isSuccess) {
            // The count check runs before deleteBudgetRule, so a count of 1 means longClickBean is
            // that single remaining rule.
            if (budgetRuleView.getCount() == 1 && budgetRuleView.contains(longClickBean) && isRuleTypeEabled == 1) {
                isRuleTypeEabled = 0;
                budgetRuleView.setBudgetRuleSwitchBtnChecked(false);
                mBudgetSettingPresenter.updateAutomatedRule(1, 0);
            }
            budgetRuleView.deleteBudgetRule(longClickBean);
            longClickBean = null;
            ToastUtil.showToast(this, "删除成功");
        } else {
            ToastUtil.showToast(this, "删除失败");
        }
    }

    /**
     * Registers a local receiver for the "BudgetScheduleViewFinish" action, which reacts when a
     * rule is created or edited; it is unregistered in onDestroy.
     */
    private void initReceiver() {
        receiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent == null) {
                    return;
                }
                // Only a "refresh" broadcast updates the rules, and the presenter must already
                // exist.
                if (intent.getBooleanExtra("refresh", false) && mBudgetSettingPresenter != null) {
                    if (intent.getBooleanExtra("createOrUpdate", false) && mBudgetSettingPresenter != null) {
                        // For the first rule created (list still empty), both the rule switch and
                        // the message switch are turned on. Method 1 of updateAutomatedRule is the
                        // rule switch and method 0 is the message switch, matching how
                        // setAutomatedRule reads response.method.
                        if (budgetRuleView.getCount() == 0) {
                            isRuleTypeEabled = 1;
                            budgetRuleView.setBudgetRuleSwitchBtnChecked(true);
                            mBudgetSettingPresenter.updateAutomatedRule(1, 1);
                            isPushEabled = 1;
                            budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(true);
                            mBudgetSettingPresenter.updateAutomatedRule(0, 1);
                        }
                    }

                    // A newly created rule that is sent as a serializable bean is added to the
                    // list directly. An edited rule, or a broadcast without a bean, makes the
                    // presenter reload the whole rule list.
                    if(intent.getSerializableExtra("newBudgetRule") instanceof BudgetRuleBean) {
                        if(intent.getBooleanExtra("createOrUpdate", false)) {
                            BudgetRuleBean bean = (BudgetRuleBean)intent.getSerializableExtra("newBudgetRule");
                            budgetRuleView.addBudgetRule(bean);
                        } else {
                            mBudgetSettingPresenter.loadBudgetRules();
                        }
                    } else {
                        //刷新接口
                        mBudgetSettingPresenter.loadBudgetRules();
                    }
                }
                // Independent of "refresh": a "KeyNotify" flag shows the post-creation hint
                // dialog.
                if (intent.getBooleanExtra("KeyNotify", false)) {
                    showNotifyDialog();
                }
            }
        };
        IntentFilter filter = new IntentFilter("BudgetScheduleViewFinish");
        DataManager.getInstance().registerLocalReceiver(receiver, filter);
    }

    private void setTitle() {
        getTitleContext();
        setTitleText(getString(R.string.account_budget_setting_title));
        setLeftButtonText(R.string.ctl_back);
        setRightButtonText(R.string.ctl_save);
    }

    /**
     * Looks up every widget and wires the listeners. It must run before acceptBudget and before
     * any presenter callback, because those touch these fields without null checks.
     */
    public void initView() {
        mNoBudgetLimitChecked = (ImageView) findViewById(R.id.no_budget_checked);
        mDayBudgetChecked = (ImageView) findViewById(R.id.day_budget_checked);
        mDayBudgetRMBSymbol = (TextView) findViewById(R.id.day_budget_rmb_symbol);
        mDayBudgetEt = (EditText) findViewById(R.id.dayBugdetEt);
        mDayBudgetEt.setOnTouchListener(this);
        // Pressing Enter (key code 66) saves the budget in daily-budget mode. Returning false
        // leaves the key event to the default handling.
        mDayBudgetEt.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int code, KeyEvent arg2) {
                // 监听回车键盘事件
                if (code == 66) {
                    // Same isLoading guard as the save button, so holding or repeating Enter sends
                    // only one request until resetState or a validation failure clears it.
                    if (!isLoading) {
                        isLoading = true;
                        mBudgetSettingPresenter.setState(0);
                        updateBudget();
                    }
                    return false;
                } else {
                    return false;
                }
            }
        });
        // Restricts typed characters to digits and a decimal point. Whether the amount is legal is
        // checked later by ConstantFunctions.isBudgetLegal.
        mDayBudgetEt.setKeyListener(new NumberKeyListener() {

            @Override
            public char[] getAcceptedChars() {
                return new char[] {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '.'};
            }

            @Override
            public int getInputType() {
                // For one manufacturer string the soft keyboard is requested as plain text instead
                // of a decimal number pad; the accepted characters are the same either way.
                String phoneModel = Build.MANUFACTURER;
                if (phoneModel != null && phoneModel.equals("samsung")) {
                    return InputType.TYPE_CLASS_TEXT;
                }
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }

        });
        mNoBudgetLimitText = (TextView) findViewById(R.id.noBudget);
        mDayBudgetLabel = (TextView) findViewById(R.id.day_budget_label);
        mDayLayout = (LinearLayout) findViewById(R.id.dialogName);
        mDayLayout.setOnTouchListener(this);
        mNoLayout = (RelativeLayout) findViewById(R.id.dialogno);
        mNoLayout.setOnTouchListener(this);
        offTimeHint = (ImageView) findViewById(R.id.valid_time_hint);
        offTimeHint.setOnClickListener(this);
        gridChart = (GridChart) findViewById(R.id.grid_chart);
        gridHintLayout = (LinearLayout) findViewById(R.id.grid_hint_layout);
        pcOfftimeHint = (TextView) findViewById(R.id.valid_time_by_minute_hint);
        noGridDataHint = (TextView) findViewById(R.id.grid_no_data);
        budgetRuleView = (BudgetRuleView) findViewById(R.id.budget_rule_view);
        budgetRuleView.setBudgetRuleOnClickListener(this);
    }

    /**
     * Pre-fills the screen from the launching intent's budget extras. Any non-zero "budgetUpdate"
     * or "dayBudget" selects daily-budget mode with that amount. "dayBudgetPass" only hides the
     * cursor and sets the baseline. If all three are zero, the screen starts in no-limit mode
     * (state 2) with the rule view hidden.
     */
    private void acceptBudget() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        mBudgetUpdate = intent.getDoubleExtra("budgetUpdate", 0.0);
        if (mBudgetUpdate != 0.0) {
            mBudgetSettingPresenter.setState(0);
            // The text is the formatted amount, and the cursor is placed at its end so typing
            // appends to it.
            mDayBudgetEt.setText("" + Utils.getMoneyNumber(mBudgetUpdate));
            mDayBudgetEt.setSelection(("" + Utils.getMoneyNumber(mBudgetUpdate)).length());
            mDayBudgetChecked.setVisibility(View.VISIBLE);
            mDayBudgetRMBSymbol.setVisibility(View.VISIBLE);
            mDayBudgetLabel.setTextColor(Color.parseColor("#4C96D3"));
            oldBudget = mBudgetUpdate;
        }
        mDayBudget = intent.getDoubleExtra("dayBudget", 0.0);
        if (mDayBudget != 0.0) {
            mBudgetSettingPresenter.setState(0);
            mDayBudgetEt.setText("" + Utils.getMoneyNumber(mDayBudget));
            mDayBudgetEt.setSelection(("" + Utils.getMoneyNumber(mDayBudget)).length());
            mDayBudgetChecked.setVisibility(View.VISIBLE);
            mDayBudgetRMBSymbol.setVisibility(View.VISIBLE);
            mDayBudgetLabel.setTextColor(Color.parseColor("#4C96D3"));
            oldBudget = mDayBudget;
        }
        mBudgetPassReturn = intent.getDoubleExtra("dayBudgetPass", 0.0);
        if (mBudgetPassReturn != 0.0) {
            mDayBudgetEt.setCursorVisible(false);
            oldBudget = mBudgetPassReturn;
        }
        // Zero is treated as "no budget", so an explicit budget of 0.0 in any extra is
        // indistinguishable from a missing extra.
        if (mBudgetPassReturn == 0.0 && mBudgetUpdate == 0.0 && mDayBudget == 0.0) {
            mDayBudgetEt.clearFocus();
            mDayBudgetEt.setCursorVisible(false);
            mNoBudgetLimitText.setTextColor(Color.parseColor("#4C96D3"));
            budgetRuleView.setVisibility(View.GONE);
            mNoBudgetLimitChecked.setVisibility(View.VISIBLE);
            mBudgetSettingPresenter.setState(2);
        }
    }

    /**
     * Setup order matters: the views exist before the presenter is built, acceptBudget needs the
     * presenter, and the baseline budget is handed to the presenter before account info and rules
     * are loaded. The receiver is registered last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.budget_setting);
        setTitle();
        initView();
        Intent intent = getIntent();
        // Chooses the presenter constructor: a custom-scheme launch supplies typeid, randomkey and
        // appid, and otherwise only setFrom is passed. Without an intent, the defaults select the
        // setFrom constructor with 0.
        boolean isFormKeyPoint = false;
        long typeId = 0;
        String randomKey = "";
        long appId = 0;
        if (intent != null) {
            setFrom = intent.getIntExtra("setFrom", 0);
            isFormKeyPoint = intent.getBooleanExtra("isFormCustomScheme", false);
            typeId = intent.getLongExtra("typeid", -1);
            randomKey = intent.getStringExtra("randomkey");
            appId = intent.getLongExtra("appid", 0);
            isFromMessageCenterPreHit = intent.getBooleanExtra("KEY_PLAN_BUDGET_FROM_MESSAGE_CENTER_PRE_HIT", false);
        }
        if (!isFormKeyPoint) {
            mBudgetSettingPresenter = new BudgetSettingPresenter(this, setFrom);
        } else {
            mBudgetSettingPresenter = new BudgetSettingPresenter(this, typeId, randomKey, appId);
        }
        acceptBudget();
        mBudgetSettingPresenter.setBudget(oldBudget);
        mBudgetSettingPresenter.loadAccountInfo();
        mBudgetSettingPresenter.loadBudgetRules();
        initReceiver();
    }

    /**
     * Uses only the first failure's code. Code 8206 sends the user to the login flow, any other
     * code goes to the shared error handler, and when there are no failures no message is shown.
     * resetState always runs at the end so the save button works again.
     */
    @Override
    public void onError(int errorType, ResHeader resHeader) {
        hideWaitingDialog();
        long failureCode = -1;
        List<Failure> failures = resHeader.getFailures();
        if (EmptyUtils.notEmpty(failures)) {
            failureCode = failures.get(0).getCode();
        }
        if (failureCode != -1) {
            if (failureCode == 8206) {
                DataManager.getInstance().netFailedGoLogin();
            } else {
                // 错误信息处理
                ConstantFunctions.appBaseErrorCode(this, errorType, failureCode);
            }
        }
        resetState();
    }

    /**
     * Clears the loading flag before the base class handles the I/O error.
     */
    @Override
    public void onIOException(int errorType, long errorCode) {
        resetState();
        super.onIOException(errorType, errorCode);
        hideWaitingDialog();
    }

    // 界面刷新
    @Override
    public void setAccountInfo(AccountInfoType info) {
        if (null == info) {
            return;
        }

        // 设置预算
        if (setFrom == 3) {
            if (info.getBudgetType().intValue() == 1) {
                mDayBudgetEt.setText("" + Utils.getMoneyNumber(info.getBudget()));
                mDayBudgetEt.setSelection(("" + Utils.getMoneyNumber(info.getBudget())).length());
                oldBudget = info.getBudget();
                mBudgetSettingPresenter.setState(0);
                mDayBudgetEt.setVisibility(View.VISIBLE);
                mDayBudgetEt.setCursorVisible(true);
                mDayBudgetChecked.setVisibility(View.VISIBLE);
                mDayBudgetRMBSymbol.setVisibility(View.VISIBLE);
                mNoBudgetLimitChecked.setVisibility(View.GONE);
                mNoBudgetLimitText.setTextColor(Color.parseColor("#8C9398"));
                mDayBudgetLabel.setTextColor(Color.parseColor("#4C96D3"));
                budgetRuleView.setVisibility(View.VISIBLE);
                budgetRuleView.setBudgetCost(oldBudget);
                // The save button is hidden whenever rules are enabled, and the amount field is
                // locked only when rules are enabled and at least one rule exists.
                setRightButtonVisibility(isRuleTypeEabled == 0 ? View.VISIBLE : View.GONE);
                if (isRuleTypeEabled == 1 && budgetRuleView.getCount() > 0) {
                    mDayBudgetEt.setEnabled(false);
                } else {
                    mDayBudgetEt.setEnabled(true);
                }
            } else if (info.getBudgetType().intValue() == 0) {
                mBudgetSettingPresenter.setState(2);
                mDayBudgetEt.setVisibility(View.GONE);
                mDayBudgetEt.clearFocus();
                mDayBudgetEt.setCursorVisible(false);
                hideSoftInput(mDayBudgetEt);
                mNoBudgetLimitText.setTextColor(Color.parseColor("#4C96D3"));
                mDayBudgetLabel.setTextColor(Color.parseColor("#8C9398"));
                mNoBudgetLimitChecked.setVisibility(View.VISIBLE);
                mDayBudgetChecked.setVisibility(View.GONE);
                mDayBudgetRMBSymbol.setVisibility(View.GONE);
                budgetRuleView.setVisibility(View.GONE);
                setRightButtonVisibility(View.VISIBLE);
            }
        }

        //网格
        OfflineTimeType[] offlineTimeTypes = info.getBudgetOfflineTime();
        // With no offline-time records, a placeholder text replaces the chart and both hints, and
        // the method stops here.
        if (offlineTimeTypes == null || offlineTimeTypes.length <= 0) {
            noGridDataHint.setVisibility(View.VISIBLE);
            gridChart.setVisibility(View.GONE);
            pcOfftimeHint.setVisibility(View.GONE);
            gridHintLayout.setVisibility(View.GONE);
            return;
        }
        noGridDataHint.setVisibility(View.GONE);
        gridChart.setVisibility(View.VISIBLE);
        pcOfftimeHint.setVisibility(View.VISIBLE);
        gridHintLayout.setVisibility(View.VISIBLE);

        OfflineTimeType[] offLineArray = offlineTimeTypes;
        String[] rowData = getResources().getStringArray(R.array.time_hours);
        // Seven columns of 24 hourly cells. Column slots with no day data keep a null label and an
        // all-zero row.
        String[] colData = new String[7];
        int[][] data = new int[7][24];

        if (offLineArray == null || gridChart == null) {
            return;
        }
        // 升序排列
        Arrays.sort(offLineArray, new Comparator<OfflineTimeType>() {

            @Override
            public int compare(OfflineTimeType lhs, OfflineTimeType rhs) {
                int compare = -1;
                if (lhs == null || lhs.getTime() == null) {
                    return compare;
                } else if (rhs == null || rhs.getTime() == null) {
                    return 1;
                }
                long v = lhs.getTime().getTime() - rhs.getTime().getTime();
                if (v > 0) {
                    compare = 1;
                } else if (v == 0) {
                    compare = 0;
                }
                return compare;
            }
        });
        // 删除系统默认数据
        offLineArray = deleteSysytemAutoData(offLineArray);

        // 重新装填数据
        Calendar tempCalendar;
        // day[6] receives the newest date, and older dates take lower slots.
        BudgetCenterGridDay day[] = new BudgetCenterGridDay[7];
        boolean isNewDay;
        int hour;
        int dIdx = 6;
        int length = offLineArray.length;
        // Walks from the newest record backwards. While a record's date matches the current slot,
        // it paints that day's hours; a new date moves one slot down, and i++ processes the same
        // record again in the new slot. After seven dates the loop stops, and older records are
        // ignored.
        for (int i = length - 1; i >= 0; i--) {
            OfflineTimeType data1 = offLineArray[i];
            if (data1 == null || data1.getTime() == null) {
                continue;
            }

            isNewDay = false;
            if (day[dIdx] == null || TextUtils.isEmpty(day[dIdx].getDay())) {
                day[dIdx] = new BudgetCenterGridDay();
                day[dIdx].setDay(Utils.DATA_FORMAT_MMDD.format(data1.getTime()));
                isNewDay = true;
            }
            if (Utils.DATA_FORMAT_MMDD.format(data1.getTime()).equals(day[dIdx].getDay())) {
                tempCalendar = Calendar.getInstance();
                tempCalendar.setTime(data1.getTime());
                hour = tempCalendar.get(Calendar.HOUR_OF_DAY);
                // Only the first (newest) record of a day paints from its hour to 23. Each record
                // then overwrites hours 0 to hour-1, so an earlier record repaints everything
                // before it. Example: a flag-1 record at 14:00 sets 14–23 to 2 and 0–13 to 0. An
                // earlier flag-0 record at 09:00 then sets 0–8 to 2, leaving 9–13 at 0.
                if (isNewDay) { // 新的一天
                    for (int j = hour; j < 24; j++) {
                        day[dIdx].getData()[j] = data1.getFlag() == 1 ? 2 : 0;
                    }
                }
                for (int j = hour - 1; j >= 0; j--) {
                    day[dIdx].getData()[j] = data1.getFlag() == 1 ? 0 : 2;
                }
                // Two consecutive records in the same hour mark that hour's cell with 1; otherwise
                // lastHour moves to the new record's hour.
                if (hour == day[dIdx].lastHour) {
                    day[dIdx].getData()[hour] = 1;
                } else {
                    day[dIdx].lastHour = hour;
                }
            } else {
                dIdx--;
                i++;
                if (dIdx < 0) {
                    break;
                }
            }
        }

        // 跳过空数据
        for (int i = 0; i < 7; i++) {
            BudgetCenterGridDay tmpday = day[i];
            if (tmpday == null || TextUtils.isEmpty(tmpday.getDay())) {
                continue;
            }
            colData[6 - i] = tmpday.getDay();
            data[6 - i] = tmpday.getData();
        }
        gridChart.setDataAndDraw(rowData, colData, data);
    }

    /**
     * Returns a copy of the records without entries at 23:59 with flag 1, at 00:15 with flag 1, or
     * at 00:00 with flag 0. Null entries and entries without a time are kept. Empty or null input
     * is returned as given.
     */
    private OfflineTimeType[] deleteSysytemAutoData(OfflineTimeType[] offLineArray) {
        if (offLineArray == null || offLineArray.length <= 0) {
            return offLineArray;
        }
        List<OfflineTimeType> tmpList = new ArrayList<OfflineTimeType>();
        OfflineTimeType type;

        for (int i = 0; i < offLineArray.length; i++) {
            tmpList.add(offLineArray[i]);
        }
        for (int i = 0; i < tmpList.size(); i++) {
            type = tmpList.get(i);
            Date time;
            if (type == null || (time = type.getTime()) == null) {
                continue;
            }

            Calendar tmpCalendar = Calendar.getInstance();
            tmpCalendar.setTime(time);
            int hourType = tmpCalendar.get(Calendar.HOUR_OF_DAY);
            int minuteType = tmpCalendar.get(Calendar.MINUTE);
            int flag = type.getFlag();
            if (hourType == 23 && minuteType == 59 && flag == 1 || hourType == 0 && minuteType == 15
                    && flag == 1 || (hourType == 0 && minuteType == 0 && flag == 0)) {
                // After removing an element, i-- keeps the index on the element that slid into
                // this position, so two adjacent matches are both removed.
                tmpList.remove(i);
                i--;
            }
        }

        OfflineTimeType[] result = new OfflineTimeType[tmpList.size()];
        try {
            result = tmpList.toArray(result);
        } catch (Exception e) {
            // If the copy to an array fails, the unfiltered input is used instead of losing all
            // grid data.
            return offLineArray;
        }
        return result;
    }

    // 界面刷新
    @Override
    public void setBudgetSchedule(GetBudgetRulesResponse response) {
        if(response == null) {
            return;
        }
        isPushEabled = response.getRulePushEnabled();
        isRuleTypeEabled = response.getRuleTypeEnabled();
        if (isRuleTypeEabled == 1 && response.getRules() != null && response.getRules().size() > 0) {
            mDayBudgetEt.setEnabled(false);
        } else {
            mDayBudgetEt.setEnabled(true);
        }
        budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(isPushEabled == 1 ? true : false);
        budgetRuleView.setBudgetRuleSwitchBtnChecked(isRuleTypeEabled == 1 ? true : false);
        budgetRuleView.setData(response.getRules());
        budgetRuleView.setBudgetCost(oldBudget);
        if(mBudgetSettingPresenter != null && (mBudgetSettingPresenter.getState() == 0)
                && isRuleTypeEabled == 1) {
            setRightButtonVisibility(View.GONE);
        } else {
            setRightButtonVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setAutomatedRule(AutoRuleResponse response) {
        if (response == null) {
            return;
        }
        int autoType = response.method;
        if (autoType == 0) {
            if (!response.isSuccess) {
                budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(isPushEabled == 0 ? true : false);
                isPushEabled = (isPushEabled + 1) % 2;
                ToastUtil.showToast(this, "推送开关设置失败");
                return;
            }
            if (isPushEabled == 1) {
                ToastUtil.showToast(this, "开启后，系统将在规则生效时推送消息。");
            } else if (isPushEabled == 0) {
                ToastUtil.showToast(this, "关闭后，系统不能在规则生效时推送消息。");
            }
        } else if (autoType == 1) {
            if (!response.isSuccess) {
                budgetRuleView.setBudgetRuleSwitchBtnChecked(isRuleTypeEabled == 0 ? true : false);
                isRuleTypeEabled = (isRuleTypeEabled + 1) % 2;
                ToastUtil.showToast(this, "规则开关设置失败");
                return;
            }
            budgetRuleView.setBudgetRuleSwitchBtnChecked(isRuleTypeEabled == 0 ? false : true);
            ToastUtil.showToast(this, "规则开关设置成功");
            // Turning rules off also turns message reminders off, locally and with a follow-up
            // method-0 request; that request's result comes back through this method again.
            if (isRuleTypeEabled == 0 && isPushEabled == 1) {
                isPushEabled = 0;
                budgetRuleView.setBudgetRuleMsgRemindSwitchBtn(false);
                mBudgetSettingPresenter.updateAutomatedRule(0, 0);
            }
            setRightButtonVisibility(isRuleTypeEabled == 0 ? View.VISIBLE : View.GONE);
            // Enabling rules locks the amount field only when rules exist, while disabling rules
            // always unlocks it.
            if (isRuleTypeEabled == 1) {
                if(budgetRuleView.getCount() > 0) {
                    mDayBudgetEt.setEnabled(false);
                }
            } else if (isRuleTypeEabled == 0) {
                mDayBudgetEt.setEnabled(true);
            }
        }
    }

    /**
     * 创建规则后的提示dialog
     */
    private void showNotifyDialog() {
        UmbrellaDialogParameter para = new UmbrellaDialogParameter();
        para.title = getString(R.string.create_rule_notify_title);
        para.content = getString(R.string.create_rule_notify);
        para.setLeftButton(getString(R.string.yes), null);

        UmbrellaDialogManager.showDialog(para);
    }

    /**
     * 请求失败之后重设状态字段和进度条
     */
    @Override
    public void resetState() {
        isLoading = false;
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

    @Override
    public void finish() {
        super.finish();
        // Pairs with the slide-in animation set in onCreate, so the screen slides back out
        // downward.
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.getId() == R.id.dialognum) {
                mDayBudgetEt.setVisibility(View.GONE);
                mDayBudgetEt.clearFocus();
                mDayBudgetEt.setCursorVisible(false);
                mDayBudgetChecked.setVisibility(View.GONE);
                mDayBudgetRMBSymbol.setVisibility(View.GONE);
                mNoBudgetLimitChecked.setVisibility(View.GONE);
                mNoBudgetLimitText.setTextColor(Color.parseColor("#8C9398"));
                mDayBudgetLabel.setTextColor(Color.parseColor("#8C9398"));
                hideSoftInput(mDayBudgetEt);
            } else if (v.getId() == R.id.dayBugdetEt || v.getId() == R.id.dialogName) {
                // Focus is requested first so the keyboard shown below attaches to the amount
                // field.
                mDayBudgetEt.setFocusableInTouchMode(true);
                mDayBudgetEt.requestFocus();
                mDayBudgetEt.setFocusable(true);

                mBudgetSettingPresenter.setState(0);
                mDayBudgetEt.setVisibility(View.VISIBLE);
                mDayBudgetEt.setCursorVisible(true);
                mDayBudgetChecked.setVisibility(View.VISIBLE);
                mDayBudgetRMBSymbol.setVisibility(View.VISIBLE);
                mNoBudgetLimitChecked.setVisibility(View.GONE);
                mNoBudgetLimitText.setTextColor(Color.parseColor("#8C9398"));
                mDayBudgetLabel.setTextColor(Color.parseColor("#4C96D3"));
                budgetRuleView.setVisibility(View.VISIBLE);
                setRightButtonVisibility(isRuleTypeEabled == 0 ? View.VISIBLE : View.GONE);
                // When rules are enabled and exist, the field is shown but disabled and no
                // keyboard opens, because the budget is then controlled by the rules.
                if (isRuleTypeEabled == 1 && budgetRuleView.getCount() > 0) {
                    mDayBudgetEt.setEnabled(false);
                } else {
                    mDayBudgetEt.setEnabled(true);
                    showSoftInput(mDayBudgetEt);
                }
            } else if (v.getId() == R.id.dialogno) {
                mBudgetSettingPresenter.setState(2);
                mDayBudgetEt.setVisibility(View.GONE);
                mDayBudgetEt.clearFocus();
                mDayBudgetEt.setCursorVisible(false);
                hideSoftInput(mDayBudgetEt);
                mNoBudgetLimitText.setTextColor(Color.parseColor("#4C96D3"));
                mDayBudgetLabel.setTextColor(Color.parseColor("#8C9398"));
                mNoBudgetLimitChecked.setVisibility(View.VISIBLE);
                mDayBudgetChecked.setVisibility(View.GONE);
                mDayBudgetRMBSymbol.setVisibility(View.GONE);
                budgetRuleView.setVisibility(View.GONE);
                setRightButtonVisibility(View.VISIBLE);
            }

        }

        return false;
    }

    // 修改预算
    private void updateBudget() {
        showWaitingDialog();
        startTime = Calendar.getInstance().getTimeInMillis();
        LogUtil.I("updateBudget", "+++++++++++++++++++++++" + mDayBudgetEt.getText().toString());
        // 无限额 或设置预算 0:预算设置；2:无预算限制
        if (mBudgetSettingPresenter.getState() == 0) {
            Double result = ConstantFunctions.isBudgetLegal(this, mDayBudgetEt.getText().toString().trim(),
                    0);
            if (result != -1.0) {
                mBudgetSettingPresenter.updateBudget(result);
            } else {
                isLoading = false;
                hideWaitingDialog();
            }
        } else if (mBudgetSettingPresenter.getState() == 2) {
            mBudgetSettingPresenter.updateBudget(0.0);
        }
    }

    /**
     * 当修改预算成功之后调用，在这里形成intent
     */
    @Override
    public void onSetBudgetSuccess(boolean isBudgetSame, Double budgetUpdatePass, double[] ids) {
        hideWaitingDialog();

        Bundle bundle = new Bundle();
        bundle.putDouble("dayBudgetPass", budgetUpdatePass);
        Intent intent;
        if (isBudgetSame) {
            bundle.putInt("keypointbudget", 1);// true
        }

        intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        if (!isBudgetSame) {
            setToastMessage("修改预算成功");
        }
        finish();
        // Elapsed seconds since updateBudget started, for example 1500 ms giving
        // "changebudgetimes|1.5", logged on a separate thread.
        double time = (Calendar.getInstance().getTimeInMillis() - startTime) / 1000d;
        String logStr = "changebudgetimes|" + time;
        ThreadManager.runOnNewThread(new PerformanceThreadTask(logStr));
    }

    // 修改预算
    @Override
    public void onSetBudgetSuccess(boolean isBudgetSame, Double budgetUpdatePass) {
        hideWaitingDialog();
        if (mBudgetSettingPresenter != null && mBudgetSettingPresenter.getState() == 2) {
            onLaunchBudgetRule(false);
        }

        Bundle bundle = new Bundle();
        bundle.putDouble("budgetUpdate", budgetUpdatePass);
        Intent intent;
        if (isBudgetSame) {
            bundle.putInt("keypointbudget", 1);// true
        }

        intent = new Intent();
        intent.putExtras(bundle);
        this.setResult(Activity.RESULT_OK, intent);
        if (!isBudgetSame) {
            setToastMessage("修改预算成功");
        }
        finish();
        double time = (Calendar.getInstance().getTimeInMillis() - startTime) / 1000d;
        String logStr = "changebudgetimes|" + time;
        ThreadManager.runOnNewThread(new PerformanceThreadTask(logStr));
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        hideSoftInput(mDayBudgetEt);
        finish();
    }

    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        if (!isLoading) {
            StatWrapper.onEvent(this, getString(R.string.changeBudgetID), getString(R.string.changeBudgetLabel), 1);
            if (isFromMessageCenterPreHit) {
                StatWrapper.onEvent(this, getString(R.string.message_center_melvilix_account_pre_reach_message_and_set_click_id));
            }
            isLoading = true;
            updateBudget();
        }
        hideSoftInput(mDayBudgetEt);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.valid_time_hint) {
            UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
            parameter.title = getString(R.string.bc_budget_valid_time_hint_title);
            parameter.content = getString(R.string.bc_budget_valid_time_hint_content);
            parameter.setLeftButton(getString(R.string.yes), null);
            UmbrellaDialogManager.showDialogInActivity(this, parameter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null)
            DataManager.unregisterLocalReceiver(receiver);
    }

    @Override
    public void onLaunchMessageRemind(boolean isChecked) {
        if (isChecked == (isPushEabled == 1 ? true : false)) {
            return;
        }

        if (isChecked) {
            StatWrapper.onEvent(this, getString(R.string.fc_account_budget_start_rule_msg));
        } else {
            StatWrapper.onEvent(this, getString(R.string.fc_account_budget_stop_rule_msg));
        }
        isPushEabled = isChecked ? 1 : 0;
        mBudgetSettingPresenter.updateAutomatedRule(0, isPushEabled);
    }

    @Override
    public void onLaunchBudgetRule(boolean isChecked) {
        if (isChecked == (isRuleTypeEabled == 1 ? true : false)) {
            return;
        }

        if (isChecked) {
            StatWrapper.onEvent(this, getString(R.string.fc_account_budget_start_rule));
        } else {
            StatWrapper.onEvent(this, getString(R.string.fc_account_budget_stop_rule));
        }

        isRuleTypeEabled = isChecked ? 1 : 0;
        mBudgetSettingPresenter.updateAutomatedRule(1, isRuleTypeEabled);
    }

    @Override
    public void onAddBudgetRule() {
        StatWrapper.onEvent(this, getString(R.string.fc_account_budget_create_rule));
        Intent intent = new Intent();
        intent.setClass(this, BudgetScheduleView.class);
        intent.putExtra("createOrUpdate", true);
        intent.putExtra("defaultBudget", oldBudget);
        intent.putIntegerArrayListExtra("hourSelected", budgetRuleView.getSelectedHours());
        intent.putExtra("defaultIndex", budgetRuleView.getNewHour());
        startActivity(intent);
    }

    @Override
    public void onBudgetRuleItemClick(View v, Object data) {
        StatWrapper.onEvent(this, getString(R.string.fc_account_budget_edit_rule));
        if(data instanceof BudgetRuleBean) {
            BudgetRuleBean item = (BudgetRuleBean)data;
            Intent intent = new Intent();
            intent.setClass(this, BudgetScheduleView.class);
            intent.putExtra("createOrUpdate", false);
            intent.putExtra("updateRuleId", item.ruleId);
            // If the rule has no parsable "dailyBudget" parameter, the error is printed and the
            // editor opens without a default budget.
            try {
                intent.putExtra("defaultBudget", Double.valueOf(item.params.get("dailyBudget").toString()));
            } catch(Exception e) {
                e.printStackTrace();
            }
            intent.putIntegerArrayListExtra("hourSelected", budgetRuleView.getSelectedHours());
            // The rule's reserved1 value is cast to int and passed as the default hour index.
            intent.putExtra("defaultIndex", (int)item.reserved1);
            startActivity(intent);
        }
    }

    @Override
    public void onBudgetRuleItemLongClick(final View v, final Object data) {

        UmbrellaDialogParameter param = new UmbrellaDialogParameter();
        param.title = getString(R.string.delete_budget_rule);
        param.content = getString(R.string.delete_budget_rule_tip);
        param.setLeftButton(getString(R.string.no), null);
        param.setRightButton(getString(R.string.yes), new UmbrellaDialogOnClickListener() {

            @Override
            public void onClick(int type, Object arg) {
                if(data instanceof BudgetRuleBean) {
                    StatWrapper.onEvent(BudgetSettingView.this, getString(R.string.fc_account_budget_delete_rule));
                    longClickBean = (BudgetRuleBean)data;
                    mBudgetSettingPresenter.deleteBudgetSchedule(longClickBean.ruleId);
                }
            }
        });
        UmbrellaDialogManager.showDialogInActivity(this, param);
    }
}
