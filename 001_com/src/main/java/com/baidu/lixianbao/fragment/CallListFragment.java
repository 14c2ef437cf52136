/*
 * Shows missed and received call lists behind a top tab bar, with a shared pull-to-refresh empty
 * page. Each list has its own presenter, loading flag, row list and date map. Missed results
 * arrive through onReceivedData or onReceivedDataFailed, received ones through getReceivedCallData
 * or getReceivedCallDataFailed. Successful results go through showCallList, which rebuilds rows
 * with one date header per date prefix, then finishRefreshFor, which clears the loading state and,
 * for the visible tab, reruns switchTab to choose between list and empty page. currentTab decides
 * which list refreshes and item clicks act on.
 */
package com.baidu.lixianbao.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.umbrella.widget.UpTabBarView;
import com.baidu.lixianbao.adapters.CallsAdapter;
import com.baidu.lixianbao.activity.CallDetailsActivity;
import com.baidu.lixianbao.bean.Call;
import com.baidu.lixianbao.bean.GetCallListResponse;
import com.baidu.lixianbao.iview.IReceivedCallBack;
import com.baidu.lixianbao.cache.CallStatusHolder;
import com.baidu.lixianbao.presenter.GetCallListPresenter;
import com.baidu.lixianbao.presenter.GetReceivedCallListPresenter;
import com.baidu.onesitelib.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description: 接听历史和未接历史界面的Fragment
 */
