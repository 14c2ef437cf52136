package com.baidu.fengchao.presenter;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.umbrella.iview.IMaterialListRealPagingBaseView;
import com.baidu.fengchao.iview.ICreativesInAdgroupView;
import com.baidu.melvilix.presenter.CreativesListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the creatives of one ad group for the old shell's list, sorted by click, cost or cpc (1, 2,
 * 3), through the app's CreativesListPresenter, which reads them page by page; the view holds them
 * and shows a page at a time, asking for the next one when its list reaches the end.
 */
public class CreativesInAdgroupPresenter implements IMaterialListRealPagingBaseView<CreativeInfo> {

    /** Cache file name of the creative pages. */
    private static final String CACHE_NAME = "creatives_in_adgroup";

    public boolean isLoading;
    public boolean canLoadMore = true;
    /** Whether the view holds creatives beyond those it shows. */
    public boolean hasMore;

    private final ICreativesInAdgroupView view;
    private List<CreativeInfo> creatives;

    public CreativesInAdgroupPresenter(ICreativesInAdgroupView view) {
        this.view = view;
    }

    /**
     * Loads the creatives of the ad group from the first page; the flag names the screen that
     * opened the list and goes with each request as its tracker.
     */
    public void requestCreatives(long adgroupId, int sort, String fromFlag) {
        CreativesListPresenter loader = new CreativesListPresenter(this, CACHE_NAME,
                CreativesListPresenter.UNIT, adgroupId);
        loader.setOrderBy(sort);
        creatives = null;
        isLoading = true;
        loader.initData(fromFlag);
    }

    public void resetPaging() {
        hasMore = true;
        canLoadMore = true;
        isLoading = false;
    }

    /** Shows the next page of the creatives held. */
    public void loadMore() {
        isLoading = true;
        canLoadMore = false;
        view.showLoadMoreProgress(true);
        view.loadMoreData();
    }

    public void onLoadMoreFinished() {
        isLoading = false;
        view.showLoadMoreProgress(false);
        view.updateLoadMoreState();
    }

    /** The list came to rest: it may ask for its next page again. */
    public void onScrollIdle() {
        if (!canLoadMore) {
            view.enableLoadMore();
        }
    }

    @Override
    public List<CreativeInfo> getListData() {
        return creatives;
    }

    @Override
    public void setListData(List<CreativeInfo> list) {
        creatives = new ArrayList<CreativeInfo>();
        addListData(list);
    }

    @Override
    public void addListData(List<CreativeInfo> list) {
        if (creatives == null) {
            creatives = new ArrayList<CreativeInfo>();
        }
        if (list != null) {
            creatives.addAll(list);
        }
        isLoading = false;
        boolean refreshed = view.isListRefreshing();
        if (creatives.isEmpty()) {
            view.showNoData(true);
            view.finishLoading();
            return;
        }
        hasMore = true;
        view.showCreatives(new ArrayList<CreativeInfo>(creatives));
        view.updateLoadMoreState();
        if (refreshed) {
            view.showToastView();
        }
    }

    @Override
    public void onReceiveFirstNetData(List<CreativeInfo> list) {
    }

    @Override
    public void onReceiveFirstNetDataFailed(boolean hasCache, int errorCode) {
        isLoading = false;
        if (!hasCache) {
            view.showNoData(true);
        } else {
            view.completeRefresh();
        }
        view.finishLoading();
    }
}
