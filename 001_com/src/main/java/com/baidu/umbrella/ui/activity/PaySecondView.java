/*
 * Collects the cardholder's name, ID number and card province/city for a card passed in through
 * intent extras, then asks PaySecondPresenter to update the card and pay. Extras read in accept()
 * build the presenter. Province and city come back from picker activities started for a result,
 * and the city picker opens only once a province is known. A confirm tap reads the fields, shows a
 * progress dialog and calls updateAndPay; local validation codes, server errors and IO failures
 * all end in resetState, which clears the isLoading flag and the dialog. A successful payment
 * opens ChargeSuccessActivity with the order id and payFromExtra.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.iview.IPaySecondView;
import com.baidu.melvilix.presenter.PaySecondPresenter;
import com.baidu.mainuilib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import java.util.List;

public class PaySecondView extends UmbrellaBaseActiviy implements
		View.OnClickListener, IPaySecondView {

	/**
	 * Request codes that let onActivityResult tell province picker results from city picker
	 * results.
	 */
	private final static int REQUEST_CODE = 0x00000;
	private final static int REQUEST_CODE_CITY = 0x00001;

	private TextView mCardNumber;
	private TextView provinceET;
	private TextView cityET;
	private PaySecondPresenter mPaySecondPresenter;
	/**
	 * -1 means no province has been picked yet; cardCityClick refuses to open the city picker
	 * while it holds this value.
	 */
	private int povinceId = -1;
	private String povinceName;
	private String cityName;
	private EditTextWithDelBt userCardNameTV;
	private EditTextWithDelBt userNoET;
	private Button confirm; // 确定按钮
	/**
	 * Set while a pay request is in flight so repeated confirm taps are ignored until resetState
	 * runs.
	 */
	private boolean isLoading = false;
	private String realName, idCardNo;
	private String payFromExtra = "";
	private View mProvinceAndCityContent;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must run before setContentView, because Android rejects window features requested after
		// content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_left_in, R.anim.stay);

		setContentView(R.layout.pay_second_layout);
		if (getIntent() != null && getIntent().getExtras() != null) {
			// If extras exist but lack this key, Bundle.getString yields null rather than the
			// "homepage" default below.
			payFromExtra = getIntent().getExtras().getString("payFromExtra");
		} else {
			payFromExtra = "homepage";
		}

		// init() must precede accept(), because accept() writes to mCardNumber and
		// mProvinceAndCityContent, which init() looks up.
		init();
		accept();

		setTitle();
	}

	// 初始化titlebar
	private void setTitle() {
		getTitleContext();

		setTitleText(getString(R.string.unionpay_voice_payment));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);

		finish();
	}

	private void init() {
		mCardNumber = (TextView) findViewById(R.id.pay_card_num);

		cityET = (TextView) findViewById(R.id.card_city_et);
		provinceET = (TextView) findViewById(R.id.card_province_et);
		((RelativeLayout) findViewById(R.id.card_city_layout))
				.setOnClickListener(this);
		((RelativeLayout) findViewById(R.id.card_province_layout))
				.setOnClickListener(this);

		userCardNameTV = (EditTextWithDelBt) findViewById(R.id.user_card_name);

		// Styles the inner EditText of the custom widget directly, not the wrapper.
		userCardNameTV.mEditText.setTextAppearance(this, R.style.text_style_2a);

		userNoET = (EditTextWithDelBt) findViewById(R.id.card_no_et_second);
		userNoET.mEditText.setInputType(InputType.TYPE_CLASS_PHONE);
		userNoET.mEditText.setTextAppearance(this, R.style.text_style_2a);
		// The listener limits typed characters to the set below, so letters other than X/x cannot
		// be entered even when a text keyboard is shown.
		userNoET.mEditText.setKeyListener(new NumberKeyListener() {

			@Override
			protected char[] getAcceptedChars() {
				char[] numberChars = { '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9', '.', 'X', 'x' };
				return numberChars;
			}

			// Samsung devices get a text keyboard, others a numeric one
			@Override
			public int getInputType() {
				return Build.MANUFACTURER != null
						&& Build.MANUFACTURER.equals("samsung") ? InputType.TYPE_CLASS_TEXT
						: InputType.TYPE_CLASS_NUMBER;
			}

		});
		confirm = (Button) findViewById(R.id.bottom_confirm);
		confirm.setOnClickListener(this);

		mProvinceAndCityContent = findViewById(R.id.pay_second_province_and_city_content);
	}

	@Override
	public void onIOException(int cmd, long taskId) {
		super.onIOException(cmd, taskId);

		resetState();
	}

	@Override
	public void onError(int cmd, ResHeader resHeader) {
		// Only the first failure is examined; with an empty list the code stays -1 and the error
		// falls through to the base class handler.
		long failCode = -1;
		String failDesc = "";
		List<Failure> failures = resHeader.getFailures();
		if (failures.size() > 0) {
			Failure failure = failures.get(0);
			failCode = failure.getCode();
			failDesc = failure.getContent();
		}

		if (failCode == 908450L) {
			ConstantFunctions.setToastMessage(this,
					getString(R.string.pay_instruction));
		} else if (failCode == 908400L) {
			// For example, a first failure with code 908400 and content "100" shows the
			// pay_num_is_less text, then "100", then the rmb text.
			String showInfo = getString(R.string.pay_num_is_less)
					+ failDesc + getString(R.string.rmb);
			ConstantFunctions.setToastMessage(this, showInfo);
		} else if (failCode == 908430L) {
			// Codes 908430, 908440, 908431 and 908432 each open ChargeMoreActivity, with
			// payNumType 2, 3, 1 and 0 respectively.
			Intent intent = new Intent();
			intent.putExtra("payNumType", 2);
			intent.setClass(getApplicationContext(), ChargeMoreActivity.class);
			startActivity(intent);
		} else if (failCode == 908440L) {
			Intent intent = new Intent();
			intent.putExtra("payNumType", 3);
			intent.setClass(getApplicationContext(), ChargeMoreActivity.class);
			startActivity(intent);
		} else if (failCode == 908431L) {
			Intent intent = new Intent();
			intent.putExtra("payNumType", 1);
			intent.setClass(getApplicationContext(), ChargeMoreActivity.class);
			startActivity(intent);
		} else if (failCode == 908432L) {
			Intent intent = new Intent();
			intent.putExtra("payNumType", 0);
			intent.setClass(getApplicationContext(), ChargeMoreActivity.class);
			startActivity(intent);
		} else {
			super.onError(cmd, resHeader);
		}

		// Runs for every branch, so the confirm button works again after any server error.
		resetState();
	}

	private void accept() {
		if (getIntent() == null) {
			return;
		}

		// Missing extras default to -1 for the id and 0 for the amount; both are boxed before
		// being handed to the presenter.
		Long id = getIntent().getLongExtra("id_UC", -1);
		Double payNumber = getIntent().getDoubleExtra("payNumber", 0);
		String cardTypeCode = getIntent().getStringExtra("cardTypeCode");
		// When cardTypeCode is "21" the province/city section is hidden for this card.
		if ("21".equals(cardTypeCode)) {
			mProvinceAndCityContent.setVisibility(View.GONE);
		}
		String bankCode = getIntent().getStringExtra("bankCode");
		String cardNo = getIntent().getStringExtra("cardNo");
		String phoneNum = getIntent().getStringExtra("phoneNum");
		mCardNumber.setText(cardNo);

		mPaySecondPresenter = new PaySecondPresenter(this, id, payNumber, cardTypeCode,
				bankCode, cardNo, phoneNum);
	}

	private void cardCityClick() {
		if (povinceId == -1) {
			setToastMessage(R.string.pay_second_choose_card_province_first);
		} else {
			Intent intent = new Intent();
			intent.putExtra("id", povinceId);
			// The current city text goes along as the "city" extra, next to the chosen province
			// id.
			intent.putExtra("city", cityET.getText().toString());
			intent.setClass(getApplicationContext(), ChoiceCityActivity.class);
			startActivityForResult(intent, REQUEST_CODE_CITY);
		}
	}

	private void cardProvinceClick() {
		// The city is cleared as soon as the province picker opens, so it stays empty even if that
		// picker is cancelled.
		cityET.setText("");
		Intent intent = new Intent();
		intent.putExtra("province", provinceET.getText().toString());
		intent.setClass(getApplicationContext(),
				PayChooseProvinceActivity.class);
		startActivityForResult(intent, REQUEST_CODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == REQUEST_CODE) {
			Bundle bundle = data.getExtras();
			povinceName = bundle.getString("povinceName");
			// The province id kept here is what cardCityClick later sends to the city picker.
			povinceId = bundle.getInt("povinceId");
			provinceET.setText(povinceName);
		} else if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CITY) {
			cityName = data.getExtras().getString("cityName");
			cityET.setText(cityName);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.bottom_confirm) {
			if (!isLoading) {
				StatWrapper.onEvent(this, getString(R.string.secondChargeConfirmID),
						getString(R.string.secondChargeConfirmLabel), 1);
				isLoading = true;
				mProgressDialog = loadingProgress(this);
				realName = userCardNameTV.mEditText.getText().toString();
				idCardNo = userNoET.mEditText.getText().toString();
				// Province and city are read back from the views at tap time, overwriting the
				// values stored by onActivityResult.
				povinceName = provinceET.getText().toString();
				cityName = cityET.getText().toString();
				// A return of 0 means the request was sent and the outcome arrives later through a
				// callback; any other value means input validation failed locally.
				int error = mPaySecondPresenter.updateAndPay(realName, idCardNo, povinceName,
						cityName);
				if (error != 0) {
					showUpdateAndPayWarning(error);
					// The dialog shown above is closed right away, since no request was sent.
					resetState();
				}
			}
		} else if (viewId == R.id.card_city_layout) {
			cardCityClick();
		} else if (viewId == R.id.card_province_layout) {
			cardProvinceClick();
		}
	}

	private void showUpdateAndPayWarning(int error) {
		// Maps the presenter's validation codes to messages: 1 empty name, 2 empty ID number, 3
		// empty province, 4 empty city; other values show nothing.
		switch (error) {
		case 1:
			ConstantFunctions.setToastMessage(this, getResources().getString(
					R.string.usercard_name_is_null));
			break;
		case 2:
			ConstantFunctions.setToastMessage(this, getResources().getString(
					R.string.usercard_no_is_null));
			break;
		case 3:
			ConstantFunctions.setToastMessage(this, getResources().getString(
					R.string.province_is_null));
			break;
		case 4:
			ConstantFunctions.setToastMessage(this, getResources().getString(
					R.string.city_is_null));
			break;
		}
	}

	@Override
	public void resetState() {
		isLoading = false;
		// The flag is cleared first so the user can retry; the dialog is dismissed only while the
		// activity is still alive, and any exception from dismiss is printed instead of thrown.
		if (!isFinishing()) {
			try {
				if (mProgressDialog != null && mProgressDialog.isShowing()) {
					mProgressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onUpdateCardFail() {
		ConstantFunctions.setToastMessage(this,
				this.getString(R.string.update_user_card_is_fail));
	}

	@Override
	public void onMobileNetPaySuccess(Long orderID) {
		Intent intent = new Intent();
		intent.putExtra("orderID", orderID);
		intent.putExtra("payFromExtra", payFromExtra);
		intent.setClass(getApplicationContext(), ChargeSuccessActivity.class);
		startActivity(intent);
	}

	@Override
	public void finish() {
		super.finish();

		// Applied after super.finish so the exit animation mirrors the enter animation set in
		// onCreate.
		overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
	}

}
