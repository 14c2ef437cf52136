/*
 * First step of password recovery: the user enters an account name and a security code shown as an
 * image, and the screen moves on only when the server accepts both. readUsername fetches the image
 * together with a session id, which is kept in sessionId. When Next is tapped, setupTitleBar sends
 * that session id back with the typed code for verification. Success opens ForgetPassSecondView;
 * failure status 125 opens UnBindPhoneView, and any other failure fetches a new image. One shared
 * TextWatcher keeps Next disabled until both fields hold non-blank text.
 */
package com.baidu.fengchao.mobile.ui.forgetpassword;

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

import com.baidu.melvilix.common.TipUtils;
import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.bean.GetSecurityCodeResponse;
import com.baidu.melvilix.presenter.GetSecurityCodePresenter;
import com.baidu.melvilix.presenter.VerifySecurityCodePresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.forgetpassword.UnBindPhoneView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.Base64;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomButton;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 验证用户名页面
 */
public class ForgetPassFirstView extends ForgetPasswordBaseView implements View.OnClickListener {
    private EditTextWithDelBt userNameInput; // 用户名
    private EditTextWithDelBt securityCodeInput; // 验证码
    private ImageView securityImage; // 验证码图片
    private TextView refreshText; // 刷新验证码
    private CustomButton nextButton;

    // 请求验证码Presenter
    private GetSecurityCodePresenter securityCodePresenter;
    // 下一步Presenter
    private VerifySecurityCodePresenter resetPresenter;

    private String sessionId;

