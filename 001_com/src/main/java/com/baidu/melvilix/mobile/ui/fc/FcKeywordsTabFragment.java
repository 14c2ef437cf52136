/*
 * Shows a paged, pull-to-refresh list of keywords with a drop-down menu for time range, filters
 * and sort, and lets the user pause or resume keywords, open a detail screen, keyword expansion, a
 * horizontal report or a batch editor. onCreate reads the plan and unit scope and builds the
 * loader and adapter, and onInflateLayoutFinish builds the menu and list, then calls
 * loadKeywordStatus and initRequest, so both exist before the first refresh that onFirstVisible
 * starts. Each pull goes through ptrHandler, which rewrites listRequest with fillRequest and calls
 * KeywordListLoader. Results come back in onKeywordListLoaded or onFailed. Switch toggles send
 * updates through statusUpdater, and its callback and the detail screen's result both patch rows
 * through updateKeywordInfo.
 */
package com.baidu.melvilix.mobile.ui.fc;

import com.baidu.melvilix.mobile.ui.fc.keyword.FcKeywordDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.adapter.FcKeywordTabAdapter;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfo;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordInfoV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponse;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordUpdateBatchRequest;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcUpdateKeywordRequest;
import com.baidu.melvilix.mobile.ui.kwexpansion.KeywordExpansionActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import com.baidu.melvilix.bean.FcListRequestV2;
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

import callback.ResponseCallback2;
import presenter.KeywordListLoader;
import presenter.KeywordUpdater;
import in.srain.cube.views.ptr.PtrHandler;
import app.util2.FcListFilterUtils;
import app.util2.FeedFilterUtils;
import app.util2.ReportNavigator;

/**
 * 关键词qtab分页
 */
