/*
 * Shows the account's feed plans as a pull-to-refresh list with a drop-down menu of three tabs:
 * time range, filters and sort order. Each menu choice mutates one shared FeedListRequestV2
 * through buildRequest and triggers a refresh. ReportPlanListPresenter answers through
 * onListLoaded or onFailed, which fill the plans list that the adapter shares by reference. Row
 * switches pause or launch a plan through FeedPlanUpdatePresenter, and two child activities report
 * back through onActivityResult. onCreate must build the adapter and request before
 * onInflateLayoutFinish wires the views, and onViewCreated then fires the first refresh.
 */
package com.baidu.feed.fragment;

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
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.plan.bean.FeedPlanInfoV3;
import com.baidu.feed.plan.bean.FeedPlanListResponseV3;
import com.baidu.feed.plan.bean.FeedPlanUpdateRequest;
import com.baidu.feed.plan.bean.FeedPlanUpdateResponse;
import com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity;
import com.baidu.melvilix.mobile.ui.activity.FeedDateRangeChoiceActivity;
import com.baidu.melvilix.mobile.ui.activity.FeedPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.adapters.FeedPlanRecyclerViewAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexRequest;

import in.srain.cube.views.ptr.PtrFrameLayout;

import in.srain.cube.views.ptr.PtrHandler;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.feed.plan.FeedPlanUpdatePresenter;
import app.feed.plan.ReportPlanListPresenter;

import annotation.Internal;

import app.targeting.ReportNavigator;

import app.util2.FeedFilterUtils;

public class FeedPlanTabFragment extends FeedBaseTabFragment implements DropDownMenu.OnFilterCompletedListener, DropDownMenu.OnDropDownItemClickListener, SwitchButtonNew.OnCheckedChangeListener, DropDownMenu.OnMenuOpenListener, ReportPlanListPresenter.ReportListCallback, FeedPlanRecyclerViewAdapter.OnItemClickListener, View.OnClickListener {
    public static final int TYPE_ZERO = 0;
    public static final int TYPE_ONE = 1;
    public static final int TYPE_TWO = 2;
    /**
     * Request codes that let onActivityResult tell the custom date-range picker apart from the
     * plan detail screen.
     */
    public static final int REQUEST_DATE_RANGE = 1000;
    public static final int REQUEST_PLAN_DETAIL = 1001;
    public MPtrRecyclerView refreshList;
    public FeedListRequestV2 request;
    public String startDate;
    public String endDate;

    /**
     * Index of the chosen preset in the time menu (0 is today). buildRequest turns it into a date
     * type through toDateType.
     */
    public int timeIndex = 0;
    public DropDownMenu dropDownMenu;
    /**
     * Adapter position of the switch last toggled, read from the switch's tag in onCheckedChanged.
     */
    public int switchPosition;
    public String startTime;
    public String endTime;
    /**
     * Time-menu item that opened the custom range picker; its title is rewritten with the picked
     * range once the picker returns.
     */
    public DropDownMenu.ListItemData pendingItem;
    public List<DropDownMenu.FilterData> filterData;
    /**
     * Index of the chosen sort entry, copied into request.clientSortIndex. It is reset to 0 when
     * the first report index arrives.
     */
    public int sortIndex=0;
    public FeedPlanRecyclerViewAdapter planAdapter;
    /**
     * Position and plan id of the row opened in the detail screen. onActivityResult compares both
     * so it never updates a row that changed meanwhile.
     */
    public int clickedPosition;
    private long clickedPlanId;
    public ReportPlanListPresenter planListPresenter;
    public FeedPlanUpdatePresenter updatePresenter;
    /**
     * Same list instance the adapter renders (set through setModels), so clearing or filling it
     * here changes what the adapter shows.
     */
    public List<FeedPlanInfoV3> plans = new ArrayList<>();
    public int totalCount;
    /**
     * Plan status to preselect in the first filter group; -1 means no preselection.
     */
    public int planStatusFilter = -1;
    public RelativeLayout horizontalPlanList;
    public RelativeLayout batchPlanList;

