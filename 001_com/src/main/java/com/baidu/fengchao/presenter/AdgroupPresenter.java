package com.baidu.fengchao.presenter;

import com.baidu.commonlib.umbrella.iview.IMaterialListRealPagingBaseView;
import com.baidu.commonlib.umbrella.presenter.MaterialListBasePresenter;
import com.baidu.fengchao.iview.AdgroupListView;
import com.baidu.melvilix.bean.AdgroupInfo;
import com.baidu.melvilix.presenter.UnitsListPresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the ad groups of one campaign for the old shell's list, sorted by click, cost or cpc (1, 2,
 * 3), page by page through the app's UnitsListPresenter, and filters the loaded list by status.
 * Pages that arrive while the list scrolls are shown when it comes to rest.
 */
public class AdgroupPresenter implements IMaterialListRealPagingBaseView<AdgroupInfo>,
        MaterialListBasePresenter.OnRecvAllDataListener {

    /** Cache file name of the ad-group pages. */
    private static final String CACHE_NAME = "adgroup_in_plan";
    private static final int[] STATES = {31, 32, 33};

    public boolean isScrolling;
    public boolean isLoading;
    public boolean canLoadMore = true;

    private final AdgroupListView view;
    private UnitsListPresenter units;
    private long planId = -1;
    private int sort = UnitsListPresenter.ORDER_BY_COST;
    private boolean hasMore;
    private boolean pending;
    private List<AdgroupInfo> adgroups;
    private List<AdgroupInfo> shown = new ArrayList<AdgroupInfo>();

    public AdgroupPresenter(AdgroupListView view) {
        this.view = view;
    }

    /** Loads the campaign's ad groups from the first page, in the sort asked. */
    public void loadAdgroups(long planId, int sort) {
        this.planId = planId;
        this.sort = sort;
        units = new UnitsListPresenter(this, CACHE_NAME, UnitsListPresenter.PLAN, planId);
        units.setOrderBy(sort);
        units.setOnRecvAllDataListener(this);
        hasMore = true;
        isLoading = true;
        units.initData(null);
    }

    public void reload() {
        resetPage();
        loadAdgroups(planId, sort);
    }

    /** Forgets the pages loaded, so the next load starts from the first one. */
    public void resetPage() {
        adgroups = null;
        pending = false;
    }

    /** Asks for the page after those loaded. */
    public void loadMore() {
        if (units == null || !hasMore) {
            return;
        }
        isLoading = true;
        canLoadMore = false;
        view.setFooterLoading(true);
        if (!units.loadNextPage(true)) {
            isLoading = false;
            view.setFooterLoading(false);
            view.updateFooter();
        }
    }

    /** Whether the server holds ad groups beyond those loaded. */
    public boolean hasMore() {
        return hasMore;
    }

    /** The list came to rest: shows the pages that arrived while it moved. */
    public void onScrollIdle() {
        if (pending) {
            publish();
        }
    }

    public int getCount() {
        return shown.size();
    }

    public AdgroupInfo getAdgroup(int index) {
        return shown.get(index);
    }

    /** Shows the loaded ad groups of one status (31 valid, 32 and 33 paused), all for 0. */
    public void filterByState(int state) {
        List<AdgroupInfo> filtered = new ArrayList<AdgroupInfo>();
        if (adgroups != null) {
            for (AdgroupInfo adgroup : adgroups) {
                if (adgroup != null && (state == 0 || adgroup.getStatus() == state)) {
                    filtered.add(adgroup);
                }
            }
        }
        shown = filtered;
        view.showFilteredAdgroups(new ArrayList<AdgroupInfo>(filtered));
        view.showFilterToast(filtered.size());
    }

    @Override
    public List<AdgroupInfo> getListData() {
        return adgroups;
    }

    @Override
    public void setListData(List<AdgroupInfo> list) {
        adgroups = list == null ? new ArrayList<AdgroupInfo>() : new ArrayList<AdgroupInfo>(list);
        arrived();
    }

    @Override
    public void addListData(List<AdgroupInfo> list) {
        if (adgroups == null) {
            adgroups = new ArrayList<AdgroupInfo>();
        }
        if (list != null) {
            adgroups.addAll(list);
        }
        boolean pagedByUser = !canLoadMore;
        arrived();
        if (pagedByUser) {
            view.setFooterLoading(false);
            view.onLoadMoreRequested();
        }
    }

    @Override
    public void onReceiveFirstNetData(List<AdgroupInfo> list) {
    }

    @Override
    public void onReceiveFirstNetDataFailed(boolean hasCache, int errorCode) {
        isLoading = false;
        hasMore = false;
        if (!hasCache) {
            shown = new ArrayList<AdgroupInfo>();
            view.showAdgroups(null);
        } else {
            view.stopRefresh();
        }
        view.updateFooter();
    }

    @Override
    public void onRecvAllData() {
        hasMore = false;
        view.updateFooter();
    }

    private void arrived() {
        isLoading = false;
        if (isScrolling) {
            pending = true;
        } else {
            publish();
        }
    }

    private void publish() {
        pending = false;
        boolean refreshed = view.isRefreshing();
        shown = new ArrayList<AdgroupInfo>(adgroups);
        view.showAdgroups(new ArrayList<AdgroupInfo>(adgroups));
        view.setStatesInfo(states());
        if (refreshed && !adgroups.isEmpty()) {
            view.showNewestDataToast();
        }
        view.updateFooter();
    }

    private int[] states() {
        int[] states = new int[STATES.length];
        for (AdgroupInfo adgroup : adgroups) {
            for (int i = 0; adgroup != null && i < STATES.length; i++) {
                if (adgroup.getStatus() == STATES[i]) {
                    states[i] = 1;
                }
            }
        }
        return states;
    }
}
