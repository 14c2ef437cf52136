/*
 * Shows one spending record handed over by the list page. readDetailFromIntent pulls a
 * PayRecordDetail from the extras, and initViews sets the layout and fills each text field from
 * it. A missing intent or extras shows an error tip and finishes. An extra of another type leaves
 * detail null, and the fields keep their layout text.
 */
package com.baidu.melvilix.mobile.ui.payrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.baidu.melvilix.common.TipUtils;
import com.baidu.melvilix.bean.PayRecordDetail;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

/**
 * @ClassName PayRecordDetailActivity
 * @Description 账户支出记录的详细页面，主要展示支出记录中包含的一些具体内容
 *              例如时间、单位、费用、流水号等
 * 
 */
public class PayRecordDetailActivity extends UmbrellaBaseActiviy {
	/**
	 * PayRecordListActivity puts the record under this key as a Serializable, and
	 * readDetailFromIntent reads it back with the same key.
	 */
	public final static String PAY_RECORD_DETAIL_KEY = "pay_record_detail";//intent参数的key
	private PayRecordDetail detail;//包含支出记录信息
	// layout中各组件的ID
	private TextView nameText;// 支出名称
	private TextView timeText;// 时间
	private TextView moneyTitleText;// 金额（获得/支出）
	private TextView moneyAmountText;// 金额（获得/支出）的具体数值
	private TextView serialNumText;// 流水号
	private TextView accountNumText;// 账户名
	private TextView accountTypeText;// 账户类型
	private TextView payTypeText;// 支付类型
	private TextView financeCompanyText;// 金融公司

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before initViews, which fills the fields only when detail was read.
		readDetailFromIntent();//通过intent传入PayRecordDetail类对象
		initViews();//初始化
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		// Overrides the base handler and simply closes the page.
		finish();
	}
	
	private void initViews(){
		// The layout must be set before the findViewById calls below.
		setContentView(R.layout.pay_record_detail_layout);
		getTitleContext();
		setTitleText(R.string.pay_record_detail);
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		
		//获取布局中的组件
		nameText=(TextView)findViewById(R.id.pay_record_name);
		timeText=(TextView)findViewById(R.id.pay_record_time);
		moneyTitleText=(TextView)findViewById(R.id.pay_record_money_title);
		moneyAmountText=(TextView)findViewById(R.id.pay_record_money_amount);
		serialNumText=(TextView)findViewById(R.id.pay_record_serial_num);
		accountNumText=(TextView)findViewById(R.id.pay_record_account_num);
		accountTypeText=(TextView)findViewById(R.id.pay_record_account_type);
		payTypeText=(TextView)findViewById(R.id.pay_record_pay_type);
		financeCompanyText=(TextView)findViewById(R.id.pay_record_finance_company);
		
		if(detail!=null){
			//初始化各个控件的展示文本
			nameText.setText(detail.getUsername());
			timeText.setText(detail.getPaytime());
			// The title is the record's action text followed by the money suffix string.
			moneyTitleText.setText(detail.getPayaction()+getString(R.string.pay_record_money_str));
			String earn=getString(R.string.pay_record_money_add);
			String pay=getString(R.string.pay_record_money_sub);
			// The amount depends on the action. An action equal to the earn string shows the plus
			// symbol with getPay, and one equal to the pay string shows the minus symbol with
			// getRefund. Any other action, including null, leaves the amount text untouched.
			// equals is called on the resource string, so a null action simply matches neither.
			if(earn.equals(detail.getPayaction())){
				moneyAmountText.setText(getString(R.string.pay_record_add_symbol)+detail.getPay());
			}else if(pay.equals(detail.getPayaction())){
				moneyAmountText.setText(getString(R.string.pay_record_sub_symbol)+detail.getRefund());
			}
			serialNumText.setText(detail.getIdString());
			accountNumText.setText(detail.getTargetname());
			accountTypeText.setText(detail.getProductName());
			payTypeText.setText(detail.getPaymethodName());
			financeCompanyText.setText(detail.getFinancorp());
		}
	}
	
	/**
	 * 读取前一页面传入的支出记录数据
	 */
	private void readDetailFromIntent(){
		Intent intent = getIntent();
		if (intent == null || intent.getExtras() == null) {
			TipUtils.showTip(UmbrellaApplication.getInstance(), getString(R.string.system_errror));
			// The return leaves only this method: onCreate still calls initViews, which finds
			// detail null.
			finish();
			return;
		}
		Bundle bundle = intent.getExtras();
		Object obj = bundle.get(PAY_RECORD_DETAIL_KEY);
		// False for a missing key or another type, leaving detail null.
		if (obj instanceof PayRecordDetail) {
			detail = (PayRecordDetail) obj;
		}
	}
	
}
