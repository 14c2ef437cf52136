/*
 * Third step of password recovery. It shows the masked phone number, takes the SMS code and
 * verifies it with VerifySMSCodePresenter using the user name, code and session id. A zero code
 * opens ForgetPassFourthView with the user name, session id and returned token. A 60-second
 * CountDownTimer keeps the resend button disabled while it counts down on its label. Pressing
 * resend restarts the timer and requests a new code through a separate callback, so resend replies
 * never reach the verify handler. This activity is the verify callback, and failure status 129
 * sends the user back to LoginView. The timer is cancelled in both finish and onDestroy.
 */
package com.baidu.umbrella.ui.forgetpassword;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.bean.VerifySMSCodeResponse;
import com.baidu.melvilix.presenter.GetSMSCodePresenter;
import com.baidu.melvilix.presenter.VerifySMSCodePresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.fengchao.mobile.ui.LoginView;

/**
 * 忘记密码第三页,输入手机收到验证码
 */
public class ForgetPassThirdView extends ForgetPasswordBaseView implements View.OnClickListener,NetCallBack{
    /**
     * Inserted in place of the middle four digits of an 11-digit number by maskPhone.
     */
    private static final String PHONE_MASK = "****";
    private TextView phoneTextView;
    private CustomButton nextBtn;
    private EditTextWithDelBt smsCodeEditText;
    private Button resendBtn;

    private VerifySMSCodePresenter verifySmsPresenter;
    private GetSMSCodePresenter forgetPassPresenter;

    private String smsCode;
    private String sessionId;
    /**
     * Read from "phone_key"; used for the masked label and reused unchanged for every resend.
     */
    private String phoneNum;
    /**
     * Taken from a successful verify response and forwarded as "token_key".
     */
    private String token;

    /**
     * 60000 ms in 1000 ms ticks; the label shows remaining whole seconds by integer division, e.g.
     * 45500 ms left shows "(45)".
     */
    private CountDownTimer resendTimer = new CountDownTimer(60000L, 1000L) {

        // Resolved from the DataManager context when this field initializer runs, during activity
        // construction.
        Resources resources = DataManager.getInstance().getContext().getResources();

        @Override
        public void onTick(long millisUntilFinished) {
            if(resendBtn != null){
                resendBtn.setText(resources.getString(R.string.resend)+ "(" + millisUntilFinished / 1000 + ")");
            }
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the label is restored and resend is enabled again; nothing
            // else in this class enables the button.
            resendBtn.setText(resources.getString(R.string.resend));
            resendBtn.setEnabled(true);
        }
    };

    /**
     * Separate callback for resend requests. Both outcomes only hide the waiting dialog, and the
     * response code is not inspected.
     */
    private NetCallBack<ForgetPasswordBaseResponse> resendCallBack = new NetCallBack() {
        @Override
        public void onReceivedData(Object obj) {
            ForgetPasswordBaseResponse forgetPasswordBaseResponse = (ForgetPasswordBaseResponse)obj;
            handleForgetPassResponse(forgetPasswordBaseResponse);
        }

        @Override
        public void onReceivedDataFailed(int statusCode) {
            hideWaitingDialog();
        }

        public void handleForgetPassResponse(ForgetPasswordBaseResponse response) {
            hideWaitingDialog();
        }
    };

    @Override
    public void onReceivedData(Object obj) {
        // The cast assumes VerifySMSCodePresenter reports a VerifySMSCodeResponse.
        VerifySMSCodeResponse response = (VerifySMSCodeResponse)obj;
        handleVerifyResponse(response);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which uses phoneNum to build the masked label.
        readSessionArgs();
        initView();
        overridePendingTransition(R.anim.slide_left_in,0);
    }

    private void readSessionArgs(){
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        sessionId = intent.getStringExtra("session_id_key");
        phoneNum = intent.getStringExtra("phone_key");
    }

