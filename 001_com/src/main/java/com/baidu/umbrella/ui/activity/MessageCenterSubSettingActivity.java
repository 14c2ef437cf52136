/*
 * Shows the subscription settings for one product's message categories and sends the user's
 * changes to a presenter. The screen takes one of two forms, picked from the MessageByProduct
 * passed in the intent: four fixed switches with a percent-range row, or a generic list backed by
 * an adapter. onCreate calls init, which builds the views and presenter, then asks the presenter
 * for current settings; the presenter answers through updateMsgSetting, getMsgSettingFailed and
 * the two modify callbacks. The *StatusIsOn fields hold the last state confirmed by the presenter,
 * and the switches are set back to them whenever an update fails.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.bean.MessageByProduct;
import com.baidu.melvilix.bean.SubSetting;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.umbrella.ui.activity.NumberPickerActivity;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.umbrella.adapter.MessageCenterSubSettingAdapter;
import com.baidu.umbrella.bean.PercentBean;
import com.baidu.umbrella.presenter.MessageCenterSubSettingPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view. The switch rows report taps, and the title bar and range row
 * report clicks.
 */
public class MessageCenterSubSettingActivity extends UmbrellaBaseActiviy implements View.OnClickListener,
        IFcProduct, MessageCenterSubSettingPresenter.IMessageCenterSubSettingView {
    private static String TAG = "MessageCenterSubSettingActivity";
    /**
     * A SubStatus whose status equals this value marks its category as paused in the generic list.
     */
    private static final int NOT_SUBSCRIBED = 0;
    private LinearLayout settingListLayout;
    private MessageByProduct msgByProduct;
    private MessageCenterSubSettingAdapter adapter;
    private ListView settingListView;
    private LinearLayout fcSettingLayout;
    private SwitchButton fcConsumeMsgBtn;
    private RelativeLayout fcConsumeAbruptLayout;
    private RelativeLayout fcConsumeAbruptRangeLayout;
    private RelativeLayout fcShieldLayout;
    private TextView fcConsumeAbruptRange;
    private View fcConsumeAbruptSplitLine;
    private View fcConsumeAbruptRangeSplitLine;
    private View fcShieldSplitLine;
    /**
     * Confirmed on/off states for categories 15, 10, 2 and 17. They start true to match the
     * switches checked in initView. They change only when a server status arrives or an update
     * succeeds, never on the tap itself.
     */
    private boolean consumeMsgStatusIsOn = true;
    private boolean consumeAbruptMsgStatusIsOn = true;
    private boolean consumeOptiMsgStatusIsOn = true;
    private boolean shieldMsgStatusIsOn = true;
    private boolean isFCSubSettings;
    private SwitchButton fcConsumeAbruptMsgBtn;
    /**
     * Current threshold shown as "≥N%". It falls back to 50 when a received ratio is out of range
     * or the row is switched back on.
     */
    private int abrutChangeValue = 50;
    private static final String PERCENT = "%";
    private static final String GREATER_MORE = "≥";
    // 设置百分比消耗波动的请求码
    private static final int REQUEST_ABRUT_PERCENT_CODE = 1;
    /**
     * Set just before a percent-only update of category 10, so that the success callback changes
     * only the percent text and leaves the switch state alone. Cleared on success or failure.
     */
    private boolean isModifiedAbruptRangeValue;
    private MessageCenterSubSettingPresenter presenter;
    private SwitchButton fcOptiMsgBtn;
    private SwitchButton fcShieldMsgBtn;
    /**
     * Set on ACTION_UP by each switch's touch listener. Changes caused by setChecked in code leave
     * them false, so those changes send no request.
     */
    private boolean isfcConsumeMsgBtnTouched;
    private boolean isfcConsumeAbruptMsgBtnTouched;
    private boolean isfcConsumeOptiMsgBtnTouched;
    private boolean isfcShieldMsgBtnTouched;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.message_center_sub_setting_layout);
        setTitle();

        init();
        // Without the intent extra, init creates no presenter, and nothing is requested.
        if (presenter != null && msgByProduct != null) {
            int[] intCategories;
            if (isFCSubSettings) {
                // Switch mode always asks for the four categories that have switches, whatever
                // categories the product bean lists.
                intCategories = new int[]{15, 10, 2, 17};
            } else {
                intCategories = msgByProduct.getIntCategories();
            }
            presenter.getMessageCenterSettings(intCategories);
        }
    }

    /**
     * Reads the product bean from the extras. Only if it is present does it inflate the view
     * references, create the presenter and choose the layout mode. Other methods therefore assume
     * these fields are non-null only after a successful init.
     */
    private void init() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle.getSerializable("key_message_center_msg_by_product") != null) {
                msgByProduct = (MessageByProduct) bundle.getSerializable("key_message_center_msg_by_product");
                initView();
                presenter = new MessageCenterSubSettingPresenter(this, msgByProduct);
                // The presenter must exist before the adapter, because the adapter receives it to
                // send list-row changes.
                if (ProductMessageManager.isFCSubSettings(msgByProduct.getIntCategories())) {
                    isFCSubSettings = true;
                    fcSettingLayout.setVisibility(View.VISIBLE);
                    settingListLayout.setVisibility(View.GONE);
                    settingListView.setVisibility(View.GONE);
                } else {
                    isFCSubSettings = false;
                    fcSettingLayout.setVisibility(View.GONE);
                    settingListLayout.setVisibility(View.VISIBLE);
                    settingListView.setVisibility(View.VISIBLE);
                    adapter = new MessageCenterSubSettingAdapter(this, msgByProduct.getSubSettings(), settingListView, presenter);
                    settingListView.setAdapter(adapter);
                }
            }
        }
    }

    /**
     * Binds every view of both modes, although only one mode is shown. It puts in defaults and
     * wires the four switches the same way: touch marks the tap, change sends the update.
     */
    private void initView() {
        settingListLayout = (LinearLayout) findViewById(R.id.message_center_sub_setting_list_layout);
        settingListView = (ListView) findViewById(R.id.message_center_sub_setting_list);
        fcSettingLayout = (LinearLayout) findViewById(R.id.message_center_fc_setting_layout);
        fcConsumeMsgBtn = (SwitchButton) findViewById(R.id.message_center_fc_consume_setting_switch_button);
        fcConsumeAbruptMsgBtn = (SwitchButton) findViewById(R.id.message_center_fc_consume_abrupt_switch_button);

        fcConsumeAbruptLayout = (RelativeLayout) findViewById(R.id.fc_consume_abrupt_layout);
        fcConsumeAbruptRangeLayout = (RelativeLayout) findViewById(R.id.fc_consume_abrupt_range_layout);
        fcShieldLayout = (RelativeLayout) findViewById(R.id.fc_shield_layout);

        fcConsumeAbruptRange = (TextView) findViewById(R.id.fc_consume_abrupt_range);
        fcOptiMsgBtn = (SwitchButton) findViewById(R.id.message_center_fc_opti_switch_button);
        fcShieldMsgBtn = (SwitchButton) findViewById(R.id.message_center_fc_shield_switch_button);

        fcConsumeAbruptSplitLine = findViewById(R.id.fc_consume_abrupt_split_line);
        fcConsumeAbruptRangeSplitLine = findViewById(R.id.fc_consume_abrupt_range_split_line);
        fcShieldSplitLine = findViewById(R.id.fc_shield_split_line);

        // 默认全部选中
        fcConsumeMsgBtn.setChecked(true);
        // All switches start on. The real states arrive later through updateFCMsgStatus.
        fcConsumeAbruptMsgBtn.setChecked(true);
        fcOptiMsgBtn.setChecked(true);
        fcShieldMsgBtn.setChecked(true);

        // 显示默认的百分比改变值
        fcConsumeAbruptRange.setText(GREATER_MORE + abrutChangeValue + PERCENT);

        // Returns false so the switch still handles the touch and toggles itself. The listener
        // only records that the next change came from the user.
        fcConsumeMsgBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isfcConsumeMsgBtnTouched = true;
                }
                return false;
            }
        });
        fcConsumeMsgBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkStatus) {
                if (isfcConsumeMsgBtnTouched) {
                    // The request asks for the opposite of the confirmed state. For example,
                    // confirmed on gives isOpen 0. The flag is cleared only when the visual state
                    // really differs from the confirmed one.
                    if (checkStatus != consumeMsgStatusIsOn) {
                        isfcConsumeMsgBtnTouched = false;
                        // Same pattern as the consume switch, for category 10.
                        int isOpen = consumeMsgStatusIsOn ? 0 : 1;
                        presenter.updateMsgSubStatus(15, isOpen, "203", 0, -1);
                    }
                }
            }
        });

        // 设置fcConsumeAbruptMsgBtn状态切换监听器
        fcConsumeAbruptMsgBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isfcConsumeAbruptMsgBtnTouched = true;
                }
                return false;
            }
        });
        fcConsumeAbruptMsgBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkStatus) {
                if (isfcConsumeAbruptMsgBtnTouched) {
                    if (checkStatus != consumeAbruptMsgStatusIsOn) {
                        isfcConsumeAbruptMsgBtnTouched = false;
                        int isOpen = consumeAbruptMsgStatusIsOn ? 0 : 1;
                        presenter.updateMsgSubStatus(10, isOpen, "203", 0, -1);
                    }
                }
            }
        });
        // 设置fcOptiMsgBtn状态切换监听器
        fcOptiMsgBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isfcConsumeOptiMsgBtnTouched = true;
                }
                return false;
            }
        });
        fcOptiMsgBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkStatus) {
                if (isfcConsumeOptiMsgBtnTouched) {
                    if (checkStatus != consumeOptiMsgStatusIsOn) {
                        isfcConsumeOptiMsgBtnTouched = false;
                        int isOpen = consumeOptiMsgStatusIsOn ? 0 : 1;
                        presenter.updateMsgSubStatus(2, isOpen, "203", 0, -1);
                    }
                }
            }
        });
        // 设置fcShieldMsgBtn状态切换监听器
        fcShieldMsgBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    isfcShieldMsgBtnTouched = true;
                }
                return false;
            }
        });
        fcShieldMsgBtn.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkStatus) {
                if (isfcShieldMsgBtnTouched) {
                    if (checkStatus != shieldMsgStatusIsOn) {
                        isfcShieldMsgBtnTouched = false;
                        int isOpen = shieldMsgStatusIsOn ? 0 : 1;
                        presenter.updateMsgSubStatus(17, isOpen, "203", 0, -1);
                    }
                }
            }
        });
        // 设置百分比改变选择布局的监听事件
        fcConsumeAbruptRangeLayout.setOnClickListener(this);
        // A stored value of exactly "false" hides the shield row and its divider. A missing value
        // or any other value leaves the row visible.
        String shieldSwitch = SharePreferencesUtil.getString(DataManager.getInstance().getContext(),
                SharePreferencesUtil.KeyEnum.SHIELD_SWITCH,
                null);
        LogUtil.D(TAG, "shieldSwitch = " + shieldSwitch);
        if (shieldSwitch != null && shieldSwitch.equals("false")) {
            fcShieldLayout.setVisibility(View.GONE);
            fcShieldSplitLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTitleAttach() {

    }

    private void setTitle() {
        setTitleText(R.string.message_set_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * Closes the screen after the base class handles the click.
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    /**
     * 更新设置列表中的子状态信息
     *
     * @param list 返回子状态数据集合
     */
    private void updateMsgSettingList(List<SubStatus> list) {
        // Changes nothing when the product has no sub-settings or the response is empty.
        if (msgByProduct != null && msgByProduct.getSubSettings() != null && !msgByProduct.getSubSettings().isEmpty() &&
                list != null && !list.isEmpty()) {
            List<SubSetting> subSettings = msgByProduct.getSubSettings();
            for (int i = 0; i < subSettings.size(); i++) {
                SubSetting subSetting = subSettings.get(i);
                if (subSetting != null) {
                    int category = subSetting.getCategory();
                    // A category with no matching status counts as active. Only an entry with
                    // status 0 pauses it. Example: settings for 3 and 5 with statuses
                    // [{3,0},{5,1}] pause 3 and keep 5 active.
                    boolean isSubActive = true;
                    for (int j = 0; j < list.size(); j++) {
                        SubStatus subStatus = list.get(j);
                        if (subStatus != null && category == subStatus.getCategory() && subStatus.getStatus() == NOT_SUBSCRIBED) {
                            isSubActive = false;
                            break;
                        }
                    }
                    // The pause flag and the pending flag are kept equal for every row before the
                    // list is redrawn.
                    subSetting.setPause(!isSubActive);
                    subSetting.setPendingState(!isSubActive);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新Fc子状态信息
     *
     * @param list 返回子状态数据集合
     */
    private void updateFCMsgSetting(List<SubStatus> list) {
        // Applies each non-null status in list order. Because category 15 can hide the range row,
        // a 15 that comes after an open 10 overrides 10's visibility.
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                SubStatus subStatus = list.get(i);
                if (subStatus != null) {
                    updateFCMsgStatus(subStatus);
                }
            }
        }
    }

    /**
     * 更新fc子状态
     *
     * @param subStatus 子状态信息
     */
    private void updateFCMsgStatus(SubStatus subStatus) {
        if (subStatus != null) {
            int status = subStatus.getStatus();
            // Only status 1 counts as on. Any other value turns the switch off.
            boolean isOpen = status == 1;
            switch (subStatus.getCategory()) {
                // 账户优化
                case 2:
                    consumeOptiMsgStatusIsOn = isOpen;
                    fcOptiMsgBtn.setChecked(consumeOptiMsgStatusIsOn);
                    break;
                // 消费异动
                case 10:
                    consumeAbruptMsgStatusIsOn = isOpen;
                    fcConsumeAbruptMsgBtn.setChecked(consumeAbruptMsgStatusIsOn);
                    // The range row is shown, and its percent loaded from the status, only while
                    // the abrupt-change category is on.
                    if (status == 1) {
                        fcConsumeAbruptRangeLayout.setVisibility(View.VISIBLE);
                        fcConsumeAbruptRangeSplitLine.setVisibility(View.VISIBLE);
                        setRatio(subStatus);
                    } else {
                        fcConsumeAbruptRangeLayout.setVisibility(View.GONE);
                        fcConsumeAbruptRangeSplitLine.setVisibility(View.GONE);
                    }
                    break;
                // 消费
                case 15:
                    // Only status 0 hides the abrupt rows. Other non-1 values show the abrupt
                    // switch row but leave the range row as category 10 set it.
                    if (status == 0) {
                        fcConsumeAbruptLayout.setVisibility(View.GONE);
                        fcConsumeAbruptSplitLine.setVisibility(View.GONE);
                        fcConsumeAbruptRangeLayout.setVisibility(View.GONE);
                        fcConsumeAbruptRangeSplitLine.setVisibility(View.GONE);
                    } else {
                        fcConsumeAbruptLayout.setVisibility(View.VISIBLE);
                        fcConsumeAbruptSplitLine.setVisibility(View.VISIBLE);
                    }
                    consumeMsgStatusIsOn = isOpen;
                    fcConsumeMsgBtn.setChecked(consumeMsgStatusIsOn);
                    break;
                // 屏蔽消息
                case 17:
                    shieldMsgStatusIsOn = isOpen;
                    fcShieldMsgBtn.setChecked(shieldMsgStatusIsOn);
                    break;
            }
        }
    }

    /**
     * 获取百分比改变值
     *
     * @param subStatus 百分比信息
     */
    private void setRatio(SubStatus subStatus) {
        // Truncates the ratio to an int and substitutes 50 when the ratio is not in (0, 100]. For
        // example, 30.7 shows "≥30%", while 0 or 150 shows "≥50%".
        if (subStatus != null) {
            double ratio = subStatus.getRatio();
            LogUtil.D(TAG, "ratio:" + ratio);
            abrutChangeValue = (int) ratio;
            if (ratio <= 0 || ratio > 100) {
                abrutChangeValue = 50;
            }
            fcConsumeAbruptRange.setText(GREATER_MORE + abrutChangeValue + PERCENT);
        }
    }

    /**
     * 手动设置改变子设置状态
     *
     * @param subStatus 子状态
     */
    public void setToggleButton(SubStatus subStatus) {
        // Called after a successful update to flip the confirmed state of the category in the
        // response. The switch is not set again for categories 2 and 17, since the user's tap
        // already moved it.
        if (subStatus != null) {
            switch (subStatus.getCategory()) {
                // 账户优化
                case 2:
                    consumeOptiMsgStatusIsOn = !consumeOptiMsgStatusIsOn;
                    break;
                // 消费异动
                case 10:
                    // 修改百分比后的返回，只更新百分比
                    if (isModifiedAbruptRangeValue) {
                        // This success came from the percent picker, so the percent is taken from
                        // the response and the switch state is left unchanged.
                        isModifiedAbruptRangeValue = false;
                        setRatio(subStatus);
                    } else {
                        // Visibility comes from the state before the flip. If it was on, the range
                        // row hides. If it was off, the row shows again at the default 50%.
                        int visibility = consumeAbruptMsgStatusIsOn ? View.GONE : View.VISIBLE;
                        fcConsumeAbruptRangeLayout.setVisibility(visibility);
                        fcConsumeAbruptRangeSplitLine.setVisibility(visibility);
                        consumeAbruptMsgStatusIsOn = !consumeAbruptMsgStatusIsOn;
                        if (visibility == View.VISIBLE) {
                            abrutChangeValue = 50;
                            fcConsumeAbruptRange.setText(GREATER_MORE + abrutChangeValue + PERCENT);
                        }
                    }
                    break;
                // 消费
                case 15:
                    // Turning consumption off hides both abrupt rows. Turning it back on shows
                    // them, forces abrupt-change to on and resets the threshold to 50%. These
                    // values are set locally, with no request for category 10.
                    int visibility = consumeMsgStatusIsOn ? View.GONE : View.VISIBLE;
                    fcConsumeAbruptLayout.setVisibility(visibility);
                    fcConsumeAbruptSplitLine.setVisibility(visibility);
                    fcConsumeAbruptRangeLayout.setVisibility(visibility);
                    fcConsumeAbruptRangeSplitLine.setVisibility(visibility);

                    consumeMsgStatusIsOn = !consumeMsgStatusIsOn;
                    if (visibility == View.VISIBLE) {
                        consumeAbruptMsgStatusIsOn = true;
                        fcConsumeAbruptMsgBtn.setChecked(consumeAbruptMsgStatusIsOn);
                        abrutChangeValue = 50;
                        fcConsumeAbruptRange.setText(GREATER_MORE + abrutChangeValue + PERCENT);
                    }
                    break;
                // 屏蔽消息
                case 17:
                    shieldMsgStatusIsOn = !shieldMsgStatusIsOn;
                    break;
            }
        }
    }

    /**
     * 启动选择百分比界面
     */
    private void launchAbrutChangeActivity() {
        // Every entry of the percent_types array becomes one picker row.
        String[] types = getResources().getStringArray(R.array.percent_types);
        List<WheelData> result = new ArrayList<>();
        for (int i = 0; i < types.length; i++) {
            PercentBean percent = new PercentBean();
            percent.setPercent(types[i]);
            result.add(percent);
        }
        NumberPickerActivity.Data data = new NumberPickerActivity.Data();
        data.listData = result;
        Intent intent = new Intent(this, NumberPickerActivity.class);
        // The preselected index is the id PercentBean gives for the current threshold string.
        PercentBean percent = new PercentBean();
        percent.setPercent(String.valueOf(abrutChangeValue));
        int currentIndex = percent.getId();
        intent.putExtra("display_data1", data);
        intent.putExtra("current_index1", currentIndex);
        // The result comes back through onActivityResult with REQUEST_ABRUT_PERCENT_CODE.
        startActivityForResult(intent, REQUEST_ABRUT_PERCENT_CODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers and other request codes are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_ABRUT_PERCENT_CODE:
                    // The picker returns its choice under "return_selected1". A null value, a
                    // value of another type, or an id below 0 is dropped.
                    Serializable serValue = data.getSerializableExtra("return_selected1");
                    if (serValue != null && serValue instanceof PercentBean) {
                        PercentBean percentBean = (PercentBean) serValue;
                        if (percentBean.getId() >= 0) {
                            try {
                                // A percent of -1 sends nothing. An exception from reading the
                                // percent is printed and the pending flag stays unset.
                                int percentValue = percentBean.getPersent();
                                if (percentValue != -1) {
                                    LogUtil.D(TAG, "percent:" + percentValue);
                                    // The flag must be set before the request, so the success
                                    // callback treats the change as a percent update instead of a
                                    // toggle.
                                    isModifiedAbruptRangeValue = true;
                                    presenter.updateMsgSubStatus(10, 1,
                                            "2041", percentValue, -1);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the range row is registered to this listener, and it opens the percent picker.
        if (v.getId() == R.id.fc_consume_abrupt_range_layout) {
            launchAbrutChangeActivity();
        }
    }

    @Override
    public void updateMsgSetting(List<SubStatus> subStatuses) {
        // Sends the fetched statuses to the handler for the mode init picked.
        if (isFCSubSettings) {
            updateFCMsgSetting(subStatuses);
        } else {
            updateMsgSettingList(subStatuses);
        }
    }

    @Override
    public void getMsgSettingFailed() {
        // A failed fetch shows only a toast. The switches keep their default or previous states.
        ConstantFunctions.setToastMessage(this, getString(R.string.message_center_get_setting_error));
    }

    @Override
    public void modifyMessageMainSettingSuccess(SubStatus subStatus) {
        // In switch mode, success commits the change to the confirmed state. In list mode, the
        // list is only redrawn.
        if (isFCSubSettings) {
            if (subStatus != null) {
                setToggleButton(subStatus);
            }
            LogUtil.I(TAG, "onReceivedDataSuccess");
        } else {
            // List mode relies on the adapter's own data, so a redraw is all that is needed.
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ConstantFunctions.setToastMessage(this, getString(R.string.update_setting_success));
    }

    @Override
    public void modifyMessageMainSettingFailed() {
        // Clears a pending percent update and sets every switch back to its confirmed state,
        // undoing the tap that caused the failed request.
        if (isFCSubSettings) {
            isModifiedAbruptRangeValue = false;
            fcConsumeMsgBtn.setChecked(consumeMsgStatusIsOn);
            fcConsumeAbruptMsgBtn.setChecked(consumeAbruptMsgStatusIsOn);
            fcOptiMsgBtn.setChecked(consumeOptiMsgStatusIsOn);
            fcShieldMsgBtn.setChecked(shieldMsgStatusIsOn);
            LogUtil.I(TAG, "onReceivedDataFailed");
        } else {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
        ConstantFunctions.setToastMessage(this, getString(R.string.update_setting_error));
    }

}
