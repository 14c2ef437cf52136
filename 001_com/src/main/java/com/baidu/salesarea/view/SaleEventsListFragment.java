/*
 * Lists sale events in one tab of the sales area. The first load starts when the host calls
 * onTabShown; SaleEventsPresenter then answers through onDataLoaded, onDataLoadFailed or
 * onLoadException. Two PullRefreshContainers alternate: one wraps the list inside
 * contentContainer, the other wraps the empty view, and a pull on either requests the data again.
 * On success the four event groups are merged and sorted into the adapter, and a tap opens
 * SaleEventDetailActivity with the event and the list's time stamp. A local broadcast of
 * ACTION_ENROLL_SALE_EVENT, registered from onCreate to onDestroy, triggers a refresh.
 */
package com.baidu.salesarea.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.salesarea.utils.SalesServicesUtils;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.umbrella.ui.fragment.base.UmbrellaBaseFragment;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.onesitelib.R;
import com.baidu.salesarea.iview.ISaleEventListFragment;
import com.baidu.salesarea.presenter.SaleEventsPresenter;
import com.baidu.salesarea.bean.SaleEventsData;
import com.baidu.salesarea.bean.SaleEventsListData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SaleEventsListFragment extends UmbrellaBaseFragment
        implements AdapterView.OnItemClickListener, PullRefreshContainer.RefreshListener,
            ISaleEventListFragment, SalesAreaHomeActivity.TabShowListener {
    /**
     * Extra keys put on the detail intent in onItemClick.
     */
    public static final String EXTRA_SALE_EVENT_DATA = "saleEventData";
    public static final String EXTRA_TIME_STAMP = "saleEventTimeStamp";

    private SaleEventsPresenter eventsPresenter;
    private PullRefreshContainer refreshContainer;
    private RelativeLayout contentContainer;
    private ListView eventListView;
    private SaleEventsListAdapter listAdapter;
    private PullRefreshContainer emptyContainer;
    private SaleEventsListData listData;
    private List<SaleEventsData> events;
    private BroadcastReceiver enrollReceiver;
    /**
     * Local broadcast action that makes this list reload, for example after an enrollment
     * elsewhere.
     */
    public static final String ACTION_ENROLL_SALE_EVENT = "enrollSaleEvent";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Starts the refresh animation on whichever container is visible, then requests fresh data
        // through onRefresh.
        enrollReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intnet) {
                if (refreshContainer != null &&
                        contentContainer != null &&
                        contentContainer.getVisibility() == View.VISIBLE) {
                    refreshContainer.refreshAction();
                }
                if (emptyContainer != null && emptyContainer.getVisibility() == View.VISIBLE) {
                    emptyContainer.refreshAction();
                }
                // Before loadEvents has created the presenter, onRefresh does nothing, so a
                // broadcast that arrives before the tab is first shown loads nothing.
                onRefresh(null);
            }
        };
        IntentFilter filter = new IntentFilter(ACTION_ENROLL_SALE_EVENT);
        // Registered on the LocalBroadcastManager of the DataManager context; onDestroy must
        // unregister through the same context.
        LocalBroadcastManager.getInstance(DataManager.getInstance().getContext())
                .registerReceiver(enrollReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (enrollReceiver != null) {
            LocalBroadcastManager.getInstance(DataManager.getInstance().getContext())
                    .unregisterReceiver(enrollReceiver);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.sale_events_list_layout, null);
        refreshContainer = (PullRefreshContainer) root.findViewById(R.id.pull_refresh_container);
        refreshContainer.setRefreshListener(this);
        contentContainer = (RelativeLayout) root.findViewById(R.id.container_parent);
        eventListView = (ListView) root.findViewById(R.id.list_container);
        eventListView.setOnItemClickListener(this);
        listAdapter = new SaleEventsListAdapter();
        eventListView.setAdapter(listAdapter);
        emptyContainer = (PullRefreshContainer) root.findViewById(R.id.sale_event_list_null);
        emptyContainer.setRefreshListener(this);
        // Opening the list clears the flag that SalesServicesUtils keeps for new events.
        SalesServicesUtils.setHasNewCountEvent(false);
        return root;
    }

    @Override
    public void onTabShown() {
        loadEvents();
    }

    private void loadEvents() {
        // The dialog is shown only when the host is a BaseBaiduActivity; every load callback hides
        // it under the same check.
        if(getActivity() instanceof BaseBaiduActivity){
            ((BaseBaiduActivity) getActivity()).showWaitingDialog();
        }
        // The presenter is created on the first tab show, and onRefresh depends on it existing.
        if (eventsPresenter == null) {
            eventsPresenter = new SaleEventsPresenter(this);
        }
        eventsPresenter.getEventsListData();
    }

    @Override
    public void onDataLoaded() {
        if(getActivity() instanceof BaseBaiduActivity){
            ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
        }
        // Success first shows the list and hides the empty view; an empty result then reverses
        // this below.
        if (refreshContainer != null && contentContainer != null) {
            contentContainer.setVisibility(View.VISIBLE);
            refreshContainer.finishRefresh();
        }
        if (emptyContainer != null && emptyContainer.getVisibility() == View.VISIBLE) {
            emptyContainer.finishRefresh();
            emptyContainer.setVisibility(View.GONE);
        }
        if (eventsPresenter != null) {
            // A null result leaves the adapter with its previous events.
            listData = eventsPresenter.getSaleEventsListData();
            if (listData != null) {
                buildEventList();
                // No events at all switches to the empty view and shows a toast.
                if (events != null && events.size() == 0) {
                    if (refreshContainer != null
                            && contentContainer != null
                            && contentContainer.getVisibility() == View.VISIBLE) {
                        refreshContainer.finishRefresh();
                        contentContainer.setVisibility(View.GONE);
                    }
                    if (emptyContainer != null) {
                        emptyContainer.setVisibility(View.VISIBLE);
                        emptyContainer.finishRefresh();
                    }
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            getStringSafely(R.string.sale_event_null));
                } else {
                    if (getActivity() != null) {
                        // If the adapter has to be recreated but the list view is gone, the method
                        // returns before any data is set.
                        if (listAdapter == null) {
                            listAdapter = new SaleEventsListAdapter();
                            if(eventListView==null){
                                return;
                            }
                            eventListView.setAdapter(listAdapter);
                        }
                        // The same time stamp is sent to the detail screen in onItemClick.
                        listAdapter.setTimeStamp(listData.getTimeStamp());
                        listAdapter.setDatas(events);
                    }
                }
            }
        }
    }

    /**
     * Shows the empty container, whose own refresh listener lets the user pull to retry.
     * onLoadException behaves the same.
     */
    @Override
    public void onDataLoadFailed() {
        if(getActivity() instanceof BaseBaiduActivity){
            ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
        }
        // The list is hidden only if it is showing, and the empty container always ends visible
        // with its refresh stopped.
        if (refreshContainer != null
                && contentContainer != null
                && contentContainer.getVisibility() == View.VISIBLE) {
            refreshContainer.finishRefresh();
            contentContainer.setVisibility(View.GONE);
        }
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.finishRefresh();
        }
    }

    @Override
    public void onLoadException() {
        if(getActivity() instanceof BaseBaiduActivity){
            ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
        }
        if (refreshContainer != null
                && contentContainer != null
                && contentContainer.getVisibility() == View.VISIBLE) {
            refreshContainer.finishRefresh();
            contentContainer.setVisibility(View.GONE);
        }
        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.finishRefresh();
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        // The container argument is not used, so the broadcast receiver can pass null.
        if (eventsPresenter != null) {
            eventsPresenter.getEventsListData();
        }
    }

    private void buildEventList() {
        // A new list is built on each load, so groups from an earlier load never pile up.
        events = new ArrayList();
        if (listData != null) {
            // setStatus runs before any group is read.
            listData.setStatus();
            // The groups are joined in the order news, ongoing, finished, expired.
            // Collections.sort is stable, so events that compare equal keep this order.
            if (listData.getNews() != null) {
                events.addAll(listData.getNews());
            }
            if (listData.getOnGoing() != null) {
                events.addAll(listData.getOnGoing());
            }
            if (listData.getFinished() != null) {
                events.addAll(listData.getFinished());
            }
            if (listData.getExpired() != null) {
                events.addAll(listData.getExpired());
            }
            sortEvents();
        }
    }

    // Orders events by status, then by effect end date; events without a status go last.
    private void sortEvents() {
        Comparator comp = new Comparator() {
            @Override
            public int compare(Object obj1, Object obj2) {
                return compareEvents((SaleEventsData) obj1, (SaleEventsData) obj2);
            }

            public int compareEvents(SaleEventsData data1, SaleEventsData data2) {
                // -1 is kept when data1 has a status and data2 has none, or when data1's status is
                // lower. For example, statuses 1 and 2 give -1, so status 1 sorts first.
                int result = -1;
                if (data1 == null || data1.status == null) {
                    result = data2 == null || data2.status == null ? 0 : 1;
                } else {
                    // Only when the statuses are equal do the effect end dates decide: equal dates
                    // give 0, otherwise the larger compareTo value sorts later.
                    if (data2 != null && data2.status != null && data1.status >= data2.status) {
                        if (data1.status > data2.status) {
                            result = 1;
                        } else if (data1.getEffectEndDate().equals(data2.getEffectEndDate())) {
                            result = 0;
                        } else {
                            result = data1.getEffectEndDate()
                                    .compareTo(data2.getEffectEndDate()) > 0 ? 1 : -1;
                        }
                    }
                }
                return result;
            }
        };
        // The comparator is raw and casts every element to SaleEventsData.
        Collections.sort(events, comp);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (listAdapter != null && getActivity() != null) {
            // Rows without data are ignored.
            SaleEventsData data = listAdapter.getDataAt(position);
            if (data != null && getActivity() != null) {
                StatWrapper.onEvent(DataManager.getInstance().getContext(),
                        DataManager.getInstance().getContext().getString(R.string.sale_event_see_event_detail));
                Intent intent = new Intent(getActivity(), SaleEventDetailActivity.class);
                intent.putExtra(EXTRA_SALE_EVENT_DATA, data);
                // listData is set here, because the adapter only receives events in onDataLoaded
                // after listData was checked for null.
                intent.putExtra(EXTRA_TIME_STAMP, listData.getTimeStamp());
                startActivity(intent);
            }
        }
    }
}
