/*
 * Lets the user change bids on recommended keywords, one at a time or in batch. onCreate reads the
 * launch extras, binds the views, builds the two picker option lists and creates the presenter.
 * Two rows open SinglePickerActivity. onActivityResult stores the chosen price type and adjustment
 * scheme and reshapes the bid form to match. On confirm, onClick checks the typed bid. Depending
 * on source, it then returns an adjusted single price, returns the scheme and amount, returns the
 * edited request, or submits that request through the presenter, whose callback closes the screen.
 */
package com.baidu.optcenter.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.SinglePickerActivity;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.presenter.AdvicePresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.baidu.melvilix.bean.FcUnitOrderBean;

public class FcAddKeywordPriceBatchActivity extends UmbrellaBlueBaseActivity implements
		View.OnClickListener {

	/**
	 * Request codes that let onActivityResult tell the price-type picker's result apart from the
	 * adjustment-scheme picker's result.
	 */
	public static final int REQUEST_PAY_MODE = 10086;
	public static final int REQUEST_PAY_TYPE = 10087;
	public static final String EXTRA_REQUEST = "request";
	public static final String EXTRA_COUNT_OF_KEYWORDS = "count_of_keywords";
	public static final String EXTRA_SOURCE = "source";
	public static final String EXTRA_PRICE = "price";

	public TextView selectUnitText;
	public View unitOrderModeArrow;
	public View payModeLayout;
	public View payTypeLayout;
	public TextView unitOrderModeText;
	public TextView payTypeText;
	public TextView priceTitleText;
	public TextView priceUnitText;
	public EditText bidEdit;
	public View closeButton;
	public TextView confirmButton;
	public View priceModeLayout;
	public View divider1;
	public View divider2;
	public View changeModeLayout;
	public FcOptAdviceAddKeywordRequest request;
	public int keywordCount;
	public AdvicePresenter presenter;


	/**
	 * Picker options, filled by initData; each option's id is the value later stored in
	 * selectedPayMode or selectedPayType.
	 */
	public List<WheelData> payModeItems = new ArrayList();
	public List<WheelData> payTypeItems = new ArrayList();
	/**
	 * Source values are compared in getIntentData, initViews and onClick to pick the title, the
	 * visible rows and what confirm does.
	 */
	public static final String SOURCE_DETAIL = "detail";
	public static final String SOURCE_KS_EXPANSION_LIST = "ks_expansion_list";
	public static final String SOURCE_KS_EXPANSION_DETAIL = "ks_expansion_detail";

	public String source;
	/**
	 * Starting price from EXTRA_PRICE, 0 if absent; for the ks_expansion_detail source, onClick
	 * overwrites it with the adjusted value and returns it as multi_price.
	 */
	public double price;
	/**
	 * 价格类型：0 关键词出价 1 使用单元出价
	 */
	public int selectedPayMode = 0;
	/**
	 * 出价方案：0 统一调整出价  1各关键词均提高  2各关键词均降低
	 */
	public int selectedPayType = 0;

	/**
	 * Index last picked in the scheme picker, sent back as current_index1 so the picker reopens on
	 * it; it is reset to 0 whenever the price type changes.
	 */
	public int mCurrent = 0;

	/**
	 * Same role as mCurrent, but for the price-type picker.
	 */
	public int mCurrent1 = 0;
	
	/**
	 * Flag 1 (unit bid) hides the extra rows and clears the bid box; any other flag shows them.
	 * Either way the labels return to the plain "set bid" wording.
	 */
	public final void refreshPriceMode(int flag) {
		setExtraViewsVisible(flag == 1);

		priceTitleText.setText("修改出价");
		priceUnitText.setText("元/点击");
	}

	/**
	 * Passing true clears the bid box and hides the scheme row, the change row and both dividers;
	 * passing false re-enables the close button and shows them.
	 */
	public final void setExtraViewsVisible(boolean visible) {

		if (visible) {
			bidEdit.setText("");
			priceModeLayout.setVisibility(View.GONE);
			changeModeLayout.setVisibility(View.GONE);
			divider1.setVisibility(View.GONE);
			divider2.setVisibility(View.GONE);
		} else {
			closeButton.setEnabled(true);
			priceModeLayout.setVisibility(View.VISIBLE);
			changeModeLayout.setVisibility(View.VISIBLE);
			divider1.setVisibility(View.VISIBLE);
			divider2.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Must run before initViews, which reads source and keywordCount. Missing extras leave request
	 * null, keywordCount 0 and price 0.
	 */
	public final void getIntentData() {
		if (getIntent() != null) {
			request = (FcOptAdviceAddKeywordRequest) getIntent()
					.getSerializableExtra(EXTRA_REQUEST);
			keywordCount = getIntent().getIntExtra(EXTRA_COUNT_OF_KEYWORDS, 0);
			
			source = getIntent().getStringExtra(EXTRA_SOURCE);
			price = getIntent().getDoubleExtra(EXTRA_PRICE, 0);
			if (!TextUtils.isEmpty(source) && (SOURCE_DETAIL.equals(source) || SOURCE_KS_EXPANSION_DETAIL.equals(source))) {
				getTitleView().setText("修改出价");
			}
		}
	}

	/**
	 * Called once from onCreate; a second call would append duplicate options, since the lists are
	 * never cleared.
	 */
	public final void initData() {
		FcUnitOrderBean option1 = new FcUnitOrderBean();
		option1.setId(0);
		option1.setName("关键词出价");
		FcUnitOrderBean option2 = new FcUnitOrderBean();
		option2.setId(1);
		option2.setName("使用单元出价");
		payModeItems.add(option1);
		payModeItems.add(option2);

		FcUnitOrderBean option3 = new FcUnitOrderBean();
		option3.setId(0);
		option3.setName("统一调整出价");
		FcUnitOrderBean option4 = new FcUnitOrderBean();
		option4.setId(1);
		option4.setName("各关键词均提高");
		FcUnitOrderBean option5 = new FcUnitOrderBean();
		option5.setId(2);
		option5.setName("各关键词均降低");
		payTypeItems.add(option3);
		payTypeItems.add(option4);
		payTypeItems.add(option5);
	}

	public final void initViews() {
		selectUnitText = (TextView) findViewById(R.id.activity_feed_batch_select_unit);
		unitOrderModeArrow = findViewById(R.id.activity_feed_unit_order_mode_arrow);
		// Expansion sources hide the arrow, and onClick also ignores taps on this row for them, so
		// the price type stays at keyword bid.
		if (SOURCE_KS_EXPANSION_DETAIL.equals(source) || SOURCE_KS_EXPANSION_LIST.equals(source)) {
			unitOrderModeArrow.setVisibility(View.GONE);
		}
		payModeLayout = findViewById(R.id.activity_feed_unit_order_mode_layout);
		payModeLayout.setOnClickListener(this);
		payTypeLayout = findViewById(R.id.activity_feed_unit_order_mod_mode_layout);
		payTypeLayout.setOnClickListener(this);
		unitOrderModeText = (TextView) findViewById(R.id.activity_feed_unit_order_mode_tv);
		payTypeText = (TextView) findViewById(R.id.activity_feed_unit_order_mod_mode_tv);
		priceTitleText = (TextView) findViewById(R.id.activity_feed_unit_order_mod);
		priceUnitText = (TextView) findViewById(R.id.activity_feed_unit_order_mod_tv);
		bidEdit = (EditText) findViewById(R.id.activity_feed_unit_bid_edit);
		closeButton = findViewById(R.id.activity_feed_batch_close_iv);
		confirmButton = (TextView) findViewById(R.id.enter);
		priceModeLayout = findViewById(R.id.activity_feed_unit_order_mod_layout);
		divider1 = findViewById(R.id.line1);
		divider2 = findViewById(R.id.line2);
		changeModeLayout = findViewById(R.id.activity_feed_unit_order_change_mod_layout);
		closeButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		// The count line is shown for every source except detail, including when source is null.
		selectUnitText.setVisibility((TextUtils.isEmpty(source) || !SOURCE_DETAIL.equals(source)) ? View.VISIBLE : View.GONE);
		// With a count of 0, the layout's default text stays.
		if (keywordCount > 0)
			selectUnitText.setText("已选择" + keywordCount + "个关键词");
		if(!TextUtils.isEmpty(source) && (SOURCE_DETAIL.equals(source) || SOURCE_KS_EXPANSION_DETAIL.equals(source) || SOURCE_KS_EXPANSION_LIST.equals(source))) {
			confirmButton.setText("确定");
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Choosing a price type resets the scheme to unified (id 0) and its picker index, so an
		// older increase/decrease choice never carries over to the new type.
		if (data != null && requestCode == REQUEST_PAY_MODE) {
			mCurrent1 = data.getIntExtra("current_index1", 0);
			Serializable serializable = data.getSerializableExtra(
					"return_selected1");
			if (serializable instanceof FcUnitOrderBean) {
				FcUnitOrderBean option = (FcUnitOrderBean) serializable;
				selectedPayMode = option.getId();
				unitOrderModeText.setText(option.getName());

				refreshPriceMode(option.getId());
				selectedPayType = 0;
				mCurrent = 0;
				payTypeText.setText("统一调整出价");
			}
		}
		// Scheme 0 restores the labels for the current price type; schemes 1 and 2 relabel the box
		// as an amount in yuan to add or subtract and show the extra rows.
		if (data != null && requestCode == REQUEST_PAY_TYPE) {
			mCurrent = data.getIntExtra("current_index1", 0);
			Serializable serializable = data.getSerializableExtra(
					"return_selected1");
			if (serializable instanceof FcUnitOrderBean) {
				FcUnitOrderBean option = (FcUnitOrderBean) serializable;
				selectedPayType = option.getId();
				payTypeText.setText(option.getName());

				switch (option.getId()) {
					case 0:
						refreshPriceMode(selectedPayMode);
						break;
					case 1:
						priceTitleText.setText("均提高 ¥");
						priceUnitText.setText("元");
						setExtraViewsVisible(false);
						break;
					case 2:
						priceTitleText.setText("均降低 ¥");
						priceUnitText.setText("元");
						setExtraViewsVisible(false);
						break;
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.activity_feed_unit_order_mode_layout) {
			if (SOURCE_KS_EXPANSION_DETAIL.equals(source) || SOURCE_KS_EXPANSION_LIST.equals(source)) {  // 外扩详情或列表，不可点击
				return;
			}
			showPayMode(v);
		}
		if (id == R.id.activity_feed_unit_order_mod_mode_layout) {
			showPayType(v);
		}
		if (id == R.id.activity_feed_batch_close_iv) {
			bidEdit.setText("");
		}
		if (id == R.id.enter) {
			// Empty or unparsable text is logged and leaves bid at 0, which the checks below treat
			// as no bid.
			Double bid = 0.0;
			try {
				bid = Double.parseDouble(bidEdit.getText().toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
			// A zero bid is rejected under keyword bid (mode 0) for every scheme, but under unit
			// bid (mode 1) only for increase or decrease. Example: mode 1 with scheme 0 and an
			// empty box passes, because each item then takes its adgroupPrice.
			if (selectedPayMode != 0) {
				if (selectedPayMode == 1 && selectedPayType != 0) {
					if (bid == null || bid == 0) {
						setToastMessage(R.string.null_bid);
						return;
					}
				}
			} else if (bid == null || bid == 0) {
				setToastMessage(R.string.null_bid);
				return;
			}

			// Adjusts the single starting price. Example: price 1.5 with bid 0.3 gives 1.8 under
			// scheme 1, 1.2 under scheme 2, and 0.3 under scheme 0.
			if (SOURCE_KS_EXPANSION_DETAIL.equals(source)) {
				if (selectedPayType == 0) {
					price = bid;
				} else if (selectedPayType == 1) {
					price = price + bid;
				} else if (selectedPayType == 2) {
					price = price - bid;
				}
				Intent intent = new Intent();
				intent.putExtra("multi_price", price);
				setResult(RESULT_OK, intent);
				hideKeyboard();
				finish();
				return;
			}

			// The list source returns only the scheme and the raw amount and leaves the request
			// untouched, so the caller applies the change.
			if (SOURCE_KS_EXPANSION_LIST.equals(source)) {
				Intent intent = new Intent();
				intent.putExtra("payType", selectedPayType);
				intent.putExtra("order", bid);
				setResult(RESULT_OK, intent);
				finish();
				return;
			}


			//修改关键词出价
			if (request == null) {
				return;
			}
			// Any missing level of the request makes confirm do nothing, with no message shown.
			if (request.operationParam == null) {
				return;
			}
			if (request.operationParam.keyWord == null) {
				return;
			}
			if (request.operationParam.keyWord.items == null) {
				return;
			}
			// Items in the request are edited in place; null items are skipped. Example:
			// multiPrice 2.0 with bid 0.5 becomes 1.5 under scheme 2; under mode 1, each item
			// copies adgroupPrice whatever was typed.
			for (FcOptAdviceAddKeywordRequest.Item item : request.operationParam.keyWord.items) {
				if (item == null) {
					continue;
				}
				if (selectedPayMode == 0) {
					if (selectedPayType == 0) {
						item.multiPrice = bid;
					} else if (selectedPayType == 1) {
						item.multiPrice = item.multiPrice + bid;
					} else if (selectedPayType == 2) {
						item.multiPrice = item.multiPrice - bid;
					}

				} else if(selectedPayMode == 1){
					item.multiPrice = item.adgroupPrice;
				}
			}

			// The detail source hands the edited request back to the caller without making a
			// network call.
			if(!TextUtils.isEmpty(source) && source.equals(SOURCE_DETAIL)) {
				Utils.statEvent2(this, "FC_优化中心_关键词推荐_详情_修改出价_确定");
				Intent intent = new Intent();
				intent.putExtra(EXTRA_REQUEST, request);
				setResult(RESULT_OK, intent);
				hideKeyboard();
				finish();
				return;
			}
			Utils.statEvent2(this, "FC_优化中心_关键词推荐_批量_修改出价_确定并采纳");
			// The waiting dialog stays up until one of the presenter callbacks in initPresenter
			// hides it.
			showWaitingDialog();
			presenter.acceptKeyword(request);
		}
	}

	/**
	 * The call order matters: intent data first, because initViews reads source and keywordCount.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getIntentData();
		initViews();
		initData();
		initPresenter();
	}

	@Override
	public int getContentResId() {
		return R.layout.activity_fc_keyword_order_batch;
	}

	@Override
	public String getTitleString() {
		return "批量修改出价";
	}

	/**
	 * Opens the picker with the price-type list and the last picked index; the choice comes back
	 * to onActivityResult under REQUEST_PAY_MODE in current_index1 and return_selected1.
	 */
	public void showPayMode(View v) {
		SinglePickerActivity.Data data = new SinglePickerActivity.Data();
		data.listData = payModeItems;

		Intent intent = new Intent(FcAddKeywordPriceBatchActivity.this,
				SinglePickerActivity.class);
		intent.putExtra("display_data1", data);
		intent.putExtra("current_index1", mCurrent1);
		intent.putExtra("picker_title", "");
		startActivityForResult(intent,
				REQUEST_PAY_MODE);
	}

	/**
	 * Same as showPayMode, but for the scheme list, using mCurrent and REQUEST_PAY_TYPE.
	 */
	public void showPayType(View v) {
		SinglePickerActivity.Data data = new SinglePickerActivity.Data();
		data.listData = payTypeItems;
		
		Intent intent = new Intent(FcAddKeywordPriceBatchActivity.this,
				SinglePickerActivity.class);
		intent.putExtra("display_data1", data);
		intent.putExtra("current_index1", mCurrent);
		intent.putExtra("picker_title", "");
		startActivityForResult(intent,
				REQUEST_PAY_TYPE);
	}

	/**
	 * On success, the callback shows a toast, sets RESULT_OK and finishes. Error type 1 is handled
	 * as partial success in the same way. Any other error type only hides the dialog and logs an
	 * event, leaving the screen open so the user can try again.
	 */
	public final void initPresenter() {
		presenter = new AdvicePresenter(new NetCallBack<FcOptAdviceAddKeywordResponse>() {
			@Override
			public void onReceivedData(FcOptAdviceAddKeywordResponse value) {
				Utils.statEvent2(FcAddKeywordPriceBatchActivity.this, "FC_优化中心_关键词推荐_批量_修改出价_采纳_接口_成功");
				hideWaitingDialog();
				ToastUtil.showToast(FcAddKeywordPriceBatchActivity.this, "采纳成功");
				setResult(RESULT_OK);
				finish();
			}

			@Override
			public void onReceivedDataFailed(long errorType) {
				hideWaitingDialog();
				if(errorType == 1) {
					Utils.statEvent2(FcAddKeywordPriceBatchActivity.this, "FC_优化中心_关键词推荐_批量_修改出价_采纳_接口_部分成功");
					ToastUtil.showToast(FcAddKeywordPriceBatchActivity.this, "部分采纳成功");
					setResult(RESULT_OK);
					finish();
				} else {
					Utils.statEvent2(FcAddKeywordPriceBatchActivity.this, "FC_优化中心_关键词推荐_批量_修改出价_采纳_接口_失败");
				}
			}
		});
	}
}
