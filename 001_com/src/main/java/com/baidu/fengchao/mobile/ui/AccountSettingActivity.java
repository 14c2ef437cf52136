/*
 * Settings screen with two panels in one layout, the main settings list and the message-reminder
 * panel, switched by onMainPage. The title-bar back button leaves the reminder panel before it
 * closes the activity. MessageSettingPresenter loads and updates the message sync switch and the
 * reminder hours and reports back through the MessageSettingView callbacks. The switch's change
 * listener and those callbacks share messageSyncEnabled, which holds the last confirmed server
 * value. The reminder hours are edited in MessageUpdateTimeView and come back through
 * onActivityResult.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.Utils;
import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.commonlib.melvilix.ui.AppUpdateController;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.presenter.MessageSettingPresenter;
import com.baidu.melvilix.mobile.ui.DialogAboutActivity;
import com.baidu.melvilix.mobile.ui.DialogHelpActivity;

import app.presenter3.BasePresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;

/**
 * 我的设置
 */
public class AccountSettingActivity extends UmbrellaBaseActiviy implements View.OnClickListener, MessageSettingPresenter.MessageSettingView {
    private static final int REMINDER_TIME_REQUEST_CODE = 0;
    private MessageSettingPresenter presenter;
    private View messageReminderBtn;
    private View clearCacheBtn;
    private View checkUpdateBtn;
    private View helpBtn;
    private View aboutBtn;
    private TextView currentVersion;
    private View allSettingPage;
    private View messageReminderSetting;
    private View reminderTimeScaleBtn;
    private TextView reminderTimeScaleText;
    private SwitchButton messageSyncSwitch;
    /**
     * Last value confirmed by the presenter. The switch is compared against it, so programmatic
     * setChecked calls that match it trigger no request.
     */
    private boolean messageSyncEnabled = true;
    /**
     * True while the main list is shown and false in the reminder panel; refreshTitle and
     * updatePanelVisibility both read it.
     */
    private boolean onMainPage;
    /**
     * Default reminder hours 8 and 22, shown as "8:00-22:00" and passed to MessageUpdateTimeView
     * as its starting values.
     */
    private int startTime = 8;
    private int endTime = 22;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        presenter = new MessageSettingPresenter(this);
        // Loads the current switch state at creation; if that request is still pending when the
        // user opens the reminder panel, onClick shows the loading dialog.
        presenter.requestSwitchStatus("202");
    }

    private void initViews() {
        onMainPage = true;
        setContentView(R.layout.account_setting_layout);

        refreshTitle();

        allSettingPage = findViewById(R.id.all_setting_page);
        messageReminderSetting = findViewById(R.id.message_reminder_setting);
        // The panels must be found before this call; it returns early while either is null.
        updatePanelVisibility();

        messageReminderBtn = findViewById(R.id.message_reminder_setting_btn);
        messageReminderBtn.setOnClickListener(this);
        clearCacheBtn = findViewById(R.id.clear_cache_btn);
        clearCacheBtn.setOnClickListener(this);
        checkUpdateBtn = findViewById(R.id.check_update_btn);
        checkUpdateBtn.setOnClickListener(this);
        currentVersion = (TextView) findViewById(R.id.current_version);
        currentVersion.setText("V" + ConfigEnvironAttributes.getAppVersionName(this));
        helpBtn = findViewById(R.id.help_btn);
        helpBtn.setOnClickListener(this);
        aboutBtn = findViewById(R.id.about_btn);
        aboutBtn.setOnClickListener(this);

        reminderTimeScaleBtn = findViewById(R.id.reminder_time_scale_btn);
        reminderTimeScaleBtn.setOnClickListener(this);
        reminderTimeScaleText = (TextView) findViewById(R.id.reminder_time_scale_text);

        messageSyncSwitch = (SwitchButton) findViewById(R.id.message_status_sync_switch_btn);
        messageSyncSwitch.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // Fires only when the new state differs from the confirmed one. The switch is not
                // reverted here: onSyncSwitchUpdated or onSyncSwitchUpdateFailed settles it once
                // the presenter answers.
                if (checkState != messageSyncEnabled) {
                    presenter.startLoading();
                    if (messageSyncEnabled) {
                        // Turning off sends 0 and turning on sends 1, each with its own code
                        // string.
                        presenter.updateSwitchStatus(0, "209");
                    } else {
                        presenter.updateSwitchStatus(1, "210");
                    }
                }
            }

        });
    }

    private void refreshTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        if (onMainPage) {
            setTitle(R.string.menu_setting);
        } else {
            setTitle(R.string.message_set_title);

        }
    }

    private void updatePanelVisibility() {
        if (allSettingPage == null || messageReminderSetting == null) {
            return;
        }
        if (onMainPage) {
            allSettingPage.setVisibility(View.VISIBLE);
            messageReminderSetting.setVisibility(View.GONE);
        } else {
            allSettingPage.setVisibility(View.GONE);
            messageReminderSetting.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        int id = v.getId();
        if (id == R.id.message_reminder_setting_btn) {
            StatWrapper.onEvent(this, getString(R.string.account_setting_prefix) + getString(R.string.account_message_reminder));
            // Switches to the reminder panel without starting a new activity; the back button
            // reverses this.
            onMainPage = false;
            updatePanelVisibility();
            refreshTitle();
            if (presenter != null && presenter.isLoading()) {
                showLoading();
            }
        } else if (id == R.id.clear_cache_btn) {
            StatWrapper.onEvent(this, getString(R.string.account_setting_prefix) + getString(R.string.account_data_clear));
            UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
            parameter.title = getString(R.string.cache_title_dialog);
            parameter.content = getString(R.string.cache_content);
            parameter.setLeftButton(getString(R.string.no), null);
            parameter.setRightButton(getString(R.string.yes), new UmbrellaDialogOnClickListener() {
                @Override
                public void onClick(int buttonAction, Object dialogPage) {
                    // Runs only on the "yes" button: the shared response cache and the presenter's
                    // cache are both cleared before the success toast.
                    com.baidu.commonlib.melvilix.dao.ResponseCacheManager.getInstance().clearCache();
                    new BasePresenter(AccountSettingActivity.this).clearCache();
                    Utils.showToast(R.string.clear_cache_success);
                }
            });
            UmbrellaDialogManager.showDialog(parameter);
        } else if (id == R.id.check_update_btn) {
            StatWrapper.onEvent(this, getString(R.string.account_setting_prefix) + getString(R.string.account_check_update));
            //直接去检查更新
            AppUpdateController.checkByClick();
        } else if (id == R.id.help_btn) {
            StatWrapper.onEvent(this, getString(R.string.account_setting_prefix) + getString(R.string.account_check_help));
            Intent i = new Intent();
            i.setClass(AccountSettingActivity.this, DialogHelpActivity.class);
            startActivity(i);
        } else if (id == R.id.about_btn) {
            StatWrapper.onEvent(this, getString(R.string.account_setting_prefix) + getString(R.string.account_check_about));
            Intent intent = new Intent();
            intent.setClass(AccountSettingActivity.this, DialogAboutActivity.class);
            startActivity(intent);
        } else if (id == R.id.reminder_time_scale_btn) {
            Intent intent = new Intent();
            // The current hours go out as extras so the picker opens on them; the result arrives
            // with REMINDER_TIME_REQUEST_CODE.
            intent.putExtra("startTime", startTime);
            intent.putExtra("endTime", endTime);
            intent.setClass(this, MessageUpdateTimeView.class);
            startActivityForResult(intent, REMINDER_TIME_REQUEST_CODE);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // On the reminder panel, back returns to the main list instead of closing the activity.
        if (onMainPage) {
            finish();
        } else {
            onMainPage = true;
            refreshTitle();
            updatePanelVisibility();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REMINDER_TIME_REQUEST_CODE:
                    // Both extras default to -1 when missing, and the label is rewritten only when
                    // both hours came back.
                    startTime = data.getIntExtra("startTime", -1);
                    endTime = data.getIntExtra("endTime", -1);
                    if (startTime != -1 && endTime != -1) {
                        reminderTimeScaleText.setText(startTime + ":00-" + endTime + ":00");
                    }
                    break;
            }
        }
    }

    @Override
    public void showLoading() {
        mProgressDialog = loadingProgress(this);
    }

    @Override
    public void hideLoading() {
        // Does nothing once the activity is finishing; any exception thrown by dismiss is printed,
        // not propagated.
        if (AccountSettingActivity.this == null || isFinishing()) {
            return;
        }
        try {
            if (null != mProgressDialog && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setSyncSwitchStatus(int statu) {
        // Any value other than 1 counts as off; the field is set before setChecked, so the change
        // listener sees no difference and sends nothing.
        if (statu == 1) {
            messageSyncEnabled = true;
        } else {
            messageSyncEnabled = false;
        }
        messageSyncSwitch.setChecked(messageSyncEnabled);
    }

    @Override
    public void onSyncSwitchUpdated() {
        // Called on success, and flips the confirmed state, for example from true to false when
        // the user turned the switch off.
        if (messageSyncEnabled) {
            setSyncSwitchStatus(0);
        } else {
            setSyncSwitchStatus(1);
        }
    }

    @Override
    public void setReminderTime(int startTime, int endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
        reminderTimeScaleText.setText(startTime + ":00-" + endTime + ":00");
    }

    @Override
    public void onSyncSwitchUpdateFailed() {
        // Puts the switch back on the last confirmed value after a failed update.
        messageSyncSwitch.setChecked(messageSyncEnabled);
    }
}
