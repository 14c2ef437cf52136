/*
 * Shows the account's promotion plans as a paged list and reacts to head toolbar events for
 * filter, sort, batch edit and search, plus the network callbacks of a plan search. Filter and
 * batch clicks first load the next page through the presenter when it reports more pages, and
 * launchType records which panel dispatchLaunchResult should open once that data arrives. Searches
 * go through a lazily built MaterialSearchRequester whose results replace the adapter data;
 * leaving search restores the presenter's cached plans or refreshes. Batch edit stores the current
 * list in both MaterialsManager stores before starting the batch activity, and its result
 * re-filters the list.
 */
package com.baidu.melvilix.mobile.ui.materiels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CampaignBySearchResponse;
import com.baidu.melvilix.bean.PlanInfo;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.HeadToolBar;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.commonlib.umbrella.view.MaterialListBaseFragment;
import com.baidu.melvilix.mobile.ui.PlanDetailView;
import com.baidu.melvilix.mobile.ui.materielbatch.PlanBatchListActivity;
import app.presenter3.MaterialSearchRequester;
import com.baidu.melvilix.util.TwinBeanConverter;
import com.baidu.melvilix.presenter.PlansListPresenter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 计划列表Fragment
 */

public class PlansListFragmentView extends MaterialListBaseFragment<PlanInfo>
        implements HeadToolBar.HeadToolBarListener, NetCallBack<Object> {

    /**
     * 无跳转
     */
    private static final int LAUNCH_NONE = 0;

    /**
     * 点击了筛选
     */
    private static final int LAUNCH_FILTER = 1;

    /**
     * 点击了批量编辑
     */
    private static final int LAUNCH_BATCH = 2;

    /**
     * 排序类别,用于多排序接口使用
     */
    private static final int SORT_DEFAULT = 2;
    private static final int SORT_NAME = 3;

    /**
     * 用于标记从列表中选择推广计划跳转
     */
    private static final int REQUEST_BATCH_LIST = 4;

    /**
     * 点击了筛选或者批量编辑
     */
    private int launchType = LAUNCH_NONE;

    /**
     * 排序选项
     */
    private int sortOrder = 0;

    /**
     * 筛选条件
     */
    private ArrayList<Integer> filterIds;

    /**
     * Built on the first non-empty-key call to startSearch with this fragment as its callback, so
     * results arrive in onReceivedData or onReceivedDataFailed.
     */
    private MaterialSearchRequester searchPresenter;

    /**
     * The presenter is not set here; createPresenter builds one when it is still null.
     */
    public PlansListFragmentView() {
    }

    public PlansListFragmentView(IPagingView pagingView) {
        super(pagingView);
        // The presenter gets this fragment as its view plus the class name string.
        presenter = new PlansListPresenter(PlansListFragmentView.this,
                PlansListFragmentView.class.getName());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Screens with density up to 1.5 get the compact panel layout: a density of 1.5 picks
        // plan_filter_panel_h, while 2.0 keeps plan_filter_panel.
        int resId = R.layout.plan_filter_panel;
        if (getResources().getDisplayMetrics().density <= 1.5) {
            resId = R.layout.plan_filter_panel_h;
        }
        filterPanel = inflater.inflate(resId, container, false);
        panelLayout = (LinearLayout)filterPanel.findViewById(R.id.filter_panel);
        filterBtnOk = (TextView)filterPanel.findViewById(R.id.filter_ok_btn);
        filterCoverBg = filterPanel.findViewById(R.id.filter_cover_bg);
        headToolBar.setFilterPanel(filterPanel, panelLayout, filterBtnOk, filterCoverBg);

        // A non-empty "planFilterList" argument starts the fragment with a preset filter: all
        // three presenter flags go true, the ids are kept, and launchType becomes LAUNCH_FILTER so
        // the next dispatchLaunchResult handles the filter panel. A missing or empty list sets the
        // three flags false instead.
        if (getArguments() != null && getArguments().getIntegerArrayList("planFilterList") != null
                && getArguments().getIntegerArrayList("planFilterList").size() > 0) {
            if (presenter instanceof PlansListPresenter) {
                ((PlansListPresenter) presenter).setFilterLaunched(true);
                ((PlansListPresenter) presenter).setFilterSelected(true);
                ((PlansListPresenter) presenter).setFilterApplied(true);
            }
            filterIds = getArguments().getIntegerArrayList("planFilterList");
            launchType = LAUNCH_FILTER;
            headToolBar.setSelectedBtn(filterIds);
        } else {
            if (presenter instanceof PlansListPresenter) {
                ((PlansListPresenter) presenter).setFilterLaunched(false);
                ((PlansListPresenter) presenter).setFilterSelected(false);
                ((PlansListPresenter) presenter).setFilterApplied(false);
            }
        }
        return rootView;
    }

    /**
     * Re-applies the stored filterIds through onFilterClickReply, which filters, updates the
     * adapter and shows the count toast, then asks the toolbar to refresh its button states.
     */
    public void refreshFilter() {
        onFilterClickReply(filterIds, false);
        if (headToolBar != null) {
            headToolBar.setBtnStatusList();
        }
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions outside 0 to count minus one are ignored, so only real rows open
        // PlanDetailView with their id under "plan_id".
        if (position >= 0 && position < adapter.getCount()) {
            Intent intent = new Intent(getActivity(), PlanDetailView.class);
            intent.putExtra("plan_id", adapter.getItem(position).getId());
            startActivity(intent);
        }
    }

    private void loadNextPageData() {
        presenter.loadNextPage(true);
    }

    /**
     * 启动搜索
     * @param key 搜索关键词
     */
    private void startSearch(String key) {
        //Fragment未附加到Activity时不搜索
        if (getActivity() == null) {
            return;
        }
        // Loading progress is shown before the key is checked, so it appears even for an empty
        // key.
        Context ctx = getActivity();
        if (ctx != null) {
            showLoadingProgress();
            // One requester is kept and reused for every later search.
            if (searchPresenter == null) {
                searchPresenter = new MaterialSearchRequester(ctx,this, MaterialsManager.Materials.PLAN);
            }
            // A null or empty key sends no request and logs no click event.
            if (!TextUtils.isEmpty(key)) {
                StatWrapper.onEvent(ctx, ctx.getString(R.string.search_plan_click_id),
                        getString(R.string.search_plan_click_label),
                        1);
                searchPresenter.searchByMaterialType(key);
            }
        }
    }

    @Override
    public MaterialListBasePresenter<PlanInfo> createPresenter() {
        // Reuses the presenter made by the pageable constructor when there is one, so both
        // creation paths end with a single instance.
        if (presenter == null) {
            presenter = new PlansListPresenter(PlansListFragmentView.this,
                    PlansListFragmentView.class.getName());
        }
        return presenter;
    }

    @Override
    public PagingAdapter<PlanInfo> createAdapter() {
        if (adapter == null) {
            // The 20 given here matches the count updateListData uses as its load-more threshold.
            adapter = new PlansListAdapter(DataManager.getInstance().getContext(), new ArrayList<PlanInfo>(),
                    20);
        }
        return adapter;
    }

    /**
     * 获取下一页数据后派发结果
     */
    public void dispatchLaunchResult() {
        // launchType is set by onFilterClick, onBatchClick or onCreateView; each handled branch
        // resets it to LAUNCH_NONE, so a panel opens at most once per request.
        switch (launchType) {
            case LAUNCH_NONE:
                break;
            case LAUNCH_FILTER:
                dismissLoadingProgress();
                if (presenter instanceof PlansListPresenter) {
                    HashMap<Integer, Boolean> map = ((PlansListPresenter) presenter).getFilterStatusMap();
                    headToolBar.setFilterPanelBtn(map);
                }
                // The filter button states are refreshed every time, but the panel itself opens
                // only when the presenter reports it neither blocked nor pending.
                if (presenter instanceof PlansListPresenter
                        && !((PlansListPresenter) presenter).isFilterPanelBlocked()
                        && !((PlansListPresenter) presenter).isFilterPending()) {
                    headToolBar.showFilterPanel();
                }
                launchType = LAUNCH_NONE;
                break;
            case LAUNCH_BATCH:
                dismissLoadingProgress();
                headToolBar.showBatchPanel();
                launchType = LAUNCH_NONE;
                break;
            default:
                break;
        }
    }

    /**
     * 启动批量编辑计划列表
     */
    private void openBatchList() {
        // Returns early when the fragment is detached, since the Intent below needs getActivity.
        if (!isAdded()) {
            return;
        }
        Context ctx = DataManager.getInstance().getContext();
        StatWrapper.onEvent(ctx, ctx
                .getString(R.string.plan_batch_click_id),
                ctx.getString(R.string.mobile_statistics_click_label_default),
                1);
        Intent intent = new Intent();
        intent.setClass(getActivity(), PlanBatchListActivity.class);
        // The current list is saved under the MAIN page before the batch activity starts, and only
        // when an adapter exists: the batch screens read the commonlib MaterialsManager, as its own
        // PlanInfo beans.
        if(adapter !=null){
            MaterialsManager.saveMaterialsInfoList(getListData(), MaterialsManager.Materials.PLAN, MaterialsManager.Page.MAIN);
            com.baidu.commonlib.melvilix.controller.MaterialsManager.saveMaterialsInfoList(
                    TwinBeanConverter.convertList(getListData(), com.baidu.commonlib.melvilix.bean.PlanInfo.class),
                    com.baidu.commonlib.melvilix.controller.MaterialsManager.Materials.PLAN,
                    com.baidu.commonlib.melvilix.controller.MaterialsManager.Page.MAIN);
        }
        // REQUEST_BATCH_LIST lets onActivityResult pick out the return from this activity.
        startActivityForResult(intent, REQUEST_BATCH_LIST);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with other request codes are ignored. RESULT_OK resets the filter to
        // HeadToolBar.PLAN_INDEX and re-filters the list; any other result code asks the presenter
        // to restore its state.
        if (requestCode == REQUEST_BATCH_LIST) {
            if (presenter instanceof PlansListPresenter) {
                if (resultCode == Activity.RESULT_OK) {
                    filterIds = HeadToolBar.PLAN_INDEX;
                    List<PlanInfo> list = ((PlansListPresenter) presenter).filterPlans(filterIds);
                    updateListData(list);
                    // The search UI is closed only when both the toolbar and the title container
                    // exist; the list update above happens either way.
                    if (headToolBar != null && mSearchResultTitleContainer != null) {
                        headToolBar.cleanFilterRecord(0);
                        headToolBar.hideSearchPanel();
                        mSearchResultTitleContainer.setVisibility(View.GONE);
                        showMaterialSearchFooterView(false);
                    }
                } else {
                    // 未返回RESULT_OK时还原状态
                    ((PlansListPresenter) presenter).restoreState();
                }
            }
        }
    }


    private void setPlanData(List<PlanInfo> list) {
        updateListData(list);
        if (list != null) {
            showNewestDataToast(list.size());
        }
    }

    private void updateListData(List<PlanInfo> list) {
        // A null list leaves the adapter and load-more state unchanged.
        if (list == null) {
            return;
        }
        if (adapter != null) {
            adapter.setListData(list);
        }

        // Load-more is on only above 20 items: 20 plans disable it and 21 enable it.
        if (list.size() <= 20) {
            listView.setLoadMoreEnabled(false);
        } else {
            listView.setLoadMoreEnabled(true);
        }
    }

    private void showNewestDataToast(int count) {
        newestDataToast.setVisibility(View.VISIBLE);
        String pattern = getString(R.string.filter_material_toast);
        // The pattern is filled with the item count and the plan tab name, then shown through the
        // toast animation.
        String toastContent = String
                .format(pattern, count,
                        getString(R.string.homepagePlanTab));

        toastTextView.setText(toastContent);
        AnimUtil.showLastestDataToast(newestDataToast,getActivity());
    }

    @Override
    public void onReceiveFirstNetDataFailed(boolean isHadData, int type) {
        // After a failed first load the filter and batch buttons are disabled;
        // onReceiveFirstNetData enables them again.
        super.onReceiveFirstNetDataFailed(isHadData,type);

        if (headToolBar != null) {
            headToolBar.setFilterBtnEnable(false);
            headToolBar.setBatchBtnEnable(false);
        }
    }

    @Override
    public void onReceiveFirstNetData(List<PlanInfo> dataList) {
        if (toastTextView != null) {
            // The toast text is reset to the newest-data string before the base class handles the
            // list, replacing any filter count text set by showNewestDataToast.
            toastTextView.setText(R.string.newest_data);
        }
        super.onReceiveFirstNetData(dataList);

        if (headToolBar != null) {
            headToolBar.setFilterBtnEnable(true);
            headToolBar.setBatchBtnEnable(true);
            // Clears the toolbar's filter record for fresh first-page data.
            headToolBar.cleanFilterRecord(0);
        }
    }

    @Override
    public void filtState() {
        // Asks the presenter to restore its saved state.
        if (presenter instanceof PlansListPresenter) {
            ((PlansListPresenter) presenter).restoreState();
        }
    }

    @Override
    public void filtList() {
        // Asks the presenter to filter with the last filterIds stored by onFilterClickReply or
        // onActivityResult.
        if (presenter instanceof PlansListPresenter) {
            ((PlansListPresenter) presenter).filterPlans(filterIds);
        }
    }

    @Override
    public void initToolBar(HeadToolBar toolBar) {
        super.initToolBar(toolBar);
        if (toolBar != null) {
            toolBar.setVisibility(View.VISIBLE);
            // Registers this fragment for toolbar callbacks so the onXxxClick and reply methods
            // below receive its events.
            toolBar.setHeadToolBarListener(this, 0);
        }
    }

    public boolean handleBackPressed() {
        // Consumes Back only while a search is open: the search panel closes, the list view is
        // shown when the adapter has rows, and the cached plans come back. Otherwise it returns
        // false so the caller handles Back.
        if (headToolBar != null && headToolBar.isSearching()) {
            headToolBar.hideSearchPanel();
            //搜索时候把主界面给隐藏了，退出需要把空列表加载出来。
            showMaterialListView(adapter != null && adapter.getCount() != 0);
            restoreCachedList();
            return true;
        }
        return false;
    }

    @Override
    public void onFilterClick(HeadToolBar headToolBar) {
        if (presenter instanceof PlansListPresenter) {
            // With more pages pending, the panel waits: LAUNCH_FILTER and the next-page load defer
            // it to dispatchLaunchResult. Otherwise the panel opens at once with the presenter's
            // current status map. The click event is logged in both cases while attached.
            if (presenter.isEnableNextPage()) {
                showLoadingProgress();
                launchType = LAUNCH_FILTER;
                loadNextPageData();
            } else {
                if (headToolBar != null) {
                    HashMap<Integer, Boolean> statusMap = ((PlansListPresenter)
                            presenter).getFilterStatusMap();
                    headToolBar.setFilterPanelBtn(statusMap);
                    headToolBar.showFilterPanel();
                }
            }
        }

        if (getActivity() != null) {
            Context ctx = getActivity();
            StatWrapper.onEvent(ctx, ctx
                            .getString(R.string.plan_filter_click_id),
                    ctx.getString(R.string.mobile_statistics_click_label_default),
                    1);
        }
    }

    @Override
    public void onFilterClickReply(ArrayList<Integer> filterIds, Boolean enableBatchEdit) {
        // Stored so refreshFilter and filtList can reuse the same ids; the filtered list then
        // replaces the adapter data with a count toast.
        this.filterIds = filterIds;
        if (presenter instanceof PlansListPresenter) {
            List<PlanInfo> list = ((PlansListPresenter) presenter).filterPlans(filterIds);
            setPlanData(list);

            if (getActivity() != null) {
                StatWrapper.onEvent(getActivity(),this.getString(R.string.fc_plan_filter_finish));
            }
        }
    }

    @Override
    public void onSortClick(HeadToolBar headToolBar) {
        if (headToolBar != null) {
            headToolBar.showSortPanel();
        }
    }

    @Override
    public void onSortClickReply(Integer order) {
        // A null order or the current one does nothing: with sortOrder 0, a reply of 0 returns
        // early. A new order is stored, passed to the presenter, and followed by a full refresh.
        if (order == null || order == sortOrder) {
            return;
        }
        sortOrder = order;
        if (presenter instanceof PlansListPresenter) {
            presenter.setMultiOrderBy(order);
        }
        onRefresh(null);
    }

    @Override
    public void onBatchClick(HeadToolBar headToolBar) {
        if (presenter instanceof PlansListPresenter) {
            // Same deferral as onFilterClick, using LAUNCH_BATCH so dispatchLaunchResult opens the
            // batch panel after the next page loads.
            if (presenter.isEnableNextPage()) {
                showLoadingProgress();
                launchType = LAUNCH_BATCH;
                loadNextPageData();
            } else {
                if (headToolBar != null) {
                    headToolBar.showBatchPanel();
                }
            }
        }
    }

    @Override
    public void onBatchClickReply() {
        // Confirming the batch panel opens the batch edit activity through openBatchList.
        openBatchList();
    }

    @Override
    public void onSearchClick(HeadToolBar headToolBar) {
        if (headToolBar != null) {
            headToolBar.setSearchHint(R.string.plan_search_string);
            headToolBar.showSearchPanel();
        }
        StatWrapper.onEvent(DataManager.getInstance().getContext(),
                getString(R.string.plan_fragment_goto_plan_search_click_id),
                getString(R.string.plan_fragment_goto_plan_search_click_label),
                1);
    }

    @Override
    public void onSearchClickReply(String key) {
        //启动搜索
        startSearch(key);
        // Load-more stays off while the search request is pending; onReceivedData turns it back on
        // only for a non-empty result.
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public void onSearchQuit() {
        //搜索时候把主界面给隐藏了，退出需要把空列表加载出来。
        showMaterialListView(adapter != null && adapter.getCount() != 0);
        restoreCachedList();
    }

    @Override
    public void onSearchBatchClick() {
        openBatchList();
    }

    /**
     * Plans cached by the presenter are shown with the count toast; a null cache triggers a full
     * onRefresh reload instead.
     */
    private void restoreCachedList() {
        if (presenter instanceof PlansListPresenter) {
            List<PlanInfo> dataCache = ((PlansListPresenter) presenter).getCachedPlans();
            if (dataCache == null) {
                onRefresh();
            } else {
                // 如果缓存数据不为空
                setPlanData(dataCache);
            }
        }
    }

    @Override
    public void onReceivedData(Object data) {
        dismissLoadingProgress();
        listView.setLoadMoreEnabled(false);
        // Only CampaignBySearchResponse counts as a result. Its beans are converted to this
        // module's PlanInfo and saved under the SEARCH page. An empty list shows the no-result
        // view. A non-empty list replaces the adapter data and shows the count in the title. A
        // getMore of 1 shows the more-results footer, 0 hides it, and other values leave it as it
        // is.
        if (data instanceof CampaignBySearchResponse) {
            CampaignBySearchResponse res = (CampaignBySearchResponse) data;
            List dataList = TwinBeanConverter.convertList(res.getData(), PlanInfo.class);
            MaterialsManager.saveMaterialsInfoList(dataList,
                    MaterialsManager.Materials.PLAN, MaterialsManager.Page.SEARCH);
            if (dataList == null || dataList.size() == 0) {
                showMaterialSearchView(false);
            } else {
                // 搜索结果返回
                showMaterialSearchView(true);
                isSearchView = true;
                adapter.setListData(dataList);
                searchResultTxt.setText(Html.fromHtml("搜索到账户内的推广计划<font color=\"#4780AF\">"
                        + dataList.size() + "</font>个"));
                listView.setLoadMoreEnabled(true);
                if (res.getMore() == 1) {
                    showMaterialSearchFooterView(true);
                } else if (res.getMore() == 0) {
                    showMaterialSearchFooterView(false);
                }
            }
        } else {
            // Any other data type shows the no-result view and hides the footer.
            showMaterialSearchView(false);
            showMaterialSearchFooterView(false);
        }
    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        // Every error code is handled the same way: progress closes and the no-result view shows.
        dismissLoadingProgress();
        showMaterialSearchView(false);
    }

    @Override
    public void showMaterialSearchView(boolean isHaveSearchResult) {
        super.showMaterialSearchView(isHaveSearchResult);
        // The no-result view gets the plan-specific message instead of the base class default.
        if (!isHaveSearchResult) {
            searchNoDataTxt.setText(R.string.no_in_search_plan_result);
        }
    }

    @Override
    public String initRefreshTracker() {
        return "179";
    }
}
