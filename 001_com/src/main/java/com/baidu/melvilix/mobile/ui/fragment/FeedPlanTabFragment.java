/*
 * Shows the feed plans for a chosen date range, and lets the user filter them by status and
 * object, sort them, open a plan's detail page and pause or resume a plan from its switch. A
 * pull-to-refresh on either the list or the empty-state layout asks FeedPlanPresenter for plans
 * between startDate and endDate. The reply comes back through onReceivedData to showPlans, which
 * sorts all plans, rebuilds the filter items' enabled and selected flags from the data, applies a
 * one-time initial status filter and shows either the filtered subset or the empty layout.
 * Drop-down callbacks change the date range and start a new refresh, filter allPlans again, or
 * sort filteredPlans in place. Results from the date chooser and the detail page come back through
 * onActivityResult, told apart by the two request codes.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.baidu.commonlib.feed.bean.CampaignFeedType;
import com.baidu.commonlib.feed.bean.UpdateCampaignFeedResponse;
import com.baidu.commonlib.feed.presenter.UpdateCampaignFeedPresenter;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.base.FeedBaseBean;
import com.baidu.feed.base.FeedSortComparator;
import com.baidu.feed.base.FeedPlanCache;
import com.baidu.feed.plan.presenter.FeedPlanPresenter;
import com.baidu.feed.plan.bean.FeedPlanInfo;
import com.baidu.feed.plan.bean.FeedPlansResponse;
import com.baidu.melvilix.mobile.ui.activity.FeedDateRangeChoiceActivity;
import com.baidu.melvilix.mobile.ui.activity.FeedPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.adapters.FeedPlanAdapter;
import com.baidu.melvilix.mobile.ui.base.FeedBaseTabFragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 信息流计划tab下计划列表fragment
 */
