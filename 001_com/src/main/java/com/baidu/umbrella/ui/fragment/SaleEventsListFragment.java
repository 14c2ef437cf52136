/*
 * Shows a list of sale events that starts with a built-in promotion entry and then adds the groups
 * loaded by SaleEventsPresenter, sorted for display. A pull-to-refresh or automatic refresh calls
 * the presenter, and it reports back through onDataLoaded or onDataLoadFailed, which rebuild the
 * list or show the empty view. The first automatic refresh runs once the fragment is both visible
 * and has a view. The two flags refreshStarted and visibleToUser track this, because the
 * visibility hint can arrive before or after onCreateView. A local broadcast with
 * ENROLL_SALE_EVENT_ACTION refreshes the list again. Its receiver is registered in initData and
 * removed in onDestroyView.
 */
package com.baidu.umbrella.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.adapter.SaleEventsAdapter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.onesite.bean.SaleEventsData;
import com.baidu.commonlib.onesite.bean.SaleEventsListData;
import com.baidu.commonlib.onesite.iview.ISaleEventListFragment;
import com.baidu.commonlib.onesite.presenter.SaleEventsPresenter;
import com.baidu.commonlib.salesarea.utils.SalesServicesUtils;
import com.baidu.commonlib.umbrella.ui.fragment.base.UmbrellaBaseFragment;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.umbrella.ui.activity.SaleEventDetailActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

public class SaleEventsListFragment extends UmbrellaBaseFragment implements ISaleEventListFragment, AdapterView.OnItemClickListener {

    /**
     * Intent extra keys that carry the tapped event and the list's timestamp to
     * SaleEventDetailActivity.
     */
    public static final String SALE_EVENT_DATA_EXTRA = "saleEventData";
    public static final String SALE_EVENT_TIME_STAMP_EXTRA = "saleEventTimeStamp";
    public MPtrFrameLayout refreshLayout;
    public ListView listView;
    public View emptyView;
    public SaleEventsAdapter adapter;
    public BroadcastReceiver enrollReceiver;
    public SaleEventsPresenter presenter;
    public SaleEventsListData listData;
    public List<SaleEventsData> saleEvents;
    /**
     * Set when the automatic refresh has been started for the current view, and cleared in
     * onDestroyView so a recreated view refreshes again.
     */
    public boolean refreshStarted = false;
    /**
     * Remembered because setUserVisibleHint may run before the view exists; initData then reads it
     * to start the deferred refresh.
     */
    public boolean visibleToUser = false;
    public static final String ENROLL_SALE_EVENT_ACTION = "enrollSaleEvent";
    public PtrDefaultHandler refreshListener = new PtrDefaultHandler() {
        @Override
        public void onRefreshBegin(PtrFrameLayout frame) {
            // The pull callback can fire after teardown, so the presenter is not called then.
            if (isFragmentDestroy()) {
                return;
            }
            presenter.getEventsListData();
        }
    };

