/*
 * Screen for editing one ad unit's bid. It reads the unit id, the current bid and the unit name
 * from the launching intent, prefills an input box, and on confirm checks the text and passes it
 * to AdgroupPricePresenter. The presenter reports back through this class's view callbacks:
 * loadingProgress and resetState show and hide a progress dialog, onError routes failures, and
 * setAdgroupPrice returns the saved price as the activity result and closes the screen. initView
 * must run before accept, because accept writes into the views that initView looks up.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.melvilix.mobile.ui.fc.FcUnitDetailActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBtV2;

import app.callback.AdgroupPriceView;
import app.presenter3.AdgroupPricePresenter;

import java.util.Locale;

public class AdgroupUpdateBidView extends UmbrellaBlueBaseActivity implements
		AdgroupPriceView, IFcProduct, View.OnClickListener {
	/**
	 * Stays -1 when the intent has no "unit_id"; it is passed to the presenter unchanged.
	 */
	private Long adgroupId = -1L;
	private EditTextWithDelBtV2 bidEdit;
	private TextView confirm;
	/**
	 * Starting bid from the intent, or -1 when it is absent. A negative value leaves the box empty
	 * and the confirm button disabled.
	 */
	private double bid;
	private TextView nameView;
	private String adgroupName = "";

	private AdgroupPricePresenter mAdgroupUpdateBidPresenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		// Views are bound before accept() runs, because accept() fills bidEdit, confirm and
		// nameView.
		initView();
		mAdgroupUpdateBidPresenter = new AdgroupPricePresenter(this);
		accept();
	}

	private void accept() {
		adgroupId = getIntent().getLongExtra("unit_id", -1L);
		bid = getIntent().getDoubleExtra(
				FcUnitDetailActivity.EXTRA_BID_KEY, -1);
		
		String name = getIntent().getStringExtra("unit_name");
		adgroupName = name == null ?"":name;

		if (bid >= 0) {
			// The cursor is placed at the end of the formatted amount, so typing appends to it.
			bidEdit.mEditText.setText(Utils.getMoneyNumber(bid));
			bidEdit.mEditText.setSelection((Utils.getMoneyNumber(bid) + "")
					.length());
		}

		// 预加载数据时的调价按钮显示逻辑
		confirm.setEnabled(bid >= 0 ? true : false);
		
		nameView.setText(String.format(Locale.getDefault(), "推广单元：%s", adgroupName));
	}

	@Override
	public int getContentResId() {
		return R.layout.adgroup_update_bid_layout;
	}

	private void initView() {
		bidEdit = (EditTextWithDelBtV2) findViewById(R.id.adgroupUpdateBidEt);
		confirm = (TextView) findViewById(R.id.confirm_btn);
		nameView = (TextView) findViewById(R.id.title);

		confirm.setOnClickListener(this);
		bidEdit.setSymbolVisible(View.VISIBLE);
		// Only digits and '.' can be typed. Text such as "1.2.3" still gets through here and is
		// left to isBidLegal in onConfirm.
		bidEdit.mEditText.setKeyListener(new NumberKeyListener() {
			public char[] getAcceptedChars() {
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7',
						'8', '9', '.' };
			}

			@Override
			public int getInputType() {
				// The soft keyboard depends on the device manufacturer string. One specific value
				// gets a plain text keyboard, and every other device gets a numeric keyboard with
				// a decimal point. The accepted characters are the same in both cases.
				String manufacture = android.os.Build.MANUFACTURER;
				if (manufacture != null && manufacture.equals("samsung"))
					return InputType.TYPE_CLASS_TEXT;
				return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
			}
		});
		bidEdit.mEditText.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				confirm.setEnabled(EmptyUtils.notEmpty(bidEdit.mEditText
						.getText().toString().trim()));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		bidEdit.mEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Submits on key-down only, so one Enter press submits once. Returning false still
				// lets the widget handle the key.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					onConfirm();
				}

				return false;
			}
		});
	}

	private void onConfirm() {
		// isBidLegal returns -1 for text it rejects; any other value is the parsed bid that is
		// sent on.
		double bid = ConstantFunctions.isBidLegal(this, bidEdit.mEditText
				.getText().toString().trim());
		if (bid == -1) {
			return;
		}

		mAdgroupUpdateBidPresenter.updateAdgroupPrice(
				"195", bid, adgroupId);
	}

	@Override
	public String getTitleString() {
		return getString(R.string.adgroup_mobile_bid);
	}

	@Override
	public void loadingProgress() {
		mProgressDialog = loadingProgress(AdgroupUpdateBidView.this);
	}

	@Override
	public void resetState() {
		// Dismissing is skipped once the activity is finishing. Any exception thrown by dismiss is
		// only printed.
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
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	@Override
	public void onError(int resStatus, ResHeader res) {
		// Only the first failure's code is used. With no failures the code is -1 and nothing is
		// shown. Example: a first code of 8206 goes to the login flow, and any other code goes to
		// the base class handler.
		long errCode = EmptyUtils.notEmpty(res.getFailures()) ? res
				.getFailures().get(0).getCode() : -1L;
		if (errCode != -1) {
			if (errCode == 8206L) {
				DataManager.getInstance().netFailedGoLogin();
			} else {
				super.onError(resStatus, res);
			}
		}
	}

	@Override
	public void setAdgroupPrice(double price) {
		Intent i = new Intent();
		// The caller reads the new price under EXTRA_BID_KEY, the same key used to pass the
		// starting bid in.
		i.putExtra(FcUnitDetailActivity.EXTRA_BID_KEY,price);
		setResult(Activity.RESULT_OK, i);
		finish();
	}

	@Override
	public void onClick(View v) {
		if(v.getId()==R.id.confirm_btn){
			onConfirm();
			// The statistics event is recorded on every tap, even when onConfirm rejected the
			// input.
			Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_单元_出价修改",
			        Utils.getSingleStatEventMap("id", String.valueOf(adgroupId)));
		}
	}

}
