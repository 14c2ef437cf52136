/*
 * Lets the user give a campaign (plan) a typed budget or no budget, sends the change through
 * ApiClient, and returns the resulting budget and id to the caller. downloadApk reads the extras
 * "budget", "keyword", "planname" and "id"; a zero starting budget opens the dialog in no-budget
 * mode. A commit click, guarded by the submitting flag, goes to submitUpdate, which sends a
 * one-element UpdateCampaignRequest. Its request tag depends on level: "127"/"128" when level is
 * 1, otherwise "60"/"61". handleResult for reqType 20 reads the budget and id from the response
 * and returns them with RESULT_OK.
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
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.melvilix.api.ApiClient;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.commonlib.melvilix.bean.CampaignType;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.UpdateCampaignRequest;
import com.baidu.melvilix.bean.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.widget.MenuActivity;

import java.util.ArrayList;
import java.util.List;

public class DialogPlanActivty extends MenuActivity implements View.OnClickListener,View.OnTouchListener{
	
	private TextView planTitle;
	private Button commitButton;
	private Button cancelButton;
	private ApiClient requestService;
	private EditText budgetEdit;
	private RadioGroup planGroup;
	private RadioButton budgetButton;
	private RadioButton noBudgetButton;
	/**
	 * Budget taken from the response; a null budget is stored as 0.
	 */
	private double updatedBudget;

	//初始化预算
	private double initialBudget = 0.0;
	private long planId;
	private TextView planText;
	private String planName;
	/**
	 * Read from the "keyword" extra. A value of 1 changes the title, the request tags, and whether
	 * the success toast shows.
	 */
	private int level;
	private String logTag = "DialogPlanActivty";
	private boolean submitting = false;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Window features must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.plan_dialog);
		downloadApk();
	}
	
	public void downloadApk()
	{
		requestService = new ApiClient(this);
		//planText为无预算的字面内容
		planText = (TextView) findViewById(R.id.planText);
		planText.setOnTouchListener(this);
		//获取初始预算
		initialBudget = getIntent().getDoubleExtra("budget",0.0);
		level = getIntent().getIntExtra("keyword",0);
		planName = getIntent().getStringExtra("planname");
		planId = getIntent().getLongExtra("id", 0);

		budgetEdit = (EditText) findViewById(R.id.planBudgetEt);
		budgetEdit.setText(""+initialBudget);
		// Puts the cursor at the end; a budget of 0.0 shows "0.0" with the cursor at 3.
		budgetEdit.setSelection(("" + initialBudget).length());

		commitButton = (Button) findViewById(R.id.plancommit);	
		commitButton.setOnClickListener(this);
		cancelButton = (Button) findViewById(R.id.plancancle);
		cancelButton.setOnClickListener(this);
		planGroup = (RadioGroup) findViewById(R.id.radioPlanGroup);
		//////设置预算
		budgetButton = (RadioButton)findViewById(R.id.radioPlanButton);
		noBudgetButton = (RadioButton)findViewById(R.id.radioPlanButton2);

		planTitle = (TextView) findViewById(R.id.planTitle);
		//设置触摸获得焦点
		budgetEdit.setOnTouchListener(this);
		// Any level other than 1 leaves the title from the layout unchanged.
		if(level == 1){
			planTitle.setText("计划:"+planName);
		}
	//如果当前没有预算，默认转到无预算状态下
	if(initialBudget == 0.0){
		noBudgetButton.setChecked(true);
		selectNoBudgetMode();
	}
	//设置输入为纯数字键盘
		budgetEdit.setKeyListener(new NumberKeyListener(){
			@Override
			protected char[] getAcceptedChars() {
				return new char[] { '0', '1', '2', '3', '4', '5', '6',
						'7', '8', '9',  
						'.' };
			}

			@Override
			public int getInputType() {
				// Samsung devices report a plain text input type, and all others report a decimal
				// number keyboard; the character filter applies in both cases.
				if(Build.MANUFACTURER != null && Build.MANUFACTURER.equals("samsung")){
					return InputType.TYPE_CLASS_TEXT;
				}else{
					return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
				}
				
			}

		});

		planGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
				if(checkedId == budgetButton.getId()){
					selectBudgetMode();
				}else if(checkedId == noBudgetButton.getId()){
				    selectNoBudgetMode();
				}
			}
    	});

	}
	private void closeDialog(){
		finish();
	}
	@Override
	public void forwardRequest(int reqType, int errorId) {
		dismissProgress();
		super.forwardRequest(reqType, errorId);
	}
	@Override
	public void handleFailures(int reqType,ResHeader header)
	{
		int errorId = -1;
		List<Failure> list =  header.getFailures();
		if(0 < list.size())
		{
			errorId = list.get(0).getCode();
		}
		// Only the first failure code counts. Code 8206 logs out and opens LoginView; any other
		// code goes to the base handler. An empty list is ignored.
		if(errorId != -1){
			switch(errorId){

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
		case R.id.plancommit:{
			// Stops a second request from being sent while one is still pending.
			if(submitting){
				return;
			}
			submitting = true;
			submitUpdate();
			break;}
		case R.id.plancancle:{
			closeDialog();
			break;}
		}
	}
	public void submitUpdate(){
		if(budgetButton.isChecked()){

			try{
				// Empty or malformed text throws; the catch shows a toast, clears submitting and
				// sends nothing.
				if(budgetEdit.getText() != null){
					initialBudget = Double.valueOf(budgetEdit.getText().toString());
				}
			}catch(Exception e){
				Toast.makeText(getApplicationContext(), "输入格式错误", Toast.LENGTH_SHORT).show();
				submitting = false;
				return;
			}

			List<CampaignType> list = new ArrayList<CampaignType>();
			CampaignType CampaignType = new CampaignType();
			try{
				// Parses the same text a second time. The budget set here is replaced by
				// initialBudget below, so this parse only checks the text again.
				CampaignType.setBudget(Double.parseDouble(""+budgetEdit.getText()));
			 } catch (Exception e1) {
				Toast.makeText(getApplicationContext(), "输入格式错误", Toast.LENGTH_SHORT).show();
				initialBudget=0;
				submitting = false;
				return;
				}
			CampaignType.setCampaignId(planId);
			CampaignType.setBudget(initialBudget);
			
			list.add(CampaignType);
			UpdateCampaignRequest request = new UpdateCampaignRequest();			
			request.setCampaignTypes(list);
			
			// A typed zero is not sent. For example, "0" parses to 0.0, an error string is shown,
			// and commit is enabled again.
			if(initialBudget != 0){
				requestService.updateCampaign(level == 1?"127":"60",request, this);
				Toast.makeText(getApplicationContext(), "正在请求...", Toast.LENGTH_SHORT).show();
			}else{
				CommonUtil.showToast(this, getString(R.string.errorcode_901651));
				submitting = false;
			}
		}else if(noBudgetButton.isChecked()){
			List<CampaignType> list = new ArrayList<CampaignType>();
			CampaignType CampaignType = new CampaignType();
			// No-budget mode always sends a budget of 0.0 for planId.
			CampaignType.setBudget(0.0);
			CampaignType.setCampaignId(planId);
			
			list.add(CampaignType);
			
			UpdateCampaignRequest request = new UpdateCampaignRequest();			
			request.setCampaignTypes(list);
			requestService.updateCampaign(level==1?"128":"61",request, this);
			Toast.makeText(getApplicationContext(), "正在请求...", Toast.LENGTH_SHORT).show();
		}
	}
	@Override
	public void handleResult(int reqType, Object res) {
		dismissProgress();
		switch (reqType) {
		case 20:{
			UpdateCampaignResponse responseOut = (UpdateCampaignResponse)res;
			List<CampaignType> campaignTypes = responseOut.getCampaignTypes();
			// Every entry overwrites updatedBudget, and overwrites planId when its id is not null,
			// so the last entry wins. An empty list leaves both unchanged.
			for(int count=0;count < campaignTypes.size();count++){
				CampaignType  campaignType = campaignTypes.get(count);
				Long tempId = campaignType.getCampaignId();
				LogUtil.D(logTag,campaignType+"ID=="+tempId);
				// A null budget becomes 0. Otherwise the value goes through its string form and
				// back; for example, 100.0 becomes "100.0" and then 100.0.
				updatedBudget = Double.parseDouble(""+(campaignType.getBudget()== null ?0:campaignType.getBudget()));
				LogUtil.D(logTag,campaignType+"budget=="+updatedBudget);
				if(tempId != null){
					planId = tempId;
				}
			}
			//跳回去刷新预算
			Bundle bundle = new Bundle();
			bundle.putDouble("budget",updatedBudget);
			bundle.putLong("planId",planId);
			bundle.putInt("keypointbid", 1);
			Intent intent = new Intent();
			intent.putExtras(bundle);

			this.setResult(RESULT_OK, intent);
			// The success toast shows only when level is not 1.
			if(level != 1){
				Toast.makeText(getApplicationContext(), "修改预算成功", Toast.LENGTH_SHORT).show();
			}
			closeDialog();
			
			break;
			}
			
		default:
			break;
		}
	}
	public  void dismissProgress()
	{
		// Reset before the dismiss attempt so commit is re-enabled even if dismissing throws.
		submitting=false;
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
		if(event.getAction() ==  MotionEvent.ACTION_DOWN){
			switch(v.getId()){
			case R.id.planBudgetEt: 
				// Unlike the keyword dialog, selectBudgetMode here does not set the radios, so a
				// touch on the field checks them before calling it.
				budgetButton.setChecked(true);
				noBudgetButton.setChecked(false);
				selectBudgetMode();
				break;
			case R.id.planText:
				selectNoBudgetMode();
				break;
			default:
				break;
			}
		}
		// Returning false leaves the touch to the view itself, so the EditText still places its
		// cursor and opens the keyboard.
		return false;
	}
	private void selectNoBudgetMode() {
		// Sets both radios by hand, takes focus away, blocks refocusing and hides the keyboard, so
		// no budget can be typed in this mode.
		budgetButton.setChecked(false);
		noBudgetButton.setChecked(true);
		budgetEdit.clearFocus();
		budgetEdit.setFocusable(false);
		InputMethodManager imm = (InputMethodManager)this.getSystemService(this.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(budgetEdit.getWindowToken(),0);   
	}
	private void selectBudgetMode() {
		// Only makes the field focusable again and focuses it. The radio state comes from the
		// caller: onTouch sets it directly, and a radio click has already changed it.
		budgetEdit.setFocusable(true);
		budgetEdit.setFocusableInTouchMode(true);
		int posCurcor = budgetEdit.getSelectionStart();
		budgetEdit.requestFocus();
		budgetEdit.setCursorVisible(true);
	}
}
