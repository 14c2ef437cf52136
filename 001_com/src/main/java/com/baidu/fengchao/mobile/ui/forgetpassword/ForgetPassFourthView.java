/*
 * Last step of password recovery: the user types a new password twice, and it is sent along with
 * the session id and token from the previous step. onCreate builds the form first and then reads
 * the intent extras. Submit stays disabled until both fields are non-blank, and it sends the
 * request only when the two texts are equal. The screen is also the network callback: on code 0 it
 * shows a success tip, opens LoginView with the username and finishes.
 */
package com.baidu.fengchao.mobile.ui.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.melvilix.common.TipUtils;
import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.presenter.ChangePasswordPresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomButton;

/**
 * 输入新密码页面
 */
public class ForgetPassFourthView extends ForgetPasswordBaseView implements View.OnClickListener,
        NetCallBack<ForgetPasswordBaseResponse> {

    private EditTextWithDelBt newPasswordInput; // 新密码
    private EditTextWithDelBt confirmPasswordInput; // 确认新密码
    private CustomButton submitButton;

    // 重置密码Presenter
    private ChangePasswordPresenter resetPresenter;
    /**
     * sessionId and token come from the intent and go unchanged into changePassword.
     */
    private String sessionId;
    private String token;
    private String newPassword;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitleBar();
        readUsername();
        // 页面切换动画
        overridePendingTransition(R.anim.slide_left_in, 0);
    }


    private void readUsername() {
        Intent intent = getIntent();
        if (intent == null) {
            // Without an intent there is no session id or token, so the screen closes.
            finish();
        } else {
            sessionId = intent.getStringExtra("session_id_key");
            token = intent.getStringExtra("token_key");
        }
    }

    private void setupTitleBar() {
        initTitleBar();
        newPasswordInput = (EditTextWithDelBt) findViewById(R.id.new_password);
        confirmPasswordInput = (EditTextWithDelBt) findViewById(R.id.new_password_2);
        newPasswordInput.mEditText.setHint(R.string.forget_password_new_pass_hint);
        confirmPasswordInput.mEditText.setHint(R.string.forget_password_new_pass2_hint);
        submitButton = (CustomButton) findViewById(R.id.button1);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        // Both fields mask their text as password input.
        newPasswordInput.mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.mEditText.addTextChangedListener(passwordWatcher);
        confirmPasswordInput.mEditText.addTextChangedListener(passwordWatcher);
    }

    private void initTitleBar() {
        initTopBar();
        setLeftButtonImage(R.drawable.topbar_arrow_return_selector);
        setRightButtonText(R.string.no);
        setTitleRes(R.string.forget_password_fourth_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:// 统计：提交按钮点击
                StatWrapper.onEvent(UmbrellaApplication.getInstance(),getString(R.string.wjmm_resetpassword));
                // If the two texts differ, a mismatch tip is shown and nothing is sent.
                if (newPasswordInput != null && confirmPasswordInput != null
                        && newPasswordInput.getInputText().equals(confirmPasswordInput.getInputText())) {
                    newPassword = newPasswordInput.getInputText();
                    submitNewPassword();
                } else {
                    TipUtils.showTip(UmbrellaApplication.getInstance(),
                            getString(R.string.forget_password_pass_unsame_toast));
                }

                break;
            default:
                break;
        }
    }

    private void submitNewPassword() {
        showLoading();
        if (resetPresenter == null) {
            resetPresenter = new ChangePasswordPresenter(this);
        }
        // username comes from the base screen; newPassword was captured when Submit was clicked.
        resetPresenter.changePassword(username, newPassword, token, sessionId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_pass_fourth_layout;
    }

    /**
     * 密码框变化的监听器
     */
    private TextWatcher passwordWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Submit is enabled only when both fields are non-blank after trimming. Because the
            // watcher sits on both fields, an edit to either one checks both.
            if (newPasswordInput != null
                    && newPasswordInput.mEditText.getText().toString().trim().equals("")) {
                submitButton.setEnabled(false);
            } else if (confirmPasswordInput != null
                    && confirmPasswordInput.mEditText.getText().toString().trim().equals("")) {
                submitButton.setEnabled(false);
            } else {
                submitButton.setEnabled(true);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    @Override
    public void onReceivedData(ForgetPasswordBaseResponse data) {
        hideLoading();
        // Only code 0 leads to the login screen; any other response just hides the spinner.
        if (data != null && data.getCode() == 0) {
            StatWrapper.onEvent(UmbrellaApplication.getInstance(), getString(R.string.wjmm_success));
            TipUtils.showTip(UmbrellaApplication.getInstance(),
                    getString(R.string.forget_password_change_psw_succeed));

            Intent intent = new Intent();
            intent.setClass(UmbrellaApplication.getInstance(), LoginView.class);
            intent.putExtra("username_key", username);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_up_out);

            // Finishing removes this form from the back stack, so Back from the login screen does
            // not return to it.
            finish();
        }
    }

    @Override
    public void onReceivedDataFailed(int statusCode) {
        // A failure only hides the spinner, so the typed passwords stay in place for another try.
        hideLoading();
    }

}
