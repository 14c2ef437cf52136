/*
 * Collects an 11-digit phone number, asks VerificationPresenter to send a verification code for
 * it, and opens VerificationSecondView when the presenter calls goToNext. The send button is
 * enabled only while the field holds non-blank text and no countdown is running. The second screen
 * can return a remaining "time" value, which starts a once-per-second countdown on the button
 * through mHandler. Both the title bar back button and the hardware back key open LoginView and
 * close this screen. The class also implements the presenter's callbacks for the progress dialog,
 * state reset and login navigation.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.iview.IVerificationView;
import com.baidu.melvilix.presenter.VerificationPresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

public class VerificationFirstView extends UmbrellaBaseActiviy implements View.OnClickListener,
        IVerificationView {
    /**
     * Identifies the result coming back from VerificationSecondView in onActivityResult.
     */
    private static final int REQUEST_CODE = 0;
    private VerificationPresenter mVerificationPresenter;
    private EditTextWithDelBt cellEdit;
    private Button mBottomconfirm;
    private Runnable mTimeRunnable;
    /**
     * Seconds left in the countdown. 0 means no countdown is running, which the text watcher
     * requires before re-enabling the button, and -1 marks the last displayed second.
     */
    private int time = 0;
    /**
     * Created during construction on the activity's thread, so the countdown ticks run there and
     * can touch the views.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // finish() does not end onCreate, so the layout below is still set up even when there is
        // no intent.
        if (getIntent() == null) {
            setToastMessage(R.string.system_errror);
            finish();
        }
        setContentView(R.layout.verification_first);
        setTitle();

        mVerificationPresenter = new VerificationPresenter(this);
        // 自定义键盘
        cellEdit = (EditTextWithDelBt) findViewById(R.id.cellEt);
        cellEdit.mEditText.setTextSize(20);
        cellEdit.mEditText.setHint(getString(R.string.put_in_cell_num));
        // Only the digits 0 to 9 are accepted. On devices whose manufacturer is "samsung" the
        // listener reports a text input type instead of a number type, which changes the keyboard
        // shown but not the accepted characters.
        cellEdit.mEditText.setKeyListener(new NumberKeyListener() {
            protected char[] getAcceptedChars() {
                return new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }

            @Override
            public int getInputType() {
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung"))
                    return InputType.TYPE_CLASS_TEXT;
                else
                    return InputType.TYPE_CLASS_NUMBER;
            }
        });

        mBottomconfirm = (Button) findViewById(R.id.bottom_confirm);
        mBottomconfirm.setOnClickListener(this);
        // Starts disabled until the text watcher sees non-blank text.
        mBottomconfirm.setClickable(false);
        cellEdit.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Blank text hides the delete button and disables sending. Non-blank text enables
                // it only when time is 0, so edits during a countdown leave the button as the
                // runnable last set it.
                if (cellEdit.mEditText.getText().toString().trim().equals("")) {
                    cellEdit.mBt.setVisibility(View.GONE);
                    mBottomconfirm.setBackgroundResource(R.drawable.sendsms_bt_unclickable_bg);
                    mBottomconfirm.setClickable(false);
                } else if (!cellEdit.mEditText.getText().toString().trim().equals("") && time == 0) {
                    cellEdit.mBt.setVisibility(View.VISIBLE);
                    mBottomconfirm.setBackgroundResource(R.drawable.sendsms_bt_bg);
                    mBottomconfirm.setClickable(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });
        // Runs once a second on mHandler. With time 3 the label reads 3, 2, 1 seconds (time is held
        // at -1, not 0, during the last one), and the fourth run restores the plain label, resets
        // time to 0 and re-enables the button when the field holds non-blank text.
        mTimeRunnable = new Runnable() {
            @Override
            public void run() {
                mBottomconfirm.setText(getString(R.string.get_verification_code)
                        + "(" + time + "秒)");
                mBottomconfirm.setClickable(false);
                mBottomconfirm.setBackgroundResource(R.drawable.sendsms_bt_unclickable_bg);
                if (time > 0) {
                    time = time > 1 ? time - 1 : -1;
                    mHandler.postDelayed(this, 1000);
                } else {
                    time = 0;
                    mBottomconfirm.setText(R.string.get_verification_code);
                    if (!cellEdit.mEditText.getText().toString().trim().equals("")) {
                        mBottomconfirm.setClickable(true);
                        mBottomconfirm.setBackgroundResource(R.drawable.sendsms_bt_bg);
                    }
                    mBottomconfirm.removeCallbacks(this);
                }
            }
        };
        // The keyboard is shown and the window resized on entry; onDestroy switches it to hidden.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    private void setTitle() {
        getTitleContext();
        setTitle(getString(R.string.verification_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        Intent intent = new Intent(VerificationFirstView.this,
                LoginView.class);
        startActivity(intent);
        finish();
    }

    /**
     * Only the confirm button is handled. An illegal length shows a toast from isCellNumLegal and
     * sends nothing.
     */
    public void onClick(View v) {
        if (v.getId() == R.id.bottom_confirm) {
            String cell = cellEdit.mEditText.getText().toString().trim();
            if (this.isCellNumLegal(cell)) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.send_sms_submit_click_id),
                        getString(R.string.send_sms_submit_click_label), 1);
                mVerificationPresenter.sendCellVerificationRequest(cell, "243");
            }
        }
    }

    @Override
    public boolean isCellNumLegal(String cell) {
        // Only the length of the trimmed text is checked here; the key listener limits typed
        // characters to digits.
        if (cell.length() == 11) {
            return true;
        } else {
            this.setToastMessage(R.string.put_in_legal_cell_num_error);
            return false;
        }

    }

    @Override
    public void finish() {
        super.finish();
        // Every finish, including those from the back paths, plays the slide-out animation.
        overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }

    @Override
    public void resetState() {
        // The dialog is dismissed only while the activity is not finishing, and any exception from
        // dismissing is printed and ignored.
        if (!isFinishing()) {
            try {
                if (this.mProgressDialog != null && this.mProgressDialog.isShowing()) {
                    this.mProgressDialog.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    @Override
    public void setProgressDialog() {
        this.mProgressDialog = this.loadingProgress(VerificationFirstView.this,
                getString(R.string.verification_progress_dialog));
    }

    @Override
    public void goToNext() {
        // The field is checked again because it may have changed since the request was sent.
        // isLogout is taken from this screen's own launch intent and defaults to false.
        String cellNum = cellEdit.mEditText.getText().toString().trim();
        if (!isCellNumLegal(cellNum)) {
            return;
        }
        boolean isLogout = false;
        Intent myIntent = getIntent();
        if (myIntent != null) {
            isLogout = myIntent.getBooleanExtra("isLogout", false);
        }
        Intent intent = new Intent(VerificationFirstView.this, VerificationSecondView.class);
        intent.putExtra("cellNum", cellNum);
        intent.putExtra("isLogout", isLogout);
        startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A countdown starts only for RESULT_OK on REQUEST_CODE with data, and only for a time
        // strictly between 0 and 60. For example, 45 is posted at once so the button shows 45
        // seconds immediately, while 0 or 60 and above leave time at 0.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE && data != null) {
                time = data.getIntExtra("time", 0);
                if (time > 0 && time < 60) {
                    mHandler.post(mTimeRunnable);
                } else {
                    time = 0;
                }
            }
        }
    }

    @Override
    public void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(VerificationFirstView.this, LoginView.class);
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Drops any pending countdown tick so it cannot update the button after the activity is
        // destroyed.
        mHandler.removeCallbacks(mTimeRunnable);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is consumed and leads to LoginView; every other key gets the default
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent(VerificationFirstView.this,
                    LoginView.class);
            startActivity(intent);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
