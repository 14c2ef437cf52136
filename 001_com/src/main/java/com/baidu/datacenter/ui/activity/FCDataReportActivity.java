/*
 * Shows a data report screen that hosts three fragments (account data, material top-50 and region)
 * in separate containers, adding all three once in onCreate and switching pages by toggling
 * container visibility rather than replacing fragments. A bottom row of five tabs picks the page;
 * the plan, unit and keyword pages share the material fragment and differ only in the kind index
 * 0, 1 or 2 passed to its refresh. A top time tab bar picks a range index: the account fragment
 * receives the raw index, while updateRangeTypes maps it to the range codes used by the material
 * and region fragments. Intent extras choose the starting page and range, both at creation and in
 * onNewIntent. The onRefresh callbacks drive the loading indicator and error toast, and
 * onTendencyChartClicked hides the top bars while a trend chart is touched.
 */
package com.baidu.datacenter.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.datacenter.stats.ConsumeStatsReporter;
import com.baidu.datacenter.fragment.FCAccountDataFragment;
import com.baidu.datacenter.fragment.MaterialTop50Fragment;
import com.baidu.datacenter.fragment.RegionReportFragment;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.fengchao.mobile.ui.FragmentMenuBaseView;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.umbrella.widget.UpTabBarView;

/**
 * Data_Center
 * 功能 界面入口
 */
