/*
 * Lets the user pick a new bid for one keyword, either the suggested price carried in the
 * launching intent or a typed custom price, and sends it as a single-item batch update. onCreate
 * reads the advice type and advice info from the intent, and these drive the default price, the
 * labels, the advice id and the stat strings. A tap on the OK view builds the request and hands it
 * to a KeywordUpdater whose callback is this activity. On success the returned price is copied
 * into the advice info, which goes back to the caller as the result before the activity finishes.
 * On failure only the waiting dialog is hidden.
 */
package com.baidu.optcenter.ui;

import callback.ResponseCallback2;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordUpdateBatchRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcUpdateKeywordRequest;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.FCKeywordBidResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import presenter.KeywordUpdater;

public class OptCenterKeywordsPriceSettingActivity extends UmbrellaBlueBaseActivity
		implements View.OnClickListener, ResponseCallback2<FcKeywordListResponse> {

	public TextView titleView;

	public TextView recommendBudgetView;
	public TextView customBudgetView;
	public View customBudgetLayout;

	public EditText priceInput;
	public View clearButton;
	public View okButton;

	/**
	 * Sends the update requests, and results come back through onReceivedData or
	 * onReceivedDataFailed because onCreate calls setCallback(this).
	 */
	public KeywordUpdater presenter;

	/**
	 * Read from the intent and set to -1 when the extra is missing; the values 1 and 2 pick the
	 * minimum-bid or guide-price variants throughout the class.
	 */
	public int adviceType;
	public FCKeywordBidResponse.AdviceInfo adviceInfo;

	/**
	 * Suggested price shown on the recommend view and sent when that view is selected; it stays
	 * 0.0 if no advice info came in the intent.
	 */
	public double defaultPrice;

	@Override
	public int getContentResId() {
		return R.layout.activity_opt_center_plan_budget_setting;
	}

	@Override
	public String getTitleString() {
		return "设置关键词出价";
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		titleView = (TextView) findViewById(R.id.title);

		recommendBudgetView = (TextView) findViewById(R.id.recommend_budget);
		recommendBudgetView.setOnClickListener(this);
		// Recommend mode is selected from the start, so tapping OK without choosing a mode sends
		// defaultPrice.
		recommendBudgetView.setSelected(true);

		customBudgetView = (TextView) findViewById(R.id.custom_budget);
		customBudgetView.setText("自定义出价");
		customBudgetView.setOnClickListener(this);
		customBudgetLayout = findViewById(R.id.custom_budget_sub_layout);

		findViewById(R.id.forecast_result).setVisibility(View.GONE);

		priceInput = (EditText) findViewById(R.id.input);
		priceInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// The watcher reads clearButton only when the text changes, which happens after
				// clearButton is assigned below.
				clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
			}
			@Override
			public void afterTextChanged(Editable s) {}
		});

		clearButton = findViewById(R.id.clear);
		clearButton.setOnClickListener(this);

		findViewById(R.id.advice_forecast).setVisibility(View.GONE);

		okButton = findViewById(R.id.ok);
		okButton.setOnClickListener(this);

		presenter = new KeywordUpdater();
		presenter.setCallback(this);

		if (null != getIntent()) {
			adviceType = getIntent().getIntExtra("key_opt_center_keyword_advice_type", -1);

			adviceInfo = (FCKeywordBidResponse.AdviceInfo) getIntent().getSerializableExtra("key_opt_center_advice_info");
			if (null != adviceInfo) {
				titleView.setText(String.format(Locale.getDefault(), "关键词：%s", adviceInfo.keyword));

				// Type 1 uses minBid, and any other value, including -1 when the extra is absent,
				// uses guidePrice.
				defaultPrice = adviceType == 1 ? adviceInfo.minBid : adviceInfo.guidePrice;

				recommendBudgetView.setText(String.format(Locale.getDefault(),
						adviceType == 1 ? "建议最低出价\n¥%s" : "指导价\n¥%s",
						NumberFormatUtils.getFormatMoney(defaultPrice)));
			}

			Utils.statEvent(this, "FC_优化中心_进入设置关键词出价页_" + getStatDescription());
		}
	}

	@Override
	public void onBackPressed() {
		hideSoftInput(priceInput);
		super.onBackPressed();
	}

	/**
	 * budgetMode is a view id, and only the two option ids are expected; any other id deselects
	 * both options and hides the custom input.
	 */
	public final void selectBudgetMode(int budgetMode) {
		recommendBudgetView.setSelected(budgetMode == R.id.recommend_budget);
		customBudgetView.setSelected(budgetMode == R.id.custom_budget);
		customBudgetLayout.setVisibility(budgetMode == R.id.custom_budget ? View.VISIBLE : View.GONE);

		if (budgetMode == R.id.custom_budget) {
			priceInput.requestFocus();
			showSoftInput(priceInput);
		} else {
			hideSoftInput(priceInput);
		}
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();

		if (viewId == R.id.recommend_budget || viewId == R.id.custom_budget) {
			selectBudgetMode(viewId);
		} else if (viewId == R.id.clear) {
			priceInput.setText("");
		} else if (viewId == R.id.ok) {
			// Without advice info there is no keyword id to update, so no request is built.
			if (null == adviceInfo) {
				ToastUtil.showToast(this, "参数错误传递错误，请退出该页面后重新进入！");
				return;
			}

			// Custom input is checked only in custom mode; isInputInvalid shows its own toast for
			// an empty field, and a result of -1 from the bid check also stops the request.
			if (customBudgetView.isSelected() && isInputInvalid()) {
				return;
			}

			hideSoftInput(priceInput);

			showWaitingDialog("出价修改中");

			FcUpdateKeywordRequest keywordRequest = new FcUpdateKeywordRequest();
			keywordRequest.adviceOptType = 19;

			if (recommendBudgetView.isSelected()) {
				Utils.statEvent2(v.getContext(), "FC_优化中心_建议出价_点击确定_" + getStatDescription());
				keywordRequest.price = defaultPrice;
			} else {
				Utils.statEvent2(v.getContext(), "FC_优化中心_自定义出价_点击确定_" + getStatDescription());
				try {
					keywordRequest.price = Double.parseDouble(priceInput.getText().toString());
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}
			keywordRequest.adviceId = getAdviceId();
			keywordRequest.keywordId = adviceInfo.keywordId;

			// The guide price is attached only for type 2, while type 1 requests carry just the
			// price.
			if (adviceType == 2) {
				keywordRequest.guidePrice = adviceInfo.guidePrice;
			}

			FcKeywordUpdateBatchRequest keywordUpdateBatchRequest = new FcKeywordUpdateBatchRequest();
			List<FcUpdateKeywordRequest> keywordsList = new ArrayList<>();
			keywordsList.add(keywordRequest);
			keywordUpdateBatchRequest.keyWordModels = keywordsList;

			presenter.updateKeywords(keywordUpdateBatchRequest);
		}
	}

	/**
	 * Type 1 gives 109, type 2 gives 110, and any other type, including a missing extra, gives 0.
	 */
	public final int getAdviceId() {
		if (adviceType == 1) {
			return 109;
		} else if (adviceType == 2) {
			return 110;
		}
		return 0;
	}

	/**
	 * For unknown types the empty string leaves the stat event names ending in an underscore.
	 */
	public final String getStatDescription() {
		if (adviceType == 1) {
			return "提升关键词出价避免展现受限";
		} else if (adviceType == 2) {
			return "提升关键词出价获得更多点击";
		}
		return "";
	}

	public final boolean isInputInvalid() {
		if (TextUtils.isEmpty(priceInput.getText().toString())) {
			ToastUtil.showToast(this, "请填写出价");
			return true;
		} else if (ConstantFunctions.isBidLegal(this, priceInput.getText().toString().trim()) == -1) {
			return true;
		}

		return false;
	}

	@Override
	public void onReceivedDataFailed(long sequence, ResHeader header) {
		// On failure the page stays open with the chosen values still set, so the user can tap OK
		// again.
		hideWaitingDialog();
	}

	@Override
	public void onReceivedData(FcKeywordListResponse result) {
		hideWaitingDialog();

		ToastUtil.showToast(this, "修改成功！");

		// Only the first entry of the response is checked, and its price is copied only when its
		// keyword id matches the keyword that was edited.
		if (null != result && null != result.getList() && result.getList().size() > 0) {
			FcKeywordInfo keywordInfo = result.getList().get(0);
			if (null != adviceInfo && null != keywordInfo && adviceInfo.keywordId == keywordInfo.getKeywordId()) {
				adviceInfo.price = keywordInfo.getPrice();
			}
		}

		Intent data = new Intent();
		// The caller gets the same advice object back under this key, now holding the updated
		// price, together with RESULT_OK.
		data.putExtra("key_opt_center_advice_tips", adviceInfo);
		setResult(RESULT_OK, data);

		finish();
	}
}
