/*
 * Lets the signed-in user turn the gesture lock on or off, change the gesture, and open the
 * security center. Flipping the switch or tapping the modify row never acts directly: the switch
 * is set back at once and a password dialog opens, and its Validator compares the typed password
 * with the saved one. On success, enabling or modifying launches GestureLockSettingActivity for a
 * result, while disabling turns the lock off in GestureSecurityManager. The touch listener and the
 * change listener share switchTouched, so only user-driven changes reach the dialog.
 * refreshGestureState, run on every resume, brings the switch and the modify row back in line with
 * the manager's stored state.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.ui.dialog.Validator;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.umbrella.track.ViewTracker;
import com.baidu.umbrella.track.ViewType;
import com.baidu.umbrella.gesturelock.GestureLockSettingActivity;

public class AccountSecurityActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    private View securityCenterView;
    private ScrollView scrollView;
    /**
     * Its checked state is always reset from GestureSecurityManager in refreshGestureState, so it
     * shows the lock state, not the user's last gesture on it.
     */
    SwitchButton gestureSwitchButton;
    private View modifyGestureLayout;
    private boolean touching;
    /**
     * Set when a finger lifts off the switch and cleared by the change listener, so only a change
     * that follows a real touch opens the password dialog.
     */
    private boolean switchTouched;
    private Validator passwordValidator = null;

    public static final int GESTURE_REQUEST_CODE = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.account_security_layout);
        initTitleBar();
        securityCenterView = findViewById(R.id.account_security_center);
        securityCenterView.setOnClickListener(this);
        scrollView = (ScrollView) findViewById(R.id.account_security_scroll);
        gestureSwitchButton = (SwitchButton) findViewById(R.id.gesture_switch_button);
        modifyGestureLayout = findViewById(R.id.modify_lock_gesture_layout);
        modifyGestureLayout.setOnClickListener(this);
        // Shared by the toggle and the modify row; the dialog is handed the type 1, 2 or 3 along
        // with this validator.
        passwordValidator = new Validator() {
            @Override
            public boolean validate(String password, int validateType) {
                String savedPwd = Utils.getPassword(DataManager.getInstance().getContext());
                // A null saved password fails every attempt. The toast tells an empty entry apart
                // from a wrong one, and returning false leaves the lock state untouched.
                if (savedPwd == null || !savedPwd.equals(password)) {
                    if (!StringUtils.isEmpty(password)) {
                        ConstantFunctions.setToastMessage(AccountSecurityActivity.this, getResources().getString(R.string.gesture_lock_setting_password_error));
                    } else {
                        ConstantFunctions.setToastMessage(AccountSecurityActivity.this, getResources().getString(R.string.gesture_lock_setting_password_empty));
                    }
                    return false;
                }
                // 1: enable gesture, 2: disable gesture, 3: modify gesture
                if (validateType == 1 || validateType == 3) {
                    // Types 1 and 3 both go through the gesture setup screen; the switch only
                    // turns on once that screen returns RESULT_OK in onActivityResult.
                    Intent i = new Intent(AccountSecurityActivity.this, GestureLockSettingActivity.class);
                    startActivityForResult(i, GESTURE_REQUEST_CODE);

                    if (validateType == 1) {
                        MelvilixAPIRequest request = new MelvilixAPIRequest(AccountSecurityActivity.this);
                        request.umbrellaRequestForTracker("GestureLockOpen", new EmptyForTrackerRequest(), null);
                    }
                }
                if (validateType == 2) {
                    String uid = Utils.getUserName(DataManager.getInstance().getContext());
                    // Disabling needs no second screen: the lock is switched off for this user at
                    // once, and the refresh turns the switch off and hides the modify row.
                    GestureSecurityManager.getInstance().enableLock(uid, false);
                    refreshGestureState();
                }
                return true;
            }
        };
        gestureSwitchButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops the enclosing ScrollView from taking over a horizontal drag on the switch
                // while the finger is down; the lock is released on ACTION_UP.
                scrollView.requestDisallowInterceptTouchEvent(true);
                touching = true;
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    scrollView.requestDisallowInterceptTouchEvent(false);
                    touching = false;
                    switchTouched = true;
                }
                // Returning false lets the SwitchButton still get the event and do its own
                // toggling.
                return false;
            }
        });
        gestureSwitchButton.setOnChangedListener(new SwitchButton.OnChangedListener() {
            @Override
            public void onChanged(boolean checkState) {
                // Clearing the flag first means any change not preceded by a touch, such as the
                // setChecked calls elsewhere in this class, is ignored here.
                if (switchTouched) {
                    switchTouched = false;
                    if (checkState) {
                        StatWrapper.onEvent(AccountSecurityActivity.this, getString(R.string.account_security_prefix) + getString(R.string.account_open_gesture));
                        StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.gesture_lock_open_click_id), getString(R.string.mobile_statistics_click_label_default), 1);
                    } else {
                        StatWrapper.onEvent(AccountSecurityActivity.this, getString(R.string.account_security_prefix) + getString(R.string.account_close_gesture));
                        StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.gesture_lock_close_click_id), getString(R.string.mobile_statistics_click_label_default), 1);
                    }
                    ViewTracker.getInstance().track(ViewType.BUTTON, "lock_gesture_switch_button", false);
                    // Undoes the user's flip, so the switch keeps showing the real state until the
                    // password is confirmed; checkState then picks type 1 (enable) or 2 (disable).
                    gestureSwitchButton.setChecked(!checkState);
                    showPasswordDialog(passwordValidator, checkState ? 1 : 2);
                }
            }
        });
    }

    private void initTitleBar() {
        getTitleContext();
        setTitle(R.string.account_security);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v != null) {
            int id = v.getId();
            if (id == R.id.account_security_center) {
                Intent i = new Intent();
                i.setClassName(DataManager.getInstance().getContext(), "com.baidu.securitycenter.ui.SecurityCenterActivity");
                // The security center is started by class name through PluginManager, not with
                // startActivity on this activity.
                PluginManager.getInstance().startActivity(i);
                StatWrapper.onEvent(AccountSecurityActivity.this, getString(R.string.account_security_prefix) + getString(R.string.account_check_security_center));
            } else if (id == R.id.modify_lock_gesture_layout) {
                showPasswordDialog(passwordValidator, 3);
                StatWrapper.onEvent(AccountSecurityActivity.this, getString(R.string.gesture_lock_modify_click_id), getString(R.string.mobile_statistics_click_label_default), 1);
            }
        }
    }

    private void showPasswordDialog(Validator validator, int type) {
        Resources resource = getResources();
        UmbrellaDialogManager.showPasswordConfirmDialog(AccountSecurityActivity.this,
                type == 1 ? resource.getString(R.string.gesture_lock_enable_title) : resource.getString(R.string.gesture_lock_disable_title),
                resource.getString(R.string.gesture_lock_enable_content, Utils.getUserName(DataManager.getInstance().getContext())),
                resource.getString(R.string.gesture_lock_enable_hint),
                validator, type);
    }

    private void refreshGestureState() {
        String uid = Utils.getUserName(AccountSecurityActivity.this);
        // The row for changing the gesture is shown only while a lock is enabled for the current
        // user name.
        boolean isGestureEnable = GestureSecurityManager.getInstance().isEnable(uid);
        gestureSwitchButton.setChecked(isGestureEnable);
        if (isGestureEnable) {
            modifyGestureLayout.setVisibility(View.VISIBLE);
        } else {
            modifyGestureLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onActivityResult, because Android delivers results just before onResume, so
        // the manager's state has the last word over the switch.
        refreshGestureState();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == GESTURE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // Any other result, such as a cancelled setup, leaves the switch as it was.
                gestureSwitchButton.setChecked(true);
            }
        }
    }
}
