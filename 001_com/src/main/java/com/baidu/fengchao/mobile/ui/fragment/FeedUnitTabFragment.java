/*
 * Shows one plan's feed units in a pull-to-refresh list, with a drop-down menu for date range,
 * field filters and sort order. Menu choices update fragment fields and call refreshAction. The
 * list's PtrHandler then runs buildRequest, which fills the shared listRequest, and passes it to
 * FeedUnitListPresenter. That presenter's callbacks replace or append unitList, which is the same
 * list the adapter displays. Flipping a row's switch sends a status change through a lazily
 * created status presenter. A success callback, or a result from the detail screen, patches that
 * unit's state in place.
 */
package com.baidu.fengchao.mobile.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.datacenter.commom.DataCenterConstants;
import com.baidu.commonlib.datacenter.commom.DataCenterUtils;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.unit.FeedUnitDetailActivity;
import feed2.FeedUnitListPresenter;
import com.baidu.feed.unit.presenter.FeedUnitStatusPresenter;
import com.baidu.feed.unit.bean.FeedListRequest;
import com.baidu.feed.unit.bean.FeedUnitInfoV2;
import com.baidu.feed.unit.bean.FeedUnitListResponse;
import com.baidu.fengchao.adapter.FeedUnitListAdapter;
import com.baidu.fengchao.helper.FeedFilterHelper;
import com.baidu.melvilix.mobile.ui.base.FeedBaseTabFragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.uilib.fengchao.widget.recycler.BaseRecyclerListener;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Feed单元
 */


