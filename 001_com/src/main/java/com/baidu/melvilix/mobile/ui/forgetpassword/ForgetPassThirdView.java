/*
 * Runs the SMS-code step of password recovery. It reads the session ID and phone from the
 * launching intent and shows the phone with its middle digits masked. It also starts a 60-second
 * countdown that keeps the resend button disabled until the countdown ends. Typing a non-blank
 * code enables the next button, and pressing it sends the username, code and session ID to the
 * verify presenter, which reports back to this activity's onSuccess or onError. Result code 0
 * forwards the username, session ID and returned token to the fourth step, and error 129 goes back
 * to login. Resend restarts the countdown and asks a separate presenter for a new code.
 */
package com.baidu.melvilix.mobile.ui.forgetpassword;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.melvilix.bean.ForgetPasswordBaseResponse;
import com.baidu.melvilix.bean.VerifySMSCodeResponse;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.presenter.SendSmsCodePresenter;
import com.baidu.melvilix.presenter.VerifySmsCodePresenter;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.ToastUtils;
import com.baidu.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.callback.RequestCallback;
import com.baidu.umbrella.widget.CustomButton;

/**
 * 忘记密码第三步：短信验证
 */
public class ForgetPassThirdView extends ForgetPasswordBaseView implements View.OnClickListener, RequestCallback<VerifySMSCodeResponse> {
	private TextView phoneText;//验证手机号文本
	private EditTextWithDelBt smsCodeInput;// 短信码输入框
	private Button resendButton;//重新发送按钮
	private CustomButton nextButton;//下一步按钮
	private String token;// 验证成功后返回的token
	private String sessionId;// 会话ID
	private String smsCode;// 输入的短信码
	private String phone;// 手机号
	private VerifySmsCodePresenter verifyPresenter;// 短信验证
	private SendSmsCodePresenter sendPresenter;// 短信重新发送
	private static final String maskText = "****";//手机号掩码
	
