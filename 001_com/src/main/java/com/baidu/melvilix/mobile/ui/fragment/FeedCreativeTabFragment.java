/*
 * Shows a pull-to-refresh list of feed creatives scoped to a plan, a unit or the whole account,
 * under a dropdown with a date range, a status/style filter and a sort order. A refresh loads the
 * full list for the chosen dates into creativeList, filterCreatives derives the visible rows from
 * it and the filter menu, and refreshFilterCounts enables only the filter options some creative
 * matches. Flipping a creative's switch sends an update, then re-fetches that single creative and
 * patches it into creativeList; data returned from the detail screen by local broadcast is patched
 * in the same way. selectedCreativeId, switchedPosition and detailPosition carry state from a user
 * action to its asynchronous reply.
 */
package com.baidu.melvilix.mobile.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.feed.base.FeedSortComparator;
import com.baidu.feed.creative.FeedCreativeDetailActivity;
import com.baidu.feed.creative.request.CreativeListRequest;
import com.baidu.feed.creative.request.CreativeSummaryRequest;
import com.baidu.feed.creative.request.CreativeUpdateRequest;
import com.baidu.feed.creative.bean.CreativeFeedType;
import com.baidu.feed.creative.bean.FeedCreativeInfo;
import com.baidu.feed.creative.bean.FeedCreativeUpdateResponse;
import com.baidu.feed.creative.bean.FeedCreativesResponse;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.feed.homepage.utils.FeedDateUtils;
import com.baidu.melvilix.adapter.CreativeAdapter;
import com.baidu.melvilix.mobile.ui.base.FeedBaseTabFragment;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The fragment itself is the NetCallBack for the list request, while the update and summary
 * requests use anonymous callbacks built in onInflateLayoutFinish.
 */
public class FeedCreativeTabFragment extends FeedBaseTabFragment implements NetCallBack, DropDownMenu.OnDropDownItemClickListener, DropDownMenu.OnFilterCompletedListener, CreativeAdapter.CreativeAdapterListener {

    private static final String TAG = "FeedCreativeTabFragment";

    /**
     * Argument keys read in onCreate; a positive plan id takes precedence over a unit id when the
     * list request is built.
     */
    public static final String KEY_PLANID = "keyPlanId";
    public static final String KEY_UNITID = "keyUnitId";
    /**
     * Starting value of dateIndex, which selects the range passed to FeedDateUtils.getDateRange.
     */
    public static final int DEFAULT_DATE_INDEX = 0;
    public static final int DEFAULT_SORT_INDEX = 2;

    /**
     * Zero means no scope was given, which makes the list account-wide.
     */
    private long planId = 0;
    private long unitId = 0;

    @BindView(R.id.prt_refresh_list_feed_creative)
    public MPtrRecyclerView mPtrRecyclerView;//列表

    @BindView(R.id.dropdown_menu_feed_creative)
    public DropDownMenu dropDownMenu;

    private List<DropDownMenu.FilterData> fiterDataList;
    private List<FeedCreativeInfo> creativeList; // 创意总列表
    private CreativeAdapter creativeAdapter;
    private CreativeListRequest listRequest;
    private CreativeUpdateRequest updateRequest;
    private CreativeSummaryRequest summaryRequest;

    private FeedSortComparator sortComparator;
    /**
     * Set in onSwitchChanged and used after the update succeeds to fetch the updated creative's
     * summary.
     */
    private long selectedCreativeId;// 当前开关设置对应的creativeId
    /**
     * Row index read from the switch's tag; the summary callback redraws or removes this row.
     */
    private int switchedPosition; // 当前VIEW的位置
    private int selectedDateValue = 2; // 默认时间(2 -7天)
    private int dateIndex = DEFAULT_DATE_INDEX;
    private int filterIndex = 0;
    /**
     * Recomputed in updateAllStatusFlag from the first option of the status group.
     */
    private boolean isAllStatusSelected = true; // 是否是选择全部状态(若选择了某个状态,则在切换按钮时只做移除and更新filterItem状态)
    /**
     * Stays -1 until a row is clicked; the detail receiver patches in place only when it is not
     * -1, and otherwise reloads the list.
     */
    private int detailPosition = -1; // 保存创意详情页的数据position

    private BroadcastReceiver detailReceiver; // 详情页返回的数据广播


