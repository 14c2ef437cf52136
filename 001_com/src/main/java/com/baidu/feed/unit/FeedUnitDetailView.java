/*
 * An Android screen that shows one feed unit: its name, run status, pause switch, bid, flow and
 * product types, parent plan name and creative count, with an embedded report fragment that
 * receives consumption figures. onCreate reads a unit id from the launching intent, builds a
 * presenter with it and asks it to load, and pull-to-refresh asks for the same load again. The
 * interface methods below take the loaded data, pause-toggle outcomes and refresh progress and
 * write them into the views. The field isAdgroupPaused holds the last pause state shown, and the
 * switch listener, the failure rollback and every update all read or write it. Clicks open the
 * creative tree, the bid editor (whose result rewrites the bid text) or the targeting page, each
 * using the unit cached in the presenter.
 */
package com.baidu.feed.unit;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.bean.ConsumeData;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.feed.acctree.FeedAccTreeActivity;
import com.baidu.feed.unit.a.FeedUnitDetailPresenter;
import com.baidu.feed.unit.bean.FeedUnitInfo;
import com.baidu.melvilix.widget.generalreport.GeneralReportV2Fragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.wolf.sdk.common.util.ToastUtil;

public class FeedUnitDetailView extends UmbrellaBaseActiviy implements View.OnClickListener, IFeedProduct, PullRefreshContainer.RefreshListener, IFeedUnitDetailView{
	
	/**
	 * Request code given to startActivityForResult for the bid editor; onActivityResult acts only
	 * on results that carry it.
	 */
	public static final int REQUEST_FEED_BID_CODE = 100;
	private final static String TAG = "AdgroupDetailView";

	
	private TextView mAdgroupNameTitleTextView;
    private ImageView mAdgroupStatusIconImageView;
    private TextView mAdgroupStatusTextView;
    private SwitchButton mAdgroupStatusToggle;
    private View mAdgroupTopContent;
	/**
	 * The switch is "on" when the unit is not paused, so after each update the switch's checked
	 * state equals the negation of this flag.
	 */
	private boolean isAdgroupPaused = false;
	private TextView mAdgroupBidTextView;
	private TextView mAdgroupFlowType;
	private TextView mAdgroupProductType;
	private TextView mAdgroupPlanName;
	private TextView mAdgroupBidBtn;

	private TextView mAdgroupLookBtn;

	private View mCreativesInAdgroupLayout;
	private TextView mCreativesInUnitValue;

    private ImageView creativesInAdgroupBtn;

	private View detailsView;

	private PullRefreshContainer pullRefreshContainer;
	
	private GeneralReportV2Fragment generalReportFragment;
	
	/**
	 * Created in onCreate with the unit id; it stays null if the activity finishes early, which is
	 * why the listeners check it.
	 */
	private FeedUnitDetailPresenter present;

	/** 是否正在显示已删除view */
	private boolean isShowDeletedView = false;
	/**
	 * Inflated on the first call to showMaterialDeletedView and reused after that.
	 */
	private View deletedView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The inflated root is kept so setMaterialDetailsView can reattach this same tree after
		// the deleted layout has replaced it.
		detailsView = getLayoutInflater().inflate(R.layout.feed_adgroup_detail_layout, null);
		setContentView(detailsView);

		pullRefreshContainer = ((PullRefreshContainer) findViewById(R.id.pull_refresh_container));
		pullRefreshContainer.setRefreshListener(this);
		
		Intent intent = this.getIntent();
		// With no intent there is no id, so the activity finishes before creating the presenter or
		// building the views.
		if (intent == null) {
			this.finish();
			return;
		}
		// A missing extra gives -1, which is passed to the presenter unchanged.
		long adgroupId = intent.getLongExtra("feed_plan_id", -1);
		present = new FeedUnitDetailPresenter(this, adgroupId);
		// This is the same call that onRefresh makes.
		present.loadUnit(0);
		
