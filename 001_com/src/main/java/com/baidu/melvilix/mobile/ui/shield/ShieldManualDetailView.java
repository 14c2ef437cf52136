/*
 * Shows the details of one manually created shield rule that the caller passes in as an intent
 * extra. onCreate binds four text views and sets the title bar, then initView reads the extra. If
 * the extra is absent or of the wrong type, the screen closes; otherwise setViewData writes each
 * field through setTextViewValue, which shows a placeholder string for empty values.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.PolicyManulResponse;
import com.baidu.fengchaolib.R;

import java.io.Serializable;
import java.util.Date;

/**
 * 手动创建规则详情
 */
public class ShieldManualDetailView extends UmbrellaBaseActiviy implements IFcProduct{
	
	/**
	 * Intent extra key; the value must be a PolicyManulResponse.ResponseListData or the screen
	 * finishes at once.
	 */
	public static final String DATA = "ShieldManulStrategyData";
	private PolicyManulResponse.ResponseListData data;
	private TextView shieldManualTime;
	private TextView shieldManualAddress;
	private TextView shieldManualIdentity;
	private TextView shieldManualRecord;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shield_manual_datail);
		shieldManualTime = (TextView) findViewById(R.id.shield_manual_time);
		shieldManualAddress = (TextView) findViewById(R.id.shield_manual_address);
		shieldManualIdentity = (TextView) findViewById(R.id.shield_manual_identity);
		shieldManualRecord = (TextView) findViewById(R.id.shield_manual_record);
		
		setTitleText(getString(R.string.shield_detail));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		
		// Runs after the findViewById calls because setViewData writes into those views.
		initView();
	}

	@Override
	public void onTitlebarLeftButtonClick(View view) {
		super.onTitlebarLeftButtonClick(view);
		finish();
	}

	
	private void initView(){
		Intent intent = getIntent();
		if(intent == null){
			finish();
			return;
		}
		Serializable d = intent.getSerializableExtra(DATA);
		// instanceof is also false for a null extra, so a missing key finishes the activity as
		// well.
		if(d instanceof PolicyManulResponse.ResponseListData){
			data = (PolicyManulResponse.ResponseListData) d;
			setViewData();
		}else{
			finish();
		}
	}
	
	private void setViewData(){
		if(data == null){
			return;
		}
		String time = "";
		try{
			// addTime is parsed as epoch milliseconds; a null or non-numeric value throws, the
			// trace is printed and time stays empty, so the field shows the no-data text.
			time = Utils.DATA_FORMAT_YYYYMMDDHHMMSS.format(new Date(Long.parseLong(data.addTime)));
		}catch(Exception e){
			e.printStackTrace();
		}
		setTextViewValue(shieldManualTime, time);
		setTextViewValue(shieldManualAddress, data.ip);
		setTextViewValue(shieldManualIdentity, data.identityshow);
		setTextViewValue(shieldManualRecord, String.format(getString(R.string.shield_number), Integer.valueOf(data.shieldnum)));
	}
	
	private void setTextViewValue(TextView tv, String value){
		if(tv == null){
			return;
		}
		// TextUtils.isEmpty is true for both null and "", so either shows no_data_str.
		if(TextUtils.isEmpty(value)){
			tv.setText(getString(R.string.no_data_str));
		}else{
			tv.setText(value);
		}
	}
}