    /**
     * Builds the fragment and stores the bundle as its extra, which onCreate and onHiddenChanged
     * read for plan_status_filter.
     */
    public static FeedPlanTabFragment newInstance(Bundle extra){
        FeedPlanTabFragment fragment = new FeedPlanTabFragment();
        fragment.setExtra(extra);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request and presenter must exist before the list is wired, since the pull handlers
        // call buildRequest and the presenter.
        initRequest();
        planAdapter = new FeedPlanRecyclerViewAdapter();
        planAdapter.setModels(plans);
        planAdapter.setItemClickListener(this);
        planAdapter.setCheckedChangeListener(this);
        // Index 0 yields today's range, so both the start date and the custom picker's start and
        // end times begin at today's start value.
        Pair<String, String> pair = calcDateRange(0);
        String first = pair.first;
        startDate = first;
        endDate = pair.second;
        startTime = first;
        endTime = first;
        // Bundle.getInt without a default gives 0 when the key is absent. The key is removed so a
        // later onHiddenChanged does not apply the same filter again.
        if (getExtra() != null) {
            planStatusFilter = getExtra().getInt("plan_status_filter");
            getExtra().remove("plan_status_filter");
        } else if (getActivity().getIntent() != null) {
            planStatusFilter = getActivity().getIntent().getIntExtra("plan_status_filter", -1);
        }
    }

