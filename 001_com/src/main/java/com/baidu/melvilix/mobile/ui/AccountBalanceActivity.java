/*
 * Shows the account balance and the amount consumed, and offers recharge and payment-record
 * buttons. Both amounts are loaded through GetAccountInfoPresenter. onCreate builds the presenter
 * and then calls initViews, which wires the views and immediately calls onRefresh, so a load
 * starts as soon as the screen opens; pulling the container calls onRefresh again. Each load shows
 * the waiting dialog, and the presenter answers through the NetCallBack methods. onReceivedData
 * hands the result to showAccountInfo, while onReceivedDataFailed only closes the dialog and the
 * pull indicator. Both paths end the refresh, so each reply closes the spinner.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.UnionPayEntranceView;
import com.baidu.umbrella.ui.payrecord.PayRecordListActivity;

/**
 * @description: 账户余额界面
 */
public class AccountBalanceActivity extends UmbrellaBaseActiviy implements View.OnClickListener, NetCallBack,
		PullRefreshContainer.RefreshListener {

	/**
	 * When the saved agent_key preference equals this value, the recharge button opens
	 * PayWithoutPermissionView instead of the union-pay entrance.
	 */
	private static final String ZERO_AGENT_VALUE = "0";
	private static final String AGENT_KEY_PREF = "agent_key";

	private View rechargeButton = null;
	private TextView accountBalanceText = null;
	private TextView accountConsumeText = null;
	private ImageView payRecordLabelNew;
	private View payRecordButton = null;
	private GetAccountInfoPresenter presenter;
	private PullRefreshContainer refreshContainer;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		presenter = new GetAccountInfoPresenter(this);
		initViews();
	}

	private void initViews() {
		setContentView(R.layout.activity_account_balance);
		initTitleBar();
		refreshContainer=(PullRefreshContainer)findViewById(R.id.pull_refresh_container);
		refreshContainer.setRefreshListener(this);
		rechargeButton = findViewById(R.id.recharge_btn);
		payRecordButton = findViewById(R.id.pay_record_btn);
		payRecordLabelNew = (ImageView) findViewById(R.id.pay_record_label_new);
		payRecordLabelNew.setVisibility(View.GONE);
		accountBalanceText = (TextView) findViewById(R.id.account_balance_text);
		accountConsumeText = (TextView) findViewById(R.id.account_consume_text);
		rechargeButton.setOnClickListener(this);
		payRecordButton.setOnClickListener(this);
		// Runs the first load here, after refreshContainer and the text views have been found,
		// because showAccountInfo writes to them.
		onRefresh(refreshContainer);
	}

	private void initTitleBar() {
		getTitleContext();
		setTitle(getString(R.string.finance_balance));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}


	@Override
	public void onTitlebarLeftButtonClick(View v) {
		finish();
	}

	/**
	 * 格式化面额
	 * 
	 * @param budget
	 * @param resultType
	 *            -2 时返回 "--"
	 * @return
	 */
	private String formatBalance(double budget, int resultType) {
		if (resultType == -2) {
			return "--";
		} else {
			// Below 10000 the amount goes through getMoneyNumber, and from 10000 up through
			// getMoneyNumberDelete00. showAccountInfo passes 0 as resultType, so its balance
			// always takes one of these two branches.
			if (budget<10000) {
				return "" + Utils.getMoneyNumber(budget);
			} else {
				return "" + Utils.getMoneyNumberDelete00(budget);
			}
		}
	}

	/**
	 * Negative costs print as "--". Costs from 0 up to 9999.99 are formatted by getMoneyNumber.
	 * From 10000 up the cost is rounded to a whole number, e.g. 12345.6 becomes "12346".
	 */
	private String formatCost(double cost) {
		if (cost < 10000) {
			if (cost < 0) {
				return "--";
			} else {
				return "" + Utils.getMoneyNumber(cost);
			}
		} else {
			return "" + Math.round(cost);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.recharge_btn) {
			StatWrapper.onEvent(AccountBalanceActivity.this,
					getString(R.string.account_balance_prefix) + getString(R.string.main_charge));
			StatWrapper.onEvent(DataManager.getInstance().getContext(),
					getString(R.string.umbrella_recharge_btn_click_id), getString(R.string.umbrella_normal_label), 1);
			// Because the constant is on the left of equals, a missing preference (null) takes the
			// else branch, which opens UnionPayEntranceView with payFromExtra set to finance.
			if (ZERO_AGENT_VALUE.equals(Utils.getSharedPreferencesValue(
					getApplicationContext(), AGENT_KEY_PREF))) {
				Intent intent = new Intent();
				intent.setClass(AccountBalanceActivity.this, PayWithoutPermissionView.class);
				startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("payFromExtra", "finance");
				intent.setClass(AccountBalanceActivity.this,UnionPayEntranceView.class);
				startActivity(intent);
			}
		} else if (id == R.id.pay_record_btn) {
			Intent intent = new Intent(AccountBalanceActivity.this, PayRecordListActivity.class);
			startActivity(intent);
			StatWrapper.onEvent(AccountBalanceActivity.this,
					getString(R.string.account_statistics_check_prefix) + getString(R.string.account_payrecord));

		}
	}

	@Override
	public void onReceivedDataFailed(long error) {
		hideWaitingDialog();
		if (refreshContainer != null) {
			refreshContainer.finishRefresh();
		}
	}

	@Override
	public void onReceivedData(Object data) {
		// The cast expects an AccountInfoType. A null result passes the cast and is then stopped
		// by the guard in showAccountInfo.
		showAccountInfo((AccountInfoType) data);
	}

	@Override
	public void onRefresh(PullRefreshContainer refreshView) {
		// Recreates the presenter if it is missing, so a pull can still start a load.
		if (presenter == null) {
			presenter = new GetAccountInfoPresenter(this);
		}
		showWaitingDialog();
		presenter.sendGetAccountInfo();
	}
	
	public void showAccountInfo(AccountInfoType accountInfo){
		// The dialog and pull indicator are closed before the null check, so an incomplete reply
		// still ends the refresh; in that case the earlier text stays on screen.
		hideWaitingDialog();
		if (refreshContainer != null) {
			refreshContainer.finishRefresh();
		}
		if(accountInfo==null||accountInfo.getBalance()==null||accountInfo.getCost()==null){
			return;
		}
		accountBalanceText.setText(formatBalance(accountInfo.getBalance().doubleValue(),0));
		accountConsumeText.setText(formatCost(accountInfo.getCost().doubleValue()));
	}
	

}
