/*
 * Shows a paged keyword list, either for the whole account or, through the three-argument
 * constructor, scoped to one plan or adgroup id, and routes the head toolbar's filter, sort, batch
 * and search events to the keyword list presenter. Filter and batch taps need the full list: while
 * the presenter still has pages, the tap is stored in pendingAction, the next page is requested,
 * and the listener registered in onCreate runs the stored action once all data has arrived.
 * Searches go through a separate requester whose replies land in onReceivedData and replace the
 * adapter data, and quitting a search restores the presenter's cached list. A local broadcast
 * makes the presenter refresh with the current tracker, and the batch editor is started for a
 * result that re-applies the keyword filter.
 */
package com.baidu.melvilix.mobile.ui.materiels;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.KeywordBySearchResponse;
import com.baidu.melvilix.bean.KeywordInfo;
import com.baidu.melvilix.controller.MaterialsManager;
import com.baidu.melvilix.iview.IPagingView;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.HeadToolBar;
import com.baidu.commonlib.umbrella.adapter.PagingAdapter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.commonlib.umbrella.view.MaterialListBaseFragment;
import com.baidu.melvilix.mobile.ui.KeywordDetailView;
import com.baidu.melvilix.mobile.ui.materielbatch.KeywordBatchListActivity;
import com.baidu.melvilix.presenter.KeywordListPresenter;
import app.presenter3.MaterialSearchRequester;
import com.baidu.melvilix.util.TwinBeanConverter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 描述：用于展示和处理关键词物料信息效果的Fragment<br>
 */