	/**
	 * Counts down 60 s in 1 s ticks, and each tick shows whole seconds left. For example, 59999 ms
	 * / 1000 = 59 gives the resend text followed by "(59)". The callers disable the button before
	 * calling start, and onFinish restores the plain label and re-enables it.
	 */
	private CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
		// This is read when the activity object is built, before onCreate runs, and it comes from
		// the application instance rather than from the activity.
		Resources resources = UmbrellaApplication.getInstance().getResources();
		@Override
		public void onTick(long millisUntilFinished) {
			if (resendButton != null) {
				resendButton.setText(resources.getString(R.string.resend) + "(" + millisUntilFinished / 1000 + ")");
			}
		}
		@Override
		public void onFinish() {
			resendButton.setText(resources.getString(R.string.resend));
			resendButton.setEnabled(true);
		}
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// Must run before initViews, which shows the masked phone read here.
		readExtras();
		initViews();
		overridePendingTransition(R.anim.slide_left_in, 0);
	}
	
	/**
	 * 初始化Extras
	 */
	private void readExtras() {
		Intent intent=getIntent();
		if (intent == null) {
			// finish() does not return from onCreate, so initViews still runs with sessionId and
			// phone left null.
			finish();
		} else {
			sessionId = intent.getStringExtra("session_id_key");
			phone = intent.getStringExtra("phone_key");
		}
	}
	
	/**
	 * 手机号掩码处理
	 * 将11位手机号的中间4位用“*”来代替
	 */
	private String maskPhone(String phonenumber){
		// Masks only 11-character input. For example, "13812345678" becomes "138" + "****" +
		// "5678" = "138****5678". Any other length, or null, is returned unchanged.
		if(phonenumber!=null&&phonenumber.length()==11){
			return phonenumber.substring(0, 3)+maskText+phonenumber.substring(7);
		}else{
			return phonenumber;
		}
	}
	
	/**
	 * 各种控件的初始化
	 */
	private void initViews() {
		setupSmsTitleBar();
		phoneText = (TextView) findViewById(R.id.phone_txt);
		smsCodeInput = (EditTextWithDelBt) findViewById(R.id.userSMS);
		smsCodeInput.editText.setHint(R.string.forget_password_sms_code_hint);
		smsCodeInput.editText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,int count) {
				// Trimming keeps the next button disabled for input that is only spaces.
				if (s.toString().trim().equals("")) {
					nextButton.setEnabled(false);
				} else {
					nextButton.setEnabled(true);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		resendButton = (Button) findViewById(R.id.resend);
		resendButton.setOnClickListener(this);
		nextButton = (CustomButton) findViewById(R.id.button1);
		nextButton.setEnabled(false);//未输入短信之前是不可点击的
		nextButton.setOnClickListener(this);
		phoneText.setText(getString(R.string.forget_password_sms_code_title_txt)
				+ maskPhone(phone));
		// The countdown starts as soon as the page opens, so resend is unavailable until onFinish
		// re-enables it.
		resendButton.setEnabled(false);
		countDownTimer.start();
	}

	/**
	 * titlebar初始化
	 */
	private void setupSmsTitleBar() {
		// Replaces the base class's generic title with this step's title. The same left and right
		// title-bar handlers still apply.
		getTitleContext();
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		setRightButtonText(R.string.no);
		setTitleRes(R.string.forget_password_third_title);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button1 :
			ToastUtils.showToast(UmbrellaApplication.getInstance(), getString(R.string.wjmm_identifycode));
			// The code is read at click time, so the latest input is what gets verified.
			smsCode = smsCodeInput.getInputText();
			verifySmsCode();

			break;
			
		case R.id.resend:
			ToastUtils.showToast(UmbrellaApplication.getInstance(), getString(R.string.wjmm_reget));
			if(countDownTimer!=null){
				// Disables resend and restarts the 60 s countdown before the new code is
				// requested.
				resendButton.setEnabled(false);
				countDownTimer.start();
			}
			/**重发短信**/
			resendSmsCode();
			break;
		}
	}
	
	/**
	 * 发送验证
	 */
	private void verifySmsCode(){
		// The dialog is hidden in onSuccess or onError once the presenter answers.
		showWaitingDialog();
		if (verifyPresenter==null) {
			// Created once and reused, with this activity as its callback.
			verifyPresenter = new VerifySmsCodePresenter(this);
		}
		verifyPresenter.verifySmsCode(username, smsCode, sessionId);
	}
	
	/**
	 * 重新发送短信
	 */
	private void resendSmsCode(){
		showWaitingDialog();
		if(sendPresenter==null){
			// Uses resendCallback rather than this, so resend results never reach the verification
			// handlers below.
			sendPresenter=new SendSmsCodePresenter(resendCallback);
		}
		sendPresenter.sendSmsCode(username, phone, sessionId);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.forget_pass_third_layout;
	}

	/**
	 * 重新发送短信请求回调
	 */
	private RequestCallback<ForgetPasswordBaseResponse> resendCallback=new RequestCallback<ForgetPasswordBaseResponse>(){

		/**
		 * 发送成功
		 */
		@Override
		public void onSuccess(ForgetPasswordBaseResponse response) {
			hideWaitingDialog();
		}

		/**
		 * 发送失败
		 */
		@Override
		public void onError(int errorCode) {
			hideWaitingDialog();	
		}
		
	};
	
	@Override
	public void onSuccess(VerifySMSCodeResponse response) {
		hideWaitingDialog();
		// Only a non-null response with code 0 moves on. Any other result just closes the dialog
		// and leaves the user here. This page is not finished, so back returns to it.
		if (response != null && response.getCode() == 0) {
			token = response.getToken();
			Intent intent = new Intent();
			intent.setClass(UmbrellaApplication.getInstance(),ForgetPassFourthView.class);
			intent.putExtra("username_key", username);
			intent.putExtra("session_id_key", sessionId);
			intent.putExtra("token_key", token);
			startActivity(intent);
		}
	}

	@Override
	public void onError(int errorCode) {
		 hideWaitingDialog();
		 // Only error 129 leaves the page: login opens with the username and this page finishes.
		 // Any other code only closes the dialog.
		 if( 129==errorCode){
			 Intent intent = new Intent();
			 intent.setClass(UmbrellaApplication.getInstance(), LoginView.class);
			 intent.putExtra("username_key", username);
			 startActivity(intent);
			 overridePendingTransition(R.anim.slide_right_in,R.anim.slide_up_out);
			 finish();
		 }
	}
	
	@Override
	public void finish() {
		super.finish();
		// Cancelling here stops ticks from updating a page that is closing. onDestroy cancels
		// again for the case where the activity is destroyed without finish.
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
	}

	@Override
	public void onDestroy() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		super.onDestroy();
	}
}
