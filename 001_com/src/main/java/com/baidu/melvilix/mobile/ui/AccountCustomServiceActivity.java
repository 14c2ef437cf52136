/*
 * Shows the self-service consultant taken from the account info cached in HomePageDataManager, and
 * lets the user send an email, place a call or open meeting registration. initViews fills the
 * fields and stores the phone and email in fields that onClick later reads. The clickInProgress
 * flag blocks a second email chooser or call dialog while one is open. It is set before launching,
 * and cleared by the call dialog's confirm or cancel, by any caught exception, and by onResume
 * when the user comes back. Without cached account info no text is filled and no click listeners
 * are set.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.AccountInfo;
import com.baidu.commonlib.melvilix.bean.Contact;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.controller.HomePageDataManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.MeetingRegisteView;
import com.baidu.umbrella.ui.fragment.main.AccountMainFragment;

public class AccountCustomServiceActivity extends UmbrellaBaseActiviy implements View.OnClickListener {

	/**
	 * Request code passed with the email chooser to startActivityForResult.
	 */
	private static int REQUEST_EMAIL = 0;

	private TextView marketConsultantName = null;
	private TextView marketConsultantPhone = null;
	private String consultantPhone = null;
	private TextView marketConsultantEmail = null;
	private String consultantEmail = null;
	/**
	 * Guards the email and phone handlers against repeated taps while a chooser or dialog is
	 * pending.
	 */
	private boolean clickInProgress;
	private AccountInfo accountInfo = null;
	private View meetingRegisterLayout = null;

	/**
	 * Stays 0 when no account info is cached; it is compared with ACCOUNT_TYPE_DEFAULT_CONSULTANT
	 * to pick the name shown.
	 */
	private int accountType = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		accountInfo = HomePageDataManager.getInstance().getAccountInfo();
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.custom_service_layout);
		initTitleBar();
		marketConsultantName = (TextView) findViewById(R.id.market_consultant_name);
		marketConsultantPhone = (TextView) findViewById(R.id.market_consultant_phone);
		marketConsultantEmail = (TextView) findViewById(R.id.market_consultant_email);
		meetingRegisterLayout = findViewById(R.id.meeting_register_layout);
		if (accountInfo != null) {
			accountType = accountInfo.getAccountType();
			
			meetingRegisterLayout.setOnClickListener(this);
			Contact selfServiceConsultant = accountInfo.getSelfServiceConsultant();
			if (selfServiceConsultant != null) {
				consultantPhone = selfServiceConsultant.getCellphone();
				consultantEmail = selfServiceConsultant.getEmail();
				// For the default consultant type a fixed string replaces the consultant's own
				// name, while the phone and email are still shown.
				if (accountType == AccountMainFragment.ACCOUNT_TYPE_DEFAULT_CONSULTANT) {
					marketConsultantName.setText(getString(R.string.default_consultant));
				} else {
					setConsultantText(selfServiceConsultant.getName(), marketConsultantName);
				}
				// Empty or null values show the no-data string. The click handlers check the
				// stored phone and email again, so tapping such a row starts nothing.
				setConsultantText(consultantPhone, marketConsultantPhone);
				marketConsultantPhone.setOnClickListener(this);
				setConsultantText(consultantEmail, marketConsultantEmail);
				marketConsultantEmail.setOnClickListener(this);
			}
		}
	}

	private void initTitleBar() {
		getTitleContext();
		setTitle(R.string.customer_service_area);
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

	@Override
	public void onTitlebarLeftButtonClick(View v) {
		finish();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing the flag here is the only reset for the email path once the chooser opens
		// without an exception.
		clickInProgress = false;
	}

	@Override
	public void onClick(View v) {
		if (v != null) {
			int id = v.getId();
			if (id == R.id.market_consultant_email) {
				if (!clickInProgress) {
					if (consultantEmail != null && !"".equals(consultantEmail)) {

						StatWrapper.onEvent(AccountCustomServiceActivity.this,
								getString(R.string.account_service_prefix) + getString(R.string.account_send_mail));
						StatWrapper.onEvent(AccountCustomServiceActivity.this,
								getString(R.string.click_email_id), getString(R.string.click_email_label), 1);
						// Set before the chooser launches, so further taps are ignored until
						// onResume or the catch below clears it.
						clickInProgress = true;
						try {

							Intent email = new Intent(android.content.Intent.ACTION_SEND);
							// 收件人
							String[] toEmails = { "", consultantEmail };
							// 邮件标题
							String subject = "";
							// 设置类型
							email.setType("plain/text");
							// 设置对方邮件地址
							email.putExtra(android.content.Intent.EXTRA_EMAIL, toEmails);
							// 设置标题内容
							email.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
							// 弹出选择器，调用系统的邮件应用
							startActivityForResult(
									Intent.createChooser(email, getResources().getString(R.string.please_choose_email)),
									REQUEST_EMAIL);
						} catch (Exception e) {
							clickInProgress = false;
							e.printStackTrace();
						}
					}
				}

			} else if (id == R.id.market_consultant_phone) {
				if (!clickInProgress) {
					try {
						if (!TextUtils.isEmpty(consultantPhone)) {
							StatWrapper.onEvent(AccountCustomServiceActivity.this,
									getString(R.string.account_service_prefix) + getString(R.string.account_call));
							StatWrapper.onEvent(AccountCustomServiceActivity.this,
									getString(R.string.click_cell_phone_id), getString(R.string.click_cell_phone_label),
									1);
							// The flag is cleared by the dialog's confirm or cancel listener, or
							// by the catch below if building or showing the dialog throws.
							clickInProgress = true;
							UmbrellaDialogParameter dialogParameter = new UmbrellaDialogParameter();
							dialogParameter.title = getString(R.string.confirmTitle);
							dialogParameter.content = consultantPhone;
							dialogParameter.setLeftButton(getString(R.string.cancle), null);
							dialogParameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {
								@Override
								public void onClick(int selectedIndex, Object data) {
									clickInProgress = false;
									// ACTION_CALL dials directly. If startActivity throws, for
									// example when the call permission is missing, a toast reports
									// it instead of the exception escaping.
									Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + consultantPhone));
									try {
										startActivity(intent);
									} catch (Exception e) {
										ConstantFunctions.setToastMessage(AccountCustomServiceActivity.this, 
												getString(R.string.phone_call_permisson_forbid));
									}

								}
							});
							dialogParameter.setOnCancelListener(new UmbrellaDialogOnCancelListener() {

								@Override
								public void onCancel(Object data) {
									clickInProgress = false;
								}
							});
							UmbrellaDialogManager.showDialogInActivity(AccountCustomServiceActivity.this, dialogParameter);
						}
					} catch (Exception e) {
						clickInProgress = false;
						e.printStackTrace();
					}
				}
			} else if (id == R.id.meeting_register_layout) {
				// Meeting registration has no clickInProgress guard, so each tap logs two events
				// and starts MeetingRegisteView.
				StatWrapper.onEvent(this, getString(R.string.account_service_prefix)
						+getString(R.string.account_meeting_register));
				StatWrapper.onEvent(getApplicationContext(),
						getApplicationContext().getString(R.string.account_meeting_register_clicked),
						getApplicationContext().getString(R.string.umbrella_normal_label), 1);
				
				startActivity(new Intent(this, MeetingRegisteView.class));
			}
		}

	}

	private void setConsultantText(String info, TextView textView) {
		if (info != null && !"".equals(info)) {
			textView.setText(info);
			textView.setClickable(true);
		} else {
			textView.setText(getString(R.string.no_data_str));
			textView.setClickable(false);
		}
	}

}
