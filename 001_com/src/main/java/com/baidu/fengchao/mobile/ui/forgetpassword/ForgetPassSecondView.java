/*
 * Second step of password recovery: the user enters a phone number, which is sent with the
 * username and session id to request an SMS code. The session id comes from the intent passed by
 * the first step. On a response with code 0, the screen opens ForgetPassThirdView with the
 * username, session id and phone. A failure only hides the spinner and logs the status code.
 */
package com.baidu.fengchao.mobile.ui.forgetpassword;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.presenter.GetSMSCodePresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.umbrella.ui.forgetpassword.ForgetPassThirdView;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomButton;

/**
 * 验证手机号页面
 *
 */
public class ForgetPassSecondView extends ForgetPasswordBaseView implements View.OnClickListener,
		NetCallBack<ForgetPasswordBaseResponse> {

	private static final String TAG = "ForgetPassSecondView";

	private EditTextWithDelBt phoneInput;// 手机号码

	private CustomButton nextButton;

	// 验证手机号Presenter
	private GetSMSCodePresenter checkPhonePresenter;

	private String sessionId;

	private String phone;

	private boolean submitted = false;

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
			finish();
		} else {
			sessionId = intent.getStringExtra("session_id_key");
		}
	}

	private void setupTitleBar() {
		initTitleBar();
		phoneInput = (EditTextWithDelBt) findViewById(R.id.userPhone);
		nextButton = (CustomButton) findViewById(R.id.button1);
        // Next stays disabled until the phone field holds non-blank text; the watcher below turns
        // it on.
        nextButton.setEnabled(false);
		nextButton.setOnClickListener(this);
		if (phoneInput != null) {
			phoneInput.mEditText.setHint(this.getString(R.string.forget_password_user_phone_hint));
			phoneInput.mEditText.addTextChangedListener(new TextWatcher() {
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					// Whitespace-only input keeps Next disabled.
					if (s.toString().trim().equals("")) {
						nextButton.setEnabled(false);
					} else {
						nextButton.setEnabled(true);
					}
				}
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				public void afterTextChanged(Editable s) {}
			});
		}
	}

	private void initTitleBar() {
		initTopBar();
		setLeftButtonImage(R.drawable.topbar_arrow_return_selector);
		setRightButtonText(R.string.no);
		setTitleRes(R.string.forget_password_second_title);
	}

	private void submitPhone() {
		showLoading();
		if (checkPhonePresenter == null) {
			// The presenter is created once and reused, so each tap sends one new request through
			// it.
			checkPhonePresenter = new GetSMSCodePresenter(this);
		}
		checkPhonePresenter.getSMSCode(username, phone, sessionId);
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1:
			// 统计：提交点击
			StatWrapper.onEvent(UmbrellaApplication.getInstance(),getString(R.string.wjmm_phonenum));
			// The phone is captured at click time and later passed to the next screen as
			// phone_key.
			phone = phoneInput.getInputText();
			submitPhone();
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.forget_pass_second_layout;
	}

	@Override
	public void onReceivedData(ForgetPasswordBaseResponse data) {
		hideLoading();
		// Only code 0 moves on; a null or non-zero response just hides the spinner.
		if (data != null && data.getCode() == 0) {
			Intent intent = new Intent();
			intent.setClass(UmbrellaApplication.getInstance(), ForgetPassThirdView.class);
			intent.putExtra("username_key", username);
			intent.putExtra("session_id_key", sessionId);
			intent.putExtra("phone_key", phone);
			startActivity(intent);
		}
	}

	@Override
	public void onReceivedDataFailed(int statusCode) {
		hideLoading();
		LogUtil.D(TAG, "statusCode = " + statusCode);
	}
}