public class FeedUnitTabFragment extends FeedBaseTabFragment implements
        SwitchButtonNew.OnCheckedChangeListener, DropDownMenu.OnDropDownItemClickListener,
        DropDownMenu.OnFilterCompletedListener, FeedUnitListPresenter.FeedUnitListView,
        FeedUnitStatusPresenter.FeedUnitStatusView, BaseRecyclerListener {
    /**
     * Argument key for the plan id; if it is absent, planId stays 0.
     */
    public static final String KEY_PLANID = "keyPlanId";

    /**
     * Menu positions checked in onDropDownItemClick: the date menu is added first and the sort
     * menu third, after the filter menu, which reports through onFilterCompleted instead.
     */
    public static final int MENU_TIME = 0;
    public static final int MENU_SORT = 2;

    private FeedUnitListAdapter adapter;
    /**
     * The adapter receives this same list object through setModels, so it must be cleared and
     * refilled in place, never reassigned. Its size is also the offset for the next load-more
     * request.
     */
    private List<FeedUnitInfoV2> unitList = new ArrayList<FeedUnitInfoV2>();

    private long planId = 0;
    /**
     * Starts at 2, the same value setRangeType(0) gives, which matches the initial rangeIndex of
     * 0.
     */
    private int curRangeType = 2;
    private FeedListRequest listRequest;
    /**
     * Position chosen in the date menu; it is also the range value sent to the detail screen.
     */
    private int rangeIndex = 0;
    private int sortIndex;

    /**
     * Stays null until a filter is completed, and is reset to null in onDestroyView; it is handed
     * unchanged to FeedFilterHelper.
     */
    private List<DropDownMenu.FilterData> filterData;


    //网络请求
    private FeedUnitListPresenter listPresenter;
    /**
     * Created on the first switch toggle, not in onCreate.
     */
    private FeedUnitStatusPresenter statusPresenter;

    @BindView(R.id.prt_refresh_list)
    public MPtrRecyclerView mPtrRecyclerView;
    private DropDownMenu dropDownMenu;

    @Override
    public void onRecyclerItemClick(Object object) {
        openUnitDetail((FeedUnitInfoV2) object);
    }


    private PtrHandler ptrHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // Refresh is skipped once the fragment is destroyed, so no request is built or sent.
            if (isFragmentDestroy()) {
                return;
            }
            // true resets the paging offset to 0; load-more passes false, so the offset continues
            // from the current list size.
            buildRequest(true);
            listPresenter.refreshUnitList(listRequest);
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            buildRequest(false);
            listPresenter.loadMoreUnitList(listRequest);
        }
    };

    /**
     * @param bundle 参数
     */
    public static FeedUnitTabFragment newInstance(Bundle bundle) {
        FeedUnitTabFragment fragment = new FeedUnitTabFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            planId = bundle.getLong(KEY_PLANID, 0);
        }

        // The list presenter and adapter live from onCreate, so they exist before the view is
        // inflated. The fragment is both the switch listener and the row click listener.
        listPresenter = new FeedUnitListPresenter(this);
        adapter = new FeedUnitListAdapter();
        adapter.setModels(unitList);
        adapter.setOnCheckedChangeListener(this);
        adapter.setListener(this);
    }


    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_unit;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {

        // Fills mPtrRecyclerView through the generated binding class; the drop-down menu is looked
        // up by hand on the next lines.
        ButterKnife.bind(this, rootView);
        List<Pair<String, Integer>> dateList = DataCenterConstants.dateDataList;
        dropDownMenu = (DropDownMenu) rootView.findViewById(R.id.dropdown_menu);

        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateList));


        // Two filter categories, status and payment mode, are built from resource arrays.
        List<DropDownMenu.FilterData> mFilterData = dropDownMenu.createFilterData(true, R.array.feed_unit_filter_category,
                new int[]{R.array.feed_unit_filter_category_status, R.array.feed_unit_filter_category_payment_mode});


        dropDownMenu.addFilterMenu("筛选", mFilterData, true);


        List<Pair<String, Integer>> sortDataList = new ArrayList<Pair<String, Integer>>();

        String[] sorts = getContext().getResources().getStringArray(R.array.feed_sort_data);
        String[] showInTab = getContext().getResources().getStringArray(R.array.feed_sort_data_show_in_tab);

        // Each sort entry gets -1 as its value, because only the item's position (data.index) is
        // read when a sort is picked.
        for (String s : sorts) {
            sortDataList.add(new Pair<String, Integer>(s, -1));
        }


        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortDataList, showInTab));

        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);


        // The list starts in refresh-only mode; onUnitListLoaded enables load-more when the server
        // total is large enough.
        mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrRecyclerView.setAdapter(adapter);
        mPtrRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        mPtrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getContext()));
        mPtrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(getContext()));
        mPtrRecyclerView.setPtrHandler(ptrHandler);

        // Must run before refreshAction, because the refresh handler writes into listRequest
        // through buildRequest.
        initListRequest(); //初始化网络请求list相关参数

        refreshAction();
    }


    /**
     * 初始化网络请求list相关参数
     */
    private void initListRequest() {
        listRequest = new FeedListRequest();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing filterData means a recreated view requests the list with no field filters.
        filterData = null;
    }

    /**
     * 开始刷新请求
     */
    protected void refreshAction() {
        if (isFragmentDestroy()) {
            return;
        }
        // Posts a refresh on the list, which starts ptrHandler's onRefreshBegin; that path, not
        // this method, builds and sends the request.
        mPtrRecyclerView.postRefreshAction();
    }

    /**
     * 结束刷新和加载
     */
    protected void finishRefresh() {
        if (isFragmentDestroy()) {
            return;
        }
        mPtrRecyclerView.postRefreshComplete();
    }


    /**
     * 修改单元状态
     *
     * @param buttonView
     * @param isChecked
     */
    @Override
    public void onCheckedChanged(SwitchButtonNew buttonView, boolean isChecked) {
        Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_item_click_switch));

        // The adapter stores the row position as a tag on the switch; the bounds check below
        // handles a list that has shrunk since then.
        int position = (Integer) buttonView.getTag(R.id.feed_plan_switch);

        if (EmptyUtils.isEmpty(adapter.getModels()) || adapter.getModels().size() <= position) {
            return;
        }

        FeedUnitInfoV2 bean = (FeedUnitInfoV2) adapter.getModels().get(position);

        if (null == bean) {
            return;
        }
        if (statusPresenter == null) {
            statusPresenter = new FeedUnitStatusPresenter(this);
        }
        // The row is not redrawn here; onUnitStatusUpdated or onUnitStatusUpdateFailed does that
        // once the presenter replies.
        statusPresenter.updateUnitStatus(bean, isChecked);
    }


    @Override
    public void onFilterCompleted(int index, List<DropDownMenu.FilterData> filterData) {

        // The filters are stored before refreshing, so the buildRequest that follows picks them
        // up.
        this.filterData = filterData;
        refreshAction();
        Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_click_field_filter));
    }

    @Override
    public void onDropDownItemClick(int menuIndex, DropDownMenu.ListItemData data) {

        if (data == null) {
            return;
        }
        if (menuIndex == MENU_TIME) {
            // Picking the date already in use does nothing. Picking the same sort again, below,
            // still reloads the list.
            if (data.index == rangeIndex) {
                return;
            }
            rangeIndex = data.index;

            setRangeType(rangeIndex);
            refreshAction();

            Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_click_time_filter));
        } else if (menuIndex == MENU_SORT) {
            sortIndex = data.index;

            refreshAction();
            Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_click_sort_filter));

        }
    }


    /**
     * 设置日历类型
     *
     * @param index
     */
    public void setRangeType(int index) {
        // Maps a date-menu position to the range type passed to DataCenterUtils. For example, 1
        // gives 1 and 2 gives 3; 0 and any out-of-range index both give the default 2.
        switch (index) {
            case 0:
                curRangeType = 2;
                break;
            case 1:
                curRangeType = 1;
                break;
            case 2:
                curRangeType = 3;
                break;
            case 3:
                curRangeType = 4;
                break;
            case 4:
                curRangeType = 5;
                break;
            case 5:
                curRangeType = 6;
                break;
            default:
                curRangeType = 2;
                break;
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // An open popup is closed when the tab is hidden.
        if (!isVisibleToUser && null != dropDownMenu) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    /**
     * 更新单元状态
     *
     * @param unitId
     * @param unitInfoBean
     */
    @Override
    public void onUnitStatusUpdated(long unitId, FeedUnitInfoV2 unitInfoBean) {
        if (unitInfoBean == null || isFragmentDestroy()) {
            return;
        }
        // The success toast is shown even when the list is empty and nothing needs patching.
        showToast(getString(R.string.operation_success));
        if (adapter == null || EmptyUtils.isEmpty(adapter.getModels())) {
            return;
        }


        updateUnitInList(unitId, unitInfoBean);
    }

    /**
     * Copies only pausestat and unitstat onto every item whose unitid matches. The loop does not
     * stop at the first match, and each match is redrawn with the item as payload.
     */
    private void updateUnitInList(long unitId, FeedUnitInfoV2 unitInfoBean) {
        List<FeedUnitInfoV2> list = adapter.getModels();
        FeedUnitInfoV2 itemBean;
        for (int i = 0; i < list.size(); i++) {
            itemBean = list.get(i);
            if (itemBean != null && unitId == itemBean.unitid) {
                itemBean.pausestat = unitInfoBean.pausestat;
                itemBean.unitstat = unitInfoBean.unitstat;
                adapter.notifyItemChanged(i, itemBean);
            }
        }
    }

    @Override
    public void onUnitStatusUpdateFailed(long unitId) {
        if (isFragmentDestroy()) {
            return;
        }
        // Redraws every row from its model. This class has not changed the model for the failed
        // unit, so its switch goes back to the stored state.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onUnitListLoaded(FeedUnitListResponse response, boolean isLoadMore) {
        if (isFragmentDestroy()) {
            return;
        }
        // Ends both the refresh and the load-more indicators.
        finishRefresh();

        // The paging mode is recomputed on every response, including load-more. If the first
        // item's total is 150, both directions are enabled; if it is 40, or there is no data, only
        // refresh is allowed.
        if (response != null && !EmptyUtils.isEmpty(response.data) && response.data.get(0) != null &&
                response.data.get(0).total >= 100) {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        // An empty load-more keeps the rows already shown; only an empty refresh switches the list
        // to its empty view.
        if (response == null || response.isEmptyList()) {
            if (!isLoadMore) {
                mPtrRecyclerView.showEmpty();
            }
            return;
        }

        if (isLoadMore) {
            unitList.addAll(response.getList());
        } else {
            mPtrRecyclerView.showList();
            unitList.clear();
            unitList.addAll(response.getList());
        }
        // One full notify covers both the append and the replace cases.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onUnitListLoadFailed(boolean isLoadMore) {
        finishRefresh();
        if (!isLoadMore) {
            mPtrRecyclerView.showEmpty();
        }
    }

    /**
     * 构建列表请求参数
     *
     * @param isRefresh
     */
    public void buildRequest(boolean isRefresh) {
        // Paging offset: 0 on refresh, or the number of rows already held on load-more. With 20
        // rows shown, limit[0] becomes 20.
        if (isRefresh) {
            listRequest.limit[0] = 0;
        } else {
            listRequest.limit[0] = unitList.size();
        }

        // The start and end dates come from curRangeType, not from the raw menu position.
        Pair<String, String> pairDate = DataCenterUtils.getDateByTimeType(curRangeType);
        listRequest.reportCondition.startDate = pairDate.first;
        listRequest.reportCondition.endDate = pairDate.second;


        //筛选
        listRequest.fieldFilters.clear();
        listRequest.fieldFilters.addAll(FeedFilterHelper.buildFieldFilters(planId, filterData));

        //构建sortParam
        Pair<String, Boolean> sortPair = getSortParam(sortIndex);
        listRequest.sortField = sortPair.first;
        listRequest.isDesc = sortPair.second;
    }

    /**
     * 打开单元详情
     *
     * @param infoBean
     */
    public void openUnitDetail(FeedUnitInfoV2 infoBean) {
        if (infoBean == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), FeedUnitDetailActivity.class);
        intent.putExtra("feed_unit_id", infoBean.unitid);
        // Sends the date-menu position (rangeIndex), not the converted curRangeType.
        intent.putExtra("range_type", rangeIndex);
        // Request code 1001 is the one onActivityResult checks for.
        Navigator.startActivityForResult(this, intent, 1001);

        Utils.statEvent2(getActivity(), getString(R.string.event_feed_unit_list_item_click_unit));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries extras is handled.
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            return;
        }
        switch (requestCode) {
            case 1001:
                // The detail screen returns the updated unit, and its status fields are patched
                // into the matching rows.
                FeedUnitInfoV2 infoBean = (FeedUnitInfoV2) data.getExtras().getSerializable("feed_unit_bean");
                if (null == infoBean) {
                    return;
                }
                updateUnitInList(infoBean.unitid, infoBean);
                break;
        }
    }


}
