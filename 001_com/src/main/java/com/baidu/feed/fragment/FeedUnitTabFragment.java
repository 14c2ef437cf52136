/*
 * Shows the feed unit list for one account or, when a positive plan id arrives in the extras, for
 * one plan, with date-range, field-filter and sort menus above a pull-to-refresh list. Menu
 * choices update rangeType/timeType, filterList or sortIndex and then call refreshList; ptrHandler
 * rebuilds the shared request through buildRequest and hands it to unitPresenter. Results come
 * back through onMaterialsLoaded or onFailed, which fill unitList, the list the adapter was given
 * in onCreate. Pause/launch switches go through statusPresenter, and onUpdated or onActivityResult
 * patch matching rows in place with updateUnitStatus.
 */
package com.baidu.feed.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.base.FeedBaseTabFragment;
import com.baidu.feed.bean.FeedListRequestV2;
import com.baidu.feed.unit.FeedUnitDetailActivity;
import com.baidu.feed.unit.bean.FeedUnitInfoV3;
import com.baidu.feed.unit.bean.FeedUnitListResponseV3;
import com.baidu.melvilix.adapter.FeedUnitTabAdapter;
import com.baidu.melvilix.mobile.ui.activity.FeedBatchEditorActivity;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerViewAdapter;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexRequest;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

import in.srain.cube.views.ptr.PtrHandler;

import feed2.MaterialsPresenter;
import feed2.FeedUnitModifyPresenter;

import app.util2.FeedFilterUtils;
import app.targeting.ReportNavigator;

public class FeedUnitTabFragment extends FeedBaseTabFragment implements DropDownMenu.OnFilterCompletedListener, DropDownMenu.OnDropDownItemClickListener, SwitchButtonNew.OnCheckedChangeListener, FeedUnitModifyPresenter.UnitUpdateListener, BaseRecyclerListener<FeedUnitInfoV3>, MaterialsPresenter.MaterialsListener, View.OnClickListener {
    public static final String PLAN_ID_KEY = "keyPlanId";
    public static final int SORT_FILTER_ID = 2;
    public static final int TIME_FILTER_ID = 0;
    /**
     * Created in onCreate, so it is null until then; getUnitList returns null in that case.
     */
    public FeedUnitTabAdapter adapter;
    public DropDownMenu dropDownMenu;
    /**
     * Null until the filter menu reports a selection, and set back to null in onDestroyView;
     * buildRequest passes whatever it holds to FeedFilterUtils.buildUnitFilters.
     */
    public List<DropDownMenu.FilterData> filterList;
    public RelativeLayout horizontalEntry;
    public RelativeLayout batchEntry;
    public boolean isPlanMode = false;
    @BindView(8795)
    public MPtrRecyclerView mPtrRecyclerView;
    /**
     * Stays 0 unless the extras carry a plan id; a value above 0 switches the fragment into plan
     * mode in onCreate.
     */
    public long planId = 0;
    public FeedListRequestV2 request;
    /**
     * Index of the selected date-range item, compared in onDropDownItemClick so that picking the
     * same range again does not reload; setTimeType turns it into timeType.
     */
    public int rangeType = 0;
    public int sortIndex;
    public FeedUnitModifyPresenter statusPresenter;
    public int timeType = DataCenterConstants.RANGE_TYPE_TODAY;
    /**
     * Total reported by the last non-empty response, reset to 0 on an empty first page, and passed
     * to the batch editor.
     */
    public int totalCount;
    public MaterialsPresenter unitPresenter;
    /**
     * Receives every loaded page; the adapter is given this same list in onCreate, and onResume
     * publishes it to FeedBaseTabFragment.unitInfoList.
     */
    public List<FeedUnitInfoV3> unitList = new ArrayList<>();

    public static FeedUnitTabFragment newInstance(Bundle bundle) {
        FeedUnitTabFragment instance = new FeedUnitTabFragment();
        instance.setExtra(bundle);
        return instance;
    }

    /**
     * Creates the one request object that buildRequest later edits in place for every load; it
     * must run before any load because buildRequest and the paging rollbacks index into
     * request.limit.
     */
    public final void initRequest() {
        FeedListRequestV2 feedListRequest = new FeedListRequestV2();
        this.request = feedListRequest;
        feedListRequest.materialsFieldList = FeedListRequestV2.unitNameFieldList;
    }

