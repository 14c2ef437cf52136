package com.baidu.fengchao.iview;

import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.mobile.ui.materiels.UnitsListAdapter;

import java.util.List;

/**
 * The old shell's list of a campaign's ad groups, as AdgroupPresenter drives it.
 */
public interface AdgroupListView {

    void onPageShown();

    void initLoadingDialog();

    void refreshView();

    void onAdapterSet(UnitsListAdapter adapter);

    /** The ad groups loaded so far; null when the load failed, empty when the campaign has none. */
    void showAdgroups(List<AdgroupInfo> adgroups);

    /** The ad groups of the chosen status (all for status 0). */
    void showFilteredAdgroups(List<AdgroupInfo> adgroups);

    /** One flag per status 31, 32 and 33: 1 when an ad group of the list has it. */
    void setStatesInfo(int[] statesInfo);

    void showNewestDataToast();

    void showFilterToast(int number);

    boolean isRefreshing();

    void stopRefresh();

    /** A load ended: the footer follows whether more ad groups remain. */
    void updateFooter();

    void setFooterLoading(boolean loading);

    /** A next page arrived: paging may be asked for again. */
    void onLoadMoreRequested();

    void refreshDelayed();
}
