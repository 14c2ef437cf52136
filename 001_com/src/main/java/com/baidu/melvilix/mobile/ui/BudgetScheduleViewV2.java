/*
 * Lets the user create a daily budget rule or edit an existing one by picking an hour and entering
 * a budget, then sends the rule to the server. The intent extras read before creation decide
 * between create and edit mode, and that mode picks the presenter callback, the title and whether
 * a delete button is shown. A confirm click checks the budget, rejects hours already taken, and
 * may ask about an hour less than ten minutes away before sending the request. A successful reply
 * records the rule and whether its hour has already passed today, then finish broadcasts that
 * state locally to whoever opened this screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.BudgetRuleBean;
import com.baidu.commonlib.melvilix.bean.BudgetScheduleResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.presenter.BudgetScheduleBasePresenter;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.FestivalResponse;
import com.baidu.commonlib.onesite.presenter.FestivalPresenter;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.umbrella.widget.picker.NumberPickerV2;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.uilib.umbrella.widget.edittext.money.EditTextUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

/**
 * 预算管理-创建预算调度规则(新建或编辑)页面，实现添加调度任务的功能
 */
public class BudgetScheduleViewV2 extends UmbrellaBlueBaseActivity implements IFcProduct, View.OnClickListener {
    public final static String TAG = "BudgetScheduleView";

    /**
     * Its value is the selected index in the time_hours_dot array, and onClick sends that index as
     * the rule hour.
     */
    private NumberPickerV2 hourPicker;
    private EditTextWithDelBt budgetEditTxt;
    private TextView confirmView;
    private BudgetRuleBean budgetRuleBean;
    /**
     * Set from the "createOrUpdate" extra and fixed for the activity's life. It picks the
     * callback, the title, the duplicate-hour check and the delete button.
     */
    private boolean isCreateSchedule = true;
    /**
     * -1 means no rule id was given; sendRequest then sends no update.
     */
    private long updateRuleId = -1;
    /**
     * Initial picker index. In edit mode it is the rule's current hour, which the duplicate check
     * lets the user keep.
     */
    private int defaultIndex = 0;
    /**
     * -1 is the marker for no prefilled budget; initView only fills the field when the value
     * differs from it.
     */
    private double defaultBudget = -1;
    /**
     * Hours already used by other rules. It is null when the extra is absent, and the duplicate
     * checks are then skipped.
     */
    private ArrayList<Integer> hoursSelected;

    // 所选时间是否已过，决定是否需要通知
    private boolean isNotify = false;
    private FestivalPresenter festivalPresenter;
    /**
     * Holds the hour of the last request so judgeNotify can use it when the asynchronous reply
     * arrives.
     */
    private long sendHour;
    /**
     * Sent in the finish broadcast. Success paths set it to true; a back press resets it to false.
     */
    private boolean isRefresh = false;

    /**
     * Built on first use in sendRequest with the callback for the current mode. Because the mode
     * never changes, reusing it keeps the right callback.
     */
    private BudgetScheduleBasePresenter presenter = null;