public class KeywordFragment extends MaterialListBaseFragment<KeywordInfo>
        implements HeadToolBar.HeadToolBarListener, NetCallBack<Object> {

    private long targetId; // 待查询的id（计划或者单元）
    private int range; // 代表请求查询的范围（账户等）
    /**
     * RANGE_PLAN selects the plan search, the literal 3 selects the adgroup search in every range
     * switch below, and any other value falls to the account-wide branch.
     */
    public static final int RANGE_PLAN = 2;
    private static final int RANGE_ACCOUNT = 1;
    /**
     * Created on the first search and reused afterwards; this fragment is its NetCallBack, so its
     * replies arrive in onReceivedData or onReceivedDataFailed.
     */
    private MaterialSearchRequester searchPresenter;
    private BroadcastReceiver receiver;
    /**
     * Identifies the batch editor's result in onActivityResult.
     */
    public static final int REQUEST_CODE_BATCH = 4;

    // 加载下一页后待执行的操作
    private static final int ACTION_NONE = 0;
    private static final int ACTION_FILTER = 1;
    private static final int ACTION_BATCH = 2;
    /**
     * Set by onFilterClick or onBatchClick while the next page loads, then consumed and reset to
     * ACTION_NONE by performPendingAction; only one action is held, so a later tap before the data
     * arrives overwrites an earlier one.
     */
    private int pendingAction = ACTION_NONE;

    /**
     * Passed to presenter.refresh when the broadcast arrives and returned by initRefreshTracker;
     * setTracker replaces it.
     */
    private String tracker = "31";
    /**
     * Last applied sort order; onSortClickReply ignores a choice equal to it, so choosing order 0
     * before any other order does nothing.
     */
    private int orderBy = 0;
    /**
     * Ids last chosen in the filter panel, or HeadToolBar.KEYWORD_INDEX after a confirmed batch
     * edit; null until either happens, and passed as is to getFilteredList.
     */
    private ArrayList<Integer> filterIds;

    /**
     * 是否从计划/单元内进入
     */
    private boolean goingIn = false;

    public KeywordFragment() {
        // Fragment 重建时需要无参构造函数
    }

    /**
     * Account-wide list: the presenter gets no scope, targetId stays 0 and goingIn stays false.
     */
    public KeywordFragment(IPagingView view) {
        super(view);
        presenter = new KeywordListPresenter(this, KeywordFragment.class.getName());
        range = RANGE_ACCOUNT;
    }


    /**
     * 用于在计划/单元页面中注入查询条件
     */
    public KeywordFragment(int range, long id, IPagingView view) {
        super(view);
        // The presenter receives the range and id so the list it loads is limited to that plan or
        // adgroup; goingIn is later forwarded to the detail screen.
        presenter = new KeywordListPresenter(this, KeywordFragment.class.getName(), range, id);
        this.range = range;
        targetId = id;
        goingIn = true;
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any broadcast with the filtered action reloads the list through the presenter, using
        // whatever tracker is current at that moment.
        receiver = new BroadcastReceiver() {
            // 接受到广播后回调此方法
            @Override
            public void onReceive(Context context, Intent intent) {
                presenter.refresh(tracker);
            }
        };
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(
                DataManager.getInstance().getContext());
        IntentFilter intentFilter = new IntentFilter("unitinfo_changed");
        // Registered on the context from DataManager rather than the activity, so onDestroy has to
        // unregister on that same manager instance.
        mLocalBroadcastManager.registerReceiver(receiver, intentFilter);
        // A filter or batch tap that waits for the rest of the list runs once the presenter holds
        // all of it.
        presenter.setOnRecvAllDataListener(new MaterialListBasePresenter.OnRecvAllDataListener() {
            @Override
            public void onRecvAllData() {
                performPendingAction();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // 低密度屏幕使用另一套筛选面板布局
        filterPanel = inflater.inflate(getResources().getDisplayMetrics().density <= 1.5
                ? R.layout.keyword_filter_panel_h : R.layout.keyword_filter_panel, container, false);
        panelLayout = (LinearLayout) filterPanel.findViewById(R.id.filter_panel);
        filterBtnOk = (TextView) filterPanel.findViewById(R.id.filter_ok_btn);
        filterCoverBg = filterPanel.findViewById(R.id.filter_cover_bg);
        // headToolBar is used here without a null check, so it must already be set when
        // super.onCreateView returns.
        headToolBar.setFilterPanel(filterPanel, panelLayout, filterBtnOk, filterCoverBg);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // receiver is still null when onCreate never ran, and there is nothing to unregister then.
        if (receiver == null) {
            return;
        }
        LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(
                DataManager.getInstance().getContext());
        mLocalBroadcastManager.unregisterReceiver(receiver);
    }

    /**
     * 设置tracker
     */
    public void setTracker(String tracker) {
        this.tracker = tracker;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any position outside 0 to count minus one is ignored, so getItem is only called on a
        // valid index.
        if (position >= 0 && position < adapter.getCount()) {
            Intent goToKeyworderView = new Intent(getActivity(), KeywordDetailView.class);
            goToKeyworderView.putExtra("keyword_id", adapter.getItem(position).getId());
            goToKeyworderView.putExtra("isGoingIn", goingIn);
            startActivity(goToKeyworderView);
        }
    }

    @Override
    public MaterialListBasePresenter<KeywordInfo> createPresenter() {
        // Both argument constructors already create the presenter; only a fragment built by the
        // no-argument constructor reaches here with null, and it then gets a presenter with no
        // plan or adgroup scope.
        if (presenter == null) {
            presenter = new KeywordListPresenter(this, KeywordFragment.class.getName());
        }
        return presenter;
    }

    @Override
    public PagingAdapter<KeywordInfo> createAdapter() {
        if (adapter == null) {
            // The page size of 20 is the same count that updateListData compares against to decide
            // whether load-more stays on.
            adapter = new NewKeywordListAdapter(DataManager.getInstance().getContext(),
                    new ArrayList<KeywordInfo>(), 20);
        }
        return adapter;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (presenter instanceof KeywordListPresenter) {
            // A confirmed batch edit re-applies the keyword filter with HeadToolBar.KEYWORD_INDEX
            // and closes the search UI; any other result only refreshes the presenter's filter
            // state.
            if (requestCode == REQUEST_CODE_BATCH) {
                if (resultCode == Activity.RESULT_OK) {
                    filterIds = HeadToolBar.KEYWORD_INDEX;
                    updateListData(((KeywordListPresenter)presenter).getFilteredList(filterIds));
                    if (headToolBar != null && mSearchResultTitleContainer != null) {
                        headToolBar.cleanFilterRecord(2);
                        headToolBar.hideSearchPanel();
                        mSearchResultTitleContainer.setVisibility(View.GONE);
                        showMaterialSearchFooterView(false);
                    }
                } else {
                    ((KeywordListPresenter)presenter).updateFilterState();
                }
            }
        }
    }

    /**
     * 加载下一页数据
     */
    private void requestNextPage() {
        // Completion is reported through the listener set in onCreate, which is what eventually
        // runs performPendingAction.
        presenter.loadNextPage(true);
    }

    /**
     * 刷新列表数据并显示数量提示
     *
     * @param filteredList
     */
    private void applyFilteredList(List<KeywordInfo> filteredList) {
        // Unlike updateListData, this also shows the result-count toast, but only when the list is
        // not null.
        updateListData(filteredList);

        // 显示最新数据
        if (filteredList != null) {
            showNewestDataToast(filteredList.size());
        }
    }

    /**
     * 更新listView数据并且刷新
     *
     * @param filteredList
     */
    private void updateListData(List<KeywordInfo> filteredList) {
        // A null list leaves both the adapter data and the load-more state unchanged.
        if (filteredList == null) {
            return;
        }

        // 更改adapter数据源
        if (adapter != null) {
            adapter.setListData(filteredList);
        }

        // 控制上拉加载更多
        if (filteredList.size() <= 20) {
            listView.setLoadMoreEnabled(false);
        } else {
            listView.setLoadMoreEnabled(true);
        }
    }

    /**
     * Public because it is called from the all-data listener created in onCreate; the loading
     * progress it dismisses is the one shown by the click that set pendingAction.
     */
    public void performPendingAction() {
        switch (pendingAction) {
            case ACTION_FILTER:
                dismissLoadingProgress();
                if (presenter instanceof KeywordListPresenter) {
                    // The panel buttons are set from the presenter's filter states before the
                    // panel opens, so it shows the current selection.
                    HashMap<Integer, Boolean> stateList = ((KeywordListPresenter)presenter).getFilterStates();
                    headToolBar.setFilterPanelBtn(stateList);
                }
                headToolBar.showFilterPanel();
                pendingAction = ACTION_NONE;
                break;
            case ACTION_BATCH:
                //由于requestNextPage后面可能会调用performPendingAction，那时showLoadingProgress处于显示状态，
                //所以此处同样需要先dismissLoadingProgress
                dismissLoadingProgress();
                headToolBar.showBatchPanel();
                pendingAction = ACTION_NONE;
                break;
            case ACTION_NONE:
            default:
                break;
        }
    }

    private void startSearch(String useValue) {
        // A detached fragment has no activity, and the search is dropped before the loading
        // progress is shown.
        Context context = getActivity();
        if (context == null) {
            return;
        }
        showLoadingProgress();
        if (searchPresenter == null) {
            searchPresenter = new MaterialSearchRequester(context, this,
                    MaterialsManager.Materials.KEYWORD);
        }
        // Each branch records its own statistics event before issuing the search; plan and adgroup
        // searches are restricted to targetId.
        switch (range) {
            case RANGE_PLAN:
                StatWrapper.onEvent(context,
                        context.getString(R.string.keywords_in_plan_goto_keyword_search_click_id));
                searchPresenter.searchKeywordByCampaign(useValue, targetId);
                break;
            case 3:
                StatWrapper.onEvent(context,
                        context.getString(R.string.keywords_in_adgroup_goto_keyword_search_click_id));
                searchPresenter.searchKeywordByAdgroup(useValue, targetId);
                break;
            default:
                StatWrapper.onEvent(context,
                        context.getString(R.string.keyword_fragment_goto_keyword_search_click_id));
                searchPresenter.searchByMaterialType(useValue);
                break;
        }
    }



    private void openBatchEditor() {
        // Guards the getActivity call below, which needs the fragment to be attached.
        if (!isAdded()) {
            return;
        }
        Context context = getActivity();
        StatWrapper.onEvent(context, context.getString(R.string.keyword_batch_click_id),
                context.getString(R.string.mobile_statistics_click_label_default), 1);
        Intent intentBatch = new Intent();
        intentBatch.setClass(context, KeywordBatchListActivity.class);
        // Account range uses the MAIN page; any other range uses TEMP and tells the batch screen
        // its source, 1 for a plan and 2 otherwise.
        MaterialsManager.Page page = MaterialsManager.Page.MAIN;
        if (range != RANGE_ACCOUNT) {
            page = MaterialsManager.Page.TEMP;
            if (range == RANGE_PLAN) {
                intentBatch.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", 1);
            } else {
                intentBatch.putExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", 2);
            }
        }

        // The current list is saved before the batch activity starts so it can read it from
        // MaterialsManager: the batch screens read the commonlib one, as its own KeywordInfo beans.
        if (adapter != null) {
            MaterialsManager.saveMaterialsInfoList(getListData(), MaterialsManager.Materials.KEYWORD,
                    page);
            com.baidu.commonlib.melvilix.controller.MaterialsManager.saveMaterialsInfoList(
                    TwinBeanConverter.convertList(getListData(), com.baidu.commonlib.melvilix.bean.KeywordInfo.class),
                    com.baidu.commonlib.melvilix.controller.MaterialsManager.Materials.KEYWORD,
                    com.baidu.commonlib.melvilix.controller.MaterialsManager.Page.valueOf(page.name()));
        }
        // The result comes back to onActivityResult under REQUEST_CODE_BATCH.
        startActivityForResult(intentBatch, REQUEST_CODE_BATCH);
    }

    private void showNewestDataToast(int size) {
        // 显示最新数据
        newestDataToast.setVisibility(View.VISIBLE);
        String tipFormat = getResources().getString(R.string.filter_material_toast);
        // The format string receives the item count and the keyword tab name, so a filtered list
        // of 5 items fills the count slot with 5.
        String tip = String.format(tipFormat, size, getResources().getString(R.string.homepageKeyTab));
        toastTextView.setText(tip);
        AnimUtil.showLastestDataToast(newestDataToast, getActivity());
    }

    @Override
    public void onReceiveFirstNetDataFailed(boolean isForceBatch, int errorcode) {
        // With no first page the filter and batch buttons are disabled, since neither has a list
        // to work on.
        super.onReceiveFirstNetDataFailed(isForceBatch, errorcode);
        if (headToolBar != null) {
            headToolBar.setFilterBtnEnable(false);
            headToolBar.setBatchBtnEnable(false);
        }
    }

    @Override
    public void onReceiveFirstNetData(List<KeywordInfo> data) {
        // The toast text is reset to its default before the base class handles the data.
        if (toastTextView != null) {
            toastTextView.setText(R.string.newest_data);
        }
        super.onReceiveFirstNetData(data);
        // A successful first load re-enables both buttons and clears the toolbar's filter record.
        if (headToolBar != null) {
            headToolBar.setFilterBtnEnable(true);
            headToolBar.setBatchBtnEnable(true);
            headToolBar.cleanFilterRecord(2);
        }
    }

    @Override
    public String initRefreshTracker() {
        return tracker;
    }

    @Override
    public void filtState() {
        if (presenter instanceof  KeywordListPresenter) {
            ((KeywordListPresenter)presenter).updateFilterState();
        }
    }

    @Override
    public void filtList() {
        if (presenter instanceof  KeywordListPresenter) {
            // Re-applies the last chosen filter ids to the presenter's data without showing the
            // count toast.
            updateListData(((KeywordListPresenter)presenter).getFilteredList(filterIds));
        }
    }

    @Override
    public void initToolBar(HeadToolBar headToolBar) {
        super.initToolBar(headToolBar);
        if (headToolBar != null) {
            headToolBar.setVisibility(View.VISIBLE);
            // This fragment becomes the receiver of every toolbar event handled below.
            headToolBar.setHeadToolBarListener(this, 2);
        }
    }

    /**
     * Returns true when an open search was closed, so the caller treats the back press as handled;
     * false leaves back handling to the caller.
     */
    public boolean dismissSearchOnBack() {
        if (headToolBar == null || !headToolBar.isSearching()) {
            return false;
        }

        headToolBar.hideSearchPanel();
        showMaterialListView(adapter != null && adapter.getCount() != 0);
        restoreListData();
        return true;
    }

    //======To Manage HeadToolBar Event=====
    @Override
    public void onFilterClick(HeadToolBar headToolBar) {
        if (presenter instanceof KeywordListPresenter) {
            // While more pages remain, the panel is not opened now; performPendingAction opens it
            // after the rest of the list has loaded.
            if (presenter.isEnableNextPage()) {
                showLoadingProgress();
                pendingAction = ACTION_FILTER;
                requestNextPage();
            } else {
                if (headToolBar != null) {
                    headToolBar.setFilterPanelBtn(
                            ((KeywordListPresenter)presenter).getFilterStates());
                    headToolBar.showFilterPanel();
                }
            }
        }

        // The statistics event is recorded on each tap, whether the panel opened immediately or is
        // waiting for data.
        if (getActivity() != null) {
            Context context=getActivity();
            StatWrapper.onEvent(context, context.getString(R.string.keyword_filter_click_id));
        }
    }

    @Override
    public void onFilterClickReply(ArrayList<Integer> choosedFilterIds, Boolean isFlilter) {
        // Stored before the presenter check, so a later filtList call re-applies these ids.
        filterIds= choosedFilterIds;
        if (presenter instanceof KeywordListPresenter) {
            applyFilteredList(((KeywordListPresenter)presenter).getFilteredList(choosedFilterIds));
        }else {
            // Without a keyword presenter, nothing is filtered and no statistics event is
            // recorded.
            return;
        }

        if (getActivity() != null) {
            StatWrapper.onEvent(getActivity(), getString(R.string.fc_keyword_filter_finish));
        }
    }

    @Override
    public void onSortClick(HeadToolBar headToolBar) {
        if (headToolBar != null) {
            headToolBar.showSortPanel();
        }
    }

    @Override
    public void onSortClickReply(Integer choosedOrder) {
        // For example, with orderBy 0, choosing 1 stores it, sets it on the presenter and
        // refreshes, while choosing 1 again, or null, does nothing.
        if (choosedOrder == null || choosedOrder.intValue() == orderBy) {
            return;
        }
        orderBy = choosedOrder;
        if (presenter instanceof KeywordListPresenter) {
            presenter.setMultiOrderBy(choosedOrder);
        }
        // Reloads the list so the new order takes effect from the first page.
        onRefresh(null);
    }

    @Override
    public void onBatchClick(HeadToolBar headToolBar) {
        if (presenter instanceof KeywordListPresenter) {
            // Mirrors onFilterClick: the batch panel waits for the remaining pages through
            // ACTION_BATCH.
            if (presenter.isEnableNextPage()) {
                showLoadingProgress();
                pendingAction = ACTION_BATCH;
                requestNextPage();
            } else {
                if (headToolBar != null) {
                    headToolBar.showBatchPanel();
                }
            }
        }
    }

    @Override
    public void onBatchClickReply() {
        openBatchEditor();
    }

    @Override
    public void onSearchClick(HeadToolBar headToolBar) {
        if (headToolBar != null) {
            // The hint names the scope of the search, matching the search that startSearch will
            // send for the same range.
            switch (range) {
                case RANGE_PLAN:
                    headToolBar.setSearchHint(R.string.search_keyword_in_plan);
                    break;
                case 3:
                    headToolBar.setSearchHint(R.string.search_keyword_in_unit);
                    break;
                default:
                    headToolBar.setSearchHint(R.string.keyword_search_string);
                    break;
            }
            headToolBar.showSearchPanel();
        }
    }

    @Override
    public void onSearchClickReply(String content) {
        startSearch(content);
        // Load-more stays off during a search; onReceivedData turns it back on only when results
        // are found.
        listView.setLoadMoreEnabled(false);
    }

    @Override
    public void onSearchQuit() {
        showMaterialListView(adapter != null && adapter.getCount() != 0);
        restoreListData();
    }

    @Override
    public void onSearchBatchClick() {
        openBatchEditor();
    }

    /**
     * Brings back the presenter's cached list after a search; when no list is cached, the whole
     * list is reloaded instead.
     */
    private void restoreListData() {
        if (presenter instanceof  KeywordListPresenter) {
            List<KeywordInfo> filterList = ((KeywordListPresenter)presenter).getCachedList();
            if (filterList == null) {
                onRefresh();
            } else {
                applyFilteredList(filterList);
            }
        }
    }
    //======To Manage Response Event====

    @SuppressWarnings("unchecked")
    @Override
    public void onReceivedData(Object result) {
        // The progress shown by startSearch is dismissed first, whatever the result.
        dismissLoadingProgress();
        listView.setLoadMoreEnabled(false);
        if (result instanceof KeywordBySearchResponse) {
            KeywordBySearchResponse responseData = (KeywordBySearchResponse) result;
            // The response beans are converted to this module's KeywordInfo and saved under the
            // SEARCH page before being shown.
            List<KeywordInfo> data = TwinBeanConverter.convertList(responseData.getData(), KeywordInfo.class);
            MaterialsManager.saveMaterialsInfoList(data, MaterialsManager.Materials.KEYWORD,
                    MaterialsManager.Page.SEARCH);
            // A null or empty result shows the no-result view and leaves the adapter data
            // untouched.
            if (data == null || data.size() == 0) {
                showMaterialSearchView(false);
            } else {
                showMaterialSearchView(true);
                isSearchView = true;
                adapter.setListData(data);
                switch (range) {
                    case RANGE_PLAN:
                        searchResultTxt.setText(Html.fromHtml("搜索到推广计划内相关的关键词"
                                + "<font color=\"#4780AF\">" + data.size() + "</font>个"));
                        break;
                    case 3:
                        searchResultTxt.setText(Html.fromHtml("搜索到推广单元内相关的关键词"
                                + "<font color=\"#4780AF\">" + data.size() + "</font>个"));
                        break;
                    default:
                        searchResultTxt.setText(Html.fromHtml("搜索到账户内的关键词"
                                + "<font color=\"#4780AF\">" + data.size() + "</font>个"));
                        break;
                }
                listView.setLoadMoreEnabled(true);
                // A more flag of 1 shows the search footer and 0 hides it; any other value leaves
                // the footer as it was.
                if (responseData.getMore() == 1) {
                    showMaterialSearchFooterView(true);
                }else if (responseData.getMore() == 0) {
                    showMaterialSearchFooterView(false);
                }
            }
        } else {
            // Any result that is not a keyword search response is treated as a search with no
            // results.
            showMaterialSearchView(false);
            showMaterialSearchFooterView(false);
        }
    }

    @Override
    public void onReceivedDataFailed(long idx) {
        // A failed search ends like an empty one: progress is dismissed and the no-result text for
        // the current range is shown.
        dismissLoadingProgress();
        showMaterialSearchView(false);
    }


    @Override
    public void showMaterialSearchView(boolean isFind) {
        super.showMaterialSearchView(isFind);
        // The no-result message names the same scope as the search hint chosen in onSearchClick.
        if (!isFind) {
            switch (range) {
                case RANGE_PLAN:
                    searchNoDataTxt.setText(R.string.no_in_search_keyword_result_in_plan);
                    break;
                case 3:
                    searchNoDataTxt.setText(R.string.no_in_search_keyword_result_in_unit);
                    break;
                default:
                    searchNoDataTxt.setText(R.string.no_in_search_keyword_result);
                    break;
            }
        }
    }

    public void reset() {
    }

    /**
     * The host shows this page again by a fragment transaction, which resumes nothing: the filter
     * state and the list are brought up to date here, as onResume does.
     */
    public void onFragmentShown() {
        // Filter state is refreshed before the list is re-filtered, and the adapter is then told
        // its data may have changed.
        filtState();
        filtList();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
