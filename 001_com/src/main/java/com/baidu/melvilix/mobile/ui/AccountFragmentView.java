/*
 * Drives an account home screen that shows balance, daily budget, promotion region, a tendency
 * chart with an all/by-device selector, a general report and a grid of tool shortcuts. onCreate
 * builds the presenters and registers a local broadcast receiver, and onDestroy unregisters it.
 * onCreateView binds the views and adds the child fragments, then calls loadData, which sends the
 * budget, chart/report and account-info requests. The presenter callbacks fill in the views and
 * clear bits of dataLoadingFlag, and the pull-to-refresh spinner stops once every bit is clear.
 * Clicks open payment, budget-setting and region screens, and the budget and region screens report
 * back through onActivityResult.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.bean.EmptyForTrackerRequest;
import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.fragment.GeneralReportFragment;
import com.baidu.commonlib.datacenter.fragment.TendencyChartFragment;
import com.baidu.commonlib.datacenter.presenter.DataCenterReportPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.melvilix.widget.PopupSelectionFragment;
import com.baidu.commonlib.umbrella.constant.UmbrellaConstants;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.ExpandableGridView;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.melvilix.adapter.ToolGridAdapter;
import com.baidu.melvilix.constant.HomeToolConstants;
import com.baidu.melvilix.iview.IBudgetView;
import com.baidu.melvilix.presenter.BudgetPresenter;
import com.baidu.melvilix.presenter.RegionPresenter;
import com.baidu.fengchaolib.R;

import java.util.List;
import java.util.Map;

/**
 * The class acts as the view and callback target for several presenters at once, so most public
 * methods are entry points called by those presenters, by child fragments or by the framework
 * rather than by this class.
 */
