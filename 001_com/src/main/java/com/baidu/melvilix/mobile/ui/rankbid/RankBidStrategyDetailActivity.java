/*
 * Shows and edits one bidding strategy. Report figures seeded from the launching intent are drawn
 * at once, then refreshed through RankBidStrategyDetailPresenter for the time range and device
 * picked in the header menus. Rows open editors for the name, keywords, rank preference and
 * bid-raise rate, and there is a delete action; the results come back through onActivityResult and
 * the presenter's view callbacks. Every callback stores its data in strategyType, strategyReport
 * or strategyWordResponse and redraws through updataDataUI. isChange decides whether the edited
 * report is handed back to the caller when the screen is left.
 */
package com.baidu.melvilix.mobile.ui.rankbid;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.melvilix.bean.GetStrategyDetailResponse;
import com.baidu.melvilix.bean.GetStrategyReportResponse;
import com.baidu.melvilix.bean.GetStrategyWordResponse;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.bean.StrategyReportType;
import com.baidu.melvilix.bean.StrategyType;
import com.baidu.melvilix.bean.StrategyWordType;
import com.baidu.melvilix.constant.RankBidConstant;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.ui.activity.NumberPickerActivity;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.umbrella.widget.picker.WheelData;
import com.baidu.melvilix.presenter.RankBidStrategyDetailPresenter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.umbrella.bean.RankPreferBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's view: the presenter calls setAllData, updateStrategyData,
 * updateStrategyDetail, deleteStrategy and refreshStrategyWordResponse with the results of
 * requests started here.
 */
