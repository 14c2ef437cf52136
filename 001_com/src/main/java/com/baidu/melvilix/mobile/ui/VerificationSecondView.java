/*
 * Second step of SMS verification, where the user enters the code sent to the number from
 * VerificationFirstView. It shows a masked form of the number and starts a 60-second resend
 * countdown as soon as it opens. A 6-character code goes through the presenter, and goToNext
 * passes the launching intent's isLogout flag to the base class's gotoSuccPage. Resend asks the
 * presenter to send again and restarts the countdown. Leaving with back or the title bar returns
 * the seconds left as "time" so the first screen can keep the countdown going.
 */
package com.baidu.melvilix.mobile.ui;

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
import com.baidu.melvilix.iview.IVerificationSecondView;
import com.baidu.melvilix.presenter.VerificationSecondPresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

/**
 * 验证码输入页面
 */
public class VerificationSecondView extends UmbrellaBaseActiviy implements
		View.OnClickListener, IVerificationSecondView {

	private TextView descriptionText;// 消息描述文字
	private Button resendButton; // 重新发送短信按键
	private EditTextWithDelBt codeInput;// 消息输入框
	private Button confirmButton;// 提交验证码按键
	private VerificationSecondPresenter presenter;

	private Runnable countdownTask; // 更新倒计时任务
	private Handler handler = new Handler();

	/**
	 * Counts down from 60 while the resend button is locked and is set back to 60 when the
	 * countdown ends, so leaving after it ends returns 60.
	 */
	private int countdown = 60;// 倒计时时间
	/**
	 * Stays empty unless the number has at least 11 characters; an empty value also blocks resend
	 * in onClick.
	 */
	private String maskedCell = "";
	private String cellNum = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.verification_second);
		setupTitle();
		presenter = new VerificationSecondPresenter(this);
		descriptionText = (TextView) this.findViewById(R.id.description);
		// 拿到提交的手机号
		if (getIntent() == null) {
			setToastMessage(R.string.system_errror);
			finish();
		}

		cellNum = getIntent().getStringExtra("cellNum");

		// Keeps the first three and the last four of the first eleven characters, so "12345678901"
		// becomes "123****8901".
		if (!TextUtils.isEmpty(cellNum) && cellNum.length() >= 11) {
			maskedCell = cellNum.substring(0, 3) + "****"
					+ cellNum.substring(7, 11);
		}
		descriptionText.setText("请输入手机" + maskedCell + "收到的短信验证码");

		resendButton = (Button) this.findViewById(R.id.resend);
		resendButton.setOnClickListener(this);
		codeInput = (EditTextWithDelBt) this.findViewById(R.id.identify_code);
		codeInput.mEditText.setHint(R.string.message_security_code);
		codeInput.mEditText.setTextSize(20);

		codeInput.mEditText.setKeyListener(new NumberKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9' };
			}

			@Override
			public int getInputType() {
				return (Build.MANUFACTURER != null && Build.MANUFACTURER
						.equals("samsung")) ? InputType.TYPE_CLASS_TEXT
						: InputType.TYPE_CLASS_NUMBER;
			}
		});
		confirmButton = (Button) findViewById(R.id.bottom_confirm);
		confirmButton.setOnClickListener(this);
		// Disabled until the TextWatcher sees non-blank text; unlike the first screen, no
		// countdown check applies here.
		confirmButton.setClickable(false);
		codeInput.mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if (codeInput.mEditText.getText().toString().trim().equals("")) {
					codeInput.mBt.setVisibility(View.GONE);
					confirmButton
							.setBackgroundResource(R.drawable.sendsms_bt_unclickable_bg);
					confirmButton.setClickable(false);
				} else {
					codeInput.mBt.setVisibility(View.VISIBLE);
					confirmButton
							.setBackgroundResource(R.drawable.sendsms_bt_bg);
					confirmButton.setClickable(true);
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
		// Shows the current value, then decrements it and posts itself again after 1000 ms while
		// it is still 0 or more. Starting at 60, the label reads 60 down to 1, one second each;
		// the run after that sets "(0秒)", drops the count to -1 and at once restores 60, the
		// resend text and the clickable button.
		countdownTask = new Runnable() {
			@Override
			public void run() {
				String resend = getString(R.string.resend);
				resend += "(" + countdown + "秒)";
				resendButton.setText(resend);
				resendButton.setClickable(false);
				resendButton
						.setBackgroundResource(R.drawable.verify_bt_unclickable_bg);

				countdown--; // 计数减一
				if (countdown >= 0) { // 倒计时未完毕，1秒后再次执行本方法
					handler.postDelayed(this, 1000);
				} else {
					countdown = 60;
					resendButton.setText(getString(R.string.advice_feedback_resend));
					resendButton.setClickable(true);
					resendButton
							.setBackgroundResource(R.drawable.verify_bt_bg);
					handler.removeCallbacks(this);
				}
			}
		};
		// Starts the countdown as soon as the screen opens, so resend is locked for the first 60
		// seconds.
		handler.post(countdownTask);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

	}

	private void setupTitle() {
		getTitleContext();
		setTitle(getString(R.string.verification_title));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

	/**
	 * Returns the seconds left as the result before closing, the same way the back key does.
	 */
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		Intent data = new Intent();
		data.putExtra("time", countdown);
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.bottom_confirm) {
			String code = codeInput.mEditText.getText().toString().trim();
			if (isIdentifyCodeLegal(code)) {
				StatWrapper.onEvent(getApplicationContext(),
						getString(R.string.verify_sms_submit_click_id),
						getString(R.string.verify_sms_submit_click_label),
						1);
				// The fixed string "244" goes to the presenter along with the trimmed code.
				presenter.sendIdentifyCodeRequest(code, "244");
			}
		} else if (id == R.id.resend) {
			// Resend is only possible when a masked number could be built, meaning the number had
			// at least 11 characters; otherwise a system error toast is shown.
			if (!maskedCell.equals("")) {
				StatWrapper.onEvent(getApplicationContext(),
						getString(R.string.resend_sms_submit_click_id),
						getString(R.string.resend_sms_submit_click_label),
						1);
				presenter.sendCellVerificationRequest(cellNum, "249");
				// The button is only clickable after the countdown has been reset to 60, so each
				// restart counts down from a full 60 seconds.
				handler.post(countdownTask);
			} else {
				setToastMessage(R.string.system_errror);
			}

		}
	}

	@Override
	public boolean isIdentifyCodeLegal(String code) {
		if (code.length() == 6) {
			return true;
		} else {
			setToastMessage(R.string.verification_code_error);
			return false;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
	}

	/**
	 * Dismisses the progress dialog only while the activity isn't finishing; an exception from
	 * dismissing is printed, not thrown.
	 */
	@Override
	public void resetState() {
		if ((this != null) && (!isFinishing()))
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing())
					mProgressDialog.dismiss();
			} catch (Exception ex) {
				ex.printStackTrace();
			}
	}

	/**
	 * Kept in mProgressDialog so resetState can dismiss it.
	 */
	@Override
	public void setProgressDialog() {
		mProgressDialog = loadingProgress(this,
				getString(R.string.verification_progress_dialog));
	}

	@Override
	public void goToNext() {
		// The flag comes from the intent the first screen built, where it was copied from that
		// screen's own launching intent.
		boolean isLogout = getIntent().getBooleanExtra("isLogout",
				false);
		super.gotoSuccPage(isLogout);
	}

	/**
	 * Opens login without finishing this screen.
	 */
	@Override
	public void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginView.class);
		startActivity(intent);
	}

	/**
	 * Back is consumed and returns the remaining seconds in the same way as the title bar button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent data = new Intent();
			data.putExtra("time", countdown);
			setResult(RESULT_OK, data);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		// Removing the pending task stops the countdown from running against a destroyed screen.
		handler.removeCallbacks(countdownTask);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onDestroy();
	}
}
