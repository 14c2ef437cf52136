package com.baidu.fengchao.iview;

import com.baidu.commonlib.melvilix.bean.CreativeInfo;

import java.util.List;

/**
 * The old shell's list of the creatives of an ad group (or keyword), as CreativesInAdgroupPresenter
 * drives it.
 */
public interface ICreativesInAdgroupView {

    /** The creatives loaded so far; the view shows them a page at a time. */
    void showCreatives(List<CreativeInfo> creatives);

    /** None to show: no creatives, or the load failed with nothing held. */
    void showNoData(boolean isRefresh);

    void finishLoading();

    void initLoadingDialog();

    /** Adds the next page of the creatives held to the list. */
    void loadMoreData();

    void showToastView();

    void updateViews();

    boolean isListRefreshing();

    void completeRefresh();

    /** The footer follows whether more creatives remain to show. */
    void updateLoadMoreState();

    void notifyCreativesChanged();

    void showLoadMoreProgress(boolean isLoadingMore);

    /** Lets the list ask for its next page again. */
    void enableLoadMore();
}
