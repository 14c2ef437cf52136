/*
 * Shows a paged list of AdgroupInfo items in a fragment and handles the filter, sort, batch and
 * search callbacks of its HeadToolBar. List loading, filtering and sort order go through a
 * UnitsListPresenter. Keyword searches go through a lazily created MaterialSearchRequester, which
 * answers through onReceivedData and onReceivedDataFailed. Filter and batch taps need the whole
 * list, so while more pages remain the tap is stored in pendingAction, the next page is requested,
 * and the presenter's all-data listener later runs handlePendingAction. The range value picks the
 * search call, the hints, the result texts and the cache page used for batch editing.
 */
package com.baidu.melvilix.mobile.ui.materiels;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.bean.AdgroupBySearchResponse;
import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.HeadToolBar;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.commonlib.umbrella.view.MaterialListBaseFragment;
import com.baidu.melvilix.mobile.ui.AdgroupDetailView;
import com.baidu.melvilix.mobile.ui.NewAdgroupView;
import com.baidu.melvilix.mobile.ui.materielbatch.UnitBatchListActivity;
import app.presenter3.MaterialSearchRequester;
import com.baidu.melvilix.util.TwinBeanConverter;
import com.baidu.melvilix.presenter.UnitsListPresenter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * description: 单元列表页view层
 */
