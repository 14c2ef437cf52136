/*
 * Shows a paged, pull-to-refresh list of oCPC packages under a drop-down bar that holds a date
 * list, a filter menu and a sort list. Menu choices are kept in fields (dateType, sortIndex,
 * selectedFilters) and start a refresh. The refresh handler copies those fields into the shared
 * listRequest through setRequestParams and hands it to OcpcPackageListPresenter. The presenter's
 * callbacks, onPackageListLoaded and onFailed, fill infoList, which the adapter shows by
 * reference. A bid edit runs in another activity, and its result is written back into the row at
 * selectedPosition.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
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

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.melvilix.bean.FcOCPCInfo;
import com.baidu.melvilix.bean.FcOCPCListRequest;
import com.baidu.melvilix.bean.FcOCPCListResponse;
import com.baidu.melvilix.bean.FcUpdateOcpcBidResponse;
import com.baidu.melvilix.mobile.ui.adapters.FcOCPCRecyclerViewAdapter;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import in.srain.cube.views.ptr.PtrHandler;

import dialog.CommonDialog;

import app.presenter3.DeepTransManager;
import app.presenter3.OcpcPackageListPresenter;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

/**
 * oCPC包tab
 */
public class FcOCPCTabFragment extends FcBaseTabFragment implements DropDownMenu.OnFilterCompletedListener,
        DropDownMenu.OnDropDownItemClickListener, DropDownMenu.OnMenuOpenListener,
        OcpcPackageListPresenter.OcpcPackageListCallback, FcOCPCRecyclerViewAdapter.OcpcActionListener, View.OnClickListener {

    /**
     * Created in onCreate; receives listRequest on refresh and load-more and reports back through
     * this fragment's callback methods.
     */
    public OcpcPackageListPresenter presenter;
    /**
     * Built in onCreate over infoList itself, so changes to infoList appear after
     * notifyDataSetChanged; must exist before onInflateLayoutFinish attaches it to the list.
     */
    public FcOCPCRecyclerViewAdapter adapter;
    public MPtrRecyclerView recyclerView;
    public RelativeLayout horizontalEntry;

    /**
     * Never reassigned, so the adapter keeps seeing the same list; cleared on a fresh load and in
     * onDestroyView, appended to on load-more.
     */
    public List<FcOCPCInfo> infoList = new ArrayList<>();
    /**
     * Built once by buildFilterData; the broadcast receiver swaps its conversion-type entry, and
     * onClick passes it to the horizontal list.
     */
    public List<DropDownMenu.FilterData> filterList;
    /**
     * Index of the chosen date item, 0 to 5; toDateRangeType maps it to a date-range type before
     * each request.
     */
    public int dateType = 0;
    /**
     * Index in the sort list, sent through setClientSortIndex; reset to 0 whenever a new report
     * index is adopted.
     */
    public int sortIndex = 0;
    /**
     * Shared by both edit activities; onActivityResult ignores any other request code.
     */
    public static final int REQUEST_CODE_EDIT = 1005;
    /**
     * Compared with the "ocpc_bid_edit_mode" extra returned by the edit activity; its default of
     * -1 matches none of these, so the row is left unchanged.
     */
    public static final int EDIT_MODE_OCPC_BID = 0;
    public static final int EDIT_MODE_DEEP_CPA = 1;
    public static final int EDIT_MODE_BOTH = 2;
    /**
     * Adapter position of the row being edited, read in onActivityResult; an index outside the
     * list throws there and is caught.
     */
    public int selectedPosition;

    /**
     * 请求数据
     */
    public FcOCPCListRequest listRequest;

    /**
     * 选择的筛选条件
     */
    public List<DropDownMenu.FilterData> selectedFilters;
    /**
     * Registered in onInflateLayoutFinish and unregistered in onDestroyView through
     * LocalBroadcastManager.
     */
    public BroadcastReceiver filterReceiver;
    /**
     * Menus are added in the order date, filter, sort; onDropDownItemClick treats index 0 as date
     * and 2 as sort, so reordering the add calls means changing that switch.
     */
    public DropDownMenu dropDownMenu;

    /**
     * Extras go through setExtra and are read back with getExtra in onHiddenChanged.
     */
    public static FcOCPCTabFragment newInstance(Bundle extra) {
        FcOCPCTabFragment fragment = new FcOCPCTabFragment();
        fragment.setExtra(extra);
        return fragment;
    }

    @Override
    public void onItemClick(FcOCPCInfo info, int index) {

    }

    /**
     * Stores the position before the activity starts so the result can find its row; does nothing
     * while adapter is null.
     */
    @Override
    public void onChangeBidClick(FcOCPCInfo data, int position) {
        if (adapter != null) {
            selectedPosition = position;
            startBidEdit(data);
        }
    }

    /**
     * Parses deepTransTypeMode and ocpcDeepCpa through String.valueOf, so numbers and numeric
     * strings both work; a missing or unparsable value stays 0. Mode "1" with ocpcDeepCpa "12.5"
     * opens the strategy page, while mode 1 with a cost of 0 opens the plain bid page. Both pages
     * use REQUEST_CODE_EDIT.
     */
    public final void startBidEdit(FcOCPCInfo info) {
        if (info == null) {
            return;
        }

        int transTypeMode = 0;
        Object object = info.getObject("deepTransTypeMode");
        if (object != null) {
            try {
                transTypeMode = Integer.valueOf(String.valueOf(object));
            } catch (Exception e) {
                // ignore
            }
        }

        double ocpcDeepCpa = 0;
        object = info.get("ocpcDeepCpa");
        if (object != null) {
            try {
                ocpcDeepCpa = Double.valueOf(String.valueOf(object));
            } catch (Exception e) {
                // ignore
            }
        }

        if (transTypeMode == 1 && ocpcDeepCpa > 0) {
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcOcpcPriceStrategyActivity.class);
            intent.putExtra("data_ocpc_info", info);
            startActivityForResult(intent, REQUEST_CODE_EDIT);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入oCPC出价策略选择页面");
        } else {
            Intent intent = new Intent(DataManager.getInstance().getContext(), FcUpdateOCPCBidActivity.class);
            intent.putExtra("data_ocpc_info", info);
            startActivityForResult(intent, REQUEST_CODE_EDIT);
            Utils.statEvent2(DataManager.getInstance().getContext(), "进入修改oCPC转化出价页面");
        }
    }

    /**
     * Runs only while filterList is null, then returns the cached list. Each group maps a menu
     * title to a request field key. Options come from the cached report index's enumValues when
     * present, else from fixed defaults. Every group starts with a "-1" all option, and
     * LinkedHashMap keeps the menu in insertion order.
     */
    public final List<DropDownMenu.FilterData> buildFilterData() {
        if (filterList == null) {
            Map<String, ReportIndexResponse.ColumnInfo> columnInfos = null;
            ReportIndexResponse cached = FeedFilterUtils.loadCachedReportIndex(getReportType());
            // Only the first entry of the cached data supplies column configs.
            if (cached != null && cached.data != null && cached.data.size() > 0) {
                columnInfos = cached.data.get(0).columnConfigs;
            }

            LinkedHashMap<String, String> titles = new LinkedHashMap<>();
            titles.put("状态", "packageStatus");
            titles.put("出价模式", "bidType");
            titles.put("流量范围", "equipmentType");

            Map<String, LinkedHashMap<String, String>> itemMap = new HashMap<>();
            LinkedHashMap<String, String> statuses = new LinkedHashMap<>();
            statuses.put("-1", "全部");
            if (columnInfos != null && columnInfos.get("packageStatus") != null
                    && columnInfos.get("packageStatus").enumValues != null) {
                // putAll after "-1" keeps that option first; an enum key of "-1" replaces only its
                // label, because LinkedHashMap keeps the original position of a re-put key.
                statuses.putAll(columnInfos.get("packageStatus").enumValues);
            } else {
                statuses.put("0", "未生效");
                statuses.put("1", "投放中");
                statuses.put("2", "正在学习");
                statuses.put("3", "学习失败");
                statuses.put("4", "学习成功");
                statuses.put("5", "重新学习");
            }

            LinkedHashMap<String, String> biddingPatterns = new LinkedHashMap<>();
            biddingPatterns.put("-1", "全部");
            if (columnInfos != null && columnInfos.get("bidType") != null
                    && columnInfos.get("bidType").enumValues != null) {
                biddingPatterns.putAll(columnInfos.get("bidType").enumValues);
            } else {
                biddingPatterns.put("1", "目标转化成本");
                biddingPatterns.put("2", "增强模式");
                biddingPatterns.put("3", "放量模式");
            }

            LinkedHashMap<String, String> deviceTypes = new LinkedHashMap<>();
            deviceTypes.put("-1", "全部");
            if (columnInfos != null && columnInfos.get("equipmentType") != null
                    && columnInfos.get("equipmentType").enumValues != null) {
                deviceTypes.putAll(columnInfos.get("equipmentType").enumValues);
            } else {
                deviceTypes.put("1", "计算机");
                deviceTypes.put("2", "移动");
                deviceTypes.put("3", "不限");
            }
            itemMap.put("状态", statuses);
            itemMap.put("出价模式", biddingPatterns);
            itemMap.put("流量范围", deviceTypes);
            // Needs dropDownMenu already assigned; onInflateLayoutFinish looks it up before
            // calling this method.
            filterList = dropDownMenu.createOCPCFilterData(titles, itemMap);

            // If the conversion-type filter is not yet available, it is added later by
            // filterReceiver.
            DropDownMenu.FilterData transFilter = DeepTransManager.getInstance().getTransTypeFilterData();
            if (transFilter != null) {
                filterList.add(transFilter);
            }
        }
        return filterList;
    }

    /**
     * isAdd is true for a load-more page and false for a refresh.
     */
    @Override
    public void onPackageListLoaded(FcOCPCListResponse response, ReportIndexBean reportIndex, boolean isAdd) {
        if (isFragmentDestroy()) {
            return;
        }

        finishRefresh();

        //如果没有数据或者乱数据，则不能翻页
        if (response == null || response.isEmptyList()) {
            recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            // Example: total 45, 20 rows held, 20 new gives 40 < 45, so BOTH (load-more on); a
            // next page of 5 gives 45, which is not > 45, so REFRESH only.
            int loadedSize = isAdd ? response.getList().size() + infoList.size() : response.getList().size();
            recyclerView.setMode(response.getTotal() > loadedSize ? PtrFrameLayout.Mode.BOTH : PtrFrameLayout.Mode.REFRESH);
        }

        // Only the first report index after a reset is adopted; onDataPropsUpdate clears the field
        // so the next refresh asks for one again.
        if (reportIndex != null && this.reportIndex == null) {
            this.reportIndex = reportIndex;
            adapter.setColumnInfos(FeedFilterUtils.selectColumnInfos(reportIndex.columnConfigs, reportIndex.customColumns));
            sortIndex = 0;
            setupSortMenu(dropDownMenu, reportIndex);
        }

        // An empty load-more page keeps the existing rows; an empty refresh clears them and shows
        // the empty view.
        if (response == null || response.isEmptyList()) {
            if (!isAdd) {
                recyclerView.showEmpty();
                if (infoList != null) {
                    infoList.clear();
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
            return;
        }

        // Updated only from non-empty responses.
        DeepTransManager.getInstance().setDeepTransEnabled(response.getDeepTransEnabled());

        if (!isAdd) {
            recyclerView.showList();
            infoList.clear();
            adapter.notifyDataSetChanged();
        }

        // Uses the reportIndex parameter, not the field, so a response delivered without one
        // appends the raw list unformatted.
        infoList.addAll((reportIndex == null) ? response.getList()
                : FcListFilterUtils.formatOcpcReportValues(reportIndex.columnConfigs, response.getList()));
        adapter.notifyDataSetChanged();
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_fc_tab_ocpc;
    }

    /**
     * dropDownMenu is looked up before buildFilterData, which dereferences it. The receiver is
     * registered before DeepTransManager is asked for filter data, so a later broadcast can reach
     * filterList.
     */
    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        List<Pair<String, Integer>> dateItems = new ArrayList<>();
        // onDropDownItemClick reads the clicked item's index, 0 to 5 here, and stores it in
        // dateType.
        dateItems.add(new Pair<>("今日", 0));
        dateItems.add(new Pair<>("昨日", 1));
        dateItems.add(new Pair<>("最近7天", 2));
        dateItems.add(new Pair<>("上周", 3));
        dateItems.add(new Pair<>("本月", 4));
        dateItems.add(new Pair<>("上个月", 5));
        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropdown_menu);
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateItems));
        dropDownMenu.addFilterMenu(getFilterTitle(), buildFilterData(), false);

        registerFilterReceiver();
        DeepTransManager.getInstance().requestFilterData();

        List<Pair<String, Integer>> sortItems = new ArrayList<>();
        String[] sortMessages = getSaveContext().getResources().getStringArray(R.array.fc_sort_data);
        String[] sortTabMessages = getSaveContext().getResources().getStringArray(R.array.fc_sort_data_show_in_tab);
        // Every sort item carries -1; the chosen sort is identified only by its index, stored in
        // sortIndex.
        for (String data : sortMessages) {
            sortItems.add(new Pair<>(data, -1));
        }
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortItems, sortTabMessages));
        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);
        dropDownMenu.setOnMenuOpenListeners(this);

        recyclerView = (MPtrRecyclerView) rootView.findViewById(R.id.prt_refresh_list);
        recyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
        // A refresh resets to page 0 and asks the presenter to also load a report index while none
        // is held; load-more advances the page and calls presenter.refresh.
        recyclerView.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                if (isFragmentDestroy()) {
                    return;
                }
                setRequestParams(true);
                presenter.requestPackageList(listRequest, reportIndex == null);
            }

            @Override
            public void onLoadMoreBegin(PtrFrameLayout frame) {
                if (isFragmentDestroy()) {
                    return;
                }
                setRequestParams(false);
                presenter.refresh(listRequest);
            }
        });
        horizontalEntry = (RelativeLayout) rootView.findViewById(R.id.horizontal_ocpc_list);
        horizontalEntry.setOnClickListener(this);
        // listRequest is created here, and both refresh paths dereference it, so no refresh may
        // begin before this line.
        initListRequest();
    }

    public void onExtraUpdated(Bundle extra) {
    }

    /**
     * 关闭过滤窗口
     */
    @Override
    public void refreshData() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public void onOpen(View view, int index) {

    }

    @Override
    public void onFilterCompleted(int index, List<DropDownMenu.FilterData> selectedResult) {
        // The filter selection is read again in setRequestParams when the posted refresh runs.
        selectedFilters = selectedResult;
        recyclerView.scrollToPosition(0);
        recyclerView.postRefreshAction();
    }

    @Override
    public void onDropDownItemClick(int dropDownIndex, DropDownMenu.ListItemData selectedResult) {
        recyclerView.scrollToPosition(0);
        switch (dropDownIndex) {
            case 0:
                // An index of 6 leaves dateType and the list unchanged; the date items added here
                // use indices 0 to 5.
                if (selectedResult.index != 6) {
                    dateType = selectedResult.index;
                    recyclerView.postRefreshAction();
                }
                break;
            case 2:
                sortIndex = selectedResult.index;
                recyclerView.postRefreshAction();
                break;
            default:
                break;
        }
    }

    /**
     * A failed refresh shows the empty view but keeps infoList. A failed load-more undoes the page
     * increment so the next attempt asks for the same page, and the guard keeps the index from
     * going below 0.
     */
    @Override
    public void onFailed(boolean isAdd) {
        finishRefresh();

        if (!isAdd) {
            recyclerView.showEmpty();
        } else {
            if (listRequest.pageInfo.index > 0) {
                listRequest.pageInfo.index--;
            }
        }
    }

    public void finishRefresh() {
        if (isFragmentDestroy()) {
            return;
        }
        if (recyclerView != null) {
            recyclerView.postRefreshComplete();
        }
    }

    /**
     * Rebuilds date range, filters and sort on every call; filters are cleared first so old
     * selections never pile up.
     */
    public void setRequestParams(boolean isRefresh) {
        if (isRefresh) {
            listRequest.pageInfo.index = 0;
        } else {
            ++listRequest.pageInfo.index;
        }
        // The range comes from the mapped type; for example dateType 2 maps to 3.
        Pair<String, String> range = DataCenterUtils.getDateByTimeType(toDateRangeType(dateType));
        listRequest.dateRange.begin = range.first;
        listRequest.dateRange.end = range.second;
        listRequest.filters.clear();
        listRequest.filters.addAll(FcListFilterUtils.buildOcpcFilters(selectedFilters));

        //设置排序属性
        listRequest.setClientSortIndex(sortIndex);
    }

    /**
     * Maps date-list positions to DataCenterUtils range types: 0→2, 1→1, 2→3, 3→4, 4→5, 5→6; any
     * other value falls back to 2, the same as position 0.
     */
    public int toDateRangeType(int dropDownType) {
        switch (dropDownType) {
            case 0:
                return 2;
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

    public final void initListRequest() {
        listRequest = new FcOCPCListRequest();
    }

    /**
     * Finds an existing filter with the same value, copies selected and enable from its old items
     * onto new items with equal values, removes the old filter and appends the new one at the end.
     * A new filter without a match is just appended. Example: if old item "A" was selected, new
     * item "A" arrives selected.
     */
    public final void registerFilterReceiver() {
        filterReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                //oCPC转化类型监听
                DropDownMenu.FilterData data =
                        (DropDownMenu.FilterData) intent.getSerializableExtra("data_ocpc_trans_type_filter");

                if (data != null && filterList != null) { int position = -1;
                    for (int i = 0; i < filterList.size(); i++) {
                        if (filterList.get(i).value.equals(data.value)) {
                            position = i;
                            break;
                        }
                    }
                    //先移除之前的，同选中状态picker一直
                    if (position != -1) {
                        DropDownMenu.FilterData oldData = filterList.get(position);
                        for (DropDownMenu.FilterItem newData : data.items) {
                            for (DropDownMenu.FilterItem oldItem : oldData.items) {
                                if (newData.value.equals(oldItem.value)) {
                                    newData.selected = oldItem.selected;
                                    newData.enable = oldItem.enable;
                                }
                            }
                        }
                        filterList.remove(position);
                    }
                    filterList.add(data);
                    dropDownMenu.resetFilterMenu(filterList, false);
                    // The adapter is notified only when it holds rows.
                    if (adapter.getModels().size() > 0) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("action_request_ocpc_filter");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(filterReceiver, intentFilter);
    }

    /**
     * Clearing reportIndex makes the next refresh request a new report index, which resets
     * columns, sort menu and sortIndex.
     */
    @Override
    public void onDataPropsUpdate(ArrayList<String> updateProps) {
        reportIndex = null;
        refreshList();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        refreshList();
    }

    /**
     * The request itself runs in the PtrHandler's onRefreshBegin, started by postRefreshAction.
     */
    public void refreshList() {
        if (isFragmentDestroy()) {
            return;
        }
        recyclerView.postRefreshAction();
    }

    /**
     * Also the key for the cached report index read in buildFilterData.
     */
    @Override
    public long getReportType() {
        return 1000000;
    }

    /**
     * Joins the texts with full-width semicolons and ends with a full-width period, so ["A","B"]
     * gives "A；B。" and an empty list gives an empty message. Returns early when the activity is
     * gone or finishing.
     */
    public final void showTransTypes(FcOCPCInfo data) {
        Activity activity = getActivity();
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        CommonDialog cd = new CommonDialog(activity);
        cd.setTitle("转化类型");

        StringBuffer types = new StringBuffer("");
        for (String type : data.transTypeTexts()) {
            if (types.length() > 0) {
                types.append("；");
            }
            types.append(type);
        }

        if (types.length() > 0) {
            types.append("。");
        }
        cd.setMessage(types.toString());
        cd.show(activity);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the tab closes any open menu popup so it does not stay over another tab.
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    public final void setToastMessage(int resId) {
        Toast.makeText(getSaveContext(), resId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onExtraUpdated(getExtra());
        }
    }

    /**
     * The edit mode chooses which fields are copied into the row: bid only, deep cost only, or
     * both. Any exception, such as a missing row or a null result, is swallowed and leaves the row
     * unchanged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null && requestCode == REQUEST_CODE_EDIT) {
            try {
                FcOCPCInfo info = adapter.getModels().get(selectedPosition);
                FcUpdateOcpcBidResponse.PackageBid result = (FcUpdateOcpcBidResponse.PackageBid)
                        data.getSerializableExtra("data_ocpc_info");
                int editMode = data.getIntExtra("ocpc_bid_edit_mode", -1);
                if (editMode == EDIT_MODE_OCPC_BID) {
                    info.put("adoptOcpcBid", result.adoptOcpcBid);
                    info.setOcpcBid(result.ocpcBid, result.bidDisplay);
                } else if (editMode == EDIT_MODE_DEEP_CPA) {
                    info.put("ocpcDeepCpa", result.ocpcDeepCpa);
                } else if (editMode == EDIT_MODE_BOTH) {
                    info.put("adoptOcpcBid", result.adoptOcpcBid);
                    info.setOcpcBid(result.ocpcBid, result.bidDisplay);
                    info.put("ocpcDeepCpa", result.ocpcDeepCpa);
                }
                adapter.notifyDataSetChanged();
            } catch (Exception e) {
                // ignore
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view == null) {
            return;
        }
        if (view.getId() == R.id.horizontal_ocpc_list) {
            // Passes the live listRequest, the mapped date type and filterList, so the horizontal
            // list opens with the current page, date and filters.
            ReportNavigator.startHorizontalListActivity(getActivity(), 7,
                    listRequest, toDateRangeType(dateType), filterList);
            Utils.statEvent2(getSaveContext(), "fc_oCPC列表_进入横屏");
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Presenter and adapter are created here so that onInflateLayoutFinish can attach the adapter
     * and the refresh handler can use the presenter.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPresenter();
        adapter = new FcOCPCRecyclerViewAdapter();
        adapter.setModels(infoList);
        adapter.setListener3(this);
        Utils.statEvent2(getSaveContext(), "fc_ocpc_列表界面");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes infoList through the inherited ocpcList field.
        ocpcList = infoList;
        adapter.notifyDataSetChanged();
    }

    public final void initPresenter() {
        presenter = new OcpcPackageListPresenter(this);
    }

    /**
     * Clears the rows and unregisters the receiver; filterList, listRequest and the menu
     * selections keep their values.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        infoList.clear();
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(filterReceiver);
    }

    /**
     * Unselects items only in the first filter group, then uses the whole filterList as the
     * selected filters for the next request.
     */
    public final void resetFilterSelection() {
        if (filterList == null || filterList.size() == 0) {
            return;
        }
        List<DropDownMenu.FilterItem> items = filterList.get(0).items;
        for (DropDownMenu.FilterItem item : items) {
            item.selected = false;
        }
        selectedFilters = filterList;
    }

    public final String getFilterTitle() {
        return "筛选";
    }

}
