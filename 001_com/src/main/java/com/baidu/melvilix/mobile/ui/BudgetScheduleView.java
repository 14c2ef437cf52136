/*
 * Screen for creating or editing one timed budget rule, in which the user picks an hour of the day
 * and types a daily budget. parseIntent sets the mode and the defaults, and initView fills the
 * picker and the input box. The title bar's right button then checks the budget, refuses an hour
 * already used by another rule, and warns when the hour starts within ten minutes before calling
 * sendRequest. sendRequest sends an add or an update through a lazily built
 * BudgetScheduleBasePresenter whose callback matches the mode; on success that callback sets
 * isNotify and isRefresh and finishes. finish sends a local "BudgetScheduleViewFinish" broadcast
 * carrying the mode, both flags and budgetRuleBean; no activity result is set.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.Window;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.BudgetRuleBean;
import com.baidu.commonlib.melvilix.bean.BudgetScheduleResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.presenter.BudgetScheduleBasePresenter;
import com.baidu.commonlib.onesite.bean.FestivalResponse;
import com.baidu.commonlib.onesite.presenter.FestivalPresenter;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.picker.NumberPicker;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;

public class BudgetScheduleView extends UmbrellaBaseActiviy implements IFcProduct {
    
    public static final String TAG = "BudgetScheduleView";
    
    /**
     * 是否新建或者更新预算方案
     */
    private boolean isCreateSchedule = true;
    
    /**
     * Picker values are indexes into R.array.time_hours_dot, and the code uses each index directly
     * as the hour of day.
     */
    private NumberPicker hourPicker;
    private EditTextWithDelBt budgetEditTxt;
    
    private FestivalPresenter festivalPresenter;
    
    /**
     * 选中时间是否已过，已过则需要提示
     */
    private boolean isNotify = false;
    
    /**
     * 发送更新请求的小时点
     */
    private long sendHour;
    
    /**
     *更新的预算规则Id
     */
    private long updateRuleId = -1;
    
    /**
     *保存默认选中时间,Index
    */
    private int defaultIndex = 0;
    
    /**
     *保存默认预算值
     */
    private double defaultBudget = -1;
    
    /**
     *选中的时间点，用于判断时间是否重复，防止重复选择
     */
    private ArrayList<Integer> hoursSelected;
    
    /**
     * 是否刷新上一个页面，点击左上角“否“按钮时不刷新
     */
    private boolean isRefresh = false;
    
    /** 编辑框要设置digits */
    private NumberKeyListener numberKey = new NumberKeyListener() {
        @Override
        public char[] getAcceptedChars() {
            return new char[] {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', '.'};
        }

        @Override
        public int getInputType() {
            String manufacture = android.os.Build.MANUFACTURER;
            if (manufacture != null && manufacture.equals("samsung"))
                return InputType.TYPE_CLASS_TEXT;
            return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
        }
    };
    
    /**
     * Built on the first sendRequest with the callback for the current mode. The mode is fixed by
     * parseIntent, so a single callback serves the whole life of the activity.
     */
    private BudgetScheduleBasePresenter presenter = null;
    /**
     * 添加预算方案回调
     */
    private NetCallBack<BudgetScheduleResponse> createCallBack = new NetCallBack<BudgetScheduleResponse>() {
        
        @Override
        public void onReceivedData(BudgetScheduleResponse response) {
            // On a create success the task request goes out first. The new rule id is then copied
            // into the bean built by makeBudgetRuleBean, so the finish broadcast carries it.
            sendTask();
            if (response != null) {
                if (budgetRuleBean != null) {
                    budgetRuleBean.ruleId = response.getRuleId();
                }
            }
            judgeNotify();
            isRefresh = true;
            hideWaitingDialog();
            finish();
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            // The screen stays open so the user can retry; only the waiting dialog is hidden and a
            // toast is shown.
            hideWaitingDialog();
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),R.string.create_budget_schedule_error);
        }
        
    };
    /**
     *更新预算方案回调
     */
    private NetCallBack<BudgetScheduleResponse> updateCallBack = new NetCallBack<BudgetScheduleResponse>() {

        @Override
        public void onReceivedData(BudgetScheduleResponse response) {
            // An update success leaves budgetRuleBean untouched. The bean is only built in create
            // mode, so update broadcasts carry null.
            judgeNotify();
            isRefresh = true;
            hideWaitingDialog();
            finish();
        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            hideWaitingDialog();
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), R.string.update_budget_schedule_error);
            
        }
    };
    
    /**
     * 随结束广播发送的预算规则对象
     */
    private BudgetRuleBean budgetRuleBean;
    
    /**
     * Compares today's date at sendHour:00 with the current time. Example: sendHour 9 at 10:30
     * gives 09:00, which is not after now, so isNotify is true; sendHour 11 gives false.
     */
    private void judgeNotify() {
      long nowTime = System.currentTimeMillis();
      Calendar c = Calendar.getInstance();
      c.set(Calendar.HOUR_OF_DAY, (int) sendHour);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MILLISECOND, 0);
      if (c.getTimeInMillis() <= nowTime) {
          isNotify = true;
      } else {
          isNotify = false;
      }
    }

    /**
     * Reuses an existing bean. It sets ruleType 1, reserved1 to the hour and reserved2 to 0, and
     * puts the budget under "dailyBudget" in a new params map that replaces any earlier one.
     */
    private void makeBudgetRuleBean(int hour, double budget) {
        if (budgetRuleBean == null) {
            budgetRuleBean = new BudgetRuleBean();
        }
        budgetRuleBean.ruleType = 1;
        budgetRuleBean.reserved1 = hour;
        budgetRuleBean.reserved2 = 0;
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("dailyBudget", budget);
        budgetRuleBean.params = params;
    }

    /**
     * 取得意图参数
     */
    private void parseIntent(){
        Intent intent = getIntent();
        if(intent!=null){
            // Create mode is the default. updateRuleId is read only in update mode and otherwise
            // stays -1.
            isCreateSchedule = intent.getBooleanExtra("createOrUpdate", true);
            if (!isCreateSchedule) {
                updateRuleId = intent.getLongExtra("updateRuleId", -1);
            } 
            defaultIndex = intent.getIntExtra("defaultIndex", 0);
            // A value of -1 means there is no starting budget, so initView leaves the box empty.
            defaultBudget = intent.getDoubleExtra("defaultBudget", -1);
            hoursSelected = intent.getIntegerArrayListExtra("hourSelected");
        }
    }
    
    /**
     * 根据选中时间、预算值发送请求
     * @param hour
     * @param budget
     */
    private void sendRequest(int hour,double budget){
        LogUtil.D(TAG, "hour:" + hour + ",budget:" + budget);
        sendHour = hour;
        showWaitingDialog();
        if (isCreateSchedule) {
            if (presenter == null) {
                presenter = new BudgetScheduleBasePresenter(createCallBack);
            }
            // In create mode the rule bean is filled right after the request call, from the same
            // hour and budget.
            presenter.addBudgetSchedule(sendHour, budget);
            
            //创建预算方案时需要给预算规则对象赋值
            makeBudgetRuleBean(hour, budget);
        } else {
            if (presenter == null) {
                presenter = new BudgetScheduleBasePresenter(updateCallBack);
            }
            if (updateRuleId >= 0) {
                presenter.uptBudgetSchedule(updateRuleId, sendHour, budget);
            } else {
                return;
            }
        }
    }
    
    /**
     * 添加预算方案成功后发送任务
     */
    private void sendTask(){
        if(festivalPresenter == null){
            festivalPresenter = new FestivalPresenter(new NetCallBack<FestivalResponse>() {
                @Override
                public void onReceivedData(FestivalResponse response) {
                }
                @Override
                public void onReceivedDataFailed(long err) {
                }
            });
        }
        // The task number is passed as given. Its callback ignores both outcomes, so the result
        // has no effect on this screen.
        festivalPresenter.doTask(3);
    }
    
    /**
     * 页面title设置
     */
    private void setTitle(){
        getTitleContext();
        if (isCreateSchedule) {
            setTitleText(getString(R.string.create_budget_schedule_title));
        } else {
            setTitleText(getString(R.string.update_budget_schedule_title));
        }
        setLeftButtonText(R.string.ctl_back);
        setRightButtonText(R.string.ctl_save);
    }
    
    @Override
    public void finish() {
        // Runs on every exit, including the left button, so the listener always receives the
        // broadcast; budgetRuleBean may still be null here.
        hideSoftInput(budgetEditTxt.mEditText);
        Intent intent = new Intent();
        intent.setAction("BudgetScheduleViewFinish");
        intent.putExtra("KeyNotify", isNotify);
        intent.putExtra("refresh", isRefresh);
        intent.putExtra("createOrUpdate", isCreateSchedule);
        intent.putExtra("newBudgetRule", budgetRuleBean);
        DataManager.sendLocalBroadcast(intent);
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }
    
    public void initView() {
        hourPicker = (NumberPicker) findViewById(R.id.picker1);
        String[] hours = getResources().getStringArray(R.array.time_hours_dot);
        hourPicker.setDisplayedValues(hours);
        hourPicker.setMinValue(0);
        // The picker's range is 0 to the array length minus one, so every value maps to one
        // displayed label.
        hourPicker.setMaxValue(hours.length - 1);
        hourPicker.setValue(defaultIndex);
        budgetEditTxt = (EditTextWithDelBt) findViewById(R.id.day_budget_val);
        if (defaultBudget != -1) {
            // String.valueOf keeps a decimal part. Example: a defaultBudget of 150 shows "150.0",
            // with the cursor placed after it.
            budgetEditTxt.setText(String.valueOf(defaultBudget));
            budgetEditTxt.mEditText.setSelection(String.valueOf(defaultBudget)
                    .length());
        }
        budgetEditTxt.mEditText.setKeyListener(numberKey);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.budget_schedule);
        // parseIntent must come before setTitle and initView, because both read the mode and the
        // defaults it sets.
        parseIntent();
        setTitle();
        initView();
    }

    /**
     * 右上角“是”按钮点击事件
     * 1.根据规则判断预算值是否合法
     * 2.判断时间是否合法
     * 3.发送创建或更新预算方案请求
     */
    @Override
    public void onTitleBarRightButtonClick(View view) {
        super.onTitleBarRightButtonClick(view);
        String budgetStr = budgetEditTxt.mEditText.getText().toString();
        
        //预算字符本地校验
        if (TextUtils.isEmpty(budgetStr)) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.plan_budget_empty));
            return;
        }
        try {
            // Example: "20000000" is refused here as too large. Text such as "." throws
            // NumberFormatException and shows the format error instead.
            if (Double.valueOf(budgetStr) > 10000000) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.budget_schedule_value_large_hint));
                return;
            }
        } catch (Exception e) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.format_error));
            return;
        }
        // isBudgetLegal returns -1 for a refused value; the last argument, 0, is passed through as
        // given.
        double budget = ConstantFunctions.isBudgetLegal(DataManager.getInstance().getContext(), budgetStr, 0);
        if (budget == -1) {
            return;
        }
        //时间选择合法校验
        int hour = hourPicker.getValue();
        // In create mode any hour already in hoursSelected is refused. Example: with [8, 12] and
        // 12 picked, the dialog appears and nothing is sent.
        if (isCreateSchedule) {
            //创建预算方案时，如果选中时间已经存在，则直接给出提示
            if (hoursSelected != null && hoursSelected.contains(hour)) {
                UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
                parameter.title = getString(R.string.suggestion);
                parameter.content = getString(R.string.budget_schedule_time_equal_error);
                parameter.setRightButton(getString(R.string.commit),
                        new UmbrellaDialogOnClickListener() {
                            @Override
                            public void onClick(int which, Object object) {
                            }
                        });
                UmbrellaDialogManager.showDialogInApp(parameter);
                return;
            } 
        } else {
          //更新预算方案时，选中时间不变化时，直接更新即可，否则同上，给出提示
            if (hoursSelected != null && defaultIndex != hour) {
                // This is reached only when the hour differs from defaultIndex, so an update that
                // keeps its starting hour skips the duplicate check.
                if (hoursSelected.contains(hour)) {
                    UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
                    parameter.title = getString(R.string.suggestion);
                    parameter.content = getString(R.string.budget_schedule_time_equal_error);
                    parameter.setRightButton(getString(R.string.commit),
                            new UmbrellaDialogOnClickListener() {
                                @Override
                                public void onClick(int which, Object object) {
                                }
                            });
                    UmbrellaDialogManager.showDialogInApp(parameter);
                    return;
                }
            }
        }
        long nowTime = System.currentTimeMillis();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long dateTime = c.getTimeInMillis();
        // Example at 14:55: hour 15 gives 15:00, which is after now but before 15:05, so the
        // warning dialog appears. Hour 14, already past, or hour 16 is sent at once.
        LogUtil.D(TAG,"select Hour:"+hour);
        //选择时间距离当前大于10分钟,则直接创建,否则给出提示
        if (!((nowTime + 10*60*1000) > dateTime && nowTime < dateTime)) {
            sendRequest(hour, budget);
        } else {
            UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
            parameter.title = getString(R.string.suggestion);
            parameter.content = getString(R.string.budget_schedule_time_tenminutes_hint);
            parameter.setLeftButton(getString(R.string.is),
                    new UmbrellaDialogOnClickListener() {
                        @Override
                        public void onClick(int which, Object object) {
                            //用户回退修改时间
                        }
                    });
            // Only this right-hand button sends the request; the left-hand one closes the dialog
            // without sending.
            parameter.setRightButton(getString(R.string.not),
                    new UmbrellaDialogOnClickListener() {
                        @Override
                        public void onClick(int which, Object object) {
                            //用户确认时间
                            sendRequest(hour, budget);
                        }
                    });
            UmbrellaDialogManager.showDialogInApp(parameter);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View view) {
        super.onTitlebarLeftButtonClick(view);
        // Clearing isRefresh tells the broadcast listener that no reload is needed after leaving
        // through the left button.
        isRefresh = false;
        finish();
    }
}