    @Override
    public void onRecyclerItemClick(FeedUnitInfoV3 item) {
        if (item == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), FeedUnitDetailActivity.class);
        intent.putExtra("feed_unit_id", item.unitid);
        intent.putExtra("feed_plan_name", item.planname);
        intent.putExtra("range_type", this.rangeType);
        // The OCPC conversion type is forwarded only when the row's report data holds a non-empty
        // value for it.
        if (item.reportData != null && !TextUtils.isEmpty(item.reportData.get("ocpcTransType"))) {
            intent.putExtra("feedUnitOCPCTransTypeKey", item.reportData.get("ocpcTransType"));
        }
        Navigator.startActivityForResult(this, intent, 1001);
        Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_item_click_unit));
    }

    public void refreshList() {
        if (isFragmentDestroy()) {
            return;
        }
        // Only posts a refresh on the list view; the request itself is built and sent from
        // ptrHandler.
        this.mPtrRecyclerView.postRefreshAction();
    }

    /**
     * Copies the pause and unit status from item onto every loaded row whose unitid matches, with
     * no early exit, and redraws each changed position with the row as payload; rows with other
     * ids, and null rows, are left untouched.
     */
    public final void updateUnitStatus(long unitId, FeedUnitInfoV3 item) {
        List<FeedUnitInfoV3> list = this.adapter.getModels();
        for (int i = 0; i < list.size(); i++) {
            FeedUnitInfoV3 unit = list.get(i);
            if (unit != null && unitId == unit.unitid) {
                unit.pausestat = item.pausestat;
                unit.unitstat = item.unitstat;
                this.adapter.notifyItemChanged(i, unit);
            }
        }
    }

    @Override
    public void refreshData() {
        DropDownMenu dropDownMenu = this.dropDownMenu;
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    // Maps the selected date range index to the time type used for the request dates.
    public void setTimeType(int rangeType) {
        // Index 0 and any index outside 1 to 5 fall back to today; for example, index 2 gives the
        // last 7 days and index 5 gives last month.
        if (rangeType != 0) {
            if (rangeType == 1) {
                this.timeType = DataCenterConstants.RANGE_TYPE_YESTERDAY;
            } else if (rangeType == 2) {
                this.timeType = DataCenterConstants.RANGE_TYPE_LAST_7_DAYS;
            } else if (rangeType == 3) {
                this.timeType = DataCenterConstants.RANGE_TYPE_LAST_WEEK;
            } else if (rangeType == 4) {
                this.timeType = DataCenterConstants.RANGE_TYPE_THIS_MONTH;
            } else if (rangeType == 5) {
                this.timeType = DataCenterConstants.RANGE_TYPE_LAST_MONTH;
            } else {
                this.timeType = DataCenterConstants.RANGE_TYPE_TODAY;
            }
        } else {
            this.timeType = DataCenterConstants.RANGE_TYPE_TODAY;
        }
    }

    /**
     * On refresh the paging offset in limit[0] goes back to 0; each load-more adds 50, so three
     * load-mores after a refresh ask for offset 150. Dates, filters, sort, id type and ids are
     * then rebuilt on every call from the fragment's current state.
     */
    public void buildRequest(boolean isRefresh) {
        if (isRefresh) {
            this.request.limit[0] = 0;
        } else {
            FeedListRequestV2 feedListRequest = this.request;
            int origin = feedListRequest.limit[0];
            feedListRequest.limit[0] = origin + 50;
        }
        // Start and end dates come from timeType, so a range change must go through setTimeType
        // before the next refresh.
        Pair<String, String> pair = DataCenterUtils.getDateByTimeType(this.timeType);
        this.request.startTime = pair.first;
        this.request.endTime = pair.second;
        if (this.request.fieldFilters != null) {
            this.request.fieldFilters.clear();
        } else {
            this.request.fieldFilters = new ArrayList();
        }
        // Filters are cleared and rebuilt rather than appended, so earlier selections never pile
        // up across loads.
        this.request.fieldFilters.addAll(FeedFilterUtils.buildUnitFilters(this.planId, this.filterList));
        this.request.clientSortIndex = this.sortIndex;
        this.request.idType = this.isPlanMode ? FeedListRequestV2.PLAN_TYPE_ID : FeedListRequestV2.ACCOUNT_TYPE_ID;
        // In plan mode the single id is the plan id; otherwise it is the account uid from
        // DataManager.
        this.request.ids = new ArrayList<>();
        if (this.isPlanMode) {
            this.request.ids.add(Long.valueOf(this.planId));
        } else {
            this.request.ids.add(Long.valueOf(DataManager.getInstance().getUidShouldBeInRequestBody()));
        }
    }

    @Override
    public void loadData() {
        Intent intent = new Intent();
        intent.putExtra("batch_editor_index", 2);
        intent.putExtra("batch_editor_filter", FeedFilterUtils.describeUnitFilters(this.filterList));
        intent.putExtra("batch_is_tree_from_source", this.isPlanMode);
        intent.putExtra("batch_request_from_source", this.request);
        intent.putExtra("batch_total_from_source", this.totalCount);
        intent.putExtra("batch_report_from_source", this.reportIndexBean);
        intent.setClass(getContext(), FeedBatchEditorActivity.class);
        Navigator.startActivity(getActivity(), intent);
        getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    public final void setToastMessage(int stringId) {
        Toast.makeText(getSaveContext(), stringId, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onUpdateFailed(long adgroupId) {
        if (isFragmentDestroy()) {
            return;
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void updateDataProps(ArrayList<String> props) {
        this.reportIndexBean = null;
        refreshList();
    }

    public void finishRefresh() {
        if (isFragmentDestroy()) {
            return;
        }
        this.mPtrRecyclerView.postRefreshComplete();
    }

    @Override
    public void onUpdated(long adgroupId, FeedUnitInfoV3 item) {
        if (item != null && !isFragmentDestroy()) {
            if (item.pausestat == 1) {
                showToast(getString(R.string.pause_success));
            } else {
                showToast(getString(R.string.launchSuccess));
            }
            BaseRecyclerViewAdapter adapter = this.adapter;
            if (adapter != null && !EmptyUtils.isEmpty(adapter.getModels())) {
                updateUnitStatus(adgroupId, item);
            }
        }
    }

    @Override
    public void onMaterialsLoaded(FeedUnitListResponseV3 response, ReportIndexBean reportBean, boolean isLoadMore) {
        if (isFragmentDestroy()) {
            return;
        }
        finishRefresh();
        // Load-more stays off unless the first data entry reports a total of at least 50; a total
        // of 49, a null response or empty data all leave refresh only.
        if (response == null || EmptyUtils.isEmpty(response.data) || response.data.get(0) == null || response.data.get(0).total < 50) {
            this.mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            this.mPtrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
        }
        if (response != null && !response.isEmptyList()) {
            // Only the first report bean after a reset is kept: it sets the column labels, resets
            // sortIndex to 0 and fills the menus; later pages only reuse its column config to
            // format their rows.
            if (reportBean != null) {
                if (this.reportIndexBean == null) {
                    this.reportIndexBean = reportBean;
                    this.adapter.setColumnLabels(FeedFilterUtils.getColumnTextMap(reportBean.columnConfigs, reportBean.customColumns));
                    this.sortIndex = 0;
                    fillDropDownMenu(this.dropDownMenu, reportBean);
                }
                response.setList(FeedFilterUtils.formatUnitReports(reportBean.columnConfigs, response.getList()));
            }
            this.totalCount = response.getTotal();
            // A first page replaces the list, while a load-more page is appended to what is
            // already shown.
            if (!isLoadMore) {
                this.mPtrRecyclerView.showList();
                this.unitList.clear();
                this.adapter.notifyDataSetChanged();
            }
            this.unitList.addAll(response.getList());
            this.adapter.notifyDataSetChanged();
        } else if (!isLoadMore) {
            this.mPtrRecyclerView.showEmpty();
            List<FeedUnitInfoV3> list = this.unitList;
            if (list != null) {
                list.clear();
            }
            RecyclerView.Adapter baseRecyclerViewAdapter = this.adapter;
            if (baseRecyclerViewAdapter != null) {
                baseRecyclerViewAdapter.notifyDataSetChanged();
            }
            this.totalCount = 0;
        } else if (this.request.limit[0] >= 50) {
            FeedListRequestV2 feedListRequest = this.request;
            int origin = feedListRequest.limit[0];
            feedListRequest.limit[0] = origin - 50;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the detail screen (code 1001) carrying a unit bean updates
        // the list.
        if (resultCode == Activity.RESULT_OK && data != null && data.getExtras() != null && requestCode == 1001) {
            FeedUnitInfoV3 updated = (FeedUnitInfoV3) data.getExtras().getSerializable("feed_unit_bean");
            if (updated == null) {
                return;
            }
            updateUnitStatus(updated.unitid, updated);
        }
    }

    @Override
    public void onCheckedChanged(SwitchButtonNew switchComp, boolean isChecked) {
        Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_item_click_switch));
        // The row index is read from a view tag stored under R.id.feed_plan_switch; an index past
        // the end of the models, or empty models, ends the call.
        int index = ((Integer) switchComp.getTag(R.id.feed_plan_switch)).intValue();
        if (EmptyUtils.isEmpty(this.adapter.getModels()) || this.adapter.getModels().size() <= index) {
            return;
        }
        FeedUnitInfoV3 unit = this.adapter.getModels().get(index);
        if (unit == null) {
            return;
        }
        Utils.statEvent2(DataManager.getInstance().getContext(), isChecked ? "操作_物料_FEED_单元_开启" : "操作_物料_FEED_单元_暂停", Utils.getSingleStatEventMap("id", String.valueOf(unit.unitid)));
        // The toast uses the status before the change: a unit paused now (pausestat 1) is being
        // launched.
        setToastMessage(unit.pausestat == 1 ? R.string.launching : R.string.pausing);
        // The presenter is created on first use and kept for later switches.
        if (this.statusPresenter == null) {
            this.statusPresenter = new FeedUnitModifyPresenter(this);
        }
        this.statusPresenter.updatePauseStatus(unit, isChecked);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        // The horizontal entry opens the landscape list with the current request, time type and
        // filters; the batch entry goes through loadData.
        if (v.getId() == R.id.horizontal_unit_list) {
            ReportNavigator.startHorizontalList(getActivity(), 5, this.request, this.timeType, this.filterList);
            Utils.statEvent2(getSaveContext(), "feed_单元列表_进入横屏");
        } else if (v.getId() == R.id.batch_unit_list) {
            loadData();
            Utils.statEvent2(getActivity(), "Feed-点击批量按钮", Utils.getSingleStatEventMap("actionTargetProps", "2"));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getExtra();
        if (bundle != null) {
            this.planId = bundle.getLong(PLAN_ID_KEY, 0);
            // The plan id key is removed from the extras once read.
            bundle.remove(PLAN_ID_KEY);
            this.isPlanMode = this.planId > 0;
        }
        // Order matters: the request and presenter must exist before the first refresh, and the
        // adapter is created here, before the layout is inflated, so onInflateLayoutFinish can
        // attach it.
        initRequest();
        this.unitPresenter = new MaterialsPresenter(this);
        FeedUnitTabAdapter feedUnitTabAdapter = new FeedUnitTabAdapter();
        this.adapter = feedUnitTabAdapter;
        feedUnitTabAdapter.setModels(this.unitList);
        this.adapter.setCheckedListener(this);
        this.adapter.setListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.filterList = null;
    }

    @Override
    public void onDropDownItemClick(int menuIndex, DropDownMenu.ListItemData item) {
        if (item == null) {
            return;
        }
        if (menuIndex != 0) {
            if (menuIndex == 2) {
                this.sortIndex = item.index;
                refreshList();
                Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_click_sort_filter));
            }
        } else if (item.index == this.rangeType) {
        } else {
            this.rangeType = item.index;
            setTimeType(this.rangeType);
            refreshList();
            Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_click_time_filter));
        }
    }

    @Override
    public void onFailed(boolean isLoadMore) {
        finishRefresh();
        if (!isLoadMore) {
            this.mPtrRecyclerView.showEmpty();
        } else if (this.request.limit[0] >= 50) {
            FeedListRequestV2 feedListRequest = this.request;
            int origin = feedListRequest.limit[0];
            feedListRequest.limit[0] = origin - 50;
        }
    }

    @Override
    public void onFilterCompleted(int rangeId, List<DropDownMenu.FilterData> items) {
        // The selected filters replace the old ones; buildRequest turns them into field filters on
        // the next refresh.
        this.filterList = items;
        refreshList();
        Utils.statEvent2(getSaveContext(), getString(R.string.event_feed_unit_list_click_field_filter));
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ButterKnife.bind(this, this.rootView);
        List<Pair<String, Integer>> dateDatas = DataCenterConstants.dateDataList;
        this.dropDownMenu = this.rootView.findViewById(R.id.dropdown_menu);
        // The date list is added first so it gets menu index 0, which onDropDownItemClick relies
        // on.
        this.dropDownMenu.addListMenu(this.dropDownMenu.createDateListItems(dateDatas));
        final List<DropDownMenu.FilterData> filterData = this.dropDownMenu.createFilterData(true, R.array.feed_unit_filter_category, new int[]{R.array.feed_unit_filter_category_status, R.array.feed_unit_filter_category_payment_mode, R.array.feed_unit_filter_category_unefficient_adgroup});
        this.dropDownMenu.addFilterMenu("筛选", filterData);
        List<Pair<String, Integer>> list = new ArrayList<>();
        String[] unSortedData = getSaveContext().getResources().getStringArray(R.array.feed_sort_data);
        String[] sortedData = getSaveContext().getResources().getStringArray(R.array.feed_sort_data_show_in_tab);
        // Each sort label is paired with -1, with the short tab labels passed alongside when the
        // sort list is created.
        for (String str : unSortedData) {
            list.add(new Pair<>(str, -1));
        }
        this.dropDownMenu.addListMenu("排序", this.dropDownMenu.createDateListItems(list, sortedData));
        this.dropDownMenu.setOnDropDownItemClickListener(this);
        this.dropDownMenu.setOnFilterCompletedListener(this);
        horizontalEntry = this.rootView.findViewById(R.id.horizontal_unit_list);
        horizontalEntry.setOnClickListener(this);
        batchEntry = this.rootView.findViewById(R.id.batch_unit_list);
        batchEntry.setOnClickListener(this);

        // Starts in refresh-only mode; onMaterialsLoaded turns load-more on once a page reports
        // enough rows.
        this.mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        this.mPtrRecyclerView.setAdapter(this.adapter);
        this.mPtrRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
        this.mPtrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
        this.mPtrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
        this.mPtrRecyclerView.setPtrHandler(this.ptrHandler);
        // Runs last so the adapter, layout manager and pull handler are all in place before the
        // first refresh is posted.
        refreshList();
    }

    /**
     * Pull-to-refresh callbacks: both ignore calls after the fragment is destroyed, rebuild the
     * shared request, and send it to unitPresenter.
     */
    public PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (FeedUnitTabFragment.this.isFragmentDestroy()) {
                return;
            }
            FeedUnitTabFragment.this.buildRequest(true);
            // The second argument is true only while no report config has been kept yet, that is
            // before the first page or after updateDataProps cleared it.
            FeedUnitTabFragment.this.unitPresenter.loadPage(
                    FeedUnitTabFragment.this.request,
                    FeedUnitTabFragment.this.reportIndexBean == null);
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (FeedUnitTabFragment.this.isFragmentDestroy()) {
                return;
            }
            FeedUnitTabFragment.this.buildRequest(false);
            // Load-more passes only the request, whose offset buildRequest(false) has just moved
            // forward by 50.
            FeedUnitTabFragment.this.unitPresenter.refresh(FeedUnitTabFragment.this.request);
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        // Re-publishes this fragment's list into the shared static field each time the fragment
        // resumes.
        FeedBaseTabFragment.unitInfoList = this.unitList;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        DropDownMenu dropDownMenu;
        // Hiding the tab closes any open drop-down popup.
        if (!isVisibleToUser && (dropDownMenu = this.dropDownMenu) != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public long getReportType() {
        return ReportIndexRequest.FEED_UNIT_REPORT_TYPE;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_unit;
    }

    public List<FeedUnitInfoV3> getUnitList() {
        // Returns whatever models the adapter holds, or null before onCreate has created the
        // adapter.
        BaseRecyclerViewAdapter adapter2 = this.adapter;
        if (adapter2 == null) {
            return null;
        }
        return adapter2.getModels();
    }
}