public class RankBidStrategyDetailActivity extends UmbrellaBaseActiviy implements View.OnClickListener, IFcProduct,
PullRefreshContainer.RefreshListener, MultipleMenuBar.IOnMenuBarItemClickListener,
RankBidStrategyDetailPresenter.IRankBidStrategyDetailView {

	// 竞价策略详情activity
	private static final String TAG = "RankBidStrategyDetailActivity";

	private TextView strategyNameItem;

	private TextView selKeyword;

	private TextView selKeywordReport;

	private TextView leftCost;

	private TextView leftClick;

	private TextView leftShow;

	private TextView leftClickRate;

	private TextView leftAverageCost;

	private TextView leftCostTxt;
	private TextView leftClickTxt;
	private TextView leftShowTxt;
	private TextView leftClickRateTxt;
	private TextView leftAverageCostTxt;

	private TextView targetRate;

	private TextView rankPrefer;

	private TextView promoteRate;

	private View keyWordReport;

	private View strategyName;

	private View keyWord;

	private View rankInterest;

	private View pricePromotion;

	private View deleteStrategy; // 删除控件

	private SwitchButton strategyStatusToggle;

	/**
	 * Pause state, target rank, bid rate and max bids, taken from the first entry of a detail
	 * response. It stays null until the first load, and the name, rank and ratio rows show a retry
	 * dialog while it is null.
	 */
	private StrategyType strategyType;// 竞价策略详情

	/**
	 * Seeded from the "strategyKey" intent extra. Its strategy id keys every presenter request, so
	 * while it is null no request is sent.
	 */
	private StrategyReportType strategyReport;// 竞价策略报告数据

	/**
	 * Keyword list handed to the keyword editor and the keyword report. It is replaced by fresh
	 * responses or edited in place when the keyword editor returns.
	 */
	private GetStrategyWordResponse strategyWordResponse;// 详版下关键词的内容

	private RankBidStrategyDetailPresenter rankBidStrategyDetailPresenter;

	private View newsDataToast;

	/**
	 * Both flags are reset at the start of every setAllData call. Together they decide whether the
	 * data view or the empty view is shown.
	 */
	private boolean hasStrategyTypeData = false;
	private boolean hasStrategyReportData = false;

	// ////////////////////////////////////////////////InputParams///////////////////////////////////////////////////
	private boolean isValid = false;
	/**
	 * Set by name, keyword, pause-state and rank-preference changes. Back and the title-bar button
	 * return strategyReport with RESULT_OK only when it is true.
	 */
	private boolean isChange = false;// 用于标识是否有更改

	// ////////////////////////////////////////////////Constats//////////////////////////////////////////////////
	public static final int COUNT_ZERO = 0;

	/**
	 * Request codes that onActivityResult switches on, one per child screen.
	 */
	public static final int REQUEST_REPORT = 1;

	public static final int REQUEST_STRATEGY_NAME = 2;

	public static final int REQUEST_SELECTED_KEYWORD = 3;

	public static final int REQUEST_RANK_PREFER_CODE = 4;

	public static final int REQUEST_RANK_RATIO = 5;

	public static final int ACTIVE = 0;

	// ////////////////////////////////////////////////PullToRefresh
	// Container///////////////////////////////////////////////////////
	private PullRefreshContainer strategyView;
	private PullRefreshContainer noStrategyView;

	private ScrollView scrollVew;

	// //////////////////////////////////////////////Header//////////////////////////////////////////////////

	private MultipleMenuBar selectionBar;

	/**
	 * Holds the time menu at position 0 and the device menu at position 1, matching the menuIndex
	 * cases in onMenuBarItemClick.
	 */
	private ArrayList<MultipleMenuData> selections;

	// ////////////////ShowTime(today/yesterday/last 7 days/last 30 days)////////////////
	private String[] timeArray;

	/**
	 * Index into timeArray, sent with every data request and passed on to the keyword report.
	 */
	private int currentTime = 0;

	// ////////////////ShowDevice////////////////
	private String[] deviceArray;

	/**
	 * Index into deviceArray. The stat events treat 0 as computer and 1 as mobile, and
	 * changeShowWord uses it to pick the column labels.
	 */
	private int currentDevice = 0;

	/**
	 * Last rank preference chosen in the picker. It is built lazily and then reused as the
	 * picker's starting position.
	 */
	private RankPreferBean currentBean;

	/**
	 * Display strings matched by position to the values in targetRankInt. getRankIndex and
	 * getTargetRank convert between the two.
	 */
	private String[] targetRank;

	private int[] targetRankInt;// 流量偏好对应的取值

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The order below matters: the string arrays feed the header menus built in initView, and
		// parseIntent sets titles on the selection bar created there.
		setContentView(R.layout.rankbid_strategy_detail);
		initStringArray();
		initView();
		parseIntent();
		// The presenter must exist before updateStrategy, otherwise no request is made.
		rankBidStrategyDetailPresenter = new RankBidStrategyDetailPresenter(this);
		// The waiting dialog is hidden again by finishRefrsh when a presenter callback arrives.
		showWaitingDialog();
		// The "validData" extra is passed through as the force flag of the first fetch.
		updateStrategy(isValid);
		// Draws the report passed in the intent right away, before any response has arrived.
		updataDataUI();
	}

	/**
	 * Loads the time, device and rank-preference arrays from resources. initHeaderData depends on
	 * timeArray and deviceArray being set here first.
	 */
	private void initStringArray() {
		Resources resources = getResources();
		timeArray = resources.getStringArray(R.array.rankbid_time);
		deviceArray = resources.getStringArray(R.array.rankbid_device);
		targetRank = resources.getStringArray(R.array.rank_string);
		targetRankInt = resources.getIntArray(R.array.rank_prefer);
	}

	private void initView() {
		setTitle();
		strategyView = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
		noStrategyView = (PullRefreshContainer) findViewById(R.id.null_data_layout);

		newsDataToast = (RelativeLayout) findViewById(R.id.toast);

		targetRate = (TextView) findViewById(R.id.rank_rate);
		leftCost = (TextView) findViewById(R.id.left_cost);
		leftClick = (TextView) findViewById(R.id.left_click);
		leftShow = (TextView) findViewById(R.id.left_show);
		leftClickRate = (TextView) findViewById(R.id.left_click_rate);
		leftAverageCost = (TextView) findViewById(R.id.left_click_average);
		selKeywordReport = (TextView) findViewById(R.id.selected_keyword);
		strategyNameItem = (TextView) findViewById(R.id.strategy_name_item);

		selKeyword = (TextView) findViewById(R.id.strategy_keyword_item);
		rankPrefer = (TextView) findViewById(R.id.strategy_rank_prefer);
		promoteRate = (TextView) findViewById(R.id.strategy_bid_promote_rate);

		keyWordReport = (RelativeLayout) findViewById(R.id.keyword_report);
		strategyName = (RelativeLayout) findViewById(R.id.strategy_name);
		keyWord = (RelativeLayout) findViewById(R.id.keyword);
		rankInterest = (RelativeLayout) findViewById(R.id.rank_interest);
		pricePromotion = (RelativeLayout) findViewById(R.id.price_promotion);
		deleteStrategy = (RelativeLayout) findViewById(R.id.delete_strategy); // 删除控件

		// 修改显示的文字
		leftCostTxt = (TextView) findViewById(R.id.left_cost_txt);
		leftClickTxt = (TextView) findViewById(R.id.left_click_txt);
		leftShowTxt = (TextView) findViewById(R.id.left_show_txt);
		leftClickRateTxt = (TextView) findViewById(R.id.left_click_rate_txt);
		leftAverageCostTxt = (TextView) findViewById(R.id.left_click_average_txt);

		scrollVew = (ScrollView) findViewById(R.id.scrollview_container);// 设置scrollView置顶

		keyWordReport.setOnClickListener(this);
		strategyName.setOnClickListener(this);
		keyWord.setOnClickListener(this);
		rankInterest.setOnClickListener(this);
		pricePromotion.setOnClickListener(this);
		deleteStrategy.setOnClickListener(this);

		strategyView.setRefreshListener(this);
		noStrategyView.setRefreshListener(this);

		strategyStatusToggle = (SwitchButton) findViewById(R.id.strategy_switch_button);
		// The toggle is the only control that starts a status change. The request is sent from the
		// listener below.
		strategyStatusToggle.setOnTouchListenerForAdjustScrollView();
		strategyStatusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {

			@Override
			public void onChanged(boolean CheckState) {

				// CheckState true means active, which is isPause == 0. This stops a redraw through
				// setChecked from firing a second request for a state the strategy already has.
				if (strategyType == null || CheckState == (strategyType.getIsPause() == 0)) {
					return;// 新状态与当前状态相同时不发请求
				}
				if (rankBidStrategyDetailPresenter != null) {
					// Flips the pause flag: 0 becomes 1 and 1 becomes 0. Example: an active
					// strategy (isPause 0) gives statusSelected 1, so the "pausing" toast is
					// shown.
					int statusSelected = (strategyType.getIsPause() + 1) % 2;
					LogUtil.D(TAG, TAG + String.valueOf(statusSelected));
					if (statusSelected == 0) {
						// 启动
						ConstantFunctions.setToastMessage(RankBidStrategyDetailActivity.this, getString(R.string.launching));
						StatWrapper.onEvent(RankBidStrategyDetailActivity.this,getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_open));
					} else {

						// 停用
						ConstantFunctions.setToastMessage(RankBidStrategyDetailActivity.this, getString(R.string.pausing));
						StatWrapper.onEvent(RankBidStrategyDetailActivity.this,getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_pause));
					}
					// Resends every current field unchanged except the status. The outcome is
					// reported back through updateStrategyDetail.
					rankBidStrategyDetailPresenter.updateStrategy(strategyType.getStrategyId(),
							strategyType.getStrategyName(), strategyType.bidrate, strategyType.getPcMaxBid(),
							strategyType.getmMaxBid(), strategyType.getTargetRank(), statusSelected);
				}
			}
		});
		// The menu data must exist before initHeaderView hands the list to the bar.
		initHeaderData();
		initHeaderView();
	}

	private void setTitle() {
		getTitleContext();
		setTitleText(R.string.rankbid_strategy_detail);
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

	/**
	 * Behaves the same as onBackPressed: the report is returned only if something was changed.
	 */
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		super.onTitlebarLeftButtonClick(view);
		if (isChange && strategyReport != null) {
			Intent intent = new Intent();
			intent.putExtra("strategy_report", strategyReport);
			setResult(RESULT_OK, intent);

		}
		finish();
	}

	/**
	 * Builds one menu for time and one for device, each titled with its first entry. If either
	 * array is missing or empty, the list stays empty and the bar gets no menus.
	 */
	private void initHeaderData() {
		selections = new ArrayList<MultipleMenuData>();
		if (timeArray != null && timeArray.length > COUNT_ZERO && deviceArray != null && deviceArray.length > COUNT_ZERO) {
			MultipleMenuData timeSelection = new MultipleMenuData(timeArray[0], timeArray, 0);
			selections.add(timeSelection);
			MultipleMenuData deviceSelection = new MultipleMenuData(deviceArray[0], deviceArray, 1);
			selections.add(deviceSelection);
		}
	}

	private void initHeaderView() {
		selectionBar = (MultipleMenuBar) findViewById(R.id.selection_bar);
		selectionBar.setDataList(selections);
		selectionBar.setOnMenuBarItemClickListener(this);
	}

	/**
	 * Records the new time or device index, logs a stat event, updates the menu title and
	 * refetches without forcing.
	 */
	@Override
	public void onMenuBarItemClick(int menuIndex, int currentSelIndex) {

		// Negative indices are ignored, so no state changes and no request is made.
		if (menuIndex < COUNT_ZERO || currentSelIndex < COUNT_ZERO) {
			return;
		}
		switch (menuIndex) {
		case 0:
			currentTime = currentSelIndex;
			switch (currentSelIndex) {
			case 0:
				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_today_data));
				break;
			case 1:
				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_yesterday_data));
				break;
			case 2:
				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_last_7day));
				break;
			case 3:
				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_last_30day));
				break;

			default:
				break;
			}
			// Bounds check so that an index past the array never throws. The state was already
			// updated above, but the title is left alone in that case.
			if (selectionBar != null && timeArray.length > currentSelIndex) {
				selectionBar.setMenuTitle(menuIndex, timeArray[currentSelIndex]);
			}

			break;
		case 1:
			currentDevice = currentSelIndex;
			switch (currentSelIndex) {
			case 0:
				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_computer));
				break;
			case 1:
				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_mobile));
				break;

			default:
				break;
			}
			if (selectionBar != null && deviceArray.length > currentSelIndex) {
				selectionBar.setMenuTitle(menuIndex, deviceArray[currentSelIndex]);
			}
			// Switching device also swaps the column labels between the computer and mobile
			// wordings.
			changeShowWord(currentSelIndex);
			break;

		default:
			break;

		}
		// Every valid selection triggers a reload for the new time and device pair.
		showWaitingDialog();
		updateStrategy(false);
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		// 库工程中的R.id不是常量，不能用于switch
		int id = v.getId();
		if (id == R.id.keyword_report) {
			// The keyword report needs both the keyword list and the report id. Without them, the
			// user is offered a retry instead.
			if (strategyWordResponse == null || strategyReport == null) {
				showGetDataDialog();
			} else {
				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_key_report));

				LogUtil.D(TAG, "clickstrategyWordReport");
				Intent strategyWordReport = new Intent(RankBidStrategyDetailActivity.this,
						RankBidKeywordReportActivity.class);
				strategyWordReport.putExtra("strategy_id", strategyReport.getStrategyId());
				// The current time and device are passed on so the report opens on the same
				// filter.
				strategyWordReport.putExtra("strategy_time", currentTime);
				strategyWordReport.putExtra("strategy_device", currentDevice);
				strategyWordReport.putExtra("strategy_report", strategyWordResponse);
				startActivityForResult(strategyWordReport, REQUEST_REPORT);
			}

		} else if (id == R.id.strategy_name) {
			if (strategyType == null) {
				showGetDataDialog();
			} else {
				LogUtil.D(TAG, "clickstrategyWordName");
				Intent strategyWordName = new Intent(RankBidStrategyDetailActivity.this,
						RankBidStrategyEditNameActivity.class);
				strategyWordName.putExtra("strategy_name", strategyType);
				// Only the launch is guarded. The stat event and log below still run if it throws.
				try {
					startActivityForResult(strategyWordName, REQUEST_STRATEGY_NAME);
				} catch (Exception e) {
					e.printStackTrace();
				}

				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_name));

				LogUtil.D(TAG, "clickstrategyWordNamefinsh");
			}

		} else if (id == R.id.keyword) {

			// Unlike the other rows, this one opens even before any data has loaded, passing only
			// the extras that are available.
			LogUtil.D(TAG, "clickstrategyWordResponse");
			Intent strategyWordResponseIntent = new Intent(RankBidStrategyDetailActivity.this,
					RankBidSelectedKeywordActivity.class);
			// putExtra needs a Serializable, so the list is attached only when it is one.
			if (strategyWordResponse != null && strategyWordResponse.getData() instanceof Serializable) {
				strategyWordResponseIntent.putExtra("strategy_keyword", (Serializable) strategyWordResponse.getData());
			}
			if (strategyReport != null) {
				strategyWordResponseIntent.putExtra("strategy_id", strategyReport.getStrategyId());
			}

			startActivityForResult(strategyWordResponseIntent, REQUEST_SELECTED_KEYWORD);

			StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_edit_keyword));

		} else if (id == R.id.rank_interest) {
			if (strategyType == null) {
				showGetDataDialog();
			} else {
				launchAbrutChangeActivity();
				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_edit_rankinterest));
			}

		} else if (id == R.id.price_promotion) {
			if (strategyType == null) {
				showGetDataDialog();
			} else {
				LogUtil.D(TAG, "clickstrategyRatio");
				Intent strategyRatioIntent = new Intent(RankBidStrategyDetailActivity.this,
						RankBidStrategyEditRatioActivity.class);
				strategyRatioIntent.putExtra("strategy_ratio", strategyType);
				startActivityForResult(strategyRatioIntent, REQUEST_RANK_RATIO);

				StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_edit_upbidrate));
			}
		} else if (id == R.id.delete_strategy) {
			showDeleteDialog();
		}

	}

	/**
	 * Reads the report, the validData flag and the starting time and device from the intent.
	 * Without extras it finishes and returns early, leaving strategyReport null, so updateStrategy
	 * then sends nothing.
	 */
	private void parseIntent() {

		Intent intent = getIntent();
		if (intent == null || intent.getExtras() == null) {
			finish();
			return;
		}
		Parcelable strKey = intent.getParcelableExtra("strategyKey");

		if (strKey instanceof StrategyReportType) {
			strategyReport = (StrategyReportType) strKey;
		}
		isValid = intent.getBooleanExtra("validData", false);

		// -1 marks a missing extra, and the bounds check below rejects it, so the defaults of 0
		// stay in place.
		int time = intent.getIntExtra("rankbidTime", -1);
		int device = intent.getIntExtra("rankbidDevice", -1);

		// Both indices must fall inside their arrays. Example: time 3 with four time entries
		// passes, while time 4 fails and leaves both menus unchanged.
		if (selectionBar != null && timeArray.length > time && deviceArray.length > device && time > -1 && device > -1) {
			currentTime = time;
			currentDevice = device;
			selectionBar.setMenuTitle(0, timeArray[time]);
			selectionBar.setMenuTitle(1, deviceArray[device]);
			changeShowWord(currentDevice);
		}
	}

	/**
	 * Fills the metric cells from strategyReport and does nothing while it is null. The switch,
	 * rank preference and bid rate are drawn only once strategyType has loaded.
	 */
	private void updataDataUI() {
		if (strategyReport != null) {
			targetRate.setText(Utils.getPercent(strategyReport.getTargetRankRatio())); // 达标率
			leftCost.setText(String.valueOf(strategyReport.getCost())); // 消费
			leftClick.setText(String.valueOf(strategyReport.getClick())); // 点击
			leftShow.setText(String.valueOf(strategyReport.getImpression())); // 展现
			leftClickRate.setText(Utils.getPercent(strategyReport.getCtr())); // 点击率
			leftAverageCost.setText(String.valueOf(strategyReport.getCpc())); // 平均点击价格
			strategyNameItem.setText(strategyReport.getStrategyName());
			selKeyword.setText(getString(R.string.rankbid_strategy_keyword_sel_format,
					strategyReport.getWcount()));
			if (strategyType != null) {
				// Setting the checked state here fires onChanged, which returns early because the
				// new state matches strategyType.
				strategyStatusToggle.setChecked(strategyType.getIsPause() == 0);
				// The stored rank value is mapped to its array position to find the display
				// string. An unknown value shows the first entry.
				rankPrefer.setText(targetRank[getRankIndex(strategyType.getTargetRank())]); // 流量偏好
				promoteRate.setText(String.valueOf(strategyType.bidrate)); // 加价率
			}
		}
	}

	//获取当前的targetRank取值所对应的值在array的下标，用以对应资源数组下的头屏提示字符串数组
	private int getRankIndex(int rank) {
		// 0 is the fallback when strategyType is null or no value matches. Example: with values
		// {a, b, c}, rank c gives 2 and an unlisted rank gives 0.
		int rankType = 0;
		if (strategyType != null) {
			for (int i = 0; i < targetRankInt.length; i++) {
				if (rank == targetRankInt[i]) {
					rankType = i;
					break;
				}
			}
		}
		return rankType;
	}

	//获取当前input的值所对应缓存targetRank数组里的targetRank具体取值
	private int getTargetRank(int index) {
		// Maps a picker position back to a rank value. Positions past the end fall back to the
		// first value. Callers pass only ids of 0 or more, as checked in setWheelResult.
		if (index < targetRankInt.length) {
			return targetRankInt[index];
		}
		return targetRankInt[0];
	}

	/**
	 * Fills the wheel picker with one RankPreferBean per rank value, indexed 0 to n-1, and opens
	 * it on the current preference. The choice comes back through setWheelResult.
	 */
	private void launchAbrutChangeActivity() {
		List<WheelData> ds = new ArrayList<WheelData>();
		for (int i = 0; i < targetRankInt.length; i++) {
			RankPreferBean the = new RankPreferBean();
			the.setRankPrefer(i);
			ds.add(the);
		}
		NumberPickerActivity.Data data = new NumberPickerActivity.Data();
		data.listData = ds;

		Intent intent = new Intent(this, NumberPickerActivity.class);
		// The first time, the picker starts on the loaded strategy's rank position. After that it
		// starts on the last choice made.
		if (currentBean == null) {
			currentBean = new RankPreferBean();
			if (strategyType != null) {
				currentBean.setRankPrefer(getRankIndex(strategyType.getTargetRank()));
			} else {
				currentBean.setRankPrefer(0);
			}
		}
		intent.putExtra("display_data1", data);
		intent.putExtra("current_index1", currentBean.getId());
		startActivityForResult(intent, REQUEST_RANK_PREFER_CODE);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled screens and results without data are ignored entirely.
		if (resultCode != RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
		// Nothing is read back from the keyword report.
		case REQUEST_REPORT:

			break;
		case REQUEST_STRATEGY_NAME:
			String strategyName = data.getStringExtra("strategy_name");
			// Marked as changed even if the name can't be applied because no data has loaded yet.
			isChange = true;
			if (this.strategyType != null && this.strategyReport != null) {
				this.strategyType.setStrategyName(strategyName);
				this.strategyReport.setStrategyName(strategyName);
				updataDataUI();
			}
			break;

		case REQUEST_SELECTED_KEYWORD:
			// The keyword set may have changed the figures, so the report is refetched whatever
			// the list below holds.
			if (rankBidStrategyDetailPresenter != null && strategyReport != null) {
				showWaitingDialog();
				rankBidStrategyDetailPresenter.getStrategyReport(strategyReport.getStrategyId(), currentTime,
						currentDevice);
			}

			Serializable object = data.getSerializableExtra("strategy_keyword");
			// A non-empty list whose first item is a StrategyWordType is taken as the new keyword
			// list. Only a change in count marks the strategy changed and redraws the count.
			if (object instanceof List && !((List) object).isEmpty() && ((List) object).get(0) instanceof StrategyWordType) {
				List<StrategyWordType> keyword = (List) object;
				if (strategyWordResponse != null && strategyReport != null) {
					strategyWordResponse.setData(keyword);
					if (keyword.size() != strategyReport.getWcount()) {
						isChange = true;
						strategyReport.setWcount(keyword.size());
						updataDataUI();
					}
				}

			} else if (object instanceof List && ((List) object).isEmpty()) {
				if (strategyReport != null && strategyReport.getWcount() != 0 && strategyWordResponse != null) {
					strategyReport.setWcount(0);
					List<StrategyWordType> words = new ArrayList<StrategyWordType>();
					strategyWordResponse.setData(words);
					isChange = true;
					updataDataUI();
				}
			} else if (rankBidStrategyDetailPresenter != null && strategyReport != null) {
				rankBidStrategyDetailPresenter.getStrategyWord(strategyReport.getStrategyId());
				isChange = true;
			}
			break;
		case REQUEST_RANK_PREFER_CODE:
			setWheelResult(data);
			break;
		case REQUEST_RANK_RATIO:
			// -1 marks a missing ratio, and that case is ignored.
			double bid_ratio = data.getDoubleExtra("strategy_ratio", -1);
			if (bid_ratio != -1 && strategyType != null) {
				strategyType.bidrate = bid_ratio;
				updataDataUI();
			}
			break;
		default:
			break;

		}
	}

	/**
	 * Accepts a picked RankPreferBean only if it has an id of 0 or more and a non-empty name. It
	 * sends an update only when the mapped rank value differs from the current one, keeping the
	 * other fields and the pause state as they are.
	 */
	private void setWheelResult(Intent data) {
		if (data != null) {
			Serializable serializable = data.getSerializableExtra("return_selected1");
			if (serializable == null || !(serializable instanceof RankPreferBean)) {
				return;
			}
			RankPreferBean temp = (RankPreferBean) serializable;
			if (temp.getId() >= 0 && TextUtils.isEmpty(temp.getName()) == false) {
				currentBean = temp;
				if (strategyType != null && rankBidStrategyDetailPresenter != null) {
					if (getTargetRank(currentBean.getId()) != strategyType.getTargetRank()) {
						showWaitingDialog();
						rankBidStrategyDetailPresenter.updateStrategy(strategyType.getStrategyId(),
								strategyType.getStrategyName(), strategyType.bidrate, strategyType.getPcMaxBid(),
								strategyType.getmMaxBid(), getTargetRank(currentBean.getId()), strategyType.getIsPause());
						// isChange is set when the request is sent, not when it succeeds.
						isChange = true;
					}
				}
			}
		}
	}

	/**
	 * Asks for confirmation before deleting. The presenter's answer arrives in deleteStrategy, and
	 * without a report the dialog is not shown at all.
	 */
	private void showDeleteDialog() {
		if (strategyReport == null) {
			return;
		}
		UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
		parameter.title = getString(R.string.sign);
		parameter.content = getString(R.string.rankbid_strategy_sign, strategyReport.getStrategyName());
		parameter.setLeftButton(getString(R.string.cancle), null);
		parameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {

			@Override
			public void onClick(int eventType, Object eventTag) {
				if (strategyReport != null && rankBidStrategyDetailPresenter != null) {
					showWaitingDialog();
					rankBidStrategyDetailPresenter.deleteStrategy(strategyReport.getStrategyId());
				}
			}
		});
		UmbrellaDialogManager.showDialogInActivity(this, parameter);
	}

	/**
	 * Shown when a row needs data that has not loaded yet. Confirming reloads without forcing.
	 */
	private void showGetDataDialog() {
		UmbrellaDialogParameter parameter = new UmbrellaDialogParameter();
		parameter.title = getString(R.string.sign);
		parameter.content = getString(R.string.rankbid_strategy_get_data);
		parameter.setLeftButton(getString(R.string.cancle), null);
		parameter.setRightButton(getString(R.string.commit), new UmbrellaDialogOnClickListener() {

			@Override
			public void onClick(int eventType, Object eventTag) {
				showWaitingDialog();
				updateStrategy(false);
			}
		});

		UmbrellaDialogManager.showDialogInActivity(this, parameter);
	}

	/**
	 * Takes the first entry of each part of a full detail response. A part that is missing or
	 * empty keeps the previously held object, but the view still hides the data when both parts
	 * are absent.
	 */
	@Override
	public void setAllData(GetStrategyDetailResponse response) {
		finishRefrsh();
		hasStrategyTypeData = false;
		hasStrategyReportData = false;
		if (response == null) {
			// A null response always switches to the empty-data view.
			showDataView(false);
			return;
		}

		if (response.getStrategyBaseResponse() != null && response.getStrategyBaseResponse().getData() != null
				&& !response.getStrategyBaseResponse().getData().isEmpty()) {
			strategyType = response.getStrategyBaseResponse().getData().get(0);
			hasStrategyTypeData = true;
		}

		if (response.getStrategyReportResponse() != null && response.getStrategyReportResponse().getData() != null
				&& !response.getStrategyReportResponse().getData().isEmpty()) {
			strategyReport = response.getStrategyReportResponse().getData().get(0);
			hasStrategyReportData = true;
		}

		// The keyword list is replaced only when the response carries one.
		if (response.getStrategyWordResponse() != null) {
			strategyWordResponse = response.getStrategyWordResponse();
		}

		showDataView(hasStrategyTypeData || hasStrategyReportData);
		updataDataUI();

		LogUtil.D(TAG, "get GetStrategyDetailResponse response");
	}

	@Override
	public void updateStrategy(boolean isForce) {

		if (rankBidStrategyDetailPresenter != null && strategyReport != null) {
			rankBidStrategyDetailPresenter.getStrategyData(strategyReport.getStrategyId(),currentTime,currentDevice, isForce);
		}
	}

	@Override
	public void deleteStrategy(StrategyBaseResponse response) {
		finishRefrsh();
		if (response != null && !response.getData().isEmpty() && response.getData().get(0) != null) {

			StatWrapper.onEvent(this, getString(R.string.rankbid_strategy_detail_prefix)+getString(R.string.rankbid_strategy_delete));

			Intent intent = new Intent();
			intent.putExtra("strategy_name", response.getData().get(0).getStrategyName());
			setResult(RankBidConstant.RESULT_DELETE, intent);
			finish();
		}
	}

	@Override
	public void refreshStrategyWordResponse(GetStrategyWordResponse strategyWordResponse) {
		if (strategyWordResponse != null) {
			this.strategyWordResponse = strategyWordResponse;
		}
	}

	@Override
	public void updateStrategyData(GetStrategyReportResponse response) {
		finishRefrsh();
		if (response == null || response.getData().isEmpty()) {
			updataDataUI();
			return;
		}

		strategyReport = response.getData().get(0);
		LogUtil.D(TAG, "UpdateStrategyReport");
		updataDataUI();
	}

	@Override
	public void updateStrategyDetail(StrategyBaseResponse response) {
		finishRefrsh();
		if (response == null || response.getData().isEmpty()) {
			updataDataUI();
			return;
		}
		strategyType = response.getData().get(0);
		if (strategyReport != null && strategyReport.getIsPause() != strategyType.getIsPause()) {
			if (strategyType.getIsPause() == 0) {
				ConstantFunctions.setToastMessage(this, getString(R.string.launchSuccess));
			} else if (strategyType.getIsPause() == 1) {
				ConstantFunctions.setToastMessage(this, getString(R.string.pause_success));
			}
			isChange = true;
			strategyReport.setIsPause(strategyType.getIsPause());
		}

		LogUtil.D(TAG, "UpdateStrategyType");
		updataDataUI();
	}

	/**
	 * reload the data
	 */
	@Override
	public void onRefresh(PullRefreshContainer view) {
		showWaitingDialog();
		updateStrategy(false);
		updataDataUI();
	}

	/**
	 * Called first by every presenter callback. It hides the waiting dialog, ends both pull
	 * animations and scrolls the content back to the top.
	 */
	private void finishRefrsh() {
		hideWaitingDialog();
		if (strategyView != null && scrollVew != null) {
			strategyView.finishRefresh();
			scrollVew.scrollTo(0, 0);
		}
		if (noStrategyView != null) {
			noStrategyView.finishRefresh();
		}
	}

	/**
	 * Exactly one of the two containers is visible, and the "latest data" toast plays only when
	 * data is shown.
	 */
	private void showDataView(boolean isShown) {
		if (isShown) {
			if (newsDataToast != null) {
				AnimUtil.showLastestDataToast(newsDataToast, RankBidStrategyDetailActivity.this);
			}
			strategyView.setVisibility(View.VISIBLE);
			noStrategyView.setVisibility(View.GONE);
		} else {
			strategyView.setVisibility(View.GONE);
			noStrategyView.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * Hands the edited report back only if something changed, so the caller can update its list
	 * without reloading.
	 */
	@Override
	public void onBackPressed() {
		LogUtil.D(TAG, "pressed backbutton");
		if (isChange && strategyReport != null) {
			Intent intent = new Intent();
			intent.putExtra("strategy_report", strategyReport);
			setResult(RESULT_OK, intent);
		}
		finish();
	}

	/**
	 * Device 0 uses the computer labels and device 1 the mobile ones. Any other value leaves the
	 * labels as they are.
	 */
	private void changeShowWord(int currentDeive) {
		if (currentDeive == 0) {
			leftCostTxt.setText(R.string.rankbid_strategy_left_cost);
			leftClickTxt.setText(R.string.rankbid_strategy_left_click);
			leftShowTxt.setText(R.string.rankbid_strategy_left_show);
			leftClickRateTxt.setText(R.string.rankbid_strategy_key_left_rate);
			leftAverageCostTxt.setText(R.string.rankbid_strategy_key_left_average);
		} else if (currentDeive == 1) {
			leftCostTxt.setText(R.string.rankbid_strategy_mobile_left_cost);
			leftClickTxt.setText(R.string.rankbid_strategy_mobile_left_click);
			leftShowTxt.setText(R.string.rankbid_strategy_mobile_left_show);
			leftClickRateTxt.setText(R.string.rankbid_strategy_mobile_left_rate);
			leftAverageCostTxt.setText(R.string.rankbid_strategy_mobile_left_average);
		}
	}
}