public class FeedPlanTabFragment extends FeedBaseTabFragment implements
        AdapterView.OnItemClickListener,
        NetCallBack,
        SwitchButtonNew.OnCheckedChangeListener,
        DropDownMenu.OnDropDownItemClickListener,
        DropDownMenu.OnFilterCompletedListener,
        DropDownMenu.OnMenuOpenListener {

    /**
     * Request codes that onActivityResult uses to tell a custom date range result from a plan
     * detail result.
     */
    public static final int REQUEST_CODE_DATE_RANGE = 1000;//时间选择页
    public static final int REQUEST_CODE_PLAN_DETAIL = 1001;//计划详情页
    public static final int SORT_TYPE_DEFAULT = 0;
    public static final int SORT_TYPE_TIME = 1;
    public static final int SORT_TYPE_NAME = 2;
    /**
     * Two filter groups built in onInflateLayoutFinish: index 0 is status and index 1 is object.
     * Their items' enable and selected flags are changed in place by resetFilterItemsState,
     * updateFilterEnablement and applyInitialStatusFilter, and are read by filterPlans.
     */
    private List<DropDownMenu.FilterData> filterDataList;//筛选数据
    /**
     * Last non-empty plan list from the server, sorted by sortIndex. It stays null until the first
     * successful load and is kept when a later response is empty.
     */
    private List<FeedPlanInfo> allPlans;//所有的 plans data
    private UpdateCampaignFeedPresenter updatePresenter; // 更新计划的presenter
    /**
     * Passed to the detail page. It is only updated for the preset ranges 0 to 5, not for the
     * custom range.
     */
    private int timeRangeIndex = 0;//时间列表中选中的时间index
    /**
     * startDate and endDate are what onRefreshBegin sends to requestPlans. They hold DateUtil
     * values for preset ranges, or millisecond strings after a custom range is chosen.
     */
    private String startDate;//开始时间
    private String endDate;//结束时间
    /**
     * Millisecond strings handed to the date chooser as its starting range.
     */
    private String startDateValue;
    private String endDateValue;
    private FeedPlanPresenter planPresenter;
    private FeedPlanAdapter planAdapter;
    private MPtrFrameLayout noDataRefreshLayout;
    /**
     * The subset the adapter shows. The sort menu reorders it in place.
     */
    private List<FeedPlanInfo> filteredPlans;//筛选过的plans data
    private DropDownMenu.ListItemData selectedTimeItem;//取时间范围的筛选项中选中的状态,比如今天,本月
    /**
     * clickedPosition and clickedPlanId let onActivityResult check that the row still holds the
     * same plan when the detail page returns.
     */
    private int clickedPosition;//点击item的下标;
    private long clickedPlanId;
    private int togglePosition;
    private FeedPlanInfo togglePlan;
    /**
     * Reused by showPlans so that the chosen order survives a refresh.
     */
    private int sortIndex = 0;//初始为默认排序
    private DropDownMenu dropDownMenu;
    private ListView listView;
    private MPtrFrameLayout mPtrFrameLayout;
    /**
     * -1 means no initial filter. Any other value is the index of the status filter item to
     * preselect on the first data load; it is then cleared.
     */
    private int initialStatusFilter = -1;

    /**
     * The presenter reports here. A null response is handled by showPlans.
     */
    @Override
    public void onReceivedData(Object o) {
        FeedPlansResponse response = (FeedPlansResponse) o;
        showPlans(response);
    }

    /**
     * The bundle may carry "plan_status_filter", which onCreate reads.
     */
    public static FeedPlanTabFragment newInstance(Bundle bundle) {
        FeedPlanTabFragment fragment = new FeedPlanTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The presenter calls back into this fragment through NetCallBack, so both onReceivedData
        // and onReceivedDataFailed land here.
        planPresenter = new FeedPlanPresenter(this);
        // The adapter starts empty. Its pause switches report to onCheckedChanged.
        planAdapter = new FeedPlanAdapter(getContext(), null);
        planAdapter.setOnCheckedChangeListener(this);
        // The default range is today (index 0), which matches the initial timeRangeIndex.
        Pair<String, String> pair = calcDateRange(0);
        startDate = pair.first;
        endDate = pair.second;
        startDateValue = startDate;
        endDateValue = startDate;

        //查看是否有初始筛选条件
        if (getArguments() != null) {
            // The intent is consulted only when there is no arguments bundle at all. A bundle
            // without the key yields -1.
            initialStatusFilter = getArguments().getInt("plan_status_filter", -1);
        } else {
            if (getActivity().getIntent() != null) {
                initialStatusFilter = getActivity().getIntent().getIntExtra
                        ("plan_status_filter", -1);
            }
        }
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The first load is a posted refresh action, which runs onRefreshBegin and from there
        // requestPlans. mPtrFrameLayout must already be set by onInflateLayoutFinish.
        mPtrFrameLayout.postRefreshAction();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_plan;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Labels for the time menu with indices 0 to 5, the same indices calcDateRange maps.
        // onDropDownItemClick treats index 6 as the custom range.
        List<Pair<String, Integer>> dateTabData = new ArrayList<>();
        dateTabData.add(new Pair<>("今日", 0));
        dateTabData.add(new Pair<>("昨日", 1));
        dateTabData.add(new Pair<>("最近7天", 2));
        dateTabData.add(new Pair<>("上周", 3));
        dateTabData.add(new Pair<>("本月", 4));
        dateTabData.add(new Pair<>("上个月", 5));

        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropdown_menu);
        // The time menu is tab 0, the filter menu tab 1 and the sort menu tab 2, matching the
        // indices checked in onDropDownItemClick and onOpen.
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateTabData));
        // The status array comes before the object array, because filterPlans,
        // applyInitialStatusFilter and updateFilterEnablement read them as get(0) and get(1).
        filterDataList = dropDownMenu.createFilterData(R.array.feedplan_filter_category,
                new int[]{R.array.feedplan_filter_category_status, R.array.feedplan_filter_category_object});
        dropDownMenu.addFilterMenu("筛选", filterDataList);

        List<Pair<String, Integer>> sortTabData = new ArrayList<>();
        String[] tabItemText = getContext().getResources().getStringArray(R.array.feed_sort_data);
        String[] showInTabText = getContext().getResources().getStringArray(R.array.feed_sort_data_show_in_tab);
        for (String aTabItemText : tabItemText) {
            sortTabData.add(new Pair<>(aTabItemText, -1));//不关心index,传再-1就行
        }
        // The sort items' own index, not the -1 passed here, is what onDropDownItemClick hands to
        // FeedSortComparator.
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortTabData, showInTabText));
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);
        dropDownMenu.setOnMenuOpenListeners(this);
        mPtrFrameLayout = (MPtrFrameLayout) rootView.findViewById(R.id.mptr_framelayout);
        mPtrFrameLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getContext()));
        // The handler reads the startDate and endDate fields when it runs, so setting them before
        // postRefreshAction changes the request.
        mPtrFrameLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                planPresenter.requestPlans(startDate, endDate);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {

            }
        });

        listView = (ListView) rootView.findViewById(R.id.feed_plan_listview);
        listView.setOnItemClickListener(this);
        listView.setAdapter(planAdapter);
        listView.setDivider(null);

        /*无数据时显示情况*/
        noDataRefreshLayout = (MPtrFrameLayout) rootView.findViewById(R.id.feed_plan_no_data_refresh);
        // When there is nothing to show, this layout replaces the list so the user can still pull
        // to retry.
        noDataRefreshLayout.setMode(PtrFrameLayout.Mode.REFRESH);
        noDataRefreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getContext()));
        noDataRefreshLayout.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                planPresenter.requestPlans(startDate, endDate);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
            }
        });
    }

    @Override
    public void onFilterCompleted(int id, List<DropDownMenu.FilterData> data) {
        // Before the first successful load there is nothing to filter.
        if (allPlans == null) {
            return;
        }
        filteredPlans = filterPlans(data);
        planAdapter.setListData(filteredPlans);
        listView.setSelection(0);
        // Leaves the empty layout even when the new filtered list is empty.
        if (listView.getVisibility() != View.VISIBLE) {
            listView.setVisibility(View.VISIBLE);
            noDataRefreshLayout.setVisibility(View.GONE);
        }
    }

    // 根据menu里的选择，来筛选item。
    private List<FeedPlanInfo> filterPlans(List<DropDownMenu.FilterData> filterDataList) {
        List<Integer> statusResult = new ArrayList<>();
        List<Integer> objectResult = new ArrayList<>();
        List<Integer> bstypeResult = new ArrayList<>();
        List<FeedPlanInfo> filteredList = new ArrayList<>();
        // 统计状态筛选里的选择情况
        List<DropDownMenu.FilterItem> statusFilters = filterDataList.get(0).items;
        // 统计对象选择筛选里的选中情况
        List<DropDownMenu.FilterItem> objectFilters = filterDataList.get(1).items;

        StringBuilder statText = new StringBuilder(getStringSafely(R.string.feed_stat_filter_result_plan));
        for (DropDownMenu.FilterItem filter : statusFilters) {
            if (filter != null && filter.selected && filter.enable) {
                statText.append(filter.title);
                statText.append("_");
                // Item index maps to status code. Item 0 ("all") adds every code the other items
                // use. Items 4 and 5 map to codes 4 and 3, mirroring updateFilterEnablement.
                switch (filter.index) {
                    case 0:
                        statusResult.add(0);
                        statusResult.add(1);
                        statusResult.add(2);
                        statusResult.add(3);
                        statusResult.add(4);
                        statusResult.add(11);
                        statusResult.add(20);
                        statusResult.add(23);
                        statusResult.add(24);
                        break;
                    case 1:
                        statusResult.add(0);
                        break;
                    case 2:
                        statusResult.add(1);
                        break;
                    case 3:
                        statusResult.add(2);
                        break;
                    case 4:
                        statusResult.add(4);
                        break;
                    case 5:
                        statusResult.add(3);
                        break;
                    case 6:
                        statusResult.add(11);
                        break;
                    case 7:
                        statusResult.add(20);
                        break;
                    case 8:
                        statusResult.add(23);
                        break;
                    case 9:
                        statusResult.add(24);
                        break;
                }
            }
        }
        // Drops the separator left after the last title.
        if ("_".equals(statText.substring(statText.length() - 1))) {
            statText.deleteCharAt(statText.length() - 1);
        }
        statText.append("|");
        for (DropDownMenu.FilterItem filter : objectFilters) {
            if (filter != null && filter.selected && filter.enable) {
                statText.append(filter.title);
                statText.append("_");
                // Object item 0 covers subjects 1 to 4 and bstype 3; item 5 covers only bstype 3.
                switch (filter.index) {
                    case 0:
                        objectResult.add(1);
                        objectResult.add(2);
                        objectResult.add(3);
                        objectResult.add(4);
                        bstypeResult.add(3);
                        break;
                    case 1:
                        objectResult.add(1);
                        break;
                    case 2:
                        objectResult.add(2);
                        break;
                    case 3:
                        objectResult.add(3);
                        break;
                    case 4:
                        objectResult.add(4);
                        break;
                    case 5:
                        bstypeResult.add(3);
                        break;
                }
            }
        }
        if ("_".equals(statText.substring(statText.length() - 1))) {
            statText.deleteCharAt(statText.length() - 1);
        }
        Utils.statEvent2(DataManager.getInstance().getContext(), statText.toString());

        for (FeedPlanInfo feedPlanInfo : allPlans) {
            if (feedPlanInfo == null) {
                continue;
            }
            // bstype is checked first, so a bstype 3 plan passes whenever object item 0 or 5 is
            // counted, whatever its subject.
            if (statusResult.contains(feedPlanInfo.status)) {
                if (bstypeResult.contains(feedPlanInfo.bstype)) {
                    filteredList.add(feedPlanInfo);
                } else if (objectResult.contains(feedPlanInfo.subject)) {
                    filteredList.add(feedPlanInfo);
                }
            }
        }
        return filteredList;
    }

    @Override
    public void onDropDownItemClick(int attachedTabIndex, DropDownMenu.ListItemData data) {
        // Tab 1, the filter menu, reports through onFilterCompleted instead.
        if (attachedTabIndex == 0) {
            // Indices 0 to 5 are preset ranges and reload at once. Index 6 opens the chooser, and
            // the reload waits for its result.
            if (data.index != 6) {
                Pair<String, String> segment = calcDateRange(data.index);
                //在选择了时间以后,记录选中的时间范围index
                timeRangeIndex = data.index;
                startDate = segment.first;
                endDate = segment.second;
                listView.setSelection(0);
                mPtrFrameLayout.postRefreshAction();
            } else {
                openDateRangeChooser();
                // Kept so onActivityResult can rename this item to the chosen range.
                selectedTimeItem = data;
            }

            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_time_result_plan) + data.title);
        } else if (attachedTabIndex == 2) {
            // Nothing is loaded yet, so there is nothing to sort.
            if (filteredPlans == null) {
                return;
            }
            FeedSortComparator comparator = new FeedSortComparator(data.index);
            // Sorts filteredPlans in place, then asks the adapter to redraw. The stored sortIndex
            // makes showPlans apply the same order to the next load.
            Collections.sort(filteredPlans, comparator);
            planAdapter.notifyDataSetChanged();
            listView.setSelection(0);
            sortIndex = data.index;
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_sort_result_plan) + data.title);
        }
    }

    /**
     * Sends the last custom range as a two-element list, start then end. The chooser answers in
     * onActivityResult under REQUEST_CODE_DATE_RANGE.
     */
    private void openDateRangeChooser() {
        ArrayList<String> strings = new ArrayList<>();
        strings.add(startDateValue);
        strings.add(endDateValue);
        Intent intent = new Intent();
        intent.setClass(getContext(), FeedDateRangeChoiceActivity.class);
        intent.putStringArrayListExtra("time_value_in", strings);
        startActivityForResult(intent, REQUEST_CODE_DATE_RANGE);
    }



    /**
     * Maps the time menu index to a start and end pair. Any index outside 0 to 5 falls back to
     * today.
     */
    private Pair<String, String> calcDateRange(int index) {
        switch (index) {
            case 0:
                return DateUtil.calcToday(false);
            case 1:
                return DateUtil.calcYesterday(false);
            case 2:
                return DateUtil.calcSevenDay(true, false);
            case 3:
                return DateUtil.calcLastWeekDate(false);
            case 4:
                return DateUtil.calctMonthDate(true, false);
            case 5:
                return DateUtil.calcLastMonthDate(false);
            default:
                return DateUtil.calcToday(false);
        }
    }

    public void showPlans(FeedPlansResponse response) {
        // Runs before the destroyed check and the empty check, so the refresh animation stops on
        // every path that reaches it.
        finishRefresh();
        if (isFragmentDestroy()) {
            return;
        }

        // A null response, an empty list or a null first element counts as no data. The empty
        // layout appears only if nothing was loaded before; otherwise the old list stays on
        // screen.
        if (response == null || EmptyUtils.isEmpty(response.planInfos) || response.planInfos.get(0) == null) {
            if (allPlans == null || allPlans.size() == 0) {
                listView.setVisibility(View.GONE);
                noDataRefreshLayout.setVisibility(View.VISIBLE);
            }
            return;
        }
        allPlans = response.planInfos;
        Collections.sort(allPlans, new FeedSortComparator(sortIndex));
        // The order matters: the reset leaves only item 0 of each group enabled and selected, and
        // then items whose codes occur in the data are enabled again. The user's earlier filter
        // choices are dropped on every load.
        resetFilterItemsState();
        updateFilterEnablement(allPlans);
        // Applied after the reset so the reset does not wipe it, and cleared so later loads do not
        // apply it again.
        if (initialStatusFilter != -1) {
            applyInitialStatusFilter();
            //设置完筛选条件之后重置初始筛选条件
            initialStatusFilter = -1;
        }
        // Pushes the rebuilt flags to the menu before filtering with them.
        dropDownMenu.updateFilterItemsStatus(filterDataList);
        filteredPlans = filterPlans(filterDataList);

        if (filteredPlans.size() > 0) {
            setData(filteredPlans);
            listView.setVisibility(View.VISIBLE);
            noDataRefreshLayout.setVisibility(View.GONE);
        } else {
            listView.setVisibility(View.GONE);
            noDataRefreshLayout.setVisibility(View.VISIBLE);
        }

    }

    /*
    * 初始化筛选条件的状态,
    * 每组中只有第一项可用并被选中
    * */
    private void resetFilterItemsState() {
        // Item 0 of each group ends up enabled and selected; every other item ends up disabled and
        // unselected.
        if (filterDataList != null) {
            for (DropDownMenu.FilterData filterData : filterDataList) {
                if (filterData == null || filterData.items == null) {
                    continue;
                }
                for (int i = 0; i < filterData.items.size(); i++) {
                    DropDownMenu.FilterItem filterItem = filterData.items.get(i);
                    if (filterItem != null) {
                        filterItem.enable = i == 0;
                        filterItem.selected = i == 0;
                    }
                }
            }
        }
    }

    /**
     * Selects the status item whose index matches and deselects item 0. If none matches, nothing
     * changes. If the matched item is still disabled because no plan has that status, filterPlans
     * counts no status item and the list comes out empty.
     */
    private void applyInitialStatusFilter() {
        DropDownMenu.FilterData filterData = filterDataList.get(0);
        for (DropDownMenu.FilterItem item : filterData.items) {
            if (item.index == initialStatusFilter) {
                item.selected = true;
                filterData.items.get(0).selected = false;
                break;
            }
        }
    }

    /**
     * 数据获取失败的时候调用
     */
    @Override
    public void onReceivedDataFailed(long e) {
        // Shows the empty layout even if a list was on screen before.
        dismissLoadingProgress();
        finishRefresh();
        listView.setVisibility(View.GONE);
        noDataRefreshLayout.setVisibility(View.VISIBLE);
    }

    private void setData(List<FeedPlanInfo> listData) {
        planAdapter.setListData(listData);
    }

    /**
     * 停止刷新动画
     */
    protected void finishRefresh() {
        // Both layouts are completed, because either one may have started the refresh.
        if (isFragmentDestroy()) {
            return;
        }
        if (mPtrFrameLayout != null) {
            mPtrFrameLayout.postRefreshComplete();
        }
        if (noDataRefreshLayout != null) {
            noDataRefreshLayout.postRefreshComplete();
        }
    }

    /**
     * 列表点击事件
     *
     * @param parent   控件
     * @param view     view
     * @param position index
     * @param id       id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows that are not FeedBaseBean items are ignored. Other rows are then treated as
        // FeedPlanInfo.
        if (planAdapter == null || !(planAdapter.getItem(position) instanceof FeedBaseBean)) {
            return;
        }
        // Position and id are recorded so the detail result can be checked against the same row.
        clickedPosition = position;
        FeedPlanInfo planInfo = (FeedPlanInfo) planAdapter.getItem(position);
        clickedPlanId = planInfo.getId();
        Intent intent = new Intent(DataManager.getInstance().getContext(), FeedPlanDetailActivity.class);
        intent.putExtra("feed_plan_id", planInfo.getId());
        intent.putExtra("feed_plan_title", planInfo.name);
        intent.putExtra("feed_plan_status", planInfo.status);
        intent.putExtra("feed_plan_object", planInfo.subject);
        intent.putExtra("feed_plan_pause", planInfo.pause);
        intent.putExtra("key_plan_time_index", timeRangeIndex);
        startActivityForResult(intent, REQUEST_CODE_PLAN_DETAIL);
        Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_plan_list_goto_detail));
    }

    /**
     * 根据计划列表的数据显示筛选的状态
     *
     * @param plans 原始计划列表
     */
    private void updateFilterEnablement(List<FeedPlanInfo> plans) {
        // Enables the status and object items whose codes occur in the plans, using the same index
        // mapping as filterPlans. For example, a plan with status 3 enables status item 5. Codes
        // outside the cases enable nothing, and item 0 keeps its state from the reset.
        for (FeedPlanInfo planInfo : plans) {
            if (planInfo == null) {
                continue;
            }
            DropDownMenu.FilterData statusFilterData = filterDataList.get(0);
            switch (planInfo.status) {
                case 0:
                    statusFilterData.items.get(1).enable = true;
                    break;
                case 1:
                    statusFilterData.items.get(2).enable = true;
                    break;
                case 2:
                    statusFilterData.items.get(3).enable = true;
                    break;
                case 3:
                    statusFilterData.items.get(5).enable = true;
                    break;
                case 4:
                    statusFilterData.items.get(4).enable = true;
                    break;
                case 11:
                    statusFilterData.items.get(6).enable = true;
                    break;
                case 20:
                    statusFilterData.items.get(7).enable = true;
                    break;
                case 23:
                    statusFilterData.items.get(8).enable = true;
                    break;
                case 24:
                    statusFilterData.items.get(9).enable = true;
                    break;
            }
            DropDownMenu.FilterData objectFilterData = filterDataList.get(1);
            switch (planInfo.subject) {
                case 1:
                    objectFilterData.items.get(1).enable = true;
                    break;
                case 2:
                    objectFilterData.items.get(2).enable = true;
                    break;
                case 3:
                    objectFilterData.items.get(3).enable = true;
                    break;
                case 4:
                    objectFilterData.items.get(4).enable = true;
                    break;
            }
            // bstype 3 enables object item 5 whatever the plan's subject is.
            if (planInfo.bstype == 3) {
                objectFilterData.items.get(5).enable = true;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        //此时fragment被用作viewpage中的children, 如果在页面切换之前筛选下拉框被打开, 需要关闭
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    // 暂停/启用
    private void togglePlanPause(final FeedPlanInfo plan) {
        // The toast describes the change about to be made, based on the current pause state.
        if (plan.pause) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }
        // A new presenter and callback are created for each toggle, so each response reaches its own plan.
        updatePresenter = new UpdateCampaignFeedPresenter(new NetCallBack() {
            @Override
            public void onReceivedData(Object response) {
                UpdateCampaignFeedResponse responseType = (UpdateCampaignFeedResponse) response;
                if (responseType != null) {
                    // togglePlan is set just before handleToggleResponse, which reads it.
                    togglePlan = plan;
                    handleToggleResponse(responseType);
                } else {
                    onToggleFailed(plan);
                }
            }

            @Override
            public void onReceivedDataFailed(long e) {
                onToggleFailed(plan);
            }
        });
        // Asks for the opposite pause state and keeps the current status.
        CampaignFeedType type = new CampaignFeedType();
        type.campaignFeedId = plan.id;
        type.pause = !plan.pause;
        type.status = plan.status;
        updatePresenter.updateCampaignFeed(type);
    }

    private void onToggleFailed(FeedPlanInfo plan) {
        planAdapter.notifyDataSetChanged();//revert switch button
        setToastMessage(R.string.operation_fail);
    }

    /**
     * Plain Toast messages are shown for success and failure, and the plan, the list and the cache
     * are updated only when the server echoes both values.
     */
    private void handleToggleResponse(UpdateCampaignFeedResponse response) {
        // The response is applied to the plan whose toggle it answers.
        FeedPlanInfo plan = togglePlan;
        CampaignFeedType[] data = response.data;
        // Only the first element is used, and both its boxed pause and status must be present;
        // otherwise the toggle counts as failed.
        if (data != null && data.length > 0 && data[0].pause != null && data[0].status != null) {
            boolean pause = data[0].pause;
            int status = data[0].status;
            if (pause) {
                setToastMessage(R.string.pause_success);
            } else {
                setToastMessage(R.string.launchSuccess);
            }
            // The plan takes the server's values rather than the requested ones before the list is
            // redrawn and FeedPlanCache is updated.
            if (plan != null) {
                plan.pause = pause;
                plan.status = status;
            }
            planAdapter.notifyDataSetChanged();
            FeedPlanCache.updatePlanInfo(plan);
        } else {
            onToggleFailed(plan);
        }
    }

    private void setToastMessage(int stringID) {
        // With no context, as when the fragment is detached, no toast is shown.
        if (getContext() != null) {
            Toast.makeText(getContext(), stringID, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew buttonView, boolean isChecked) {
        Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_plan_list_switch_click));

        // The adapter stores each row's position as a tag under the switch id, and that position
        // picks the plan to toggle.
        togglePosition = (int) buttonView.getTag(R.id.feed_plan_switch);
        togglePlanPause((FeedPlanInfo) planAdapter.getItem(togglePosition));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results and results without data change nothing.
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_DATE_RANGE) {
                // "MM-dd" is used only for the tab title; the request itself uses the millisecond
                // strings.
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
                List<String> inList = data.getStringArrayListExtra("time_value_out");
                Calendar calendar = Calendar.getInstance();
                // Element 0 is the start and element 1 the end, both as millisecond strings. Each
                // becomes both the request date and the chooser's next starting value.
                calendar.setTimeInMillis(Long.parseLong(inList.get(0)));
                startDateValue = "" + calendar.getTime().getTime();
                startDate = "" + calendar.getTime().getTime();
                String beginDate = sdf.format(calendar.getTime());
                calendar.setTimeInMillis(Long.parseLong(inList.get(1)));
                endDateValue = "" + calendar.getTime().getTime();
                endDate = "" + calendar.getTime().getTime();
                String endDate = sdf.format(calendar.getTime());
                listView.setSelection(0);
                mPtrFrameLayout.postRefreshAction();
                // A one-day range shows as a single "MM-dd", and a longer range as "MM-dd ~
                // MM-dd".
                String title = beginDate.equalsIgnoreCase(endDate)
                        ? beginDate : beginDate + " ~ " + endDate;
                if (selectedTimeItem != null) {
                    selectedTimeItem.title = title;
                }
                //update UI
                dropDownMenu.updateTabItemName(0, title);
            } else if (requestCode == REQUEST_CODE_PLAN_DETAIL) {
                // 设置计划状态
                if (clickedPosition >= planAdapter.getListData().size()
                        || ((FeedPlanInfo) planAdapter.getListData().get(clickedPosition)).getId() != clickedPlanId) {
                    // A refresh, filter or sort may have moved the rows while the detail page was
                    // open, so the result is applied only if the same plan id is still at the
                    // clicked position.
                    return;
                }
                FeedPlanInfo plan = (FeedPlanInfo) planAdapter.getListData().get(clickedPosition);
                // When the detail page omits a value, the extra defaults to the plan's current
                // one.
                plan.pause = data.getBooleanExtra("key_plan_pause_status", plan.pause);
                plan.status = data.getIntExtra("key_plan_status", plan.status);
                planAdapter.notifyDataSetChanged();
            }
        }
    }

    // 下拉项打开点击
    @Override
    public void onOpen(View view, int index) {
        // Records a statistics event for the opened tab: 0 is time, 1 is filter and 2 is sort.
        if (index == 0) {
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_time_click_plan));
        } else if (index == 1) {
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_filter_click_plan));
        } else if (index == 2) {
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_sort_click_plan));
        }
    }
}
