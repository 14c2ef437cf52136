/*
 * Shows one ad group's details, switches it between running and paused, and opens editors for its
 * bid, name, price ratio and negative words. onCreate binds the views, adds a report fragment and
 * asks an AdgroupInfoPresenter to load the group; the presenter reports back through
 * updateAdgroupInfo, onToggleAdgroupPauseStatus, toggleFailed, onError, resetState and
 * loadingProgress. Each edit screen is started for a result, and onActivityResult writes the
 * returned value into both the views and the presenter. The layout swaps between the detail view
 * and a deleted-material view, and isShowDeletedView records which one is showing.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.controller.MaterialsManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.melvilix.iview.IAdgroupInfoView;
import com.baidu.melvilix.presenter.AdgroupInfoPresenter;
import com.baidu.melvilix.widget.generalreport.GeneralReportV2Fragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;

import java.util.ArrayList;
import java.util.List;

public class AdgroupDetailView extends UmbrellaBaseActiviy implements View.OnClickListener, IFcProduct, PullRefreshContainer.RefreshListener, IAdgroupInfoView {
	
	private static final String TAG = "AdgroupDetailView";
	// 设置推广组预算价格
	public static final int REQUEST_BID_CODE = 1;
	// 设置推广组名称
	public static final int REQUEST_NAME_CODE = 2;
	// 设置移动出价比
	public static final int REQUEST_PRICE_RATIO_CODE = 3;
	// 设置否定关键字
	public static final int REQUEST_NEGATIVE_CODE = 4;
	
	/**
	 * Intent extra key used in both directions: it sends the current bid to the bid editor and
	 * reads the new bid from its result.
	 */
	public static String ADGROUP_BID = "adgroup_bid";
	
	public static String ADGROUP_NAME = "adgroup_name";
	
	public static String ADGROUP_PRICE_RATIO = "adgroup_price_ratio";
	
	/**
	 * Carries the plan-level ratio, so the ratio editor has a fallback when the group has no ratio
	 * of its own.
	 */
	public static String ADGROUP_PLAN_PRICE_RATIO = "adgroup_plan_price_ratio";
	
	public static String ADGROUP_BIDPREFER = "adgroup_bidprefer";
	
	public static String FROM_FLAG = "fromFlag";
	
	/**
	 * Kept so setMaterialDetailsView can restore this same hierarchy after the deleted view has
	 * replaced it. The view fields bound in onCreate stay valid because they live inside it.
	 */
	private View detailsView;//放详情
	
	/**
	 * Inflated on first use by showMaterialDeletedView and reused after that.
	 */
	private View deletedView;//放删除提示
	
	private GeneralReportV2Fragment generalReportFragment;
	
	private TextView mAdgroupNameTitleTextView;
	
	private ImageView mAdgroupStatusIconImageView;
	
	private TextView mAdgroupStatusTextView;
	
	private SwitchButton mAdgroupStatusToggle;
	
	private TextView mAdgroupBidTextView;
	
	private TextView mAdgroupNameTextView;
	
	private TextView mAdgroupPlanTextView;
	
	private TextView mAdgroupMobileRatio;
	
	private TextView mCreativesInUnitValue;
	
	private TextView mKeywordsInUnitValue;
	
	private View mKeywordsInAdgroup;
	
	private View mCreativesInAdgroup;
	
	private ImageView keywordsInAdgroupBtn;
	
	private ImageView creativesInAdgroupBtn;
	
	private View mAdgroupTopContent;
	
	private TextView mAdgroupModifyBid;
	
	private TextView mAdgroupModifyName;
	
	private TextView mAdgroupModifyRatio;
	
	private TextView mPlanNegativeValue;
	
	private TextView mPlanModifyNegative;
	
	/**
	 * Stays null when the intent carries no usable unit_id, which is why each handler checks it
	 * first.
	 */
	private AdgroupInfoPresenter adgroupInfoPresenter;
	
	private List<String> negativeWords;
	
	private List<String> exactNegativeWords;
	
	/**
	 * Sum of phrase and exact negative words, shown as the negative-word count.
	 */
	private int wordSize = 0;
	
	/**
	 * Server pause flag. The switch always shows its negation: checked means running.
	 */
	private boolean isAdgroupPaused = false;
	
	private boolean isShowDeletedView = false;
	
	private PullRefreshContainer pullRefreshContainer;

	private LinearLayout adGroupDeviceView;//设备类型
	private LinearLayout adGroupRatioView;//加价比
	
	private TextView adGroupDevice;//设备类型值
	
	private TextView adGroupPriceType;//PC出价还是移动出价
	private TextView adGroupRatioType;//加价比类型
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Called before any content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        detailsView = getLayoutInflater().inflate(R.layout.adgroup_detail, null);
        setContentView(detailsView);
        
        Intent intent = getIntent();
        // With no intent there is no ad group id to load, so the screen closes at once.
        if (intent == null) {
        	finish();
        	return;
        }
        
        mAdgroupNameTitleTextView = (TextView)findViewById(R.id.adgroup_detail_name);
        mAdgroupStatusIconImageView = (ImageView)findViewById(R.id.adgroup_detail_adgroup_status_icon);
        mAdgroupStatusTextView = (TextView) findViewById(R.id.adgroup_detail_adgroup_status);
        mAdgroupStatusToggle = (SwitchButton) findViewById(R.id.adgroup_detail_adgroup_status_toggle);
        mAdgroupStatusToggle.setOnTouchListenerForAdjustScrollView();
        // A user flip makes the new checked state equal isAdgroupPaused. For example, with
        // paused=false the switch shows checked, and flipping it to false matches the flag, so a
        // toggle is requested. A state set to match the current flag (checked == !paused) never
        // passes the test, so it sends no request.
        mAdgroupStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
			@Override
			public void onChanged(boolean checkState) {
				if (checkState == isAdgroupPaused) {
					if (adgroupInfoPresenter != null)
						adgroupInfoPresenter.toggleAdgroupPauseStatus();
				}
			}
		});
        mAdgroupBidTextView = (TextView) findViewById(R.id.adgroup_detail_bid_value);
        mAdgroupNameTextView = (TextView) findViewById(R.id.adgroup_detail_name_value);
        mAdgroupPlanTextView = (TextView) findViewById(R.id.adgroup_detail_plan_value);
        mAdgroupMobileRatio = (TextView) findViewById(R.id.adgroup_detail_ratio_value);
        keywordsInAdgroupBtn = (ImageView) findViewById(R.id.keywords_in_adgroup_bt);
        creativesInAdgroupBtn = (ImageView) findViewById(R.id.creatives_in_adgroup_bt);
        mAdgroupTopContent = findViewById(R.id.adgroup_detail_top_content);
        mAdgroupModifyBid = (TextView) findViewById(R.id.adgroup_detail_bid_modify_btn);
        mAdgroupModifyBid.setOnClickListener(this);
        mAdgroupModifyName = (TextView) findViewById(R.id.adgroup_detail_name_modify_btn);
        mAdgroupModifyName.setOnClickListener(this);
        mAdgroupModifyRatio = (TextView) findViewById(R.id.adgroup_detail_ratio_modify_btn);
        mAdgroupModifyRatio.setOnClickListener(this);
        mPlanNegativeValue = (TextView) findViewById(R.id.plan_detail_region_negative_value);
        mPlanModifyNegative = (TextView) findViewById(R.id.plan_detail_region_negative_modify_btn);
        mPlanModifyNegative.setOnClickListener(this);
        mKeywordsInAdgroup = findViewById(R.id.keywords_in_adgroup);
        mKeywordsInAdgroup.setOnClickListener(this);
        mCreativesInAdgroup = findViewById(R.id.creatives_in_adgroup);
        mCreativesInAdgroup.setOnClickListener(this);
        mKeywordsInUnitValue = (TextView) findViewById(R.id.keywords_in_adgroup_value);
        mCreativesInUnitValue = (TextView) findViewById(R.id.creatives_in_adgroup_value);
        
        pullRefreshContainer = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        pullRefreshContainer.setRefreshListener(this);
        
        adGroupRatioView = (LinearLayout) findViewById(R.id.adgroup_detail_ratio_modify_area);
        adGroupRatioType = (TextView) findViewById(R.id.adgroup_detail_ratio_label);
        adGroupDeviceView = (LinearLayout) findViewById(R.id.adgroup_device_area);
        adGroupDevice = (TextView) findViewById(R.id.adgroup_device_type_value);
        adGroupPriceType = (TextView) findViewById(R.id.adgroup_detail_bid_label);
        // -1 is the "not loaded yet" value: both rows show "--" and cannot be tapped until real
        // counts arrive.
        updateCreativeInfo(-1);
        updateKeywordInfo(-1);
        generalReportFragment = new GeneralReportV2Fragment();
    	Bundle bundle = new Bundle();
    	// Fixed arguments read by GeneralReportV2Fragment. Their meaning is defined there.
    	bundle.putInt("product_code", 3);
    	bundle.putBoolean("ui_type", false);
        generalReportFragment.setArguments(bundle);
        
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.general_report_fragment, generalReportFragment);
        // If the commit throws, the exception is printed and the screen keeps running without the
        // report fragment.
        try {
            transaction.commit();
        }catch (Exception e){
            e.printStackTrace();
        }

        // 0 is both the default and the rejected value, so a missing or zero unit_id shows a toast
        // and closes the screen.
        long adgroupId = intent.getLongExtra("unit_id", 0);
        boolean ifFromReport = intent.getBooleanExtra("isFromReport", false);
        if (0 != adgroupId) {
        	adgroupInfoPresenter = new AdgroupInfoPresenter(this, adgroupId);
        	// "197" is sent on refresh instead. The second argument passes along whether the
        	// screen was opened from a report.
        	adgroupInfoPresenter.getAdgroupInfoRequest("193", ifFromReport);
        } else {
        	setToastMessage(this.getString(R.string.illegal_unit_id));
        	finish();
        }
        // Still runs when finish() was called above, because finish() does not return early from
        // onCreate.
        setTitle();
    }
    
    private void setTitle() {
	   	getTitleContext();
	   	setTitleText(getString(R.string.adgroup_detail_title));
	   	setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	   	
	   	// The right button is labelled with the outline tab text only when the caller set
	   	// isGoingIn. Otherwise it is disabled. Either way, tapping it just finishes.
	   	boolean ifFromOutline = getIntent() != null && getIntent().getBooleanExtra("isGoingIn", false);
	   	if(ifFromOutline){
	   		setRightButtonText(R.string.homepageOutlineTab);
	   	}else{
	   		setRightButtonEnable(false);
	   	}
    }
    
    @Override
    public void onTitlebarLeftButtonClick(View v) {
    	super.onTitlebarLeftButtonClick(v);
   		finish();
    }
    
    @Override
    public void onTitleBarRightButtonClick(View v){
    	super.onTitleBarRightButtonClick(v);
    	finish();
    }

	@Override
	public void updateAdgroupInfo(AdgroupInfo adgroupInfo) {
		// A null result leaves the screen as it is.
		if (adgroupInfo == null)
			return;
		// Called first so that new data brings back the detail layout if the deleted view was
		// showing.
		setMaterialDetailsView();
		mAdgroupNameTitleTextView.setText(adgroupInfo.getName());
		updateAdgroupStatus(adgroupInfo.getStatus());
		updateAdgroupPauseStatus(adgroupInfo.getPause());
		// Only a negative bid shows "--", so a bid of 0 displays as an amount.
		mAdgroupBidTextView.setText(adgroupInfo.getBid() < 0 ? "--" : "¥" + Utils.getMoneyNumber(adgroupInfo.getBid()));
		mAdgroupNameTextView.setText(adgroupInfo.getName());
		mAdgroupPlanTextView.setText(adgroupInfo.getPlan());
		updateKeywordInfo(adgroupInfo.getWordCount());
		updateCreativeInfo(adgroupInfo.getCreativeCount());
		if(adgroupInfo.getConsume()!=null&&generalReportFragment!=null){
			generalReportFragment.updateConsumeData(adgroupInfo.getConsume());
		}
		// Recounted from scratch on every update. A list that is null keeps the old field value
		// and adds nothing, so 3 phrase words and no exact list give 3.
		wordSize = 0;
		if (null != adgroupInfo.getNegativeWords()) {
			negativeWords = adgroupInfo.getNegativeWords();
			wordSize += negativeWords.size();
		}
		if(null != adgroupInfo.getExactNegativeWords()){
			exactNegativeWords = adgroupInfo.getExactNegativeWords();
			wordSize += exactNegativeWords.size();
		}
		mPlanNegativeValue.setText(String.format(getStringInR(R.string.negative_word_num), wordSize));
		
		/**
		 * bidPrefer == 1 且 device == 1 时，隐藏设备行和加价比行
		 * 否则显示出来， 且可设置
		 */
		if((adgroupInfo.getBidPrefer() == 1) && (adgroupInfo.getDevice() == 1)){
			adGroupDeviceView.setVisibility(View.GONE);
			adGroupRatioView.setVisibility(View.GONE);
		}else{
			adGroupDeviceView.setVisibility(View.VISIBLE);
			adGroupRatioView.setVisibility(View.VISIBLE);
			/**根据bidPrefer的值选择是PC优先还是移动优先
			 * bidPrefer == 1, PC优先
			 * bidPrefer == 2, 移动优先
			 */
			if(adgroupInfo.getBidPrefer() == 1){
				adGroupDevice.setText(R.string.mobile_first_computer);
				adGroupPriceType.setText(R.string.pc_bid);
				adGroupRatioType.setText(R.string.adgroup_ratio_mobile);
				// A ratio of 0 or below means the group has none of its own, so the plan's ratio
				// is shown instead. For example, priceRatio 0 with plan ratio 1.2 displays 1.2.
				mAdgroupMobileRatio.setText(adgroupInfo.getPriceRatio() <= 0 ? Utils.getMoneyNumber(adgroupInfo.getPlanPriceRatio())  : ("" + Utils.getMoneyNumber(adgroupInfo.getPriceRatio())));
				
			}else if(adgroupInfo.getBidPrefer() == 2){
				adGroupDevice.setText(R.string.mobile_first_mobile);
				adGroupPriceType.setText(R.string.mobile_bid);
				adGroupRatioType.setText(R.string.adgroup_ratio_pc);
				// Mobile-first groups show the PC ratio, and fall back to the plan ratio in the
				// same way.
				mAdgroupMobileRatio.setText(adgroupInfo.getPcPriceRatio() <= 0 ? Utils.getMoneyNumber(adgroupInfo.getPlanPriceRatio()) : ("" + Utils.getMoneyNumber(adgroupInfo.getPcPriceRatio())));
			}
		}		
	}

	/**
	 * The switch is set to the negation of the flag. Because that state never equals
	 * isAdgroupPaused, the change listener does not send another toggle.
	 */
	private void updateAdgroupPauseStatus(boolean status) {
		isAdgroupPaused = status;
		mAdgroupStatusToggle.setChecked(!status);
	}

	private void updateAdgroupStatus(int adgroupStatus) {
		// A status code not listed here leaves the previous text in place but still gets the
		// paused styling below.
		switch (adgroupStatus) {
		case 31:
			mAdgroupStatusTextView.setText(R.string.adgroup_detail_status_on);
			break;
		case 32:
			mAdgroupStatusTextView.setText(R.string.adgroup_detail_status_paused);
			break;
		case 33:
			mAdgroupStatusTextView.setText(R.string.adgroup_detail_status_in_pause_schedule_time);
			break;
		}
		// 0: 启用样式, 1: 暂停样式
		updateAdgroupStatusImage(adgroupStatus != 31 ? 1 : 0);
	}
	
	private void updateAdgroupStatusImage(int status) {
		switch (status) {
		case 0:
			mAdgroupStatusTextView.setTextColor(getResources().getColor(R.color.color_449345));
			mAdgroupStatusIconImageView.setImageResource(R.drawable.plan_status_on);
			mAdgroupTopContent.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
			break;
		case 1:
			mAdgroupStatusTextView.setTextColor(getResources().getColor(R.color.color_F49302));
			mAdgroupStatusIconImageView.setImageResource(R.drawable.plan_status_pause);
			mAdgroupTopContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Each editor is started for a result, with a request code that onActivityResult uses to
		// tell the replies apart. Every branch needs the presenter.
		if (id == R.id.adgroup_detail_bid_modify_btn) {
			// 修改预算价格
			if (adgroupInfoPresenter != null) {
				Intent intent = new Intent();
				intent.putExtra(ADGROUP_BID, adgroupInfoPresenter.getAdgroupBidValue());
				intent.putExtra("unit_id", adgroupInfoPresenter.adgroupId);
				intent.setClass(getApplicationContext(), AdgroupUpdateBidView.class);
				startActivityForResult(intent, REQUEST_BID_CODE);
			}
		} else if (id == R.id.adgroup_detail_ratio_modify_btn) {
			// 修改移动智能出价比
			if (adgroupInfoPresenter != null) {
				StatWrapper.onEvent(this, getString(R.string.fc_plan_unit_ratio_set));
				Intent intent = new Intent();
				intent.putExtra(ADGROUP_PRICE_RATIO, adgroupInfoPresenter.getPriceRatio());
				intent.putExtra(ADGROUP_PLAN_PRICE_RATIO, adgroupInfoPresenter.getPlanPriceRatio());
				
				// The bidPrefer extra is added only once the group has loaded, so the editor may
				// receive it missing.
				if(adgroupInfoPresenter.getAdgroupInfo() != null){
					intent.putExtra(ADGROUP_BIDPREFER, adgroupInfoPresenter.getAdgroupInfo().getBidPrefer());
				}
				intent.putExtra("unit_id", adgroupInfoPresenter.adgroupId);
				intent.putExtra("unit_name", adgroupInfoPresenter.getAdgroupNameValue());
				intent.setClass(getApplicationContext(), AdgroupPriceRatioSetting.class);
		        startActivityForResult(intent, REQUEST_PRICE_RATIO_CODE);				
			}
		} else if (id == R.id.adgroup_detail_name_modify_btn) {
			// 修改名称
			if (adgroupInfoPresenter != null) {
				Intent intent = new Intent();
				intent.putExtra(ADGROUP_NAME, adgroupInfoPresenter.getAdgroupNameValue());
				intent.putExtra("unit_id", adgroupInfoPresenter.adgroupId);
				intent.setClass(getApplicationContext(), AdgroupUpdateNameView.class);
				startActivityForResult(intent, REQUEST_NAME_CODE);
			}
		} else if (id == R.id.plan_detail_region_negative_modify_btn) {
			// 修改否定词
			if(adgroupInfoPresenter != null){
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), NegativeWordActivity.class);
				// Needs loaded info. Before the load finishes, tapping does nothing apart from
				// building an unused intent.
				if (adgroupInfoPresenter.getAdgroupInfo() != null) {
					StatWrapper.onEvent(this, getString(R.string.negative_minitor_adgroup_enter));
					AdgroupInfo info=adgroupInfoPresenter.getAdgroupInfo();
					intent.putExtra("adgroup_id", info.getId());
					if(null != info.getNegativeWords()){
						intent.putStringArrayListExtra("negativeWord", (ArrayList<String>) info.getNegativeWords());
					}
					if(null != info.getExactNegativeWords()){
						intent.putStringArrayListExtra("exactNegativeWord", (ArrayList<String>) info.getExactNegativeWords());
					}
					startActivityForResult(intent, REQUEST_NEGATIVE_CODE);
				}
			}
		} else if (id == R.id.creatives_in_adgroup) {
			// Unlike the editors, this row opens its list even without loaded info, just without
			// the name and unit_id extras. Normally it is not clickable until the count is above
			// 0.
			StatWrapper.onEvent(this, getString(R.string.creatives_in_adgroup_click_id), 
					getString(R.string.creatives_in_adgroup_click_label), 
					1 );
			Intent intent = new Intent();
			intent.setClass(this, CreativesInUnitActivity.class);
			if (null != adgroupInfoPresenter && adgroupInfoPresenter.getAdgroupInfo() != null) {
				intent.putExtra(CreativesInUnitActivity.UNIT_NAME,
						adgroupInfoPresenter.getAdgroupInfo().getName());
				intent.putExtra("unit_id",
						adgroupInfoPresenter.getAdgroupInfo().getId());
			}
			// FROM_FLAG marks which row opened the list: 0 for creatives, 1 for keywords.
			intent.putExtra(FROM_FLAG, 0);
			startActivity(intent);
		} else if (id == R.id.keywords_in_adgroup) {
			StatWrapper.onEvent(this, getString(R.string.keywords_in_adgroup_click_id), 
					getString(R.string.keywords_in_adgroup_click_label), 
					1 );
			Intent intent = new Intent();
			intent.setClass(this, KeywordInPlan.class);
			intent.putExtra(FROM_FLAG, 1);
			if (null != adgroupInfoPresenter && adgroupInfoPresenter.getAdgroupInfo() != null) {
				intent.putExtra(ADGROUP_NAME, adgroupInfoPresenter.getAdgroupInfo().getName());
				intent.putExtra("unit_id", adgroupInfoPresenter.getAdgroupInfo().getId());
			}
			startActivity(intent);
		}
	}

	@Override
	public void onToggleAdgroupPauseStatus(boolean success, int adgroupStatus) {
		// The first argument goes straight into updateAdgroupPauseStatus, so it becomes the pause
		// flag and the switch shows its negation. The status code then refreshes the text and
		// colours.
		updateAdgroupPauseStatus(success);
		updateAdgroupStatus(adgroupStatus);
	}

	@Override
	public void resetState() {
		if (pullRefreshContainer != null)
			pullRefreshContainer.finishRefresh();
	}

	@Override
	public void loadingProgress() {
		if (pullRefreshContainer != null)
			pullRefreshContainer.refreshAction();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result is ignored until the group has loaded, and whenever no data intent comes back,
		// including a cancelled editor.
		if (adgroupInfoPresenter == null || adgroupInfoPresenter.getAdgroupInfo() == null || data == null)
			return;
		if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_BID_CODE) {
			// 设置预算价格结果返回
			double adgroupBid = data.getDoubleExtra(ADGROUP_BID, -1);
			mAdgroupBidTextView.setText(adgroupBid <= 0 ? "--" : "¥" + Utils.getMoneyNumber(adgroupBid));
			adgroupInfoPresenter.setAdgroupBidValue((float)adgroupBid);
			// Lets other screens holding unit data know that it changed.
			MaterialsManager.notifyUnitInfoChanged();
			ConstantFunctions.setToastMessage(this, R.string.adgroup_bid_update_success);
		} else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_NAME_CODE) {
			// 设置推广组名称结果返回
			String adgroupName = data.getStringExtra(ADGROUP_NAME);
			mAdgroupNameTextView.setText(adgroupName);
			mAdgroupNameTitleTextView.setText(adgroupName);
			adgroupInfoPresenter.setAdgroupNameValue(adgroupName);
			ConstantFunctions.setToastMessage(this, R.string.adgroup_name_update_success);
			
		} else if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_PRICE_RATIO_CODE) {
			// 0 or below means the ratio was cleared. The plan ratio is then shown and stored, so
			// 0 with plan ratio 1.5 shows and stores 1.5.
			double adgroupPriceRatio = data.getDoubleExtra(ADGROUP_PRICE_RATIO, -1);
			if (adgroupPriceRatio <= 0) {
				AdgroupInfo adgroupInfo = adgroupInfoPresenter.getAdgroupInfo();
				if (adgroupInfo != null) {
					adgroupPriceRatio = adgroupInfo.getPlanPriceRatio();
					mAdgroupMobileRatio.setText(Utils.getMoneyNumber(adgroupPriceRatio));
				}
			} else {
				mAdgroupMobileRatio.setText(Utils.getMoneyNumber(adgroupPriceRatio));
			}
			adgroupInfoPresenter.setPriceRatio(adgroupPriceRatio);
			// The toast text depends on which device's ratio was edited. With any other bidPrefer
			// the value is saved but no toast is shown.
			if (adgroupInfoPresenter.getAdgroupInfo().getBidPrefer() == 1) {
				ConstantFunctions.setToastMessage(this, R.string.price_ratio_set_suc);
			} else if (adgroupInfoPresenter.getAdgroupInfo().getBidPrefer() == 2) {
				ConstantFunctions.setToastMessage(this, R.string.com_price_ratio_set_suc);
			}
		} else if(resultCode == Activity.RESULT_OK && requestCode == REQUEST_NEGATIVE_CODE) {
			// Lists missing from the result become null in both the fields and the info object.
			// updateAdgroupInfo then leaves them out of the count.
			Bundle bundle = data.getExtras();
			if (null != bundle) {
				negativeWords = bundle.getStringArrayList("negativeWord");
				exactNegativeWords = bundle.getStringArrayList("exactNegativeWord");
				adgroupInfoPresenter.getAdgroupInfo().setNegativeWords(negativeWords);
				adgroupInfoPresenter.getAdgroupInfo().setExactNegativeWords(exactNegativeWords);
				wordSize = 0;
				// Runs the whole view refresh again so the negative-word count is recomputed from
				// the new lists.
				updateAdgroupInfo(adgroupInfoPresenter.getAdgroupInfo());
			}
		}
	}
	
	@Override
	public void onError(int route, ResHeader header) {
		// -1 means no failure code: a null header, or the header's own default. Such errors are
		// ignored quietly.
		long code = -1;
		if(header != null){
			code = header.getFailureCode(-1);
		}
		LogUtil.D(TAG, "onError, statusCode = " + code);
		if(code == -1){
			// 无错误码时不处理
		}else if(code == 8206L){
			// This code sends the user back to the login flow and nothing is shown on this screen.
			DataManager.getInstance().netFailedGoLogin();
		} else if(code == 90112L || code == 90990112L) {
			// 物料已被删除
			showMaterialDeletedView();
		} else {
			// Any other code is handled by the base activity.
			super.onError(route, header);
		}
	}
	
    /**
     * Negative means unknown: it shows "--". Zero shows "0" with the arrow hidden and the row
     * disabled. Only a positive count lets the row open the keyword list.
     */
    private void updateKeywordInfo(long keywordNum) {
        String numText = keywordNum +"";
        if(keywordNum==0){
            keywordsInAdgroupBtn.setVisibility(View.GONE);
            mKeywordsInAdgroup.setClickable(false);
            mKeywordsInUnitValue.setText(numText);

        }else if(keywordNum > 0){
            keywordsInAdgroupBtn.setVisibility(View.VISIBLE);
            mKeywordsInAdgroup.setClickable(true);
            mKeywordsInUnitValue.setText(numText);

        }else if(keywordNum<0){
            keywordsInAdgroupBtn.setVisibility(View.GONE);
            mKeywordsInAdgroup.setClickable(false);
            mKeywordsInUnitValue.setText("--");
        }
    }
	
	/**
	 * Same three cases as updateKeywordInfo, applied to the creatives row.
	 */
	private void updateCreativeInfo(long creativeNum) {
	    String text = creativeNum +"";
		if(creativeNum==0){
			creativesInAdgroupBtn.setVisibility(View.GONE);
            mCreativesInAdgroup.setClickable(false);
            mCreativesInUnitValue.setText(text);

        }else if(creativeNum > 0){
            creativesInAdgroupBtn.setVisibility(View.VISIBLE);
            mCreativesInAdgroup.setClickable(true);
            mCreativesInUnitValue.setText(text);

        }else if(creativeNum<0){
            creativesInAdgroupBtn.setVisibility(View.GONE);
            mCreativesInAdgroup.setClickable(false);
            mCreativesInUnitValue.setText("--");
        }

	}

    @Override
    public void toggleFailed() {
        // Puts the switch back to the last known state, undoing the user's flip when the server
        // call fails.
        mAdgroupStatusToggle.setChecked(!isAdgroupPaused);
    }
    
    public void showMaterialDeletedView() {
    	if (deletedView == null) {
    		deletedView = getLayoutInflater().inflate(R.layout.material_deleted_layout, null);
    	}
    	isShowDeletedView = true;
    	// Replaces the whole detail layout, so the title text and back button are set again
    	// afterwards. The right title button is not set up here.
    	setContentView(deletedView);
    	getTitleContext();
    	setTitleText(getString(R.string.adgroup_detail_title));
    	setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }
    
    public void setMaterialDetailsView() {
    	// setContentView is called only when the deleted view is showing, so routine updates do
    	// not rebuild the layout.
    	if (isShowDeletedView) {
    		setContentView(detailsView);
    	}
    	isShowDeletedView = false;
    }

 	@Override
 	public void onRefresh(PullRefreshContainer pullRefreshContainer) {
 		// A refresh does nothing when no valid id was given, since the presenter was never
 		// created.
 		if (adgroupInfoPresenter != null)
 			adgroupInfoPresenter.getAdgroupInfoRequest("197", true);
 	}
}
