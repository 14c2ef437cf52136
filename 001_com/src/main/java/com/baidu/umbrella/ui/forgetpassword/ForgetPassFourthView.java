/*
 * Runs the last step of password recovery, where the user types a new password twice and submits
 * it. The sessionId and token extras from the launching intent are passed, with the inherited
 * userName, to ChangePasswordPresenter. The activity itself is the NetCallBack, so the result
 * comes back to onReceivedData and onReceivedDataFailed here. A successful change shows a toast,
 * opens LoginView with the user name filled in and finishes this screen.
 */
package com.baidu.umbrella.ui.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.presenter.ChangePasswordPresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.fengchao.mobile.ui.LoginView;

public class ForgetPassFourthView extends ForgetPasswordBaseView implements View.OnClickListener, NetCallBack {

    private EditTextWithDelBt newPasswordInput;
    private EditTextWithDelBt confirmPasswordInput;
    private CustomButton confirmBtn;
    private String sessionId;
    private String token;
    private String newPassword;
    private ChangePasswordPresenter resetPresenter;

    /**
     * Responses arrive here because the activity passes itself to the presenter. The response is
     * cast to ForgetPasswordBaseResponse and handled in onResetPasswordResult.
     */
    @Override
    public void onReceivedData(Object response) {
        onResetPasswordResult((ForgetPasswordBaseResponse) response);
    }

    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Confirm is enabled only when both password fields hold non-whitespace text, and the
            // first field is checked first.
            if (newPasswordInput != null && newPasswordInput.mEditText.getText().toString().trim().equals("")) {
                confirmBtn.setEnabled(false);
            } else if (confirmPasswordInput != null && confirmPasswordInput.mEditText.getText().toString().trim().equals("")) {
                confirmBtn.setEnabled(false);
            } else {
                confirmBtn.setEnabled(true);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        // The extras are read after the views are built. With no intent the screen finishes, and
        // sessionId and token stay null.
        readIntentExtras();
        overridePendingTransition(R.anim.slide_left_in, 0);
    }

    private void readIntentExtras() {
        Intent extras = getIntent();
        if (extras == null) {
            finish();
            return;
        } else {
            sessionId = extras.getStringExtra("session_id_key");
            token = extras.getStringExtra("token_key");
        }
    }

    private void initView() {
        setTitle();
        newPasswordInput = (EditTextWithDelBt) findViewById(R.id.new_password);
        confirmPasswordInput = (EditTextWithDelBt) findViewById(R.id.new_password_2);
        newPasswordInput.mEditText.setHint(R.string.forget_password_new_pass_hint);
        confirmPasswordInput.mEditText.setHint(R.string.forget_password_new_pass2_hint);
        confirmBtn = (CustomButton) findViewById(R.id.button1);
        confirmBtn.setEnabled(false);
        confirmBtn.setOnClickListener(this);
        // Both fields use the password text variation, so the characters are masked as they are
        // typed.
        newPasswordInput.mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        confirmPasswordInput.mEditText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        newPasswordInput.mEditText.addTextChangedListener(inputWatcher);
        confirmPasswordInput.mEditText.addTextChangedListener(inputWatcher);
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonText(R.string.no);
        setTitleRes(R.string.forget_password_fourth_title);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            String name = getString(R.string.wjmm_resetpassword);
            StatWrapper.onEvent(DataManager.getInstance().getContext(), name);
            // The two entries must match exactly as returned by getInputText. A mismatch shows a
            // toast and sends nothing, and the stat event is recorded either way.
            if (newPasswordInput != null && confirmPasswordInput != null
                    && newPasswordInput.getInputText().equals(confirmPasswordInput.getInputText())) {
                newPassword = newPasswordInput.getInputText();
                submitNewPassword();
            } else {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.forget_password_pass_unsame_toast));
            }
        }

    }

    private void submitNewPassword() {
        showWaitingDialog();
        // The presenter is created once and reused, with this activity as its callback.
        if(resetPresenter == null){
            resetPresenter = new ChangePasswordPresenter(this);
        }
        resetPresenter.changePassword(userName, newPassword, token,sessionId);
    }

    @Override
    protected int getContentViewResID() {
        return R.layout.forget_pass_fourth_layout;
    }
    
    public void onResetPasswordResult(ForgetPasswordBaseResponse response){
        hideWaitingDialog();
        // Only code 0 counts as success. Any other code, or a null response, just closes the
        // waiting dialog and leaves the user on this screen.
        if(response != null && response.getCode()==0){
            String name =  getString(R.string.wjmm_success);
            StatWrapper.onEvent(DataManager.getInstance().getContext(), name);
            
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), getString(R.string.forget_password_change_psw_succeed));
            Intent intent = new Intent();
            intent.setClass(DataManager.getInstance().getContext(), LoginView.class);
            // The user name is passed under "username_key" so the login screen can be filled in.
            intent.putExtra("username_key", userName);
            startActivity(intent);
            
            overridePendingTransition(R.anim.slide_right_in, R.anim.slide_up_out);
            finish();
        }
    };

    @Override
    public void onReceivedDataFailed(int errorCode) {
        hideWaitingDialog();
    }

}
