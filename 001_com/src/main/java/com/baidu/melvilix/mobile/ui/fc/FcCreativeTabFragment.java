/*
 * Shows a paged list of creatives with date, filter and sort drop-down menus, pull-to-refresh,
 * load-more, pause/resume switches and links to detail, landscape and batch-edit screens.
 * onInflateLayoutFinish must run before any refresh, because it builds the menus, the presenters,
 * the shared listRequest and the adapter over ideaList2. Each refresh or load-more rewrites the
 * one listRequest in buildListRequest, hands it to IdeaListRequest, and receives results in
 * onListLoaded or onFailed, which fill ideaList2 and redraw the list. Update responses and
 * detail-page broadcasts patch rows in place through updateIdeaInfo, while reportIndex caches
 * column configuration until onDataPropsUpdate clears it.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.Pair;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.widget.dropdownmenu.DropDownMenu;
import com.baidu.uilib.umbrella.widget.RecyclerViewNoBugLinearLayoutManager;
import com.baidu.melvilix.bean.ChineseDomainPermissionRequest;
import com.baidu.melvilix.bean.ChineseDomainPermissionResponse;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.idea.FcIdeaDetailActivity;
import com.baidu.melvilix.idea.FcIdeaInfoV2;
import com.baidu.melvilix.idea.FcIdeaListResponseV2;
import com.baidu.melvilix.idea.IdeaFilters;
import com.baidu.melvilix.idea.IdeaInfo;
import com.baidu.melvilix.idea.IdeaListAdapter;
import com.baidu.melvilix.idea.IdeaListRequest;
import com.baidu.melvilix.idea.IdeaUpdatePresenter;
import com.baidu.melvilix.idea.IdeaUpdateRequest;
import com.baidu.melvilix.idea.IdeaUpdateResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import app.display.DateDisplayUtils;

import app.net.SmsServiceSimplePresenter;

import app.presenter3.ChineseDomainPermissionFunction;

import in.srain.cube.views.ptr.PtrHandler;

import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * fc 创意 tab
 *
 */
