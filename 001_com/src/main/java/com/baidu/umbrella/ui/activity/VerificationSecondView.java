/*
 * Runs the second step of phone verification: it shows the masked phone number, takes a six-digit
 * SMS code and hands it to VerificationSecondPresenter, and it runs a resend countdown. The
 * presenter calls back through the IVerificationSecondView methods to show or dismiss the progress
 * dialog and to move to the success page or the login screen. The only state shared between the
 * click handler, the countdown Runnable and the back handlers is the field time. Leaving by back
 * or the title-bar arrow returns the seconds left to the calling screen.
 */
package com.baidu.umbrella.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.iview.IVerificationSecondView;
import com.baidu.melvilix.presenter.VerificationSecondPresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

public class VerificationSecondView extends UmbrellaBaseActiviy implements View.OnClickListener,
        IVerificationSecondView {

    private EditTextWithDelBt mIdentifyCode;
    private VerificationSecondPresenter mVerificationSecondPresenter;
    private Button mBottomconfirm;
    private Button mReSend;
    private TextView description;
    /**
     * Posts the countdown Runnable on the main thread, so it can change the resend button
     * directly.
     */
    private Handler mHandler = new Handler();
    /**
     * Seconds left before resend is allowed. The countdown lowers it and sets it back to 60 when
     * it runs out, and it is returned to the caller as the "time" extra.
     */
    private int time = 60;
    /**
     * Masked number shown to the user. It stays empty when the extra is missing or shorter than 11
     * characters, and the resend click uses that emptiness as its error check.
     */
    private String cellNum = "";
    /**
     * Raw number from the "cellNum" extra. Only this unmasked value is sent with a resend request.
     */
    private String cell = "";
    private Runnable mTimeRunnable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.verification_second);
        setTitle();
        mVerificationSecondPresenter = new VerificationSecondPresenter(this);
        description = (TextView) findViewById(R.id.description);
        if (getIntent() == null) {
            setToastMessage(R.string.system_errror);
            finish();
        }
        // The mask keeps characters 0–2 and 7–10 and puts four asterisks in their place. For
        // example, "12345678901" becomes "123****8901". Characters after the eleventh are dropped.
        cell = getIntent().getStringExtra("cellNum");
        // Mask the middle digits of the phone number
        if (!TextUtils.isEmpty(cell) && cell.length() >= 11) {
            cellNum = cell.substring(0, 3) + "****"
                    + cell.substring(7, 11);
        }
        description.setText("请输入手机" + cellNum + "收到的短信验证码");
        mReSend = (Button) findViewById(R.id.resend);
        mReSend.setOnClickListener(this);
        mIdentifyCode = (EditTextWithDelBt) findViewById(R.id.identify_code);
        mIdentifyCode.mEditText.setHint(R.string.message_security_code);
        mIdentifyCode.mEditText.setTextSize(20);
        // The key listener lets only the digits 0–9 into the field. On devices whose manufacturer
        // string equals "samsung", it reports a text input type instead of a number type, though
        // the digit filter still applies.
        mIdentifyCode.mEditText.setKeyListener(new NumberKeyListener() {

            protected char[] getAcceptedChars() {
                return new char[]{
                        '0', '1', '2', '3', '4', '5', '6', '7', '8', '9'};
            }

            @Override
            public int getInputType() {
                int i;
                if (Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")) {
                    i = InputType.TYPE_CLASS_TEXT;
                } else {
                    i = InputType.TYPE_CLASS_NUMBER;
                }
                return i;
            }
        });
        mBottomconfirm = (Button) findViewById(R.id.bottom_confirm);
        mBottomconfirm.setOnClickListener(this);
        // Confirm starts non-clickable and is enabled only by the watcher below once the trimmed
        // code is non-empty.
        mBottomconfirm.setClickable(false);
        mIdentifyCode.mEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // An all-whitespace entry counts as empty. It hides the delete button and makes
                // confirm non-clickable again.
                if (mIdentifyCode.mEditText.getText().toString().trim().equals("")) {
                    mIdentifyCode.mBt.setVisibility(View.GONE);
                    mBottomconfirm.setBackgroundResource(R.drawable.sendsms_bt_unclickable_bg);
                    mBottomconfirm.setClickable(false);
                } else {
                    mIdentifyCode.mBt.setVisibility(View.VISIBLE);
                    mBottomconfirm.setBackgroundResource(R.drawable.sendsms_bt_bg);
                    mBottomconfirm.setClickable(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Counts down once per second before the resend button is enabled again
        mTimeRunnable = new Runnable() {

            @Override
            public void run() {
                String s = getString(R.string.resend) + "(" + time + "秒)";
                mReSend.setText(s);
                mReSend.setClickable(false);
                mReSend.setBackgroundResource(R.drawable.verify_bt_unclickable_bg);
                time--;
                if (time >= 0) {
                    mHandler.postDelayed(this, 1000);
                } else {
                    time = 60;
                    mReSend.setText(getString(R.string.advice_feedback_resend));
                    mReSend.setClickable(true);
                    mReSend.setBackgroundResource(R.drawable.verify_bt_bg);
                    mHandler.removeCallbacks(this);
                }
            }
        };
        // The countdown starts as soon as the screen opens, so resend stays locked for the first
        // minute.
        mHandler.post(mTimeRunnable);

        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }


    private void setTitle() {
        getTitleContext();
        setTitle(getString(R.string.verification_title));
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        // Passes the remaining seconds back so the previous screen can take the countdown over.
        // The back key does the same in onKeyDown.
        Intent intent = new Intent();
        intent.putExtra("time", time);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bottom_confirm) {
            String s = mIdentifyCode.mEditText.getText().toString().trim();
            // isIdentifyCodeLegal shows its own error toast when the code is rejected, so this
            // branch only needs to skip the request.
            if (isIdentifyCodeLegal(s)) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.verify_sms_submit_click_id), getString(R.string.verify_sms_submit_click_label), 1);
                // The code is sent with the fixed string "244". The resend below uses "249".
                mVerificationSecondPresenter.sendIdentifyCodeRequest(s, "244");
            }
        } else if (id == R.id.resend) {
            // An empty masked number means no usable phone number arrived. Resend is then refused
            // with a system-error toast instead of sending a request.
            if (!cellNum.equals("")) {
                StatWrapper.onEvent(getApplicationContext(), getString(R.string.resend_sms_submit_click_id), getString(R.string.resend_sms_submit_click_label), 1);
                mVerificationSecondPresenter.sendCellVerificationRequest(cell, "249");
                // Posting the Runnable restarts the 60-second lock, because time was set back to
                // 60 when the last countdown ended.
                mHandler.post(mTimeRunnable);
            } else {
                setToastMessage(R.string.system_errror);
            }
        }

    }

    @Override
    public boolean isIdentifyCodeLegal(String identifyCode) {
        // Only the length is checked here, and the code must be exactly 6 characters. The key
        // listener already keeps out anything that is not a digit.
        if (identifyCode.length() != 6) {
            setToastMessage(R.string.verification_code_error);
            return false;
        } else {
            return true;
        }

    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
    }

    @Override
    public void resetState() {
        // Dismissal is skipped while the activity is finishing, and any exception from the dialog
        // is caught and printed instead of propagating.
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
    public void setProgressDialog() {
        mProgressDialog = loadingProgress(this, getString(R.string.verification_progress_dialog));
    }

    @Override
    public void goToNext() {
        // The "isLogout" flag from the launching intent, false when absent, decides what the base
        // class's success page does.
        super.gotoSuccPage(getIntent().getBooleanExtra("isLogout", false));
    }

    @Override
    public void goToLogin() {
        Intent intent = new Intent();
        intent.setClass(this, LoginView.class);
        this.startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("time", time);
            setResult(Activity.RESULT_OK, intent);
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Removes any pending countdown post so the Runnable does not touch the buttons after the
        // activity is destroyed.
        mHandler.removeCallbacks(mTimeRunnable);
        super.onDestroy();
    }

}
