/*
 * Lets the user set one keyword's bid either to a typed price or to its ad group's price, sends
 * the change through ApiClient, and hands the resulting price back to the calling screen.
 * downloadApk fills the fields from the Intent extras "price", "id", "groupPrice" and
 * "adgroupName" and wires the listeners. Radio changes and touches on the edit box or the
 * group-price row both switch the dialog through selectBudgetMode and selectGroupPriceMode. A
 * commit click is guarded by the submitting flag and goes to submitUpdate, which builds a
 * one-element UpdateKeywordRequest. The flag is cleared when validation fails or when
 * dismissProgress runs from handleResult or forwardRequest.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.text.method.NumberKeyListener;
import android.view.MotionEvent;
import android.view.View;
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

public class DialogKeyWordShowPriceActivity extends MenuActivity implements View.OnClickListener,View.OnTouchListener{
	
	private TextView unitNameText;
	private Button commitButton;
	private Button cancelButton;
	private ApiClient requestService;
	private EditText bidBudgetEdit;
	private RadioGroup bidGroup;
	private RadioButton budgetButton;
	private RadioButton groupPriceButton;
	//内容框
	private RelativeLayout bidNumLayout;
	//group price
	private double groupPrice;
	//初始化bid
	private double initialPrice = 0.0;
	/**
	 * Typed price parsed at the last budget-mode submit; a value of 0.0 stops the request from
	 * being sent.
	 */
	private double inputPrice;
	private String adgroupName;
	/**
	 * Set true by a commit click and set false again on a validation failure or in
	 * dismissProgress; while it is true, further commit clicks are ignored.
	 */
	private boolean submitting = false;

	/**
	 * Comes from the "id" extra and defaults to 0; it goes into the request and also picks the
	 * matching entry out of the response.
	 */
	private long keywordId;

	//显示组价
	private TextView bidNumText;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.bid_dialog);
		downloadApk();
	}
	
	/**
	 * Relies on setContentView having already run, because every findViewById here looks up views
	 * in bid_dialog.
	 */
	public void downloadApk()
	{
		requestService = new ApiClient(this);

		//获取初始预算
		initialPrice = getIntent().getDoubleExtra("price",0.0);
		keywordId = getIntent().getLongExtra("id", 0);
		LogUtil.D("DialogBidActivty", "==================================="+keywordId);
		//获得GroupPrice
		groupPrice = getIntent().getDoubleExtra("groupPrice",0.0);
		adgroupName = getIntent().getStringExtra("adgroupName");

		/*匹配名字的值*/
		commitButton = (Button) findViewById(R.id.bidcommit);	
		commitButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.bidcancle);
		cancelButton.setOnClickListener(this);
		bidBudgetEdit = (EditText) findViewById(R.id.bidBugdetEt);
		bidBudgetEdit.setOnTouchListener(this);

		//设置输入为纯数字键盘
		bidBudgetEdit.setKeyListener(new NumberKeyListener(){

			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '0', '1', '2', '3', '4', '5', '6',
						'7', '8', '9',  
						'.' };
			}

			@Override
			public int getInputType() {
				// Samsung devices report a plain text input type, and all others report a decimal
				// number keyboard; the accepted-character filter above applies in both cases.
				if(Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")){
					return InputType.TYPE_CLASS_TEXT;
				}else{
					return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
				}
			}

		});

		//为组价添加监听
		bidNumLayout= (RelativeLayout) findViewById(R.id.bidnum);
		bidNumLayout.setOnTouchListener(this);

		// A keyword with no price of its own (0.0) starts from the group price; for example, price
		// 0.0 and groupPrice 1.5 make the field show "1.5".
		if(initialPrice==0.0){
			initialPrice=groupPrice;
		}
		bidBudgetEdit.setText(""+initialPrice);
		// Puts the cursor after the last character; for "1.5" the position is 3.
		bidBudgetEdit.setSelection(("" + initialPrice).length());
		bidNumText = (TextView) findViewById(R.id.bid_num);
		bidNumText.setText("(" + groupPrice + ")");
		unitNameText = (TextView) findViewById(R.id.bid_unit_name);
		unitNameText.setText(""+adgroupName);
		bidGroup = (RadioGroup) findViewById(R.id.radioBidGroup);
		//////设置预算
		budgetButton = (RadioButton)findViewById(R.id.radioBidButton);
		groupPriceButton = (RadioButton)findViewById(R.id.radioBidButton2);

		bidGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == budgetButton.getId()){
					selectBudgetMode();
				}else if(checkedId == groupPriceButton.getId()){
					selectGroupPriceMode();
				}
			}
		});
	}
	private void closeDialog(){
		finish();
	}

	public void submitUpdate(){
		if(budgetButton.isChecked()){
			UpdateKeywordRequest request = new UpdateKeywordRequest();
			KeywordType[] KeywordTypes = new KeywordType[1];
			KeywordType KeywordType = new KeywordType();
			// Empty or malformed text throws NumberFormatException; the catch shows a toast and
			// clears submitting so the user can retry.
			try{
				KeywordType.setPrice(Double.parseDouble(""+bidBudgetEdit.getText()));
				inputPrice = Double.parseDouble(""+bidBudgetEdit.getText());
			}catch(Exception e){
				Toast.makeText(getApplicationContext(), "输入格式错误", Toast.LENGTH_SHORT).show();
				submitting = false;
				return;
			}
			KeywordType.setKeywordId(keywordId);
			KeywordTypes[0] = KeywordType;

			request.setKeywordTypes(KeywordTypes);
			
			// A typed zero such as "0" or "0.0" is not sent; an error string is shown and commit
			// is enabled again.
			if(inputPrice == 0.0){
				submitting = false;
				CommonUtil.showToast(this, getString(R.string.err_901651));
			}else{
				requestService.updateKeyword("49", request, this);
				Toast.makeText(getApplicationContext(), "正在请求...", Toast.LENGTH_SHORT).show();
			}

		}else if(groupPriceButton.isChecked()){
			//修改为组价
			UpdateKeywordRequest request = new UpdateKeywordRequest();
			KeywordType[] KeywordTypes = new KeywordType[1];
			KeywordType KeywordType = new KeywordType();
			// Group-price mode ignores the edit box and sends groupPrice as it came from the
			// Intent.
			KeywordType.setPrice(groupPrice);
			KeywordType.setKeywordId(keywordId);
			KeywordTypes[0] = KeywordType;

			request.setKeywordTypes(KeywordTypes);
			requestService.updateKeyword("50", request, this);
			Toast.makeText(getApplicationContext(), "正在请求...", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void handleFailures(int reqType,ResHeader header)
	{
		int errorId = -1;
		// Only the first failure code is used. With an empty failure list, errorId stays -1 and
		// nothing is handled, not even by the superclass.
		List<Failure> list =  header.getFailures();
		if(0 < list.size())
		{
			errorId = list.get(0).getCode();
		}
		if(errorId != -1){
			switch(errorId){

			// Code 8206 logs the user out, opens LoginView and closes this dialog; all other codes
			// go to the base handler.
			case 8206:
				UmbrellaApplication.getInstance().logout();
				Intent toLogin = new Intent();
				toLogin.setClass(getApplicationContext(),LoginView.class);
				startActivity(toLogin);
				finish();
				break;
			default:
				super.handleFailures(reqType,header);
			}		
		}
	}
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.bidcommit:{
			// Stops a second request from being sent while one is still pending.
			if(submitting){
				return;
			}
			submitting = true;
			submitUpdate();
			break;}
		case R.id.bidcancle:{
			closeDialog();
			break;}
		}
	}
	@Override
	public void forwardRequest(int reqType, int errorId) {
		// Clears the progress dialog and the submitting flag before the base class handles the
		// forwarded error.
		dismissProgress();
		super.forwardRequest(reqType, errorId);
	}
	@Override
	public void handleResult(int reqType, Object res) {
		dismissProgress();
		switch (reqType) {
		case 58:
			UpdateKeywordResponse responseOut = (UpdateKeywordResponse)res;
			KeywordType[] KeywordTypees = responseOut.getKeywordTypes();
			// Searches for the entry whose id matches keywordId and stops at the first match. A
			// null price becomes 0. If no entry matches, groupPrice keeps its old value.
			for(int count=0;count < KeywordTypees.length;count++){
				KeywordType  KeywordType = KeywordTypees[count];
				if(keywordId == KeywordType.getKeywordId().longValue()){
					if(KeywordType.getPrice() != null){
						groupPrice = KeywordType.getPrice().doubleValue();
					}else{
						groupPrice = 0;	
					}
					break;
				}
			}
			//跳回去刷新组价
			Bundle bundle = new Bundle();
			bundle.putDouble("price", groupPrice);
			bundle.putLong("id", keywordId);
			bundle.putInt("keypoint", 1);
			Intent intent = new Intent();
			intent.putExtras(bundle);
			
			this.setResult(RESULT_OK, intent);
			closeDialog();
			
			break;
		default:
			break;
		}
	}
	public  void dismissProgress()
	{
		// Reset before the dismiss attempt so commit is re-enabled even if dismissing throws.
		submitting = false;

		try{
			if (progressDialog != null
					&& progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}catch(Exception e)
		{
			e.printStackTrace();
		}
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Reacts only to ACTION_DOWN. Returning false lets the views still handle the touch
		// themselves, so the EditText still places its cursor.
		if(event.getAction() ==  MotionEvent.ACTION_DOWN){
			switch(v.getId()){
			case R.id.bidBugdetEt: 
				selectBudgetMode();
				break;
			case R.id.bidnum:
				selectGroupPriceMode();
				break;
			default:
				break;
			}
		}
		return false;
	}
	/**
	 * Sets both radios by hand so that touch and radio paths end in the same state, and makes the
	 * field focusable again after group-price mode turned that off.
	 */
	private void selectBudgetMode() {
		budgetButton.setChecked(true);    //模拟radio单选
		groupPriceButton.setChecked(false);
		bidBudgetEdit.setFocusable(true);
		bidBudgetEdit.setFocusableInTouchMode(true);
		int posCurcor = bidBudgetEdit.getSelectionStart();
		bidBudgetEdit.requestFocus();
		bidBudgetEdit.setCursorVisible(true);
	}
	/**
	 * Takes focus away, blocks refocusing and hides the soft keyboard, so the price cannot be
	 * typed while group price is selected.
	 */
	private void selectGroupPriceMode() {
		budgetButton.setChecked(false);
		groupPriceButton.setChecked(true);    //模拟radio单选
		bidBudgetEdit.clearFocus();
		bidBudgetEdit.setFocusable(false);
		InputMethodManager imm = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(bidBudgetEdit.getWindowToken(),0);   
	}
}