    public final void initRequest() {
        request = new FeedListRequestV2();
        request.materialsFieldList = FeedListRequestV2.planFieldList;
        planListPresenter = new ReportPlanListPresenter(this);
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // The second value of each pair is the item index that onDropDownItemClick receives as
        // data.index and passes to calcDateRange and toDateType.
        List<Pair<String, Integer>> dateMenuData = new ArrayList<Pair<String, Integer>>();
        dateMenuData.add(new Pair<String, Integer>("今日",  0));
        dateMenuData.add(new Pair<String, Integer>("昨日", 1));
        dateMenuData.add(new Pair<String, Integer>("最近7天", 2));
        dateMenuData.add(new Pair<String, Integer>("上周",  3));
        dateMenuData.add(new Pair<String, Integer>( "本月", 4));
        dateMenuData.add(new Pair<String, Integer>("上个月", 5));
        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropdown_menu);
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateMenuData));
        // Builds the filter groups from one category array and four item arrays; the first group
        // is the plan status group that selectStatusFilter edits.
        filterData = dropDownMenu.createFilterData(R.array.feedplan_filter_category, new int[]{R.array.feedplan_filter_category_status, R.array.feedplan_filter_category_object, R.array.feedplan_filter_category_campaign_ype,R.array.feedplan_filter_category_unefficient_campaign});

        enableFilterItems();

        // The status preselection must be applied before addFilterMenu, so the tab title from
        // getFilterTitle already shows the chosen status.
        if (planStatusFilter != -1) {
            selectStatusFilter();
        }
        dropDownMenu.addFilterMenu(getFilterTitle(), filterData);
        List<Pair<String, Integer>> sort_data = new ArrayList<Pair<String, Integer>>();
        String[] sortDesc = getSaveContext().getResources().getStringArray(R.array.feed_sort_data);
        String[] sortValue = getSaveContext().getResources().getStringArray(R.array.feed_sort_data_show_in_tab);
        // Each sort label is paired with a placeholder -1, and sortValue supplies the text the tab
        // shows once an entry is picked.
        for(String str:sortDesc){
            sort_data.add(new Pair<String, Integer>(str,-1));
        }
        // The menus are added in order time, filter, sort, which gives the tab indices 0, 1 and 2
        // checked in onDropDownItemClick and onOpen.
        dropDownMenu.addListMenu("排序",dropDownMenu.createDateListItems(sort_data,sortValue));
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);
        dropDownMenu.setOnMenuOpenListeners(this);

        horizontalPlanList = (RelativeLayout) rootView.findViewById(R.id.horizontal_plan_list);
        horizontalPlanList.setOnClickListener(this);

        batchPlanList = (RelativeLayout) rootView.findViewById(R.id.batch_plan_list);
        batchPlanList.setOnClickListener(this);

        refreshList = (MPtrRecyclerView) rootView.findViewById(R.id.prt_refresh_list);
        // Only pull-down refresh is enabled at first; onListLoaded switches to BOTH once a result
        // reports 50 or more plans.
        refreshList.setMode(PtrFrameLayout.Mode.REFRESH);
        refreshList.setAdapter(planAdapter);
        refreshList.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
        refreshList.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
        refreshList.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
        refreshList.setPtrHandler(new PtrHandler() {

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (isFragmentDestroy()){
                    return;
                }
                planListPresenter.refresh(buildRequest(false));
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (isFragmentDestroy()){
                    return;
                }
                planListPresenter.loadPage(buildRequest(true), reportIndexBean == null);
            }
        });
    }

    /**
     * Stops the header or footer animation. It is skipped once the fragment is destroyed, and when
     * the list view is not yet bound.
     */
    public void finishRefresh() {
        if(isFragmentDestroy()){
            return;
        }
        if (null != refreshList) {
            refreshList.postRefreshComplete();
        }
    }

    /**
     * Reuses and mutates the single request object, which is also handed to the batch editor and
     * the horizontal list. For example, two pull-ups after a refresh leave limit[0] at 100.
     */
    public final FeedListRequestV2 buildRequest(boolean clearCache) {
        // pages are requested in steps of 50
        if (clearCache) {
            request.limit[0] = 0;
        } else {
            request.limit[0] += 50;
        }
        // The time range always comes from the preset index, turned into a date type such as 3 for
        // index 2.
        Pair<String, String> pair = DataCenterUtils.getDateByTimeType(toDateType(timeIndex));
        request.startTime = pair.first;
        request.endTime = pair.second;
        // Filters are rebuilt from the current menu selection on every call, so a deselected
        // filter does not linger from an earlier request.
        if (request.fieldFilters != null) {
            request.fieldFilters.clear();
        } else {
            request.fieldFilters = new ArrayList<FeedListRequestV2.FieldFilters>();
        }
        request.fieldFilters.addAll(FeedFilterUtils.buildCampaignFilters(filterData));

        request.clientSortIndex=sortIndex;
        request.idType = FeedListRequestV2.ACCOUNT_TYPE_ID;
        // The request always targets one id, the account id from DataManager, at account level.
        request.ids = new ArrayList<Long>();
        request.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
        return request;
    }

    @Override
    public void loadData() {
        Intent intent = new Intent();
        intent.putExtra("batch_editor_index", 1);
        intent.putExtra("batch_editor_filter", FeedFilterUtils.describePlanFilters(filterData));
        intent.putExtra("batch_is_tree_from_source", false);
        intent.putExtra("batch_request_from_source", request);
        intent.putExtra("batch_total_from_source", totalCount);
        intent.putExtra("batch_report_from_source", reportIndexBean);
        intent.setClass(getContext(), FeedBatchEditorActivity.class);
        Navigator.startActivity(getActivity(), intent);
        getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    /**
     * Linear scan for the first plan with the id. When no plan matches, 0 is returned.
     */
    public final int findPlanPosition(long planid) {
        int i = 0;
        for (i = 0; i < plans.size(); i++) {
            if (planid == plans.get(i).planid) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Passes the current custom start and end values to the picker, which answers in
     * onActivityResult under REQUEST_DATE_RANGE.
     */
    public final void openDateRangeChoice() {
        ArrayList<String> timeValues = new ArrayList<>();
        timeValues.add(startTime);
        timeValues.add(endTime);
        Intent intent = new Intent();
        intent.setClass(getSaveContext(), FeedDateRangeChoiceActivity.class);
        intent.putStringArrayListExtra("time_value_in", timeValues);
        startActivityForResult(intent, REQUEST_DATE_RANGE);
    }

    @Override
    public void onFilterCompleted(int tabIndex, List<DropDownMenu.FilterData> filterDataParentLv) {
        // Any filter change scrolls to the top and refreshes from offset 0 with the new filters.
        refreshList.scrollToPosition(0);
        refreshList.postRefreshAction();
    }

    @Override
    public void onDropDownItemClick(int index, DropDownMenu.ListItemData data) {
        refreshList.scrollToPosition(0);
        // Tab 0 is the time menu. Index 6 is treated as the custom range and opens the picker
        // instead of applying a preset, leaving timeIndex unchanged.
        if (index == 0) {
            if(data.index!=6) {
                Pair<String, String> date_pair = calcDateRange(data.index);
                timeIndex = data.index;
                startDate = date_pair.first;
                endDate = date_pair.second;
                refreshList.postRefreshAction();
            }else {
                openDateRangeChoice();
                pendingItem = data;
            }
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_time_result_plan)+data.title);
        }else if(index == 2){
            sortIndex=data.index;
            refreshList.postRefreshAction();
            Utils.statEvent2(DataManager.getInstance().getContext(),getStringSafely(R.string.feed_stat_sort_result_plan)+data.title);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // When the fragment is shown again, a plan_status_filter newly put into the extra is
        // applied.
        if (!hidden) {
            restoreStatusFilter(getExtra());
        }
    }

    @Override
    public void refreshData() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    // maps the time menu index to the date type of DataCenterUtils
    public int toDateType(final int index) {
        // Example: index 2 maps to 3, and index 0 or any index outside 1 to 5 maps to 2.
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

    /**
     * Index 4 passes true as the first argument to the month calculation, unlike the other cases.
     * Any index outside 0 to 5 falls back to today.
     */
    public final Pair<String, String> calcDateRange(final int index) {
        switch (index) {
            case 0:
                return DateUtil.calcToday(false);
            case 1:
                return DateUtil.calcYesterday(false);
            case 2:
                return DateUtil.calcSevenDay(false, false);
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

    @Override
    public void onCheckedChanged(SwitchButtonNew switchButtonNew, boolean isChecked) {
        Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_plan_list_switch_click));
        // 切换计划
        switchPosition = (int) switchButtonNew.getTag(R.id.feed_plan_switch);
        FeedPlanInfoV3 plan = planAdapter.getModels().get(switchPosition);
        togglePlanPause(plan);
        // The stat event name follows the new switch state, and an empty id is sent when the plan
        // is null.
        Utils.statEvent2(DataManager.getInstance().getContext(), (isChecked ? "操作_物料_FEED_计划_开启" : "操作_物料_FEED_计划_暂停"), Utils.getSingleStatEventMap("id", plan == null ? "" : String.valueOf(plan.planid)));
    }

    /**
     * pausestat 1 means currently paused, so the toast says launching; any other value says
     * pausing. The presenter is created lazily and reused for later toggles.
     */
    public final void togglePlanPause(FeedPlanInfoV3 updateItem) {
        if (updateItem.pausestat == 1) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }
        if (updatePresenter == null) {
            updatePresenter = new FeedPlanUpdatePresenter();
        }
        updatePresenter.updatePlanWithCallback(FeedPlanUpdateRequest.createPlanPauseRequest(updateItem), new FeedPlanUpdatePresenter.PlanUpdateCallback() {

            @Override
            public void onUpdated(long planId, FeedPlanUpdateResponse update) {
                // A response updates the matching row. A null response or a failure re-binds that
                // row from its unchanged model.
                if (update != null) {
                    handlePauseResponse(planId, update);
                } else {
                    notifyItemChanged(findPlanPosition(planId));
                }
            }

            @Override
            public void onFailed(long planId) {
                notifyItemChanged(findPlanPosition(planId));
            }
        });
    }

    public final void notifyItemChanged(int index) {
        planAdapter.notifyItemChanged(index);
    }

    public final void setToastMessage(int stringId) {
        Toast.makeText(getSaveContext(), stringId, Toast.LENGTH_LONG).show();
    }

    /**
     * Only the first entry of the response is used. Its pausestat and planstat are copied into the
     * first plan with the same id, and only that row is redrawn.
     */
    public final void handlePauseResponse(long planId, FeedPlanUpdateResponse update) {
        List<FeedPlanInfoV3> updatePlanList = update.data;
        if (updatePlanList != null && updatePlanList.size() > 0 && updatePlanList.get(0) != null) {
            FeedPlanInfoV3 item = updatePlanList.get(0);
            boolean isPause = item.pausestat == 1;
            int planstat = item.planstat;
            // The toast follows the new state: pausestat 1 reports a successful pause, anything
            // else a successful launch.
            if (isPause) {
                setToastMessage(R.string.pause_success);
            } else {
                setToastMessage(R.string.launchSuccess);
            }
            for (int index = 0; index < plans.size(); index++) {
                FeedPlanInfoV3 plan = plans.get(index);
                if (plan != null && plan.planid == updatePlanList.get(0).planid) {
                    plan.pausestat = item.pausestat;
                    plan.planstat = planstat;
                    planAdapter.notifyItemChanged(index);
                    break;
                }
            }
        } else {
            notifyItemChanged(findPlanPosition(planId));
        }
    }

    @Override
    public void onClick(View view) {
        if(view==null){
            return;
        }
        if(view.getId()==R.id.horizontal_plan_list){
            // The horizontal list receives the shared request, the date type of the current preset
            // and the current filter groups.
            ReportNavigator.startHorizontalList(getActivity(),4,request,toDateType(timeIndex),filterData);
            Utils.statEvent2(getSaveContext(), "feed_计划列表_进入横屏");
        }else if(view.getId()==R.id.batch_plan_list) {
            loadData();
            Utils.statEvent2(getActivity(), "Feed-点击批量按钮", Utils.getSingleStatEventMap("actionTargetProps", "1"));
        }
    }

    @Override
    public void onListLoaded(final FeedPlanListResponseV3 data, final ReportIndexBean reportIndex, final boolean cleared) {
        // The refresh indicator is stopped first, whatever the result.
        finishRefresh();
        // Pull-up loading is offered only when the first entry's total is at least 50; below that
        // everything fits in the first page.
        if (data != null && !EmptyUtils.isEmpty(data.data)
                && data.data.get(0) != null &&
                data.data.get(0).total >= 50) {
            refreshList.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            refreshList.setMode(PtrFrameLayout.Mode.REFRESH);

        }
        if (data != null && !data.isEmptyList()) {
            // The first report index received sets the report columns, resets the sort to the
            // first entry and fills the menu. Every later page is still formatted with the column
            // configs.
            if (reportIndex != null) {
                if (reportIndexBean == null) {
                    reportIndexBean = reportIndex;
                    planAdapter.setReportColumns(FeedFilterUtils.getColumnTextMap(reportIndex.columnConfigs, reportIndex.customColumns));
                    sortIndex=0;
                    fillDropDownMenu(dropDownMenu, reportIndex);
                }
                data.setList(FeedFilterUtils.formatPlanReports(reportIndex.columnConfigs, data.getList()));
            }
            totalCount= data.getTotal();
            // When cleared is false the list is replaced: rows are cleared and the adapter
            // notified before the new page is added. When true the page is appended.
            if (!cleared) {
                refreshList.showList();
                plans.clear();
                planAdapter.notifyDataSetChanged();
            }
            plans.addAll(data.getList());
            planAdapter.notifyDataSetChanged();

        } else {
            // An empty non-appended result shows the empty view and zeroes the count. An empty
            // appended page moves the offset back 50, so the next pull-up asks for the same page
            // again.
            if (!cleared) {
                refreshList.showEmpty();
                if (plans != null) {
                    plans.clear();
                }
                if (planAdapter != null) {
                    planAdapter.notifyDataSetChanged();
                }
                totalCount = 0;
            } else {
                if (request.limit[0] >= 50) {
                    request.limit[0] -= 50;
                }
            }
        }
    }

    @Override
    public void onFailed(boolean cleared) {
        finishRefresh();
        if (!cleared) {
            refreshList.showEmpty();
        } else {
            if (request.limit[0] >= 50) {
                request.limit[0] -= 50;
            }
        }
    }

    @Override
    public void updateDataProps(ArrayList<String> removedCreativeIds) {
        // Dropping the report index makes the next load request it again and reapply columns, sort
        // reset and menu contents.
        reportIndexBean = null;
        refreshPlanList();
    }

    /**
     * Refreshes from the top unless the fragment is already destroyed.
     */
    public final void refreshPlanList() {
        if (isFragmentDestroy()){
            return;
        }
        refreshList.postRefreshAction();
    }

    @Override
    public long getReportType() {
        return ReportIndexRequest.FEED_PLAN_REPORT_TYPE;
    }

    @Override
    public void onItemClick(FeedPlanInfoV3 model, int position) {
        if (planAdapter != null) {
            clickedPosition = position;
            clickedPlanId = model.planid;
            Intent planIntent = new Intent(DataManager.getInstance().getContext(), FeedPlanDetailActivity.class);
            planIntent.putExtra("feed_plan_id", model.planid);
            planIntent.putExtra("feed_plan_title", model.planname);
            planIntent.putExtra("feed_plan_status", model.planstat);
            planIntent.putExtra("feed_plan_object", model.subjectType);
            planIntent.putExtra("feed_plan_pause", model.pausestat == 1);
            planIntent.putExtra("key_plan_time_index", timeIndex);
            planIntent.putExtra("key_plan_type", model.campaignType);
            startActivityForResult(planIntent, REQUEST_PLAN_DETAIL);
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_plan_list_goto_detail));
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_plan;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshList.postRefreshAction();
    }

    @Override
    public void onDestroyView() {
        // Empties the list the adapter shares, so a recreated view does not show stale rows before
        // its first load.
        super.onDestroyView();
        plans.clear();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled results and results without data are ignored for both request codes.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        if (requestCode == REQUEST_DATE_RANGE) {
            String today_time;
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.CHINA);
            // The picker returns two millisecond strings: index 0 is the start and index 1 the end
            // of the range.
            List<String> list = data.getStringArrayListExtra("time_value_out");
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(Long.parseLong(list.get(0)));
            startTime = c.getTime().getTime() + "";
            startDate = c.getTime() + "";
            today_time = sdf.format(c.getTime());
            c.setTimeInMillis(Long.parseLong(list.get(1)));
            endTime = c.getTime().getTime() + "";
            endDate = c.getTime().getTime() + "";
            String yesterday_time = sdf.format(c.getTime());
            refreshList.postRefreshAction();
            // When start and end format to the same month and day, the title is that single day;
            // otherwise it becomes start ~ end.
            if (!today_time.equalsIgnoreCase(yesterday_time)) {
                today_time += " ~ " + yesterday_time;
            }
            if (pendingItem != null) {
                pendingItem.title = today_time;
            }
        } else if (requestCode == REQUEST_PLAN_DETAIL) {
            // Nothing is updated if the list shrank or was reloaded so that the clicked position
            // no longer holds the clicked plan.
            if (clickedPosition >= planAdapter.getModels().size() || planAdapter.getModels().get(clickedPosition) == null
                    || planAdapter.getModels().get(clickedPosition).planid != clickedPlanId) {
                return;
            }
            FeedPlanInfoV3 planInfoV2 = planAdapter.getModels().get(clickedPosition);
            // Missing extras keep the row's current pause and plan status.
            planInfoV2.pausestat = data.getIntExtra("key_plan_pause_status", planInfoV2.pausestat);
            planInfoV2.planstat = data.getIntExtra("key_plan_status", planInfoV2.planstat);
            planAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Turns on every item in every filter group. Any exception while doing so is ignored.
     */
    public final void enableFilterItems() {
        try {
            if (filterData != null) {
                for (DropDownMenu.FilterData data : filterData) {
                    for (DropDownMenu.FilterItem item : data.items) {
                        item.enable = true;
                    }
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Walks the first filter group, selecting only the item whose index equals planStatusFilter
     * and clearing all others. Example: filter 2 selects item 2 and unselects item 0.
     */
    public final void selectStatusFilter() {

        DropDownMenu.FilterData data = filterData.get(0);
        for (DropDownMenu.FilterItem item : data.items) {
            if (item.index == planStatusFilter) {
                item.selected = true;
                if (planStatusFilter != 0) {// 其他的状态选中，不选中[计划状态]
                    data.items.get(0).selected = false;
                }
            } else {
                item.selected = false;
            }
        }
    }

    /**
     * Reads and consumes plan_status_filter from the bundle. The menu is updated and reloaded only
     * when a status was given and the views and filter data already exist.
     */
    public void restoreStatusFilter(Bundle args) {
        if (args == null) {
            return;
        }
        planStatusFilter = args.getInt("plan_status_filter", -1);
        args.remove("plan_status_filter");
        if (planStatusFilter != -1 && filterData != null && refreshList != null) {
            selectStatusFilter();
            dropDownMenu.setFilterTabTitle(getFilterTitle());
            refreshList.postRefreshAction();
        }
    }

    /**
     * Example: planStatusFilter 2 returns entry 2 of the status array. A value of 0, -1 or one
     * beyond the array keeps the generic filter title.
     */
    @Internal
    public final String getFilterTitle() {
        if (planStatusFilter > 0) {
            String[] planStatusFilterText = getContext().getResources().getStringArray(R.array.feedplan_filter_category_status);
            if (planStatusFilter < planStatusFilterText.length) {
                return planStatusFilterText[planStatusFilter];
            }
        }
        return "筛选";
    }

    @Override
    public void onOpen(View tab, int index) {
        if(index==0){
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_time_click_plan));
        }else if(index==1){
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_filter_click_plan));
        }else if(index==2){
            Utils.statEvent2(DataManager.getInstance().getContext(), getStringSafely(R.string.feed_stat_sort_click_plan));
        }
    }
    @Override
    public void onResume() {
        // Publishes the live plans list to the shared static field and redraws rows that may have
        // changed while the fragment was paused.
        super.onResume();
        FeedBaseTabFragment.planInfoList = plans;
        planAdapter.notifyDataSetChanged();
    }
}
