/*
 * Shows the bank collecting details of the current account and lets the user submit or edit them.
 * updateBankCollectingInfo reads a saved id, looks up a BankCollectingInfo through Utils, and
 * copies its uid, pwd, status and supported areas into fields and views. The status picks the
 * layout: 0 shows a confirm button that sends uid and pwd through
 * UpdateBankCollectingInfoPresenter, and 1 hides it and lists the supported regions. Tapping the
 * pwd row opens UpdateBankCollectingPwdView for a result, and the returned value replaces pwd, so
 * a later confirm sends the edited value; presenter errors come back through onError.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.BankCollectingInfo;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnCancelListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchao.mobile.ui.LoginView;
import com.baidu.melvilix.iview.IBankCollectingDetailView;
import com.baidu.melvilix.mobile.ui.UpdateBankCollectingPwdView;
import com.baidu.melvilix.presenter.UpdateBankCollectingInfoPresenter;
import com.baidu.mainuilib.R;

import java.util.List;

public class BankCollectingDetailView extends UmbrellaBaseActiviy implements OnClickListener, IBankCollectingDetailView {

	private TextView bankCollectingUid;

	/**
	 * 银行收款密码
	 */
	private TextView bankCollectingPwd;

	/**
	 * 支持银行收款区域列表
	 */
	private LinearLayout bankCollectingSupported;

	private String[] supArea;

	private LinearLayout bankCollectingSupportedContent;

	private RelativeLayout bankCollectingPwdContent;

	/**
	 * 账户名称
	 */
	private TextView payForName;

	/**
	 * 銀行收款說明標題
	 */
	private TextView payForTitle;

	private LayoutInflater inflater;

	private Button bottomConfirm;

	private String uid = "";

	private String pwd = "";

	/**
	 * Stays -1 until a record is loaded; only 0 and 1 change the layout, so any other value leaves
	 * the layout defaults in place.
	 */
	private int status = -1;

	/**
	 * Keeps the right title button from opening a second dialog; set in showDialog and cleared
	 * only by the dialog's cancel listener.
	 */
	private boolean isShowing = false;

	private UpdateBankCollectingInfoPresenter updateBankCollectingInfoPresenter;

	/**
	 * Request code for the pwd editor, matched again in onActivityResult; it is public, static and
	 * not final, so reassigning it changes both the request and the match.
	 */
	public static int UPDATE_PWD_CODE = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView below, so this order has to
		// stay.
		super.requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.bank_collecting_detail);

		setTitle();
		// initView also loads the record, and the status branch there may replace the title set
		// just above.
		initView();
	}

	private void setTitle() {
		getTitleContext();
		setTitle(R.string.unionpay_bank_collecting);
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		// The right button opens the info dialog through onTitleBarRightButtonClick.
		setRightButtonDrawable(R.drawable.bank_collecting_produce_selector);
	}

	@Override
	public void onTitlebarLeftButtonClick(View v) {
		// Leaving by the title button reports RESULT_OK with no data, the same as the back key in
		// onKeyDown.
		setResult(RESULT_OK, null);
		finish();
	}

	@Override
	public void onTitleBarRightButtonClick(View v) {
		if (isShowing) {
			return;
		}

		showDialog();
	}

	public void initView() {
		inflater = LayoutInflater.from(getApplicationContext());
		// Built before the record loads; the presenter gets this activity as its view, so its
		// error callbacks land in onError here.
		updateBankCollectingInfoPresenter = new UpdateBankCollectingInfoPresenter(this);
		payForTitle = (TextView) findViewById(R.id.pay_for_title);
		bottomConfirm = (Button) findViewById(R.id.bottom_confirm);
		bottomConfirm.setOnClickListener(this);
		payForName = (TextView) findViewById(R.id.pay_for_name);
		bankCollectingUid = (TextView) findViewById(R.id.bank_collecting_uid);

		bankCollectingPwd = (TextView) findViewById(R.id.bank_collecting_pwd);
		bankCollectingPwdContent = (RelativeLayout) findViewById(R.id.bank_collecting_pwd_content);
		bankCollectingPwdContent.setOnClickListener(this);

		bankCollectingSupportedContent = (LinearLayout) findViewById(R.id.bank_collecting_supported_content);
		bankCollectingSupported = (LinearLayout) findViewById(R.id.bank_collecting_supported);

		// 初始化

		if (null == getIntent()) {
			// With no intent the screen closes without loading anything; no extras are read from
			// the intent.
			finish();
		} else {
			updateBankCollectingInfo();
		}
	}

	@Override
	public void onClick(View v) {
		int intID = v.getId();

		if (intID == R.id.bottom_confirm) {
			// Sends the current uid and pwd with null as the middle argument; pwd already holds
			// any value returned from the editor screen.
			updateBankCollectingInfoPresenter.updateBankCollectingInfo(uid, null, pwd);
		} else if (intID == R.id.bank_collecting_pwd_content) {
			Intent intent = new Intent();
			// The editor gets the current state under these keys and sends the new value back
			// under KEY_BANK_COLLECTING_PWD_UPDATING.
			intent.putExtra("KEY_BANK_COLLECTING_STATUS", status);
			intent.putExtra("KEY_BANK_COLLECTING_PWD", pwd);
			intent.putExtra("KEY_BANK_COLLECTING_UID", uid);
			intent.setClass(this, UpdateBankCollectingPwdView.class);
			startActivityForResult(intent, UPDATE_PWD_CODE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Both checks must pass, so a cancelled edit keeps the old pwd on screen and in the field.
		if (resultCode == RESULT_OK && requestCode == UPDATE_PWD_CODE) {
			pwd = data.getStringExtra("KEY_BANK_COLLECTING_PWD_UPDATING");
			bankCollectingPwd.setText(pwd);
		}
	}

	private void showDialog() {
		// Set before the dialog appears so a quick second tap returns early.
		isShowing = true;
		UmbrellaDialogParameter umbrellaDialogParameter = new UmbrellaDialogParameter();
		umbrellaDialogParameter.title = getString(R.string.unionpay_bank_collecting);
		umbrellaDialogParameter.content = getString(R.string.bank_collecting_dialog_content);
		umbrellaDialogParameter.setLeftButton(getString(R.string.commit), null);
		umbrellaDialogParameter.setOnCancelListener(new UmbrellaDialogOnCancelListener() {
			@Override
			public void onCancel(Object obj) {
				isShowing = false;
			}
		});

		UmbrellaDialogManager.showDialogInActivity(this, umbrellaDialogParameter);
	}

	@Override
	public void onError(int errorType, ResHeader header) {
		List<Failure> failures = header.getFailures();

		// -1 means no code; with an empty failure list none of the branches below run and nothing
		// is shown.
		long errorCode = -1;
		if (0 < failures.size()) {
			errorCode = failures.get(0).getCode();
		}

		if (errorCode != -1) {
			// 不能为统一作出处理则使用原有的方式处理
			if (errorCode == 8206L) {
				// Code 8206 clears app state through DataManager, opens LoginView and closes this
				// screen.
				DataManager.getInstance().closeApp();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginView.class);
				startActivity(intent);
				finish();

			} else if ((errorCode == 92010003L)
				|| (errorCode == 92010004L)
				|| (errorCode == 92010005L)
				|| (errorCode == 92010006L)) {
				// These four codes all map to a single toast message.
				ConstantFunctions.setToastMessage(getApplicationContext(),
					getApplicationContext().getString(R.string.errorcode_bank_collection_failed));
			} else {
				// Any other code falls back to the base class handling.
				super.onError(errorType, header);
			}
		}
	}

	@Override
	public void finish() {
		super.finish();

		// The exit transition is applied on every finish, including the back key and the left
		// title button.
		overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	/**
	 * 更新銀行收款信息
	 */
	@Override
	public void updateBankCollectingInfo() {
		// The lookup id comes from shared preferences under "ucid_key"; if no record is found, the
		// fields keep their defaults and the views are left as they are.
		String ucid = Utils.getSharedPreferencesValue(this, "ucid_key");
		BankCollectingInfo edrsKeyInfoREs = Utils.getBankInfoFromUid(ucid, getApplicationContext());
		if (edrsKeyInfoREs != null) {
			uid = edrsKeyInfoREs.getUid2();
			pwd = edrsKeyInfoREs.getPwd();
			status = edrsKeyInfoREs.getStatus();
			supArea = edrsKeyInfoREs.getSupArea();
			// The account name comes from shared preferences under "account_key", not from the
			// record.
			payForName.setText(Utils.getSharedPreferencesValue(this, "account_key"));
			bankCollectingUid.setText(uid);
			bankCollectingPwd.setText(pwd);

			switch (status) {
				case 0:
					bottomConfirm.setVisibility(View.VISIBLE);
					bankCollectingSupportedContent.setVisibility(View.GONE);
					// Status 0: the confirm button is shown, the region list is hidden, and the
					// plain title is used.
					setTitle(R.string.unionpay_bank_collecting);
					payForTitle.setText(R.string.open_bank_collecting);
					break;

				case 1:
					if (null != supArea) {
						// One row per area; only the last row hides its intel_line divider, so
						// with 3 areas rows 0 and 1 keep it and row 2 drops it.
						for (int i = 0; i < supArea.length; i++) {
							View contentView = inflater.inflate(R.layout.bank_collection_region_list_item, null);
							TextView regionLabel = (TextView) contentView.findViewById(R.id.region);
							regionLabel.setText(supArea[i]);

							if (i == supArea.length - 1) {
								View intelLine = contentView.findViewById(R.id.intel_line);
								intelLine.setVisibility(View.GONE);
							}
							// Rows are appended to bankCollectingSupported without clearing it
							// first.
							bankCollectingSupported.addView(contentView);
						}
					}

					bottomConfirm.setVisibility(View.GONE);
					bankCollectingSupportedContent.setVisibility(View.VISIBLE);
					// The title joins two string resources to mark the opened state.
					setTitle(getString(R.string.unionpay_bank_collecting) + getString(R.string.bank_collecting_opened));
					payForTitle.setText(R.string.bank_collecting_payfor);
					break;
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back reports RESULT_OK and closes, like the left title button; false is returned for
		// every key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.setResult(RESULT_OK, null);
			finish();
		}
		return false;
	}

}
