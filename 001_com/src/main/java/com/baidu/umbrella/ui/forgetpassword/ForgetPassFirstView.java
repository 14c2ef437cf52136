/*
 * Runs the first step of password recovery: the user enters an account name and solves an image
 * captcha before the flow moves on. requestSecurityCode fetches a captcha through
 * GetSecurityCodePresenter, and its callback stores the returned session id and shows the decoded
 * image. verifyAndNext sends name, typed code and that session id through
 * VerifySecurityCodePresenter. On success it opens ForgetPassSecondView with the name and session
 * id, error 125 opens UnBindPhoneView, and any other failure fetches a fresh captcha. userName,
 * inherited from the base view, is refreshed from the input on each click before a request is
 * made.
 */
package com.baidu.umbrella.ui.forgetpassword;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Base64;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.bean.GetSecurityCodeResponse;
import com.baidu.melvilix.presenter.GetSecurityCodePresenter;
import com.baidu.melvilix.presenter.VerifySecurityCodePresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import java.io.ByteArrayInputStream;
import java.io.IOException;

public class ForgetPassFirstView extends ForgetPasswordBaseView implements View.OnClickListener {

    private EditTextWithDelBt userNameInput;
    private CustomButton nextBtn;
    private EditTextWithDelBt securityCodeInput;
    private ImageView securityImage;
    private TextView refreshImage;
    /**
     * Resources are read once, at construction, from the shared application context held by
     * DataManager.
     */
    private Resources res = DataManager.getInstance().getContext().getResources();
    /**
     * Session id of the captcha now shown. It is set by each captcha response, cleared on a failed
     * fetch, and must travel with the verification request and to the next screen.
     */
    private String sessionId;
    private GetSecurityCodePresenter securityCodePresenter;
    private VerifySecurityCodePresenter forgetPasswordPresenter;

