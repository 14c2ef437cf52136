/*
 * First step of SMS verification, where the user enters a phone number on a digit-only field. The
 * confirm button is enabled only while the field has non-blank text and no countdown is running.
 * Confirm sends an 11-digit number through the presenter, and goToNext later opens
 * VerificationSecondView for a result, passing the number and the isLogout flag. When that screen
 * comes back with the seconds left in "time", countdownTask replays them on the confirm button so
 * a new code can't be requested early. The back key and the title bar button both go to the login
 * screen.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.iview.IVerificationView;
import com.baidu.melvilix.presenter.VerificationPresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

/**
 * 请输入手机号页面
 */
public class VerificationFirstView extends UmbrellaBaseActiviy implements
		View.OnClickListener, IVerificationView {

	/**
	 * onActivityResult compares against the literal 0, which matches this value.
	 */
	private static final int requestCode = 0;
	private EditTextWithDelBt cellInput;
	private VerificationPresenter presenter;
	private Button confirmButton; // 确认提交按钮

	/**
	 * 0 means idle; the TextWatcher re-enables the button only at 0, so any nonzero value,
	 * including the -1 held during the last second, keeps it disabled while typing.
	 */
	private int countdown = 0;// 倒计时时间
	private Runnable countdownTask; // 更新倒计时任务
	/**
	 * Created with the activity on the main thread, so the posted countdownTask can update views.
	 */
	private Handler handler = new Handler();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		if (getIntent() == null) {
			setToastMessage(R.string.system_errror);
			this.finish();
		}

		setContentView(R.layout.verification_first);
		setupTitle();
		presenter = new VerificationPresenter(this);
		cellInput = (EditTextWithDelBt) findViewById(R.id.cellEt);
		cellInput.mEditText.setTextSize(20);
		cellInput.mEditText.setHint(getString(R.string.put_in_cell_num));

		cellInput.mEditText.setKeyListener(new NumberKeyListener() {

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
		// Starts disabled because the field starts empty; the TextWatcher toggles it from here on.
		confirmButton.setClickable(false);
		cellInput.mEditText.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Empty text hides the delete button and disables confirm at any time, but
				// non-empty text re-enables it only when no countdown is running, leaving the
				// countdown's disabled look in place otherwise.
				if (cellInput.mEditText.getText().toString().trim()
						.equals("")) {
					cellInput.mBt.setVisibility(View.GONE);
					confirmButton
							.setBackgroundResource(R.drawable.sendsms_bt_unclickable_bg);
					confirmButton.setClickable(false);
				} else {
					if (!cellInput.mEditText.getText().toString().trim()
							.equals("") && countdown == 0) {
						cellInput.mBt.setVisibility(View.VISIBLE);
						confirmButton
								.setBackgroundResource(R.drawable.sendsms_bt_bg);
						confirmButton.setClickable(true);
					}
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

		// Shows the current value, then decrements and re-runs every 1000 ms while the value is
		// still > 0; during the last second it is held at -1 rather than 0. Starting at 3, the label
		// reads 3, 2 and 1 for about a second each. The run after that goes straight to the else
		// branch and restores the label, and the button when the field holds non-blank text.
		countdownTask = new Runnable() {
			@Override
			public void run() {
				confirmButton.setText(getString(R.string.get_verification_code)
						+ "(" + countdown + "秒)");
				confirmButton.setClickable(false);
				confirmButton
						.setBackgroundResource(R.drawable.sendsms_bt_unclickable_bg);
				if (countdown > 0) { // 倒计时未完毕，1秒后再次执行本方法
					countdown = countdown > 1 ? countdown - 1 : -1; // 计数减一，最后一秒保持非0
					handler.postDelayed(this, 1000);
				} else {
					countdown = 0;
					confirmButton.setText(R.string.get_verification_code);
					if (!cellInput.mEditText.getText().toString().trim().equals("")) {
						confirmButton.setClickable(true);
						confirmButton
								.setBackgroundResource(R.drawable.sendsms_bt_bg);
					}
					confirmButton.removeCallbacks(this);
				}
			}
		};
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
	 * Going back from this first step leads to the login screen instead of the previous screen.
	 */
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		// 跳转到登录页面
		Intent loginIntent = new Intent(this, LoginView.class);
		startActivity(loginIntent);
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.bottom_confirm) {
			String cellNum = cellInput.mEditText.getText().toString().trim();
			if (isCellNumLegal(cellNum)) {
				StatWrapper.onEvent(getApplicationContext(),
						getString(R.string.send_sms_submit_click_id),
						getString(R.string.send_sms_submit_click_label),
						1);
				// The fixed string "243" goes to the presenter along with the trimmed number.
				presenter.sendCellVerificationRequest(cellNum, "243");
			}
		}
	}

	@Override
	public boolean isCellNumLegal(String cellNumber) {
		if (cellNumber.length() == 11) {
			return true;
		} else {
			setToastMessage(R.string.put_in_legal_cell_num_error);
			return false;
		}
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
	}

	/**
	 * Dismisses the progress dialog only if it is still showing and the activity isn't finishing;
	 * an exception from dismissing is printed, not thrown.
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
	 * Stored in the inherited mProgressDialog so resetState can dismiss it later.
	 */
	@Override
	public void setProgressDialog() {
		mProgressDialog = loadingProgress(this,
				getString(R.string.verification_progress_dialog));
	}

	/**
	 * Reads the field again instead of keeping the submitted number, and checks it once more
	 * before opening the code-entry screen.
	 */
	@Override
	public void goToNext() {
		String cellNumber = cellInput.mEditText.getText().toString().trim();
		if (isCellNumLegal(cellNumber)) {
			Intent intent = getIntent();
			boolean isLogout = false;
			if (intent != null) {
				isLogout = intent.getBooleanExtra("isLogout", false);
			}
			Intent secondIntent = new Intent(this, VerificationSecondView.class);
			secondIntent.putExtra("cellNum", cellNumber);
			secondIntent.putExtra("isLogout", isLogout);
			startActivityForResult(secondIntent, requestCode);
		}
	}

	/**
	 * A returned time from 1 to 59 starts the countdown from that value; 0, a missing extra or 60
	 * and above reset it to idle. For example, 45 makes the button read 45, 44 and so on, while
	 * the 60 that the second screen holds after its own countdown ends gives no countdown here.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == 0) {
			if (data != null) {
				countdown = data.getIntExtra("time", 0);

				if (countdown > 0 && countdown < 60) {
					handler.post(countdownTask);
				} else {
					countdown = 0;
				}
			}
		}
	}

	/**
	 * Opens the login screen without finishing this one, unlike the back paths.
	 */
	@Override
	public void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginView.class);
		startActivity(intent);
	}

	/**
	 * Removing the pending countdownTask keeps it from posting again and touching views after the
	 * screen is gone.
	 */
	@Override
	public void onDestroy() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		handler.removeCallbacks(countdownTask);
		super.onDestroy();
	}

	/**
	 * Back is consumed and leads to login, matching the title bar button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent loginIntent = new Intent(this, LoginView.class);
			startActivity(loginIntent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