    /**
     * Example: "13812345678" becomes "138" + "****" + "5678" = "138****5678"; any other length, or
     * null, is returned unchanged.
     */
    private String maskPhone(String number) {
        if (number != null && number.length() == 11) {
            return number.substring(0, 3) + PHONE_MASK + number.substring(7);
        }
        return number;
    }


    private void initView(){
        setTitle();
        phoneTextView = (TextView)findViewById(R.id.phone_txt);
        smsCodeEditText = (EditTextWithDelBt)findViewById(R.id.userSMS);
        smsCodeEditText.mEditText.setHint(R.string.forget_password_sms_code_hint);
        smsCodeEditText.mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(s.toString().trim().equals("")){
                    nextBtn.setEnabled(false);
                }else{
                    nextBtn.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        resendBtn = (Button)findViewById(R.id.resend);
        resendBtn.setOnClickListener(this);

        nextBtn = (CustomButton)findViewById(R.id.button1);
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);

        // Label is the title text followed by the masked number.
        phoneTextView.setText(getString(R.string.forget_password_sms_code_title_txt) + maskPhone(phoneNum));
        // Resend starts disabled and the countdown starts at once, because arriving here means the
        // previous screen just sent a code.
        resendBtn.setEnabled(false);
        resendTimer.start();
    }

    private void setTitle(){
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonText(R.string.no);
        setTitleRes(R.string.forget_password_third_title);
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button1) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.wjmm_identifycode));
            smsCode = smsCodeEditText.getInputText();
            verifySmsCode();
        } else if (id == R.id.resend) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.wjmm_reget));
            if(resendTimer != null){
                // Resend is only clickable after the last countdown finished, so this begins a
                // fresh 60-second wait before the new request is sent.
                resendBtn.setEnabled(false);
                resendTimer.start();
            }
            resendSmsCode();
        }
    }

    private void verifySmsCode(){
        showWaitingDialog();
        if(verifySmsPresenter == null){
            verifySmsPresenter = new VerifySMSCodePresenter(this);
        }

        // userName comes from the base class, and sessionId and smsCode from this screen.
        verifySmsPresenter.verifySMSCode(userName,smsCode,sessionId);
    }

    private void resendSmsCode(){
        showWaitingDialog();
        if(forgetPassPresenter == null){
            // Built with resendCallBack rather than this, so resend results go to that callback
            // instead of the verify handler.
            forgetPassPresenter = new GetSMSCodePresenter(resendCallBack);
        }
        forgetPassPresenter.getSMSCode(userName,phoneNum,sessionId);
    }

    @Override
    protected int getContentViewResID() {
        return R.layout.forget_pass_third_layout;
    }

    public void handleVerifyResponse(VerifySMSCodeResponse response){
        hideWaitingDialog();
        // Only code 0 advances; otherwise the user stays to retry or resend.
        if (response != null && response.getCode() == 0) {
            token = response.getToken();
            Intent intent = new Intent();
            intent.setClass(DataManager.getInstance().getContext(), ForgetPassFourthView.class);
            intent.putExtra("username_key",userName);
            intent.putExtra("session_id_key",sessionId);
            intent.putExtra("token_key",token);
            startActivity(intent);
        }
    }

    @Override
    public void onReceivedDataFailed(int statusCode) {
        hideWaitingDialog();
        // The int status is widened to long for the comparison; only 129 leaves the flow, and any
        // other failure just hides the dialog.
        if(129L == statusCode){
            Intent intent = new Intent();
            intent.setClass(DataManager.getInstance().getContext(), LoginView.class);
            // The user name goes to LoginView under the same "username_key" key the recovery
            // screens use.
            intent.putExtra("username_key",userName);
            startActivity(intent);
            overridePendingTransition(R.anim.slide_right_in,R.anim.slide_up_out);
            finish();
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Cancelled here and in onDestroy, so the countdown stops whichever path ends the screen;
        // CountDownTimer.cancel can be called more than once.
        if(resendTimer != null){
            resendTimer.cancel();
        }
    }

    @Override
    public void onDestroy() {
        if(resendTimer != null){
            resendTimer.cancel();
        }
        super.onDestroy();
    }
}