public class FcCreativeTabFragment extends FcBaseTabFragment
        implements DropDownMenu.OnFilterCompletedListener, DropDownMenu.OnDropDownItemClickListener,
        IdeaListAdapter.ItemActionListener,  IdeaListRequest.IdeaListCallback,
        DropDownMenu.OnMenuOpenListener, View.OnClickListener, SmsServiceSimplePresenter.SmsSimpleCallback {
    /**
     * Bundle keys read and then removed in onCreate; a positive id narrows the list and marks it
     * as filtered.
     */
    public static final String PLAN_ID_KEY = "keyPlanId";
    public static final String UNIT_ID_KEY = "keyUnitId";
    public static final String WORD_ID_KEY = "keyWordId";
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_SECOND = 1;
    public static final int MODE_THIRD = 2;

    /**
     * Zero means no plan, unit or word restriction; the ids are set once in onCreate and passed to
     * IdeaFilters on every request.
     */
    private long planId = 0;
    private long unitId = 0;
    private long wordId = 0;


    @BindView(R.id.dropdown_menu_feed_creative)
    DropDownMenu dropDownMenu;
    @BindView(R.id.prt_refresh_list_feed_creative)
    MPtrRecyclerView mPtrRecyclerView;
    private RelativeLayout horizontalCreativeLayout;
    private RelativeLayout batchCreativeLayout;
    private List<DropDownMenu.FilterData> filterDataList;
    private IdeaListRequest ideaListPresenter;
    FcListRequestV2 listRequest;
    IdeaListAdapter ideaListAdapter;
    IdeaUpdatePresenter ideaUpdater;
    private BroadcastReceiver detailReceiver;
    boolean isFiltered;
    int totalCount;

    /**
     * Starts at 2, the value setDateTypeFromIndex gives for date index 0, so it matches the first
     * date item before any click.
     */
    private int dateType = 2;
    private int dateIndex = 0;
    private int sortIndex = 0;
    private List<FcIdeaInfoV2> ideaList2 = new ArrayList<>();
    /**
     * Index of the row last opened in detail; -1 means none, and then a detail broadcast triggers
     * a full refresh instead of a row patch.
     */
    private int clickedPosition = -1;
    private ChineseDomainPermissionFunction chineseDomainPresenter;
    /**
     * Placeholder until onCreate loads the saved brand permission; a permission response can
     * change it later in onSuccess.
     */
    private int userType = 4;

    public static FcCreativeTabFragment newInstance(Bundle bundle) {
        FcCreativeTabFragment fragment = new FcCreativeTabFragment();
        fragment.setExtra(bundle);
        return fragment;
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_feed_tab_creative;
    }

    @Override
    public void onItemClick(IdeaInfo ideaInfo, int position) {
        clickedPosition = position;
        Intent intent = new Intent(getSaveContext(), FcIdeaDetailActivity.class);
        intent.putExtra("key_fc_idea_list_bean", ideaInfo);
        intent.putExtra("key_creative_date_position", dateIndex);
        startActivity(intent);
        Utils.statEvent2(getSaveContext(), "FC-NEW-创意列表-进入详情");
    }

    @Override
    public void onSwitchChanged(SwitchButtonNew buttonView, boolean isChecked, IdeaInfo ideaInfo) {
        if (ideaInfo == null) {
            return;
        }

        Utils.statEvent2(DataManager.getInstance().getContext(),
                isChecked ? "操作_物料_FC_创意_开启" : "操作_物料_FC_创意_暂停",
                Utils.getSingleStatEventMap("id", String.valueOf(ideaInfo.creativeId)));
        if (ideaUpdater != null) {
            // Sends the inverse of the row's current pause flag, and the toast text is picked from
            // that pre-update flag, so a paused row shows the enabling message.
            ideaUpdater.update(IdeaUpdateRequest.createUpdateRequest(ideaInfo.creativeId, !ideaInfo.pause));
            showToast(ideaInfo.pause ? "正在启用..." : "正在暂停...");
        }

        Utils.statEvent2(getSaveContext(), "FC-NEW-创意列表-启停");
    }


    @Override
    public void refreshData() {
        if (null != dropDownMenu) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    @Override
    public void onListLoaded(FcIdeaListResponseV2 response, ReportIndexBean indexBean, boolean isRefresh) {
        finishRefresh();

        // Load-more is enabled only when the first data entry reports a total of at least 50, the
        // page size used in buildListRequest; otherwise only pull-to-refresh stays active.
        if (null != response && !EmptyUtils.isEmpty(response.data)
                && response.data.get(0) != null
                && response.data.get(0).total >= 50) {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
        } else {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        }

        // An empty or null response clears the list only on the replacing path, so an empty
        // appended page leaves the loaded rows in place.
        if (response == null || response.isEmptyList()) {
            if (!isRefresh) {
                mPtrRecyclerView.showEmpty();
                totalCount = 0;
                if (ideaList2 != null) {
                    ideaList2.clear();
                }
                if (ideaListAdapter != null) {
                    ideaListAdapter.notifyDataSetChanged();
                }
            }
            return;
        }
        if (indexBean != null) {
            // Column labels and the sort menu are set up only on the first index bean after
            // reportIndex was cleared; the sort choice is reset to MODE_DEFAULT at that point.
            if (reportIndex == null) {
                reportIndex = indexBean;
                ideaListAdapter.setLabels(FeedFilterUtils.getColumnTextMap(indexBean.columnConfigs, indexBean.customColumns));
                sortIndex = MODE_DEFAULT;
                setupSortMenu(dropDownMenu, indexBean);
            }

            // Each page's rows are reshaped with the current column configuration before being
            // stored.
            response.setList(FcListFilterUtils.applyIdeaReportData(indexBean.columnConfigs, response.getList()));
        }

        totalCount = response.getTotal();
        if (!isRefresh) {
            mPtrRecyclerView.showList();
            ideaList2.clear();
            ideaListAdapter.notifyDataSetChanged();
        }
        ideaList2.addAll(response.getList());
        ideaListAdapter.notifyDataSetChanged();
    }


    /**
     * A null result redraws the row found by id and shows the failure toast; otherwise the toast
     * reports pause or launch from the new pause flag.
     */
    private void onIdeaUpdated(long creativeId, IdeaInfo updated) {
        if (updated == null) {
            ideaListAdapter.notifyItemChanged(findIdeaPosition(creativeId));
            ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.operation_fail));
        } else {
            if (updated.pause) {
                ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.pause_success));
            } else {
                ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.launchSuccess));
            }
        }
    }

    /**
     * Linear search by creativeId; when no row matches it returns 0, so the first row is the one
     * redrawn.
     */
    private int findIdeaPosition(long creativeId) {
        for (int i = 0; i < ideaList2.size(); i++) {
            if (creativeId == ideaList2.get(i).creativeId) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void setExtra2(Intent extra) {
        if (EmptyUtils.isEmpty(ideaList2)) {
            return;
        }
        if (extra == null) {
            extra = new Intent();
        }
        extra.putExtra("batch_editor_index", 4);
        extra.putExtra("batch_editor_filter",
                FcListFilterUtils.buildFilterSummary(filterDataList));
        extra.putExtra("batch_is_tree_from_source", isFiltered);
        extra.putExtra("batch_request_from_source", listRequest);
        extra.putExtra("batch_total_from_source", totalCount);

        extra.setClass(getContext(), FcBatchEditorActivity.class);
        Navigator.startActivity(getActivity(), extra);
        getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);

    }

    /**
     * Clearing reportIndex makes the next refresh ask for column configuration again, because
     * onRefreshBegin passes reportIndex == null to load.
     */
    @Override
    public void onDataPropsUpdate(ArrayList<String> props) {
        // 置空后下次刷新会重新请求列配置
        reportIndex = null;
        refreshList();
    }

    private FcListRequestV2 buildListRequest(boolean isRefresh) {
        // Sets the paging offset: a refresh starts at 0 and each load-more adds 50, so two
        // load-mores after a refresh request offset 100.
        if (isRefresh) {
            listRequest.limit[0] = 0;
        } else {
            listRequest.limit[0] = listRequest.limit[0] + 50;

        }
        // Dates, field filters and sort are rebuilt from the current menu state on every call, so
        // the reused request never carries stale filters.
        Pair<String, String> dateRange = DateDisplayUtils.calcDateRange(dateIndex);
        listRequest.startTime = dateRange.first;
        listRequest.endTime = dateRange.second;
        listRequest.fieldFilters.clear();
        listRequest.fieldFilters.addAll(IdeaFilters.buildFilterList(planId, unitId, wordId, filterDataList));

        listRequest.clientSortIndex = sortIndex;
        return listRequest;
    }

    /**
     * Skipped once the fragment is destroyed, since the list view may no longer be usable.
     */
    public void finishRefresh() {
        if (isFragmentDestroy()) {
            return;
        }
        mPtrRecyclerView.postRefreshComplete();
    }

    /**
     * Asks the list view to start a refresh; the load itself is issued in
     * ptrHandler.onRefreshBegin.
     */
    public void refreshList() {
        if (isFragmentDestroy()) {
            return;
        }
        mPtrRecyclerView.postRefreshAction();
    }

    private final PtrHandler ptrHandler = new PtrHandler() {
        // Each refresh reloads from offset 0 and also re-requests the domain permission, whose
        // answer arrives in onSuccess.
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            ideaListPresenter.load(buildListRequest(true),
                    reportIndex == null);

            chineseDomainPresenter.request(new ChineseDomainPermissionRequest(), FcCreativeTabFragment.this);
        }

        // Advances the offset by 50 before loading; onFailed undoes that step if the load fails.
        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {
            if (isFragmentDestroy()) {
                return;
            }
            ideaListPresenter.loadMore(buildListRequest(false));
        }
    };

    private void registerDetailReceiver() {
        detailReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                IdeaInfo ideaInfo = (IdeaInfo) intent.getSerializableExtra("from_fc_detail_params");
                if (null != ideaInfo && clickedPosition != -1) {
                    updateIdeaInfo(ideaInfo);
                    ideaListAdapter.notifyItemChanged(clickedPosition);
                } else {
                    refreshList();
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter("from_fc_detail_page");
        // Registered on the local broadcast manager and unregistered in onDestroyView.
        LocalBroadcastManager.getInstance(getSaveContext()).registerReceiver(detailReceiver, intentFilter);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getExtra();
        // The ids are removed after reading, so a later read of the same bundle finds none.
        if (bundle != null) {
            planId = bundle.getLong(PLAN_ID_KEY, 0L);
            unitId = bundle.getLong(UNIT_ID_KEY, 0L);
            wordId = bundle.getLong(WORD_ID_KEY, 0L);

            bundle.remove(PLAN_ID_KEY);
            bundle.remove(UNIT_ID_KEY);
            bundle.remove(WORD_ID_KEY);
        }
        // True when any of the three ids is positive; sent to batch editing as the source-filtered
        // flag.
        isFiltered = planId > 0 || unitId > 0 || wordId > 0;
        userType = FcListFilterUtils.getBrandUserPermission();
    }

    /**
     * Enables every filter item and selects only the first item of each category.
     */
    private void resetFilterSelection() {
        if (null == filterDataList) {
            return;
        }

        for (DropDownMenu.FilterData filterData : filterDataList) {
            if (filterData == null || filterData.items == null) {
                continue;
            }
            for (int index = 0; index < filterData.items.size(); index++) {
                DropDownMenu.FilterItem item = filterData.items.get(index);
                if (item != null) {
                    item.enable = true;
                    item.selected = index == 0;
                }
            }
        }
    }

    /**
     * Maps menu index 0 to 2, 1 to 1 and 2 through 5 to 3 through 6; any other index falls back to
     * 2. The result is passed only to the landscape list screen.
     */
    private void setDateTypeFromIndex(int index) {
        switch(index) {
            case 0:
                dateType = 2;
                break;
            case 1:
                dateType = 1;
                break;
            case 2:
                dateType=3;
                break;
            case 3:
                dateType=4;
                break;
            case 4:
                dateType=5;
                break;
            case 5:
                dateType=6;
                break;
            default:
                dateType = 2;
        }
    }

    @Override
    public void onDropDownItemClick(int type, DropDownMenu.ListItemData data) {
        if (type == 0) {
            Utils.statEvent2(getSaveContext(), "FC-NEW-创意列表切换时间",
                    Utils.getSingleStatEventMap("actionTargetProps", DateDisplayUtils.getDateRangeLabel(data.index)));
            dateIndex = data.index;
            setDateTypeFromIndex(dateIndex);
        } else if (type == 2) {
            Utils.statEvent2(getSaveContext(), "FC-NEW-创意列表切换排序",
                    Utils.getSingleStatEventMap("actionTargetProps", DateDisplayUtils.getSortOrderLabel(data.index)));
            sortIndex = data.index;
        }
        mPtrRecyclerView.scrollToPosition(0);
        refreshList();
    }

    @Override
    public void onFailed(boolean isLoadMore) {
        finishRefresh();
        if (!isLoadMore) {
            mPtrRecyclerView.showEmpty();
        } else {
            // 加载更多失败，回退分页偏移
            int[] limit = listRequest.limit;
            if (limit[0] >= 50) {
                limit[0] -= 50;
            }
        }
    }

    @Override
    public void onFilterCompleted(int item, List<DropDownMenu.FilterData> filterDataList) {
        mPtrRecyclerView.scrollToPosition(0);
        mPtrRecyclerView.postRefreshAction();
        reportFilterStat(filterDataList);
    }

    private void reportFilterStat(List<DropDownMenu.FilterData> filterDataList) {
        // Sends an event only when the first category has at least three items and its second item
        // is selected.
        if (null != filterDataList && null != filterDataList.get(0)) {
            DropDownMenu.FilterData data = filterDataList.get(0);
            if (data.items != null && data.items.size() >= 3) {
                if (null != data.items.get(1) && data.items.get(1).selected) {
                    Utils.statEvent2(getSaveContext(),"fc创意_投放模式_点击省心投");
                }
            }
        }
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The date menu, filter menu and sort menu are added in that order, which gives the
        // indexes 0, 1 and 2 used in onOpen and onDropDownItemClick.
        ButterKnife.bind(this, rootView);

        List<Pair<String, Integer>> dateItems = new ArrayList<>();
        dateItems.add(new Pair<String, Integer>("今日", Integer.valueOf(0)));
        dateItems.add(new Pair<String, Integer>("昨日", Integer.valueOf(1)));
        dateItems.add(new Pair<String, Integer>("最近7天", Integer.valueOf(2)));
        dateItems.add(new Pair<String, Integer>("上周", Integer.valueOf(3)));
        dateItems.add(new Pair<String, Integer>("本月", Integer.valueOf(4)));
        dateItems.add(new Pair<String, Integer>("上个月", Integer.valueOf(5)));
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(dateItems));

        int filterCategoryRes = R.array.search_idea_filter_category;
        int[] filterItemResArr = new int[] {
                R.array.search_idea_filter_mode,
                R.array.search_idea_filter_status
        };
        filterDataList = dropDownMenu.createFilterData(filterCategoryRes, filterItemResArr);
        resetFilterSelection();
        dropDownMenu.addFilterMenu("筛选", filterDataList, true);


        List<Pair<String, Integer>> sortItems = new ArrayList<>();
        // Sort items carry -1 as their value; the sort choice is taken from the clicked item's
        // index instead.
        String[] data = getSaveContext().getResources().getStringArray(R.array.fc_sort_data);
        for (String name : data) {
            sortItems.add(new Pair<String, Integer>(name, -1));
        }

        String[] shows = getSaveContext().getResources().getStringArray(R.array.fc_sort_data_show_in_tab);
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortItems, shows));

        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);
        dropDownMenu.setOnMenuOpenListeners(this);

        // Starts in refresh-only mode; onListLoaded switches to BOTH once a large enough total is
        // reported.
        mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
        mPtrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
        mPtrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
        mPtrRecyclerView.setPtrHandler(ptrHandler);


        horizontalCreativeLayout = rootView.findViewById(R.id.horizontal_creative_list);
        horizontalCreativeLayout.setOnClickListener(this);
        batchCreativeLayout =  rootView.findViewById(R.id.batch_creative_list);
        batchCreativeLayout.setOnClickListener(this);

        ideaListPresenter = new IdeaListRequest(this);
        // One request object is created here and reused for every later load, landscape view and
        // batch edit.
        listRequest = new FcListRequestV2();
        listRequest.materialsFieldList = FcListRequestV2.ideaFieldList;
        listRequest.idType = 2;
        listRequest.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());

        chineseDomainPresenter = new ChineseDomainPermissionFunction();

        // The adapter holds ideaList2 itself, so clearing or adding to that list followed by a
        // notify call updates the screen.
        ideaListAdapter = new IdeaListAdapter(getSaveContext(), ideaList2, this);
        ideaListAdapter.setStyle(userType);
        mPtrRecyclerView.setAdapter(ideaListAdapter);

        ideaUpdater = new IdeaUpdatePresenter(new IdeaUpdatePresenter.IdeaUpdateCallback<IdeaUpdateResponse>() {
            @Override
            public void onUpdated(long creativeId, IdeaUpdateResponse response) {
                // Only the first returned idea is used, and an empty response changes nothing.
                if (!response.isEmptyList()) {
                    IdeaInfo ideaInfo = response.getList().get(0);
                    updateIdeaInfo(ideaInfo);
                    onIdeaUpdated(creativeId, ideaInfo);
                }
            }

            @Override
            public void onUpdateFailed(long creativeId, ResHeader error) {
                // Redraws the row from its unchanged data, so the switch shows the stored pause
                // state again.
                ideaListAdapter.notifyItemChanged(findIdeaPosition(creativeId));
            }
        });

        registerDetailReceiver();

    }

    private void updateIdeaInfo(IdeaInfo ideaInfo) {
        // Copies only pause, status, both display URLs and the domain value into the first row
        // with the same creativeId; null rows are skipped.
        if (null == ideaInfo || null == ideaList2 || ideaList2.size() == 0) {
            return;
        }
        for (int i = 0; i < ideaList2.size(); i++) {
            IdeaInfo item = ideaList2.get(i);
            if (null == item) {
                continue;
            }
            if (item.creativeId == ideaInfo.creativeId) {
                item.pause = ideaInfo.pause;
                item.status = ideaInfo.status;
                item.mobileDisplayUrl = ideaInfo.mobileDisplayUrl;
                item.pcDisplayUrl = ideaInfo.pcDisplayUrl;
                // The domain value is copied only when both rows hold segment models.
                if (item.segmentBindModels != null && ideaInfo.segmentBindModels != null) {
                    item.segmentBindModels.chineseDomain = ideaInfo.segmentBindModels.chineseDomain;
                }
                ideaListAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    @Override
    public void onOpen(View tabView, int menuIndex) {
        if (menuIndex == 0) {
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "FC-NEW-创意列表-时间");
        } else if (menuIndex == 1) {
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "FC-NEW-创意列表-筛选");
        } else if (menuIndex == 2) {
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "FC-NEW-创意列表-排序");
        }
    }

    @Override
    public void onClick(View v) {
        if (null == v) {
            return;
        }
        if (v.getId() == R.id.horizontal_creative_list) {
            // The landscape screen gets list type 3, the shared request, the mapped dateType and
            // the filter data.
            ReportNavigator.startHorizontalListActivity(getActivity(), 3, listRequest, dateType, filterDataList);
            Utils.statEvent2(getSaveContext(), "fc_创意列表_进入横屏");
        } else if (v.getId() == R.id.batch_creative_list) {
            setExtra2(null);
            Utils.statEvent2(getSaveContext(),
                    "FC-NEW-点击批量入口按钮", Utils.getSingleStatEventMap("actionTargetProps", "3"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Points the inherited ideaList at the same list object this fragment fills, then redraws
        // it.
        ideaList = ideaList2;
        ideaListAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroyView() {
        // Unregistered before super so the receiver cannot run against a torn-down view.
        if (detailReceiver != null) {
            LocalBroadcastManager.getInstance(getSaveContext()).unregisterReceiver(detailReceiver);
            detailReceiver = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onFailed(int type, int errorCode, boolean isRefresh) {

    }

    @Override
    public void onSuccess(int businessId, Object object, boolean isUpdateOpt) {
        // Only permission responses are handled; other result objects are ignored.
        if (object instanceof ChineseDomainPermissionResponse) {
            ChineseDomainPermissionResponse chineseDomainPermissionResponse = (ChineseDomainPermissionResponse) object;
            int newUserType = chineseDomainPermissionResponse.getUserType();
            // A changed user type is saved and the adapter is restyled, and rows are redrawn only
            // when they are already shown.
            if (newUserType != userType) {
                userType = newUserType;
                FcListFilterUtils.saveBrandUserPermission(userType);
                ideaListAdapter.setStyle(userType);
                if (ideaList2 != null && ideaList2.size() > 0) {
                    ideaListAdapter.notifyDataSetChanged();
                }
            }
        }
    }


    @Override
    public long getReportType() {
        return 172966L;
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        refreshList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes any open drop-down popup when the tab is hidden.
        if (!isVisibleToUser && null != dropDownMenu) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }
}