    public static SaleEventsListFragment newInstance(Bundle args) {
        SaleEventsListFragment fragment = new SaleEventsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Rebuilds saleEvents from scratch on every call. The default entry is added while today's
     * formatted date lies inside the range, and the loaded groups are appended only once listData
     * exists.
     */
    public final void buildSaleEvents() {
        saleEvents = new ArrayList<>();
        String today = DateUtil.toDayFormat();
        // A default promotion entry is shown while today lies inside its date range
        if (today.compareTo("2020-12-31") < 0 && today.compareTo("2019-11-11") > 0) {
            if (EmptyUtils.isEmpty(saleEvents)) {
                saleEvents.add(SaleEventsData.newDefaultSaleInstance(SaleEventsData.DATA_DEFAULT_SALE_PIC_URL_1, "http://e2.promo.example/lashou/?refer=399", "2019-11-11", "2020-12-31"));
            }
        }
        if (listData == null) {
            return;
        }
        // Called before the groups are copied, so any status it assigns is already in place for
        // the sort that reads status.
        listData.setStatus();
        // Groups are appended in the order news, ongoing, finished, expired, and a null group is
        // skipped. The sort below decides the final order.
        if (listData.getNews() != null) {
            saleEvents.addAll(listData.getNews());
        }
        if (listData.getOnGoing() != null) {
            saleEvents.addAll(listData.getOnGoing());
        }
        if (listData.getFinished() != null) {
            saleEvents.addAll(listData.getFinished());
        }
        if (listData.getExpired() != null) {
            saleEvents.addAll(listData.getExpired());
        }
        sortSaleEvents();
    }

    public final void sortSaleEvents() {
        // Local events (rule type -1) first, then by status, then by effect end date
        Comparator<SaleEventsData> comparator = new Comparator<SaleEventsData>() {
            @Override
            public int compare(SaleEventsData o1, SaleEventsData o2) {
                if (o1 == null || o1.status == null) {
                    if (o2 == null || o2.status == null) {
                        return 0;
                    }
                    return 1;
                }
                if (o2 == null) {
                    return -1;
                }
                if (o1.getRuleType() == -1 && o2.getRuleType() != -1) {
                    return -1;
                }
                if (o1.getRuleType() != -1 && o2.getRuleType() == -1) {
                    return 1;
                }
                if (o1.status < o2.status) {
                    return -1;
                }
                if (o1.status > o2.status) {
                    return 1;
                }
                // End dates are compared as strings, so the order is lexical and the
                // earlier-formatted date comes first.
                if (o1.getEffectEndDate().equals(o2.getEffectEndDate())) {
                    return 0;
                }
                if (o1.getEffectEndDate().compareTo(o2.getEffectEndDate()) > 0) {
                    return 1;
                }
                return -1;
            }
        };
        Collections.sort(saleEvents, comparator);
    }

    public final void showEmptyView() {
        listView.setVisibility(View.GONE);
        emptyView.setVisibility(View.VISIBLE);
    }

    public final void showListView() {
        listView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
    }

    public final void refreshComplete() {
        // The delayed completion is skipped once the activity is gone or before the layout has
        // been inflated.
        if (!isActivityDestroy() && refreshLayout != null) {
            refreshLayout.refreshCompleteDelay();
        }
    }

    public final void refreshAdapter() {
        adapter.setData(saleEvents);
        // The adapter is set again so the list rebinds to the rebuilt data.
        listView.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View layout = inflater.inflate(R.layout.sale_events_list_layout_umbrella, null);
        listView = layout.findViewById(R.id.list_container);
        listView.setOnItemClickListener(this);
        adapter = new SaleEventsAdapter(getActivity());
        listView.setAdapter(adapter);
        refreshLayout = layout.findViewById(R.id.pull_refresh_container);
        BlackTextPtrHeader header = new BlackTextPtrHeader(getActivity());
        refreshLayout.setPtrHeaderViewHandler(header);
        refreshLayout.setPtrHandler(refreshListener);
        emptyView = layout.findViewById(R.id.empty_layout);
        SalesServicesUtils.setHasNewCountEvent(false);
        // Must run after the views and adapter are assigned, because initData calls
        // refreshAdapter, and autoRefresh3 later uses refreshLayout.
        initData();
        return layout;
    }

    public final void startRefresh() {
        refreshStarted = true;
        autoRefresh3();
    }

    /**
     * Does nothing while a refresh is in progress. Otherwise it posts autoRefresh so it runs on
     * the view's message queue. The ptr library's autoRefresh triggers onRefreshBegin, which asks
     * the presenter for data.
     */
    public final void autoRefresh3() {
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    public final void initData() {
        // Shows the default entry at once, before any network data arrives.
        buildSaleEvents();
        refreshAdapter();
        enrollReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                autoRefresh3();
            }
        };
        IntentFilter filter = new IntentFilter(ENROLL_SALE_EVENT_ACTION);
        LocalBroadcastManager.getInstance(DataManager.getInstance().getContext()).registerReceiver(enrollReceiver, filter);
        // The presenter is created before any refresh can start here, since onRefreshBegin
        // dereferences it.
        presenter = new SaleEventsPresenter(this);
        // This handles the case where the visibility hint arrived before the view was created.
        if (visibleToUser && !refreshStarted) {
            startRefresh();
        }
    }

    @Override
    public void onLoadException() {
        onDataLoadFailed();
    }

    @Override
    public void onDataLoadFailed() {
        if (isFragmentDestroy()) {
            return;
        }
        refreshComplete();
        // On failure the current entries stay visible, and the empty view appears only when there
        // are none, including no default entry.
        if (EmptyUtils.isEmpty(saleEvents)) {
            showEmptyView();
        }
    }

    @Override
    public void onDataLoaded() {
        if (isFragmentDestroy()) {
            return;
        }
        refreshComplete();
        listData = presenter.getSaleEventsListData();
        // An empty result leaves the list as it was and does not rebuild it.
        if (EmptyUtils.isEmpty(listData)) {
            return;
        }
        showListView();
        buildSaleEvents();
        // The server timestamp is handed to the adapter before rebinding so rows are drawn against
        // it.
        adapter.setCurrentTime(listData.getTimeStamp());
        refreshAdapter();
    }

    @Override
    public void onDestroyView() {
        // Reset so that the next view creation triggers a fresh automatic refresh.
        refreshStarted = false;
        if (enrollReceiver != null) {
            LocalBroadcastManager.getInstance(DataManager.getInstance().getContext()).unregisterReceiver(enrollReceiver);
        }
        super.onDestroyView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null || isActivityDestroy()) {
            return;
        }
        SaleEventsData item = adapter.getEvent(position);
        if (item == null) {
            return;
        }
        if (getActivity() == null) {
            return;
        }
        String url;
        // Local entries (rule type -1) open their own link in a web page and log an extra event.
        // Other entries open the detail activity with the item and the list timestamp. Both paths
        // log the generic detail event at the end.
        if (item.getRuleType() == -1) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_see_local_event_detail));
            url = item.getDefaultLocalLinkUrl();
            Navigator.toWebActivity(getActivity(), null, url, true);
        } else {
            Intent intent = new Intent(getActivity(), SaleEventDetailActivity.class);
            intent.putExtra(SALE_EVENT_DATA_EXTRA, item);
            intent.putExtra(SALE_EVENT_TIME_STAMP_EXTRA, listData.getTimeStamp());
            startActivity(intent);
        }
        StatWrapper.onEvent(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_see_event_detail));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
        // Starts the refresh only when the fragment is active. Otherwise initData starts it later
        // using the stored flag.
        if (isVisibleToUser && isFragmentActive() && !refreshStarted) {
            startRefresh();
        }
    }
}
