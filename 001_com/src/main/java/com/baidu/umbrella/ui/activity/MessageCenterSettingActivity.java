/*
 * Screen for editing message-push preferences: ten per-category subscription toggles, a
 * do-not-disturb window with start and end hours, and a resident-notification switch. On creation
 * it builds the hour picker data, then asks MessageSettingPresenter2 for category subscriptions
 * and MessageTimePresenter for the do-not-disturb state. Their callbacks fill the toggles and only
 * then attach change listeners, so loading values into the UI sends no updates back. Each later
 * toggle change sends one modify request and records the new state in messageStatusArray, which is
 * also passed to the push manager. A failed request flips the toggle back, and the
 * isRequestFailureFinished flag stops that flip from being sent again; hour changes go through a
 * picker activity launched for a result.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import com.baidu.commonlib.melvilix.bean.DND;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SubStatus;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.push.MelviLixPushAuthManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.MessageCenterTimePickerActivity;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.NotificationUtils;
import com.baidu.commonlib.util.Rom;
import com.baidu.mainuilib.R;
import com.baidu.melvilix.common.Constants;
import com.baidu.umbrella.bean.MessageTimeBean;

import app.callback.TimeSettingView;

import app.presenter.MessageSettingPresenter2;

import java.util.ArrayList;
import java.util.List;

import app.presenter3.MessageTimePresenter;

import notify.resident.ResidentNotifyUtils;

/**
 * Acts as its own click listener, checked-change listener and callback for both presenters, so one
 * handler of each kind serves every view and both request paths.
 */
