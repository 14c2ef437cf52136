/*
 * Second step of password recovery. It takes a phone number and asks GetSMSCodePresenter to send
 * an SMS code for the user name, phone and session id. On a zero response code it opens
 * ForgetPassThirdView with those three values. The base class's onCreate inflates the layout and
 * reads userName before initView and loadSessionId run here, so userName is already set when a
 * request goes out. This activity is the presenter's callback, and both success and failure close
 * the waiting dialog. A non-zero code leaves the user on this screen, and a failure only writes a
 * debug log.
 */
package com.baidu.umbrella.ui.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.presenter.GetSMSCodePresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

/**
 * 忘记密码第二页
 */
public class ForgetPassSecondView extends ForgetPasswordBaseView implements View.OnClickListener,NetCallBack{
    private static final String TAG = "ForgetPassSecondView";
    private EditTextWithDelBt phoneEditText;
    private CustomButton nextBtn;

    /**
     * Created on the first send and reused for later sends, with this activity as the callback.
     */
    private GetSMSCodePresenter forgetPassPresenter;

    /**
     * Captured from the input on each button press, then used both for the SMS request and as the
     * "phone_key" extra for the next screen.
     */
    private String phone;
    /**
     * Read from the "session_id_key" extra; stays null if the extra is absent and is passed on as
     * is.
     */
    private String sessionId;

    private boolean requestPending = false;

    @Override
    public void onReceivedData(Object obj) {
        // The cast assumes GetSMSCodePresenter reports a ForgetPasswordBaseResponse. Any other
        // type throws ClassCastException.
        ForgetPasswordBaseResponse forgetPasswordBaseResponse = (ForgetPasswordBaseResponse)obj;
        handleForgetPassResponse(forgetPasswordBaseResponse);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after super.onCreate, so the base class has already read userName from the same
        // intent.
        loadSessionId();
        overridePendingTransition(R.anim.slide_left_in,0);
    }

    private void loadSessionId() {
        Intent intent = getIntent();
        if(intent == null){
            finish();
            return;
        }
        sessionId = intent.getStringExtra("session_id_key");
    }

    private void initView(){
        setTitle();
        phoneEditText = (EditTextWithDelBt)findViewById(R.id.userPhone);
        nextBtn = (CustomButton)findViewById(R.id.button1);
        // The button starts disabled, and only the watcher below enables it, so a request needs
        // non-blank input; for example "   " trims to "" and keeps it disabled.
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
        if(phoneEditText != null ){
            phoneEditText.mEditText.setHint(getString(R.string.forget_password_user_phone_hint));
            phoneEditText.mEditText.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // Re-evaluated on every edit, so clearing the field disables the button again.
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
        }
    }

    private void setTitle(){
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setRightButtonText(R.string.no);
        setTitleRes(R.string.forget_password_second_title);
    }

    private void sendForgetPassRequest(){
        // Shown before the request; handleForgetPassResponse and onReceivedDataFailed are the two
        // places that hide it.
        showWaitingDialog();
        if(forgetPassPresenter == null){
            forgetPassPresenter = new GetSMSCodePresenter(this);
        }
        forgetPassPresenter.getSMSCode(userName,phone,sessionId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button1) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.wjmm_phonenum));
            phone = phoneEditText.getInputText();
            sendForgetPassRequest();
        }
    }

    @Override
    protected int getContentViewResID() {
        return R.layout.forget_pass_second_layout;
    }

    public void handleForgetPassResponse(ForgetPasswordBaseResponse response){
        hideWaitingDialog();
        // Only code 0 advances; a null response or any other code just hides the dialog and stays
        // on this screen.
        if (response != null && response.getCode() == 0) {
            Intent intent = new Intent();
            intent.setClass(DataManager.getInstance().getContext(), ForgetPassThirdView.class);
            intent.putExtra("username_key",userName);
            intent.putExtra("session_id_key",sessionId);
            intent.putExtra("phone_key",phone);
            startActivity(intent);
        }
    }

    @Override
    public void onReceivedDataFailed(int statusCode) {
        hideWaitingDialog();
        LogUtil.D(TAG,"statusCode = " + statusCode);
    }
}
