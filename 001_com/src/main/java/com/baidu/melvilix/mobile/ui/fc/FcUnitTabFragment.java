/*
 * Shows a pull-to-refresh list of units that the user narrows with a date menu, a filter menu and
 * a sort menu, and lets each row's switch pause or start its unit. The pull handler fills one
 * shared FcListRequestV2 with the offset, dates, filters and sort index, then passes it to
 * UnitListRequest. Results return through onListLoaded, which replaces or extends models, the same
 * list the adapter draws. Menu callbacks only change timeType, filterData or sortIndex and then
 * ask for a refresh, so the request is rebuilt from those fields each time. Switch changes go
 * through UnitUpdatePresenter and come back to updateUnitStatus, which patches matching rows in
 * place.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.melvilix.adapter.FcUnitTabAdapter;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.bean.FcUnitInfo;
import com.baidu.melvilix.bean.FcUnitInfoV2;
import com.baidu.melvilix.bean.FcUnitListResponse;
import com.baidu.melvilix.bean.FcUnitListResponseV2;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrHandler;

import app.presenter3.UnitListRequest;
import app.presenter3.UnitUpdatePresenter;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

public class FcUnitTabFragment extends FcBaseTabFragment implements DropDownMenu.OnFilterCompletedListener,
        DropDownMenu.OnDropDownItemClickListener, SwitchButtonNew.OnCheckedChangeListener,
        UnitUpdatePresenter.UnitUpdateListener, BaseRecyclerListener<FcUnitInfoV2>, UnitListRequest.UnitListListener, View.OnClickListener {

    public static final int DEFAULT_TYPE = 0;
    /**
     * Sent as the "batch_editor_index" extra when the batch editor is opened.
     */
    public static final int BATCH_EDITOR_INDEX = 2;
    /**
     * Read once in onCreate and then removed from the extra bundle, so a second read of the same
     * bundle finds no plan id.
     */
    public static final String KEY_PLAN_ID = "keyPlanId";

    public UnitListRequest presenter;
    public FcUnitTabAdapter listAdapter;
    /**
     * Handed to the adapter in onCreate and only cleared and refilled in this class, never
     * replaced, so the adapter's reference stays current.
     */
    public List<FcUnitInfoV2> models = new ArrayList<>();
    @BindView(R.id.prt_refresh_list)
    public MPtrRecyclerView mPtrRecyclerView;
    public DropDownMenu dropDownMenu;
    public UnitUpdatePresenter statusPresenter;
    public List<DropDownMenu.FilterData> filterData;
    public FcListRequestV2 request;
    /**
     * Zero means no plan. When it is above zero, the batch editor is told the list came from a
     * tree source.
     */
    public long planId = 0;
    /**
     * Total from the last successful response, or 0 after an empty first page. It is passed on to
     * the batch editor.
     */
    public int total;
    /**
     * Code passed to DataCenterUtils.getDateByTimeType. The default 2 matches what setTimeType
     * gives for date menu index 0.
     */
    public int timeType = 2;
    /**
     * Index of the selected date menu item. Choosing the same index again is ignored in
     * onDropDownItemClick.
     */
    public int rangeType = 0;
    public RelativeLayout horizontalUnitButton;
    /**
     * Copied into request.clientSortIndex. It is reset to 0 when the first report index arrives.
     */
    public int sortIndex;
    public RelativeLayout batchUnitButton;


    public static FcUnitTabFragment newInstance(Bundle bundle) {
        FcUnitTabFragment fragment = new FcUnitTabFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_unit;
    }

    @Override
    public long getReportType() {
        return 162019L;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills mPtrRecyclerView from the layout, so it has to run before the list view is
        // configured below.
        ButterKnife.bind(this, rootView);
        List<Pair<String, Integer>> dateData = DataCenterConstants.dateDataList;
        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropdown_menu);
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateData));
        // This local shadows the filterData field, which stays null until the user completes a
        // filter in onFilterCompleted.
        List<DropDownMenu.FilterData> filterData = dropDownMenu.createFilterData(true, R.array.fc_unit_filter_category,
                new int[]{R.array.fc_unit_filter_mode, R.array.fc_unit_filter_category_status});
        // Menus are added in the order date, filter, sort, giving indexes 0, 1 and 2.
        // onDropDownItemClick depends on these indexes.
        dropDownMenu.addFilterMenu("筛选", filterData, true);
        List<Pair<String, Integer>> sortDataList = new ArrayList<>();
        String[] sortData = getSaveContext().getResources().getStringArray(R.array.fc_sort_data);
        String[] showSortData = getSaveContext().getResources().getStringArray(R.array.fc_sort_data_show_in_tab);

        // Each sort label is paired with -1 as its value. Only the label and its position are used
        // afterwards.
        for (String sortMSg : sortData) {
            sortDataList.add(new Pair<>(sortMSg, -1));
        }
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortDataList, showSortData));

        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);
        mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        // listAdapter already exists here because onCreate builds it before the view is inflated.
        mPtrRecyclerView.setAdapter(listAdapter);
        mPtrRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
        mPtrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
        mPtrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
        mPtrRecyclerView.setPtrHandler(ptrHandler);
        //添加横屏按钮
        horizontalUnitButton = (RelativeLayout) rootView.findViewById(R.id.horizontal_unit_list);
        horizontalUnitButton.setOnClickListener(this);
        batchUnitButton = (RelativeLayout) rootView.findViewById(R.id.batch_unit_list);
        batchUnitButton.setOnClickListener(this);
        //初始化Request
        initRequest();
    }

    /**
     * 发送请求时的默认参数
     */
    public final void initRequest() {
        // A new request object drops any earlier offset, dates and filters, so setup starts from
        // defaults.
        request = new FcListRequestV2();
        request.materialsFieldList = FcListRequestV2.unitFieldList;
        request.idType = 2;
        request.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getExtra();
        if (extra != null) {
            planId = extra.getLong(KEY_PLAN_ID, 0);
            extra.remove(KEY_PLAN_ID);
        }
        presenter = new UnitListRequest(this);
        listAdapter = new FcUnitTabAdapter(getContext());
        listAdapter.setModels(models);
        listAdapter.setCheckedChangeListener(this);
        listAdapter.setListener(this);
    }

    @Override
    public void onRecyclerItemClick(FcUnitInfoV2 data) {
        if (data == null) {
            return;
        }
        // Request code 1001 is matched in onActivityResult. The "fc_sxt_tag" extra is true only
        // when semiManaged equals 1.
        Intent intent = new Intent(getActivity(), FcUnitDetailActivity.class);
        intent.putExtra("feed_unit_id", data.adgroupId);
        intent.putExtra("range_type", rangeType);
        intent.putExtra("fc_sxt_tag", data.semiManaged == 1);
        Navigator.startActivityForResult(FcUnitTabFragment.this, intent, 1001);
        Utils.statEvent2(getActivity(), getString(R.string.event_fc_unit_list_item_click_unit));
    }

    public void refreshList() {
        if (isFragmentDestroy()) {
            return;
        }
        // Every reload goes through the list view's refresh action. Menu changes, first visibility
        // and prop updates all use this path.
        mPtrRecyclerView.postRefreshAction();
    }

    /**
     * A refresh resets the offset to 0, and load-more moves it forward one page. Refresh also
     * tells the presenter whether reportIndex is still unset.
     */
    public PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            fillRequest(false);
            presenter.loadMore(request);
        }

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            fillRequest(true);
            presenter.load(request, reportIndex == null);
        }
    };

    public void finishRefresh() {
        if (isFragmentDestroy()) {
            return;
        }
        mPtrRecyclerView.postRefreshComplete();
    }

    @Override
    public void onListLoaded(FcUnitListResponseV2 response, final ReportIndexBean reportIndex, boolean isAppend2End) {
        if (isFragmentDestroy()) {
            return;
        }

        finishRefresh();
        // Load-more is offered only when the first data entry reports a total of at least 50, one
        // page. For example, a total of 49 allows refresh only, while 120 allows both.
        if (null == response || EmptyUtils.isEmpty(response.data) || response.data.get(0) == null || response.data.get(0).total < 50) {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
        }

        // An empty refresh clears the rows and shows the empty view. An empty load-more leaves the
        // rows already shown as they are.
        if (response == null || response.isEmptyList()) {
            if (!isAppend2End) {
                mPtrRecyclerView.showEmpty();
                total = 0;
                if (models != null) {
                    models.clear();
                }
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
            return;
        }

        if (reportIndex != null) {
            // Column labels and the sort menu are built only from the first report index received.
            // onDataPropsUpdate clears it so the next load builds them again.
            if (this.reportIndex == null) {
                this.reportIndex = reportIndex;
                listAdapter.setReportLabels(FeedFilterUtils.getColumnTextMap(reportIndex.columnConfigs,
                        reportIndex.customColumns));
                this.sortIndex  = 0;
                setupSortMenu(dropDownMenu, reportIndex);
            }
            List<FcUnitInfoV2> list = response.getList();
            // Each response that carries a report index has its rows rewritten through that
            // index's column configs before they are shown.
            response.setList(FcListFilterUtils.applyUnitReportData(reportIndex.columnConfigs, list));
        }

        total = response.getTotal();
        // A refresh replaces the rows, while a load-more appends to the rows already loaded.
        if (!isAppend2End) {
            mPtrRecyclerView.showList();
            models.clear();
            listAdapter.notifyDataSetChanged();
        }
        models.addAll(response.getList());
        listAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFailed(boolean isAppend2End) {
        finishRefresh();
        if (!isAppend2End) {
            mPtrRecyclerView.showEmpty();
        } else {
            // A failed load-more steps the offset back one page so the next attempt asks for the
            // same rows. For example, 150 becomes 100. The step back only happens while the offset
            // is at least DEFAULT_PAGE_SIZE.
            if (request.limit[0] >= DEFAULT_PAGE_SIZE) {
                request.limit[0] -= DEFAULT_PAGE_SIZE;
            }
        }
    }

    /**
     * Every row whose adgroupId matches gets the new pause flag and status and is redrawn alone.
     * The toast reflects the unit's new pause flag.
     */
    public final void updateUnitStatus(FcUnitInfo unit, boolean isShowSuccess) {
        if (unit == null) {
            return;
        }
        // Reads the adapter's list, which is the same list as the models field once onCreate has
        // run.
        List<FcUnitInfoV2> models = listAdapter.getModels();
        for (int i = 0; i < models.size(); i++) {
            FcUnitInfo item = models.get(i);
            if (item == null || unit.adgroupId != item.adgroupId) {
                continue;
            }
            item.pause = unit.pause;
            item.status = unit.status;
            listAdapter.notifyItemChanged(i, item);
        }
        if (isShowSuccess) {
            if (unit.pause) {
                ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.pause_success));
            } else {
                ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.launchSuccess));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with extras is handled. For request 1001, the returned unit updates
        // its rows without a success toast.
        switch (resultCode) {
            case Activity.RESULT_OK:
                if (data != null && data.getExtras() != null) {
                    switch (requestCode) {
                        case 1001:
                            FcUnitInfo unit = (FcUnitInfo) data.getExtras().getSerializable("feed_unit_bean");
                            if (unit == null) {
                                return;
                            }
                            updateUnitStatus(unit, false);
                            break;
                        default:
                            break;
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew switchButton, boolean arg) {
        Utils.statEvent2(getActivity(), getString(R.string.event_fc_unit_list_item_click_switch));

        // The switch must carry its row position as an Integer tag under this id, because the cast
        // below unboxes it.
        Object tag = switchButton.getTag(R.id.feed_plan_switch);
        int position = (int) tag;
        // Ignores a position beyond the current rows, which can happen if the list changed after
        // the switch was drawn.
        if (!EmptyUtils.isEmpty(listAdapter.getModels()) && listAdapter.getModels().size() > position) {
            FcUnitInfo unitInfo = (FcUnitInfo) listAdapter.getModels().get(position);
            if (unitInfo == null) {
                return;
            }

            Utils.statEvent2(DataManager.getInstance().getContext(), (arg ? "操作_物料_FC_单元_开启" : "操作_物料_FC_单元_暂停"),
                    Utils.getSingleStatEventMap("id", String.valueOf(unitInfo.adgroupId)));

            // Created on the first switch change and reused for later ones.
            if (statusPresenter == null) {
                statusPresenter = new UnitUpdatePresenter(this);
            }
            statusPresenter.updatePauseStatus(unitInfo, arg);
            // This toast only reports that the change is in progress. The result arrives later in
            // onUnitsUpdated or onUpdateError.
            showToast(getString(arg ? R.string.launching : R.string.pausing));
        }
    }

    /**
     * Maps a date menu index to a time type code: 0 gives 2, 1 gives 1, and 2 through 5 give 3
     * through 6. For example, index 3 gives 4. Any other index falls back to 2.
     */
    public void setTimeType(int index) {
        switch (index) {
            case 0:
                timeType = 2;
                break;
            case 1:
                timeType = 1;
                break;
            case 2:
                timeType = 3;
                break;
            case 3:
                timeType = 4;
                break;
            case 4:
                timeType = 5;
                break;
            case 5:
                timeType = 6;
                break;
            default:
                timeType = 2;
                break;
        }
    }

    /**
     * Page size and the step for the request offset. The literal 50 in the load-more check in
     * onListLoaded matches it.
     */
    private static final int DEFAULT_PAGE_SIZE = 50;
    @Override
    public void onFilterCompleted(int menu, List<DropDownMenu.FilterData> datas) {
        // Kept for fillRequest, the batch editor summary and the horizontal list.
        filterData = datas;
        refreshList();
        Utils.statEvent2(getActivity(), getString(R.string.event_fc_unit_list_click_field_filter));

        trackFilterClick();

    }

    public final void trackFilterClick() {
        // Records an event only when the first filter group has at least three items and its
        // second item is selected.
        if (filterData != null && filterData.get(0) != null) {
            //投放模式
            DropDownMenu.FilterData d = filterData.get(0);
            List<DropDownMenu.FilterItem> items = d.items;
            if (items != null && items.size() >= 3 && items.get(1) != null
                    && items.get(1).selected) {
                Utils.statEvent2(getSaveContext(), "fc单元_投放模式_点击省心投");
            }
        }
    }

    @Override
    public void onDataPropsUpdate(ArrayList<String> propsKeyList) {
        // Clearing the report index makes the next successful load rebuild the column labels and
        // sort menu, and it resets sortIndex to 0.
        reportIndex = null;
        refreshList();
    }

    @Override
    public void refreshData() {
        // Only closes an open menu popup. It does not reload the list.
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public void onUnitsUpdated(FcUnitListResponse result) {
        // Only the first unit in the result is applied, and a success toast is shown for it.
        if (result == null || result.isEmptyList()) {
            return;
        }
        if (isFragmentDestroy()) {
            return;
        }
        if (listAdapter != null && !EmptyUtils.isEmpty(listAdapter.getModels())) {
            updateUnitStatus(result.getList().get(0), true);
        }
    }

    @Override
    public void onUpdateError(ResHeader header) {
        if (isFragmentDestroy()) {
            return;
        }
        // Redraws every row from its model, which was not changed, so the row shows the state from
        // before the failed update.
        listAdapter.notifyDataSetChanged();
    }

    /**
     * The offset runs 0, 50, 100 and so on as pages load. onFailed steps it back by one page.
     * Field filters are cleared and rebuilt from planId and filterData each time, so they never
     * pile up.
     */
    public void fillRequest(boolean isFirstPage) {
        if (isFirstPage) {
            request.limit[0] = 0;
        } else {
            request.limit[0] += DEFAULT_PAGE_SIZE;
        }

        Pair date;
        date = DataCenterUtils.getDateByTimeType(timeType);
        request.startTime = (String) date.first;
        request.endTime = (String) date.second;
        request.fieldFilters.clear();
        request.fieldFilters.addAll(FcListFilterUtils.buildPlanSemiFilters(planId, filterData));
        request.clientSortIndex = sortIndex;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shares this fragment's list through the static FcBaseTabFragment.unitList each time the
        // fragment resumes.
        FcBaseTabFragment.unitList = models;
        listAdapter.notifyDataSetChanged();
    }

    /**
     * 跳转批量编辑页。
     */
    @Override
    public void setExtra2(Intent extra) {
        // Does nothing when no rows are loaded.
        if (EmptyUtils.isEmpty(models)) {
            return;
        }

        // Uses the caller's intent when one is given, otherwise a new one.
        Intent intentMessage = extra;
        if (null == intentMessage) {
            intentMessage = new Intent();
        }

        intentMessage.putExtra("batch_editor_index", BATCH_EDITOR_INDEX);
        intentMessage.putExtra("batch_editor_filter", FcListFilterUtils.buildFilterSummary(filterData));
        intentMessage.putExtra("batch_is_tree_from_source", planId > 0);
        // The request passed here includes the current offset and sort index.
        intentMessage.putExtra("batch_request_from_source", request);
        intentMessage.putExtra("batch_total_from_source", total);
        intentMessage.setClass(getContext(), FcBatchEditorActivity.class);
        Navigator.startActivity(getActivity(), intentMessage);
        getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.horizontal_unit_list) {
            /*进入横屏*/
            ReportNavigator.startHorizontalListActivity(getActivity(), 1, request, timeType, filterData);
            Utils.statEvent2(getSaveContext(), "fc_单元列表_进入横屏");
        } else if (v.getId() == R.id.batch_unit_list) {
            this.setExtra2(null);
            Utils.statEvent2(getSaveContext(), "FC-NEW-点击批量入口按钮", Utils.getSingleStatEventMap("actionTargetProps", "2"));
        }
    }

    @Override
    public void onFirstVisible() {
        // The first load happens when the tab first becomes visible, not when it is created.
        super.onFirstVisible();
        refreshList();
    }

    @Override
    public void onDropDownItemClick(int menu, DropDownMenu.ListItemData data) {
        if (data == null) {
            return;
        }
        // Menu 1, the filter menu, is handled in onFilterCompleted instead. Choosing the same sort
        // item again still triggers a reload, unlike the date menu.
        if (menu == 0) {
            if (data.index == rangeType) {
                return;
            }
            rangeType = data.index;
            setTimeType(rangeType);
            refreshList();
            Utils.statEvent2(getActivity(), getString(R.string.event_fc_unit_list_click_time_filter));
        } else if (menu == 2) {
            sortIndex = data.index;
            refreshList();
            Utils.statEvent2(getActivity(), getString(R.string.event_fc_unit_list_click_sort_filter));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the rows but keeps the same list object, so the adapter created in onCreate still
        // points at it.
        filterData = null;
        models.clear();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes any open menu popup when the tab is hidden.
        if (!isVisibleToUser) {
            if (dropDownMenu != null) {
                dropDownMenu.dismissCurrentPopupWindow();
            }
        }
    }

}