    /**
     * Taken from the application object during construction, so it is available before onCreate
     * runs.
     */
    private Resources resources = UmbrellaApplication.getInstance().getResources();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        readUsername();
        // 页面切换动画
        overridePendingTransition(R.anim.slide_up_in, 0);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Coming back to this screen resets the image to the placeholder and clears the typed
        // code. No new code is fetched here, so sessionId keeps its old value until the user taps
        // the image or the refresh text.
        if (securityImage != null) {
            securityImage.setImageDrawable(resources.getDrawable(R.drawable.security_code_default));
            securityCodeInput.mEditText.setText("");
        }
    }

    private NetCallBack<GetSecurityCodeResponse> securityCodeCallback = new NetCallBack<GetSecurityCodeResponse>() {

        @Override
        public void onReceivedDataFailed(int statusCode) {
            hideLoading();
            // With sessionId cleared, a verify sent now carries null as its session.
            sessionId = null;
            securityImage.setImageDrawable(resources.getDrawable(R.drawable.security_code_default));
            TipUtils.showTip(UmbrellaApplication.getInstance(),
                    resources.getString(R.string.forget_password_security_code_error));
        }

        @Override
        public void onReceivedData(GetSecurityCodeResponse data) {
            hideLoading();
            // A null response leaves the previous session id and image in place.
            if (data != null) {
                sessionId = data.getSessionId();
                showSecurityImage(data.getImage());// 展示验证码图片
            }
        }
    };

    private NetCallBack<ForgetPasswordBaseResponse> verifyCallback = new NetCallBack<ForgetPasswordBaseResponse>() {

        @Override
        public void onReceivedDataFailed(int statusCode) {
            hideLoading();
            if (statusCode == 125) { // Phone Not Bind
                Intent intent = new Intent();
                intent.setClass(UmbrellaApplication.getInstance(), UnBindPhoneView.class);
                startActivity(intent);
            } else {
                // Any failure other than 125 requests a new image and, on success, a new
                // sessionId.
                readUsername();// 获取验证码页面
            }

        }

        @Override
        public void onReceivedData(ForgetPasswordBaseResponse data) {
            hideLoading();
            // Only code 0 moves on; a null response or non-zero code just hides the spinner and
            // stays here.
            if (data != null && data.getCode() == 0) {
                Intent intent = new Intent();
                intent.setClass(UmbrellaApplication.getInstance(), ForgetPassSecondView.class);
                intent.putExtra("username_key", username);
                // ForgetPassSecondView reads session_id_key from its intent.
                intent.putExtra("session_id_key", sessionId);
                startActivity(intent);
            }

        }
    };

    /**
     * 展示验证码图片
     */
    protected void showSecurityImage(String src) {
        InputStream is = null;
        try {
            // A null src leaves the image unchanged. The decoded bitmap is scaled 2x in each
            // direction, so a 60x20 image shows as 120x40.
            if (src != null) {
                byte[] b = Base64.decode(src);
                is = new ByteArrayInputStream(b);
                Bitmap bitmap = BitmapFactory.decodeStream(is);
                Matrix matrix = new Matrix();
                matrix.postScale(2, 2);
                // 创建新的图片
                Bitmap resizeBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                        bitmap.getHeight(), matrix, true);
                securityImage.setImageBitmap(resizeBitmap);
            }
        } catch (Exception e) {
            // Any exception falls back to the placeholder drawable, including the one raised when
            // the bytes do not decode to a bitmap.
            e.printStackTrace();
            securityImage.setImageDrawable(resources.getDrawable(R.drawable.security_code_default));
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    // 页面加载时转菊花
    private void readUsername() {
        // The spinner shows before the request, and both callbacks hide it. The presenter is
        // created once and reused.
        showLoading();
        if (securityCodePresenter == null) {
            securityCodePresenter = new GetSecurityCodePresenter(securityCodeCallback);
        }
        // onCreate sends the inherited username value; clicks first copy the typed name into
        // username.
        securityCodePresenter.getSecurityCode(username);
    }

    private void setupTitleBar() {
        showLoading();
        if (resetPresenter == null) {
            resetPresenter = new VerifySecurityCodePresenter(verifyCallback);
        }
        // Without a code field, a null code is sent. sessionId may also be null if the last fetch
        // failed.
        String securityCode;
        if (securityCodeInput != null) {
            securityCode = securityCodeInput.getInputText();
        } else {
            securityCode = null;
        }
        resetPresenter.verifySecurityCode(username, securityCode, sessionId);
    }

    private TextWatcher inputWatcher = new TextWatcher() {
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Next is enabled only when both fields are non-blank after trimming, so
            // whitespace-only text counts as empty. Because the watcher sits on both fields, an
            // edit to either one checks both.
            if (userNameInput != null
                    && userNameInput.mEditText.getText().toString().trim().equals("")) {
                nextButton.setEnabled(false);
            } else if (securityCodeInput != null
                    && securityCodeInput.mEditText.getText().toString().trim().equals("")) {
                nextButton.setEnabled(false);
            } else {
                nextButton.setEnabled(true);
            }
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        public void afterTextChanged(Editable s) {
        }
    };

    private void initViews() {
        // 1. 初始化标题栏
        initTitleBar();

        // 2. 找到UI组件
        userNameInput = (EditTextWithDelBt) findViewById(R.id.userName);
        // 默认nextButton的setEnable为false
        nextButton = (CustomButton) findViewById(R.id.button1);
        // Starts disabled because the watcher is attached only after the name is prefilled, so
        // prefilling alone never enables it.
        nextButton.setEnabled(false);
        nextButton.setOnClickListener(this);
        if (username != null && username.length() > 0) {
            userNameInput.setText(username);
            // Puts the cursor at the end of the prefilled name.
            int index = username.length();
            userNameInput.mEditText.setSelection(index);
        }

        securityCodeInput = (EditTextWithDelBt) findViewById(R.id.security_code);
        securityImage = (ImageView) findViewById(R.id.security_img);
        securityImage.setOnClickListener(this);

        refreshText = (TextView) findViewById(R.id.refresh_img);
        refreshText.setOnClickListener(this);

        // 3. 设置提示文字
        userNameInput.mEditText.setHint(resources
                .getString(R.string.forget_password_pls_input_name));
        securityCodeInput.mEditText.setHint(resources
                .getString(R.string.forget_password_security_code_hint));

        // 4. 添加监听
        userNameInput.mEditText.addTextChangedListener(inputWatcher);
        securityCodeInput.mEditText.addTextChangedListener(inputWatcher);
    }

    private void initTitleBar() {
        initTopBar();
        setLeftButtonVisibility(View.GONE);
        setRightButtonText(R.string.no);
        setTopBarTitle(R.string.forget_password_first_title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button1:
                // 统计：按钮点击
                StatWrapper.onEvent(UmbrellaApplication.getInstance(),getString(R.string.wjmm_confirmname));
                // The name is read at click time, so any edits made after the image was fetched
                // are what gets verified.
                username = userNameInput.getInputText();
                setupTitleBar();

                break;
            case R.id.security_img:
            case R.id.refresh_img:
                // Tapping the image and tapping the refresh text both re-read the name, clear the
                // typed code and fetch a new image.
                username = userNameInput.getInputText();
                securityCodeInput.setText("");
                readUsername();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.forget_pass_first_layout;
    }

}
