/*
 * Lock screen that checks a drawn gesture for the account passed in the starting intent. initView
 * binds the views and registers UnlockListener on the GestureLockView, which hands each finished
 * gesture to GestureSecurityManager.unLock. A result of 0 broadcasts unlockGesture, sets RESULT_OK
 * and closes the screen. Any other result shows the pattern in error colours, then either the
 * remaining tries or, from MAX_RETRY_COUNT on, a dialog whose single button runs the same reset as
 * the forget link.
 */
package com.baidu.umbrella.gesturelock;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.gesturelock.GestureSecurityManager;
import com.baidu.commonlib.umbrella.gesturelock.LockGesture;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

import app.presenter.GestureResetListener;

public class UnlockGestureActivity extends UmbrellaBaseActiviy implements View.OnClickListener {
    /**
     * Nonzero unLock results are compared with this limit; at or above it, the dialog replaces the
     * tries-left text.
     */
    public static final int MAX_RETRY_COUNT = 5;
    public GestureSecurityManager securityManager;
    public GestureLockView gestureLockView;
    public GestureResetListener forgetHandler;
    public TextView accountView;
    public TextView passWrongTips;
    public TextView forgetPassView;
    public TextView changeAccountView;
    /**
     * Read from the account intent extra, then shown on screen, checked against each gesture and
     * passed to the reset handler.
     */
    public String account;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unlock_gesture);

        hideActionBar();

        Intent intent = getIntent();

        // Without an intent, initView never runs, so the views stay unbound and no gesture
        // listener is set.
        if (intent == null) {
            return;
        }

        account = intent.getStringExtra("account");

        initView();
    }

    public void initView() {
        accountView = (TextView) findViewById(R.id.account_view);
        accountView.setText(account);

        passWrongTips = (TextView) findViewById(R.id.pass_wrong_tips);

        forgetPassView = (TextView) findViewById(R.id.forget_gesture_pass);
        forgetPassView.setOnClickListener(this);

        changeAccountView = (TextView) findViewById(R.id.change_other_account);
        changeAccountView.setOnClickListener(this);

        gestureLockView = (GestureLockView)findViewById(R.id.gesture_lock_view);
        gestureLockView.setOnGestureListener(new UnlockListener());

        securityManager = GestureSecurityManager.getInstance();
        forgetHandler = new GestureResetListener(this);
    }

    /**
     * Writes ucid_key only when the stored account_key matches this screen's account, then logs
     * out through DataManager. account must be non-null because equals is called on it.
     */
    public void logout() {
        String comparedAccount = Utils.getSharedPreferencesValue(
                DataManager.getInstance().getContext(),
                "account_key"
        );

        if (account.equals(comparedAccount)) {
            Utils.saveSharedPreferencesValue(
                    DataManager.getInstance().getContext(),
                    "ucid_key",
                    "0"
            );
        }

        DataManager.getInstance().logout();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Both links log a click event with count 1 after acting: the forget link hands the
        // account to GestureResetListener, and the other link only logs out.
        if (id == R.id.forget_gesture_pass) {
            forgetHandler.resetGestureLock(account);

            StatWrapper.onEvent(
                    this,
                    getString(R.string.gesture_lock_forget_click_id),
                    getString(R.string.mobile_statistics_click_label_default),
                    1
            );
        } else if (id == R.id.change_other_account) {
            DataManager.getInstance().logout();

            StatWrapper.onEvent(
                    this,
                    getString(R.string.gesture_lock_change_account_click_id),
                    getString(R.string.mobile_statistics_click_label_default),
                    1
            );
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and handed to DataManager.finishAllActivity instead of finishing only
        // this screen; other keys return false.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            DataManager.getInstance().finishAllActivity();

            return true;
        }

        return false;
    }

    public final void showDialog() {
        UmbrellaDialogParameter param = new UmbrellaDialogParameter();

        param.title = getString(R.string.suggestion);
        param.content = getString(R.string.pass_wrong_suggestion);
        // cancelable is false, and the single button starts the same reset as the forget link.
        param.cancelable = false;

        param.setLeftButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
            @Override
            public void onClick(int which, Object data) {
                forgetHandler.resetGestureLock(account);
            }
        });

        UmbrellaDialogManager.showDialogInActivity(this, param);
    }

    public class UnlockListener implements GestureLockView.OnGestureListener {
        @Override
        public void onGesture(LockGesture gesture) {
            // The code treats 0 as a match and any other value as the number of wrong tries so
            // far.
            int unLock = securityManager.unLock(account, gesture);

            if (unLock == 0) {
                Intent successIntent = new Intent("unlockGesture");
                sendBroadcast(successIntent);

                setResult(RESULT_OK, null);
                passWrongTips.setVisibility(View.INVISIBLE);

                finish();
            } else {
                // Mode 1 is STATE_ERROR; this repaint lasts until the view's own reset, one second
                // after release.
                gestureLockView.setSelected(gesture.getDataSequence(), 1);

                if (unLock < MAX_RETRY_COUNT) {
                    passWrongTips.setVisibility(View.VISIBLE);

                    // For example, unLock 3 leaves 5 - 3 = 2 chances, which are formatted into the
                    // pass_wrong_tips string.
                    int leftChance = MAX_RETRY_COUNT - unLock;
                    String toastText = String.format(
                            getString(R.string.pass_wrong_tips),
                            String.valueOf(leftChance)
                    );

                    passWrongTips.setText(toastText);
                } else {
                    passWrongTips.setVisibility(View.INVISIBLE);

                    showDialog();
                }
            }
        }
    }
}