    private NetCallBack<GetSecurityCodeResponse> securityCodeCallBack = new NetCallBack(){

        @Override
        public void onReceivedData(Object response) {
            onSecurityCodeResult((GetSecurityCodeResponse) response);
        }

        // A failed fetch leaves no valid session, so the id is cleared and the placeholder image
        // is shown along with an error toast.
        @Override
        public void onReceivedDataFailed(int errorCode) {
            hideWaitingDialog();
            sessionId=null;
            securityImage.setImageDrawable(res.getDrawable(R.drawable.security_code_default));
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), res.getString(R.string.forget_password_security_code_error));
        }

        public void onSecurityCodeResult(GetSecurityCodeResponse response){
            hideWaitingDialog();
            // A null response only closes the waiting dialog, and the previous session id and
            // image stay in place.
            if(response != null){
                sessionId = response.getSessionId();
                showSecurityImage(response.getImage());
            }
        };
    };

    private NetCallBack<ForgetPasswordBaseResponse> checkCallBack = new NetCallBack(){

        @Override
        public void onReceivedData(Object response) {
            onCheckResult((ForgetPasswordBaseResponse) response);
        }

        @Override
        public void onReceivedDataFailed(int errorCode) {
            hideWaitingDialog();
            // Error code 125 sends the user to UnBindPhoneView. Every other failure requests a new
            // captcha, because the old one should not be retried.
            if(errorCode == 125){
            	Intent intent = new Intent();
                intent.setClass(DataManager.getInstance().getContext(), UnBindPhoneView.class);
                startActivity(intent);
            }else{
                requestSecurityCode();
                
            }
           
        }
        
        public void onCheckResult(ForgetPasswordBaseResponse response){
            hideWaitingDialog();
            // Only result code 0 moves on. A non-null response with any other code just closes the
            // dialog, and the captcha is not refreshed.
            if(response != null && response.getCode() == 0){
                Intent intent = new Intent();
                intent.setClass(DataManager.getInstance().getContext(), ForgetPassSecondView.class);
                intent.putExtra("username_key", userName);
                intent.putExtra("session_id_key", sessionId);
                startActivity(intent);
            }
        };
        
    };
    
    private TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Next is enabled only when both the name and the captcha field hold non-whitespace
            // text, and the name is checked first.
            if (userNameInput != null && userNameInput.mEditText.getText().toString().trim().equals("")) {
                nextBtn.setEnabled(false);
            } else if (securityCodeInput != null && securityCodeInput.mEditText.getText().toString().trim().equals("")) {
                nextBtn.setEnabled(false);
            } else {
                nextBtn.setEnabled(true);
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
        // A captcha is requested right away, using whatever userName the base class set, which may
        // be empty.
        requestSecurityCode();
        overridePendingTransition(R.anim.slide_up_in, 0);
    }
    
    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen shows the placeholder and clears the typed code. No new
        // captcha is requested until the user taps the image or the refresh text.
        if(securityImage != null){
            securityImage.setImageDrawable(res.getDrawable(R.drawable.security_code_default));
            securityCodeInput.mEditText.setText("");
        }
    }
    
    // Decodes the Base64 captcha image and shows it at double size
    protected void showSecurityImage(String imageInfo) {
        if(imageInfo == null){
            return;
        }
        ByteArrayInputStream bais = null;
        try {
            // The bitmap is scaled by 2 on both axes, so a 100×40 captcha is shown at 200×80. A
            // decode failure, including a null bitmap from BitmapFactory, lands in the catch and
            // shows the placeholder.
            byte[] imageBuffers = Base64.decode(imageInfo);
            bais = new ByteArrayInputStream(imageBuffers);
            Bitmap b = BitmapFactory.decodeStream(bais);
            Matrix matrix = new Matrix();
            matrix.postScale(2f, 2f);
            Bitmap bitmapScale = Bitmap.createBitmap(b, 0, 0, b.getWidth(), b.getHeight(), matrix, true);
            securityImage.setImageBitmap(bitmapScale);
        } catch (Exception e) {
            e.printStackTrace();
            securityImage.setImageDrawable(res.getDrawable(R.drawable.security_code_default));
        }finally{
            if(bais !=null){
                try{
                    bais.close();
                }catch(IOException e){
                    e.printStackTrace();
                }
            }
        }
    }
    
    private void requestSecurityCode(){
        showWaitingDialog();
        // Presenters are created on first use and then reused, so every request goes through the
        // same callback object.
        if(securityCodePresenter == null){
            securityCodePresenter = new GetSecurityCodePresenter(securityCodeCallBack);
        }
        securityCodePresenter.getSecurityCode(userName);
    }

    private void verifyAndNext() {
        showWaitingDialog();
        if(forgetPasswordPresenter == null){
            forgetPasswordPresenter = new VerifySecurityCodePresenter(checkCallBack);
        }
        String securityCode = null;
        // securityCode stays null only if the field was not found, and the presenter receives it
        // as is.
        if (securityCodeInput != null) {
            securityCode = securityCodeInput.getInputText();
        }
        forgetPasswordPresenter.verifySecurityCode(userName, securityCode, sessionId);
    }

    private void initView() {
        setTitle();
        userNameInput = (EditTextWithDelBt) findViewById(R.id.userName);
        nextBtn = (CustomButton) findViewById(R.id.button1);
        nextBtn.setEnabled(false);
        nextBtn.setOnClickListener(this);
        if (userName != null && userName.length() > 0) {
            userNameInput.setText(userName);
            userNameInput.mEditText.setSelection(userName.length());
        }
        securityCodeInput = (EditTextWithDelBt) findViewById(R.id.security_code);
        securityImage = (ImageView) findViewById(R.id.security_img);
        securityImage.setOnClickListener(this);
        refreshImage = (TextView) findViewById(R.id.refresh_img);
        refreshImage.setOnClickListener(this);
        userNameInput.mEditText.setHint(res.getString(R.string.forget_password_pls_input_name));
        securityCodeInput.mEditText.setHint(res.getString(R.string.forget_password_security_code_hint));
        userNameInput.mEditText.addTextChangedListener(inputWatcher);
        securityCodeInput.mEditText.addTextChangedListener(inputWatcher);
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonVisibility(View.GONE);
        setRightButtonText(R.string.no);
        setTitleText(R.string.forget_password_first_title);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.button1) {
        String name = getString(R.string.wjmm_confirmname);
            StatWrapper.onEvent(DataManager.getInstance().getContext(), name);
            // The name is read from the field at click time, so edits made after the screen opened
            // are used for verification.
            userName = userNameInput.getInputText();
            verifyAndNext();
        } else if (id == R.id.security_img || id == R.id.refresh_img) {
            // Tapping the image or the refresh text clears the typed code and fetches a new
            // captcha for the current name, because the old code no longer matches.
            userName = userNameInput.getInputText();
            securityCodeInput.setText("");
            requestSecurityCode();
        }
    }

    @Override
    protected int getContentViewResID() {
        return R.layout.forget_pass_first_layout;
    }

}