public class UnitsListFragmentView extends MaterialListBaseFragment<AdgroupInfo>
        implements HeadToolBar.HeadToolBarListener, NetCallBack<Object> {


    //搜索单元接口
    private MaterialSearchRequester searchPresenter;

    /**
     * Values for pendingAction: STATE_IDLE means nothing is waiting, and the other two record
     * which panel to open once all pages are loaded; handlePendingAction sets it back to idle
     * after acting.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_FILTER = 1;
    private static final int STATE_BATCH = 2;
    private int pendingAction = STATE_IDLE;
    // 跳转到添加单元界面
    private static final int REQUEST_ADD_UNIT = 1;
    private static final int REQUEST_CODE_TWO = 2;
    private static final int REQUEST_CODE_THREE = 3;
    // 跳转到批量修改界面
    private static final int REQUEST_BATCH_LIST = 4;

    /**
     * Every range switch handles 1 and 2 only. With any other value, such as the 0 left by the
     * no-argument constructor, search just dismisses progress, no hint or result text is set, and
     * batch editing uses the TEMP page.
     */
    private int range;
    /**
     * initRefreshTracker returns this value to tag refresh and load-more requests; it stays "189"
     * unless setTracker replaces it.
     */
    private String tracker = "189";
    /**
     * Read only by the range 2 search, which passes it to searchAdgroupByCampaign.
     */
    private long planId;
    // 是否从推广计划内进入
    private boolean isInPlan = false;

    /**
     * Last sort type applied. onSortClickReply ignores a type equal to it, so a first reply of 0
     * does nothing.
     */
    private int orderType = 0;

    // 用于保存单元过滤框勾选的状态信息
    private ArrayList<Integer> selectedFilterIds;

    /**
     * @param range  1 账户内界面  2 推广计划界面
     * @param planId 推广计划内的单元界面对应的planId
     */
    public UnitsListFragmentView(int range, long planId, IPagingView iPagingView) {
        super(iPagingView);
        presenter = new UnitsListPresenter(this, UnitsListFragmentView.class.getName(), range, planId);
        this.range = range;
        this.planId = planId;
        // Only this constructor sets isInPlan, whatever range is passed; onItemClick forwards it
        // to the detail screen as "isGoingIn".
        isInPlan = true;
    }

    public UnitsListFragmentView(IPagingView iPagingView) {
        super(iPagingView);
        // The account-wide list always uses range 1, and planId stays 0.
        presenter = new UnitsListPresenter(this, UnitsListFragmentView.class.getName());
        range = 1;
    }

    /**
     * 构造方法
     */
    public UnitsListFragmentView() {

        // presenter stays null here until createPresenter builds an account-wide one, and range
        // stays 0.
        super();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A filter or batch tap that waits for the rest of the list runs once the presenter holds
        // all of it.
        presenter.setOnRecvAllDataListener(new MaterialListBasePresenter.OnRecvAllDataListener() {
            @Override
            public void onRecvAllData() {
                // When no filter or batch tap is waiting, pendingAction is idle and this call does
                // nothing.
                handlePendingAction();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        //<<<<<<<<<<<<<<<<<<<以下为对headerToolbar的初始化
        int layoutId = R.layout.unit_filter_panel;
        float density = getResources().getDisplayMetrics().density;
        // Screens with density 1.5 or less (for example 1.0 or 1.5) get the _h panel layout;
        // density 2.0 keeps unit_filter_panel.
        if (density <= 1.5f) {
            layoutId = R.layout.unit_filter_panel_h;
        }
        // Inflated without attaching; the toolbar receives the panel, its layout, OK button and
        // grey cover so it can show and hide the filter panel itself.
        filterPanel = inflater.inflate(layoutId, container, false);
        panelLayout = (LinearLayout) (filterPanel.findViewById(R.id.filter_panel));
        filterBtnOk = (TextView) (filterPanel.findViewById(R.id.filter_ok_btn));
        filterCoverBg = filterPanel.findViewById(R.id.filter_cover_bg);//灰色背景
        headToolBar.setFilterPanel(filterPanel, panelLayout, filterBtnOk, filterCoverBg);
        //>>>>>>>>>>>>>>>>>>>>以上为对headerToolbar的初始化
        return view;

    }


    /**
     * 点击某个单元后，跳往单元详情界面
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position outside 0..count-1 opens nothing, so getItem is never called with an invalid
        // index.
        if (position >= 0 && position < adapter.getCount()) {
            Intent intent = new Intent(getActivity(), AdgroupDetailView.class);
            intent.putExtra("unit_id", adapter.getItem(position).getId());
            intent.putExtra("isGoingIn", isInPlan);
            startActivity(intent);
        }
    }

    /**
     * set tracker
     *
     * @param tracker
     */
    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    /**
     * loadNextPageData
     */
    private void loadNextPageData() {
        // The presenter's all-data listener set in onCreate fires once the full list is held,
        // which is what resumes a pending filter or batch tap.
        presenter.loadNextPage(true);
    }


    /**
     * searchUnits
     *
     * @param keyWord
     */
    private void searchUnits(String keyWord) {
        FragmentActivity aty = getActivity();
        // Returns before progress is shown, so a detached fragment is never left with a spinner.
        if (aty == null) {
            return;
        }
        showLoadingProgress();
        // Created once and reused, with this fragment as its NetCallBack, so results arrive in
        // onReceivedData.
        if (searchPresenter == null) {
            searchPresenter = new MaterialSearchRequester(aty, this, MaterialsManager.Materials.UNIT);
        }
        switch (range) {
            case 1: {
                //账户推广单元界面
                StatWrapper.onEvent(getActivity(), getString(R.string.adgroup_fragment_goto_adgroup_search_click_id), getString(R.string.adgroup_fragment_goto_adgroup_search_click_label), 1);
                searchPresenter.searchByMaterialType(keyWord);
                break;
            }
            case 2: {
                //推广计划内单元层级界面
                StatWrapper.onEvent(getActivity(), getString(R.string.adgroups_in_plan_goto_adgroup_search_click_id), getString(R.string.adgroups_in_plan_goto_adgroup_search_click_label), 1);
                searchPresenter.searchAdgroupByCampaign(keyWord, planId);
                break;
            }
            // No request starts for other ranges, so the progress just shown must be dismissed
            // here.
            default:
                dismissLoadingProgress();
                break;
        }

    }


    @Override
    public MaterialListBasePresenter<AdgroupInfo> createPresenter() {
        // Keeps the presenter built by a constructor and only creates an account-wide one when
        // none exists.
        if (presenter == null) {
            presenter = new UnitsListPresenter(this, UnitsListFragmentView.class.getName());
        }
        return presenter;
    }

    /**
     * 获取adapter类
     */

    @Override
    public PagingAdapter<AdgroupInfo> createAdapter() {
        if (adapter == null) {
            // Built once with an empty list; data is supplied later through setListData.
            adapter = new UnitsListAdapter(getActivity(), new ArrayList<AdgroupInfo>(), 20);
        }
        return adapter;
    }

    /**
     * initRefreshTracker
     *
     * @return initRefreshTracker
     */
    @Override
    public String initRefreshTracker() {
        // 用来标识下拉刷新,加载更多的请求
        return tracker;
    }


    /**
     * 加载完下一页后，继续执行等待中的筛选或批量操作
     */
    public void handlePendingAction() {
        // Called once the presenter holds the whole list. The filter case reloads the presenter's
        // saved selections into the panel before showing it; both cases dismiss the progress shown
        // by the original tap and return to idle, so a later full load does not reopen a panel.
        switch (pendingAction) {
            case STATE_FILTER: {
                dismissLoadingProgress();
                if (presenter instanceof UnitsListPresenter) {
                    HashMap<Integer, Boolean> selects = ((UnitsListPresenter) presenter)
                            .getFilterSelections();
                    headToolBar.setFilterPanelBtn(selects);
                }
                headToolBar.showFilterPanel();
                pendingAction = STATE_IDLE;
                break;
            }
            case STATE_BATCH: {
                dismissLoadingProgress();
                headToolBar.showBatchPanel();
                pendingAction = STATE_IDLE;
                break;
            }
            default:
                break;
        }
    }


    /**
     * 进入批量修改单元界面的入口
     */
    private void startBatchActivity() {
        // getActivity can be null when the fragment is not added, and the context is used right
        // below.
        if (!isAdded()) {
            return;
        }
        Context context = getActivity();

        //统计点
        StatWrapper.onEvent(context, context.getString(R.string.adgroup_batch_click_id), context.getString(R.string.mobile_statistics_click_label_default), 1);


        Intent intent = new Intent();
        intent.setClass(context, UnitBatchListActivity.class);
        MaterialsManager.Page page = MaterialsManager.Page.MAIN;
        // Range 1 caches under MAIN; any other range, including 2 and 0, caches under TEMP and
        // marks the intent with source 1.
        switch (range) {
            case 1:
                page = MaterialsManager.Page.MAIN;
                break;
            default:
                page = MaterialsManager.Page.TEMP;
                intent.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", 1);
                break;
        }

        //存入最终的结果编辑页数据集合
        // The batch screens read the commonlib MaterialsManager, as its own AdgroupInfo beans.
        if (adapter != null) {
            // The same list is cached twice: as app beans in the app MaterialsManager and as
            // converted commonlib beans in the commonlib one. The page is mapped by enum name, so
            // Page.valueOf throws IllegalArgumentException if the commonlib enum lacks a constant
            // with that name.
            List<AdgroupInfo> adapterData = getListData();
            MaterialsManager.saveMaterialsInfoList(adapterData,
                    MaterialsManager.Materials.UNIT,
                    page);
            com.baidu.commonlib.melvilix.controller.MaterialsManager.saveMaterialsInfoList(
                    TwinBeanConverter.convertList(adapterData, com.baidu.commonlib.melvilix.bean.AdgroupInfo.class),
                    com.baidu.commonlib.melvilix.controller.MaterialsManager.Materials.UNIT,
                    com.baidu.commonlib.melvilix.controller.MaterialsManager.Page.valueOf(page.name()));
        }

        // The result comes back to onActivityResult under REQUEST_BATCH_LIST.
        startActivityForResult(intent, REQUEST_BATCH_LIST);

    }

    /**
     * <pre>
     * onActivityResult
     * </pre>
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // After a successful batch edit the filter is reset to HeadToolBar.UNIT_INDEX and the list
        // is re-filtered and shown; on cancel the presenter restores its earlier filter state.
        if (requestCode == REQUEST_BATCH_LIST) {
            if (presenter instanceof UnitsListPresenter) {
                if (resultCode == Activity.RESULT_OK) {
                    //批量编辑完成后重置筛选条件
                    selectedFilterIds = HeadToolBar.UNIT_INDEX;
                    // selectedFilterIds now holds the reset selection, so a later filtList uses it
                    // too.
                    List<AdgroupInfo> resultList = ((UnitsListPresenter) presenter).filterList(selectedFilterIds);
                    setAdapterData(resultList);
                    // Search UI is torn down only when both the toolbar and the search title
                    // container exist.
                    if (headToolBar != null && mSearchResultTitleContainer != null) {
                        headToolBar.cleanFilterRecord(1);
                        headToolBar.hideSearchPanel();
                        mSearchResultTitleContainer.setVisibility(View.GONE);
                        showMaterialSearchFooterView(false);
                    }
                } else {
                    ((UnitsListPresenter) presenter).restoreFilterState();
                }

            }
        } else if (requestCode == REQUEST_ADD_UNIT) {
            // A newly added unit only triggers a toast; the list is not reloaded here.
            if (resultCode == Activity.RESULT_OK) {
                ConstantFunctions.setToastMessage(getApplicationContext(),
                        R.string.adgroup_added_successed_title);
            }
        }
    }


    /**
     * 显示查询的结果列表
     *
     * @param result
     */
    private void showResultList(List<AdgroupInfo> result) {
        // setAdapterData ignores null, and the toast with the item count is shown only for a
        // non-null list.
        setAdapterData(result);
        if (result != null) {
            showNewestDataToast(result.size());
        }
    }

    /**
     * 设置适配器数据
     *
     * @param data
     */
    private void setAdapterData(List<AdgroupInfo> data) {
        // A null list leaves the adapter and load-more state as they are.
        if (data == null) {
            return;
        }
        if (adapter != null) {
            adapter.setListData(data);
        }
        if (listView != null) {
            // Load more is on only for more than 20 items: 20 items disables it, 21 enables it.
            listView.setLoadMoreEnabled(data.size() > 20);
        }
    }


    /**
     * 显示滑动到最新数据toast
     */
    private void showNewestDataToast(int lineNum) {
        // The toast text is the filter message formatted with the item count and the ad group tab
        // name.
        newestDataToast.setVisibility(View.VISIBLE);
        String msg = String.format(getString(R.string.filter_material_toast), lineNum, getString(R.string.homepageAdgroupTab));
        toastTextView.setText(msg);
        AnimUtil.showLastestDataToast(newestDataToast, getActivity());
    }

    /**
     * 当首次请求单元列表数据时服务器返回数据错误时工具栏上的按钮状态设置为不可用
     */
    @Override
    public void onReceiveFirstNetDataFailed(boolean isNetError, int errorCode) {
        // With no first data the filter and batch buttons are disabled, so neither panel can open
        // over an empty list.
        super.onReceiveFirstNetDataFailed(isNetError, errorCode);
        if (headToolBar != null) {
            headToolBar.setFilterBtnEnable(false);
            headToolBar.setBatchBtnEnable(false);
        }
    }

    /**
     * 当首次请求单元列表数据成功返回时，工具栏上的按钮状态设置为可用
     * 并显示最新数据
     */
    @Override
    public void onReceiveFirstNetData(List<AdgroupInfo> firstData) {
        // Puts back the default text, which showNewestDataToast may have replaced with a count
        // message.
        if (toastTextView != null) {
            toastTextView.setText(R.string.newest_data);
        }
        super.onReceiveFirstNetData(firstData);
        if (headToolBar != null) {
            headToolBar.setFilterBtnEnable(true);
            headToolBar.setBatchBtnEnable(true);
            // Fresh first data clears the toolbar's stored filter record.
            headToolBar.cleanFilterRecord(1);
        }
    }


    /**
     * startAddUnit
     */
    public void startAddUnit() {
        Intent intent = new Intent();
        // getApplicationContext returns the activity, which is null when detached, and then
        // nothing is started.
        if (getApplicationContext() != null) {
            intent.setClass(getApplicationContext(), NewAdgroupView.class);
            startActivityForResult(intent, REQUEST_ADD_UNIT);
        }
    }

    /**
     * Returns the hosting activity, not the application context, and may be null.
     */
    public Context getApplicationContext() {
        return getActivity();
    }

    /**
     * filtState
     */
    @Override
    public void filtState() {
        // Hands the toolbar's restore request to the presenter, which keeps the filter state.
        if (presenter instanceof UnitsListPresenter) {
            ((UnitsListPresenter) presenter).restoreFilterState();
        }
    }

    /**
     * filtList
     */
    @Override
    public void filtList() {
        // Reapplies the last selection from onFilterClickReply or a batch reset through the
        // presenter.
        if (presenter instanceof UnitsListPresenter) {
            ((UnitsListPresenter) presenter).filterList(selectedFilterIds);
        }
    }

    /**
     * 初始化工具栏
     */
    @Override
    public void initToolBar(HeadToolBar headToolBar) {
        super.initToolBar(headToolBar);
        if (headToolBar != null) {
            headToolBar.setVisibility(View.VISIBLE);
            // Registers this fragment for all toolbar callbacks handled below.
            headToolBar.setHeadToolBarListener(this, 1);
        }
    }

    /**
     * 点击筛选按钮
     */
    @Override
    public void onFilterClick(HeadToolBar headToolBar) {

        if (presenter instanceof UnitsListPresenter) {
            // While pages remain, the panel opens later from handlePendingAction; otherwise the
            // saved selections are loaded and it opens now. The statistic below is sent in both
            // cases.
            if (presenter.isEnableNextPage()) {
                showLoadingProgress();
                pendingAction = STATE_FILTER;
                loadNextPageData();
            } else {
                if (headToolBar != null) {
                    HashMap<Integer, Boolean> selects = ((UnitsListPresenter) presenter)
                            .getFilterSelections();
                    headToolBar.setFilterPanelBtn(selects);
                    headToolBar.showFilterPanel();
                }
            }
        }

        //点击筛选的统计点
        if (getActivity() != null) {
            Context context = getActivity();
            StatWrapper.onEvent(context, context.getString(R.string.adgroup_filter_click_id), context.getString(R.string.mobile_statistics_click_label_default), 1);
        }

    }

    /**
     * 点击筛选过滤框的结束按钮的监听
     */
    @Override
    public void onFilterClickReply(ArrayList<Integer> filterIds, Boolean isRefreshViewHeight) {
        // Kept so filtList and the batch reset can reuse the latest selection.
        selectedFilterIds = filterIds;
        if (presenter instanceof UnitsListPresenter) {
            List<AdgroupInfo> resultList = ((UnitsListPresenter) presenter).filterList(filterIds);
            showResultList(resultList);
            if (getActivity() != null) {
                //过滤栏结束的统计点
                StatWrapper.onEvent(getActivity(), getString(R.string.fc_unit_filter_finish));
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
    public void onSortClickReply(Integer type) {
        // For example, with orderType 0 a reply of 2 applies and refreshes, and a second reply of
        // 2 is ignored.
        if (type == null || type == orderType) {
            return;
        }
        orderType = type;
        if (presenter instanceof UnitsListPresenter) {
            presenter.setMultiOrderBy(type);
        }
        // The order is set on the presenter before the refresh, so the refreshed request uses it.
        onRefresh(null);
    }

    @Override
    public void onBatchClick(HeadToolBar headToolBar) {
        if (presenter instanceof UnitsListPresenter) {
            // Same wait-for-all-pages pattern as onFilterClick, but with no selection state to
            // load.
            if (presenter.isEnableNextPage()) {
                showLoadingProgress();
                pendingAction = STATE_BATCH;
                loadNextPageData();
            } else {
                if (headToolBar != null) {
                    headToolBar.showBatchPanel();
                }
            }
        }

    }

    public boolean handleBackPressed() {
        // Returns true when back closed the search panel, so the caller should not act further;
        // false otherwise.
        if (headToolBar != null && headToolBar.isSearching()) {
            headToolBar.hideSearchPanel();
            // The list view is shown only when the adapter holds at least one item.
            boolean isContainListData = (adapter == null || adapter.getCount() == 0) ? false : true;
            showMaterialListView(isContainListData);
            restoreListAfterSearch();
            return true;
        }
        return false;
    }

    @Override
    public void onBatchClickReply() {
        // Confirming the batch panel goes straight to the batch editing screen.
        startBatchActivity();
    }

    /**
     * <pre>
     * onSearchClick
     * </pre>
     *
     * @param headToolBar
     */
    @Override
    public void onSearchClick(HeadToolBar headToolBar) {
        if (headToolBar == null) {
            return;
        }
        // The search hint depends on whether the list is account-wide or inside a plan.
        switch (range) {
            case 1: {
                headToolBar.setSearchHint(R.string.adgroup_search_string);
                break;
            }
            case 2: {
                headToolBar.setSearchHint(R.string.search_adgroup_in_plan);
                break;
            }
            default:
                break;
        }
        headToolBar.showSearchPanel();
    }

    /**
     * <pre>
     * 调用查询结果
     * </pre>
     *
     * @param search
     */
    @Override
    public void onSearchClickReply(String search) {
        searchUnits(search);
        // Load more stays off during a search; onReceivedData enables it again when results
        // arrive.
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public void onSearchQuit() {
        // Same restore as handleBackPressed, without hiding the panel, which the toolbar has
        // already quit.
        boolean isContainListData = (adapter == null || adapter.getCount() == 0) ? false : true;
        showMaterialListView(isContainListData);
        restoreListAfterSearch();
    }

    @Override
    public void onSearchBatchClick() {
        // Batch editing from search caches whatever list the adapter currently shows, such as the
        // search results.
        startBatchActivity();
    }

    /**
     * <pre>
     * 退出搜索后恢复列表数据
     * </pre>
     */
    private void restoreListAfterSearch() {
        // If the presenter has no local list the data is fetched again; otherwise the local list
        // is shown with the count toast.
        showMaterialSearchFooterView(false);
        if (presenter instanceof UnitsListPresenter) {
            List<AdgroupInfo> list = ((UnitsListPresenter) presenter).getLocalList();
            if (list == null) {
                onRefresh();
            } else {
                showResultList(list);
            }
        }
    }

    /**
     * <pre>
     * 单元搜索结果返回
     * </pre>
     *
     * @param response
     */
    @Override
    public void onReceivedData(Object response) {
        // Progress is dismissed before the guard, so it is cleared even if the fragment was
        // detached while the search ran.
        dismissLoadingProgress();
        if (listView == null || adapter == null || !isAdded()) {
            return;
        }
        listView.setLoadMoreEnabled(false); // 关闭加载更多
        // Any other response type is shown as an empty search result.
        if (response instanceof AdgroupBySearchResponse) {
            AdgroupBySearchResponse searchResponse = (AdgroupBySearchResponse) response;
            List<AdgroupInfo> data = TwinBeanConverter.convertList(searchResponse.getData(), AdgroupInfo.class);
            // Cached under the SEARCH page before the emptiness check, so an empty result replaces
            // the cached list too.
            MaterialsManager.saveMaterialsInfoList(data,
                    MaterialsManager.Materials.UNIT,
                    MaterialsManager.Page.SEARCH);
            if (data == null || data.size() == 0) {
                // 暂无数据
                showMaterialSearchView(false);
            } else {
                showMaterialSearchView(true);
                // 有数据
                isSearchView = true;

                adapter.setListData(data);
                // The HTML message shows the result count in a coloured font, e.g. 3 results for
                // range 1 gives the account text with a coloured 3.
                switch (range) {
                    case 1: {
                        // range == 1 账户内单元界面 搜索单元
                        searchResultTxt.setText(Html.fromHtml("搜索到账户内的推广单元" + "<font color=\"#4780AF\">" + data.size() + "</font>个"));
                        break;
                    }
                    case 2: {
                        // range == 2 推广计划单元界面 搜索单元
                        searchResultTxt.setText(Html.fromHtml("搜索到推广计划内相关的单元" + "<font color=\"#4780AF\">" + data.size() + "</font>个"));
                        break;
                    }

                    default:
                        break;
                }
                listView.setLoadMoreEnabled(true);
                // more 1 shows the search footer and 0 hides it; any other value leaves the footer
                // as it was.
                if (searchResponse.getMore() == 1) {
                    showMaterialSearchFooterView(true);
                } else if (searchResponse.getMore() == 0) {
                    showMaterialSearchFooterView(false);
                }
            }

        } else {
            showMaterialSearchView(false);
            showMaterialSearchFooterView(false);
        }

    }

    @Override
    public void onReceivedDataFailed(long retCode) {
        dismissLoadingProgress();
        // A failed search shows the no-result view, with the range-specific text set by the
        // override below.
        showMaterialSearchView(false);
    }

    @Override
    public void showMaterialSearchView(boolean flag) {
        super.showMaterialSearchView(flag);
        // Only the no-result case replaces the base text, choosing a message by range.
        if (!flag) {
            switch (range) {
                case 1: {
                    //账户推广单元界面
                    searchNoDataTxt.setText(R.string.no_in_search_adgroup_result);
                    break;
                }
                case 2: {
                    //推广计划内单元层级界面
                    searchNoDataTxt.setText(R.string.no_in_search_adgroup_result_in_plan);
                    break;
                }
                default:
                    break;
            }
        }
    }
}