    /**
     * Reply handler for create requests. It sets ruleId and isNotify before calling finish,
     * because finish broadcasts both.
     */
    private NetCallBack<BudgetScheduleResponse> createCallBack = new NetCallBack<BudgetScheduleResponse>() {

        @Override
        public void onReceivedData(BudgetScheduleResponse response) {
            sendTask();
            if ((null != response) && (null != budgetRuleBean)) {
                // Copies the server-assigned id into the bean that makeBudgetRuleBean built, so
                // listeners receive the new rule with its id.
                budgetRuleBean.ruleId = response.getRuleId();
            }
            judgeNotify();
            isRefresh = true;
            hideWaitingDialog();
            finish();
        }

        @Override
        public void onReceivedDataFailed(long l) {
            hideWaitingDialog();
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    R.string.create_budget_schedule_error);
        }
    };

    /**
     * Reply handler for edit requests. It ignores the response body and only sets the notify and
     * refresh flags before closing.
     */
    private NetCallBack<BudgetScheduleResponse> updateCallBack = new NetCallBack<BudgetScheduleResponse>() {

        @Override
        public void onReceivedData(BudgetScheduleResponse response) {
            judgeNotify();
            isRefresh = true;
            hideWaitingDialog();
            finish();
        }

        @Override
        public void onReceivedDataFailed(long l) {
            hideWaitingDialog();
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    R.string.update_budget_schedule_error);
        }
    };

    @Override
    public String getTitleString() {
        return getString(isCreateSchedule ? R.string.create_budget_schedule_title :
                R.string.update_budget_schedule_title);
    }

    @Override
    public void finish() {
        hideSoftInput(budgetEditTxt.mEditText);
        // 增加预调度规则返回时需要发送Action
        Intent intent = new Intent();
        intent.setAction("BudgetScheduleViewFinish");
        intent.putExtra("KeyNotify", isNotify);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("createOrUpdate", isCreateSchedule);
        // In edit mode nothing assigns budgetRuleBean, so this extra carries null.
        intent.putExtra("newBudgetRule", budgetRuleBean);
        DataManager.sendLocalBroadcast(intent);
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

    /**
     * Builds the local copy of a new rule: type 1, reserved1 as the hour, reserved2 as 0, and the
     * budget under the "dailyBudget" key in params. The createCallBack later completes it with the
     * server id.
     */
    private void makeBudgetRuleBean(int hour, double budget) {
        if (null == budgetRuleBean) {
            budgetRuleBean = new BudgetRuleBean();
        }
        budgetRuleBean.ruleType = 1;
        budgetRuleBean.reserved1 = hour;
        budgetRuleBean.reserved2 = 0;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("dailyBudget", budget);
        budgetRuleBean.params = params;
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (null != intent) {
            // Defaults to create mode when the extra is missing. The rule id is read only in edit
            // mode.
            isCreateSchedule = intent.getBooleanExtra("createOrUpdate", true);
            if (!isCreateSchedule) {
                updateRuleId = intent.getLongExtra("updateRuleId", -1);
            }
            defaultIndex = intent.getIntExtra("defaultIndex", 0);
            defaultBudget = intent.getDoubleExtra("defaultBudget", -1);
            /*已选择过的时间段信息*/
            hoursSelected = intent.getIntegerArrayListExtra("hourSelected");
        }
    }

    /**
     * 发送创建或更新请求
     */
    private void sendRequest(int hour, double budget) {
        LogUtil.D(TAG, "hour:" + hour + ",budget:"
                + budget);
        // Saved before the request so the reply handler can compute isNotify.
        sendHour = hour;
        showWaitingDialog();
        if (isCreateSchedule) {
            if (null == presenter) {
                presenter = new BudgetScheduleBasePresenter(createCallBack);
            }
            presenter.addBudgetSchedule(hour, budget);
            // The bean is built after the request is issued. It is only read later, inside
            // createCallBack.
            makeBudgetRuleBean(hour, budget);
        } else {
            if (null == presenter) {
                presenter = new BudgetScheduleBasePresenter(updateCallBack);
            }
            if (updateRuleId < 0) {
                return;
            }
            presenter.uptBudgetSchedule(updateRuleId, hour, budget);
        }
    }

    /**
     * 发出同步的Task请求
     */
    private void sendTask() {
        if (null == festivalPresenter) {
            festivalPresenter = new FestivalPresenter(new NetCallBack<FestivalResponse>() {

                @Override
                public void onReceivedData(FestivalResponse festivalResponse) {
                }

                @Override
                public void onReceivedDataFailed(long l) {
                }
            });
        }
        // The callback ignores both the result and the failure, so this follow-up task never
        // affects the save flow.
        festivalPresenter.doTask(3);
    }

    /**
     * 判断新建的预算调度时间是否需要通知
     */
    private void judgeNotify() {
        long cur = System.currentTimeMillis();
        Calendar dueDate = Calendar.getInstance();
        dueDate.set(Calendar.HOUR_OF_DAY, (int) sendHour);
        dueDate.set(Calendar.MINUTE, 0);
        dueDate.set(Calendar.SECOND, 0);
        dueDate.set(Calendar.MILLISECOND, 0);
        if (dueDate.getTimeInMillis() <= cur) {
            isNotify = true;
        } else {
            isNotify = false;
        }
    }

    @Override
    public void onBackPressed() {
        // Marks the close as cancelled, so the broadcast sent by finish tells listeners not to
        // reload.
        isRefresh = false;
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate so isCreateSchedule and the defaults are set before the base
        // activity can ask for the title or layout, and before initView uses them.
        parseIntent();
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        initView();
        addRightView();
    }

    private void addRightView() {
        // The delete action only makes sense for an existing rule, so create mode adds no button.
        if (isCreateSchedule) {
            return;
        }
        TextView rightTV = new TextView(this);
        rightTV.setText("删除规则");
        rightTV.setTextColor(ContextCompat.getColor(this, R.color.color_FFFFFF));
        rightTV.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightTV.setPadding(UIUtils.dp2px(this, 10), UIUtils.dp2px(this, 17),
                UIUtils.dp2px(this, 10), UIUtils.dp2px(this, 17));
        getRightLayout().addView(rightTV);
        rightTV.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAutoDismissDialog(getString(R.string.delete_budget_rule), getString(R.string.delete_budget_rule_tip),
                        getString(R.string.no), getString(R.string.yes), null, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Runs from the dialog's second button, the one labelled with the
                                // yes string. The first button only closes the dialog.
                                deleteRule(updateRuleId);
                                Utils.statEvent2(getApplicationContext(), "操作_物料_FC_预算_删除预算规则");
                            }
                        });
            }
        });
    }


    private void deleteRule(long ruleId) {
        // Uses its own presenter with a dedicated callback, separate from the shared create/update
        // presenter. On success it closes the screen with refresh set.
        BudgetScheduleBasePresenter presenter = new BudgetScheduleBasePresenter(new NetCallBack<BudgetScheduleResponse>() {
            @Override
            public void onReceivedData(BudgetScheduleResponse budgetScheduleResponse) {
                hideWaitingDialog();
                isRefresh = true;
                finish();
            }

            @Override
            public void onReceivedDataFailed(long l) {
                hideWaitingDialog();
                setToastMessage("删除失败，请稍候再试");
            }

        });
        presenter.delBudgetSchedule(ruleId);
        showWaitingDialog("正在删除");
    }


    public void initView() {
        hourPicker = (NumberPickerV2) findViewById(R.id.picker1);
        String[] hoursDot = getResources().getStringArray(R.array.time_hours_dot);
        hourPicker.setDisplayedValues(hoursDot);
        hourPicker.setMinValue(0);
        // Limits the picker to valid indexes: with 24 entries the range is 0 to 23.
        hourPicker.setMaxValue(hoursDot.length - 1);
        hourPicker.setValue(defaultIndex); // 设置初始值

        budgetEditTxt = (EditTextWithDelBt) findViewById(R.id.day_budget_val);
        if (defaultBudget != -1) {
            budgetEditTxt.setText(String.valueOf(defaultBudget));
            // Places the cursor after the prefilled text; for example, 150.0 puts it at position
            // 5.
            budgetEditTxt.mEditText.setSelection(String.valueOf(defaultBudget).length());
        }
        EditTextUtil.setMoneyType(budgetEditTxt.mEditText);

        confirmView = (TextView) findViewById(R.id.confirm_budget);
        confirmView.setOnClickListener(this);
    }

    @Override
    public int getContentResId() {
        return R.layout.budget_schedulev2;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.confirm_budget) {
            Utils.statEvent2(getApplicationContext(), "操作_物料_FC_预算_添加预算规则");
            String budgetStr = budgetEditTxt.mEditText.getText().toString();
            if (TextUtils.isEmpty(budgetStr)) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        getString(R.string.plan_budget_empty));
                return;
            }
            try {
                // This parse only screens the input: anything over 10,000,000 or unparsable stops
                // here with a toast. The value that gets sent comes from isBudgetLegal below.
                double budget = Double.valueOf(budgetStr);
                if (budget > 10000000) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            getString(R.string.budget_schedule_value_large_hint));
                    return;
                }
            } catch (Exception e) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        getString(R.string.format_error));
                return;
            }

            final double budget = ConstantFunctions.isBudgetLegal(DataManager.getInstance().getContext(),
                    budgetStr, 0);
            // isBudgetLegal returns -1 for input it rejects, and the click then ends silently.
            if (budget == -1) {
                return;
            }
            final int hour = hourPicker.getValue();
            //判断所选时间是否已存在规则
            if (isCreateSchedule) {
                if (hoursSelected != null) {
                    if (hoursSelected.contains(hour)) {
                        UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
                        dialogParameter.title = getString(R.string.suggestion);
                        dialogParameter.content = getString(R.string.budget_schedule_time_equal_error);
                        dialogParameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                            @Override
                            public void onClick(int i, Object o) {

                            }
                        });
                        UmbrellaDialogManager.showDialogInApp(dialogParameter);
                        return;

                    }
                }
            } else {
                if (hoursSelected != null) {
                    // In edit mode, keeping the rule's own original hour is allowed; only moving
                    // it onto another rule's hour is refused. For example, with defaultIndex 9 and
                    // hoursSelected [9, 14], picking 9 passes and picking 14 is blocked.
                    if (defaultIndex != hour && hoursSelected.contains(hour)) {
                        UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
                        dialogParameter.title = getString(R.string.suggestion);
                        dialogParameter.content = getString(R.string.budget_schedule_time_equal_error);
                        dialogParameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
                            @Override
                            public void onClick(int i, Object o) {

                            }
                        });
                        UmbrellaDialogManager.showDialogInApp(dialogParameter);
                        return;
                    }
                }
            }


            // Finds today's time for the chosen hour to see whether it starts within the next ten
            // minutes.
            long currentSystemTime = System.currentTimeMillis();
            Calendar dueDate = Calendar.getInstance();
            dueDate.set(Calendar.HOUR_OF_DAY, hour);
            dueDate.set(Calendar.MINUTE, 0);
            dueDate.set(Calendar.SECOND, 0);
            dueDate.set(Calendar.MILLISECOND, 0);
            long pickerTime = dueDate.getTimeInMillis();
            LogUtil.D(TAG, "select Hour:" + hour);
            // True only when the hour starts within the next 600,000 ms. At 13:55, hour 14 gives
            // 14:00, which is ahead of now and before 14:05, so the dialog shows. At 14:05, hour
            // 14 is already past and the request goes straight out.
            if (currentSystemTime + 1000 * 60 * 10 > pickerTime && currentSystemTime < pickerTime) {
                UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
                dialogParameter.title = getString(R.string.suggestion);
                dialogParameter.content = getString(R.string.budget_schedule_time_tenminutes_hint);
                dialogParameter.setLeftButton(getString(R.string.is), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int i, Object o) {
                    }
                });
                // Only this button continues to sendRequest; the left button just closes the
                // dialog without saving.
                dialogParameter.setRightButton(getString(R.string.not), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int i, Object o) {
                        sendRequest(hour, budget);
                    }
                });
                UmbrellaDialogManager.showDialogInApp(dialogParameter);
                return;
            }
            // Reached when the hour is more than ten minutes away or already past today;
            // judgeNotify later covers the past case.
            sendRequest(hour, budget);
        }

    }
}