public class AccountFragmentView extends Fragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, GeneralReportFragment.OnClickGeneralReportItemListener,
		DataCenterReportPresenter.ChartDateListener, DataCenterReportPresenter.GeneralDataListener,
		NetCallBack, PullRefreshContainer.RefreshListener, IBudgetView,
		HomePageFragmentView.HomePageListener {
	
	private static final String TAG = "AccountFragmentView";
	
	/**
	 * onActivityResult uses these request codes to tell a budget-setting result from a
	 * region-selection result.
	 */
	private static final int BUDGET_REQUEST_CODE = 1;
	private static final int REGION_REQUEST_CODE = 2;
	
	private GetAccountInfoPresenter accountInfoPresenter;
	private PopupSelectionFragment popupSelectionFragment;
	private TendencyChartFragment tendencyChartFragment;
	private GeneralReportFragment generalReportFragment;
	/**
	 * The three budget values are passed as extras to BudgetSettingView. Each budget result resets
	 * all three before setting at most one of them, so the next opening of that screen carries
	 * only the latest figure.
	 */
	private double budget_update;
	private double dayBudgetPass;
	private double dayBudget;
	/**
	 * Holds the selected region ids, filled from account info or from the region screen's result.
	 * onActivityResult keeps the previous list if the region screen returns no data.
	 */
	private List<Integer> regionIds;
	private TextView balanceNum;
	private TextView balanceNumNotFrame;
	private TextView pcBalanceNum;
	private TextView mobileBalanceNum;
	private TextView pcBalanceLabel;
	private TextView mobileBalanceLabel;
	private TextView budgetNum;
	private TextView budgetLabel;
	private TextView regionValue;
	private TextView mainBalance;
	private TextView mainBalanceNotFrame;
	private TextView mainBudget;
	private TextView mainRegion;
	private TextView tendencyChartSelectorText;
	private RelativeLayout tendencyChartHint;
	private LinearLayout balanceLayout;
	private RelativeLayout balanceLayoutNotFrame;

	private DataCenterReportPresenter dataCenterPresenter;
	private View toastView;
	private BudgetPresenter statPresenter;
	/**
	 * Stopped through finishRefresh only when dataLoadingFlag drops to 0, meaning the budget,
	 * chart and general report callbacks have all reported.
	 */
	PullRefreshContainer refreshContainer;

	// bit 1: budget, bit 2: chart, bit 4: general report
	private int dataLoadingFlag = 0;
	/**
	 * Set by setBudget() and consumed by the next onBudgetSelected, which opens the budget screen
	 * once and then clears it.
	 */
	private boolean budgetSetFlag = false;

	private ToolGridAdapter toolAdapter;
	private ScrollView scrollView;
	private ExpandableGridView toolList;

	/**
	 * onClick reads the shared preference under agentKey and compares it with isAgent to choose
	 * between the two payment screens. A missing value (null) takes the UnionPayEntranceView
	 * branch.
	 */
	private final String agentKey = "agent_key";
	private final String isAgent = "0";
	
	/**
	 * Passed to ToolGridAdapter. The rank-bid branch of onItemClick resets it from 1 to 0 and
	 * updates the adapter to match.
	 */
	private int rankBidState = 0;

	public AccountFragmentView() {
	}

	/**
	 * NetCallBack success from GetAccountInfoPresenter. The result must be an AccountInfoType,
	 * otherwise the cast throws ClassCastException.
	 */
	@Override
	public void onReceivedData(Object obj) {
		handleAccountInfo((AccountInfoType) obj);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Presenters are created here, before any view exists, so the callbacks they deliver can
		// refer to them. The receiver registered below is paired with the unregister call in
		// onDestroy.
		accountInfoPresenter = new GetAccountInfoPresenter(this);
		
		// Product code 3 matches the "product_code" argument given to the child fragments in
		// onCreateView.
		dataCenterPresenter = new DataCenterReportPresenter(
				3, this, this, null);
		
		RegionPresenter.getInstance().loadRegions();
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_TIP_CHANGE");
		DataManager.getInstance().registerLocalReceiver(localReceiver, filter);
	}

	/**
	 * Dispatches on the clicked view id. Each branch logs statistics events first and then opens a
	 * screen or toggles the chart selector popup.
	 */
	@Override
	public void onClick(View v) {
		String statisticsPrefix = null;
		Context mContext = this.getActivity();
		// Reads strings from the host activity, so this handler needs the fragment to be attached.
		statisticsPrefix = mContext
				.getString(R.string.homepagefragment_statistics_prefix);
		int id = v.getId();
		if (id == R.id.main_balance || id == R.id.main_balance_not_frame) {
			StatWrapper.onEvent(mContext, statisticsPrefix
					+ mContext.getString(R.string.main_change));
			StatWrapper.onEvent(mContext,
					mContext.getString(R.string.charge_click_id),
					mContext.getString(R.string.charge_click_label),
					1);
			String agent = (String) Utils.getSharedPreferencesValue(mContext,
					agentKey);
			// Calling equals on the constant handles a null preference value, which falls into the
			// else branch.
			if (isAgent.equals(agent)) {

				Intent intent = new Intent();
				intent.setClassName(DataManager.getInstance().getContext(),
						"com.baidu.umbrella.ui.activity.PayWithoutPermissionView");
				PluginManager.getInstance().startActivity(intent);
			} else {
				Intent intent = new Intent();
				intent.putExtra("payFromExtra", "melvilix");
				intent.setClassName(DataManager.getInstance().getContext(),
						"com.baidu.umbrella.ui.activity.UnionPayEntranceView");
				PluginManager.getInstance().startActivity(intent);
			}
		} else if (id == R.id.main_budget) {
			StatWrapper.onEvent(mContext, statisticsPrefix
					+ mContext.getString(R.string.main_budget_chage));
			StatWrapper.onEvent(mContext,
					mContext.getString(R.string.budget_click_id),
					mContext.getString(R.string.budget_click_label),
					1);
			openBudgetSetting();
		} else if (id == R.id.main_region) {
			// 统计
			StatWrapper.onEvent(mContext,
					statisticsPrefix
							+ mContext
									.getString(R.string.choice_location_change));
			
			// Started for a result so onActivityResult can store the chosen region ids and refresh
			// regionValue.
			Intent intent = new Intent();
			intent.setClass(getAppContext(), RegionPromotionView.class);
			intent.putExtra("region_promotion_from", 1);
			startActivityForResult(intent, REGION_REQUEST_CODE);
			
			// 统计
			StatWrapper
					.onEvent(
							mContext,
							mContext.getString(R.string.region_promotion_statistics_click_in_homepage_id),
							mContext.getString(R.string.mobile_statistics_click_label_default),
							1);
			// 统计
			MelvilixAPIRequest request = new MelvilixAPIRequest(
					getAppContext());
			request.umbrellaRequestForTracker("ViewFCAccountRegionPage",
					new EmptyForTrackerRequest(),null);
		} else if(id == R.id.tendency_chart_selector_text){
			// The popup is added hidden in onCreateView, so the first click shows it and the next
			// click hides it.
			if (popupSelectionFragment.isHidden()) {
				showPopup(popupSelectionFragment);
			} else {
				hidePopup(popupSelectionFragment);
			}
		}

	}
	
	/**
	 * Budget callback from BudgetPresenter. Of its arguments, only scheduleFlag and lastBudget
	 * affect the view.
	 */
	@Override
	public void onBudgetDataReceived(final long version,
			final long itemCount, final double todayBudget,
			final double deficientAmount, final double accountBudget,
			final int budgetType, final int budgetStatus,
			final double lastBudget, final int scheduleFlag) {
			


		// 0x6 clears bit 1, the budget bit. For example, a flag of 7 becomes 6 and the refresh
		// keeps going, while a flag of 1 becomes 0 and the spinner stops.
		dataLoadingFlag &= 0x6;

		// The loading bit is cleared and the refresh finished before the detached-activity check,
		// so the spinner state stays correct even when the view is no longer shown.
		if (refreshContainer != null && (dataLoadingFlag == 0)) {
			refreshContainer.finishRefresh();
		}
		if(getActivity()!=null){
			AnimUtil.showLastestDataToast(toastView, getActivity());
		}
		Context mContext = getActivity();
		if (mContext == null) {
			return;
		}
		// With scheduleFlag 1, lastBudget is shown and also kept in dayBudget so openBudgetSetting
		// can pass it on. Any other value shows the no-budget text.
		if (scheduleFlag == 1) {
			dayBudget = lastBudget;
			budgetNum.setText("\uffe5"
					+ Utils.getMoneyNumber(lastBudget));
			budgetLabel.setText(mContext
					.getString(R.string.main_budget_today));
		} else {

			budgetNum.setText(mContext
					.getString(R.string.homepageNoBudget));
			budgetLabel.setText(mContext
					.getString(R.string.main_budget_today));
		}

	}

	/**
	 * Needs an attached activity, because getActivity() is dereferenced to build the intent.
	 */
	public void openBudgetSetting() {

		Intent intent = new Intent();
		intent.setClass(getActivity().getApplicationContext(),
				BudgetSettingView.class);
		intent.putExtra("dayBudget", dayBudget);
		intent.putExtra("budgetUpdate", budget_update);
		intent.putExtra("dayBudgetPass", dayBudgetPass);
		startActivityForResult(intent, BUDGET_REQUEST_CODE);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Context mContext = this.getActivity();

		if (resultCode == Activity.RESULT_OK
				&& requestCode == BUDGET_REQUEST_CODE) {

			Bundle message = data.getExtras();
			if (message != null) {

				budget_update = message.getDouble("budgetUpdate");
				// Clearing dayBudget and dayBudgetPass leaves budget_update as the only figure
				// passed back the next time the budget screen opens.
				dayBudget = 0;
				dayBudgetPass = 0;
				if (budget_update == 0) {

					budgetNum.setText(mContext
							.getString(R.string.homepageNoBudget));

					budgetLabel.setText(mContext
							.getString(R.string.main_budget_today));
				} else {

					budgetNum.setText("\uffe5"
							+ Utils.getMoneyNumber(budget_update));
					budgetLabel.setText(mContext
							.getString(R.string.main_budget_today));

				}
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == REGION_REQUEST_CODE) {
			if(data != null){
				regionIds = data.getIntegerArrayListExtra("region_promotion_value");
			}
			// Runs even when data is null, and then shows names for the regionIds already held.
			regionValue.setText(RegionPresenter.getInstance().getRegionNames(regionIds));
		}
	}

	/**
	 * Budget choice callback. viewType -1 changes nothing visible, 0 shows no budget, and 1 shows
	 * and stores the amount. All three stored values are reset first, whatever the type.
	 */
	@Override
	public void onBudgetSelected(int viewType, double budget) {
		Context mContext = this.getActivity();

		dayBudget = 0;
		budget_update = 0;
		dayBudgetPass = 0;

		switch (viewType) {
		case -1:
			break;
		case 0:
			budgetNum.setText(mContext
					.getString(R.string.homepageNoBudget));
			budgetLabel.setText(mContext
					.getString(R.string.main_budget_today));
			break;
		case 1:
			budget_update = budget;
			budgetNum.setText("\uffe5"
					+ Utils.getMoneyNumber(budget));
			break;
		}
		// The budget screen is opened only if setBudget() ran before this callback, and the flag
		// is cleared in every case so it fires at most once.
		if (budgetSetFlag == true) {
			openBudgetSetting();
		}
		budgetSetFlag = false;

	}

	/**
	 * Left empty, so onReloadRequested and the reloadData call in onLoadFailed do nothing here.
	 */
	@Override
	public void reloadData() {

	}

	/**
	 * Binds every view field, builds the tool grid and child fragments in one transaction, and
	 * then starts loading. Callbacks that arrive before this runs would find null view fields.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View alreadySearchView = inflater.inflate(
				R.layout.search_promotion_homepage_layout, container, false);
		statPresenter = new BudgetPresenter(this);
		statPresenter.setContext(getActivity());
		alreadySearchView.findViewById(R.id.click_show_cost_layout).setVisibility(View.GONE);
		scrollView = (ScrollView) alreadySearchView.findViewById(R.id.scroll_view);
		balanceNum = (TextView) alreadySearchView
				.findViewById(R.id.balance_num);
		budgetNum = (TextView) alreadySearchView
				.findViewById(R.id.budget_num);
		budgetLabel = (TextView) alreadySearchView
				.findViewById(R.id.budget);
		regionValue = (TextView) alreadySearchView
				.findViewById(R.id.region_value);
		mainBalance = (TextView) alreadySearchView
				.findViewById(R.id.main_balance);
		mainBudget = (TextView) alreadySearchView
				.findViewById(R.id.main_budget);
		mainBalanceNotFrame = (TextView) alreadySearchView
				.findViewById(R.id.main_balance_not_frame);		
		mainRegion = (TextView) alreadySearchView
				.findViewById(R.id.main_region);
		tendencyChartSelectorText = (TextView) alreadySearchView
				.findViewById(R.id.tendency_chart_selector_text);
		tendencyChartHint = (RelativeLayout) alreadySearchView.findViewById(R.id.tendency_chart_hint);
		pcBalanceLabel = (TextView) alreadySearchView
				.findViewById(R.id.pcbalance);
		mobileBalanceLabel = (TextView) alreadySearchView
				.findViewById(R.id.mobilebalance);
		pcBalanceNum = (TextView) alreadySearchView
				.findViewById(R.id.pcbalance_num);
		mobileBalanceNum = (TextView) alreadySearchView
				.findViewById(R.id.mobilebalance_num);
		balanceNumNotFrame = (TextView) alreadySearchView.findViewById(R.id.balance_num_not_frame);
		balanceLayout = (LinearLayout) alreadySearchView.findViewById(R.id.balance_layout);
		balanceLayoutNotFrame = (RelativeLayout) alreadySearchView.findViewById(R.id.balance_layout_not_frame);
		
		toolList = (ExpandableGridView) alreadySearchView.findViewById(R.id.melvilix_tool_list);
		toolAdapter = new ToolGridAdapter(getActivity(), HomeToolConstants.TOOL_LIST,
				rankBidState);
		toolList.setFocusable(false);
		toolList.setAdapter(toolAdapter);
		toolList.setOnItemClickListener(this);
		mainBalance.setOnClickListener(this);
		mainBudget.setOnClickListener(this);
		mainRegion.setOnClickListener(this);
		tendencyChartSelectorText.setOnClickListener(this);
		mainBalanceNotFrame.setOnClickListener(this);
		toastView = alreadySearchView.findViewById(R.id.toast);
		tendencyChartFragment = new TendencyChartFragment();
		generalReportFragment=new GeneralReportFragment();
		generalReportFragment.setGeneralReportCellEvent(this);
		// Both child fragments receive the same base arguments. generalArgs is a copy, so
		// overriding "mobile_stat_id" for the report leaves the chart's value unchanged.
		Bundle args = new Bundle();
		args.putInt("product_code", 3);
		args.putBoolean("ui_type", false);
		Context context = this.getActivity().getApplicationContext();
		String statisticsPrefix = context.getString(R.string.datacenter_statistics_fc_prefix);
		String statisticsChartIdSuffix = context.getString(R.string.datacenter_statistics_click_tendency_chart_prefix);
		String statisticsItemIdSuffix = context.getString(R.string.datacenter_statistics_click_general_item_suffix);
		String[] statLabels = context.getResources().getStringArray(R.array.consume_type);
		args.putStringArray("mobile_stat_label_array", statLabels);
		args.putString("mobile_stat_id", statisticsPrefix + statisticsChartIdSuffix);
		tendencyChartFragment.setArguments(args);
		Bundle generalArgs = new Bundle(args);
		generalArgs.putString("mobile_stat_id", statisticsPrefix + statisticsItemIdSuffix);
		generalReportFragment.setArguments(generalArgs);
		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.general_report_fragment, generalReportFragment);
		transaction.add(R.id.tendency_chart_fragment, tendencyChartFragment);

		popupSelectionFragment = new PopupSelectionFragment();
		Bundle arg = new Bundle();
		arg.putInt("current_index", 0);
		popupSelectionFragment.setArguments(arg);
		// Index 0 asks the presenter for combined data and index 1 for per-device data. The last
		// getData argument is true only for index 1, the same test loadData makes with getIndex()
		// != 0.
		popupSelectionFragment.setPopupSelectionListener(new PopupSelectionFragment.PopupSelectionListener() {
			@Override
			public void onItemSelected(int index) {
				hidePopup(popupSelectionFragment);
				switch (index) {
				case 0:
					tendencyChartSelectorText.setText(R.string.select_all);
					tendencyChartHint.setVisibility(View.GONE);
					// These requests do not set loading bits. Their callbacks still AND bit 2
					// away, which leaves an already-clear flag at 0.
					dataCenterPresenter.getData(
							2, consumeType, false, false);
					break;
				case 1:
					tendencyChartSelectorText.setText(R.string.select_device);
					tendencyChartHint.setVisibility(View.VISIBLE);
					dataCenterPresenter.getData(
							2, consumeType, false, true);
					if(getActivity() != null){
						StatWrapper.onEvent(getActivity(),
								getResources().getString(R.string.statistic_home_device));
					}					
					break;
				}
			}
		});
		// Adding and hiding in the same transaction makes the popup start hidden, which the
		// isHidden toggle in onClick relies on.
		transaction.add(R.id.tendency_chart_selector_fragment, popupSelectionFragment);
		transaction.hide(popupSelectionFragment);
		// An exception thrown by commit is caught and printed, in which case none of the child
		// fragments are attached.
		try {
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
		refreshContainer = (PullRefreshContainer) alreadySearchView
				.findViewById(R.id.pull_refresh_container);
		refreshContainer.setRefreshListener(this);
		// Shows the refresh indicator before loadData sends the requests whose callbacks will stop
		// it. popupSelectionFragment must already exist here because loadData reads its index.
		refreshContainer.refreshAction();
		
		loadData();
		return alreadySearchView;
	}

	/**
	 * Returns null when the fragment is detached. loadData passes this value straight to the
	 * shared-preferences lookup.
	 */
	@Override
	public Context getAppContext() {
		return getActivity() != null ? getActivity().getApplicationContext() : null;
	}

	/**
	 * Any data-change notification triggers a full reload, whatever its type.
	 */
	@Override
	public void onDataChanged(int type) {
		loadData();
	}
	
	/**
	 * Resets dataLoadingFlag and then sets a bit for each request it sends. With both presenters
	 * present the flag becomes 1 | 6 = 7. The account-info request is not tracked, so the spinner
	 * can stop before the balance and region arrive.
	 */
	private void loadData() {
		String ts = (String) Utils.getSharedPreferencesValue(getAppContext(),
				"home_page_guide_invisible");
		// The stored value is compared with its own key string, and only a match calls
		// refreshAction again.
		if (ts != null && "home_page_guide_invisible".equals(ts)) {
			refreshContainer.refreshAction();
		}

		dataLoadingFlag = 0;
		if (statPresenter != null) {
			statPresenter.loadBudget("175");
			dataLoadingFlag |= 1;
		}
		if(dataCenterPresenter != null) {
			dataCenterPresenter.getData(
					2, consumeType, true, popupSelectionFragment.getIndex() != 0);
			dataLoadingFlag |= 6;
		}
		if (accountInfoPresenter != null) {
			accountInfoPresenter.sendGetAccountInfo();
		}
	}

	@Override
	public void onReloadRequested() {
		reloadData();
	}

	@Override
	public void setBudget() {
		budgetSetFlag = true;
	}

	/**
	 * Pairs with the registration in onCreate so the receiver does not outlive the fragment.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (localReceiver != null) {
			DataManager.getInstance()
					.unregisterLocalReceiver(localReceiver);
		}
	}

	@Override
	public void onRefresh(PullRefreshContainer container) {
		// Guarded by isAdded() because the handler dereferences the activity and reloads views.
		if(isAdded()){
			//统计刷新事件
			Context ct = getActivity().getApplicationContext();
			StatWrapper.onEvent(ct, ct.getString(R.string.umbrella_pull_refresh_id),
					ct.getString(R.string.umbrella_normal_label), 1);

			loadData();
			if (toolAdapter != null) {
				toolAdapter.notifyDataSetChanged();
			}
		}
	}

	/**
	 * Clears the budget bit in the same way as a successful budget callback, so a failed budget
	 * request does not keep the spinner running.
	 */
	@Override
	public void onLoadFailed() {
		reloadData();
		dataLoadingFlag &= 6;
		if (dataLoadingFlag == 0) {
			refreshContainer.finishRefresh();
		}
	}

	/**
	 * Grid items are module name strings. Empty names and "blankTool" are ignored, and the
	 * statistics id is the home-page prefix plus the module name. A module with no mapped activity
	 * class name opens nothing.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (toolAdapter != null ) {
			Context mContext =getActivity().getApplicationContext(); 
			LogUtil.D(TAG, "position=" + position);
			Object obj = toolAdapter.getItem(position);
			if (obj instanceof String) {
				String module = (String) obj;
				if (!TextUtils.isEmpty(module) && !module.equals("blankTool")) {
					String mtHomePagePrefix = mContext.getString(R.string.homepagefragment_statistics_prefix);
					String mtId = mtHomePagePrefix + module;
					//统计点击事件
					StatWrapper.onEvent(mContext, mtId);
					Intent intent = new Intent();
					String className = HomeToolConstants
							.getActivityClassName(module);
					if (!TextUtils.isEmpty(className)) {
						// The data-report screen is opened with product code 3 and flags that mark
						// the search home page as the caller.
						if (className
								.equals("com.baidu.datacenter.ui.activity.SubProductFCDataReportActivity")) {
							intent.putExtra("product_code", 3);
							intent.putExtra("from_data_center", false);
							intent.putExtra("from_search_home", true);
							
						} 
						else if (className
								.equals("com.baidu.melvilix.mobile.ui.rankbid.RankBidHomeActivity")) {
							// When rankBidState is 1, the first open resets it to 0, redraws the
							// grid and stores melvilixRankBid = "true".
							if(rankBidState == 1){
								// The grid is redrawn and the "melvilixRankBid" preference is
								// stored before the screen launches, so the state change persists
								// beyond this fragment.
								rankBidState = 0;
								toolAdapter.setRankBidState(rankBidState);
								toolAdapter.notifyDataSetChanged(); 
								String rankBidKey = "melvilixRankBid";
								String rankBidValue = "true";
								Utils.saveSharedPreferencesValue(DataManager.getInstance().getContext(), rankBidKey, rankBidValue);
							}
						}
						intent.setClassName(
								DataManager.getInstance().getContext(),								
								className);
						PluginManager.getInstance().startActivity(intent);
					}					
				}
			}
		}
	}

	private BroadcastReceiver localReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Only ACTION_TIP_CHANGE for the melvilix uid redraws the tool grid. Before
			// onCreateView builds the adapter, the broadcast is ignored.
			if(intent != null && !TextUtils.isEmpty(intent.getAction())){
				if(intent.getAction().equals("ACTION_TIP_CHANGE")){
					if(toolAdapter == null)return;
					String uid = intent.getStringExtra("uid");
					if(!TextUtils.isEmpty(uid) && uid.equals(UmbrellaConstants.UID_MELVILIX))
						toolAdapter.notifyDataSetChanged();
				}
			}
		}
	};

	/**
	 * Needs an attached fragment and a non-empty region list whose first element is an Integer.
	 * Otherwise it shows the data_error toast and leaves the views unchanged. The balance is
	 * updated only after valid region data.
	 */
	public void handleAccountInfo(final AccountInfoType obj){
		if(obj != null && isAdded()){
			List<Integer> arrRegionType = obj.getRegionTarget();
			LogUtil.D(TAG, "get region success");
			Context mContext = getActivity().getApplicationContext();
			if(arrRegionType != null && arrRegionType.size()!=0){
				Object code = arrRegionType.get(0);
				// Only the first element's type is checked, and the whole list is then stored as
				// regionIds.
				if(code!=null && code instanceof Integer){
					regionIds = arrRegionType;
					// A list holding just RegionPromotionView.ALL_REGION shows the all-region
					// text. Any other list is turned into names by RegionPresenter.
					if (arrRegionType.size() == 1
							&& arrRegionType.get(0).equals(RegionPromotionView.ALL_REGION)) {
						// 全国
						regionValue.setText(mContext.getString(R.string.region_promotion_all_region));
					}else{
						String names;
						names = RegionPresenter.getInstance().getRegionNames(arrRegionType);
						regionValue.setText(names);
					}
					
					updateBalanceView(obj);
				}else{
					ConstantFunctions.setToastMessage(mContext,
							mContext.getString(R.string.data_error));
					return;
				}			
			}else{
				ConstantFunctions.setToastMessage(mContext,
						mContext.getString(R.string.data_error));
				return;
			}
		}
	}


	/**
	 * The error toast appears only while the fragment is attached, because showing it needs the
	 * activity context.
	 */
	@Override
	public void onReceivedDataFailed(long errCode) {
		if(isAdded()){
			LogUtil.D(TAG, "get region success");
			Context mContext = getActivity().getApplicationContext();
			ConstantFunctions.setToastMessage(mContext,
					mContext.getString(R.string.data_error));
		}
	}
	
	/**
	 * Ids 0 to 5 map directly to consumeType. Any other id keeps the previous type, but the chart
	 * is still told to switch to it.
	 */
	@Override
	public void onClickGeneralReportItem(int id) {
		switch (id) {
		case 0:
			consumeType = 0;
			LogUtil.D(TAG, "currentConsumeType : cost");
			break;
		case 1:
			consumeType = 1;
			LogUtil.D(TAG, "currentConsumeType : impression");
			break;
		case 2:
			consumeType = 2;
			LogUtil.D(TAG, "currentConsumeType : click");
			break;
		case 3:
			consumeType = 3;
			LogUtil.D(TAG, "currentConsumeType : conversion");
			break;
		case 4:
			consumeType = 4;
			LogUtil.D(TAG, "currentConsumeType : ctr");
			break;
		case 5:
			consumeType = 5;
			LogUtil.D(TAG, "currentConsumeType : cpc");
			break;
		default:
			break;
		}
		tendencyChartFragment.changeConsumeType(consumeType);
		
	}
	
	/**
	 * Shared by the chart refresh callbacks and the getData requests. Its default of 0 is the cost
	 * type, going by the log text.
	 */
	private int consumeType = 0;
	
	@Override
	public void onReceivedChartData(
			Map<String, ConsumeDataWithRatio> data) {
		// Combined (all devices) chart result. 5 is binary 101, so the AND clears only bit 2. For
		// example, a flag of 6 becomes 4.
		tendencyChartFragment.setDataAndRefreshTendencyChart(
				2, data, consumeType);
		dataLoadingFlag &= 5;
		if (dataLoadingFlag == 0) {
			refreshContainer.finishRefresh();
		}
	}
	
	@Override
	public void onReceivedChart2MapData(
			Map<String, ConsumeDataWithRatio> data1,
			Map<String, ConsumeDataWithRatio> data2) {
		// Per-device chart result with two maps, drawn with the same consumeType and clearing the
		// same chart bit.
		tendencyChartFragment.setDataAndRefreshTendencyChartInDevice(
				2, data1, data2, consumeType);
		dataLoadingFlag &= 5;
		if (dataLoadingFlag == 0) {
			refreshContainer.finishRefresh();
		}
	}
	
	@Override
	public void onReceiveChartDataFailed() {
		// On failure the chart is refreshed with null data, and the chart bit is still cleared so
		// the spinner is not left running.
		tendencyChartFragment.setDataAndRefreshTendencyChart(
				2, null, consumeType);
		dataLoadingFlag &= 5;
		if (dataLoadingFlag == 0) {
			refreshContainer.finishRefresh();
		}
	}
	
	@Override
	public void onReceivedGeneralReportData(
			ConsumeDataWithRatio datas, int newConsumeType) {
		// 3 is binary 011, so the AND below clears only bit 4. The report's selected item follows
		// the consume type the presenter reports.
		generalReportFragment.setSelectedItem(newConsumeType, false);
		generalReportFragment.updateUI(datas);
		dataLoadingFlag &= 3;
		if (dataLoadingFlag == 0) {
			refreshContainer.finishRefresh();
		}
	}
	
	@Override
	public void onReceiveGeneralReportDataFailed(int newConsumeType) {
		// On failure only the selection is updated. The report bit is still cleared so the spinner
		// can stop.
		generalReportFragment.setSelectedItem(newConsumeType, false);
		dataLoadingFlag &= 3;
		if (dataLoadingFlag == 0) {
			refreshContainer.finishRefresh();
		}
	}
	
	/**
	 * 控制ScrollView是否可滚动
	 * @param enable
	 */
	private void setScrollEnabled(boolean enable){
		// Does nothing until onCreateView has bound scrollView.
		if(scrollView == null) return;
		if(enable){
			// A touch listener that returns false leaves touch events to the ScrollView's own
			// handling. The one that returns true consumes them, which stops scrolling while the
			// popup is open.
			scrollView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return false;
				}
			});
		}else{
			scrollView.setOnTouchListener(new View.OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					return true;
				}
			});
		}
	}
	
	/**
	 * 隐藏选择框
	 */
	private void hidePopup(Fragment popupSelectionFragment) {
		// Changes the selector's arrow icon, turns scrolling back on and hides the popup. Any
		// exception, including one from commit, is caught and printed, so the popup may stay
		// visible.
		try {
			Drawable closeDrawable = getResources().getDrawable(
					R.drawable.top_bar_arrow_down);
			// setCompoundDrawables draws a drawable only within its bounds, so the bounds are set
			// to its minimum size first.
			closeDrawable.setBounds(0, 0, closeDrawable.getMinimumWidth(),
					closeDrawable.getMinimumHeight());
			tendencyChartSelectorText.setCompoundDrawables(null, null, closeDrawable,
					null);
			setScrollEnabled(true);
			getChildFragmentManager().beginTransaction()
					.hide(popupSelectionFragment)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * 显示选择框
	 */
	private void showPopup(Fragment popupSelectionFragment) {
		// The mirror of hidePopup. It shows an up arrow and blocks scrolling while the popup is
		// visible.
		try {
			Drawable openDrawable = getResources().getDrawable(
					R.drawable.top_bar_arrow_up);
			openDrawable.setBounds(0, 0, openDrawable.getMinimumWidth(),
					openDrawable.getMinimumHeight());
			tendencyChartSelectorText.setCompoundDrawables(null, null,
					openDrawable, null);
			setScrollEnabled(false);
			getChildFragmentManager().beginTransaction()
					.show(popupSelectionFragment)
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
					.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * Uses getFrameStat to choose the layout. With 1, the frame is shown and, when both PC and
	 * mobile balances exist, the total is PC + mobile (+ balance if present). For example, 100 +
	 * 50 + 20 shows 170. A frame stat of null, or any value other than 0 or 1, leaves the views
	 * unchanged.
	 */
	private void updateBalanceView(final AccountInfoType obj) {
		if (!isAdded()) {
			return;
		}
		if (obj == null) {
			return;
		}

		Integer moneyState = obj.getFrameStat();
		if (moneyState != null) {
			if (moneyState.intValue() == 1) {
				setBalanceFrameVisible(true);
				if(obj.getPcBalance() != null && obj.getMobileBalance() != null){
					pcBalanceNum.setText(formatMoney(obj.getPcBalance()));
					mobileBalanceNum.setText(formatMoney(obj.getMobileBalance()));
					if(obj.getBalance() == null){
						balanceNum.setText(formatMoney(obj.getPcBalance() + obj.getMobileBalance()));
					}else{
						balanceNum.setText(formatMoney(obj.getPcBalance() + obj.getMobileBalance() + obj.getBalance()));
					}
				}
				
			} else if (moneyState.intValue() == 0) {
				// With frame stat 0, nothing happens unless the overall balance is present.
				if(obj.getBalance() == null)return;				
				if(obj.getPcBalance() != null && obj.getMobileBalance() != null){
					// PC and mobile balances both below 0.001 count as zero and fall back to the
					// single-line balance. For example, 0.0 and 0.0005 show only the balance,
					// while 0.0 and 5.0 show the frame with the summed total.
					if(obj.getPcBalance() < 0.001 && obj.getMobileBalance() < 0.001){
						setBalanceFrameVisible(false);
						balanceNumNotFrame.setText(formatMoney(obj.getBalance()));
					}else{
						setBalanceFrameVisible(true);
						pcBalanceNum.setText(formatMoney(obj.getPcBalance()));
						mobileBalanceNum.setText(formatMoney(obj.getMobileBalance()));
						balanceNum.setText(formatMoney(obj.getPcBalance() + obj.getMobileBalance() + obj.getBalance()));
					}					
				}else{
					setBalanceFrameVisible(false);
					balanceNumNotFrame.setText(formatMoney(obj.getBalance()));
				}
			}
		}
	}
	
	/**
	 * Shows either the PC/mobile balance frame or the single balance line,
	 * and resets the shown values.
	 * 
	 * @param visible
	 */
	private void setBalanceFrameVisible(boolean visible) {
		// Resetting every visible value to the no-data text means a field stays as "no data" if
		// the caller has no value to write into it.
		if (!isAdded()) {
			return;
		}
		if(visible){
			balanceLayout.setVisibility(View.VISIBLE);
			balanceLayoutNotFrame.setVisibility(View.GONE);
			pcBalanceNum.setText(R.string.no_data_str);
			mobileBalanceNum.setText(R.string.no_data_str);
			balanceNum.setText(R.string.no_data_str);
		}else{
			balanceLayout.setVisibility(View.GONE);
			balanceLayoutNotFrame.setVisibility(View.VISIBLE);
			balanceNumNotFrame.setText(R.string.no_data_str);
		}
		
	}
	
	/**
	 * Returns null when detached. Negative amounts show the no-data text. Below 10000 the amount
	 * goes through getMoneyNumber, so 9999.5 takes that branch, and from 10000 up it goes through
	 * getMoneyNumberOneDecimal, so 12345 takes that one.
	 */
	private String formatMoney(double number) {
		if (!isAdded()) {
			return null;
		}
		if(number < 0){
			return getString(R.string.no_data_str);
		}else if (number < 10000) {
			return "\uffe5" + Utils.getMoneyNumber(number);
		} else {
			return "\uffe5" + Utils.getMoneyNumberOneDecimal(number);
		}
	}

}
