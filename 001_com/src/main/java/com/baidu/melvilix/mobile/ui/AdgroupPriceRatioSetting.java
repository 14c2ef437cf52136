/*
 * Runs a screen that edits one ad group's bid ratio for the mobile device type (1) or the computer
 * device type (2). The user either keeps the plan's ratio or types a custom value. A custom value
 * must lie between lowLimit and 10 with at most two decimals, and the plus and minus buttons step
 * it by 0.01. onCreate reads the intent extras, binds the views and fills them through
 * receiveUnitInfo, and only then attaches the text watcher. Edits flow through isBtnDisable,
 * changeState and modifyLinkText. setStyle writes isUnitActive, which confirm and Enter read to
 * send either -1 or the value returned by isRatioLegal to PriceRatioPresenter. On success the
 * ratio is returned as the activity result.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.melvilix.mobile.ui.fc.FcUnitDetailActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.umbrella.widget.edittext.money.MoneyEditText;

import app.callback.PriceRatioView;

import java.util.Locale;

import app.presenter3.PriceRatioPresenter;

/**
 * 推广单元出价系数设置
 * 
 */
public class AdgroupPriceRatioSetting extends UmbrellaBlueBaseActivity implements
		View.OnTouchListener, PriceRatioView,
		View.OnClickListener,IFcProduct {

	// 推广单元id
	private Long adgroupId = -1L;
	// 推广单元名称
	private String adgroupName = "";
	// 自定义出价系数
	private double priceRatio = 0;
	// 推广计划出价系数
	private double planPriceRatio = 0;


	/**
	 * Pixels a finger may drift from its ACTION_DOWN point on the plus or minus button before the
	 * pending long-press repeat is cancelled.
	 */
	private static final int TOUCH_SLOP = 20;
	
	// 输入框
	private MoneyEditText ratioEditText;
	// 推广计划系数
	private TextView planRatioText;
	// 推广单元名称
	private TextView unitNameView;
	// 推广单元系数示例
	private TextView ratioExample;
	// 选择推广计划出价系数
	private View selectPlan;
	// 选择自定义
	private View selectUnit;
	// 选择计划布局
	private View planLayout;
	// 选择自定义布局
	private View unitLayout;
	// 自定义布局块
	private View customLayout;
	
	/**
	 * Shows the range or limit message chosen by changeState; hidden when the input is acceptable.
	 */
	private TextView errorTip;

	/**
	 * Enabled and disabled by changeState, and forced on by setStyle whenever plan mode is chosen.
	 */
	private TextView confirm;
	// 标志自定义文字输入框状态
	private boolean isUnitActive = false;

	/**
	 * Read from the intent, and -1 when absent. Value 1 picks the mobile strings and
	 * updatePriceRatio, value 2 picks the computer strings and updatePcPriceRatio; with any other
	 * value the title is empty and the example text is left unchanged.
	 */
	private int deviceType = 0;
	// 出价系数网络请求
	private PriceRatioPresenter mAdgroupUpdateRatioPresenter;

	/**
	 * Hidden while the field is empty and shown otherwise; kept in step by the text watcher.
	 */
	private ImageView clearContentView;

	private static final int BLACK_COLOR = Color.rgb(0x33, 0x33, 0x33);

	private static final int BLUE_COLOR = Color.rgb(0x00, 0xae, 0xff);

	/**
	 * Where the last ACTION_DOWN on a step button landed; the origin for the TOUCH_SLOP check in
	 * ACTION_MOVE.
	 */
	private int mLastMotionX, mLastMotionY;

	/**
	 * Set once a press has drifted past TOUCH_SLOP, so later MOVE events of that press skip the
	 * distance check.
	 */
	private boolean isMoved;

	/**
	 * Created while the activity is constructed, so the repeat runnables it posts run on that
	 * thread and may update the views.
	 */
	private Handler mHandler = new Handler();

	/**
	 * Current delay in ms before the next plus repeat; starts at 500 and is lowered by the
	 * runnable itself.
	 */
	private int addSpeed = 500;

	/**
	 * Current delay in ms before the next minus repeat; changes in the same steps as addSpeed.
	 */
	private int subSpeed = 500;

	private Runnable mLongPressAddRunnable;

	private Runnable mLongPressSubRunnable;
	
	/**
	 * Lowest accepted ratio. It is used in every range check and message, and isRatioLegal sets it
	 * to 0 again for device type 2.
	 */
	private float lowLimit = 0;
	
	/**
	 * Upper bound shown in the over-maximum message; the range checks compare against 10 directly.
	 */
	private float highLimit = 10;

	/**
	 * Missing extras give -1 for the id, both ratios and the device type. A negative ratio is
	 * later read as none set, and a null name becomes "" so String.format never prints "null".
	 */
	private void initIntent() {
		adgroupId = getIntent().getLongExtra("unit_id", -1);
		adgroupName = getIntent().getStringExtra("unit_name");
		adgroupName = adgroupName == null ? "" : adgroupName;
		priceRatio = getIntent().getDoubleExtra(FcUnitDetailActivity.EXTRA_PRICE_RATIO_KEY, -1);
		planPriceRatio = getIntent().getDoubleExtra(FcUnitDetailActivity.EXTRA_PLAN_PRICE_RATIO_KEY, -1);
		deviceType = getIntent().getIntExtra(FcUnitDetailActivity.EXTRA_BID_PREFER_KEY, -1);
	}


	/**
	 * 设置推广单元示例
	 */
	private void modifyLinkText(String ratio) {
		// Picks the sample text. Empty, negative or NaN input gets the plain sample; the negation
		// of >= 0 is also true for NaN. A number gets the link sample formatted with its value, so
		// "1.5" under device type 1 fills unit_ratio_modify_sample_link_txt with 1.5.
		if (ratioExample == null) {
			return;
		}
		Resources res = getResources();
		try {
			if (TextUtils.isEmpty(ratio) || !(Float.valueOf(ratio) >= 0)) {
				if (deviceType == 2) {
					ratioExample
							.setText(R.string.com_unit_ratio_modify_sample_txt);
				} else if (deviceType == 1) {
					ratioExample
							.setText(R.string.unit_ratio_modify_sample_txt);
				}
			} else {
				if (deviceType == 2) {
					ratioExample.setText(String.format(
							res.getString(R.string.com_unit_ratio_modify_sample_link_txt),
							Float.valueOf(ratio)));
				} else if (deviceType == 1) {
					ratioExample.setText(String.format(
							res.getString(R.string.unit_ratio_modify_sample_link_txt),
							Float.valueOf(ratio)));
				}
			}
		} catch (Exception e) {
			if (deviceType == 2) {
				ratioExample
						.setText(R.string.com_unit_ratio_modify_sample_txt);
			} else if (deviceType == 1) {
				ratioExample.setText(R.string.unit_ratio_modify_sample_txt);
			}
		}
	}
	
	/**
	 * 接收推广单元的相关数据
	 */
	private void receiveUnitInfo() {
		// The plan ratio's text and example are written first, and a custom ratio then overwrites
		// the example and opens custom mode. Example: priceRatio -1 and plan 1.2 gives plan mode
		// with an empty field. changeState("") then fails to parse and retries with "-1", so the
		// tip shows and confirm stays enabled because plan is selected. The field is filled here
		// before the watcher exists, so this setText does not trigger it.
		unitNameView.setText(String.format(Locale.getDefault(), "推广单元：%s", adgroupName));
		if (planPriceRatio >= lowLimit) {
			planRatioText.setText(String.format(getString(R.string.plan_price_ratio_use), Utils.getMoneyNumber(planPriceRatio)));
			modifyLinkText(Double.toString(planPriceRatio));
		}
		if (priceRatio >= lowLimit) {
			ratioEditText.setText(Utils.getMoneyNumber(priceRatio));
			ratioEditText.setSelection(ratioEditText.getText().toString().length());
			modifyLinkText(ratioEditText.getText().toString().trim());
			setStyle(true);
		} else {
			setStyle(false);
		}
		if (priceRatio < lowLimit && planPriceRatio < lowLimit) {
			modifyLinkText(null);
		}
		changeState(ratioEditText.getText().toString().trim());
	}

	/**
	 * 设置点击计划/单元的风格
	 */
	private void setStyle(boolean isSelectTemp) {
		// isUnitActive decides what confirm and Enter send: -1 in plan mode, the validated input
		// in custom mode. In custom mode the confirm state is left to changeState.
		isUnitActive = isSelectTemp;
		if (isSelectTemp) {
			customLayout.setVisibility(View.VISIBLE);
			selectPlan.setSelected(false);
			selectUnit.setSelected(true);
			ratioEditText.setFocusable(true);
			ratioEditText.setFocusableInTouchMode(true);
			ratioEditText.requestFocus();
			ratioEditText.findFocus();
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.showSoftInput(ratioEditText, InputMethodManager.SHOW_FORCED);
		} else {
			customLayout.setVisibility(View.GONE);
			selectPlan.setSelected(true);
			selectUnit.setSelected(false);
			ratioEditText.setFocusable(false);
			confirm.setEnabled(true);
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(ratioEditText.getWindowToken(), 0);
		}
	}

	public void changeState(String text) {
		// -1 is the no-valid-input marker. It shows the range tip and enables confirm only in plan
		// mode. Example: "12" shows the maximum message and disables confirm, and "abc" throws and
		// recurses once with "-1".
		try {
			double inputPrice = Double.valueOf(text);
			if (inputPrice == -1) {
				errorTip.setVisibility(View.VISIBLE);
				errorTip.setText(String.format(Locale.getDefault(), "出价系数(范围%.2f-10)", lowLimit));
				confirm.setEnabled(selectPlan.isSelected());
			} else if (inputPrice > 10) {
				errorTip.setVisibility(View.VISIBLE);
				errorTip.setText(String.format(Locale.getDefault(), "最大不能超过%.2f", highLimit));
				confirm.setEnabled(false);
			} else if (inputPrice < lowLimit){
				errorTip.setVisibility(View.VISIBLE);
				errorTip.setText(String.format(Locale.getDefault(), "最小不能低于%.2f", lowLimit));
				confirm.setEnabled(false);
			} else {
				errorTip.setVisibility(View.GONE);
				confirm.setEnabled(true);
			}

		} catch (NumberFormatException e) {
			changeState("-1");
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		// The keyboard is hidden before finishing. The transition is overridden after super.finish
		// so the screen slides out to the bottom.
		hideKeyboard();
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	@Override
	public String getTitleString() {
		// Device type 2 gets the computer title and 1 the mobile title; any other value gives an
		// empty title.
		if(deviceType == 2){
			return getString(R.string.price_ratio_modify_pc);
		}  else if (deviceType == 1) {
			return getString(R.string.price_ratio_modify);
		}
		return "";
	}

	@Override
	public boolean isBtnDisable(String ration) {
		if (TextUtils.isEmpty(ration)) {
			return false;
		}

		int length = 0;
		try {
			if (ration.contains(".")
					&& Float.valueOf(ration) >= lowLimit
					&& Float.valueOf(ration) <= 10) {
				length = ration.length() - ration.indexOf(".") - 1;
			}
			if (length > 2) {
				return false;
			}

			if (Float.valueOf(ration) < lowLimit) {
				return false;
			}

			if (Float.valueOf(ration) > 10) {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
		return true;
	}

	@Override
	public float isRatioLegal(String ratioStr) {

		// Checks the input before sending and toasts the reason for any rejection, returning -1 on
		// failure or else the parsed value. For a device type other than 1 or 2, ratio stays -1
		// and is rejected below lowLimit with no toast.
		int length = 0;
		float ratio = -1;
		try {
			if (deviceType == 1) {
				if (TextUtils.isEmpty(ratioStr)) {
					ConstantFunctions.setToastMessage(this,
							R.string.price_ratio_null_error);
					return -1;
				} else {
					if (ratioStr.contains(".")
							&& Float.valueOf(ratioStr) >= lowLimit
							&& Float.valueOf(ratioStr) <= 10) {
						length = ratioStr.length() - ratioStr.indexOf(".") - 1;
					}
					if (length > 2) {
						ConstantFunctions.setToastMessage(this,
								R.string.price_ratio_decimal_error);
						return -1;
					}
					ratio = Float.valueOf(ratioStr).floatValue();
				}

			} else if (deviceType == 2) {
				lowLimit = 0;
				if (TextUtils.isEmpty(ratioStr)) {
					ConstantFunctions.setToastMessage(this,
							R.string.com_price_ratio_null_error);
					return -1;
				} else {
					if (ratioStr.contains(".")
							&& Float.valueOf(ratioStr) >= lowLimit
							&& Float.valueOf(ratioStr) <= 10) {
						length = ratioStr.length() - ratioStr.indexOf(".") - 1;
					}
					if (length > 2) {
						ConstantFunctions.setToastMessage(this,
								R.string.com_price_ratio_decimal_error);
						return -1;
					}
					ratio = Float.valueOf(ratioStr).floatValue();
				}
			}
		} catch (Exception e) {
			ConstantFunctions.setToastMessage(this,
					R.string.format_error);
			return -1;
		}

		// This check also catches the unchanged -1 from an unknown device type.
		if (ratio < lowLimit) {
			if (deviceType == 1) {
				ConstantFunctions.setToastMessage(this,
						"移动出价系数不得低于"+lowLimit);
			} else if (deviceType == 2) {
				ConstantFunctions.setToastMessage(this,
						"计算机出价系数不得低于"+lowLimit);
			}
			return -1;
		}

		if (deviceType == 1) {
			if (ratio > 10) {
				ConstantFunctions.setToastMessage(this,
						R.string.price_ratio_high_error);
				return -1;
			}
		} else if (deviceType == 2) {
			if (ratio > 10) {
				ConstantFunctions.setToastMessage(this,
						R.string.com_price_ratio_high_error);
				return -1;
			}
		}
		return ratio;
	}

	@Override
	public void onBackPressed() {
		// Hides the keyboard before the base class handles Back.
		hideSoftInput(ratioEditText);
		super.onBackPressed();
	}

	@Override
	public void onClick(View v) {
		// Plan row chooses plan mode, and the custom row or the field itself chooses custom mode.
		// An empty field in custom mode gets the "-1.0" marker, which disables confirm.
		int id = v.getId();
		if (id == R.id.plan_layout) {
			setStyle(false);
			if (planPriceRatio >= lowLimit) {
				modifyLinkText(Double.toString(planPriceRatio));
			} else {
				modifyLinkText(null);
			}
		} else if (id == R.id.unit_layout || id == R.id.unit_ratio_value) {
			String ratio = ratioEditText.getText().toString().trim();
			setStyle(true);
			modifyLinkText(ratio);
			if(!TextUtils.isEmpty(ratio)) {
				changeState(ratio);
			} else {
				changeState("-1.0");
			}
			
		} else if (v.getId() == R.id.confirm_btn) {
			// The stat event is recorded on every confirm press, even when the send below is
			// skipped after failed validation.
			Utils.statEvent2(DataManager.getInstance().getContext(), "操作_物料_FC_单元_出价系数修改", Utils.getSingleStatEventMap("id", String
					.valueOf(adgroupId)));

			// In plan mode -1 is sent in place of a ratio, without validating the field.
			if (!isUnitActive && mAdgroupUpdateRatioPresenter != null) {
				if (deviceType == 2) {
					mAdgroupUpdateRatioPresenter.updatePcPriceRatio(-1, adgroupId,
							null);
				} else {
					mAdgroupUpdateRatioPresenter.updatePriceRatio(-1, adgroupId,
							null);
				}
				return;
			}

			// isRatioLegal returns a float that is widened here, so 1.1 arrives as about
			// 1.1000000238.
			double ratio = isRatioLegal(ratioEditText.getText().toString().trim());
			if (ratio != -1) {
				if (mAdgroupUpdateRatioPresenter != null) {
					if(deviceType == 2){
						mAdgroupUpdateRatioPresenter.updatePcPriceRatio(ratio, adgroupId,
								null);
					}else{
						mAdgroupUpdateRatioPresenter.updatePriceRatio(ratio, adgroupId,
								null);
					}
				}
			}
		} else if (v.getId() == R.id.clear_ratio) {
			// Clearing fires the text watcher, which hides this button and sets the no-input
			// state.
			ratioEditText.setText("");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initIntent runs before super.onCreate, so deviceType and the ratios are already set when
		// the base class starts.
		initIntent();
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		Window window = getWindow();
		if (window != null) {
			// The keyboard starts hidden, and the window resizes when the keyboard appears so the
			// confirm button stays reachable.
			window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
					| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		}

		mAdgroupUpdateRatioPresenter = new PriceRatioPresenter(this);
		ratioEditText = (MoneyEditText) findViewById(R.id.unit_ratio_value);
		planRatioText = (TextView) findViewById(R.id.plan_price_ratio_value);
		ratioExample = (TextView) findViewById(R.id.adgroup_ratio_example);
		selectPlan = findViewById(R.id.plan_ratio_select);
		selectUnit = findViewById(R.id.unit_ratio_select);
		planLayout = findViewById(R.id.plan_layout);
		unitLayout = findViewById(R.id.unit_layout);
		customLayout = findViewById(R.id.unit_custom_layout);
		confirm = (TextView) findViewById(R.id.confirm_btn);
		errorTip = (TextView) findViewById(R.id.error_tips);
		unitNameView= (TextView) findViewById(R.id.unit_title);
		clearContentView = (ImageView) findViewById(R.id.clear_ratio);

		clearContentView.setOnClickListener(this);
		planLayout.setOnClickListener(this);
		unitLayout.setOnClickListener(this);
		ratioEditText.setOnClickListener(this);
		findViewById(R.id.add_bt).setOnTouchListener(this);
		findViewById(R.id.sub_bt).setOnTouchListener(this);
		findViewById(R.id.confirm_btn).setOnClickListener(this);

		// Runs after every view is bound because it writes to them, and before the watcher is
		// added so the initial fill skips the watcher.
		receiveUnitInfo();
		
		// Set by hand because the watcher that normally keeps this button's visibility in step is
		// not attached yet.
		clearContentView.setVisibility(ratioEditText.getText().toString().trim().equals("") ? View.GONE : View.VISIBLE);
		
		ratioEditText.addTextChangedListener(new TextWatcher() {
		

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// Empty or malformed text both map to the "-1.0" marker. So "10.5" shows the range
				// tip, not the maximum message, because isBtnDisable rejects it first.
				if(ratioEditText.getText().toString().trim().equals("")){
					changeState("-1.0");
					clearContentView.setVisibility(View.GONE);
				}else{
					if(!isBtnDisable(ratioEditText.getText().toString().trim())){
						changeState("-1.0");
						clearContentView.setVisibility(View.VISIBLE);
					}else{
						changeState(ratioEditText.getText().toString().trim());
						clearContentView.setVisibility(View.VISIBLE);
					}
				}
				modifyLinkText(ratioEditText.getText().toString().trim());
			}

			
			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {
				
			}

		
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});

		ratioEditText.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Acts only on the ENTER key-down event and always returns false, so the key still
				// reaches the field.
				if (keyCode == KeyEvent.KEYCODE_ENTER
						&& event.getAction() == KeyEvent.ACTION_DOWN) {
					if (!isUnitActive) {
						mAdgroupUpdateRatioPresenter.updatePriceRatio(-1,
								adgroupId, null);
						return false;
					}

					String ratio = ratioEditText.getText().toString().trim();
					double result = isRatioLegal(ratio);
					if (result != -1) {
						if (deviceType == 2) {
							mAdgroupUpdateRatioPresenter.updatePcPriceRatio(
									result, adgroupId, null);
						} else {
							mAdgroupUpdateRatioPresenter.updatePriceRatio(
									result, adgroupId, null);
						}
					}
				}
				return false;
			}
		});

		mLongPressAddRunnable = new Runnable() {
			@Override
			public void run() {
				// Unparsable text counts as 0, so a repeat on bad input starts from 0.01. setText
				// triggers the watcher, which updates the tip and confirm state.
				Double ratio = 0.0;
				try {
					ratio = Double.valueOf(ratioEditText.getText().toString()
							.trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Repeats continue while the value is below 10; the first run that finds 10 or
				// more stops and resets the delay.
				if (ratio < 10) {
					ratio = ratio + 0.01;
					ratioEditText.setText(Utils.getMoneyNumber(ratio));
					ratioEditText.setSelection(ratioEditText.getText()
							.toString().length());
					// Each repeat shortens the delay by 50 ms until it drops below 100, so the
					// delays run 450, 400, … 100, 50 ms and then stay at 50 ms. ACTION_UP,
					// ACTION_CANCEL, a move past the slop or reaching the limit resets it to 500.
					if (addSpeed >= 100) {
						addSpeed = addSpeed - 50;
						mHandler.postDelayed(this, addSpeed);
					} else {
						mHandler.postDelayed(this, addSpeed);
					}
				} else {
					addSpeed = 500;
					mHandler.removeCallbacks(this);
				}
			}

		};

		mLongPressSubRunnable = new Runnable() {
			@Override
			public void run() {
				// Stops once the value is at or below lowLimit. Otherwise it steps down by 0.01,
				// with subSpeed shortening on the same schedule as addSpeed.
				Double ratio = 0.0;
				try {
					ratio = Double.valueOf(ratioEditText.getText().toString()
							.trim());
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (ratio <= lowLimit) {
					subSpeed = 500;
					mHandler.removeCallbacks(this);
				} else {
					ratio = ratio - 0.01;
					ratioEditText.setText(Utils.getMoneyNumber(ratio));
					ratioEditText.setSelection(ratioEditText.getText()
							.toString().length());
					if (subSpeed >= 100) {
						subSpeed = subSpeed - 50;
						mHandler.postDelayed(this, subSpeed);
					} else {
						mHandler.postDelayed(this, subSpeed);
					}
				}
			}

		};
	}

	@Override
	public void onIOException(int opId, long requestId) {
		// Dismisses the progress dialog before the base class handles the failure.
		resetState();
		super.onIOException(opId, requestId);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Buttons do nothing while the field is empty. Text that will not parse is turned into the
		// no-input state by the catch below.
		if (!ratioEditText.getText().toString().trim().equals("")) {
			try {
				double inputPrice = Double.valueOf(ratioEditText.getText()
						.toString().trim());
				final int x = (int) event.getX();
				final int y = (int) event.getY();

				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					if (v.getId() == R.id.add_bt) {
						// Above 9.99 a further 0.01 would pass 10, so the press is ignored and no
						// repeat is scheduled.
						if (inputPrice > 9.99) {
							break;
						}
						if (isBtnDisable(ratioEditText.getText().toString()
								.trim())) {
							Double ratio = Double.valueOf(ratioEditText
									.getText().toString().trim()) + 0.01;
							ratioEditText.setText(Utils.getMoneyNumber(ratio));
							ratioEditText.setSelection(ratioEditText.getText()
									.toString().length());
							changeState(ratioEditText.getText().toString()
									.trim());
						} else {
							break;
						}
						mLastMotionX = x;
						mLastMotionY = y;
						isMoved = false;
						// A tap steps once on ACTION_DOWN. Repeating starts only after the system
						// long-press timeout, and UP, CANCEL or MOVE cancels it.
						mHandler.postDelayed(mLongPressAddRunnable,
								ViewConfiguration.getLongPressTimeout());
					} else if (v.getId() == R.id.sub_bt) {
						// At or below lowLimit the minus press is ignored and no repeat is
						// scheduled.
						if (inputPrice <= lowLimit) {
							break;
						}
						if (isBtnDisable(ratioEditText.getText().toString()
								.trim())) {
							Double ratio = Double.valueOf(ratioEditText
									.getText().toString().trim()) - 0.01;
							ratioEditText.setText(Utils.getMoneyNumber(ratio));
							ratioEditText.setSelection(ratioEditText.getText()
									.toString().length());
							changeState(ratioEditText.getText().toString()
									.trim());
						} else {
							break;
						}
						mLastMotionX = x;
						mLastMotionY = y;
						isMoved = false;
						mHandler.postDelayed(mLongPressSubRunnable,
								ViewConfiguration.getLongPressTimeout());
					}
					break;
				case MotionEvent.ACTION_CANCEL:
				case MotionEvent.ACTION_UP:
					// Both lifting the finger and a cancelled gesture stop that button's repeat
					// and reset its delay to 500 ms.
					if (v.getId() == R.id.add_bt) {
						addSpeed = 500;
						mHandler.removeCallbacks(mLongPressAddRunnable);
					} else if (v.getId() == R.id.sub_bt) {
						subSpeed = 500;
						mHandler.removeCallbacks(mLongPressSubRunnable);
					}
					break;
				case MotionEvent.ACTION_MOVE:
					if (!isMoved) {
						// Distance is measured from the ACTION_DOWN point; moving more than
						// TOUCH_SLOP on either axis stops the repeat.
						final int deltaX = mLastMotionX - x;
						final int deltaY = mLastMotionY - y;
						if (Math.abs(deltaX) > TOUCH_SLOP
								|| Math.abs(deltaY) > TOUCH_SLOP) {
							isMoved = true;
							if (v.getId() == R.id.add_bt) {
								addSpeed = 500;
								mHandler.removeCallbacks(mLongPressAddRunnable);
							} else if (v.getId() == R.id.sub_bt) {
								subSpeed = 500;
								mHandler.removeCallbacks(mLongPressSubRunnable);
							}
						}
					}
					break;
				default:
					break;
				}

			} catch (NumberFormatException e) {
				changeState("-1");
				e.printStackTrace();
			}
		}
		return false;
	}

	@Override
	public void onUpdatePriceRatioSuccess(double ratio) {
		// Returns the saved ratio under "adgroup_price_ratio" with RESULT_OK; finish then hides
		// the keyboard and plays the exit animation.
		Intent intent = new Intent();
		Bundle bunle = new Bundle();
		bunle.putDouble("adgroup_price_ratio", ratio);
		intent.putExtras(bunle);
		setResult(Activity.RESULT_OK, intent);
		finish();
	}

	@Override
	public void resetState() {
		// Skipped while the activity is finishing; an exception from dismiss is caught and
		// printed.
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
	public int getContentResId() {
		return R.layout.adgroup_price_ratio_set;
	}

	@Override
	public void loadingProgress() {
		// Stores the dialog in the inherited mProgressDialog so resetState can dismiss it later.
		mProgressDialog = loadingProgress(AdgroupPriceRatioSetting.this);
	}

	@Override
	public void onError(int operationId, ResHeader resHeader) {
		// Only dismisses the progress dialog; no message is shown here.
		resetState();
	}
}
