/*
 * Shows a paged, filterable list of feed creatives for the whole account, or for the single plan
 * or unit passed in the extras. Date, filter and sort choices from the drop-down menu are kept in
 * fields. buildRequest copies them into one shared request each time the pull-to-refresh handler
 * fires. The presenter answers through onMaterialsReceived or onFailed, which replace or extend
 * the creatives list that the adapter draws. A switch toggle sends a pause-status update whose
 * callback patches the matching row, and a local broadcast from the detail screen patches the
 * clicked row or triggers a full reload.
 */
package com.baidu.feed.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.feed.FeedIdeaMaterialsPresenter;
import app.feed.IdeaUpdatePresenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.creative.FeedCreativeDetailActivity;
import com.baidu.feed.creative.bean.FeedCreativeInfoV2;
import com.baidu.feed.creative.bean.FeedCreativeInfoV3;
import com.baidu.feed.creative.bean.FeedCreativeListResponseV3;
import com.baidu.feed.creative.bean.FeedCreativeUpdateRequestV2;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponseV2;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.melvilix.adapter.FeedCreativeTabAdapter;
import com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexRequest;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.display.DateDisplayUtils;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrHandler;

import app.util2.FeedFilterUtils;

import app.targeting.ReportNavigator;

public class FeedCreativeTabFragment extends FeedBaseTabFragment implements DropDownMenu.OnFilterCompletedListener,
        DropDownMenu.OnDropDownItemClickListener, FeedCreativeTabAdapter.CreativeActionListener,
        FeedIdeaMaterialsPresenter.FeedIdeaMaterialsListener, View.OnClickListener {

    /**
     * Read once in onCreate and then removed from the extras bundle, so later reads of the extras
     * see neither id.
     */
    public static final String KEY_PLAN_ID = "keyPlanId";
    public static final String KEY_UNIT_ID = "keyUnitId";
    @BindView(R.id.prt_refresh_list_feed_creative)
    public MPtrRecyclerView mPtrRecyclerView;
    @BindView(R.id.dropdown_menu_feed_creative)
    public DropDownMenu dropDownMenu;

    /**
     * Built in onInflateLayoutFinish and read again on every buildRequest, on batch editing and on
     * opening the horizontal list, so the current filter selections always come from this list.
     */
    public List<DropDownMenu.FilterData> filterDataList;
    public FeedIdeaMaterialsPresenter presenter;
    public FeedCreativeTabAdapter adapter;
    /**
     * Sends pause-status updates. It is null until onInflateLayoutFinish runs, and while it is
     * null onCreativeSwitchChanged sends nothing but still logs the event.
     */
    public IdeaUpdatePresenter statckNum;
    public RelativeLayout horizontalListButton;
    public RelativeLayout batchListButton;

    public static final int DATE_FILTER_INDEX = 0;
    public static final int SORT_FILTER_INDEX = 2;
    public long planId = 0;
    /**
     * One request object reused for every page. limit[0] holds the row offset, which moves in
     * steps of 50.
     */
    public FeedListRequestV2 request;
    public BroadcastReceiver detailReceiver;
    /**
     * Total from the last non-empty response, set to 0 when a refresh comes back empty, and handed
     * to the batch editor.
     */
    public int total;
    public long unitId = 0;
    /**
     * Position in the date menu, where 0 is the first entry. It feeds
     * DateDisplayUtils.calcDateRange, the detail page and mapDateIndexToType.
     */
    public int dateIndex = 0;

    /**
     * The plan and unit ids in the extras are consumed in onCreate, not here.
     */
    public static FeedCreativeTabFragment newInstance(Bundle extra) {
        FeedCreativeTabFragment fragment = new FeedCreativeTabFragment();
        fragment.setExtra(extra);
        return fragment;
    }

    public int sortIndex = 0;
    public List<FeedCreativeInfoV3> creatives = new ArrayList<>();
    /**
     * -1 means no row has been clicked yet. In that case the detail broadcast falls back to a full
     * reload.
     */
    public int selectedPosition = -1; // 点击的position
    public boolean isFilteredByPlanOrUnit = false;

    /**
     * Both callbacks do nothing once the fragment is destroyed. Load-more moves the offset forward
     * by 50 through buildRequest(false). Pull-down resets it to 0 and passes whether no report
     * index is held yet.
     */
    public PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            presenter.refresh(buildRequest(false));
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            presenter.loadPage(buildRequest(true), reportIndexBean == null);
        }
    };

    @Override
    public void onCreativeClicked(FeedCreativeInfoV3 creativeInfoV2, int position) {
        selectedPosition = position;
        Intent intent = new Intent(getSaveContext(), FeedCreativeDetailActivity.class);
        intent.putExtra("key_creative_to_feed_detail_page", creativeInfoV2);
        intent.putExtra("key_creative_date_position", dateIndex);
        startActivity(intent);
    }

    @Override
    public void onMaterialsReceived(FeedCreativeListResponseV3 material, ReportIndexBean reportIndexBean, boolean isLoadMore) {
        finishRefresh();
        // Load-more is offered only when the first response entry reports a total of at least 50,
        // the page size. For example, a total of 49 leaves pull-to-refresh only.
        if (material != null && !EmptyUtils.isEmpty(material.data) && material.data.get(0) != null && material.data.get(0).total >= 50) {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        // An empty refresh clears the rows and shows the empty view. An empty or failed load-more
        // takes back its 50-row step, for example from offset 100 to 50, so the next load-more
        // asks for the same page again.
        if (material == null || material.isEmptyList()) {
            if (!isLoadMore) {
                mPtrRecyclerView.showEmpty();
                if (creatives != null) {
                    creatives.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                total = 0;
            } else {
                if (request.limit[0] >= 50) {
                    request.limit[0] = request.limit[0] - 50;
                }
            }
            return;
        }

        // Only the first report index is kept. It sets the column text map, resets sortIndex to 0
        // and rebuilds the menus. Later indexes are used only to format rows.
        if (reportIndexBean != null) {
            if (this.reportIndexBean == null) {
                this.reportIndexBean = reportIndexBean;
                adapter.setReportFields(FeedFilterUtils.getColumnTextMap(reportIndexBean.columnConfigs, reportIndexBean.customColumns));
                sortIndex = 0;
                fillDropDownMenu(dropDownMenu, reportIndexBean);
            }
            material.setList(FeedFilterUtils.formatCreativeReports(reportIndexBean.columnConfigs, material.getList()));
        }
        total = material.getTotal();
        // A refresh clears the rows before appending. A load-more appends to what is already
        // shown.
        if (!isLoadMore) {
            mPtrRecyclerView.showList();
            creatives.clear();
            adapter.notifyDataSetChanged();
        }
        this.creatives.addAll(material.getList());
        adapter.notifyDataSetChanged();
    }

    /**
     * A null info means the update gave no result. The row is redrawn so its switch shows the old
     * state again; because findPositionByIdeaId returns 0 for an unknown id, that can be the first
     * row.
     */
    public final void onStatusUpdated(long ideaId, FeedCreativeInfoV3 info) {
        // 结果为空时重置开关
        if (info == null) {
            adapter.notifyItemChanged(findPositionByIdeaId(ideaId));
            ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.operation_fail));
        } else if (info.isPauseStatus()) {
            setToastMessage(R.string.pause_success);
        } else {
            setToastMessage(R.string.launchSuccess);
        }
    }

    @Override
    public void updateDataProps(ArrayList<String> dataProps) {
        reportIndexBean = null;
        refreshList();
    }

    @Override
    public void refreshData() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public void loadData() {
        Intent intent = new Intent();
        intent.putExtra("batch_editor_index", 3);
        intent.putExtra("batch_editor_filter", FeedFilterUtils.describeCreativeFilters(filterDataList));
        intent.putExtra("batch_is_tree_from_source", isFilteredByPlanOrUnit);
        intent.putExtra("batch_request_from_source", request);
        intent.putExtra("batch_total_from_source", total);
        intent.putExtra("batch_report_from_source", reportIndexBean);

        intent.setClass(getContext(), FeedBatchEditorActivity.class);
        Navigator.startActivity(getActivity(), intent);
        getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    @Override
    public void onFailed(boolean isLoadMore) {
        finishRefresh();
        if (!isLoadMore) {
            mPtrRecyclerView.showEmpty();
        } else {
            if (request.limit[0] >= 50) {
                request.limit[0] = request.limit[0] - 50;
            }
        }
    }

    /**
     * Skipped after destruction because the list view may be gone.
     */
    public void finishRefresh() {
        if (isFragmentDestroy()) {
            return;
        }
        mPtrRecyclerView.postRefreshComplete();
    }

    /**
     * Mutates and returns the shared request. The offset goes 0, 50, 100 on load-more and back to
     * 0 on refresh. The date range comes from dateIndex, and the field filters are rebuilt from
     * scratch on every call.
     */
    public final FeedListRequestV2 buildRequest(boolean isRefresh) {
        if (isRefresh) {
            request.limit[0] = 0;
        } else {
            request.limit[0] = request.limit[0] + 50;
        }

        Pair<String, String> dateData = DateDisplayUtils.calcDateRange(dateIndex);
        request.startTime = dateData.first;
        request.endTime = dateData.second;

        if (request.fieldFilters != null) {
            request.fieldFilters.clear();
        } else {
            request.fieldFilters = new ArrayList<>();
        }
        request.fieldFilters.addAll(FeedFilterUtils.buildCreativeFilters(planId, unitId, filterDataList));
        request.clientSortIndex = sortIndex;
        // Plan type when a plan id is set, unit type when only a unit id is set, and account type
        // when unfiltered. The ids list below follows the same order of preference.
        request.idType = isFilteredByPlanOrUnit ? (planId > 0 ? FeedListRequestV2.PLAN_TYPE_ID : FeedListRequestV2.UNIT_TYPE_ID) : FeedListRequestV2.ACCOUNT_TYPE_ID;
        // A fresh list each call, so ids never build up across pages.
        request.ids = new ArrayList<>();
        if (!isFilteredByPlanOrUnit) {
            request.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
        } else if (planId > 0) {
            request.ids.add(planId);
        } else if (unitId > 0) {
            request.ids.add(unitId);
        }
        return request;
    }


    /**
     * Starts a refresh on the list view, which leads to onRefreshBegin and a reset offset.
     */
    public void refreshList() {
        if (isFragmentDestroy()) {
            return;
        }
        mPtrRecyclerView.postRefreshAction();
    }

    /**
     * Listens for the local broadcast sent from the detail page. It is registered once per layout
     * inflation and unregistered in onDestroyView.
     */
    public final void registerDetailReceiver() {
        detailReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                FeedCreativeInfoV3 creativeInfo = (FeedCreativeInfoV3) intent.getSerializableExtra("from_feed_detail_params");
                // The creative is matched by ideaid, but the row redrawn afterwards is the
                // remembered position. Without a creative or a clicked row, the whole list
                // reloads.
                if (creativeInfo != null && selectedPosition != -1) {
                    updateCreativeStatus(creativeInfo);
                    adapter.notifyItemChanged(selectedPosition);
                } else {
                    refreshList();
                }
            }
        };
        IntentFilter homeIntent = new
                IntentFilter("from_feed_detail_page");
        LocalBroadcastManager.getInstance(getSaveContext()).
                registerReceiver(detailReceiver, homeIntent);
    }

    public final void setToastMessage(int stringId) {
        Toast.makeText(getSaveContext(), stringId, Toast.LENGTH_LONG).show();
    }

    /**
     * Enables every item and selects only the first item of each group. For example, a group of
     * three ends as selected, unselected, unselected.
     */
    public final void resetFilterSelection() {
        if (filterDataList != null) {
            for (DropDownMenu.FilterData filterData : filterDataList) {
                if (filterData != null && filterData.items != null) {
                    for (int i = 0; i < filterData.items.size(); i++) {
                        DropDownMenu.FilterItem item = filterData.items.get(i);
                        if (item != null) {
                            item.enable = true;
                            item.selected = i == 0;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }

        if (view.getId() == R.id.horizontal_creative_list) {
            // The horizontal list gets the same shared request and filters, plus the date position
            // converted by mapDateIndexToType.
            ReportNavigator.startHorizontalList(getActivity(), 6, request, mapDateIndexToType(dateIndex), filterDataList);
            Utils.statEvent2(getSaveContext(), "feed_创意列表_进入横屏");
        } else if (view.getId() == R.id.batch_creative_list) {
            loadData();
            Utils.statEvent2(getActivity(), "Feed-点击批量按钮", Utils.getSingleStatEventMap(
                    "actionTargetProps", "3"
            ));
        }
    }

    /**
     * Converts a date menu position into the code used by the horizontal list. For example, 3
     * gives 4, 5 gives 6, and 0 or any unknown value gives 2.
     */
    public final int mapDateIndexToType(int index) {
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
    public void onDestroyView() {
        // Setting the field to null after unregistering keeps a second onDestroyView from
        // unregistering again.
        if (detailReceiver != null) {
            LocalBroadcastManager.getInstance(getSaveContext()).unregisterReceiver(detailReceiver);
            detailReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_creative;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getExtra();
        if (extra != null) {
            planId = extra.getLong(KEY_PLAN_ID, 0);
            unitId = extra.getLong(KEY_UNIT_ID, 0);
            extra.remove(KEY_PLAN_ID);
            extra.remove(KEY_UNIT_ID);
        }
        isFilteredByPlanOrUnit = planId > 0 || unitId > 0;
        request = new FeedListRequestV2();
        request.materialsFieldList = FeedListRequestV2.iDeaFieldList;
        presenter = new FeedIdeaMaterialsPresenter(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shares this list with the base class field, so both see the same rows.
        creativeInfoList = creatives;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes an open menu popup when the tab leaves the screen.
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound first because the menu and list are set up right below.
        ButterKnife.bind(this, rootView);
        // 日期筛选
        List<Pair<String, Integer>> dateData = new ArrayList<>();
        // Entry order sets item.index, which becomes dateIndex and must match what
        // DateDisplayUtils.calcDateRange expects.
        dateData.add(new Pair("今日", 0));
        dateData.add(new Pair("昨日", 1));
        dateData.add(new Pair("最近7天", 2));
        dateData.add(new Pair("上周", 3));
        dateData.add(new Pair("本月", 4));
        dateData.add(new Pair("上个月", 5));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateData));

        // 其他属性筛选
        int categoryRes = R.array.feed_creative_filter_category;
        int[] propertyRes = {R.array.feed_creative_filter_status,
                R.array.feed_creative_filter_generate_style};
        // Filters are reset to the first option of each group before the menu is shown.
        filterDataList = dropDownMenu.createFilterData(categoryRes, propertyRes);
        resetFilterSelection();
        dropDownMenu.addFilterMenu("筛选", filterDataList, true);

        // 排序
        List<Pair<String, Integer>> sortData = new ArrayList<Pair<String, Integer>>();
        String[] list = getSaveContext().getResources().getStringArray(R.array.feed_sort_data);
        for (String string : list) {
            // Each sort entry gets -1 as its value; the chosen sort is taken from item.index in
            // onDropDownItemClick.
            sortData.add(new Pair(string, -1));
        }
        String[] tabData = getSaveContext().getResources().getStringArray(R.array.feed_sort_data_show_in_tab);
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortData, tabData));
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);

        horizontalListButton = (RelativeLayout) rootView.findViewById(R.id.horizontal_creative_list);
        horizontalListButton.setOnClickListener(this);
        batchListButton = (RelativeLayout) rootView.findViewById(R.id.batch_creative_list);
        batchListButton.setOnClickListener(this);
        mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
        mPtrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
        mPtrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
        mPtrRecyclerView.setPtrHandler(ptrHandler);
        refreshList();
        adapter = new FeedCreativeTabAdapter(getSaveContext(), creatives, this);
        mPtrRecyclerView.setAdapter(adapter);
        // A success with at least one row patches the matching creative and then shows the toast.
        // A success with no rows is handled like a failed result. onUpdateFailed only redraws the
        // row.
        statckNum = new IdeaUpdatePresenter(new IdeaUpdatePresenter.IdeaUpdateCallback() {

            @Override
            public void onUpdateSuccess(long materialId, FeedCreativeUpdateResponseV2 response) {
                if (response != null && response.data != null && response.data.size() > 0) {
                    FeedCreativeInfoV3 creative = response.data.get(0);
                    updateCreativeStatus(creative);
                    onStatusUpdated(materialId, creative);
                } else {
                    onStatusUpdated(materialId, null);
                }
            }

            @Override
            public void onUpdateFailed(long materialId) {
                adapter.notifyItemChanged(findPositionByIdeaId(materialId));
            }
        });

        registerDetailReceiver();
    }

    /**
     * Copies pausestatus and ideastatus onto the row with the same ideaid and redraws only that
     * row. Null input or an empty list changes nothing.
     */
    public final void updateCreativeStatus(FeedCreativeInfoV3 creativeInfoV2) {
        if (creativeInfoV2 == null || creatives == null || creatives.size() == 0) {
            return;
        }
        if (isFilteredByPlanOrUnit && EmptyUtils.notEmpty(creatives)) {
            for (FeedCreativeInfoV2 v2 : creatives) {
                if (v2.ideaid == creativeInfoV2.ideaid) {
                    v2.pausestatus = creativeInfoV2.pausestatus;
                    v2.ideastatus = creativeInfoV2.ideastatus;
                    break;
                }
            }
        }
        for (int i = 0; i < creatives.size(); i++) {
            FeedCreativeInfoV3 v2 = creatives.get(i);
            if (v2 != null && v2.ideaid == creativeInfoV2.ideaid) {
                v2.pausestatus = creativeInfoV2.pausestatus;
                v2.ideastatus = creativeInfoV2.ideastatus;
                adapter.notifyItemChanged(i);
                return;
            }
        }
    }

    @Override
    public void onCreativeSwitchChanged(SwitchButtonNew button, boolean isChecked, FeedCreativeInfoV3 info) {
        if (info == null) {
            return;
        }
        if (statckNum != null) {
            FeedCreativeUpdateRequestV2 updateRequest = new FeedCreativeUpdateRequestV2();
            updateRequest.ideaid = info.ideaid;
            // Flips the status: a paused creative is sent 0 and a running one 1. The toast
            // describes the change being sent.
            updateRequest.pausestatus = info.isPauseStatus() ? 0 : 1;
            statckNum.updateIdeaTracked(updateRequest);

            if (info.isPauseStatus()) {
                setToastMessage(R.string.launching);
            } else {
                setToastMessage(R.string.pausing);
            }
        }
        // The event name comes from isChecked, not from info.
        Utils.statEvent2(DataManager.getInstance().getContext(),
                isChecked ? "操作_物料_FEED_创意_开启" : "操作_物料_FEED_创意_暂停", Utils.getSingleStatEventMap("id", String.valueOf(info.ideaid)));
    }

    /**
     * Linear scan by ideaid. It returns 0 when no row matches.
     */
    public final int findPositionByIdeaId(long ideaId) {
        for (int i = 0; i < creatives.size(); i++) {
            if (ideaId == creatives.get(i).ideaid) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Null until the adapter is created in onInflateLayoutFinish.
     */
    public List<FeedCreativeInfoV3> getAdapterItems() {
        return adapter == null ? null : adapter.getItems();
    }

    @Override
    public void onFilterCompleted(int menuPosition, List<DropDownMenu.FilterData> filterList) {
        mPtrRecyclerView.scrollToPosition(0);
        mPtrRecyclerView.postRefreshAction();
    }

    @Override
    public void onDropDownItemClick(int menuPos, DropDownMenu.ListItemData item) {
        if (menuPos == DATE_FILTER_INDEX) {
            Utils.statEvent2(getSaveContext(), "信息流推广-创意列表切换时间", Utils.getSingleStatEventMap(
                    "actionTargetProps", DateDisplayUtils.getDateRangeLabel(item.index)
            ));
            dateIndex = item.index;
        } else if (menuPos == SORT_FILTER_INDEX) {
            Utils.statEvent2(getSaveContext(), "信息流推广-创意列表切换排序", Utils.getSingleStatEventMap(
                    "actionTargetProps", DateDisplayUtils.getSortOrderLabel(item.index)
            ));
            sortIndex = item.index;
        }
        mPtrRecyclerView.scrollToPosition(0);
        refreshList();
    }

    @Override
    public long getReportType() {
        return ReportIndexRequest.FEED_CREATIVE_REPORT_TYPE;
    }
}
