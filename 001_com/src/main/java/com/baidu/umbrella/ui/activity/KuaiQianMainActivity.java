/*
 * Shows the amount, the funds-use label and the chosen card for a quick card payment, and sends a
 * pre-payment request when the user pays. The card list, amount and options arrive in the launch
 * intent. Tapping the card row opens KuaiQianBankCardListView, whose result either replaces the
 * list and index or, when empty or -1, hands off to KuaiQianNewCardActivity. A pre-pay response
 * with an order number is packed together with the user id, amount and card into a
 * KuaiQianSubmitRequest for KuaiQianSubmitActivity. Its own exits go through exitActivity, which
 * returns the current card list.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.CustomButton;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.KuaiQianCard;
import com.baidu.umbrella.bean.KuaiQianPrePayResponse;
import com.baidu.umbrella.bean.KuaiQianSubmitRequest;

import app.presenter.KuaiQianPrePayPresenter;

import java.util.ArrayList;
import java.util.List;

import app.misc.BankCardUtils;

public class KuaiQianMainActivity extends PayBaseActivity implements
		View.OnClickListener, NetCallBack<KuaiQianPrePayResponse> {
	private TextView accountName, money, fundsUseValue;
	private TextView cardType;
	private KuaiQianPrePayPresenter payPresenter;
	private List<KuaiQianCard> cardList;
	/**
	 * Position in cardList of the card in use; replaced by the list screen's result and reset to 0
	 * when out of range.
	 */
	private int cardIndex = 0;
	private KuaiQianCard card;
	private CustomButton payBtn;
	/**
	 * Stays -1 until initData reads the user id.
	 */
	private long userid = -1;
	private String payFromExtra;
	private boolean hasApplyReceipt;

	private String accountMoney;

	/**
	 * Set in prepay and read again in onReceivedData, so the submit request carries the same
	 * amount sent for pre-pay.
	 */
	private float amount;

	private DuPayMainActivity.UseOfFundsItem accountFundsUse;

	private void exitActivity() {
		Intent intent = new Intent();
		// With no list, the result carries no intent data.
		if (cardList == null) {
			setResult(RESULT_OK, null);
			finish();
			return;
		}
		intent.putExtra("card_list",
				(ArrayList<KuaiQianCard>) cardList);
		setResult(RESULT_OK, intent);
		finish();
	}

	private void initData(Intent intent) {
		if (intent == null) {
			exitActivity();
			return;
		}
		// Read from getIntent() rather than the parameter; onCreate passes getIntent(), so both
		// are the same there.
		payFromExtra = getIntent().getStringExtra("payFromExtra");
		cardList = intent
				.getParcelableArrayListExtra("card_list");
		accountMoney = intent.getStringExtra("account_pay_money");
		accountFundsUse = (DuPayMainActivity.UseOfFundsItem) intent
				.getSerializableExtra("account_funds_use");
		hasApplyReceipt = intent.getBooleanExtra(
				"account_apply_receipt", false);
		// A missing or empty list ends the screen before the presenter, user id and card are set.
		if (cardList == null || cardList.size() == 0) {
			exitActivity();
			return;
		}
		fundsUseValue
				.setText(accountFundsUse != null ? accountFundsUse.name : "");
		money.setText(accountMoney);
		payPresenter = new KuaiQianPrePayPresenter(this);
		userid = Utils.getUcid(this);
		card = cardList.get(cardIndex);
		setCardView();
	}

	private void initView() {
		setTitleBarRightTipButton();
		accountName = (TextView) findViewById(R.id.kuai_qian_account_name);
		money = (TextView) findViewById(R.id.kuai_qian_money);
		fundsUseValue = (TextView) findViewById(R.id.kuai_qian_funds_use_vaule);
		cardType = (TextView) findViewById(R.id.kuai_qian_card_type);
		payBtn = (CustomButton) findViewById(R.id.pay);
		payBtn.setOnClickListener(this);
		findViewById(R.id.card).setOnClickListener(this);

		// With no user name the screen shows an error toast and exits.
		String userName = Utils.getUserName(this);
		if (!TextUtils.isEmpty(userName)) {
			accountName.setText(userName);
		} else {
			ConstantFunctions.setToastMessage(this,
					getString(R.string.system_errror));
			exitActivity();
		}
	}

	private void prepay() {
		// The amount is parsed from the displayed text. Example: "0" gives the must-be-positive
		// toast, "abc" throws and gives the system error toast, and "12.5" submits 12.5.
		String moneyString = money.getText().toString();
		amount = 0;
		try {
			amount = Float.parseFloat(moneyString);
			if (amount <= 0.0f) {
				ConstantFunctions.setToastMessage(this,
						getString(R.string.kuai_qian_jinexuyaodayu0));
				money.requestFocus();
				return;
			}
		} catch (Exception e) {
			ConstantFunctions.setToastMessage(this,
					getString(R.string.system_errror));
			money.requestFocus();
			return;
		}
		payPresenter.submitPrePay(userid, amount, null, card, null);
		showWaitingDialog();
	}

	private void setCardView() {
		// Label is bank name, card type name, then the last four digits of the card number in
		// parentheses.
		cardType.setText(card.getBankName() + " " + card.getCardTypeName() + "("
				+ BankCardUtils.getLastFourDigits(card.getCardNo()) + ")");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Ignores cancelled results. A null or empty list, or -1 from the add-card footer,
		// forwards the payment details to KuaiQianNewCardActivity with key_force_new_card set and
		// closes this screen.
		if (data != null && resultCode == RESULT_OK) {
			cardList = data
					.getParcelableArrayListExtra("card_list");
			cardIndex = data.getIntExtra("key_selected_item", 0);
			if (cardList == null || cardList.size() == 0 || cardIndex == -1) {
				Intent cardIntent = new Intent(this,
						KuaiQianNewCardActivity.class);
				cardIntent.putExtra("payFromExtra", payFromExtra);
				cardIntent
						.putExtra("key_force_new_card", true);
				cardIntent.putExtra("account_pay_money",
						String.valueOf(accountMoney));
				cardIntent.putExtra("account_funds_use",
						accountFundsUse);
				cardIntent.putExtra(
						"account_apply_receipt", hasApplyReceipt);
				startActivity(cardIntent);
				exitActivity();
				return;
			}
			// Guards against a stale index; for example, index 3 with two cards left falls back to
			// the first card.
			if (cardIndex >= cardList.size()) {
				cardIndex = 0;
			}
			card = cardList.get(cardIndex);
			setCardView();
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.card) {
			Intent intent = new Intent(this, KuaiQianBankCardListView.class);
			// The current list and index let the list screen show the selection; onActivityResult
			// does not check the request code.
			intent.putParcelableArrayListExtra(
					"card_list",
					(ArrayList<KuaiQianCard>) cardList);
			intent.putExtra("key_selected_item", cardIndex);
			startActivityForResult(intent, 0);
		} else if (id == R.id.pay) {
			prepay();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initView();
		initData(getIntent());
		StatWrapper.onEvent(this, getString(R.string.cw_kuaiqian));
	}

	@Override
	public void onReceivedData(KuaiQianPrePayResponse response) {
		hideWaitingDialog();
		// Needs a non-empty data list whose first entry has an order number; otherwise the user
		// gets a toast and stays on this screen.
		if (response == null || response.getData() == null
				|| response.getData().isEmpty()
				|| response.getData().get(0) == null
				|| TextUtils.isEmpty(response.getData().get(0).getOrderNo())) {
			ConstantFunctions.setToastMessage(this,
					getString(R.string.system_errror));
			return;
		}
		String orderNo = response.getData().get(0).getOrderNo();
		KuaiQianSubmitRequest request = new KuaiQianSubmitRequest();
		request.setUid(userid);
		request.setAmount(amount);
		request.setOrderNo(orderNo);
		request.setCard(card);

		Intent intent = new Intent(getApplicationContext(),
				KuaiQianSubmitActivity.class);
		intent.putExtra("key_is_apply_invoice", hasApplyReceipt);
		intent.putExtra("kuaiqian_submit_extra", request);
		intent.putExtra("key_source_type", 1);
		// payFromExtra is forwarded only when it is present.
		if (null != payFromExtra) {
			intent.putExtra("payFromExtra",
					payFromExtra);
		}
		startActivity(intent);
		// Closes after starting the submit screen and returns the card list to the caller.
		exitActivity();
	}

	@Override
	public void onReceivedDataFailed(long l) {
		hideWaitingDialog();
	}

	@Override
	public void onTitleBarRightButtonClick(View v) {
		// Unlike the list screen, this does not call super; the button only shows the tips dialog.
		showNewTipDialog(R.string.kuai_qian_kuaijiezhifu,
				R.string.kuai_qian_top_tips, -1);
	}

	@Override
	public int getContentResId() {
		return R.layout.activity_kuaiqian_main;
	}

	@Override
	public String getTitleString() {
		return getString(R.string.kuai_qian_kuaijiezhifu);
	}

}
