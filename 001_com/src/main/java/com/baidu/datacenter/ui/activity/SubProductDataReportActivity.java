/*
 * Shows one product's account-level data report in an activity that hosts a single
 * AccountDataFragment and drives it from header controls. onCreate reads the launch intent in
 * initData before creating the fragment, so the product code and range index go into the
 * fragment's arguments; initView then wires the views. Product code 3 uses fcMultipleMenuBar
 * (time, device, material menus), 422 uses feedMultipleMenuBar (time, device, flow), and other
 * codes use upTabBarView time tabs; updateView switches among them. Each selection updates the
 * cur* indices, pushes them into the fragment and calls refresh. A product list opened from the
 * title switches products in place.
 */
package com.baidu.datacenter.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.baidu.commonlib.datacenter.bean.ConsumeDataWithRatio;
import com.baidu.commonlib.datacenter.bean.ProductListItem;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.umbrella.widget.UpTabBarView;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuBar;
import com.baidu.commonlib.umbrella.widget.multiplemenu.MultipleMenuData;
import com.baidu.datacenter.adapter.PopupProductListAdapter;
import com.baidu.datacenter.fragment.AccountDataFragment;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.baidu.wolf.jsapi.JSApi.JSModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 各个产品账户维度的报表。
 */
public class SubProductDataReportActivity extends UmbrellaBaseActiviy implements
		View.OnClickListener, AdapterView.OnItemClickListener, UpTabBarView.OnClickTopTabItemListener,
		MultipleMenuBar.IOnMenuBarItemClickListener, DataRefreshListener {
	private static final String TAG = "SubProductDataReportActivity";
	private static final String TITLE_SUFFIX = "报表";
	/**
	 * Request code for the plan picker opened from the material menu; onActivityResult only
	 * handles results carrying this code.
	 */
	private static final int SELECT_PLAN = 1;
	private int curMaterialRangeType = 1;
	/**
	 * curRangeTabIndex indexes whichever time list is on screen. curMaterialIndex 0 means
	 * account-wide data and 1 means data for the plans in result, which is how refresh picks its
	 * branch.
	 */
	private int curRangeTabIndex = 0, curDeviceIndex = 0, curMaterialIndex = 0,
			curFlowTypeIndex = 0;
	/**
	 * initData overwrites this with the intent's "product_code", which falls back to 0 when the
	 * extra is absent.
	 */
	private int productCode = 3;

	private AccountDataFragment dataFragment;
	private String title;
	private UpTabBarView upTabBarView;
	private boolean isFirstOnStart = true;
	/**
	 * 0 is the account data page; showAccountDataFragment resets it, and the back key finishes the
	 * activity only while it is 0.
	 */
	private int currentPage = 0;
	/**
	 * topTimeNamesOther is topTimeNamesFC without its first entry (built in initData) and is shown
	 * for products other than 3 and 422.
	 */
	private String[] topTimeNamesFC;
	private String[] topTimeNamesOther;

	private PopupProductListAdapter popupProductListAdapter;
	private View popupProductListLayout;
	/**
	 * menuDatas feeds the fc bar at positions 0 time, 1 device, 2 material; feedMenuDatas feeds
	 * the feed bar with time and device.
	 */
	private ArrayList<MultipleMenuData> menuDatas = new ArrayList<MultipleMenuData>();
	private ArrayList<MultipleMenuData> feedMenuDatas = new ArrayList<MultipleMenuData>();
	// 己开通的产品列表
	private List<ProductListItem> productInfos;

	private View barLine;

	private LinearLayout timeSelectionBar;
	private MultipleMenuBar fcMultipleMenuBar, feedMultipleMenuBar;
	/**
	 * initMultiMenuBar reassigns deviceArray to the feed device names, so afterwards it no longer
	 * holds the fc device list.
	 */
	private String[] timeArray, deviceArray, materialArray, flowArray;
	/**
	 * Plan ids returned by the plan picker; null means no plans are picked. Cleared on a product
	 * switch and when the material choice returns to 0.
	 */
	private long[] result;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.melvilix_data_report_layout);

		overridePendingTransition(R.anim.slide_left_in, R.anim.stay);

		// The transaction is opened here but committed only after the fragment has its arguments.
		final FragmentManager mPartnerManager = getSupportFragmentManager();
		final FragmentTransaction transaction = mPartnerManager
				.beginTransaction();

		// Must run first so productCode and curRangeTabIndex come from the intent before they are
		// written into the fragment's arguments.
		initData();
		dataFragment = new AccountDataFragment();
		Bundle bundle = new Bundle();
		bundle.putInt("product_code", productCode);
		bundle.putInt("range_type", curRangeTabIndex);
		dataFragment.setArguments(bundle);
		transaction.add(R.id.account_data_fragment_container, dataFragment);
		transaction.show(dataFragment);
		// A failed commit is only printed, so onCreate still goes on to initView.
		try {
			transaction.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// initView ends in showAccountDataFragment, which calls dataFragment.refresh, so it has to
		// follow the fragment's creation.
		initView();
		addMobileStatistics();
	}

	private void initView() {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		upTabBarView = (UpTabBarView) findViewById(R.id.data_center_topbarview);
		upTabBarView.setOnClickTopTabItemListener(this);

		timeSelectionBar = (LinearLayout) findViewById(R.id.time_banner_layout);

		fcMultipleMenuBar = (MultipleMenuBar) findViewById(R.id.fc_selection_bar);
		feedMultipleMenuBar = (MultipleMenuBar) findViewById(R.id.feed_selection_bar);
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		this.setRightButtonText(R.string.product_section_name);
		// The right button starts hidden; updateView hides it again for code 3 and other codes,
		// and leaves it unchanged for 422.
		this.setRightButtonVisibility(View.GONE);

		popupProductListLayout = findViewById(R.id.sub_product_list_layout);
		popupProductListLayout.setOnClickListener(this);

		popupProductListAdapter = new PopupProductListAdapter(
				this.getApplicationContext());

		// Preselects the list entry whose productCode matches; with codes [3, 422, 7] and
		// productCode 422, selectedIndex becomes 1. With no match, nothing is selected.
		if (productInfos != null) {
			popupProductListAdapter.setListData(productInfos);
			int selectedIndex = -1;
			for (int i = 0; i < productInfos.size(); i++) {
				ProductListItem info = productInfos.get(i);
				if (info != null && info.productCode == productCode) {
					selectedIndex = i;
					break;
				}
			}

			if (selectedIndex >= 0) {
				popupProductListAdapter.setSelectedPosition(selectedIndex);
			}
		}

		final ListView listView = (ListView) findViewById(R.id.sub_product_list);
		listView.setOnItemClickListener(this);
		listView.setAdapter(popupProductListAdapter);

		barLine = findViewById(R.id.multiplemenu_line);

		fcMultipleMenuBar.setOnMenuBarItemClickListener(this);
		feedMultipleMenuBar.setOnMenuBarItemClickListener(this);
		// Must precede updateView, which reads timeArray to title the time menu.
		initMultiMenuBar();
		updateView(productCode);
		showAccountDataFragment();
	}

	/**
	 * Builds menu data for both bars. A bar gets data only when all its arrays are non-empty and
	 * timeArray has an entry at curRangeTabIndex; otherwise it receives only its stat titles.
	 */
	private void initMultiMenuBar() {
		List<String> titleStrings = new ArrayList<String>();
		timeArray = getResources().getStringArray(R.array.data_center_time_types);
		deviceArray = getResources().getStringArray(R.array.data_center_device_types);
		materialArray = getResources().getStringArray(R.array.data_center_material_types);
		titleStrings.add(getString(R.string.fc_report_date_select));
		titleStrings.add(getString(R.string.fc_report_device_select));
		titleStrings.add(getString(R.string.fc_report_material_select));

		if (menuDatas == null) {
			menuDatas = new ArrayList<MultipleMenuData>();
		}
		menuDatas.clear();
		// Holds entry 1 and is passed together with 2 to setMenuListSpecialItemPos; material
		// selection 1 is the entry onMenuBarItemClick handles by launching the plan picker.
		ArrayList<Integer> specilMenuPos = new ArrayList<Integer>();
		specilMenuPos.add(1);
		if (deviceArray != null && deviceArray.length > 0 && timeArray != null && timeArray.length > 0 && timeArray.length > curRangeTabIndex
				&& materialArray != null && materialArray.length > 0) {
			// The time menu opens on the intent's range index, while device and material start at
			// entry 0. The last argument is the menu position later reported as pos in
			// onMenuBarItemClick.
			MultipleMenuData timeSelectData = new MultipleMenuData(
					timeArray[curRangeTabIndex], timeArray, 0);
			menuDatas.add(timeSelectData);
			MultipleMenuData deviceSelectData = new MultipleMenuData(
					deviceArray[0], deviceArray, 1);
			menuDatas.add(deviceSelectData);
			MultipleMenuData materialSelectData = new MultipleMenuData(
					materialArray[0], materialArray, 2);
			menuDatas.add(materialSelectData);
			fcMultipleMenuBar.setDataList(menuDatas);
			fcMultipleMenuBar.setMenuListSpecialItemPos(specilMenuPos, 2);
		}

		fcMultipleMenuBar.enableMenuStat(titleStrings);

		// deviceArray is replaced by the feed device names here, which is why onMenuBarItemClick
		// rereads the fc device names from resources.
		timeArray = getResources().getStringArray(R.array.data_center_time_types);
		deviceArray = getResources().getStringArray(R.array.feed_report_device_types);
		flowArray = getResources().getStringArray(R.array.feed_report_flow_types);
		List<String> feedTitleStrings = new ArrayList<String>();
		feedTitleStrings.add(getString(R.string.feed_report_date_select));
		feedTitleStrings.add(getString(R.string.feed_report_device_select));

		if (feedMenuDatas == null) {
			feedMenuDatas = new ArrayList<MultipleMenuData>();
		}
		feedMenuDatas.clear();
		if (deviceArray != null && deviceArray.length > 0 && timeArray != null && timeArray.length > 0 && timeArray.length > curRangeTabIndex
				&& flowArray != null && flowArray.length > 0) {
			MultipleMenuData timeSelectData = new MultipleMenuData(
					timeArray[curRangeTabIndex], timeArray, 0);
			feedMenuDatas.add(timeSelectData);
			MultipleMenuData deviceSelectData = new MultipleMenuData(
					deviceArray[0], deviceArray, 1);
			feedMenuDatas.add(deviceSelectData);
			feedMultipleMenuBar.setDataList(feedMenuDatas);
		}
		feedMultipleMenuBar.enableMenuStat(feedTitleStrings);
	}

	/**
	 * Chooses the header control per product code: 3 shows the fc bar, 422 the feed bar, and any
	 * other code the tab bar with the shortened time list. barLine shows in every case.
	 */
	private void updateView(int productCode) {
		barLine.setVisibility(View.VISIBLE);
		if (productCode == 3) {
			fcMultipleMenuBar.setVisibility(View.VISIBLE);
			feedMultipleMenuBar.setVisibility(View.GONE);
			this.setRightButtonVisibility(View.GONE);
			if (timeArray != null && timeArray.length > curRangeTabIndex) {
				fcMultipleMenuBar.setMenuTitle(0, timeArray[curRangeTabIndex]);
			}

			upTabBarView.setVisibility(View.GONE);
			timeSelectionBar.setVisibility(View.GONE);
		} else if (productCode == 422) {
			// Logged every time the view is updated for 422, not only on the first entry.
			Utils.statEvent(getApplicationContext(),
					getString(R.string.feed_report_in));
			feedMultipleMenuBar.setVisibility(View.VISIBLE);
			fcMultipleMenuBar.setVisibility(View.GONE);
			if (timeArray != null && timeArray.length > curRangeTabIndex) {
				feedMultipleMenuBar.setMenuTitle(0, timeArray[curRangeTabIndex]);
			}

			upTabBarView.setVisibility(View.GONE);
			timeSelectionBar.setVisibility(View.GONE);
		} else {

			timeSelectionBar.setVisibility(View.VISIBLE);
			fcMultipleMenuBar.setVisibility(View.GONE);
			feedMultipleMenuBar.setVisibility(View.GONE);
			this.setRightButtonVisibility(View.GONE);
			upTabBarView.setVisibility(View.VISIBLE);
			// Other products use topTimeNamesOther, so curRangeTabIndex here indexes the shortened
			// list.
			upTabBarView.resetCells(topTimeNamesOther);
			upTabBarView.setSelectedIndex(curRangeTabIndex);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Reacts only to the first press, not to auto-repeat. It closes the product list if open,
		// otherwise returns to the account page, otherwise finishes. If an exception is thrown,
		// handling falls through to super.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			try {
				if (popupProductListLayout.getVisibility() == View.VISIBLE) {
					onTitleBarClick(null);
				} else if (currentPage != 0) {
					showAccountDataFragment();
				} else {
					finish();
				}
				return true;
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();

		LogUtil.D(TAG, "finish");
		// Plays the slide-out exit matching the slide-in set in onCreate.
		overridePendingTransition(R.anim.stay, R.anim.slide_right_out);
	}

	@Override
	protected void onStart() {
		super.onStart();
		LogUtil.D(TAG, "onStart");
		// Loads data on the first start only, so later restarts, such as returning from the plan
		// picker, do not reload on their own.
		if (isFirstOnStart) {
			isFirstOnStart = false;

			refresh(false);
		}
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.sub_product_list_layout) {
			onTitleBarClick(v);
		}
	}

	@Override
	public void onTitlebarLeftButtonClick(View button) {
		super.onTitlebarLeftButtonClick(button);
		finish();
	}

	@Override
	public void onTitleBarRightButtonClick(View v) {
		super.onTitleBarRightButtonClick(v);
		StatWrapper.onEvent(this,
				getString(R.string.product_section_feed_tongji));
		StatsFengxi.getInstance().onManualEvent(
				getString(R.string.product_section_feed_tongji), null, null);
		// With a configured URL, appends the user id, user name and fixed query parameters and
		// opens it through PluginManager. With an empty URL, only the two stat events are sent.
		String url = ConfigEnvironAttributes.getCeresProductUrl(this);
		if (!TextUtils.isEmpty(url)) {
			StringBuffer sb = new StringBuffer(url);
			sb.append("?userid=");
			sb.append(DataManager.getInstance().getUCID());
			sb.append("&&username=");
			String userName = DataManager.getInstance().getUserName();
			sb.append(userName);
			sb.append("&&platform=1");
			sb.append("&&entryfrom=feed");

			Intent intent = new Intent();
			intent.setClassName(this,"com.baidu.webapp.activity.WebAppDetailActivity");
			intent.putExtra("flag", new JSModel(sb.toString(), "", null));
			PluginManager.getInstance().startActivity(intent);
		}
	}

	/**
	 * 点击title,弹出popPage列表
	 */
	@Override
	public void onTitleBarClick(View v) {
		super.onTitleBarClick(v);

		// Does nothing until the adapter holds at least one product.
		if (popupProductListAdapter == null
				|| popupProductListAdapter.getListData() == null
				|| popupProductListAdapter.getListData().isEmpty()) {
			LogUtil.D(TAG, "onTitleBarClick, but something is not ready!");
			return;
		}

		// Toggles the list. Opening it first dismisses any menu popup so only one overlay shows,
		// and the title arrow points up while the list is open.
		if (popupProductListLayout.getVisibility() != View.VISIBLE) {
			if(feedMultipleMenuBar.isPopupWindowShowing()){
				feedMultipleMenuBar.dismissPopupwindow();
			}
			if(fcMultipleMenuBar.isPopupWindowShowing()){
				fcMultipleMenuBar.dismissPopupwindow();
			}
			popupProductListLayout.setVisibility(View.VISIBLE);
			showTopArrow(false);

			StatWrapper.onEvent(this,
					getString(R.string.datacenter_statistics_show_top_product));
		} else {
			popupProductListLayout.setVisibility(View.GONE);
			showTopArrow(true);
		}
	}

	/**
	 * Material index 0 reloads the whole product, honouring force. Any other index loads the
	 * picked plans in result for the current device, and force is not used.
	 */
	private void refresh(boolean force) {
		LogUtil.D(TAG, "refresh");
		if(curMaterialIndex == 0){
			dataFragment.refreshByProduct(force, productCode);
		}else{
			dataFragment.loadStatData(result, curMaterialIndex, curDeviceIndex);
		}
	}

	/**
	 * 增加入口统计。来自首页banner和首页本地子产品卡片的入口。
	 */
	private void addMobileStatistics() {
		// Sends one of two entry events depending on the "fromTopBar" extra.
		Intent intent = getIntent();
		if (intent != null) {
			boolean fromBanner = intent.getBooleanExtra("fromTopBar", false);
			if (fromBanner) {
				StatWrapper.onEvent(this, getString(R.string.sjzx_fc_homebar));
			} else {
				StatWrapper.onEvent(this, getString(R.string.sjzx_fc_homecard));
			}
		}
	}

	/**
	 * Sends the sub-entry device event for top bar or search launches, the main one for data
	 * center launches, and nothing otherwise.
	 */
	private void addDeviceStatistics() {
		Intent intent = getIntent();
		if (intent != null) {
			boolean fromBanner = intent.getBooleanExtra("fromTopBar", false);
			boolean fromSearch = intent.getBooleanExtra("from_search_home",
					false);
			if (fromBanner || fromSearch) {
				StatWrapper.onEvent(this,
						getString(R.string.statistic_data_center_sub_device));
			} else if (intent.getBooleanExtra("from_data_center", false)) {
				StatWrapper.onEvent(this,
						getString(R.string.statistic_data_center_main_device));
			}
		}
	}

	private void initData() {
		topTimeNamesFC = getResources().getStringArray(
				R.array.data_center_time_types);
		if (topTimeNamesFC != null) {
			// Drops the first time name. For example, six names in the full list leave five here,
			// so shortened index i names the same entry as full index i + 1.
			topTimeNamesOther = new String[topTimeNamesFC.length - 1];
			System.arraycopy(topTimeNamesFC, 1, topTimeNamesOther, 0,
					topTimeNamesOther.length);
		}

		Intent intent = this.getIntent();

		if (intent == null) {
			LogUtil.I(TAG, "initIntent, but intent is null!");
			return;
		}
		title = intent.getStringExtra("title");
		// reportType is only logged.
		int reportType = intent.getIntExtra("report_type", 0);
		curRangeTabIndex = intent.getIntExtra("range_type", 0);
		productCode = intent.getIntExtra("product_code", 0);

		// Stays null when the extra is absent; showTopArrow then draws no arrow.
		productInfos = (List<ProductListItem>) intent
				.getSerializableExtra("opened_products");
		LogUtil.D(TAG, "initIntent reportType=" + reportType
				+ ", curRangeTabIndex=" + curRangeTabIndex);
	}

	/**
	 * The arrow appears only when a product list was passed; down means the list is closed.
	 */
	private void showTopArrow(boolean down) {
		if (productInfos != null) {
			int arrowDrawable = down ? R.drawable.top_bar_arrow_down_v5
					: R.drawable.top_bar_arrow_up_v5;
			setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, arrowDrawable, 0);
		} else {
			setTitleCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}
	}

	private void showAccountDataFragment() {
		// Uses the intent's title when present, otherwise the product's default name followed by
		// TITLE_SUFFIX.
		if (!TextUtils.isEmpty(title)) {
			setTitle(title);
		} else {
			setTitle(this.getString(DataCenterUtils
					.getDefaultProductNameStringID(productCode)) + TITLE_SUFFIX);

		}

		// Returns to the account page, reloads it and resets the header controls for the current
		// product.
		currentPage = 0;
		dataFragment.refresh(false);
		updateView(productCode);
		showTopArrow(true);
	}

	public void removeReddot() {
		upTabBarView.removeRedDot(currentPage);
	}

	/**
	 * Fired only by upTabBarView, so index refers to topTimeNamesOther.
	 */
	@Override
	public void onClickTopTabItem(int index) {
		LogUtil.D(TAG, "clickTopBarCellEvent index：" + index + " ;currentPage: "
				+ currentPage);
		curRangeTabIndex = index;
		dataFragment.setRangeType(curRangeTabIndex);
		refresh(false);

		DataCenterUtils
				.addMobileStaticsTimeTab(
						this,
						3,
						index, currentPage);
	}

	@Override
	public void refeshFinished(int fragmentID) {
		LogUtil.D(TAG, "refeshFinished fragmentID=" + fragmentID);
	}

	/**
	 * Failures are the only refresh outcome shown to the user, as a toast.
	 */
	@Override
	public void refeshFailed(int fragmentID) {
		LogUtil.D(TAG, "refeshFailed fragmentID=" + fragmentID);
		ConstantFunctions.setToastMessage(this, getString(R.string.data_error));
	}

	@Override
	public void notifyInRefesh(int fragmentID) {
		LogUtil.D(TAG, "notifyInRefesh fragmentID=" + fragmentID);
	}

	@Override
	public void notifySubProductData(Map<Integer, ConsumeDataWithRatio> datas) {
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		// The list closes before validation, so even an invalid tap dismisses it.
		popupProductListLayout.setVisibility(View.GONE);
		showTopArrow(true);

		if (popupProductListAdapter == null
				|| popupProductListAdapter.getItem(position) == null) {
			LogUtil.D(TAG, "onItemClick, but something is wrong!");
			return;
		}

		popupProductListAdapter.setSelectedPosition(position);

		final int productCode = popupProductListAdapter
				.getItem(position).productCode;
		// Tapping the current product forces a reload without changing any state.
		if (this.productCode == productCode) {
			refresh(true);
			return;
		}

		// Code 0 opens the main activity with "indexinintent" 1 and closes this one.
		if (productCode == 0) { // 跳转到首页
			StatWrapper.onEvent(
					this,
					getString(R.string.datacenter_statistics_click_top_product_prefix)
							+ getString(DataCenterUtils
									.getDefaultProductNameStringID(productCode)));

			final Intent intent = new Intent(this, UmbrellaMainActivity.class);
			intent.putExtra("indexinintent", 1);
			startActivity(intent);
			finish();
			return;
		} else if ((productCode == 3 && this.productCode == 422)
				|| (productCode == 422 && this.productCode == 3)) {
			upTabBarView.resetCells(topTimeNamesFC);
		} else if (productCode != 3
				&& productCode != 422) {
			upTabBarView.resetCells(topTimeNamesOther);
			if (this.productCode == 3
					|| this.productCode == 422) {
				curRangeTabIndex--;
				if (curRangeTabIndex < 0)
					curRangeTabIndex = 0;
			}
		} else {
			// Reached when moving from another product to 3 or 422: shortened index 1 becomes full
			// index 2.
			upTabBarView.resetCells(topTimeNamesFC);
			curRangeTabIndex++;
		}

		// The material choice and plan picks are reset before setHintString, so the material menu
		// is titled with entry 0 and its hint is cleared.
		this.productCode = productCode;
		curMaterialIndex = 0;
		result = null;
		setHintString("");
		updateView(this.productCode);
		dataFragment.setProductCode(this.productCode);
		dataFragment.applyRangeParams(curRangeTabIndex, curDeviceIndex, curMaterialIndex);
		refresh(false);

		// Also sets the title, resets currentPage and reloads the fragment after the refresh
		// above.
		showAccountDataFragment();
		StatWrapper.onEvent(
				this,
				getString(R.string.datacenter_statistics_click_top_product_prefix)
						+ getString(DataCenterUtils
								.getDefaultProductNameStringID(this.productCode)));
	}

	@Override
	public void onMenuBarItemClick(int pos, int selectPos) {
		switch (pos) {
		case 0:
			curRangeTabIndex = selectPos;
			if (dataFragment != null) {
				dataFragment.applyRangeParams(curRangeTabIndex, curDeviceIndex, curMaterialIndex);
			}
			refresh(false);
			if (productCode == 3) {
				// For code 3 the time title comes from timeArray, which both bars load from the
				// same resource.
				if(fcMultipleMenuBar != null && timeArray.length > selectPos){
					fcMultipleMenuBar.setMenuTitle(pos, timeArray[selectPos]);
				}
				StatWrapper
						.onEvent(this,
								getString(R.string.fc_report_date_select_finish),
								getString(getDateTpyeId(selectPos)));
			} else if (productCode == 422) {
				Utils.statEvent(this,
						getString(R.string.feed_report_date_change));
				if(feedMultipleMenuBar != null && timeArray.length > selectPos){
					feedMultipleMenuBar.setMenuTitle(pos, timeArray[selectPos]);
				}
			}
			break;
		case 1:
			curDeviceIndex = selectPos;
			if (dataFragment != null) {
				dataFragment.applyRangeParams(curRangeTabIndex, curDeviceIndex, curMaterialIndex);
			}
			refresh(false);
			if (productCode == 3) {
				addDeviceStatistics();
				// Reread here because deviceArray holds the feed device names after
				// initMultiMenuBar.
				String[] fcDeviceArray = getResources().getStringArray(R.array.data_center_device_types);
				if(fcMultipleMenuBar != null && fcDeviceArray.length > selectPos){
					fcMultipleMenuBar.setMenuTitle(pos, fcDeviceArray[selectPos]);
				}
				StatWrapper.onEvent(this,
						getString(R.string.fc_report_device_select_finish),
						getString(getDeviceTypeId(selectPos)));
			} else if (productCode == 422) {
				Utils.statEvent(this,
						getString(R.string.feed_report_device_change));
				if(feedMultipleMenuBar != null && deviceArray.length > selectPos){
					feedMultipleMenuBar.setMenuTitle(pos, deviceArray[selectPos]);
				}
			}
			break;
		case 2:
			if (productCode == 3) {
				switch (selectPos) {
				case 0:
					// Clears the plan hint and picks only when leaving plan mode, and only if the
					// material menu has data.
					if (curMaterialIndex != selectPos && menuDatas.size() > 2
							&& fcMultipleMenuBar.getMenuDataAt(2) != null) {
						setHintString("");
						result = null;
					}
					StatWrapper
							.onEvent(this,
									getString(R.string.fc_report_material_select_finish),
									getString(R.string.search_key_report_account));
					break;
				case 1:
					StatWrapper
							.onEvent(this,
									getString(R.string.fc_report_material_select_finish),
									getString(R.string.homepagePlanTab));
					// Passes the current picks so the picker can show them. The method returns
					// without touching curMaterialIndex; onActivityResult sets it once plans come
					// back.
					Intent mIntent = new Intent(this,
							FCSelectPlanReportActivity.class);
					Bundle mBundle = new Bundle();
					if (result != null && result.length != 0) {
						mBundle.putSerializable(
								"selectedplans",
								result);
					}
					mIntent.putExtras(mBundle);
					startActivityForResult(mIntent, SELECT_PLAN);// 请求码
					return;
				}

				// Selections other than 1 land here: curMaterialIndex is updated, the data
				// reloads, and the menu title follows the choice.
				curMaterialIndex = selectPos;
				refresh(false);
				if (dataFragment != null) {
					dataFragment.applyRangeParams(curRangeTabIndex, curDeviceIndex, curMaterialIndex);
				}
				if(fcMultipleMenuBar != null && materialArray.length > selectPos){
					fcMultipleMenuBar.setMenuTitle(pos, materialArray[selectPos]);
				}
			} else if (productCode == 422) {
				// For 422, position 2 is the flow type, which goes to the fragment via
				// setFlowTypeIndex instead of applyRangeParams.
				curFlowTypeIndex = selectPos;
				dataFragment.setFlowTypeIndex(curFlowTypeIndex);
				refresh(false);
				if(feedMultipleMenuBar != null && flowArray.length > selectPos){
					feedMultipleMenuBar.setMenuTitle(pos, flowArray[selectPos]);
				}
			}
			break;

		default:
			break;
		}

	}

	/**
	 * Maps a time menu index to its stat label, returning 0 for indexes outside 0 to 5.
	 */
	private int getDateTpyeId(int select) {
		switch (select) {
		case 0:
			return R.string.selection_time_today;
		case 1:
			return R.string.selection_time_yestoday;
		case 2:
			return R.string.selection_time_last7day;
		case 3:
			return R.string.selection_time_lastweek;
		case 4:
			return R.string.selection_time_thismonth;
		case 5:
			return R.string.selection_time_lastmonth;
		default:
			return 0;
		}
	}
	/**
	 * Maps a device menu index to its stat label, returning 0 for indexes other than 0 and 1.
	 */
	private int getDeviceTypeId(int select) {
		switch (select) {
		case 0:
			return R.string.select_all;
		case 1:
			return R.string.select_device;
		default:
			return 0;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A non-empty plan list switches to plan mode and loads it. An empty list or a cancel puts
		// the material menu's selection back on curMaterialIndex, so it does not stay on the plan
		// entry.
		if (requestCode == SELECT_PLAN) {
			if (resultCode == Activity.RESULT_OK && data != null) { // 选择推广计划
				Bundle b = data.getExtras();
				if (b == null) {
					return;
				}
				long[] picked = data.getLongArrayExtra("selectedplans");
				if (picked != null && picked.length != 0) {
					result = picked;
					if (dataFragment != null) {
						// Set before setHintString so the menu title becomes materialArray[1]; for
						// example, three picked plans are shown through the format string with 3.
						curMaterialIndex = 1;
						dataFragment.applyRangeParams(curRangeTabIndex, curDeviceIndex, curMaterialIndex);
						setHintString(getString(
								R.string.rankbid_strategy_keyword_sel_format,
								result.length));
						dataFragment.loadStatData(result, 1, curDeviceIndex);
					}
				} else if (menuDatas != null && menuDatas.size() > 2 && menuDatas.get(2) != null) {
					menuDatas.get(2).setSelectedItemPos(curMaterialIndex);
				}
			} else {
				if (menuDatas != null && menuDatas.size() > 2 && menuDatas.get(2) != null) {
					menuDatas.get(2).setSelectedItemPos(curMaterialIndex);
				}
			}
		}
	}
	
	/**
	 * Titles the material menu from curMaterialIndex, so callers set that index first. Its hint
	 * list is replaced by the single planLabel, and "" leaves an empty hint.
	 */
	private void setHintString(String planLabel) {
		if (fcMultipleMenuBar != null && fcMultipleMenuBar.getMenuDataAt(2) != null) {
			fcMultipleMenuBar.setMenuTitle(2,
					materialArray[curMaterialIndex]);
			ArrayList<String> hintList = new ArrayList<String>();
			hintList.add(planLabel);
			fcMultipleMenuBar.getMenuDataAt(2).setHintList(hintList);
		}
	}
}