		setTitle();
		initView();
	}

	/**
	 * 初始化界面的控件
	 */
	private void initView() {
		mAdgroupTopContent = findViewById(R.id.adgroup_detail_top_content);
		
		mAdgroupNameTitleTextView = (TextView) findViewById(R.id.adgroup_detail_name);
        
        mAdgroupStatusIconImageView = (ImageView) findViewById(R.id.adgroup_detail_adgroup_status_icon);
        
        mAdgroupStatusTextView = (TextView) findViewById(R.id.adgroup_detail_adgroup_status);
        
        mAdgroupStatusToggle = (SwitchButton) findViewById(R.id.adgroup_detail_adgroup_status_toggle);
        mAdgroupStatusToggle.setOnTouchListenerForAdjustScrollView();
        mAdgroupStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {

            @Override
            public void onChanged(boolean isOn) {
                Utils.statEvent(getApplication(), getString(R.string.feed_unit_switch_button));
                // 开关状态与当前暂停状态不一致时才请求切换
                if((isOn == isAdgroupPaused) && (FeedUnitDetailView.this.present != null)) {
					present.toggleUnitPauseStatus();
                }
            }
        });

	generalReportFragment = new GeneralReportV2Fragment();
		Bundle bundle = new Bundle();
		bundle.putInt("product_code", 422);
		bundle.putBoolean("ui_type", false);
		// The arguments must be attached before the transaction adds the fragment.
		generalReportFragment.setArguments(bundle);
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.general_report_fragment, generalReportFragment);
		// Android's commit throws IllegalStateException once the state has been saved. Any
		// exception is caught and printed so the rest of the page still initialises without the
		// report.
		try{
			transaction.commit();
		}catch (Exception e){
			e.printStackTrace();
		}

		mAdgroupBidTextView = (TextView) findViewById(R.id.adgroup_detail_bid_value);
		mAdgroupFlowType = (TextView) findViewById(R.id.adgroup_flow_type_value);
		mAdgroupProductType = (TextView) findViewById(R.id.adgroup_positon_type_value);
		mAdgroupPlanName = (TextView) findViewById(R.id.adgroup_detail_plan_value);
		mAdgroupBidBtn = (TextView) findViewById(R.id.adgroup_detail_bid_modify_btn);
		mAdgroupBidBtn.setOnClickListener(this);

		mAdgroupLookBtn = (TextView) findViewById(R.id.adgroup_detail_object_modify_btn);
		mAdgroupLookBtn.setOnClickListener(this);
		mCreativesInUnitValue = (TextView) findViewById(R.id.create_in_adgroup_value);
		creativesInAdgroupBtn = (ImageView) findViewById(R.id.create_in_adgroup_bt);
		mCreativesInAdgroupLayout = findViewById(R.id.create_in_adgroup);
		mCreativesInAdgroupLayout.setOnClickListener(this);
		

	}

    @Override
    public void updateAdgroupInfo(final FeedUnitInfo unitInfo){
    	// A null result is ignored, and the screen keeps what it showed before.
    	if (unitInfo == null){
    		return;
    	}
    	// This puts the details layout back if the deleted notice was showing. The view fields
    	// stay valid because the same inflated tree is reattached.
    	setMaterialDetailsView();
    	
        mAdgroupNameTitleTextView.setText(unitInfo.name);
        
        updateAdgroupStatus(unitInfo.status);
        
        updateAdgroupPauseStatus(unitInfo.pause);
        // Figures are pushed only when both exist; otherwise the report keeps its previous
        // numbers.
        if(unitInfo.consume != null && generalReportFragment != null) {
			ConsumeData consumeData = new ConsumeData();
			consumeData.setImpression(unitInfo.consume.impression);
			consumeData.setClick(unitInfo.consume.click);
			consumeData.setCost(unitInfo.consume.cost);
			consumeData.setCtr(unitInfo.consume.ctr);
			consumeData.setCpc(unitInfo.consume.cpc);
			consumeData.setConversion(unitInfo.consume.cpm);
			generalReportFragment.updateConsumeData(consumeData);
		}
        // A negative bid shows "--". Any other value shows a yuan sign plus Utils.getMoneyNumber
        // of the bid, so zero is formatted rather than dashed here.
        String bidStr = unitInfo.bid < 0 ? "--" :"￥" + Utils.getMoneyNumber(unitInfo.bid);
		mAdgroupBidTextView.setText(bidStr);
		mAdgroupFlowType.setText(unitInfo.flowTypeStr);
		mAdgroupProductType.setText(unitInfo.productTypes);
		
		mAdgroupPlanName.setText(unitInfo.campaignFeedName);
		// The creative count also decides whether the creative row can be tapped.
		updateCreativeInfo(unitInfo.creativeNum);
		
    }

	@Override
	public void onToggleAdgroupPauseStatus(boolean paused ,int status) {
		// The pause flag and switch are set first, then the status text and colours.
		updateAdgroupPauseStatus(paused);
		updateAdgroupStatus(status);
	}

	@Override
	public void resetState() {
		if (pullRefreshContainer != null){
			// This stops the pull-to-refresh indicator once a load ends.
			pullRefreshContainer.finishRefresh();
		}
	}

	@Override
	public void loadingProgress() {
		if (pullRefreshContainer != null){
			pullRefreshContainer.refreshAction();
			
		}
	}

	@Override
	public void toggleFailed() {
		// Puts the switch back to the stored state after a failed toggle: with paused true it
		// becomes unchecked again.
		mAdgroupStatusToggle.setChecked(!isAdgroupPaused);
	}
    

	@Override
	public void onRefresh(PullRefreshContainer refreshContainer) {
		if (present != null){
			present.loadUnit(0);
		}
	}
	
	/**
	 * There are three cases. Zero shows "0" and a negative value shows "--", and in both the arrow
	 * is hidden and the row ignores taps. A positive value shows the count and the arrow, and the
	 * row becomes tappable. Taps still do nothing until the presenter holds a unit.
	 */
	private void updateCreativeInfo(long creativeNum){
		String creativeNumStr = creativeNum+"";
		if(creativeNum == 0){
			creativesInAdgroupBtn.setVisibility(View.GONE);
			mCreativesInAdgroupLayout.setClickable(false);
			mCreativesInUnitValue.setText(creativeNumStr );
			
		}else if(creativeNum > 0){
			creativesInAdgroupBtn.setVisibility(View.VISIBLE);
			mCreativesInAdgroupLayout.setClickable(true);
			mCreativesInUnitValue.setText(creativeNumStr );
		}else{
			creativesInAdgroupBtn.setVisibility(View.GONE);
			mCreativesInAdgroupLayout.setClickable(false);
			mCreativesInUnitValue.setText("--");
		}
	}
	
	private void updateAdgroupStatus(int adgroupStatus){
        // A code outside 0 to 2 leaves the previous status text in place.
        switch (adgroupStatus) {
        case 0:
        	mAdgroupStatusTextView.setText(R.string.adgroup_detail_status_on);
        	break;
        case 1:
            mAdgroupStatusTextView.setText(R.string.adgroup_detail_status_paused);
            break;
        case 2:
        	mAdgroupStatusTextView.setText(R.string.adgroup_detail_status_in_pause_schedule_time);
            break;
        default:
            break;
        }
        
        // Every non-zero code, unknown ones included, gets the paused styling; only 0 gets the
        // running styling.
        if(adgroupStatus != 0) {
        	updateAdgroupStatusImage(1);
        } else {
        	updateAdgroupStatusImage(0);
        }
	}
	
	/**
	 * The argument picks one of two styles: 0 sets green text, the running icon and a light green
	 * banner, and 1 sets orange text, the pause icon and a light orange banner. Any other value
	 * changes nothing.
	 */
	private void updateAdgroupStatusImage(int adgroupStatus){
		 switch (adgroupStatus) {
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
	        default:
	            break;
	        }
	}

	private void updateAdgroupPauseStatus(boolean paused) {
		// The flag is stored before the switch moves, so any listener comparison made afterwards
		// already uses the new value.
		isAdgroupPaused = paused;
    	mAdgroupStatusToggle.setChecked(!paused);
    }
	
	private void setTitle() {
		// 设置顶层标题
		getTitleContext();
		setTitleText(getString(R.string.adgroup_detail_title));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);
		finish();
	}

	@Override
	public void onError(int statusCode, ResHeader header) {
		// This only logs the failure code from the header, or -1 if there is none; the screen is
		// left as it is.
		LogUtil.D(TAG , "onError, statusCode = " + (header != null ? header.getFailureCode(-1) : -1));
	}
	
	public void showMaterialDeletedView() {
		if(deletedView == null){
			deletedView = getLayoutInflater().inflate(R.layout.material_deleted_layout, null); 
		}
    	
		isShowDeletedView = true;
        // Swapping the content replaces the details tree, so the title text and back button are
        // applied again below.
        setContentView(deletedView);
        
    	getTitleContext();
		setTitleText(getString(R.string.adgroup_detail_title));
    	
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}
	
	public void setMaterialDetailsView() {
		// The content is swapped only when the deleted notice is showing, so routine updates do
		// not reset the content view.
		if (isShowDeletedView){
			setContentView(detailsView);
		}
		
		isShowDeletedView = false;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// All three conditions must hold. A missing extra reads as -1, and any bid of zero or less
		// shows "--".
		if (resultCode == RESULT_OK && requestCode == REQUEST_FEED_BID_CODE && data != null){
			double unitBid= data.getDoubleExtra("feed_unit_bid" , -1);
			String bidStr = (unitBid <= 0 ? "--" : "￥" + Utils.getMoneyNumber(unitBid));
			mAdgroupBidTextView.setText(bidStr);
			ToastUtil.showToast(this, R.string.adgroup_bid_update_success);
		}
	}

	@Override
	public void onClick(View view) {
		// Clicks are ignored until the presenter holds a loaded unit.
		if ((view == null) || (present == null) || (present.getUnit() == null)){
			return;
		}
		FeedUnitInfo unitInfo = present.getUnit();
		int id = view.getId();
		
		if (id == R.id.create_in_adgroup) {
			Utils.statEvent(this, getString(R.string.feed_unit_tree_creative));
			Intent accTreeIntent = new Intent(this, FeedAccTreeActivity.class);
			accTreeIntent.putExtra("keyPage", 3);
			accTreeIntent.putExtra("keyFeedID", unitInfo.id);
			accTreeIntent.putExtra("keyFeedName", unitInfo.name);
			startActivity(accTreeIntent);
		} else if (id == R.id.adgroup_detail_bid_modify_btn) {
			Utils.statEvent(this, getString(R.string.feed_unit_change_bid));
			Intent feedUnitBid = new Intent();
			// The current id and bid are passed so the editor can start from the existing value.
			feedUnitBid.putExtra("unit_id", present.getUnit().id);
			feedUnitBid.putExtra("feed_unit_bid", present.getUnit().bid);
			feedUnitBid.setClass(this, FeedUpdateBidView.class);
			this.startActivityForResult(feedUnitBid, REQUEST_FEED_BID_CODE);
		} else if (id == R.id.adgroup_detail_object_modify_btn) {
			Utils.statEvent(this, getString(R.string.feed_unit_check_directional_setting));
			Intent sureIntent = new Intent();
			sureIntent.setClass(this, FeedDirectionalSettingView.class);
			Bundle bundle = new Bundle();
			// The audience type is passed as a Serializable in a bundle.
			bundle.putSerializable("feed_audience_type", present.getUnit().audienceType);
			sureIntent.putExtras(bundle);
			this.startActivity(sureIntent);
		}
	}

}
