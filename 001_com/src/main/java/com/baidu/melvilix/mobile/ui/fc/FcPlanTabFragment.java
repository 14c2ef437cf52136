/*
 * Shows a paged, pull-to-refresh list of plans under a three-tab drop-down menu for time range,
 * filters and sort order. Menu choices store state in fields such as timeIndex, selectedFilters,
 * sortIndex and projectId, then post a refresh. The refresh handler calls prepareListRequest to
 * copy that state into the shared listRequest, and PlanListQuery loads the data. Results return
 * through onPlanListReceived or onFailed, which fill planList2, the same list instance the adapter
 * displays. Switch toggles go through CampaignPlanPresenter, which updates the matching row;
 * initListRequest runs at the end of onInflateLayoutFinish, before any refresh reads listRequest.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcPlanInfo;
import com.baidu.melvilix.bean.FcPlanInfoV2;
import com.baidu.melvilix.bean.FcPlanListResponse;
import com.baidu.melvilix.bean.FcPlanListResponseV2;
import com.baidu.melvilix.mobile.ui.adapters.FcPlanRecyclerViewAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrHandler;

import app.presenter3.CampaignPlanPresenter;
import app.presenter3.PlanListQuery;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is itself the listener for the menu, switch, row click, button click and loader
 * callbacks; onInflateLayoutFinish and onCreate register it.
 */