public class FcKeywordsTabFragment extends FcBaseTabFragment implements DropDownMenu.OnFilterCompletedListener,
        DropDownMenu.OnDropDownItemClickListener, SwitchButtonNew.OnCheckedChangeListener,
        BaseRecyclerListener<FcKeywordInfoV2>, KeywordListLoader.KeywordListCallback, View.OnClickListener {

    /**
     * Bundle keys read in onCreate and removed from the extras once read.
     */
    public static final String EXTRA_PLAN_ID = "keyPlanId";
    public static final String EXTRA_UNIT_ID = "keyUnitId";
    /**
     * rangeType holds the index of the selected time menu item, starting at 0.
     */
    public static final int RANGE_ALL = 0;
    /**
     * Also the fallback setTimeType uses for positions outside 0 to 5.
     */
    public static final int DEFAULT_TIME_TYPE = 2;
    public KeywordListLoader keywordPresenter;
    public FcKeywordTabAdapter keywordAdapter;
    @BindView(R.id.prt_refresh_list)
    public MPtrRecyclerView mPtrRecyclerView;

    public DropDownMenu dropDownMenu;
    public List<DropDownMenu.FilterData> filterData;
    public KeywordUpdater statusUpdater;
    /**
     * Created once in initRequest and reused; fillRequest rewrites its offset, dates, filters and
     * sort in place before every load.
     */
    public FcListRequestV2 listRequest;

    /**
     * Total from the last loaded page, passed to the batch editor.
     */
    public int totalCount;
    /**
     * Rows shown by the list; passed to the adapter in onCreate, cleared and refilled in place by
     * onKeywordListLoaded, and published to FcBaseTabFragment.keywordList on resume.
     */
    public List<FcKeywordInfoV2> keywordList2 = new ArrayList<FcKeywordInfoV2>();

    /**
     * Zero means no scope; a positive planId or unitId sets isFromSource in onCreate.
     */
    public long planId = 0;
    public long unitId = 0;
    public int timeType = DEFAULT_TIME_TYPE;
    public int sortIndex;
    public int rangeType = RANGE_ALL;
    public boolean isFromSource = false; // opened from a plan or unit
    public Handler handler = new Handler();
    /**
     * Created lazily by getRefreshRunnable so every deferred notify reuses one instance.
     */
    public Runnable refreshRunnable;

    public RelativeLayout horizontalListButton;
    public RelativeLayout batchEditorButton;

    public static FcKeywordsTabFragment newInstance(Bundle extra) {
        FcKeywordsTabFragment frag = new FcKeywordsTabFragment();
        frag.setExtra(extra);
        return frag;
    }


    /**
     * Maps a time menu position to the timeType that fillRequest passes to
     * DataCenterUtils.getDateByTimeType: position 0 gives 2, position 1 gives 1, positions 2 to 5
     * give 3 to 6, and anything else gives DEFAULT_TIME_TYPE.
     */
    public void setTimeType(int pos) {
        switch (pos) {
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
                timeType = DEFAULT_TIME_TYPE;
                break;
        }
    }

    public boolean isSxt = false; // default false: syt

    /**
     * Reads filter group 0, the mode group added first in onInflateLayoutFinish, and sets isSxt
     * from each selected, enabled item: index 1 sets true, 0 and 2 set false, and other indices
     * leave it unchanged. If several items are selected, the last one in list order wins. The flag
     * is passed to the batch editor.
     */
    public final void updateSxtFlag() {
        if (filterData == null || filterData.size() < 1) return;
        if (filterData.get(0) == null) return;
        for (final DropDownMenu.FilterItem item : filterData.get(0).items) {
            if (item != null && item.selected && item.enable) {
                switch (item.index) {
                    case 0:
                        isSxt = false; // default all syt
                        break;
                    case 1:
                        isSxt = true; // sxt
                        break;
                    case 2:
                        isSxt = false; // syt
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Logs a stat event only when group 0 has at least three items and its second item is
     * selected.
     */
    public final void trackInvestmentModeClick() {
        if (filterData == null || filterData.get(0) == null) {
            return;
        }

        final DropDownMenu.FilterData item = filterData.get(0);
        if (item.items != null && item.items.size() >= 3) {
            if (item.items.get(1) != null && item.items.get(1).selected) {
                final String shengxintou = "fc关键词_投放模式_点击省心投";
                Utils.statEvent2(getSaveContext(), shengxintou);
            }
        }
    }

    /**
     * limit[0] is the page offset with a page size of 50: a refresh resets it to 0, and each
     * load-more adds 50, so two load-mores after a refresh ask for 50 and then 100. onFailed steps
     * it back after a failed load-more.
     */
    public void fillRequest(boolean isReset) {
        // handle limits
        if (isReset) {
            listRequest.limit[0] = 0;
        } else {
            listRequest.limit[0] += 50;
        }
        // Dates are recomputed from timeType on every call, so each load uses the current date
        // range.
        Pair<String, String> range = DataCenterUtils.getDateByTimeType(timeType);
        listRequest.startTime = range.first;
        listRequest.endTime = range.second;
        // handle filter
        listRequest.fieldFilters.clear();
        listRequest.fieldFilters.addAll(FcListFilterUtils.buildSemiManagedFilters(
                    planId, unitId, filterData));
        // handle sort
        listRequest.clientSortIndex = sortIndex;
    }

    /**
     * Handles both first pages and later pages, and does nothing once the fragment is destroyed.
     */
    @Override
    public void onKeywordListLoaded(FcKeywordListResponseV2 data, ReportIndexBean reportIndexBean, boolean isLoadMore) {

        if (isFragmentDestroy()) {
            return;
        }

        // Stops the refresh indicator before any of the early returns below.
        finishRefresh();

        // 如果返回服务器的列表不满Limit 或者没有数据 则屏蔽上拉加载更多的展示
        if (data == null || EmptyUtils.isEmpty(data.data) || (data.data.get(0) == null) ||
                (data.data.get(0) != null && data.data.get(0).total < 50)) {
            // Load-more is turned off when the first element is missing or its total is under 50.
            // For example, a total of 30 leaves only REFRESH, and a total of 120 gives BOTH.
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        } else {
            mPtrRecyclerView.setMode(PtrFrameLayout.Mode.BOTH);
        }

        // An empty first page clears the rows and shows the empty state. An empty load-more page
        // keeps the rows already shown.
        if (data == null || data.isEmptyList()) {

            if (!isLoadMore) {
                mPtrRecyclerView.showEmpty();
                totalCount = 0;
                if (keywordList2 != null) {
                    keywordList2.clear();
                }
                notifyAdapter();
            }
            return;
        }

        if (reportIndexBean != null) {
            // Column texts and the sort menu are set up only while reportIndex is null, which
            // means the first load or the first load after onDataPropsUpdate clears it. sortIndex
            // goes back to 0 because the sort menu is rebuilt.
            if (this.reportIndex == null) {
                this.reportIndex = reportIndexBean;
                keywordAdapter.setReportData(FeedFilterUtils
                        .getColumnTextMap(reportIndexBean.columnConfigs, reportIndexBean.customColumns));
                sortIndex = 0;
                setupSortMenu(dropDownMenu, reportIndexBean);
            }
            // Whenever a report index arrives, the page's rows are replaced by the result of
            // applyKeywordReportData with its column configs.
            List<FcKeywordInfoV2> filtered = FcListFilterUtils.applyKeywordReportData(
                            reportIndexBean.columnConfigs, data.getList());
            data.setList(filtered);
        }

        totalCount = data.getTotal();
        // A refresh clears the old rows and notifies the adapter before appending, so old and new
        // pages are never shown together.
        if (!isLoadMore) {
            mPtrRecyclerView.showList();
            keywordList2.clear();
            notifyAdapter();
        }
        keywordList2.addAll(data.getList());
        notifyAdapter();
    }

    /**
     * Only closes an open drop-down popup and does not reload.
     */
    @Override
    public void refreshData() {
        if (dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    /**
     * Skips the call when the list view is gone. While the RecyclerView is computing layout, it
     * retries every 50 ms through the shared runnable. Any exception from the notify is caught and
     * dropped.
     */
    public final void notifyAdapter() {
        if (mPtrRecyclerView != null && mPtrRecyclerView.getRecyclerView() != null) {
            try {
                if (mPtrRecyclerView.getRecyclerView().isComputingLayout()) {
                    // the adapter cannot be notified while the list computes its layout, so retry shortly
                    handler.postDelayed(getRefreshRunnable(), 50);
                } else {
                    keywordAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

    }

    public final Runnable getRefreshRunnable() {
        if (this.refreshRunnable == null) {
            refreshRunnable = new Runnable() {
                @Override
                public void run() {
                    notifyAdapter();
                }
            };
        }
        return refreshRunnable;
    }

    /**
     * Opens the batch editor with the current filter summary, request, total, scope flag and mode
     * flag. It does nothing when no rows are loaded, and a null intent is replaced by a new one.
     */
    @Override
    public void setExtra2(Intent intent) {

        if (EmptyUtils.isEmpty(keywordList2)) {
            return;
        }

        if (intent == null) {
            intent = new Intent();
        }
        intent.putExtra("batch_editor_index", 3);
        intent.putExtra("batch_editor_filter", FcListFilterUtils.buildFilterSummary(filterData));
        intent.putExtra("batch_is_tree_from_source", isFromSource);
        intent.putExtra("batch_request_from_source", listRequest);
        intent.putExtra("batch_total_from_source", totalCount);
        intent.putExtra("batch_is_sxt", isSxt);
        intent.setClass(getContext(), FcBatchEditorActivity.class);
        Navigator.startActivity(getActivity(), intent);
        getActivity().overridePendingTransition(R.anim.anim_fade_an_in, R.anim.anim_fade_an_out);
    }

    /**
     * Clearing reportIndex makes the next load ask for the report index again and rebuild the
     * columns and sort menu.
     */
    @Override
    public void onDataPropsUpdate(ArrayList<String> ids) {
        reportIndex = null;
        refreshList();
    }

    @Override
    public long getReportType() {
        return 180363L;
    }

    /**
     * 修改关键字的状态(暂停/开启)
     */
    public final void loadKeywordStatus() {

        if (statusUpdater == null) {
            statusUpdater = new KeywordUpdater();
        }

        statusUpdater.setCallback(new ResponseCallback2<FcKeywordListResponse>() {
            @Override
            public void onReceivedDataFailed(long callID, ResHeader resHeader) {
                // On failure the adapter is notified so the rows rebind from their models, which
                // the failed update left unchanged.
                if (isFragmentDestroy()) {
                    return;
                }
                notifyAdapter();
            }

            @Override
            public void onReceivedData(FcKeywordListResponse data) {
                if (data == null || data.isEmptyList()) {
                    return;
                }
                // Each returned keyword shows a pause or launch toast based on its state, then
                // patches the matching rows. The loop stops at the first null entry, once the
                // fragment is destroyed, or when the adapter has no rows.
                for (FcKeywordInfo keywordInfo : data.getList()) {
                    if (keywordInfo == null || isFragmentDestroy() || keywordAdapter == null
                            || EmptyUtils.isEmpty(keywordAdapter.getModels())) {
                        return;
                    }
                    if (keywordInfo.isPause()) {
                        ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.pause_success));
                    } else {
                        ToastUtil.showToast(getSaveContext(), getStringSafely(R.string.launchSuccess));
                    }
                    updateKeywordInfo(keywordInfo);
                }

            }

        });
    }

    @Override
    public int onLayoutResId() {
        return R.layout.fragment_fc_tab_keyword;
    }

    public void finishRefresh() {

        if (isFragmentDestroy()) {
            return;
        }

        mPtrRecyclerView.postRefreshComplete();
    }

    /**
     * Sets the keyword field list, idType 2 and the user id from DataManager. It must run before
     * the first ptrHandler callback because fillRequest writes into listRequest.
     */
    public final void initRequest() {

        listRequest = new FcListRequestV2();
        listRequest.materialsFieldList = FcListRequestV2.keywordFieldList;
        listRequest.idType = 2;
        listRequest.ids.add(DataManager.getInstance().getUidShouldBeInRequestBody());
    }

    public PtrHandler ptrHandler = new PtrHandler() {

        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {

            if (isFragmentDestroy()) {
                return;
            }


            fillRequest(true);
            keywordPresenter.load(listRequest, reportIndex == null);
        }

        @Override
        public void onLoadMoreBegin(PtrFrameLayout frame) {

            if (isFragmentDestroy()) {
                return;
            }
            fillRequest(false);
            keywordPresenter.loadMore(listRequest);
        }
    };


    /**
     * Opens the detail screen with request code 1001, which onActivityResult matches to apply the
     * edited keyword.
     */
    @Override
    public void onRecyclerItemClick(FcKeywordInfoV2 bean) {
        if (bean == null) {
            return;
        }
        Intent intent = new Intent(getActivity(), FcKeywordDetailActivity.class);
        intent.putExtra("keyword_id", bean.getKeywordId());
        intent.putExtra("range_type", rangeType);
        intent.putExtra("data", bean);
        Navigator.startActivityForResult(FcKeywordsTabFragment.this, intent,
                1001);
        Utils.statEvent2(getActivity(), getString(R.string.fc_keyword_list_detail_click));
    }

    /**
     * 刷新页面的方法
     */
    public void refreshList() {
        if (isFragmentDestroy()) {
            return;
        }
        mPtrRecyclerView.postRefreshAction();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent datas) {

        super.onActivityResult(requestCode, resultCode, datas);

        if (resultCode == Activity.RESULT_OK && datas != null && datas.getExtras() != null) {
            if (requestCode == 1001) {
                // The detail screen returns the updated keyword under "feed_unit_bean"; when it is
                // missing, nothing changes.
                FcKeywordInfo uInfo = (FcKeywordInfo) datas.getExtras().getSerializable("feed_unit_bean");
                if (uInfo == null) {
                    return;
                }
                updateKeywordInfo(uInfo);
            }
        }
    }


    /**
     * When scoped to a plan or unit, the first row in keywordList2 that equals the given keyword
     * takes its pause flag and status. After that, every adapter row with the same keyword id is
     * updated and redrawn with the row as the change payload.
     */
    public final void updateKeywordInfo(FcKeywordInfo keywordInfo) {

        // 修改树的状态
        if (isFromSource && EmptyUtils.notEmpty(keywordList2)) {
            for (FcKeywordInfoV2 keyword : keywordList2) {
                if (keywordInfo.equals(keyword)) {
                    keyword.setPause(keywordInfo.isPause());
                    keyword.setStatus(keywordInfo.getStatus());
                    break;
                }
            }
        }

        // 修改当前页的状态
        List<FcKeywordInfoV2> keywordList = keywordAdapter.getModels();
        for (int i = 0; i < keywordList.size(); i++) {
            FcKeywordInfoV2 keyword = keywordList.get(i);
            if (keyword != null && keywordInfo.getKeywordId() == keyword.getKeywordId()) {
                keyword.setPause(keywordInfo.isPause());
                keyword.setStatus(keywordInfo.getStatus());
                keywordAdapter.notifyItemChanged(i, keyword);
            }
        }
    }

    /**
     * 关键词暂停开启
     */
    @Override
    public void onCheckedChanged(SwitchButtonNew view, final boolean isChecked) {
        // TONGJI
        Utils.statEvent2(getActivity(), getString(R.string.fc_keyword_list_switch_pause_click));
        // The progress toast is shown before the checks below, so it still appears when the
        // position is out of range.
        if (isChecked) {
            setToastMessage(R.string.launching);
        } else {
            setToastMessage(R.string.pausing);
        }
        // The row position is read from the switch's tag stored under R.id.feed_plan_switch; an
        // empty model list or an out-of-range position returns without sending anything.
        final int position = (Integer) view.getTag(R.id.feed_plan_switch);
        if (EmptyUtils.isEmpty(keywordAdapter.getModels())
                || keywordAdapter.getModels().size() <= position) {
            return;
        }
        final FcKeywordInfo keyword = keywordAdapter.getModels().get(position);
        if (keyword == null) {
            return;
        }
        // 统计物料的暂停启用
        Utils.statEvent2(DataManager.getInstance().getContext(),
                isChecked ? "操作_物料_FC_关键词_开启" : "操作_物料_FC_关键词_暂停",
                Utils.getSingleStatEventMap("id", String.valueOf(keyword.getKeywordId())));
        FcKeywordUpdateBatchRequest request = new FcKeywordUpdateBatchRequest();
        List<FcUpdateKeywordRequest> list = new ArrayList<FcUpdateKeywordRequest>();
        FcUpdateKeywordRequest model = new FcUpdateKeywordRequest();
        model.keywordId = keyword.getKeywordId();
        // The switch's checked state means running, so pause is its inverse: checking sends pause
        // false.
        model.pause = !isChecked;
        list.add(model);
        request.keyWordModels = list;

        // The response arrives in the callback set by loadKeywordStatus.
        statusUpdater.updateKeywords(request);
    }

    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.horizontal_keywords_list) {
            // Opens the horizontal list with type 2, the current request, timeType and filters.
            ReportNavigator.startHorizontalListActivity(getActivity(),
                    2, listRequest, timeType, filterData);
            Utils.statEvent2(getSaveContext(), "fc_关键词列表_进入横屏");
        } else if (v.getId() == R.id.batch_keyword_list) {
            // Passes null so setExtra2 builds a fresh intent.
            setExtra2(null);
            Utils.statEvent2(getSaveContext(), "FC-NEW-点击批量入口按钮",
                    Utils.getSingleStatEventMap("actionTargetProps", "3"));
        }
    }

    private void openKeywordExpansion(FcKeywordInfoV2 keywordInfo) {
        // The stat event is logged before the attachment checks, so it counts taps even when
        // nothing opens.
        Utils.statEvent2(getSaveContext(), "FC_关键词列表_点击拓词");
        if (getActivity() == null || !isFragmentActive() || !isAdded()) {
            return;
        }
        Intent intent = new Intent(getActivity(), KeywordExpansionActivity.class);
        intent.putExtra("from", "关键词列表");
        // The keyword text is prefilled only when present.
        if (keywordInfo != null && keywordInfo.getKeyword() != null) {
            intent.putExtra("filter_word_intent", keywordInfo.getKeyword());
        }
        getActivity().startActivity(intent);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extra = getExtra();
        if (extra != null) {
            planId = extra.getLong(EXTRA_PLAN_ID, 0);
            unitId = extra.getLong(EXTRA_UNIT_ID, 0);
            // The scope ids are removed from the extras after being read.
            extra.remove(EXTRA_PLAN_ID);
            extra.remove(EXTRA_UNIT_ID);
        }
        if (planId > 0 || unitId > 0) {
            isFromSource = true;
        }

        keywordPresenter = new KeywordListLoader(this);
        keywordAdapter = new FcKeywordTabAdapter();
        keywordAdapter.setModels(keywordList2);
        keywordAdapter.setCheckedListener(this);
        keywordAdapter.setListener(this);
        // Keyword-expansion taps from a row go to openKeywordExpansion.
        keywordAdapter.setTuoClickListener(keywordInfo -> openKeywordExpansion(keywordInfo));
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();

        // filterData is dropped with the view; the next onFilterCompleted supplies new data.
        filterData = null;
    }

    @Override
    public void onDropDownItemClick(int tabIndex, DropDownMenu.ListItemData item) {

        if (item == null) {
            return;
        }
        // The tab order comes from onInflateLayoutFinish: 0 is time, 1 is the filter menu (which
        // reports through onFilterCompleted instead), and 2 is sort.
        switch (tabIndex) {
            case 0: {
                // time range
                if (item.index == rangeType) {
                    return;
                }
                rangeType = item.index;
                setTimeType(item.index);
                refreshList();
                // TONGJI
                Utils.statEvent2(getActivity(), getString(R.string.fc_keyword_list_filter_time_click));
            }
            break;
            case 2: {
                // do sort
                sortIndex = item.index;
                refreshList();
                // TONGJI
                Utils.statEvent2(getActivity(), getString(R.string.fc_keyword_list_filter_sort_click));
            }
            break;
        }
    }

    @Override
    public void onFailed(boolean isLoadMore) {
        // A failed refresh shows the empty state but leaves keywordList2 as it was. A failed
        // load-more rolls the offset back, for example from 100 to 50, so the next pull-up asks
        // for the same page; the guard keeps the offset from going below 0.
        finishRefresh();
        if (!isLoadMore) {
            mPtrRecyclerView.showEmpty();
        } else {
            if (listRequest.limit[0] >= 50) {
                listRequest.limit[0] -= 50;
            }
        }
    }

    @Override
    public void onFilterCompleted(int index, List<DropDownMenu.FilterData> datas) {
        // The new filter set replaces the old one, then a refresh is posted and the mode flag and
        // stat are updated.
        filterData = datas;
        refreshList();
        // TONGJI
        Utils.statEvent2(getActivity(), getString(R.string.fc_keyword_list_filter_status_click));

        updateSxtFlag();
        trackInvestmentModeClick();
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Binds mPtrRecyclerView from rootView through the generated binding.
        ButterKnife.bind(this, rootView);

        List<Pair<String, Integer>> timeList = DataCenterConstants.dateDataList;
        dropDownMenu = rootView.findViewById(R.id.dropdown_menu);
        // The menus must be added in this order: time becomes tab 0, filter tab 1 and sort tab 2,
        // matching onDropDownItemClick. Within the filter menu, the mode group comes first as
        // group 0, which updateSxtFlag and trackInvestmentModeClick read.
        dropDownMenu.addListMenu(dropDownMenu.createDateListItems(timeList));
        int filterCategory = R.array.fc_keyword_filter_category;
        int[] filterDatas = {R.array.search_keyword_filter_mode, R.array.search_keyword_filter_status};
        List<DropDownMenu.FilterData> filterDataList = dropDownMenu.createFilterData(true, filterCategory,
                filterDatas);
        dropDownMenu.addFilterMenu("筛选", filterDataList, true);
        List<Pair<String, Integer>> sortDataList = new ArrayList<Pair<String, Integer>>();

        String[] keywordSortData = getSaveContext().getResources().getStringArray(R.array.fc_sort_data);
        String[] showdata = getSaveContext().getResources().getStringArray(R.array.fc_sort_data_show_in_tab);

        // Each sort label is paired with -1, and showdata gives the text shown on the tab.
        for (String sort : keywordSortData) {
            sortDataList.add(new Pair<String, Integer>(sort, -1));
        }
        dropDownMenu.addListMenu("排序", dropDownMenu.createDateListItems(sortDataList, showdata));

        dropDownMenu.setOnDropDownItemClickListener(this);
        dropDownMenu.setOnFilterCompletedListener(this);

        // Starts with pull-down only; onKeywordListLoaded enables load-more when a full page
        // arrives.
        mPtrRecyclerView.setMode(PtrFrameLayout.Mode.REFRESH);
        mPtrRecyclerView.setAdapter(keywordAdapter);
        mPtrRecyclerView.setLayoutManager(new RecyclerViewNoBugLinearLayoutManager(getSaveContext()));
        mPtrRecyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(getSaveContext()));
        mPtrRecyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(getSaveContext()));
        mPtrRecyclerView.setPtrHandler(ptrHandler);

        horizontalListButton = rootView.findViewById(R.id.horizontal_keywords_list);
        horizontalListButton.setOnClickListener(this);
        batchEditorButton = rootView.findViewById(R.id.batch_keyword_list);
        batchEditorButton.setOnClickListener(this);

        // Both of these run before any refresh, which first comes from onFirstVisible.
        loadKeywordStatus();

        initRequest();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Publishes this fragment's rows to the static field in FcBaseTabFragment on every resume.
        FcBaseTabFragment.keywordList = keywordList2;
        notifyAdapter();
    }

    @Override
    public void onFirstVisible() {

        super.onFirstVisible();

        // The first load starts when the tab first becomes visible, not when it is created.
        refreshList();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Closes any open popup when the tab is hidden.
        if (!isVisibleToUser && dropDownMenu != null) {
            dropDownMenu.dismissCurrentPopupWindow();
        }
    }

    /**
     * Shows a long toast for the given string resource, used for the launching and pausing
     * messages.
     */
    public final void setToastMessage(int strId) {
        Toast toast = Toast.makeText(getSaveContext(), strId, Toast.LENGTH_LONG);
        toast.show();
    }
}
