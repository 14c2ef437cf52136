/*
 * Shows a paged list of creatives, either at the top level or inside a plan or unit, and answers
 * the head toolbar's filter, sort, batch and search callbacks. Filter, batch and search first ask
 * the presenter whether more pages remain. If so, the fragment shows a loading indicator, records
 * the action in pendingAction and loads the next page, and dispatchPendingAction finishes the
 * action when it is called. Search matches titles in memory, and quitting it restores the
 * presenter's cached list. Batch stores the current list in two MaterialsManager stores and starts
 * a batch screen for a result, which then resets or reapplies the filter.
 */
package com.baidu.melvilix.mobile.ui.materiels;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.HeadToolBar;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.commonlib.umbrella.view.MaterialListBaseFragment;
import com.baidu.melvilix.mobile.ui.CreativeDetailView;
import com.baidu.melvilix.mobile.ui.materielbatch.CreativeBatchListActivity;
import com.baidu.melvilix.presenter.CreativesListPresenter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class CreativesListFragmentView extends
        MaterialListBaseFragment<CreativeInfo> implements
        HeadToolBar.HeadToolBarListener {

    // 创意的pageType, 默认为1
    private int range;

    /**
     * Returned by initRefreshTracker as the refresh statistics tag; setTracker can replace it.
     */
    private String tracker = "getCreativeInfo";

    private static final int ACTION_NONE = 0;
    private static final int ACTION_FILTER = 1;
    private static final int ACTION_BATCH = 2;
    private static final int ACTION_SEARCH = 3;
    /**
     * Holds the toolbar action that is waiting for the next-page load. dispatchPendingAction sets
     * it back to ACTION_NONE after handling the action.
     */
    private int pendingAction = ACTION_NONE;

    /**
     * The last selection from the filter panel, reused by filtList. After a successful batch it is
     * replaced by HeadToolBar.CREATIVE_INDEX.
     */
    private ArrayList<Integer> filterIndexes;

    /**
     * The last sort parameter applied. It starts at 0, and a reply equal to it is ignored.
     */
    private int orderBy = 0;

    private long id; // id为所属推广计划id或单元id

    private String searchKeyword; // 当前选中的搜索关键字

    public static final int BATCH_REQUEST_CODE = 4; // 批量修改创意请求码

    /**
     * Leaves presenter null and range at 0, so createPresenter builds a presenter without range or
     * id. Search then sets no hint and no result title.
     */
    public CreativesListFragmentView() {
        super();
    }

    public CreativesListFragmentView(IPagingView iPagingView) {
        super(iPagingView);
        // Without an explicit type the list behaves as range 1, and the presenter is built without
        // range or id.
        range = 1; // 默认为1；
        presenter = new CreativesListPresenter(this, CreativesListFragmentView.class.getName());
    }

    public CreativesListFragmentView(int type, long id,
                                     IPagingView iPagingView) {
        super(iPagingView);
        range = type;
        this.id = id;
        // The same range and id are passed on so the presenter loads creatives for that plan or
        // unit.
        presenter = new CreativesListPresenter(this, CreativesListFragmentView.class.getName(), range,
                id);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // 低密度屏幕使用另一套筛选面板布局
        int resId = R.layout.creative_filter_panel;
        float density = getResources().getDisplayMetrics().density;
        // For example, density 1.5 picks the _h layout, while 2.0 keeps the default one.
        if (density <= 1.5) {
            resId = R.layout.creative_filter_panel_h;
        }
        // Inflated without attaching to the container. The panel and its three child views are
        // then handed to the toolbar through setFilterPanel.
        filterPanel = inflater.inflate(resId, container,
                false);
        panelLayout = (LinearLayout) filterPanel.findViewById(R.id.filter_panel);
        filterBtnOk = (TextView) filterPanel.findViewById(R.id.filter_ok_btn);
        filterCoverBg = filterPanel.findViewById(R.id.filter_cover_bg);
        headToolBar.setFilterPanel(filterPanel, panelLayout, filterBtnOk, filterCoverBg);
        return v;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside the adapter, such as -1 or getCount(), are ignored, so getItem is
        // never called out of range.
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        // The isGoingIn flag is forwarded from the fragment arguments and defaults to false when
        // there are none.
        Bundle bundle = getArguments();
        boolean isIn = false;
        if (bundle != null) {
            isIn = bundle.getBoolean("isGoingIn", false);
        }
        Intent intent = new Intent(getActivity(), CreativeDetailView.class);
        intent.putExtra("isGoingIn", isIn);
        intent.putExtra("creative_id", adapter.getItem(position).getId());
        startActivity(intent);
    }

    @Override
    public MaterialListBasePresenter<CreativeInfo> createPresenter() {
        // The two argument-taking constructors already set presenter; it is built here only after
        // the no-arg constructor.
        if (null == presenter) {
            presenter = new CreativesListPresenter(this, CreativesListFragmentView.class.getName());
        }
        return presenter;
    }

    @Override
    public PagingAdapter<CreativeInfo> createAdapter() {

        if (null == adapter) {
            // The third argument, 20, is the same threshold updateListData uses to enable
            // load-more.
            adapter = new CreativesListAdapter(getActivity(), new ArrayList<CreativeInfo>(),
                    20);
        }
        return adapter;
    }

    /**
     * 设置刷新统计标记
     */
    @Override
    public String initRefreshTracker() {
        return tracker;
    }

    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    @Override
    public void initToolBar(HeadToolBar headToolBar) {
        super.initToolBar(headToolBar);

        // 推广计划/推广单元下搜索按钮可用
        if (headToolBar != null) {
            headToolBar.setVisibility(View.VISIBLE);
            // Registers with code 3, the same code later passed to cleanFilterRecord.
            headToolBar.setHeadToolBarListener(this,
                    3);
        }

    }

    @Override
    public void onReceiveFirstNetData(List<CreativeInfo> list) {
        if (toastTextView != null) {
            // The toast text is set before the base class handles the list.
            toastTextView.setText(R.string.newest_data);
        }
        super.onReceiveFirstNetData(list);

        // 拉取数据成功后启用筛选和批量功能
        if (headToolBar != null) {
            headToolBar.setFilterBtnEnable(true);
            headToolBar.setBatchBtnEnable(true);
            // Clears the filter record under code 3 after each successful first load.
            headToolBar.cleanFilterRecord(3);
        }
    }

    /**
     * 第一次拉取网络数据失败后的回滚
     *
     * @param hasCache
     * @param errorCode
     */
    @Override
    public void onReceiveFirstNetDataFailed(boolean hasCache, int errorCode) {
        super.onReceiveFirstNetDataFailed(hasCache, errorCode);
        // 拉取数据失败后不能提供筛选功能
        if (headToolBar != null) {
            headToolBar.setFilterBtnEnable(false);
            headToolBar.setBatchBtnEnable(false);
        }
    }

    @Override
    public void filtState() {
        // Does nothing unless the presenter is a CreativesListPresenter.
        if (presenter instanceof CreativesListPresenter) {
            CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
            creativePresenter.resetFilter();
        }
    }

    @Override
    public void filtList() {
        if (presenter instanceof CreativesListPresenter) {
            CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
            // Reapplies the stored selection. The returned list is not shown here, unlike in
            // onFilterClickReply.
            creativePresenter.applyFilter(filterIndexes);
        }
    }

    @Override
    public void onFilterClick(HeadToolBar headToolBar) {
        if (presenter instanceof CreativesListPresenter) {
            // 拉取网络数据，并且在网络数据返回后显示筛选面板
            if (presenter.isEnableNextPage()) {
                showLoadingProgress();
                pendingAction = ACTION_FILTER;
                presenter.loadNextPage(true);
            } else {
                // With no pages left, the panel buttons are refreshed from the presenter's data
                // before the panel is shown.
                if (headToolBar != null) {
                    CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
                    headToolBar.setFilterPanelBtn(creativePresenter.getFilterPanelBtn());
                    headToolBar.showFilterPanel();
                }
            }
            // The statistics event is sent in both branches, but only while the fragment has an
            // activity.
            if (null != getActivity()) {
                StatWrapper.onEvent(getActivity(), getString(R.string.creative_filter_click));
            }
        }
    }

    @Override
    public void onFilterClickReply(ArrayList<Integer> filterSelectedIndexes, Boolean isSearchMode) {
        // 得到筛选条件执行筛选
        filterIndexes = filterSelectedIndexes;
        if (presenter instanceof CreativesListPresenter) {
            CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
            showFilteredList(creativePresenter.applyFilter(filterIndexes));
            if (null != getActivity()) {
                StatWrapper.onEvent(getActivity(), getString(R.string.creative_filter_reply));
            }
        }

    }

    @Override
    public void onSortClick(HeadToolBar headToolBar) {
        // 弹出排序操作对话框
        if (headToolBar != null) {
            headToolBar.showSortPanel();
            if (null != getActivity()) {
                StatWrapper.onEvent(getActivity(), getString(R.string.creative_sort_click));
            }
        }
    }

    @Override
    public void onSortClickReply(Integer parameter) {
        // 得到排序后执行排序并刷新列表
        if (parameter == null) {
            // A null reply is ignored.
            return;
        }

        // Integer is unboxed for the comparison. For example, choosing order 2 twice triggers only
        // one refresh.
        if (orderBy == parameter) {
            return;
        } else {
            orderBy = parameter;
            if (presenter instanceof CreativesListPresenter) {
                CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
                creativePresenter.setMultiOrderBy(orderBy);

            }

            // Reloads from the start so the new order applies to all rows.
            onRefresh(null);

            if (null != getActivity()) {
                StatWrapper.onEvent(getActivity(), getString(R.string.creative_sort_reply));
            }
        }
    }

    @Override
    public void onBatchClick(HeadToolBar headToolBar) {
        // 拉取网络数据，并且在网络数据返回后显示批量操作对话框
        if (presenter instanceof CreativesListPresenter) {
            // Uses the same deferral as filtering: the batch panel opens only after the next page
            // arrives.
            if (presenter.isEnableNextPage()) {
                showLoadingProgress();
                pendingAction = ACTION_BATCH;
                presenter.loadNextPage(true);
            } else {
                if (headToolBar != null) {
                    headToolBar.showBatchPanel();
                }
            }
            if (null != getActivity()) {
                StatWrapper.onEvent(getActivity(), getString(R.string.creative_batch_click));
            }
        }

    }

    @Override
    public void onBatchClickReply() {
        // 启动批量操作界面
        startBatchActivity();
        if (null != getActivity()) {
            StatWrapper.onEvent(getActivity(), getString(R.string.creative_batch_reply));
        }
    }

    @Override
    public void onSearchClick(HeadToolBar headToolBar) {
        // 显示搜索界面
        if (headToolBar != null) {
            // For ranges other than 1 and 2, the toolbar keeps whatever hint it had before.
            switch (range) {
                // 根据所在界面不同设置搜索框提示信息
                case 1:
                    headToolBar.setSearchHint(R.string.creative_search_string);
                    break;
                case 2:
                    headToolBar.setSearchHint(R.string.search_creative_in_unit);
                    break;
                default:
                    break;
            }
            headToolBar.showSearchPanel();
            if (null != getActivity()) {
                StatWrapper.onEvent(getActivity(), getString(R.string.creative_search_click));
            }
        }
    }

    @Override
    public void onSearchClickReply(String parameter) {
        // 执行搜索，并切换到搜索界面
        startSearch(parameter);
        if (null != getActivity()) {
            StatWrapper.onEvent(getActivity(), getString(R.string.creative_search_reply));
        }

    }

    @Override
    public void onSearchQuit() {
        // 隐藏搜索界面
        onBackShowMaterialList();
        if (null != getActivity()) {
            StatWrapper.onEvent(getActivity(), getString(R.string.creative_search_quit));
        }
    }

    // 隐藏搜索界面
    private void onBackShowMaterialList() {
        // The check runs before restoreListData replaces the adapter contents, so it reflects the
        // search results being left.
        if (adapter == null || adapter.getCount() == 0) {
            // 若当前搜出的结果为空
            showMaterialListView(false);
        } else {
            showMaterialListView(true);
        }
        // 还原list上一次的list
        restoreListData();
    }

    @Override
    public void onSearchBatchClick() {
        // 启动批量操作界面
        startBatchActivity();
        if (null != getActivity()) {
            StatWrapper.onEvent(getActivity(), getString(R.string.creative_search_batch));
        }
    }

    @Override
    public void showMaterialSearchView(boolean isSearchResulExist) {
        // The base class runs first. Only the no-result text is adjusted afterwards: range 2 gets
        // the unit wording and every other range gets the generic text.
        super.showMaterialSearchView(isSearchResulExist);
        if (!isSearchResulExist && range == 2) {
            searchNoDataTxt.setText(R.string.no_in_search_creative_result_in_unit);
        } else if (!isSearchResulExist) {
            searchNoDataTxt.setText(R.string.no_in_search_creative_result);
        }
    }

    public void dispatchPendingAction() {
        // 根据待处理的事件调用相应方法
        switch (pendingAction) {
            case ACTION_FILTER:
                dismissLoadingProgress();
                if (presenter instanceof CreativesListPresenter) {
                    CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
                    headToolBar.setFilterPanelBtn(creativePresenter.getFilterPanelBtn());
                }
                headToolBar.showFilterPanel();
                pendingAction = ACTION_NONE;
                break;

            case ACTION_BATCH:
                dismissLoadingProgress();
                headToolBar.showBatchPanel();
                pendingAction = ACTION_NONE;
                break;

            case ACTION_SEARCH:
                dismissLoadingProgress();
                filterListLocally();
                pendingAction = ACTION_NONE;
                break;

            default:
                break;
        }
    }

    // 若正在搜索则退出搜索并还原列表
    public boolean exitSearchIfActive() {
        // Returns true when it closed an active search and restored the list, and false when there
        // is no toolbar or no search is active.
        if (headToolBar != null && headToolBar.isSearching()) {
            headToolBar.hideSearchPanel();
            onBackShowMaterialList();
            return true;
        }
        return false;
    }

    // 在客户端显示搜索后数据
    private void showFilteredList(List<CreativeInfo> filterdList) {
        updateListData(filterdList);

        // A null list changes nothing and shows no toast.
        if (filterdList != null) {
            showNewestDataToast(filterdList.size());
        }
    }

    // 更新显示的list
    private void updateListData(List<CreativeInfo> filterdList) {
        // 待显示list为空，不更新list状态直接返回
        if (filterdList == null) {
            return;
        }
        if (adapter != null) {
            adapter.setListData(filterdList);
        }
        if (listView != null) {
            // Load-more is enabled only above 20 items: 20 items keep it off, 21 turn it on.
            listView.setLoadMoreEnabled(filterdList.size() > 20);
        }
    }

    private void showNewestDataToast(int count) {
        newestDataToast.setVisibility(View.VISIBLE);
        String string = getString(R.string.filter_material_toast);
        // The format string takes the count first and then the creative tab name.
        String result = String.format(string, count, getString(R.string.homepageCreativeTab));
        toastTextView.setText(result);

        AnimUtil.showLastestDataToast(newestDataToast, getActivity());
    }

    // 结束显示搜索结果，回复上一次的list
    private void restoreListData() {
        // 隐藏footer
        showMaterialSearchFooterView(false);
        // If the presenter is not a CreativesListPresenter, only the footer is hidden.
        if (presenter instanceof CreativesListPresenter) {
            // 显示缓存中原有数据
            CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
            List<CreativeInfo> cacheList = creativePresenter.getCachedList();
            if (cacheList == null) {
                // 在缓存中获取不到数据时强制要求从网络获取
                onRefresh();
            } else {
                showFilteredList(cacheList);
            }
        }
    }

    /**
     * 启动批量修改主界面
     */
    private void startBatchActivity() {
        // 若当前fragment未加载成功则直接返回
        if (!isAdded()) {
            // getActivity and startActivityForResult need the fragment to be attached, so nothing
            // starts before then.
            return;
        }

        Intent batchIntent = new Intent();
        batchIntent.setClass(this.getActivity(), CreativeBatchListActivity.class);
        MaterialsManager.Page page = MaterialsManager.Page.MAIN;
        // Range 1 uses the MAIN page with no source extra. Any other range, for example 2, adds
        // source 2 and uses TEMP.
        if (range != 1) {
            batchIntent.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE",
                    2);
            page = MaterialsManager.Page.TEMP;
        }

        // 保存当前列表数据供批量界面使用
        if (adapter != null) {
            // The current list is saved before the batch screen starts so that screen can read it
            // from the commonlib MaterialsManager, which it reads.
            List<CreativeInfo> infoList = getListData();
            MaterialsManager.saveMaterialsInfoList(infoList, MaterialsManager.Materials.CREATIVE,
                    page);
            // The commonlib Page is looked up by the enum constant name, so both Page enums must
            // share names, or valueOf throws IllegalArgumentException.
            com.baidu.commonlib.melvilix.controller.MaterialsManager.saveMaterialsInfoList(infoList,
                    com.baidu.commonlib.melvilix.controller.MaterialsManager.Materials.CREATIVE,
                    com.baidu.commonlib.melvilix.controller.MaterialsManager.Page.valueOf(page.name()));
        }
        // The result comes back to onActivityResult under BATCH_REQUEST_CODE.
        startActivityForResult(batchIntent, BATCH_REQUEST_CODE);
    }

    // 执行搜索，搜索可能需要从网络拉取数据，并在获取网络数据后重新筛选
    private void startSearch(String parameter) {
        // Stored first because, after a deferred load, dispatchPendingAction calls
        // filterListLocally, which reads the keyword.
        searchKeyword = parameter;
        if (presenter.isEnableNextPage()) {
            showLoadingProgress();
            pendingAction = ACTION_SEARCH;
            presenter.loadNextPage(true);
        } else {
            filterListLocally();
        }

    }

    // 根据关键词本地筛选
    private void filterListLocally() {
        // 需要筛选的list
        List<CreativeInfo> creativeList = getListData();

        // 存储筛选结果
        ArrayList<CreativeInfo> finalList = new ArrayList<CreativeInfo>();
        if (creativeList != null && creativeList.size() > 0) {

            for (CreativeInfo creativeInfo : creativeList) {
                // Matching is a case-sensitive substring test on the title. Null entries and empty
                // titles are skipped. For example, "Sale" matches "Spring Sale" but not "spring
                // sale".
                if (creativeInfo != null && !TextUtils.isEmpty(creativeInfo.getTitle())
                        && creativeInfo.getTitle().contains(searchKeyword)) {
                    finalList.add(creativeInfo);
                }
            }

            // With no match, only the no-result view is shown. The list and the footer are left
            // unchanged.
            if (finalList.size() <= 0) {
                showMaterialSearchView(false);
                return;
            }

            String title = "";
            // For any range other than 1 and 2, no title is set and the search view is not shown,
            // but the matches still replace the list data below.
            switch (range) {

                case 1:
                    title = String.format(getString(R.string.search_creative_result_title),
                            finalList.size());
                    searchResultTxt.setText(title);
                    showMaterialSearchView(true);
                    break;
                case 2:
                    title = String.format(getString(R.string.search_creative_result_title_in_unit),
                            finalList.size());
                    searchResultTxt.setText(title);
                    showMaterialSearchView(true);
                    break;
                default:
                    break;
            }

            // The footer appears only above 50 matches: 51 shows it and 50 hides it.
            if (finalList.size() > 50) {
                showMaterialSearchFooterView(true);
            } else {
                showMaterialSearchFooterView(false);
            }
            setListData(finalList);
        } else {
            // A null or empty source list shows the no-result view and hides the footer.
            showMaterialSearchView(false);
            showMaterialSearchFooterView(false);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes, and presenters of other types, are ignored.
        if (requestCode == BATCH_REQUEST_CODE && presenter instanceof CreativesListPresenter) {
            // 得到批量修改结果后重置筛选条件并更新列表
            if (resultCode == Activity.RESULT_OK) {
                // The filter is reset to CREATIVE_INDEX and reapplied. The list is updated without
                // the count toast.
                filterIndexes = HeadToolBar.CREATIVE_INDEX;
                CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
                List<CreativeInfo> filterdList = creativePresenter.applyFilter(filterIndexes);
                updateListData(filterdList);

                // 显示状态更新为初始状态
                if (headToolBar != null && mSearchResultTitleContainer != null) {
                    headToolBar.cleanFilterRecord(3);
                    headToolBar.hideSearchPanel();
                    mSearchResultTitleContainer.setVisibility(View.GONE);
                    showMaterialSearchFooterView(false);
                }
            } else {
                // 批量修改未完成时恢复筛选状态
                CreativesListPresenter creativePresenter = (CreativesListPresenter) presenter;
                // Any result other than RESULT_OK, such as a cancel, only resets the presenter's
                // filter.
                creativePresenter.resetFilter();
            }
        }
    }
}