    /**
     * Used by FeedBaseTabFragment.createTabFragment for tab position 3; the bundle becomes the
     * fragment arguments read in onCreate.
     */
    public static FeedCreativeTabFragment newInstance(Bundle options) {
        FeedCreativeTabFragment fragment = new FeedCreativeTabFragment();
        fragment.setArguments(options);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing keys default to 0, which leaves the list at account scope.
        Bundle b = this.getArguments();
        if (b != null) {
            planId = b.getLong(KEY_PLANID, 0);
            unitId = b.getLong(KEY_UNITID, 0);
        }
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_creative;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Must run first, because it fills mPtrRecyclerView and dropDownMenu, which every step
        // below uses.
        ButterKnife.bind(this,rootView);

        // The date menu is added before the filter and sort menus; onDropDownItemClick treats
        // position 0 as dates and 2 as sorting, so this add order matters.
        List<Pair<String, Integer>> dateItems = new ArrayList<>();
        dateItems.add(new Pair<>("今日", 0));
        dateItems.add(new Pair<>("昨日", 1));
        dateItems.add(new Pair<>("最近7天", 2));
        dateItems.add(new Pair<>("上周", 3));
        dateItems.add(new Pair<>("本月", 4));
        dateItems.add(new Pair<>("上个月", 5));

        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateItems));

        // Two filter groups are created: status at index 0 of fiterDataList and generate style at
        // index 1. refreshFilterCounts reads status items up to index 5 and style items up to
        // index 2, so these arrays must be at least that long.
        int dropDownMenuNames = R.array.feed_creative_filter_category;
        int[] dropDownMenuItems = {R.array.feed_creative_filter_status,R.array.feed_creative_filter_generate_style};
        fiterDataList = dropDownMenu.createFilterData(dropDownMenuNames, dropDownMenuItems);

        dropDownMenu.addFilterMenu("筛选", fiterDataList, true);

        // Each sort label is paired with -1; the chosen order is later taken from item.index, not
        // from this value.
        List<Pair<String, Integer>> sortItems = new ArrayList<>();
        String[] sortDataArray = getContext().getResources().getStringArray(R.array.feed_sort_data);
        for (String item : sortDataArray) {
            sortItems.add(new Pair<String, Integer>(item, -1));
        }
        // A second array supplies the shorter labels that the tab shows once an order is picked.
        String[] finalShowNames = getContext().getResources().getStringArray(R.array.feed_sort_data_show_in_tab);
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortItems,finalShowNames));

        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);

        mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);// 仅支持下拉刷新
        mPtrRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getContext()));
        mPtrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getContext()));
        mPtrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(getContext()));
        // Pulling the list calls refreshHandler.onRefreshBegin, which starts the list load.
        mPtrRecyclerView.setPtrHandler(refreshHandler);

        // Built only once, so a re-inflated view keeps its request; scope precedence is plan, then
        // unit, then account.
        if (listRequest == null) {
            if (planId > 0) { // 按计划维度
                listRequest = new CreativeListRequest(this, planId);
            } else if (unitId > 0) { // 按单元维度
                listRequest = new CreativeListRequest(unitId, this);
            } else { // 按账户维度(默认)
                listRequest = new CreativeListRequest(this);
            }
        }

        // Starts a refresh that goes through refreshHandler; rows arrive later in onReceivedData.
        refreshAction();

        // 创建adapter
        creativeAdapter = new CreativeAdapter(getContext(), null, this);
        mPtrRecyclerView.setAdapter(creativeAdapter);

        // On failure the rows are rebound, and since onSwitchChanged never changes the model, each
        // switch shows the model's unchanged pause state again.
        updateRequest = new CreativeUpdateRequest(new NetCallBack() {
            @Override
            public void onReceivedData(Object data) {
                onUpdateResponse((FeedCreativeUpdateResponse) data);
            }

            @Override
            public void onReceivedDataFailed(long taskid) {
                creativeAdapter.notifyDataSetChanged();
                ToastUtil.showToast(getContext(), getStringSafely(R.string.operation_fail));
            }

            private void onUpdateResponse(FeedCreativeUpdateResponse response) {
                // An empty reply is ignored silently, and only the first element is used.
                if (response == null || response.data == null || response.data.size() <= 0) {
                    return;
                }
                CreativeFeedType data = response.data.get(0);
                showUpdateResult(data);
            }
        });

        // After a successful pause/launch the single creative is fetched again so the list and
        // filter counts reflect its new state; failures are ignored.
        summaryRequest = new CreativeSummaryRequest(new NetCallBack() {
            @Override
            public void onReceivedData(Object data) {
                onCreativesReceived((FeedCreativesResponse) data);
            }

            @Override
            public void onReceivedDataFailed(long taskid) {
            }

            private void onCreativesReceived(FeedCreativesResponse response) {
                // A missing or null first element leaves the list untouched.
                if (response == null || response.data == null || response.data.size() == 0 || response.data.get(0) == null) {
                    return;
                }
                FeedCreativeInfo updatedCreative = response.data.get(0);
                // 替换老对象
                replaceCreative(updatedCreative);
                refreshFilterCounts(updatedCreative);

                // 更新筛选中的状态数目
                if (dropDownMenu != null) {
                    // Pushes the recomputed enable flags back into the menu's own copy of the
                    // filter data.
                    dropDownMenu.updatefilterDataOrigin(fiterDataList);
                }
                // With "all statuses" in effect, the list is re-filtered and only the switched row
                // is redrawn; with a specific status chosen, the switched row is dropped from the
                // adapter instead.
                if (isAllStatusSelected) {
                    creativeAdapter.setCreatives(filterCreatives(fiterDataList), false);
                    creativeAdapter.notifyItemChanged(switchedPosition);
                }
                else {
                    if(creativeAdapter.getItemCount() == 1){
                        // 最后一条数据被从当前筛选条件中排除掉，无需更新该项数据
                        mPtrRecyclerView.showEmpty();
                        creativeAdapter.setCreatives(null, true);
                    }else{
                        creativeAdapter.removeItem(switchedPosition);
                    }
                }
            }
        });

        registerDetailReceiver();

    }

    /**
     * 注册来自于详情页的返回数据广播
     */
    private void registerDetailReceiver() {
        // The visible list is redrawn with the current filters. A null model or an unknown
        // position triggers a full reload.
        detailReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // 返回的数据为空或detailPosition获取失败则刷新
                FeedCreativeInfo model = (FeedCreativeInfo) intent.getSerializableExtra("from_feed_detail_params");
                // A reply carrying a model patches creativeList, recounts the filters and
                // re-filters the visible rows without a network call.
                if(model != null && detailPosition != -1) {
                    replaceCreative(model);
                    refreshFilterCounts(model);
                    // 刷新列表和筛选条件
                    creativeAdapter.setCreatives(filterCreatives(fiterDataList), false);
                    creativeAdapter.notifyDataSetChanged();
                }
                else {
                    refreshAction();
                }
            }
        };
        // The receiver hears only intents with this action, through LocalBroadcastManager, so
        // delivery stays inside the app process.
        IntentFilter intentFilter = new IntentFilter("from_feed_detail_page");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(detailReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made during inflation, so a destroyed view's adapter no longer
        // receives detail results.
        if (detailReceiver != null) {
            LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(detailReceiver);
            detailReceiver = null;
        }
        super.onDestroyView();
    }

    /**
     * 替换源对象
     * @param model 源对象
     */
    private void replaceCreative(FeedCreativeInfo model) {
        // Returns without change for a null model or an empty list. Otherwise it builds a new list
        // in the same order, in which every entry whose creativeFeedId matches the model is
        // swapped for the model; null entries are kept. For example, ids [5, 7, 9] with a model of
        // id 7 become [5, model, 9].
        if(model == null || creativeList == null || creativeList.size() == 0)
            return;
        List<FeedCreativeInfo> creativesTemp = new ArrayList<>();
        for(FeedCreativeInfo item: creativeList) {
            if (item != null && item.creativeFeedId == model.creativeFeedId) {
                item = model;
            }
            creativesTemp.add(item);
        }
        creativeList = creativesTemp;
    }

    /**
     * A null result counts as a failure: the rows are rebound and a failure toast is shown.
     */
    private void showUpdateResult(CreativeFeedType data){
        if (data == null) {
            creativeAdapter.notifyDataSetChanged();
            ToastUtil.showToast(getContext(), getStringSafely(R.string.operation_fail));
            return;
        }
        // The toast follows the pause flag the server returned, not the one that was requested.
        if (data.pause) {
            ToastUtil.showToast(getContext(), getStringSafely(R.string.pause_success));
        } else {
            ToastUtil.showToast(getContext(), getStringSafely(R.string.launchSuccess));
        }

        if (summaryRequest != null) {
            // Uses the same date range as the list, so the refreshed figures match the other rows;
            // a null range sends empty strings.
            Pair<String, String> timePair = FeedDateUtils.getDateRange(dateIndex);
            String startDate = "";
            String endDate = "";
            if (timePair != null) {
                startDate = timePair.first;
                endDate = timePair.second;
            }
            summaryRequest.loadCreative(selectedCreativeId, startDate, endDate);
        }
    }

    protected void refreshAction() {
        // The destroyed check stops a late callback from touching views that are gone.
        if (isFragmentDestroy()) return;
        mPtrRecyclerView.postRefreshAction();
    }

    protected void finishRefresh() {
        if (isFragmentDestroy()) return;
        mPtrRecyclerView.postRefreshComplete();
    }

    /**
     * A null model is ignored. The update asks for the opposite of the model's current pause flag,
     * and the model is left unchanged until the summary reply replaces it.
     */
    @Override
    public void onSwitchChanged(SwitchButtonNew switchButtonNew, boolean checked, FeedCreativeInfo model) {
        if (model == null) {
            return;
        }
        selectedCreativeId = model.creativeFeedId;
        if (switchButtonNew != null) {
            // The adapter must store the row position as an Integer tag under this id; a null
            // switch keeps the previous position.
            switchedPosition = (Integer) switchButtonNew.getTag(R.id.feed_creative_switch);
        }
        if (updateRequest != null) {
            CreativeFeedType dataType = new CreativeFeedType();
            dataType.creativeFeedId = model.creativeFeedId;
            dataType.pause = !model.pause;
            dataType.status = model.status;
            updateRequest.updateCreative(dataType);
        }
    }

    /**
     * 点击Item进入详情页
     */
    @Override
    public void onItemClick(FeedCreativeInfo model, int position) {
        // 用于刷新回后的数据获取
        detailPosition = position;

        // The detail page receives the creative and the current date index so it can show the same
        // range.
        Intent intent = new Intent(getContext(), FeedCreativeDetailActivity.class);
        intent.putExtra("key_creative_to_feed_detail_page", model);
        // 传入当前时间选项的位置
        intent.putExtra("key_creative_date_position", dateIndex);
        startActivity(intent);
    }

    @Override
    public void onDropDownItemClick(int filterPosition, DropDownMenu.ListItemData item) {
        // A date change stores the index and reloads the whole list; the filter selections are
        // reset when the reply arrives.
        if (filterPosition == 0) {
            Utils.statEvent2(getContext(), "信息流推广-创意列表切换时间", Utils.getSingleStatEventMap("actionTargetProps", FeedDateUtils.getDateStatLabel(item.index)));
            selectedDateValue = (int) item.value;
            dateIndex = item.index;
            refreshAction();
        } else if (filterPosition == 2) {
            Utils.statEvent2(getContext(), "信息流推广-创意列表切换排序", Utils.getSingleStatEventMap("actionTargetProps", FeedDateUtils.getSortStatLabel(item.index)));
            if (creativeList == null) return;
            sortComparator = new FeedSortComparator(item.index);
            Collections.sort(creativeList, sortComparator);
            setData(filterCreatives(fiterDataList));
            creativeAdapter.notifyDataSetChanged();
            mPtrRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * Sorts the given list in place; when called with creativeList, as onCreativesLoaded does, the
     * master list itself is reordered.
     */
    private void setData(List<FeedCreativeInfo> sourceList) {
        if (sortComparator != null) {
            Collections.sort(sourceList, sortComparator);
        }
        creativeAdapter.setCreatives(sourceList, true);
    }

    /**
     * The menu's returned group list replaces fiterDataList, and the "all" flag is updated before
     * filtering, because the summary callback relies on that flag.
     */
    @Override
    public void onFilterCompleted(int filterPosition, List<DropDownMenu.FilterData> items) {
        filterIndex = filterPosition;
        fiterDataList = items;
        updateAllStatusFlag();
        List<FeedCreativeInfo> finalData = filterCreatives(fiterDataList);

        if (finalData == null || finalData.size() == 0) {
            mPtrRecyclerView.showEmpty();
        } else {
            mPtrRecyclerView.showList();
            setData(finalData);
            mPtrRecyclerView.scrollToPosition(0);
        }
    }

    /**
     * 更新全部状态的标志
     */
    private void updateAllStatusFlag() {
        // The first option of the status group is treated as "all"; the flag is true only when it
        // is both selected and enabled, and it keeps its old value if that option is missing.
        if (fiterDataList != null && fiterDataList.get(0) != null && fiterDataList.get(0).items != null
                && fiterDataList.get(0).items.size() != 0 && fiterDataList.get(0).items.get(0) != null) {
            DropDownMenu.FilterItem filterItem = fiterDataList.get(0).items.get(0);
            isAllStatusSelected = filterItem.selected && filterItem.enable;
        }
    }

    /**
     * 修复数据, 列表数据刷新时复原所有筛选状态菜单数据
     */
    private void resetFilterItems() {
        // In every group, option 0 becomes enabled and selected and every other option disabled
        // and unselected, so a new load starts from showing everything.
        if (fiterDataList != null) {
            for (DropDownMenu.FilterData data : fiterDataList) {
                if (data != null && data.items != null) {
                    for (int i=0; i<data.items.size(); i++) {
                        DropDownMenu.FilterItem filterItem = data.items.get(i);
                        if (filterItem != null) {
                            filterItem.enable = i == 0;
                            filterItem.selected = i == 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * Reply to the list request, which received this fragment as its callback.
     */
    @Override
    public void onReceivedData(Object data) {
        onCreativesLoaded((FeedCreativesResponse) data);
    }

    /**
     * @param response 创意数据
     */
    public void onCreativesLoaded(FeedCreativesResponse response) {
        // An empty or missing reply shows the empty view but keeps the previous creativeList.
        if (isFragmentDestroy()) return;
        finishRefresh();
        if (response == null || EmptyUtils.isEmpty(response.data)) {
            mPtrRecyclerView.showEmpty();
            return;
        }
        // 刷新筛选菜单数字(无选中效果)
        resetFilterItems();
        dropDownMenu.updatefilterDataOrigin(fiterDataList);

        mPtrRecyclerView.showList();
        // 保存底层数据
        creativeList = response.data;
        // 刷新筛选菜单数字
        refreshFilterCounts(null);
        // 列表数据刷新
        setData(creativeList);
    }

    /**
     * Only the view changes to empty; creativeList still holds the last successful load.
     */
    @Override
    public void onReceivedDataFailed(long taskid) {
        LogUtil.D(TAG, "onReceivedDataFailed");
        if (isFragmentDestroy()) return;
        finishRefresh();
        mPtrRecyclerView.showEmpty();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes any open dropdown popup when the tab is no longer visible.
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    /**
     * Each pull reloads the full list for the current dateIndex; a null range sends empty start
     * and end dates.
     */
    private PtrHandler refreshHandler = new PtrHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            Pair<String, String> timePair = FeedDateUtils.getDateRange(dateIndex);
            String startDate = "";
            String endDate = "";
            if (timePair != null) {
                startDate = timePair.first;
                endDate = timePair.second;
            }
            listRequest.loadCreatives(startDate, endDate);
        }

        // Left empty, since the list runs in refresh-only mode.
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {

        }

    };

    /**
     * Status option i (1 to 5) selects status i-1, and style option i (1 to 2) selects ideaType
     * i-1. An empty list of selected values places no constraint. For example, with status options
     * 2 and 4 selected, filterStatus is [1, 3], so a creative with status 3 stays and one with
     * status 0 is dropped. The result is a new list and is empty when nothing is loaded.
     */
    private List<FeedCreativeInfo> filterCreatives(List<DropDownMenu.FilterData> filterDatas) {
        List<Integer> filterStatus = new ArrayList<>();
        List<Integer> filterStyles = new ArrayList<>();
        List<FeedCreativeInfo> finalData = new ArrayList<>();
        if (creativeList == null || creativeList.size() == 0) {
            return finalData;
        }
        List<DropDownMenu.FilterItem> statusItems = new ArrayList<>();
        List<DropDownMenu.FilterItem> styleItems = new ArrayList<>();
        // Unless there are exactly two groups, both option lists stay empty and every non-null
        // creative passes.
        if (fiterDataList != null && filterDatas != null && filterDatas.size() == 2) {
            statusItems = filterDatas.get(0).items;
            styleItems = filterDatas.get(1).items;
        }


        for (DropDownMenu.FilterItem item : statusItems) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            // A selected "all" option ends the scan of that group; options after it are ignored.
            if (item.index == 0) {
                break;
            }
            switch (item.index) {
                case 1:
                    filterStatus.add(0);
                    break;
                case 2:
                    filterStatus.add(1);
                    break;
                case 3:
                    filterStatus.add(2);
                    break;
                case 4:
                    filterStatus.add(3);
                    break;
                case 5:
                    filterStatus.add(4);
                    break;
            }
        }

        for (DropDownMenu.FilterItem item : styleItems) {
            if (item == null || !item.selected || !item.enable) {
                continue;
            }
            if (item.index == 0) {
                break;
            }
            switch (item.index) {
                case 1:
                    filterStyles.add(0);
                    break;
                case 2:
                    filterStyles.add(1);
                    break;
            }
        }

        for (FeedCreativeInfo creativeInfo : creativeList) {
            if (creativeInfo == null) {
                continue;
            }
            if (filterStatus.size() != 0 &&
                    !filterStatus.contains(creativeInfo.status)) {
                continue;
            }
            if (filterStyles.size() != 0 &&
                    !filterStyles.contains(creativeInfo.ideaType)) {
                continue;
            }
            finalData.add(creativeInfo);
        }

        return finalData;
    }

    /**
     * 将所有筛选中除第一项外的筛选项置为不可用
     */
    private void disableUnavailableFilters() {
        // Leaves option 0 of each group as it is and disables the rest; refreshFilterCounts then
        // re-enables those some creative matches. Expects fiterDataList to hold at least two
        // groups.
        if (fiterDataList == null) {
            return;
        }
        if (fiterDataList.get(0) != null && fiterDataList.get(0).items != null) {
            List<DropDownMenu.FilterItem> statusArray = fiterDataList.get(0).items;
            for (int i=1; i<statusArray.size(); i++) {
                if (statusArray.get(i) != null) {
                    statusArray.get(i).enable = false;
                }
            }
        }
        if (fiterDataList.get(1) != null && fiterDataList.get(1).items != null) {
            List<DropDownMenu.FilterItem> styleArray = fiterDataList.get(1).items;
            for (int i=1; i<styleArray.size(); i++) {
                if (styleArray.get(i) != null) {
                    styleArray.get(i).enable = false;
                }
            }
        }
    }

    /**
     * Expects creativeList and fiterDataList to be set. Status s in 0 to 4 enables status option
     * s+1, and ideaType 0 or 1 enables style option 1 or 2; other values enable nothing. For
     * example, statuses [0, 0, 3] enable status options 1 and 4 only. Once the loop reaches
     * updatedCreative, isUpdated stays true, so from that creative to the end of the list, each
     * creative's matching status option is also deselected.
     */
    private void refreshFilterCounts(FeedCreativeInfo updatedCreative) {
        disableUnavailableFilters();
        boolean isUpdated = false;
        for (FeedCreativeInfo item : creativeList) {
            if (item == null) {
                continue;
            }
            if (updatedCreative != null && item.creativeFeedId == updatedCreative.creativeFeedId) {
                isUpdated = true;
            }
            DropDownMenu.FilterData statusData = fiterDataList.get(0);
            switch (item.status) {
                case 0:
                    statusData.items.get(1).enable = true;
                    if (isUpdated) {
                        statusData.items.get(1).selected = false;
                    }
                    break;
                case 1:
                    statusData.items.get(2).enable = true;
                    if (isUpdated) {
                        statusData.items.get(2).selected = false;
                    }
                    break;
                case 2:
                    statusData.items.get(3).enable = true;
                    if (isUpdated) {
                        statusData.items.get(3).selected = false;
                    }
                    break;
                case 3:
                    statusData.items.get(4).enable = true;
                    if (isUpdated) {
                        statusData.items.get(4).selected = false;
                    }
                    break;
                case 4:
                    statusData.items.get(5).enable = true;
                    if (isUpdated) {
                        statusData.items.get(5).selected = false;
                    }
                    break;
                default:
                    break;
            }

            DropDownMenu.FilterData styleData = fiterDataList.get(1);
            switch (item.ideaType) {
                case 0:
                    styleData.items.get(1).enable = true;
                    break;
                case 1:
                    styleData.items.get(2).enable = true;
                    break;
            }
        }
        // Sends the new enable and selected flags to the menu for display.
        dropDownMenu.updateFilterItemsStatus(fiterDataList);
    }

}
