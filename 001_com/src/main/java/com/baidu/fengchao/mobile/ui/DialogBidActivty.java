/*
 * A dialog-style screen that changes one keyword's bid. It reads the current price, keyword id,
 * list level, group price and ad group name from the intent, and offers two choices: a typed price
 * or the group's price. submitBid builds a one-keyword UpdateKeywordRequest and sends it through
 * one of three ApiClient calls chosen by topRowNum. The reply arrives in handleResult, which
 * returns the new price to the caller with RESULT_OK and closes the screen. The submitting flag
 * blocks a second submit until a validation failure or dismissProgress, which runs on a reply or a
 * network error, clears it.
 */
package com.baidu.fengchao.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.melvilix.api.ApiClient;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateKeywordRequest;
import com.baidu.melvilix.bean.UpdateKeywordResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.widget.MenuActivity;

import java.util.List;

public class DialogBidActivty extends MenuActivity implements OnClickListener,
		OnTouchListener {

	private TextView bidNumText;
	private TextView bidUnitNameText;
	private Button commitButton;
	private Button cancelButton;
	private EditText bidPriceEdit;
	private RelativeLayout bidNumLayout;

	private RadioGroup bidRadioGroup;
	private RadioButton bidOptionRadio;
	private RadioButton customBidRadio;

	private ApiClient bidApi;
	/**
	 * Parsed from the edit box on a typed submit; zero is rejected.
	 */
	private double bidPrice;
	/**
	 * Starts as the groupPrice extra and is overwritten with the price from the server reply
	 * before being returned.
	 */
	private double groupPrice;
	private String adgroupName;
	/**
	 * List level from the intent; 0, 1 and 2 each pick their own API call and request code
	 * strings.
	 */
	private int topRowNum;
	private long keywordId;
	/**
	 * A zero or missing price extra falls back to groupPrice in init.
	 */
	private double currentPrice = 0.0;

	/**
	 * 标记对话框是否正在提交，防止重复提交
	 */
	private boolean submitting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bid_dialog);
		init();
	}

	public void init() {
		bidApi = new ApiClient(this);

		currentPrice = getIntent().getDoubleExtra("price", 0);
		keywordId = getIntent().getLongExtra("id", 0);
		LogUtil.D("DialogBidActivty",
				"===================================" + keywordId);
		topRowNum = getIntent().getIntExtra("topRowNum", 0);

		groupPrice = getIntent().getDoubleExtra("groupPrice", 0);
		adgroupName = getIntent().getStringExtra("adgroupName");
		commitButton = (Button) findViewById(R.id.bidcommit);
		commitButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.bidcancle);
		cancelButton.setOnClickListener(this);
		bidPriceEdit = (EditText) findViewById(R.id.bidBugdetEt);
		bidPriceEdit.setOnTouchListener(this);
		bidPriceEdit.setKeyListener(new NumberKeyListener() {
			@Override
			protected char[] getAcceptedChars() {
				// Only digits and a dot are accepted, but several dots can be typed; "1.2.3" then
				// fails Double.parseDouble in submitBid and shows the format toast.
				return new char[] { '0', '1', '2', '3', '4', '5', '6', '7', '8',
						'9', '.' };
			}

			@Override
			public int getInputType() {
				// For one device maker, matched on Build.MANUFACTURER, the keyboard is asked for
				// plain text instead of a number pad; the accepted characters are the same either
				// way.
				return android.os.Build.MANUFACTURER != null &&
						android.os.Build.MANUFACTURER
						.equals("samsung") ?
						InputType.TYPE_CLASS_TEXT : InputType
						.TYPE_CLASS_NUMBER;
			}
		});
		bidNumLayout = (RelativeLayout) findViewById(R.id.bidnum);
		bidNumLayout.setOnTouchListener(this);
		// Example: with no price extra and a group price of 1.5, the box shows "1.5" with the
		// cursor after the last character.
		if (currentPrice == 0.0) {
			currentPrice = groupPrice;
		}
		bidPriceEdit.setText("" + currentPrice);
		bidPriceEdit.setSelection(("" + currentPrice).length());
		bidNumText = (TextView) findViewById(R.id.bid_num);
		bidNumText.setText("(" + groupPrice + ")");
		bidUnitNameText = (TextView) findViewById(R.id.bid_unit_name);
		bidUnitNameText.setText("" + adgroupName);
		bidRadioGroup = (RadioGroup) findViewById(R.id.radioBidGroup);
		bidOptionRadio = (RadioButton) findViewById(R.id.radioBidButton);
		customBidRadio = (RadioButton) findViewById(R.id.radioBidButton2);
		bidRadioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						if (checkedId == DialogBidActivty.this.bidOptionRadio
								.getId()) {
							checkBidOption();
						} else if (checkedId == DialogBidActivty.this.customBidRadio
								.getId()) {
							checkCustomBid();
						}
					}
				});
	}

	private void close() {
		this.finish();
	}

	public void submitBid() {
		// Typed option: the same text is parsed twice, once into the request and once into
		// bidPrice. A parse failure or a zero price resets submitting so the user can try again,
		// and the string code sent differs for each level and option.
		if (bidOptionRadio.isChecked()) {
			UpdateKeywordRequest request = new UpdateKeywordRequest();
			KeywordType[] keywordTypes = new KeywordType[1];
			KeywordType keywordType = new KeywordType();
			try {
				keywordType.setPrice(Double.parseDouble(bidPriceEdit.getText()
						+ ""));
				bidPrice = Double.parseDouble(bidPriceEdit.getText() + "");
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), "输入格式错误",
						Toast.LENGTH_SHORT).show();
				submitting = false;
				return;
			} 
			keywordType.setKeywordId(keywordId);
			keywordTypes[0] = keywordType;
			request.setKeywordTypes(keywordTypes);
			if (bidPrice == 0.0) {
				// 检查参数，出价在有效范围
				this.submitting = false;
				CommonUtil.showToast(this, getString(R.string.errorcode_901651));
			} else {
				// 不同级别列表使用不同接口
				if (topRowNum == 0 && bidPrice != 0) {
					bidApi.updateKeywordBid("45", request, this);
				} else if (topRowNum == 1 && bidPrice != 0) {
					bidApi.updateKeywordBidSecondLevel("51", request, this);
				} else if (topRowNum == 2 && bidPrice != 0) {
					bidApi.updateKeywordBidThirdLevel("56", request, this);
				}
				Toast.makeText(getApplicationContext(), "正在请求...",
						Toast.LENGTH_SHORT).show();
			}
		} else if (customBidRadio.isChecked()) {
			UpdateKeywordRequest request = new UpdateKeywordRequest();
			KeywordType[] keywordTypes = new KeywordType[1];
			KeywordType keywordType = new KeywordType();
			// 使用推广组的出价作为自定义出价
			keywordType.setPrice(groupPrice);
			keywordType.setKeywordId(keywordId);
			keywordTypes[0] = keywordType;
			request.setKeywordTypes(keywordTypes);
			if (topRowNum == 0) {
				bidApi.updateKeywordBid("46", request, this);
			} else if (topRowNum == 1) {
				bidApi.updateKeywordBidSecondLevel("52", request, this);
			} else if (topRowNum == 2) {
				bidApi.updateKeywordBidThirdLevel("57", request, this);
			}
			Toast.makeText(getApplicationContext(), "正在请求...",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void handleFailures(int reqId, ResHeader resHeader) {
		// Only the first failure's code is read, and an empty list leaves -1, so nothing is
		// handled. Code 8206 clears the stored user info, opens LoginView and finishes this
		// screen; other codes go to the parent handler.
		int errorCode = -1;
		List<Failure> failureList = resHeader.getFailures();
		if (0 < failureList.size()) {
			Failure f = failureList.get(0);
			errorCode = f.getCode();
		}
		if (errorCode != -1) {
			switch (errorCode) {
			case 8206:
				UmbrellaApplication.getInstance().clearUserInfo();
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), LoginView.class);
				this.startActivity(intent);
				this.finish();
				break;
			default:
				super.handleFailures(reqId, resHeader);
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int vId = v.getId();
		switch (vId) {
		case R.id.bidcommit:
		{
			// The flag is set before submitBid, so a second tap while a request is out is ignored.
			if (!submitting) {
				this.submitting = true;
				submitBid();
			}
		}
			break;
		case R.id.bidcancle:
			close();
			break;
		default:
			break;
		}
	}

	@Override
	public void onNetworkError(int errorCode, int reqId) {
		// Clears submitting and the progress dialog before the parent reports the error, so the
		// user can submit again.
		dismissProgress();
		super.onNetworkError(errorCode, reqId);
	}

	@Override
	public void handleResult(int reqId, Object resData) {
		// Runs for every reply id first, which re-enables submit even for ids not handled below.
		dismissProgress();
		switch (reqId) {
		case 16:
		case 29:
		case 30:
			// Request ids 16, 29 and 30 share this path. The loop takes the price of the entry
			// whose id equals keywordId, or 0.0 when that price is null; if no entry matches,
			// groupPrice keeps its old value.
			UpdateKeywordResponse response = (UpdateKeywordResponse) resData;
			KeywordType[] keywordTypes = response.getKeywordTypes();
			KeywordType tmpIb;
			// 从keywordTypes这个list里找到之前修改keyword的数据进行设置
			for (int i = 0; i < keywordTypes.length; i++) {
				tmpIb = keywordTypes[i];
				if (this.keywordId != tmpIb.getKeywordId().longValue()) {
					continue;
				}
				if (tmpIb.getPrice() != null) {
					this.groupPrice = tmpIb.getPrice().doubleValue();
				} else {
					this.groupPrice = 0.0;
				}
				break;
			}
			// The caller receives price, id, topRowNumSecond and keypoint = 1.
			Bundle bundle = new Bundle();
			bundle.putDouble("price", groupPrice);
			bundle.putLong("id", this.keywordId);
			bundle.putInt("topRowNumSecond", topRowNum);
			bundle.putInt("keypoint", 1);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			setResult(Activity.RESULT_OK, intent);
			Toast.makeText(this.getApplicationContext(), "修改出价成功",
					Toast.LENGTH_SHORT).show();
			this.close();
			break;
		default:
			break;
		}
	}

	public void dismissProgress() {
		//防止重复提交
		this.submitting = false;
		try {
			// progressDialog is inherited; exceptions from dismissing it are printed and ignored.
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Only ACTION_DOWN switches the option: touching the bid-number row picks the group price,
		// and touching the edit box picks the typed price. Returning false lets the touch continue
		// to the view's normal handling, so the edit box still receives it.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			switch (v.getId()) {
			case R.id.bidnum:
				checkCustomBid();
				break;
			case R.id.bidBugdetEt:
				checkBidOption();
				break;
			default:
				break;
			}
		}
		return false;
	}

	private void checkBidOption() {
		// Focusability is turned back on here because checkCustomBid turns it off.
		bidOptionRadio.setChecked(true);
		customBidRadio.setChecked(false);
		bidPriceEdit.setFocusable(true);
		bidPriceEdit.setFocusableInTouchMode(true);
		bidPriceEdit.getSelectionStart();
		bidPriceEdit.requestFocus();
		bidPriceEdit.setCursorVisible(true);
	}

	private void checkCustomBid() {
		bidOptionRadio.setChecked(false);
		customBidRadio.setChecked(true);
		// Focus is cleared and focusability dropped so the typed price cannot be edited while the
		// group price is chosen, and the soft keyboard is hidden.
		bidPriceEdit.clearFocus();
		bidPriceEdit.setFocusable(false);
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(bidPriceEdit.getWindowToken(), 0);
	}
}
