/*
 * Lets the user pick an existing unit of a plan from a list or enter a new one, and hands the
 * choice back through setResult under the UNIT_NAME and UNIT_ID extras. onCreate reads the launch
 * extras in accept() and then builds two tabs in initView: a list of existing units and a new-unit
 * form. When planId is nonzero, CampaignUnitNamePresenter loads the unit names and calls back
 * campainUnitByIdArray, which fills the list. In live-promotion mode the form takes a name and a
 * price, and createUnit sends them through AddAdgroupPresenter, whose reply arrives in
 * onReceivedData. Otherwise the typed name is returned at once with id 0.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.bean.interfacev4.AddAdgroupResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.AdgroupType;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.presenter.AddAdgroupPresenter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;

import app.callback.UnitSelectionView;

import app.presenter3.CampaignUnitNamePresenter;

public class IntellectModifyUnit extends UmbrellaBaseActiviy implements View.OnClickListener, UnitSelectionView,NetCallBack<AddAdgroupResponse>,IFcProduct {

	private static final String TAG = "IntellectModifyUnit";
	/**
	 * Keys used both to read the incoming unit from the launching intent and to write the chosen
	 * unit into the result intent.
	 */
	public static final String UNIT_ID = "unit_id";
	public static final String UNIT_NAME = "unit_name";
	private LinearLayout chooseLayout;
	private TextView chooseTx;
	private View chooseLine;
	private LinearLayout newLayout;
	private TextView newTx;
	private View newLine,newUnitDRLayout;
	private CornerListView existsUnitsList;
	private LinearLayout newUnitLayout;
	private EditTextWithDelBt newUnitNameEdit,newUnitDRName;
	private EditText newUnitDRPrice;
	private Button newUnitConfirmBtn;
	/**
	 * Names in list order, with the current unit moved to index 0 when it is present; the item
	 * click handler indexes this array by row position.
	 */
	private String[] adapterArray;
	private TextView rmbTx, newUnitDRPlanName;
	/**
	 * Zero means no plan was given, and then no unit list is requested.
	 */
	private long planId = 0;
	/**
	 * Zero together with a non-null unitName makes initView open the new tab with that name
	 * prefilled.
	 */
	private long unitId = 0;
	private String unitName;
	private String planName;
	private CornerListViewAdapter adapter = null;
	private CampaignUnitNamePresenter intellectAddPresenter = null;
	/**
	 * Chooses the source code string sent with the unit list request.
	 */
	private boolean isFromIntellectView = true;
	/**
	 * Switches the form to name, price and plan label, and makes confirm create the unit on the
	 * server.
	 */
	private boolean isFromLivePromotionView = false;
	private AddAdgroupPresenter presenter;

	
	/**
	 * Copies the launch extras into fields and must run before initView, whose branches read them;
	 * absent extras give 0, null, true and false, and a null intent leaves the field defaults.
	 */
	private void accept(){
		Intent intent = getIntent();
		if(intent==null){
			return;
		}
		
		planId = intent.getLongExtra("plan_id", 0);
		unitId = intent.getLongExtra(UNIT_ID, 0);
		unitName = intent.getStringExtra(UNIT_NAME);
		isFromIntellectView = intent.getBooleanExtra("isFromIntellectView", true);
		isFromLivePromotionView = intent.getBooleanExtra("isFromLivePromotionView", false);
		planName = intent.getStringExtra("unitTargetPlanname");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.modify_unit_layout);	
		setTitle();
		presenter = new AddAdgroupPresenter(this);
		// accept must come after setContentView but before initView, because initView decides its
		// tabs and requests from these fields.
		accept();
		initView();
	}

	@Override
	public void onDestroy() {
		// Resets the soft-input state to hidden, undoing the visible state that newAdgroupAction
		// sets.
		this.getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		super.onDestroy();
	}

	private void setTitle() {
		getTitleContext();
		setTitleText(R.string.modify_unit);
		this.setLeftButtonText(R.string.no);
	}

	@Override
	public void finish() {
		// Pairs with the slide-in animation in onCreate so the screen slides back down.
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	private void initView() {
		chooseLayout = (LinearLayout) this.findViewById(R.id.choose_tab);
		chooseLayout.setOnClickListener(this);
		chooseTx = (TextView) this.findViewById(R.id.choose_tx);
		chooseLine = this.findViewById(R.id.choose_tab_line);
		newLayout = (LinearLayout) this.findViewById(R.id.new_tab);
		newLayout.setOnClickListener(this);
		newUnitDRLayout = findViewById(R.id.new_unit_dr_layout);
		newUnitDRName = (EditTextWithDelBt) findViewById(R.id.new_adgroup_name);
		newUnitDRPrice = (EditText)findViewById(R.id.new_adgroup_price);
		rmbTx = (TextView)findViewById(R.id.rmb_tx);
		newUnitDRPlanName = (TextView)findViewById(R.id.new_adgroup_target_plan);
		// The currency label shows only in live-promotion mode while the price field has focus.
		newUnitDRPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if(isFromLivePromotionView && newUnitDRPrice.isFocused()){
					rmbTx.setVisibility(View.VISIBLE);
				}else{
					rmbTx.setVisibility(View.INVISIBLE);
				}
				
			}
		});
		newTx = (TextView) this.findViewById(R.id.new_tx);
		newLine = this.findViewById(R.id.new_tab_line);
		existsUnitsList = (CornerListView) this
				.findViewById(R.id.unit_list_view);
		existsUnitsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// A tap on the row already marked selected closes the screen without a result, so
				// the caller keeps its current unit.
				if(adapter.getSelectedPosition()==position) {
					finish();
					return;
				}
				try {
					if(adapterArray!=null){
						Intent it = new Intent();
						it.putExtra(UNIT_NAME, adapterArray[position]);
						// The id is looked up by name; if the lookup or its first element is null,
						// the result carries only the name.
						if(intellectAddPresenter.findIdsByName(adapterArray[position], 2)!=null
								&& intellectAddPresenter.findIdsByName(adapterArray[position], 2).get(0)!=null){
							it.putExtra(UNIT_ID, Long.parseLong(intellectAddPresenter.findIdsByName(adapterArray[position], 2).get(0).toString()));
						}
						if(isFromLivePromotionView){
							StatWrapper.onEvent(IntellectModifyUnit.this, getString(R.string.live_promotion_add_keyword_choose_unit));
						}
						
						setResult(RESULT_OK, it);
						finish();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		newUnitLayout = (LinearLayout) this
				.findViewById(R.id.new_unit_layout);
		newUnitNameEdit = (EditTextWithDelBt) this
				.findViewById(R.id.new_unit_name_edit);
		newUnitNameEdit.mEditText.setHint(R.string.modify_new_unit_name_hint);
		newUnitNameEdit.mEditText.setGravity(Gravity.CENTER_VERTICAL);
		newUnitConfirmBtn = (Button) this
				.findViewById(R.id.new_unit_button_confirm);
		newUnitConfirmBtn.setOnClickListener(this);
		
		//单元名称预设
		if(unitId==0&&unitName!=null){
			newUnitNameEdit.mEditText.setText(unitName);
			newUnitNameEdit.mEditText.setSelection(unitName.length());
			newAdgroupAction();
		}
		
		// The progress dialog shown here is hidden in campainUnitByIdArray when the names arrive.
		if(planId!=0){
			loadingProgress(this);
			intellectAddPresenter = new CampaignUnitNamePresenter(this);
			// The source code sent depends only on isFromIntellectView.
			String sourceCode = isFromIntellectView ? "133" : "211";
			intellectAddPresenter.loadAdgroup(planId,sourceCode);
		}
		
        // Live-promotion mode shows the form with name, price and plan name instead of the plain
        // name field.
        if(isFromLivePromotionView){
        	newUnitDRLayout.setVisibility(View.VISIBLE);
        	newUnitNameEdit.setVisibility(View.GONE);
        	newUnitDRPlanName.setText(planName);
        }else{
        	newUnitDRLayout.setVisibility(View.GONE);
        	newUnitNameEdit.setVisibility(View.VISIBLE);
        }
		
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.new_tab) {
			newAdgroupAction();
		} else if (id == R.id.choose_tab) {
			chooseAdgroupAction();
		} else if (id == R.id.new_unit_button_confirm) {
			// Live-promotion mode goes to server creation; otherwise a blank trimmed name gets a
			// toast and the screen stays, and any other name is returned with id 0L, which marks a
			// unit not yet created.
			if(isFromLivePromotionView){
				createUnit();				
			}else if (newUnitNameEdit.mEditText.getText().toString().trim().equals("")) {
				setToastMessage(R.string.live_promotion_add_keyword_new_unit_valid_name);
			} else {
					Intent rIntent = new Intent();
					rIntent.putExtra(UNIT_NAME, newUnitNameEdit.mEditText
							.getText().toString().trim());
					rIntent.putExtra(UNIT_ID, 0L);
					setResult(RESULT_OK, rIntent);
				hideSoftInput(newUnitNameEdit.mEditText);
				finish();
			}

		}
	}

	/**
	 * Shows the new tab: underline and text colours swap, the list hides, the form shows, the name
	 * field that fits the mode gets focus, and the keyboard is forced up.
	 */
	private void newAdgroupAction() {
		newLine.setVisibility(View.VISIBLE);
		chooseLine.setVisibility(View.GONE);
		newTx.setTextColor(-12895165);
		chooseTx.setTextColor(-9736850);
		existsUnitsList.setVisibility(View.GONE);
		newUnitLayout.setVisibility(View.VISIBLE);
		if(isFromLivePromotionView){
			newUnitDRName.mEditText.requestFocus();
		}else{
			newUnitNameEdit.mEditText.requestFocus();
		}
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
				.toggleSoftInput(0, 2);
	}

	/**
	 * Mirror of newAdgroupAction that first hides the keyboard.
	 */
	private void chooseAdgroupAction() {
		hideSoftInput(newUnitNameEdit.mEditText);
		newLine.setVisibility(View.GONE);
		chooseLine.setVisibility(View.VISIBLE);
		chooseTx.setTextColor(-12895165);
		newTx.setTextColor(-9736850);
		existsUnitsList.setVisibility(View.VISIBLE);
		newUnitLayout.setVisibility(View.GONE);
	}

	@Override
	public void campainNameArray(String[] adgroupNames) {
		
	}

	/**
	 * Builds adapterArray from the loaded names; for example ["A","B","C"] with unitName "B" gives
	 * unitIndex 1, the array ["B","A","C"] and selectedIndex 0, while a missing unitName keeps the
	 * order and gives -1 so no row is marked. With duplicate names the last match is the one
	 * moved; with null input the list is left as it was.
	 */
	@Override
	public void campainUnitByIdArray(String[] adgroupNames) {
		if(adgroupNames==null){
			
		}else{
			
			String[] tmpArray;
			boolean isHasCurrentUnit = false;
			int unitIndex = -1;
			int selectedIndex = 0;
			for(int i=0;i<adgroupNames.length;i++) {
				if(adgroupNames[i].equals(unitName)){
					isHasCurrentUnit = true;
					unitIndex = i;
				}
			}
			
			tmpArray = new String[adgroupNames.length];
			adapterArray = tmpArray;
			
			if(isHasCurrentUnit) {
				selectedIndex = 0;
				adapterArray[0] = adgroupNames[unitIndex];
				// j starts at 1 and stops at length, so the remaining length-1 names follow the
				// front entry in their original order.
				for(int i=0,j=1;i<adgroupNames.length&&j<adgroupNames.length;i++) {
					if(i==unitIndex) continue;
					else {
						adapterArray[j] = adgroupNames[i];
						j++;
					}
				}
			} else {
				selectedIndex = -1;
				System.arraycopy(adgroupNames, 0, adapterArray, 0, adgroupNames.length);
			}
			adapter = new CornerListViewAdapter(getApplicationContext(), adapterArray, selectedIndex);
			existsUnitsList.setAdapter(adapter);
		}
		// Runs on both branches and closes the dialog that initView opened.
		this.hideWaitingDialog();
		
	}

	@Override
	public void onTitlebarLeftButtonClick(View v) {
		hideSoftInput(newUnitNameEdit.mEditText);
		finish();
	}

	@Override
	public void loadingProgress() {}

	@Override
	public void resetState() {}

	/**
	 * 判断单元信息是否合法
	 * @return
	 */
	private boolean isValid() {
		// Checks name, then price, then plan label in that order; the first empty one shows its
		// toast and stops validation.
		if(newUnitDRName.mEditText.getText().toString().trim().equals("")){
			setToastMessage(R.string.live_promotion_add_keyword_new_unit_valid_name);
			return false;
		}else if(newUnitDRPrice.getText().toString().trim().equals("")){
			setToastMessage(R.string.live_promotion_add_keyword_new_unit_valid_price);
			return false;
		}else if(newUnitDRPlanName.getText().toString().trim().equals("")){
			setToastMessage(R.string.live_promotion_add_keyword_new_unit_valid_planname);
			return false;
		}else{
			return true;
		}
		
	}
	
	@Override
	public void onReceivedData(AddAdgroupResponse response) {
		hideWaitingDialog();
		if(response == null){
			return;
		}
		AdgroupType[] data = response.data;
		if (data == null) {
			return;
		} else {
			for (AdgroupType addAdgroupData : data) {
				if (addAdgroupData == null || addAdgroupData.adgroupId == null
						|| addAdgroupData.adgroupId == 0) {
					setToastMessage(getString(R.string.add_unit_failed));
					return;
				}
			}
		}
		
		// Reached only when every returned entry has a nonzero id.
		MaterialsManager.updatePlanForAddUnit(planId);
		
		Intent it = new Intent();
		// An empty data array still returns RESULT_OK, but with no unit extras.
		if (data.length > 0 && data[0] != null) {
			it.putExtra(UNIT_NAME, data[0].adgroupName);
			it.putExtra(UNIT_ID, data[0].adgroupId);
		}
		
		if(isFromLivePromotionView){
			StatWrapper.onEvent(IntellectModifyUnit.this, getString(R.string.live_promotion_add_keyword_new_unit));
		}
		setResult(RESULT_OK, it);
		finish();
	}
	
	
	/**
	 * 创建单元
	 */
	private void createUnit() {
		// onCreate already builds the presenter; this recreates it only when it is null.
		if(presenter == null){
			presenter = new AddAdgroupPresenter(this);
		}
		
		if (!isValid()){//校验单元信息是否合法
			return;
		}
		
		double price = 0;
		// Double.parseDouble ignores leading and trailing whitespace; non-numeric text shows a
		// format toast and sends no request.
		try {
			price = Double.parseDouble(newUnitDRPrice.getText().toString());
		} catch (NumberFormatException e) {
			setToastMessage(R.string.errorcode_8002);//提示格式不合法
			return;
		}
		// Hidden again in onReceivedData or onReceivedDataFailed.
		loadingProgress(this);
		
		
		AdgroupType addAdgroupType = new AdgroupType();
		addAdgroupType.campaignId = planId;
		addAdgroupType.adgroupName = newUnitDRName.mEditText.getText().toString().trim();
		addAdgroupType.maxPrice = price;
		presenter.addAdgroup(addAdgroupType, "192", 82);
		hideSoftInput(newUnitDRName.mEditText);
		hideSoftInput(newUnitDRPrice);
	}
	
	
	@Override
	public void onReceivedDataFailed(long errorId) {
		// Only the dialog is closed; the form keeps its input and the screen stays open.
		hideWaitingDialog();
	}
	
	@Override
	public void defaultUnitName(String name, long unitId) {
		if(unitId==0&&"".equals(name)){
			newAdgroupAction();
			newUnitDRName.mEditText.requestFocus();
		}	
	}
}