public class FcPlanTabFragment extends FcBaseTabFragment implements DropDownMenu.OnFilterCompletedListener, DropDownMenu.OnDropDownItemClickListener,
		SwitchButtonNew.OnCheckedChangeListener, DropDownMenu.OnMenuOpenListener, PlanListQuery.PlanListCallback, FcPlanRecyclerViewAdapter.OnPlanItemClickListener, View.OnClickListener {

	public DropDownMenu dropDownMenu; // 下拉菜单
	public MPtrRecyclerView refreshList; // 计划列表
	public FcPlanRecyclerViewAdapter adapter; // 计划列表适配器

	/**
	 * Created in initListRequest and rewritten by prepareListRequest before each load. It is also
	 * handed to the batch editor and the horizontal list, so those screens receive its state at
	 * the moment of the click.
	 */
	public FcListRequestV2 listRequest;
	/**
	 * Created the first time a switch is toggled, then reused for later toggles.
	 */
	public CampaignPlanPresenter statusUpdater;
	/**
	 * Built from resource arrays in onInflateLayoutFinish; index 1 is the status category and
	 * index 0 is the category trackBiddingModeClick inspects.
	 */
	public List<DropDownMenu.FilterData> filterDataList;

	// 下拉框TAB索引
	public static final int TAB_TIME = 0;
	/**
	 * These indexes match the order in which onInflateLayoutFinish adds the menus: time list,
	 * filter menu, sort list.
	 */
	public static final int TAB_FILTER = 1;
	public static final int TAB_SORT = 2;

	/**
	 * Set on row click and read when the detail screen returns, to choose which model to update.
	 */
	public int clickedPosition;

	public static final int REQUEST_CODE_CUSTOM_DATE = 1000;
	public static final int REQUEST_CODE_PLAN_DETAIL = 1001;
	/**
	 * Values 0 to 5 follow the time menu order; mapTimeIndexToType turns this into the date type
	 * used for requests.
	 */
	public int timeIndex = 0;
	/**
	 * Taken from the last non-empty response, reset to 0 after an empty first page, and passed to
	 * the batch editor.
	 */
	public int total;
	/**
	 * Either the list confirmed in the filter menu or filterDataList after a status sync; it stays
	 * null until one of those happens.
	 */
	public List<DropDownMenu.FilterData> selectedFilters;
	/**
	 * Copied into clientSortIndex on each request and reset to 0 whenever the sort menu is rebuilt
	 * from new columns.
	 */
	public int sortIndex = 0;
	public String customStartDate;
	public String customEndDate;
	public DropDownMenu.ListItemData pendingDateItem;
	/**
	 * -1 means no status filter was requested. Values above 0 also set the filter tab title.
	 */
	public int statusFilterIndex = -1;
	public static final String KEY_PROJECT_ID = "key_project_id";

	public RelativeLayout horizontalPlanButton;

	public RelativeLayout batchPlanButton;

	/**
	 * Row index of the last toggled switch, read from the switch's view tag.
	 */
	public int switchIndex;
	public PlanListQuery planLoader;
	/**
	 * The adapter receives this same instance in onCreate, and onResume publishes it as
	 * FcBaseTabFragment.planList. Clearing or appending here therefore changes what both show, so
	 * the field is never reassigned.
	 */
	public List<FcPlanInfoV2> planList2 = new ArrayList<>();
	/**
	 * A positive value scopes requests to this id with idType 215 and marks batch edits as
	 * tree-sourced.
	 */
	public long projectId;

	/**
	 * The extra bundle is stored before onCreate reads the project id and the status filter from
	 * it.
	 */
	public static FcPlanTabFragment newInstance(Bundle extra) {
		FcPlanTabFragment fragment = new FcPlanTabFragment();
		fragment.setExtra(extra);
		return fragment;
	}

	/**
	 * Rebinds every row from the unchanged models after a failed toggle.
	 */
	public final void showOperationFailed() {
		ToastUtil.showToast(getSaveContext(), "操作失败");
		adapter.notifyDataSetChanged();
	}

	/**
	 * Updates the first row whose campaignId matches and notifies with a payload. The toast
	 * follows info.pause even when no row matches.
	 */
	public final void onPlanStatusUpdated(FcPlanInfo info) {
		if (info == null || adapter == null || adapter.getModels() == null) {
			return;
		}
		List<FcPlanInfoV2> models = adapter.getModels();
		for (int i = 0; i < models.size(); i++) {
			FcPlanInfo model = models.get(i);
			if (model != null && model.campaignId == info.campaignId) {
				model.pause = info.pause;
				model.status = info.status;
				adapter.notifyItemChanged(i, model);
				break;
			}
		}
		if (info.pause) {
			ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.pause_success));
		} else {
			ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.launchSuccess));
		}
	}

	public final void openCustomDatePicker() {
		List<String> dateList = new ArrayList<>();
		dateList.add(customStartDate);
		dateList.add(customEndDate);

		Intent intent = new Intent();
		startActivityForResult(intent, REQUEST_CODE_CUSTOM_DATE);
	}

	public final String getStatusFilterTitle() {
		// Index 0, -1 and any index past the array all fall back to the default title.
		if (statusFilterIndex > 0) {
			String[] statusArray = getContext().getResources().getStringArray(R.array.fcplan_filter_category_status);
			if (statusFilterIndex < statusArray.length) {
				return statusArray[statusFilterIndex];
			}
		}
		return "筛选";
	}

	@Override
	public void onPlanListReceived(FcPlanListResponseV2 response, ReportIndexBean columns, boolean isLoadMore) {
		if (isFragmentDestroy()) {
			return;
		}

		// Ends the pull animation before the mode is changed.
		finishRefresh();
		// 适配加载更多
		if (response == null || EmptyUtils.isEmpty(response.data) || response.data.get(0) == null || response.data.get(0).total < 50) {
			refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
		} else {
			refreshList.setMode(PtrFrameLayout.Mode.BOTH);
		}

		// An empty first page clears the list and total. An empty load-more leaves the rows
		// already shown in place.
		if (response==null || response.isEmptyList()) {
			if (!isLoadMore) {
				// 加载为空
				refreshList.showEmpty();
				if (planList2 != null) {
					planList2.clear();
				}
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
				total = 0;
			}

			return;
		}
		if(columns!=null) {
			// reportIndex is null only before the first response or after onDataPropsUpdate. Only
			// then are column labels set, the sort index reset and the sort menu rebuilt from the
			// new columns.
			if (reportIndex ==null) {
				reportIndex = columns;
				adapter.setColumnLabels(FeedFilterUtils.getColumnTextMap(columns.columnConfigs, columns.customColumns));
				sortIndex = 0;
				setupSortMenu(dropDownMenu, columns);
			}

			// Report column data is applied to each response that carries columns, not just the
			// first one.
			List<FcPlanInfoV2> list = FcListFilterUtils.applyPlanReportData(columns.columnConfigs, response.getList());
			response.setList(list);
		}
		total = response.getTotal();
		// A refresh replaces the rows and a load-more appends to them; the clear is notified
		// before new rows are added.
		if (!isLoadMore){
			refreshList.showList();
			planList2.clear();
			adapter.notifyDataSetChanged();
		}
		planList2.addAll(response.getList());

		adapter.notifyDataSetChanged();

	}

	@Override
	public void onFailed(boolean isLoadMore) {
		finishRefresh();
		if (!isLoadMore) {
			refreshList.showEmpty();
		} else {
			// Undoes the 50 added by prepareListRequest so the next load-more asks for the same
			// page, and keeps the offset from going negative. For example, an offset of 100
			// returns to 50.
			if (listRequest.limit[0] >= 50) {
				listRequest.limit[0] -= 50;
			}
		}
	}

	@Override
	public void refreshData(){
		if(dropDownMenu != null) {
			dropDownMenu.dismissCurrentPopupWindow();
		}
	}

	/**
	 * Scopes the request to the current user with idType 2. prepareListRequest replaces this scope
	 * when projectId is set.
	 */
	public final void initListRequest() {
		listRequest = new FcListRequestV2();
		listRequest.materialsFieldList = FcListRequestV2.planFieldList;
		listRequest.idType = 2;
		listRequest.ids.add(Long.valueOf(DataManager.getInstance().getUidShouldBeInRequestBody()));
	}

	@Override
	public void setExtra2(Intent data) {
		if (EmptyUtils.isEmpty(planList2)) {
			return;
		}

		if (data == null) {
			data = new Intent();
		}
		data.putExtra("batch_editor_index", 1);
		data.putExtra("batch_editor_filter", FcListFilterUtils.buildFilterSummary(selectedFilters));
		boolean isTree = (projectId > 0);
		data.putExtra("batch_is_tree_from_source", isTree);
		data.putExtra("batch_request_from_source", listRequest);
		data.putExtra("batch_total_from_source", total);
		data.setClass(getContext(), FcBatchEditorActivity.class);
		Navigator.startActivity(getActivity(), data);
		getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);

	}

	@Override
	public void onDataPropsUpdate(ArrayList<String> columns) {
		reportIndex = null;
		refreshPlanList();
	}

	public void finishRefresh() {
		if (isFragmentDestroy()) {
			return;
		}
		if (refreshList != null) {
			refreshList.postRefreshComplete();
		}
	}

	/**
	 * Posting the refresh action leads to onRefreshBegin in the handler set in
	 * onInflateLayoutFinish.
	 */
	public void refreshPlanList() {
		if (isFragmentDestroy()) {
			return;
		}
		refreshList.postRefreshAction();
	}

	@Override
	public int onLayoutResId() {
		return R.layout.fragment_feed_tab_plan;
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The values 0 to 5 line up with timeIndex and with the cases in mapTimeIndexToType.
		List timeList = new ArrayList<>();
		timeList.add(new Pair("今日", Integer.valueOf(0)));
		timeList.add(new Pair("昨日", Integer.valueOf(1)));
		timeList.add(new Pair("最近7天", Integer.valueOf(2)));
		timeList.add(new Pair("上周", Integer.valueOf(3)));
		timeList.add(new Pair("本月", Integer.valueOf(4)));
		timeList.add(new Pair("上个月", Integer.valueOf(5)));
		DropDownMenu menu = (DropDownMenu) rootView.findViewById(R.id.dropdown_menu);
		dropDownMenu = menu;
		menu.addListMenu(menu.createDateListItems(timeList));

		int categoryArrayId = R.array.fcplan_filter_category;
		// Each category's item array and value array sit at the same position. The second entry is
		// the status category, which syncStatusFilterSelection and getStatusFilterTitle depend on.
		int[] itemArrayIds = {R.array.fcplan_filter_category_tou, R.array.fcplan_filter_category_status,
				R.array.fcplan_filter_category_target, R.array.fcplan_filter_category_bid_type,
				R.array.fcplan_filter_category_device};
		int[] valueArrayIds = {R.array.fcplan_filter_category_tou_value, R.array.fcplan_filter_category_status_value,
				R.array.fcplan_filter_category_target_value, R.array.fcplan_filter_category_bid_type_value,
				R.array.fcplan_filter_category_device_value};
		filterDataList = dropDownMenu.createFilterData(true, categoryArrayId, itemArrayIds, valueArrayIds);
		// Items are enabled and any pending status filter is selected before the menu is added, so
		// the tab opens already showing that selection.
		enableAllFilterItems();
		if (statusFilterIndex != -1) {
			syncStatusFilterSelection();
		}
		dropDownMenu.addFilterMenu(getStatusFilterTitle(), filterDataList, false);

		// 排序
		List sortList = new ArrayList<>();
		String[] sortNames = getSaveContext().getResources().getStringArray(R.array.fc_sort_data);
		String[] sortTabNames = getSaveContext().getResources().getStringArray(R.array.fc_sort_data_show_in_tab);
		for (String name : sortNames) {
			// Sort entries carry -1 as their value, and sortTabNames supplies the labels shown in
			// the tab.
			sortList.add(new Pair(name, Integer.valueOf(-1)));
		}
		dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortList, sortTabNames));
		dropDownMenu.setOnDropDownItemClickListener(this);
		dropDownMenu.setOnFilterCompletedListener(this);
		dropDownMenu.setOnMenuOpenListeners(this);

		refreshList = (MPtrRecyclerView) rootView.findViewById(R.id.prt_refresh_list);
		refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
		refreshList.setAdapter(adapter);
		refreshList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
		refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
		refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
		// Both paths call prepareListRequest first: a refresh resets the offset to 0 and a
		// load-more moves it forward by 50. A null reportIndex tells the loader to fetch columns
		// as well.
		refreshList.setPtrHandler(new PtrHandler() {
			@Override
			public void onLoadMoreBegin(PtrFrameLayout frame) {
				if (isFragmentDestroy()) {
					return;
				}
				prepareListRequest(false);
				planLoader.loadMore(listRequest);
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				if (isFragmentDestroy()) {
					return;
				}
				prepareListRequest(true);
				planLoader.load(listRequest, reportIndex == null);
			}
		});

		horizontalPlanButton = (RelativeLayout) rootView.findViewById(R.id.horizontal_plan_list);
		horizontalPlanButton.setOnClickListener(this);
		batchPlanButton = (RelativeLayout) rootView.findViewById(R.id.batch_plan_list);
		batchPlanButton.setOnClickListener(this);
		// Runs after the handler is set; the first load is posted later by onFirstVisible.
		initListRequest();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Publishes this fragment's list to the shared static field each time the fragment
		// resumes.
		FcBaseTabFragment.planList = planList2;
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onFirstVisible() {
		super.onFirstVisible();
		// Triggers the first load the first time the tab becomes visible.
		refreshList.postRefreshAction();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser){
		super.setUserVisibleHint(isVisibleToUser);
		// Closes any open popup when the tab leaves view.
		if (!isVisibleToUser) {
			if(dropDownMenu != null) {
				dropDownMenu.dismissCurrentPopupWindow();
			}
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		planList2.clear();
	}



	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// When the fragment is shown again, a status filter placed in the extra bundle is applied.
		if (hidden == false) {
			this.restoreStatusFilter(getExtra());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getExtra();
		if (bundle != null) {
			// The key is removed after it is read, so later reads of the bundle do not pick it up
			// again.
			projectId = bundle.getLong(KEY_PROJECT_ID, 0);
			bundle.remove(KEY_PROJECT_ID);
		}

		createPresenter();
		adapter = new FcPlanRecyclerViewAdapter();
		adapter.setModels(planList2);
		adapter.setItemClickListener(this);
		adapter.setCheckedChangeListener(this);

		if (getExtra() != null) {
			// getInt without a default returns 0 when the bundle lacks the key, while the activity
			// intent falls back to -1.
			statusFilterIndex = getExtra().getInt("plan_status_filter");
			getExtra().remove("plan_status_filter");
		} else if (getActivity() != null && getActivity().getIntent() != null) {
			statusFilterIndex = getActivity().getIntent().getIntExtra("plan_status_filter", -1);
		}

	}

	/**
	 * Applies the filter and reloads only once the menu data and list exist. Before that, the
	 * stored index is applied later by onInflateLayoutFinish.
	 */
	public void restoreStatusFilter(Bundle arg) {
		if (arg == null) {
			return;
		}

		statusFilterIndex = arg.getInt("plan_status_filter", -1);
		arg.remove("plan_status_filter");

		if (statusFilterIndex != -1 && filterDataList != null && refreshList != null) {
			syncStatusFilterSelection();
			dropDownMenu.setFilterTabTitle(getStatusFilterTitle());
			refreshList.postRefreshAction();
		}
	}

	public final void syncStatusFilterSelection() {
		if (filterDataList == null || filterDataList.size() < 2) {
			return;
		}
		// Only the status category is synced. The item whose index equals statusFilterIndex is
		// selected and all others are cleared. selectedFilters then points at this list, so the
		// next request uses the selection.
		DropDownMenu.FilterData filterData = filterDataList.get(1);
		for (DropDownMenu.FilterItem item : filterData.items) {
			if (item.index == statusFilterIndex) {
				item.selected = true;
				// Item 0 stays selected when statusFilterIndex is 0 and is cleared for any other
				// match.
				if (statusFilterIndex != 0) {
					filterData.items.get(0).selected = false;
				}
			} else {
				item.selected = false;
			}
		}
		selectedFilters = filterDataList;
	}

	@Override
	public void onItemClick(FcPlanInfoV2 planInfo, int position) {
		if (adapter != null) {
			clickedPosition = position;
			Intent intent = new Intent(DataManager.getInstance().getContext(), FcPlanDetailActivity.class);
			intent.putExtra("fc_plan_id", planInfo.campaignId);
			intent.putExtra("fc_plan_title", planInfo.campaignName);
			intent.putExtra("fc_plan_status", planInfo.status);
			intent.putExtra("fc_plan_pause", planInfo.pause);
			intent.putExtra("key_plan_time_index", timeIndex);
			// A semiManaged value of 1 becomes true; any other value becomes false.
			intent.putExtra("fc_sxt_tag",planInfo.semiManaged == 1 ? true : false);
			intent.putExtra("key_plan_ocpc_bid_type", planInfo.campaignOcpcBidType);
			startActivityForResult(intent, REQUEST_CODE_PLAN_DETAIL);
			String text = getStringSafely(R.string.fc_plan_list_goto_detail);
			Utils.statEvent2(DataManager.getInstance().getContext(), text);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		if (v.getId() == R.id.horizontal_plan_list) {
			//横屏列表入口统计
			ReportNavigator.startHorizontalListActivity(getActivity(), 0, listRequest, mapTimeIndexToType(timeIndex), filterDataList);
			Utils.statEvent2(getSaveContext(), "fc_计划列表_进入横屏");
		} else if (v.getId() == R.id.batch_plan_list) {
			setExtra2(null);
			Utils.statEvent2(getSaveContext(), "FC-NEW-点击批量入口按钮",Utils.getSingleStatEventMap("actionTargetProps", "1"));
		}
	}

	// 创建Presenter
	public final void createPresenter() {
		this.planLoader = new PlanListQuery(this);
	}

	@Override
	public void onCheckedChanged(SwitchButtonNew buttonView, boolean isChecked) {
		String text = getStringSafely(R.string.fc_plan_list_switch_click);
		Utils.statEvent2(DataManager.getInstance().getContext(), text);
		switchIndex = (Integer) buttonView.getTag(R.id.fc_plan_switch);
		// The row index comes from the tag stored under fc_plan_switch on the switch view.
		FcPlanInfo planItem = adapter.getModels().get(switchIndex);
		togglePlanStatus(planItem, isChecked);
		text = isChecked ? "操作_物料_FC_计划_开启" : "操作_物料_FC_计划_暂停";
		// A null plan is reported with an empty id.
		Utils.statEvent2(DataManager.getInstance().getContext(), text, Utils.getSingleStatEventMap("id", planItem==null? "":String.valueOf(planItem.campaignId)));
	}

	/**
	 * Shows a pending toast, creates the presenter once, then requests the pause or launch. On
	 * success the first returned plan, or null, goes to onPlanStatusUpdated, which ignores null; a
	 * null response or an error shows the failure toast.
	 */
	public final void togglePlanStatus(FcPlanInfo planInfo, boolean launch) {
		if (planInfo == null) {
			return;
		}
		setToastMessage(launch ? R.string.launching : R.string.pausing);
		if (statusUpdater == null) {
			statusUpdater = new CampaignPlanPresenter(new CampaignPlanPresenter.CampaignPlanListener() {
				@Override
				public void onUpdateSuccess(FcPlanListResponse response) {
					if (response != null) {
						onPlanStatusUpdated(response.getList() == null ? null : response.getList().get(0));
					} else {
						showOperationFailed();
					}
				}

				@Override
				public void onUpdateError(ResHeader header) {
					showOperationFailed();
				}
			});
		}
		statusUpdater.setCampaignPaused(planInfo.campaignId, launch);
	}

	//点击一级菜单
	@Override
	public void onDropDownItemClick(int i, DropDownMenu.ListItemData dropMenuItem) {
		// Scrolls back to the top before reloading with the new choice.
		refreshList.scrollToPosition(0);
		int index;
		switch (i) {
			case TAB_TIME:
				index = dropMenuItem.index;
				// 6 为自定义时间
				if (index != 6) {
					timeIndex = index;
					refreshList.postRefreshAction();
				} else {
					openCustomDatePicker();
					pendingDateItem = dropMenuItem;
				}
				String text = getStringSafely(R.string.fc_stat_time_result_plan);
				Utils.statEvent2(DataManager.getInstance().getContext(), text);
				break;
			case TAB_SORT:
				sortIndex = dropMenuItem.index;
				refreshList.postRefreshAction();
				text = getStringSafely(R.string.fc_stat_sort_result_plan);
				Utils.statEvent2(DataManager.getInstance().getContext(), text);
				break;
			default:
				break;
		}
	}

	//点击[确定]触发
	@Override
	public void onFilterCompleted(int tabIndex, List<DropDownMenu.FilterData> filterList) {
		this.selectedFilters = filterList;
		refreshList.scrollToPosition(0);
		refreshList.postRefreshAction();
		trackBiddingModeClick();
	}

	//展开一级菜单
	@Override
	public void onOpen(View filterMenu, int tabIndex) {
		if (tabIndex == TAB_TIME){
			Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.fc_stat_time_click_plan));
		}else if(tabIndex == TAB_FILTER) {
			Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.fc_stat_filter_click_plan));
		}else if(tabIndex == TAB_SORT) {
			Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.fc_stat_sort_click_plan));
		}
	}

	/**
	 * 启用所有筛选项
	 */
	public final void enableAllFilterItems() {
		if (EmptyUtils.isEmpty(filterDataList)) {
			return;
		}

		// 遍历设置所有筛选项
		for (DropDownMenu.FilterData data : filterDataList) {
			for (DropDownMenu.FilterItem item : data.items) {
				item.enable = true;
			}
		}
	}

	public final void trackBiddingModeClick() {
		// Logs an event when the second item of the first filter category is selected and that
		// category has at least three items.
		if (selectedFilters == null || selectedFilters.get(0) == null) {
			return;
		}

		DropDownMenu.FilterData filterData = selectedFilters.get(0);

		if (filterData.items != null && filterData.items.size() >= 3 && filterData.items.get(1) != null && filterData.items.get(1).selected) {
			Utils.statEvent2(getSaveContext(), "fc计划_投放模式_点击省心投");
		}
	}

	/**
	 * Copies the paging offset, date range, field filters, sort index and optional project scope
	 * into the shared listRequest.
	 */
	public void prepareListRequest(boolean isRefresh) {
		// for listRequest
		if (isRefresh) {
			listRequest.limit[0] = 0;
		} else {
			listRequest.limit[0] += 50;
		}

		// 日期
		int timeUnitType = mapTimeIndexToType(timeIndex);
		// The pair's first value is used as the start date and its second value as the end date.
		Pair dateInfo = DataCenterUtils.getDateByTimeType(timeUnitType);
		listRequest.startTime = (String) dateInfo.first;
		listRequest.endTime = (String) dateInfo.second;

		// 状态
		listRequest.fieldFilters.clear();
		listRequest.fieldFilters.addAll(FcListFilterUtils.buildAdFilters(selectedFilters));

		// 排序
		listRequest.clientSortIndex = sortIndex;

		// The project scope is applied on every call, overriding the user scope set in
		// initListRequest.
		if (this.projectId > 0) {
			listRequest.idType = 215;
			listRequest.ids.clear();
			listRequest.ids.add(Long.valueOf(projectId));
		}
	}

	// 将时间下拉项索引转换为日期类型
	public int mapTimeIndexToType(int index) {
		switch (index) {
			case 1:
				return 1;
			case 2:
				return 3;
			case 3:
				return 4;
			case 4:
				return 5;
			case 5:
				return 6;
			default:
				return 2;
		}
	}

	@Override
	public long getReportType() {
		return 155050L;
	}

	public final void setToastMessage(int resId) {
		Toast.makeText(getSaveContext(), resId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results and results without data are ignored.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		switch (requestCode) {
			case REQUEST_CODE_CUSTOM_DATE:
				break;
			case REQUEST_CODE_PLAN_DETAIL:
				// Falls back to the row's current pause and status when the result does not carry
				// those extras.
				FcPlanInfo info = adapter.getModels().get(clickedPosition);
				info.pause = data.getBooleanExtra("key_plan_pause_status", info.pause);
				info.status = data.getIntExtra("key_plan_status", info.status);
				adapter.notifyDataSetChanged();
				break;
			default:
				break;
		}
	}


}