public class CallListFragment extends Fragment implements
        AdapterView.OnItemClickListener,
        PullToRefreshListView.OnRefreshListener,
        NetCallBack,
        PullRefreshContainer.RefreshListener,
        UpTabBarView.OnClickTopTabItemListener,
        IReceivedCallBack {

    private static final String TAG = "CallListFragment";
    private PullRefreshContainer emptyContainer;// 空页面引导界面
    private PullToRefreshListView missedListView;// 未接历史ListView
    private PullToRefreshListView receivedListView;// 接听历史ListView
    private GetCallListPresenter missedRequest; // 未接历史请求
    private GetReceivedCallListPresenter receivedRequest; // 接听历史请求
    private CallsAdapter missedAdapter;
    private CallsAdapter receivedAdapter;
    private UpTabBarView upTabBarView;// 顶部tab切换
    private List<Call> missedCalls = new ArrayList<Call>();// 未接历史列表数据
    /**
     * Keys and values are the same ten-character date prefix; showCallList uses it to add one
     * header row per prefix and passes it to the adapter.
     */
    private Map<String, String> missedDateMap = new HashMap<String, String>();// 未接历史列表日期map
    private List<Call> receivedCalls = new ArrayList<Call>();// 接听历史列表数据
    private Map<String, String> receivedDateMap = new HashMap<String, String>();// 接听历史列表日期map
    /**
     * Also set from the call_list_page argument; switchTab and refreshData act only on 0 and 1.
     */
    private int currentTab = 0;// 当前页：0未接历史，1接听历史

    /**
     * While a flag is set, switchTab shows the empty page's refreshing state and never shows that
     * tab's empty message.
     */
    private boolean missedLoading = false;// 正在加载未接历史
    private boolean receivedLoading = false;// 正在加载接听历史
    /**
     * A missed response that is null or has null detail also counts as loaded, giving the
     * no-missed-calls text; a failed request gives the refresh-later text.
     */
    private boolean missedEmpty = false;// 未接历史加载完成时为true，决定空页面的提示文字
    private View newestDataToast; // 数据已更新的Toast
    private TextView emptyText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.call_list_layout, container, false);
        initView(v);

        // Both lists are requested at once; each result callback dismisses the shared progress
        // dialog, so the first result to arrive hides it.
        getNetData();
        loadReceivedCalls();
        // Runs while both loading flags are true, so the empty page starts in its refreshing
        // state.
        switchTab(currentTab);

        showLoadingProgress();
        return v;
    }

    @Override
    public void onReceivedData(Object data) {
        // Results on this path are taken as the missed list and must be a GetCallListResponse for
        // the cast to succeed.
        handleMissedCallList((GetCallListResponse) data);
    }

    @Override
    public void onResume() {
        LogUtil.D(TAG, "onResume");
        super.onResume();
        //判断是否应该刷新记录
        if (currentTab == 1 && CallStatusHolder.getInstance().isDataChanged()) {
            refreshData();
        }
    }

    private void initView(View v) {
        if (v == null) {
            return;
        }
        newestDataToast = v.findViewById(R.id.toast);
        missedListView = (PullToRefreshListView) v.findViewById(R.id.missed_calls_list);
        receivedListView = (PullToRefreshListView) v.findViewById(R.id.received_calls_list);
        upTabBarView = (UpTabBarView) v.findViewById(R.id.calls_topbarview);

        emptyContainer = (PullRefreshContainer) v.findViewById(R.id.empty_data_layout);
        emptyContainer.setRefreshListener(this);
        emptyText = (TextView) v.findViewById(R.id.null_msg);
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Read before the tab bar is set up so the selected cell matches the tab that
            // switchTab shows afterwards.
            currentTab = bundle.getInt("call_list_page", 0);
        }

        String[] tabName = this.getResources().getStringArray(R.array.calls_types);
        if (tabName != null) {
            upTabBarView.setAverageSpace(true);
            upTabBarView.resetCells(tabName);
            upTabBarView.setSelectedIndex(currentTab);
            upTabBarView.setOnClickTopTabItemListener(this);
        }
        // Both lists share this fragment as listener, so onRefresh and onItemClick tell them apart
        // by currentTab, not by the source view.
        missedListView.setOnRefreshListener(this);

        missedListView.setOnItemClickListener(this);

        receivedListView.setOnRefreshListener(this);
        receivedListView.setOnItemClickListener(this);
    }

    private void getNetData() {
        // 开始加载未接历史
        if (missedRequest == null) {
            missedRequest = new GetCallListPresenter(this);
        }
        missedLoading = true;
        missedRequest.getCallList();
    }

    @Override
    public void onClickTopTabItem(int which) {
        switchTab(which);

        Context context = DataManager.getInstance().getContext();
        StatWrapper.onEvent(context, context.getString(R.string.lxb_click_missed_and_recieved_call_list));
    }

    public void setEmptyViewVisible(boolean visible) {
        if (emptyContainer != null) {
            if (visible) {
                emptyContainer.setVisibility(View.VISIBLE);
            } else {
                emptyContainer.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        refreshData();
    }

    @Override
    public void onRefresh() {
        refreshData();
    }

    public void refreshWithProgress(boolean show) {
        if (show) {
            showLoadingProgress();
        }
        refreshData();
    }

    private void refreshData() {

        // 刷新数据
        switch (currentTab) {
            case 0:
                missedLoading = true;
                // Presenters are created on first use and reused for every later reload.
                if (missedRequest == null) {
                    missedRequest = new GetCallListPresenter(this);
                }
                missedRequest.getCallList();
                break;

            case 1:
                receivedLoading = true;
                if (receivedRequest == null) {
                    receivedRequest = new GetReceivedCallListPresenter(this);
                }
                receivedRequest.getCallList();
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        Object obj = null;
        // position indexes the same row list the adapter shows, date headers included; an
        // out-of-range position opens nothing.
        if (currentTab != 1) {
            if (missedCalls != null && position < missedCalls.size()) {
                obj = missedCalls.get(position);
            }
        } else {
            // 显示已接听详情
            if (receivedCalls != null && position < receivedCalls.size()) {
                obj = receivedCalls.get(position);
            }
        }

        // 显示来电详情页
        if (obj != null && obj instanceof Call) {
            Call call = (Call) obj;
            // Only rows whose getPhone is non-null open CallDetailsActivity; start_from_type
            // carries the tab index, 0 missed or 1 received.
            if (call.getPhone() != null) {
                Context context = DataManager.getInstance().getContext();
                Intent intent = new Intent(context, CallDetailsActivity.class);
                intent.putExtra("call", call);
                intent.putExtra("start_from_type", currentTab);
                startActivity(intent);
                StatWrapper.onEvent(context, context.getString(R.string.lxb_statistic_get_call_detail_id),
                        context.getString(R.string.mobile_statistics_click_label_default), 1);
                StatWrapper.onEvent(context, context.getString(R.string.lxb_click_call_details));
            }
        }

    }

    /**
     * This helper and dismissLoadingProgress do nothing unless the host activity is an
     * UmbrellaBaseActiviy.
     */
    protected void showLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).loadingProgress(activity);
        }
    }

    protected void dismissLoadingProgress() {
        FragmentActivity activity = getActivity();
        if (activity instanceof UmbrellaBaseActiviy) {
            ((UmbrellaBaseActiviy) activity).hideWaitingDialog();
        }
    }

    private void loadReceivedCalls() {
        if (receivedRequest == null) {
            receivedRequest = new GetReceivedCallListPresenter(this);
        }
        receivedLoading = true;
        receivedRequest.getCallList();
    }

    @Override
    public void getReceivedCallData(GetCallListResponse response) {
        // Received-list result via IReceivedCallBack.
        receivedLoading = false;
        // A null response or null detail is finished as unsuccessful, unlike the missed path; the
        // received tab's empty text is the same either way.
        if (response != null && response.getDetail() != null) {
            showCallList(response.getDetail(), 1);
        } else {
            finishRefreshFor(1, false);
        }
        dismissLoadingProgress();
    }

    @Override
    public void getReceivedCallDataFailed(int error) {
        receivedLoading = false;
        finishRefreshFor(1, false);
        dismissLoadingProgress();
    }

    /**
     * A null response or null detail is finished as successful, which sets missedEmpty and selects
     * the no-missed-calls text.
     */
    public void handleMissedCallList(GetCallListResponse response) {
        missedLoading = false;
        if (response != null && response.getDetail() != null) {
            showCallList(response.getDetail(), 0);
        } else {
            finishRefreshFor(0, true);
        }
        dismissLoadingProgress();
    }

    @Override
    public void onReceivedDataFailed(long errCode) {
        missedLoading = false;
        finishRefreshFor(0, false);
        dismissLoadingProgress();

    }

    /**
     * Ends the pull-to-refresh on one page's list and clears its loading flag; success only
     * matters for page 0, where it sets missedEmpty. Example: with currentTab 1, a page 0 result
     * finishes only the missed list and leaves the visible tab untouched.
     */
    private void finishRefreshFor(int page, boolean success) {
        if (page == 1) {
            receivedListView.onRefreshComplete();
            receivedLoading = false;
        } else {
            missedListView.onRefreshComplete();
            missedLoading = false;
            if (success) {
                missedEmpty = true;
            } else {
                missedEmpty = false;
            }
        }

        // Only the visible tab drives the shared empty page; rerunning switchTab reapplies list
        // and empty-page visibility for the new data.
        if (currentTab == page) {
            emptyContainer.finishRefresh();
            //需要有切换一次tab的操作，同步tab的数据
            switchTab(currentTab);
        }
    }

    /**
     * Rebuilds the missed (type 0) or received (type 1) rows. Example: calls A and B whose
     * formatted dates share the first ten characters, then C with another prefix, give rows
     * header1, A, B, header2, C; each header is a new Call holding the prefix as its time and the
     * first call's date.
     */
    private void showCallList(List<Call> calls, int type) {
        if (calls == null) {
            finishRefreshFor(type, true);
            return;
        }
        int size = calls.size();
        if (size < 0) {
            return;
        }
        List<Call> dataList;
        Map<String, String> dateMap;
        if (type == 0) {
            dataList = missedCalls;
            dateMap = missedDateMap;
        } else {
            dataList = receivedCalls;
            dateMap = receivedDateMap;
        }
        // Cleared first so a refresh replaces rows instead of appending; the adapters hold these
        // same list and map objects.
        dateMap.clear();
        dataList.clear();

        // 每个日期前插入一条只带日期的分组项
        for (int i = 0; i < size; i++) {
            if (calls.get(i) != null) {
                String date = DateUtil.toSecondFormat(new Date(calls.get(i).getDate()));
                // Formatted dates of nine characters or fewer get no header, though the call
                // itself is still added.
                if (date.length() > 9) {
                    date = date.substring(0, 10);
                    // Dedup spans the whole response, so calls whose prefix reappears after
                    // another date follow no new header.
                    if (!dateMap.containsValue(date)) {
                        Call item = new Call();
                        item.setTime(date);
                        item.setDate(calls.get(i).getDate());
                        dataList.add(item);
                        dateMap.put(date, date);
                    }
                }
                dataList.add(calls.get(i));
            }
        }
        if (dataList.size() > 0) {
            switch (type) {
                case 0:
                    // A new adapter is built for every non-empty result.
                    missedAdapter = new CallsAdapter(missedCalls, missedDateMap, missedListView);
                    missedAdapter.setMissedType(true);
                    missedListView.setAdapter(missedAdapter);
                    missedAdapter.notifyDataSetChanged();
                    finishRefreshFor(type, true);

                    //提示数据已更新
                    showNewestDataToast(0);
                    break;

                case 1:
                    receivedAdapter = new CallsAdapter(receivedCalls, receivedDateMap, receivedListView);
                    receivedAdapter.setMissedType(false);
                    receivedListView.setAdapter(receivedAdapter);
                    receivedAdapter.notifyDataSetChanged();
                    finishRefreshFor(type, true);
                    //提示数据已更新
                    showNewestDataToast(1);
                    break;

                default:
                    break;
            }

        } else {
            // An empty response has already emptied the rows, so the existing adapter only redraws
            // and finishRefreshFor decides the empty page.
            CallsAdapter adapter = type == 0 ? missedAdapter : receivedAdapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            finishRefreshFor(type, true);
        }
    }

    /**
     * Shows one list and hides the other, keeps the empty page's refreshing state in step with the
     * tab's loading flag, and shows the empty page only when the tab has no rows and is not
     * loading.
     */
    private void switchTab(int which) {
        switch (which) {
            case 0:
                currentTab = 0;
                missedListView.setVisibility(View.VISIBLE);
                receivedListView.setVisibility(View.INVISIBLE);
                if (!missedLoading) {
                    emptyContainer.finishRefresh();
                } else {
                    emptyContainer.refreshAction();
                }

                if ((missedCalls == null || missedCalls.size() <= 0) && !missedLoading) {
                    // The missed tab chooses between two texts through missedEmpty; the received
                    // tab always uses one.
                    if (missedEmpty) {
                        emptyText.setText(R.string.call_missed_empty_info);
                    } else {
                        emptyText.setText(R.string.no_data_and_refresh_later);
                    }
                    setEmptyViewVisible(true);
                } else {
                    setEmptyViewVisible(false);
                }
                break;

            case 1:
                currentTab = 1;
                missedListView.setVisibility(View.INVISIBLE);
                receivedListView.setVisibility(View.VISIBLE);
                if (!receivedLoading) {
                    emptyContainer.finishRefresh();
                } else {
                    emptyContainer.refreshAction();
                }

                if ((receivedCalls == null || receivedCalls.size() <= 0) && !receivedLoading) {
                    emptyText.setText(R.string.call_received_empty_info);
                    setEmptyViewVisible(true);
                } else {
                    setEmptyViewVisible(false);
                }

                break;

            default:
                break;
        }
    }

    private void showNewestDataToast(int callPage) {

        // The updated-data toast appears only for the visible tab and only while the fragment has
        // an activity.
        if (callPage == currentTab && this.getActivity() != null && newestDataToast != null) {
            AnimUtil.showLastestDataToast(newestDataToast, this.getActivity());
        }
    }
}
