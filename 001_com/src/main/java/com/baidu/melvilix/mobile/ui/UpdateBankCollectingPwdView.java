/*
 * Screen that takes a new numeric password and either hands it back to the launching screen or
 * submits it for change, depending on the status extra read in onCreate. Confirm validates the
 * field, then status 0 returns it at once through returnPwd, while status 1 sends uid, old and new
 * password through the presenter. The presenter's success callback, updateBankCollectingInfo,
 * shows a toast and returns the same stored newPwd. onError turns the first failure code into a
 * login redirect, a toast or the base handling.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.iview.IBankCollectingDetailView;
import com.baidu.melvilix.presenter.UpdateBankCollectingInfoPresenter;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import java.util.List;

/**
 * 输入更新后的密码
 * 
 */
public class UpdateBankCollectingPwdView extends UmbrellaBaseActiviy implements
		View.OnClickListener, IBankCollectingDetailView {

	private EditTextWithDelBt pwdInput;
	private Button confirmButton;

	private UpdateBankCollectingInfoPresenter presenter;
	private String bankUid = "";// 要更改的uid
	/**
	 * Only 0 and 1 lead to any action on confirm; the default -1, used when the extra is missing,
	 * makes confirm do nothing after logging the click.
	 */
	private int collectingStatus = -1;// 收款状态，0直接返回新密码，1请求修改
	private String pwd = "";// 原始密码
	/**
	 * Kept in a field so the asynchronous success callback can return the value that was actually
	 * submitted.
	 */
	private String newPwd = "";// 新密码

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.update_bank_collecting_pwd);
		setupTitle();
		presenter = new UpdateBankCollectingInfoPresenter(this);

		pwdInput = ((EditTextWithDelBt) findViewById(R.id.bank_collecting_pwd));
		// Entry is limited to the digits 0-9 by getAcceptedChars; getInputType only picks which
		// keyboard appears, a text keyboard for one manufacturer and a numeric one otherwise.
		pwdInput.mEditText.setKeyListener(new NumberKeyListener() {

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
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		confirmButton.setOnClickListener(this);
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
								| WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);

		Intent intent = getIntent();
		if (null == intent) {
			finish();
		} else {
			bankUid = intent.getStringExtra("KEY_BANK_COLLECTING_UID");
			collectingStatus = intent.getIntExtra(
					"KEY_BANK_COLLECTING_STATUS", -1);
			pwd = intent.getStringExtra("KEY_BANK_COLLECTING_PWD");
			// Prefills the field with the password passed in and puts the cursor after its last
			// character.
			if (pwd != null && pwd.length() > 0) {
				pwdInput.mEditText.setText(pwd);
				pwdInput.mEditText.setSelection(pwd.length());
			}
		}

	}

	/**
	 * 设置标题
	 */
	private void setupTitle() {
		getTitleContext();
		setTitle(getString(R.string.update_bank_collecting_pwd));
		setLeftButtonText(R.string.no);
	}

	@Override
	public void onTitlebarLeftButtonClick(View view) {
		finish();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_confirm) {
			// The click is logged before validation, so rejected attempts are counted too.
			StatWrapper
					.onEvent(getApplicationContext(), getApplicationContext()
							.getString(
									R.string.bank_collection_update_pwd_clicked),
									getApplicationContext().getString(
											R.string.umbrella_normal_label),
											1);
			// Length is checked on the trimmed text, but the value stored and sent is the
			// untrimmed getInputText result.
			if (isPwdValid(pwdInput.getInputText())) {
				newPwd = pwdInput.getInputText();
				switch (collectingStatus) {
				case 0:
					returnPwd(newPwd);
					break;
				case 1:
					presenter.updateBankCollectingInfo(bankUid, pwd, newPwd);
					break;
				default:
					break;
				}
			}
		}
	}

	/**
	 * Puts the password under the result key, sets RESULT_OK and closes, so the caller reads it in
	 * its own onActivityResult.
	 */
	public void returnPwd(String pwd) {
		Intent intent = new Intent();
		intent.putExtra("KEY_BANK_COLLECTING_PWD_UPDATING", pwd);
		setResult(RESULT_OK, intent);
		this.finish();
	}

	/**
	 * Every close path, including returnPwd and the title bar button, goes through here and plays
	 * the slide-down exit.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	/**
	 * Only the first failure's code is looked at; with an empty failure list errorCode stays -1
	 * and nothing is shown, not even the base handling. Code 8206 closes the app's data, opens the
	 * login screen and finishes this one; the four listed codes each show their own toast; any
	 * other code goes to the base class.
	 */
	@Override
	public void onError(int reqCode, ResHeader resHeader) {
		int errorCode = -1;
		List<Failure> failureList = resHeader.getFailures();
		if (0 < failureList.size()) {
			errorCode = failureList.get(0).getCode();
		}
		if (errorCode != -1) {
			switch (errorCode) {
			case 8206:
				DataManager.getInstance().closeApp();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginView.class);
				startActivity(intent);
				finish();
				break;
			case 92010003:
				ConstantFunctions.setToastMessage(
						getApplicationContext(),
						getApplicationContext().getString(
								R.string.errorcode_92010003));
				break;
			case 92010004:
				ConstantFunctions.setToastMessage(
						getApplicationContext(),
						getApplicationContext().getString(
								R.string.errorcode_92010004));
				break;
			case 92010005:
				ConstantFunctions.setToastMessage(
						getApplicationContext(),
						getApplicationContext().getString(
								R.string.errorcode_92010005));
				break;
			case 92010006:
				ConstantFunctions.setToastMessage(
						getApplicationContext(),
						getApplicationContext().getString(
								R.string.errorcode_92010006));
				break;
			default:
				super.onError(reqCode, resHeader);
				break;
			}
		}
	}

	/**
	 * 检查输入的密码是否合法
	 * 
	 * @param pwd
	 *            待检查的密码字符串
	 * @return true 合法或 false 非法
	 */
	private boolean isPwdValid(String pwd) {
		// Blank or null input and a trimmed length outside 6..12 both show the same toast; for
		// example a 5-digit entry fails and a 7-digit entry passes.
		boolean isLegal = false;
		if (pwd == null || "".equals(pwd.trim())) {
			setToastMessage(R.string.put_inlegal_bank_pwd_error);
		} else if (pwd.trim().length() < 6 || pwd.trim().length() > 12) {
			setToastMessage(R.string.put_inlegal_bank_pwd_error);
		} else {
			isLegal = true;
		}
		return isLegal;
	}

	/**
	 * Presenter callback after a successful change request; the new password goes back to the
	 * caller like the status-0 path.
	 */
	@Override
	public void updateBankCollectingInfo() {
		// 修改成功的吐司
		ConstantFunctions.setToastMessage(getApplicationContext(),
				getApplicationContext()
						.getString(R.string.bank_collection_successed));
		returnPwd(newPwd);
	}
}
