/*
 * Shows a pull-to-refresh, load-more list of feed messages fetched ten at a time through
 * FeedMsgPresenter. A refresh can come from creation, from pulling the list, or from pulling the
 * empty-state view, and it reuses one presenter wired to the shared callBack. Each load-more
 * builds its own presenter, whose results reach callBack only if no refresh has started since.
 * callBack replaces the list on a refresh and appends on a load-more. It also records the last
 * message's time as the paging cursor and switches between the list and the empty-state view.
 */
package com.baidu.feed.homepage;

import android.os.Bundle;
import android.view.View;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.feed.iview.IFeedProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.umbrella.widget.RefreshScrollListView;
import com.baidu.commonlib.umbrella.widget.ScrollViewPullRefreshContainer;
import com.baidu.feed.homepage.adapter.FeedReportAdapter;
import com.baidu.feed.msg.presenter.FeedMsgPresenter;
import com.baidu.feed.msg.bean.FeedMsgBean;
import com.baidu.feed.msg.bean.FeedMsgResponse;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

public class FeedReportManageActivity extends UmbrellaBaseActiviy implements IFeedProduct, PullRefreshContainer.RefreshListener, RefreshAndLoadListView.OnLoadMoreListener, RefreshAndLoadListView.OnRefreshListener {

    /**
     * Page size; a page shorter than this turns load-more off.
     */
    private static final int REPORT_LIMIT = 10;
    private ScrollViewPullRefreshContainer feedNodata;
    private RefreshScrollListView listView;
    private View newestDataToast;
    /**
     * Backing list handed to the adapter; every change to it is followed by notifyDataSetChanged.
     */
    private List<FeedMsgBean> msgs = new ArrayList<>();
    private FeedMsgPresenter reportPresenter;
    private FeedReportAdapter adapter;
    /**
     * Paging cursor: the time of the last message in msgs, or the time of the latest response when
     * nothing was added; load-more asks for messages up to 1000 below it.
     */
    private long lastMsgTime = System.currentTimeMillis();
    /**
     * Counts refreshes. A load-more response issued before the latest refresh is dropped.
     */
    private int refreshGeneration;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_report_manage_layout);
        setTitle();
        Utils.statEvent(this, getString(R.string.feed_enter_simple_report_manage_page));
        listView = (RefreshScrollListView) findViewById(R.id.feed_clue_list);
        newestDataToast = findViewById(R.id.toast);
        feedNodata = (ScrollViewPullRefreshContainer) findViewById(R.id.null_data_layout);
        feedNodata.setRefreshListener(this);
        listView.setOnRefreshListener(this);
        listView.setLoadMoreEnabled(true);
        listView.setOnLoadListener(this);
        adapter = new FeedReportAdapter(getApplicationContext(), msgs);
        listView.setAdapter(adapter);
        // Put in the refreshing state before the first load, the same order the empty-view pull
        // handler uses, so the first response takes the replace branch in handleResponse.
        listView.prepareForRefresh();
        onRefresh();
    }

    private void setTitle() {
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.feed_report_manage_title);
    }

    /**
     * Lower bound of every query, fixed when the activity is created: 365 * 24 * 3600 is
     * 31,536,000 in int, and the 1000L makes the product the long 31,536,000,000 ms before now.
     */
    private long halfYear = System.currentTimeMillis() - 365 * 24 * 3600 * 1000L;

    @Override
    public void onRefresh() {
        // A refresh restarts paging, so load-more, possibly turned off by an earlier short page,
        // is turned back on.
        listView.setLoadMoreEnabled(true);
        // Bumping the generation makes any load-more still in flight drop its result when it
        // returns.
        refreshGeneration++;
        if (reportPresenter == null) {
            reportPresenter = new FeedMsgPresenter(callBack);
        }
        reportPresenter.loadMessages(101, halfYear, System.currentTimeMillis(), REPORT_LIMIT);
    }

    @Override
    public void onRefresh(PullRefreshContainer container) {
        listView.prepareForRefresh();
        onRefresh();
    }

    @Override
    public void onLoad() {
        // No load-more during a pull refresh; the refresh will replace the list anyway.
        if (listView.isPullRefreshing()) {
            return;
        }
        // Captured so the callbacks below can tell whether a refresh started after this request
        // was sent.
        final int generation = refreshGeneration;
        // Uses a new presenter rather than reportPresenter; the end time lastMsgTime - 1000 asks
        // for messages older than the last one shown, e.g. a cursor of 5,000,000 gives an end of
        // 4,999,000.
        new FeedMsgPresenter(new NetCallBack<FeedMsgResponse>() {
            @Override
            public void onReceivedData(FeedMsgResponse response) {
                if (generation == refreshGeneration) {
                    callBack.onReceivedData(response);
                }
            }

            @Override
            public void onReceivedDataFailed(long errorCode) {
                if (generation == refreshGeneration) {
                    callBack.onReceivedDataFailed(errorCode);
                }
            }
        }).loadMessages(101, halfYear, lastMsgTime - 1000, REPORT_LIMIT);
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    private NetCallBack<FeedMsgResponse> callBack = new NetCallBack<FeedMsgResponse>() {
        @Override
        public void onReceivedData(FeedMsgResponse response) {
            handleResponse(response);
        }

        public void handleResponse(FeedMsgResponse response) {
            // Fallback cursor for when the response adds nothing; it is overwritten below when
            // msgs is non-empty.
            lastMsgTime = System.currentTimeMillis();
            // A response that arrives while pull-refreshing replaces the list: the list is cleared
            // first, and the empty view is shown when the response has no items.
            if (listView.isPullRefreshing()) {
                AnimUtil.showLastestDataToast(newestDataToast, FeedReportManageActivity.this);
                msgs.clear();
                adapter.notifyDataSetChanged();
                if (response == null || response.data == null || response.data.size() == 0) {
                    setDataVisible(false);
                } else {
                    setDataVisible(true);
                }
            }
            // Both indicators are stopped whichever request this answers, before the null check,
            // so a null response still ends the spinner.
            feedNodata.finishRefresh();
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
            if (response == null || response.data == null) {
                return;
            }

            // Example: a page of 7 items is below the limit of 10, so no later page is requested
            // until the next refresh.
            if (response.data.size() < REPORT_LIMIT) {
                listView.setLoadMoreEnabled(false);
            }

            msgs.addAll(response.data);

            if (msgs.size() > 0) {
                FeedMsgBean msg = msgs.get(msgs.size() - 1);
                if (msg != null) {
                    lastMsgTime = msg.createTimeValue;
                }
            }

            adapter.notifyDataSetChanged();

        }

        @Override
        public void onReceivedDataFailed(long errorCode) {
            // On failure the current rows stay; the empty view appears only when nothing is shown.
            if (adapter != null && adapter.getCount() == 0) {
                setDataVisible(false);
            }
            feedNodata.finishRefresh();
            listView.onRefreshComplete();
            listView.onLoadMoreComplete();
        }
    };

    private void setDataVisible(boolean isData) {
        // Exactly one of the empty view and the list is visible at a time.
        feedNodata.setVisibility(isData ? View.GONE : View.VISIBLE);
        listView.setVisibility(isData ? View.VISIBLE : View.GONE);
    }
}