public class MessageCenterSettingActivity extends UmbrellaBaseActiviy
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener,
        TimeSettingView, MessageSettingPresenter2.MessageSettingView {

    /**
     * Base address of the help page opened from the phone notification settings entry; a tag set
     * per detected ROM may be appended as a query string.
     */
    private static final String SETTING_NOTIFY_GUIDE_URL
            = "https://notice.example/newapp/noticeGuide.html";
    public NavigationBarView navigationBarView;
    /**
     * Request codes for the picker activity; onActivityResult uses them to tell whether the start
     * hour or the end hour was chosen.
     */
    private static final int REQUEST_MESSAGE_TIME_START_CODE = 1;
    private static final int REQUEST_MESSAGE_TIME_END_CODE = 2;
    private ToggleButton messageNotDisturbSwitch;
    private ToggleButton messageAccountSwitch;
    private ToggleButton messageRefundSwitch;
    private ToggleButton messageZeroSwitch;
    private ToggleButton messageNotEnoughSwitch;
    private ToggleButton messageAccountRemindSwitch;
    private ToggleButton messageClueSwitch;
    private ToggleButton messageBudgetRemindSwitch;
    private ToggleButton messageAnnouncementSwitch;
    private ToggleButton notifySwitch;
    private ToggleButton optAdvicePlanBudgetSwitch;
    private ToggleButton optAdviceKeywordBidSwitch;

    private TextView startTimeText;
    private TextView endTimeText;
    private MessageSettingPresenter2 presenter;
    private LinearLayout messageStartLayout;
    private LinearLayout messageEndLayout;

    private MessageTimePresenter mMessageUpdateTimePresenter = null;
    private List<String> messageHourList = new ArrayList<>();
    private List<String> messageMinList = new ArrayList<>();
    private List<WheelData> messageHourWheelData = new ArrayList<>();
    private List<WheelData> messageMinWheelData = new ArrayList<>();
    /**
     * Category toggles in the same order as MessageSettingPresenter2.settingGroups. A toggle's
     * index here is the group index sent to the presenter and the key in messageStatusArray, so a
     * new switch needs an entry at the matching position in both.
     */
    private List<ToggleButton> messageToggleButton = new ArrayList<>();
    /**
     * Status value that marks a category as unsubscribed in the server's status list.
     */
    private static int HAS_NOT_SUBSCRIBED = 0;
    private TextView messageNotifySettingText;
    private View messageNotifySetting;
    /**
     * Index into messageToggleButton of the switch changed last, or -1 when the changed switch is
     * not in that list; modifyMessageSettingFailed reads it to pick the switch to flip back.
     */
    private int position = -1;
    private static int HAS_SUBSCRIBED = 1;

    /**
     * Hours sent when the do-not-disturb switch is turned on (23 and 7) or off (24 and 0). Each
     * pair is passed as updateDndTime(endTime, startTime), so turning the switch off sends 0 then
     * 24, the same pair onSuccess reads back as the closed state.
     */
    private static final int MESSAGE_DEFAULT_START_TIME = 23;
    private static final int MESSAGE_DEFAULT_END_TIME = 7;
    private static final int MESSAGE_CLOSE_START_TIME = 24;
    private static final int MESSAGE_CLOSE_END_TIME = 0;
    /**
     * Tells the update-success branch which label to rewrite after a picker change: true for the
     * start label, false for the end label.
     */
    private boolean isUpdateStartTime = false;
    /**
     * Set true by the do-not-disturb switch and false by picker results; onSuccess and
     * setFailedMsgUI use it to decide whether the whole time section or a single label changes.
     */
    private boolean isSwitchMessageDisturb = false;//false表示选择时间
    private int startTime = MESSAGE_DEFAULT_START_TIME;
    private int endTime = MESSAGE_DEFAULT_END_TIME;
    /**
     * When false, the next onCheckedChanged call is swallowed and the flag is set back to true. It
     * is cleared just before a switch is flipped back in code, so the revert sends no request.
     */
    private boolean isRequestFailureFinished = true;
    /**
     * Subscribed state per settings group, null until the category list loads; entry i belongs to
     * messageToggleButton index i.
     */
    private SparseBooleanArray messageStatusArray;
    /**
     * Number of pending loads counted for the waiting dialog.
     */
    private int netCount = 0;

    /**
     * Counts one more pending load and shows the waiting dialog.
     */
    private void showDialog() {
        netCount++;
        showWaitingDialog();
    }

    /**
     * Hides the waiting dialog only when the count reaches zero, so the dialog stays up while any
     * counted load is still pending.
     */
    private void hideDialog() {
        netCount--;
        if (netCount == 0) {
            hideWaitingDialog();
        }
    }

    /**
     * Views must exist before initTimePickerData and initPresenter run, because the presenter
     * callbacks write into them. Change listeners are attached later, once data has arrived.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏 && 设置状态栏颜色为透明
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.message_center_setting_layout);
        hideActionBar();
        initView();
        initTimePickerData();
        initPresenter();
    }

    /**
     * Binds every switch and layout and builds messageToggleButton. Change listeners are not
     * attached here, so loading values later does not trigger requests.
     */
    private void initView() {
        messageNotDisturbSwitch = (ToggleButton) findViewById(R.id.message_not_disturb_switch_button);
        messageStartLayout = (LinearLayout) findViewById(R.id.message_start_time);
        messageEndLayout = (LinearLayout) findViewById(R.id.message_end_time);
        startTimeText = (TextView) findViewById(R.id.tx_start_time);
        endTimeText = (TextView) findViewById(R.id.tx_end_time);

        messageAccountSwitch = (ToggleButton) findViewById(R.id.message_account_info_switch_button);
        messageRefundSwitch = (ToggleButton) findViewById(R.id.message_refund_switch_button);
        messageZeroSwitch = (ToggleButton) findViewById(R.id.message_zero_balance_switch_button);
        messageNotEnoughSwitch = (ToggleButton) findViewById(R.id.message_balance_not_enough_switch_button);
        messageAccountRemindSwitch = (ToggleButton) findViewById(R.id.message_account_balance_remind_switch_button);
        messageClueSwitch = (ToggleButton) findViewById(R.id.message_clue_switch_button);
        messageBudgetRemindSwitch = (ToggleButton) findViewById(R.id.message_campaign_budget_remind_switch_button);
        messageAnnouncementSwitch = (ToggleButton) findViewById(R.id.message_announcement_switch_button);
        notifySwitch = (ToggleButton) findViewById(R.id.notify_switch_button);
        messageNotifySetting = findViewById(R.id.message_notify_setting);
        messageNotifySettingText = (TextView) findViewById(R.id.message_notify_setting_text);
        // The resident switch is set from the stored preference before its listener exists, so
        // this setChecked sends nothing.
        notifySwitch.setChecked(ResidentNotifyUtils.isResidentNotifyAllowed());
        setNotifySettingRom();
        optAdvicePlanBudgetSwitch = (ToggleButton) findViewById(R.id.opt_advice_plan_budget);
        optAdviceKeywordBidSwitch = (ToggleButton) findViewById(R.id.opt_advice_keyword_bid);

        // This add order is the index contract with settingGroups and messageStatusArray described
        // at the field.
        messageToggleButton.add(messageAccountSwitch);
        messageToggleButton.add(messageRefundSwitch);
        messageToggleButton.add(messageZeroSwitch);
        messageToggleButton.add(messageNotEnoughSwitch);
        messageToggleButton.add(messageAccountRemindSwitch);
        messageToggleButton.add(messageClueSwitch);
        messageToggleButton.add(messageBudgetRemindSwitch);
        messageToggleButton.add(messageAnnouncementSwitch);
        messageToggleButton.add(optAdvicePlanBudgetSwitch);
        messageToggleButton.add(optAdviceKeywordBidSwitch);

        messageStartLayout.setOnClickListener(this);
        messageEndLayout.setOnClickListener(this);

        navigationBarView = (NavigationBarView) findViewById(R.id.navigation_bar);
        if (navigationBarView != null) {
            // The activity's onClick recognises the back button by comparing the clicked view id
            // with the back image id.
            navigationBarView.setBackClickListener(MessageCenterSettingActivity.this);
            navigationBarView.setTitle("消息设置");
        }
    }

    /**
     * Labels the notification-settings entry according to the detected ROM and stores a tag that
     * becomes the help page's query string. The fallback branch sets no tag, so the page then
     * opens without a query.
     */
    private void setNotifySettingRom() {
        if (Rom.isEmui()) {
            messageNotifySettingText.setText("华为手机通知设置");
            messageNotifySettingText.setTag("huawei");
        } else if (Rom.isMiui()) {
            messageNotifySettingText.setText("小米手机通知设置");
            messageNotifySettingText.setTag("xiaomi");
        } else if (Rom.isOppo()) {
            messageNotifySettingText.setText("OPPO手机通知设置");
            messageNotifySettingText.setTag("oppo");
        } else if (Rom.isVivo()) {
            messageNotifySettingText.setText("VIVO手机通知设置");
            messageNotifySettingText.setTag("vivo");
        } else {
            messageNotifySettingText.setText("手机通知设置");
        }
        messageNotifySettingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!(v instanceof TextView)) {
                    return;
                }
                String title = ((TextView) v).getText().toString();
                String key = "";
                // For a tag T the address becomes the base followed by ?T. With no tag, key stays
                // empty and the base address is used alone.
                if (v.getTag() != null && v.getTag() instanceof String) {
                    key = "?" + v.getTag();
                }
                // The web page title is the label's current text.
                Navigator.toWebActivity(MessageCenterSettingActivity.this, title, SETTING_NOTIFY_GUIDE_URL + key, false);
            }
        });
    }

    /**
     * Called once category data has loaded or has failed to load. Attaching listeners here rather
     * than in initView keeps updateUI's setChecked calls from sending modify requests. The
     * do-not-disturb switch gets its listener in the DND status callbacks instead.
     */
    private void initListener() {
        messageAccountSwitch.setOnCheckedChangeListener(this);
        messageRefundSwitch.setOnCheckedChangeListener(this);
        messageZeroSwitch.setOnCheckedChangeListener(this);
        messageNotEnoughSwitch.setOnCheckedChangeListener(this);
        messageAccountRemindSwitch.setOnCheckedChangeListener(this);
        messageClueSwitch.setOnCheckedChangeListener(this);
        messageBudgetRemindSwitch.setOnCheckedChangeListener(this);
        messageAnnouncementSwitch.setOnCheckedChangeListener(this);

        /**
         * 计划预算优化建议消息开关
         */
        optAdvicePlanBudgetSwitch.setOnCheckedChangeListener(this);
        /**
         * 关键词优化建议消息开关
         */
        optAdviceKeywordBidSwitch.setOnCheckedChangeListener(this);

        notifySwitch.setOnCheckedChangeListener(this);//这里很特殊，通知栏需要在用户手动点击进行权限开启，并且在判断进行赋值
        messageNotifySetting.setOnClickListener(this);
    }

    /**
     * Shows the waiting dialog once, then starts both loads. Category results arrive in
     * updateMessageSetting or getMessageSettingFailed; do-not-disturb results arrive in onSuccess,
     * onError or onIOException.
     */
    private void initPresenter() {
        presenter = new MessageSettingPresenter2(this);
        mMessageUpdateTimePresenter = new MessageTimePresenter(this);
        showDialog();
        presenter.loadMessageSettings();
        // The "getDNDStatus" string is passed to the presenter as given.
        mMessageUpdateTimePresenter.queryDndStatus("getDNDStatus");
    }

    /**
     * Builds 24 hour entries with ids 0 to 23 and names zero-padded to two digits; for example, id
     * 7 gets "07:00" and id 15 gets "15:00". The names use the same format as setTimeText, so a
     * label's text can be looked up in messageHourList.
     */
    private void initTimePickerData() {
        for (int i = 0; i < 24; i++) {
            MessageTimeBean messageTimeBean = new MessageTimeBean();
            if (i <= 9) {
                messageTimeBean.setName("0" + i + ":00");
                messageTimeBean.setId(i);
            } else {
                messageTimeBean.setName(i + ":00");
                messageTimeBean.setId(i);
            }
            messageHourList.add(messageTimeBean.getName());
            messageHourWheelData.add(messageTimeBean);
        }
        // Minute data is a single entry named "00" with id 0.
        MessageTimeBean messageTimeBean = new MessageTimeBean();
        messageTimeBean.setName("00");
        messageTimeBean.setId(0);
        messageMinList.add(messageTimeBean.getName());
        messageMinWheelData.add(messageTimeBean);
    }

    /**
     * 获取消息免打扰开始与结束时间的时间索引id
     */
    private int[] getAlreadyTimeIndex(TextView view) {
        // Maps the label text back to a picker row by searching messageHourList: "07:00" yields 7,
        // and text not in the list yields -1. Returns null for an empty label, and the second slot
        // is always -1.
        String oldTime = view.getText().toString();
        if (TextUtils.isEmpty(oldTime)) {
            return null;
        }
        int[] indexs = new int[2];
        indexs[0] = messageHourList.indexOf(oldTime);
        indexs[1] = -1;
        return indexs;
    }

    /**
     * Packs the hour entries as the picker's list under the "display_data1" key.
     */
    private Intent constructTimePickerIntent() {
        MessageCenterTimePickerActivity.Data data = new MessageCenterTimePickerActivity.Data();
        data.listData = messageHourWheelData;
        Intent intent = new Intent(MessageCenterSettingActivity.this,
                MessageCenterTimePickerActivity.class);
        intent.putExtra("display_data1", data);
        return intent;
    }

    /**
     * 开始时间
     */
    private void setMessageStartTime() {
        // The current hour is preselected only when the start label holds text; with an empty
        // label the picker starts at its own default.
        Intent intent = constructTimePickerIntent();
        int[] index = getAlreadyTimeIndex(startTimeText);
        if (index != null && index.length == 2) {
            intent.putExtra("current_index1", index[0]);
        }
        intent.putExtra("picker_title", "开启时间");
        startActivityForResult(intent, REQUEST_MESSAGE_TIME_START_CODE);
    }

    /**
     * 结束时间
     */
    private void setMessageEndTime() {
        Intent intent = constructTimePickerIntent();
        int[] index = getAlreadyTimeIndex(endTimeText);
        if (index != null && index.length == 2) {
            intent.putExtra("current_index1", index[0]);
        }
        intent.putExtra("picker_title", "结束时间");
        startActivityForResult(intent, REQUEST_MESSAGE_TIME_END_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Clearing isSwitchMessageDisturb makes the next successful update refresh only the edited
        // label instead of showing or hiding the whole section.
        super.onActivityResult(requestCode, resultCode, data);
        isSwitchMessageDisturb = false;
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_MESSAGE_TIME_START_CODE:
                    MessageTimeBean messageTimeStart = (MessageTimeBean) data.getSerializableExtra(
                            "return_selected1");
                    startTime = messageTimeStart.getId();
                    // Choosing the same hour as the other end is refused with a toast and no
                    // request is sent; for example, end 7 with a new start of 7 sends nothing.
                    if (endTime == messageTimeStart.getId()) {
                        Toast.makeText(MessageCenterSettingActivity.this, "结束时间应晚于起始时间，请修改", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    startTime = messageTimeStart.getId();
                    // Arguments go end first, then start, as in every other updateDndTime call
                    // here; the label is rewritten only later, in onSuccess.
                    mMessageUpdateTimePresenter.updateDndTime(endTime, startTime, "213");
                    // Tells the ACTION_SET_DND_STATUS success branch to rewrite the start label.
                    isUpdateStartTime = true;
                    break;
                case REQUEST_MESSAGE_TIME_END_CODE:
                    MessageTimeBean endMessage = (MessageTimeBean) data.getSerializableExtra(
                            "return_selected1");
                    if (startTime == endMessage.getId()) {
                        Toast.makeText(MessageCenterSettingActivity.this, "结束时间应晚于起始时间，请修改", Toast.LENGTH_SHORT).show();
                        break;
                    }
                    endTime = endMessage.getId();
                    mMessageUpdateTimePresenter.updateDndTime(endTime, startTime, "213");
                    // Tells the success branch to rewrite the end label.
                    isUpdateStartTime = false;
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onClick(View view) {
        // The start and end rows open the picker, the back image finishes the screen, and the
        // notification-settings row only records a statistics event here.
        int viewId = view.getId();
        if (R.id.message_start_time == viewId) {
            setMessageStartTime();
            StatWrapper.onEvent(this, "消息设置-消息免打扰");
        } else if (R.id.message_end_time == viewId) {
            setMessageEndTime();
            StatWrapper.onEvent(this, "消息设置-消息免打扰");
        } else if (navigationBarView != null && navigationBarView.getBackImgViewId() == viewId) {
            finish();
        } else if (R.id.message_notify_setting == viewId) {
            StatWrapper.onEvent(this, "消息设置-点击手机通知设置");
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Swallows exactly one change event after a revert made in code and re-arms the flag, so
        // the flipped-back switch sends no new request.
        if (!isRequestFailureFinished) {
            isRequestFailureFinished = true;
            return;
        }
        int id = compoundButton.getId();
        // indexOf on the view gives the switch's group index. The do-not-disturb and resident
        // switches are not in the list and give -1, which their branches do not use.
        position = messageToggleButton.indexOf(findViewById(id));

        // The do-not-disturb switch sends fixed hours, not the label values: on sends 23 and 7,
        // off sends 24 and 0. The time section is shown or hidden only after the server replies.
        if (R.id.message_not_disturb_switch_button == id) {
            isSwitchMessageDisturb = true;
            if (isChecked) {
                //开启消息免打扰
                startTime = MESSAGE_DEFAULT_START_TIME;
                endTime = MESSAGE_DEFAULT_END_TIME;
            } else {
                //关闭消息免打扰
                startTime = MESSAGE_CLOSE_START_TIME;
                endTime = MESSAGE_CLOSE_END_TIME;
            }
            setToggleStatue();
            StatWrapper.onEvent(this, "消息设置-消息免打扰");
        } else if (R.id.message_account_info_switch_button == id) {
            //账户信息
            presenter.modifyMessageSettings(
                    Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position)),
                    isChecked ? 1 : 0, null, position);
            // Each category branch sends the group's category ids with status 1 for on or 0 for
            // off. It then copies the new state into messageStatusArray without waiting for the
            // reply, and that array stays null until the first successful load.
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            StatWrapper.onEvent(this, "消息设置-账户信息");
        } else if (R.id.message_refund_switch_button == id) {
            //退款与返款
            presenter.modifyMessageSettings(
                    Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position)),
                    isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            StatWrapper.onEvent(this, "消息设置-退款与返款");
        } else if (R.id.message_zero_balance_switch_button == id) {
            //账户余额为0
            presenter.modifyMessageSettings(
                    Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position)),
                    isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            StatWrapper.onEvent(this, "消息设置-账户余额为0");
        } else if (R.id.message_balance_not_enough_switch_button == id) {
            //账户余额不足
            presenter.modifyMessageSettings(
                    Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position)),
                    isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            StatWrapper.onEvent(this, "消息设置-账户余额不足");
        } else if (R.id.message_account_balance_remind_switch_button == id) {
            //账户预算提醒
            presenter.modifyMessageSettings(
                    Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position)),
                    isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            StatWrapper.onEvent(this, "消息设置-账户预算提醒");
        } else if (R.id.message_clue_switch_button == id) {
            //线索
            presenter.modifyMessageSettings(
                    Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position)),
                    isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            StatWrapper.onEvent(this, "消息设置-线索消息");
        } else if (R.id.message_campaign_budget_remind_switch_button == id) {
            //计划预算提醒
            presenter.modifyMessageSettings(
                    Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position)),
                    isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            StatWrapper.onEvent(this, "消息设置-计划预算提醒");
        } else if (R.id.message_announcement_switch_button == id) {
            //公告消息
            presenter.modifyMessageSettings(
                    Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position)),
                    isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            StatWrapper.onEvent(this, "消息设置-公告消息");
        } else if (R.id.notify_switch_button == id) {
            // 1. cancel 原来就关闭状态
            // 2. open
            // 3. close
            if (!NotificationUtils.isNotificationEnabled(this) && isChecked) {
                // Turning the resident switch on while system notifications are disabled asks the
                // user to enable them and undoes the switch instead of starting anything.
                showOpenNotifyDialog();
                // The reset runs after this callback returns. The resulting unchecked event comes
                // back into this method with isChecked false, which stores the off state and stops
                // the service.
                notifySwitch.post(new Runnable() {
                    @Override
                    public void run() {
                        notifySwitch.setChecked(false);
                    }
                });
                return;
            }
            // The preference is stored before the service is started or stopped.
            ResidentNotifyUtils.setSwitchStatus(isChecked);
            if (isChecked) {
                ResidentNotifyUtils.startService();
                // After the service starts, the battery-optimization prompt appears only if the
                // app is not already exempt.
                showIgnoredDialog();
                StatWrapper.onEvent(this, "消息设置-点击通知栏常驻开启");
            } else {
                ResidentNotifyUtils.stopDaemonService();
                StatWrapper.onEvent(this, "消息设置-点击通知栏常驻关闭");
            }
        } else if (R.id.opt_advice_plan_budget == id) {
            /**
             * 计划预算优化建议消息开关
             */
            presenter.modifyMessageSettings(Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position))
                    , isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            Utils.statEvent2(this, isChecked ? "消息中心_消息设置_开启优化建议-预算类"
                    : "消息中心_消息设置_暂停优化建议-预算类");
        } else if (R.id.opt_advice_keyword_bid == id) {
            /**
             * 关键词优化建议消息开关
             */
            presenter.modifyMessageSettings(Utils.transferIntegerArrayToIntArray(MessageSettingPresenter2.settingGroups.get(position))
                    , isChecked ? 1 : 0, null, position);
            if (messageStatusArray != null) {
                messageStatusArray.put(position, isChecked);
            }
            Utils.statEvent2(this, isChecked ? "消息中心_消息设置_开启优化建议-出价类"
                    : "消息中心_消息设置_暂停优化建议-出价类");
        }
        // Runs after every branch that does not return early, including the do-not-disturb and
        // resident switches. It passes the current array, which is null until category data has
        // loaded.
        MelviLixPushAuthManager.getInstance(getApplicationContext()).updatePushStateWithMsgStatusArray(messageStatusArray);
    }

    /**
     * 按当前起止时间更新消息免打扰
     */
    private void setToggleStatue() {
        // Sends the current hours, end first, and re-arms the revert guard.
        mMessageUpdateTimePresenter.updateDndTime(endTime, startTime, "213");
        isRequestFailureFinished = true;
    }

    @Override
    public void modifyMessageSettingFailed() {
        // Clears the guard before flipping the switch, so the onCheckedChanged call caused by
        // setChecked is swallowed instead of sending the opposite request. The switch flipped is
        // the one at the shared position field, which is the switch changed last.
        isRequestFailureFinished = false;
        if (position >= 0 && position <= messageToggleButton.size()) {
            ToggleButton t = messageToggleButton.get(position);
            t.setChecked(!t.isChecked());
            ConstantFunctions.setToastMessage(this, getString(R.string.message_update_setting_error));
        }
    }

    @Override
    public void modifyMessageSettingSuccess() {
        //nothing to do
    }

    @Override
    public void getMessageSettingFailed() {
        // The category toggles keep their layout defaults but still get listeners, so the user can
        // change them after a failed load.
        hideDialog();
        ConstantFunctions.setToastMessage(this, getString(R.string.message_center_get_setting_error));
        initListener();
    }

    @Override
    public void resetState() {

    }

    @Override
    public void loadingProgress() {

    }

    @Override
    public void updateMessageSetting(List<SubStatus> statusList) {
        // Toggles are filled before the dialog counter is decremented.
        updateMessageMainSettingList(statusList);
        hideDialog();
    }

    // 91: 获取免打扰状态；92: 更新免打扰时间
    @Override
    public void onSuccess(int callBackKey, Object object) {
        switch (callBackKey) {
            case Constants.ACTION_GET_DND_STATUS:
                hideDialog();
                DND dnd = (DND) object;
                //开始为0且结束为24时，认为是关闭免打扰
                if (dnd.getStart() == 0 && dnd.getEnd() == 24) {
                    // Local start 24 and end 0 are the same closed pair the switch sends when
                    // turned off.
                    startTime = MESSAGE_CLOSE_START_TIME;
                    endTime = MESSAGE_CLOSE_END_TIME;
                    messageNotDisturbSwitch.setChecked(false);
                    messageStartLayout.setVisibility(View.GONE);
                    messageEndLayout.setVisibility(View.GONE);
                } else {
                    // The server's end becomes the local start and its start the local end,
                    // matching the end-first order used with updateDndTime. For example, a reply
                    // with start 7 and end 23 gives startTime 23, endTime 7 and the labels "23:00"
                    // and "07:00".
                    startTime = dnd.getEnd();
                    endTime = dnd.getStart();
                    messageNotDisturbSwitch.setChecked(true);
                    setTimeText(startTimeText, startTime);
                    setTimeText(endTimeText, endTime);
                    messageStartLayout.setVisibility(View.VISIBLE);
                    messageEndLayout.setVisibility(View.VISIBLE);
                }
                // The listener is attached only after the setChecked calls above, so showing the
                // loaded state sends no update. The error callbacks attach it too, so the switch
                // still works when the load fails.
                messageNotDisturbSwitch.setOnCheckedChangeListener(this);
                break;
            case Constants.ACTION_SET_DND_STATUS:
                // A switch change shows or hides both rows with fresh labels, while a picker
                // change rewrites only the label chosen by isUpdateStartTime.
                if (isSwitchMessageDisturb) {
                    if (messageNotDisturbSwitch.isChecked()) {
                        setTimeText(startTimeText, startTime);
                        setTimeText(endTimeText, endTime);
                        messageStartLayout.setVisibility(View.VISIBLE);
                        messageEndLayout.setVisibility(View.VISIBLE);
                    } else {
                        messageStartLayout.setVisibility(View.GONE);
                        messageEndLayout.setVisibility(View.GONE);
                    }
                } else {
                    //isUpdateStartTime为true表示修改起始时间
                    if (isUpdateStartTime) {
                        setTimeText(startTimeText, startTime);
                    } else {
                        setTimeText(endTimeText, endTime);
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int callBackKey, ResHeader resHeader) {
        // An update failure shows a toast, and setFailedMsgUI flips the switch back only when the
        // change came from the switch. A failed status load ends the wait and enables the
        // do-not-disturb switch.
        switch (callBackKey) {
            case Constants.ACTION_SET_DND_STATUS:
                Toast.makeText(MessageCenterSettingActivity.this, R.string.message_update_time_error, Toast.LENGTH_SHORT).show();
                setFailedMsgUI();
                break;
            case Constants.ACTION_GET_DND_STATUS:
                hideDialog();
                messageNotDisturbSwitch.setOnCheckedChangeListener(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void setTimeSuccess() {

    }

    @Override
    public void onIOException(int callBackKey, long taskId) {
        // Handled the same way as onError.
        switch (callBackKey) {
            case Constants.ACTION_SET_DND_STATUS:
                Toast.makeText(MessageCenterSettingActivity.this, R.string.message_update_time_error, Toast.LENGTH_SHORT).show();
                setFailedMsgUI();
                break;
            case Constants.ACTION_GET_DND_STATUS:
                messageNotDisturbSwitch.setOnCheckedChangeListener(this);
                hideDialog();
                break;
            default:
                break;
        }
    }

    /**
     * A group counts as subscribed unless any of its category ids appears in statusList with
     * status 0; categories missing from the list count as subscribed. For example, group {3, 4}
     * with entries (3, 1) and (4, 0) becomes false. Toggles and listeners are set only when the
     * list is non-empty.
     */
    private void updateMessageMainSettingList(List<SubStatus> statusList) {
        if (statusList == null || statusList.isEmpty()) {//无消息状态的直接返回
            return;
        }
        /**
         * 此处的逻辑是拿本地配置的消息数组来比对
         */
        int maxIndex = MessageSettingPresenter2.settingGroups.size();
        messageStatusArray = new SparseBooleanArray(maxIndex);
        for (int i = 0; i < maxIndex; i++) {
            messageStatusArray.put(i, true);
            Integer[] settingGroupItem = MessageSettingPresenter2.settingGroups.get(i);
            boolean isSubscribed = true;
            if (settingGroupItem != null) {
                // The outer loop stops at the first unsubscribed category of a group, because the
                // inner break sets isSubscribed to false.
                for (int item = 0; item < settingGroupItem.length && isSubscribed; item++) {
                    int categoryId = settingGroupItem[item];
                    for (int index = 0; index < statusList.size(); index++) {
                        SubStatus subStatus = statusList.get(index);
                        if (subStatus != null && subStatus.getCategory() == categoryId && subStatus.getStatus() == HAS_NOT_SUBSCRIBED) {
                            isSubscribed = false;
                            messageStatusArray.put(i, false);
                            break;
                        }
                    }
                }
            }
        }
        updateUI();
        initListener();
    }

    private void updateUI() {
        // The sizes must match so that group i maps to toggle i. If they differ, the toggles keep
        // their defaults and the push manager is not updated here.
        if (messageStatusArray != null && messageStatusArray.size() == messageToggleButton.size()) {
            for (int index = 0; index < messageToggleButton.size(); index++) {
                messageToggleButton.get(index).setChecked(messageStatusArray.get(index));
            }
            //接口请求成功后更新一次推送的开启或关闭
            MelviLixPushAuthManager.getInstance(this.getApplicationContext()).updatePushStateWithMsgStatusArray(messageStatusArray);
        }
    }

    /**
     * Uses the same format as initTimePickerData, so 7 gives "07:00" and 23 gives "23:00" and the
     * label can be found again in messageHourList.
     */
    private void setTimeText(TextView textView, int time) {
        if (time <= 9) {
            textView.setText("0" + time + ":00");
        } else {
            textView.setText(time + ":00");
        }
    }

    /**
     * 接口请求失败后，恢复消息免打扰的状态
     */
    private void setFailedMsgUI() {
        // Only a switch-driven change is reverted, which restores the state the switch had before
        // the user's tap.
        if (isSwitchMessageDisturb) {
            // Cleared so that this revert is swallowed by onCheckedChanged.
            isRequestFailureFinished = false;
            messageNotDisturbSwitch.setChecked(!messageNotDisturbSwitch.isChecked());
        }
    }


    /**
     * The second listener calls NotificationUtils.toNotifySetting so the user can grant
     * notification permission; the other listener argument is null.
     */
    private void showOpenNotifyDialog() {
        showAutoDismissDialog("提示", "请开启通知权限", "取消", "去设置", null
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificationUtils.toNotifySetting(MessageCenterSettingActivity.this);
                    }
                });
        StatWrapper.onEvent(this, "消息设置-通知栏常驻提示去开启通知权限");
    }

    /**
     * Skips the prompt when hasIgnoredCompat returns true; otherwise the dialog's listener starts
     * the battery-optimization exemption request.
     */
    private void showIgnoredDialog() {
        if (NotificationUtils.hasIgnoredCompat(this)) {
            return;
        }
        showAutoDismissDialog("提示", "请在应用设置里面，设置省电模式为不限制", "取消", "去设置", null
                , new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NotificationUtils.requestIgnoreBatteryOptimization(MessageCenterSettingActivity.this);
                    }
                });
        StatWrapper.onEvent(this, "消息设置-通知栏常驻提示加入省电白名单");
    }
}