public class FCDataReportActivity extends FragmentMenuBaseView implements
		View.OnClickListener, ReportPageCallback, UpTabBarView.OnClickTopTabItemListener {

	/**
	 * TAG labels this class's log lines. The TYPE_ values are read from the "report_type" extra;
	 * each equals the currentPage index of the page showInitialPage opens for it, e.g.
	 * TYPE_KEYWORD 3 opens page 3.
	 */
	private static final String TAG = "FCDataReportActivity";
	public static final int TYPE_ACCOUNT = 0;
	public static final int TYPE_PLAN = 1;
	public static final int TYPE_UNIT = 2;
	public static final int TYPE_KEYWORD = 3;
	public static final int TYPE_REGION = 4;
	private FragmentManager fragmentManager;
	/**
	 * Used only in onCreate, where one transaction adds all three fragments and is committed once.
	 */
	private FragmentTransaction fragmentTransaction;
	private MaterialTop50Fragment materialFragment;
	private FCAccountDataFragment accountFragment;
	private RegionReportFragment regionFragment;
	private TextView mainTab, planTab, unitTab, keywordTab, regionTab;
	private ImageView accountArrow, planArrow, unitArrow, keywordArrow,
			regionArrow;
	private View accountContainer, materialContainer, regionContainer;
	/**
	 * Page indexes: 0 account, 1 plan, 2 unit, 3 keyword, 4 region. refreshData and the back key
	 * both branch on this value.
	 */
	private int currentPage = 0;// 当前fragment索引
	private UpTabBarView timeTabBar;
	private int reportType = TYPE_ACCOUNT;
	/**
	 * Kind passed to materialFragment.refresh: 0 plan, 1 unit, 2 keyword. It is set by the page
	 * methods so that later refreshes reload the same kind.
	 */
	private int materialTabIndex = 0; // 物料类型，默认为0
	/**
	 * These starting values never reach a fragment, because onCreate calls updateRangeTypes before
	 * building the fragment arguments.
	 */
	private int materialRange = 1;
	private int regionRange = 2;
	private int rangeTabIndex = 0; // 记录时间维度tab选择
	/**
	 * Cleared on the first onStart so that only the first start triggers a load, not every return
	 * from the background.
	 */
	private boolean initialLoadPending = true;
	// 公用view
	private TextView titleView;
	private Button backButton;
	private View timeBanner;
	private View topBar;
	private ImageButton refreshButton;

	/**
	 * Runs after the fragments are created and the content view is set, because its last step,
	 * showInitialPage, touches both the containers and the fragments.
	 */
	private void initViews() {
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		titleView = (TextView) findViewById(R.id.topbar_title);
		backButton = (Button) findViewById(R.id.back_btn);
		backButton.setOnClickListener(this);
		timeTabBar = (UpTabBarView) findViewById(R.id.data_center_topbarview);
		String[] texts = getResources().getStringArray(
				R.array.data_center_time_types);
		timeTabBar.resetCells(texts);
		// Selects the range tab read from the intent, so the bar matches the range already given
		// to the fragments.
		timeTabBar.setSelectedIndex(rangeTabIndex);
		timeTabBar.setOnClickTopTabItemListener(this);
		timeBanner = findViewById(R.id.time_banner_layout);
		topBar = findViewById(R.id.homepage_topbar);
		accountContainer = findViewById(R.id.account_data_fragment_container);
		materialContainer = findViewById(R.id.material_fragment_container);
		regionContainer = findViewById(R.id.region_fragment_container);
		refreshButton = (ImageButton) findViewById(R.id.refresh_top_btn);
		refreshButton.setOnClickListener(this);

		accountArrow = (ImageView) findViewById(R.id.homepage_account_arrow);
		planArrow = (ImageView) findViewById(R.id.homepage_plan_arrow);
		unitArrow = (ImageView) findViewById(R.id.homepage_unit_arrow);
		keywordArrow = (ImageView) findViewById(R.id.homepage_keyword_arrow);
		regionArrow = (ImageView) findViewById(R.id.homepage_region_arrow);

		mainTab = (TextView) findViewById(R.id.homepage_buttom_main);
		mainTab.setOnClickListener(this);
		planTab = (TextView) findViewById(R.id.homepage_buttom_plan);
		planTab.setOnClickListener(this);
		unitTab = (TextView) findViewById(R.id.homepage_bottom_adgroup);
		unitTab.setOnClickListener(this);
		keywordTab = (TextView) findViewById(R.id.homepage_buttom_keyword);
		keywordTab.setOnClickListener(this);
		regionTab = (TextView) findViewById(R.id.homepage_bottom_region);
		regionTab.setOnClickListener(this);

		// Opens the page named by reportType from readIntent.
		showInitialPage();

	}

	/**
	 * A back press on any page other than the account page returns to the account page; on the
	 * account page it finishes the activity. Repeated key events, and any exception in these
	 * steps, fall through to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// 返回键监听
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			try {
				if (currentPage != 0) {
					showAccountPage();
					return true;
				}

				finish();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.melvilix_data_report_layout);
		// Slide-in animation; finish plays the matching slide-out.
		overridePendingTransition(R.anim.slide_left_in, R.anim.stay);
		fragmentManager = getSupportFragmentManager();
		fragmentTransaction = fragmentManager.beginTransaction();
		readIntent();
		// Must run after readIntent and before the bundles are built, so the material and region
		// arguments carry the range from the intent.
		updateRangeTypes(rangeTabIndex);
		accountFragment = new FCAccountDataFragment();
		materialFragment = new MaterialTop50Fragment();
		regionFragment = new RegionReportFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("product_code", 3);
		bundle.putInt("range_type", rangeTabIndex);
		accountFragment.setArguments(bundle);

		Bundle mbundle = new Bundle();
		mbundle.putInt("material_kind", 0);
		mbundle.putInt("material_range", materialRange);
		materialFragment.setArguments(mbundle);
		Bundle rgBundle = new Bundle();
		rgBundle.putInt("range_type", regionRange);
		regionFragment.setArguments(rgBundle);

		fragmentTransaction.add(R.id.account_data_fragment_container,
				accountFragment);
		fragmentTransaction.add(R.id.material_fragment_container,
				materialFragment);
		fragmentTransaction.add(R.id.region_fragment_container, regionFragment);
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
		// initViews comes after the commit because showInitialPage, at its end, calls refresh on
		// one of these fragments.
		initViews();
		reportEntrySource();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
		LogUtil.D(TAG, "finish");
		overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		LogUtil.D(TAG, "onResume");
		// Registers this screen with the application while it is in the foreground; onPause clears
		// it again.
		UmbrellaApplication.getInstance().setCurrentActivity(this);
		UmbrellaApplication.getInstance().resumeSession();

	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.D(TAG, "onStart");
		if (initialLoadPending) {
			initialLoadPending = false;
			// Passes false so the first load counts as automatic, not as a user action.
			refreshData(false);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		UmbrellaApplication.getInstance().clearCurrentActivity(this);
	}

	/**
	 * 根据不同的点击动作，切换不同的fragment，并相应改变菜单显示状态
	 */
	@Override
	public void onClick(View v) {
		// Each bottom tab first reports its index (0 to 4) to ConsumeStatsReporter and then
		// switches page. Exceptions are caught and printed, so a failing page switch does not end
		// click handling. The refresh button is the only click that passes isUserAction as true.
		switch (v.getId()) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.homepage_buttom_main:
			ConsumeStatsReporter.reportBottomTabClick(0);
			try {
				showAccountPage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;

		case R.id.homepage_buttom_plan:
			ConsumeStatsReporter.reportBottomTabClick(1);
			try {
				showPlanPage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.homepage_bottom_adgroup:
			ConsumeStatsReporter.reportBottomTabClick(2);
			try {
				showUnitPage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.homepage_buttom_keyword:
			ConsumeStatsReporter.reportBottomTabClick(3);
			try {
				showKeywordPage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.homepage_bottom_region:
			ConsumeStatsReporter.reportBottomTabClick(4);
			try {
				showRegionPage();
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case R.id.refresh_top_btn:
			refreshData(true);
			break;

		}

	}

	/**
	 * Reloads only the visible page: page 0 refreshes the account fragment, page 4 reloads the
	 * region fragment with regionRange, and pages 1 to 3 refresh the material fragment with the
	 * stored kind and range. Example: keyword page with time tab 2 selected gives
	 * materialFragment.refresh(2, 3, isUserAction).
	 */
	private void refreshData(boolean isUserAction) {
		LogUtil.D(TAG, "refresh");
		if (currentPage == 0) {// 主页面
			accountFragment.refresh(isUserAction);
		} else if (currentPage == 4) {
			regionFragment.loadData(regionRange, isUserAction);
		} else if (materialFragment != null) {
			LogUtil.D(TAG, "material change tab");
			materialFragment.refresh(materialTabIndex, materialRange, isUserAction);
		}
	}

	/**
	 * Logs a different stat event depending on the "fromTopBar" extra; when the extra is missing
	 * it counts as false.
	 */
	private void reportEntrySource() {
		Intent intent = getIntent();
		if (intent == null) {
			return;
		}
		boolean fromTopBar = intent.getBooleanExtra("fromTopBar", false);
		if (fromTopBar) {
			StatWrapper.onEvent(this, getString(R.string.sjzx_fc_homebar));
		} else {
			StatWrapper.onEvent(this, getString(R.string.sjzx_fc_homecard));
		}
	}

	/**
	 * Resets all five tabs to the normal colour with no arrow, then highlights the selected one. A
	 * value outside 0 to 4 leaves every tab unhighlighted.
	 */
	private void updateTabColors(int selected) {
		int textColor = getResources().getColor(R.color.homepage_tab_string_color);
		int textpressed = getResources().getColor(R.color.homepage_tab_string_color_pressed);

		mainTab.setTextColor(textColor);
		planTab.setTextColor(textColor);
		unitTab.setTextColor(textColor);
		keywordTab.setTextColor(textColor);
		regionTab.setTextColor(textColor);

		accountArrow.setVisibility(View.GONE);
		planArrow.setVisibility(View.GONE);
		unitArrow.setVisibility(View.GONE);
		keywordArrow.setVisibility(View.GONE);
		regionArrow.setVisibility(View.GONE);

		switch (selected) {
		case 0:

			mainTab.setTextColor(textpressed);
			accountArrow.setVisibility(View.VISIBLE);

			break;
		case 1:

			planTab.setTextColor(textpressed);
			planArrow.setVisibility(View.VISIBLE);
			break;
		case 2:

			unitTab.setTextColor(textpressed);
			unitArrow.setVisibility(View.VISIBLE);
			break;
		case 3:

			keywordTab.setTextColor(textpressed);
			keywordArrow.setVisibility(View.VISIBLE);
			break;
		case 4:

			regionTab.setTextColor(textpressed);
			regionArrow.setVisibility(View.VISIBLE);

			break;
		default:
			break;
		}
	}

	/**
	 * 获取底部tab选中项
	 */
	public int getCurrentPage() {

		return currentPage;
	}

	/**
	 * With no extras, both values default to 0, which gives the account page and the first time
	 * tab.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		if (intent != null) {
			reportType = intent.getIntExtra("report_type", 0);
			rangeTabIndex = intent.getIntExtra("range_type", 0);
		}
		LogUtil.D(TAG, "initIntent reportType=" + reportType + ", curRangeTabIndex=" + rangeTabIndex);
	};

	/**
	 * Re-applies a new intent to the running instance. setIntent makes later getIntent calls see
	 * the new extras. The account fragment gets the range through setRangeType because its
	 * arguments were fixed at creation, while the material and region fragments pick up the new
	 * range codes from the refresh in showInitialPage.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		readIntent();
		updateRangeTypes(rangeTabIndex);
		timeTabBar.setSelectedIndex(rangeTabIndex);
		accountFragment.setRangeType(rangeTabIndex);
		showInitialPage();
	}

	/**
	 * Unknown report types fall back to the account page.
	 */
	private void showInitialPage() {
		switch (reportType) {
		case TYPE_ACCOUNT:
			showAccountPage();
			break;
		case TYPE_PLAN:
			showPlanPage();
			break;
		case TYPE_UNIT:
			showUnitPage();
			break;
		case TYPE_KEYWORD:
			showKeywordPage();
			break;
		case TYPE_REGION:
			showRegionPage();
			break;
		default:
			showAccountPage();
			break;
		}
	}

	/**
	 * Each show method follows the same order: set currentPage, update tab colours, leave only its
	 * own container visible, load with isUserAction false, and set the title.
	 */
	private void showAccountPage() {
		currentPage = 0;
		updateTabColors(currentPage);
		accountContainer.setVisibility(View.VISIBLE);
		materialContainer.setVisibility(View.GONE);
		regionContainer.setVisibility(View.INVISIBLE);
		// 更新
		accountFragment.refresh(false);
		titleView.setText(getString(R.string.melvilix_account_report));
	}

	private void showPlanPage() {
		LogUtil.D(TAG, "showPlanFragment");
		currentPage = 1;
		updateTabColors(currentPage);
		accountContainer.setVisibility(View.GONE);
		materialContainer.setVisibility(View.VISIBLE);
		regionContainer.setVisibility(View.INVISIBLE);

		// Passes the kind as a literal, so storing materialTabIndex afterwards does not change
		// this call.
		materialFragment.refresh(0, materialRange, false);
		materialTabIndex = 0;

		titleView.setText(getString(R.string.melvilix_plan_report));
	}

	private void showKeywordPage() {
		currentPage = 3;
		updateTabColors(currentPage);
		accountContainer.setVisibility(View.INVISIBLE);

		materialContainer.setVisibility(View.VISIBLE);
		regionContainer.setVisibility(View.INVISIBLE);

		materialFragment.refresh(2, materialRange, false);
		materialTabIndex = 2;

		titleView.setText(getString(R.string.melvilix_keyword_report));
	}

	private void showUnitPage() {
		currentPage = 2;
		updateTabColors(currentPage);
		accountContainer.setVisibility(View.INVISIBLE);
		materialContainer.setVisibility(View.VISIBLE);
		regionContainer.setVisibility(View.INVISIBLE);

		materialFragment.refresh(1, materialRange, false);

		materialTabIndex = 1;

		titleView.setText(getString(R.string.melvilix_unit_report));
	}

	private void showRegionPage() {
		currentPage = 4;
		updateTabColors(currentPage);
		accountContainer.setVisibility(View.INVISIBLE);
		materialContainer.setVisibility(View.INVISIBLE);
		regionContainer.setVisibility(View.VISIBLE);

		regionFragment.loadData(regionRange, false);

		titleView.setText(getString(R.string.melvilix_region_report));
	}

	/**
	 * Keeps the raw index, updates both range codes, and passes the index to the account fragment
	 * before reloading the current page, so refreshData sees the new range.
	 */
	@Override
	public void onClickTopTabItem(int index) {
		LogUtil.D(TAG, "clickTopBarCellEvent index：" + index + " ;mCurrentPage: "
				+ currentPage);
		rangeTabIndex = index;

		updateRangeTypes(index);
		accountFragment.setRangeType(index);
		refreshData(false);
		ConsumeStatsReporter.reportTimeTabClick(this, 3, index, currentPage);
	}

	// 时间维度tab索引转换为物料和地域报告的时间范围类型
	private void updateRangeTypes(int tabIndex) {
		switch (tabIndex) {
		case 0:
			materialRange = 2;
			regionRange = 2;
			break;

		case 1:
			materialRange = 1;
			regionRange = 1;
			break;
		case 2:
			materialRange = 3;
			regionRange = 3;
			break;
		case 3:
			materialRange = 4;
			regionRange = 4;
			break;
		case 4:
			materialRange = 5;
			regionRange = 5;
			break;
		case 5:
			materialRange = 6;
			regionRange = 6;
			break;
		default:
			materialRange = 2;
			regionRange = 2;
			break;
		}
	}

	@Override
	public void onTendencyChartClicked(boolean isClicked) {
		LogUtil.D(TAG, "onTendencyChartClicked isTouched：" + isClicked);
		if (isClicked) {
			timeBanner.setVisibility(View.INVISIBLE);
			topBar.setVisibility(View.INVISIBLE);
		} else {
			timeBanner.setVisibility(View.VISIBLE);
			topBar.setVisibility(View.VISIBLE);

		}

	}

	@Override
	public void onRefreshSuccess(int range) {
		dismissLoading();
	}

	@Override
	public void onRefreshFailed(int range) {
		LogUtil.D(TAG, "refeshFailed");
		dismissLoading();
		// Also hides the loading indicator before the error toast, so a failed refresh does not
		// leave it spinning.
		CommonUtil.showToast(this, getString(R.string.data_error));
	}

	@Override
	public void onRefreshStart(int range) {
		showLoadingIfNeeded();
	}

}
