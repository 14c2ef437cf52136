/*
 * Paged list of payment records, with two tabs that switch PayRecordListPresent between two user
 * modes. The presenter loads pages on request and reports back through PayRecordCallback.
 * onPageLoaded appends rows to the adapter. onDataLoaded and onDataLoadFailed hide the waiting
 * dialog and switch between the list and an empty-state container. A pull-to-refresh on either
 * view resets the presenter before loading, while load-more only asks for the next page. Tapping a
 * row opens PayRecordDetailActivity with that record.
 */
package com.baidu.umbrella.ui.payrecord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.NavigationBarView;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.commonlib.umbrella.widget.RefreshAndLoadListView;
import com.baidu.commonlib.util.ImmersiveUtils;
import com.baidu.melvilix.bean.PayRecordDetail;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.textview.CustomMediumTextView;

import java.util.ArrayList;

import adapters.PayRecordListAdapter;
import app.presenter3.PayRecordListPresent;

/**
 * 收支记录列表
 */
public class PayRecordListActivity extends UmbrellaBaseActiviy implements AdapterView.OnItemClickListener,
        PayRecordListPresent.PayRecordCallback,
        RefreshAndLoadListView.OnRefreshListener, RefreshAndLoadListView.OnLoadMoreListener,
        PullRefreshContainer.RefreshListener,
        View.OnClickListener {
    public NavigationBarView navigationBar;

    public LinearLayout tabOne;

    public CustomMediumTextView tabTitleOne;

    public View tabLineOne;

    public LinearLayout tabTwo;

    public CustomMediumTextView tabTitleTwo;

    public View tabLineTwo;

    public RefreshAndLoadListView listView;

    public PayRecordListAdapter adapter;

    public PayRecordListPresent presenter;

    public PullRefreshContainer emptyContainer;

    /**
     * True while the first tab is active. switchTab flips it together with the presenter's mode,
     * so the two stay in step only when both change together.
     */
    public boolean showByMe = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are built before the presenter is created and its first page requested, so the
        // callbacks find listView, adapter and emptyContainer already set.
        initView();
        presenter = new PayRecordListPresent(this);
        // This dialog is hidden by onDataLoaded or onDataLoadFailed, not by onPageLoaded.
        showWaitingDialog();
        presenter.loadNextPage();
    }

    public final void initView() {
        ImmersiveUtils.enableImmersionStatusBar(getWindow());
        setContentView(R.layout.pay_record_list_activity_layout_umbrella);
        hideActionBar();
        navigationBar = (NavigationBarView) findViewById(R.id.navigation_bar);
        if (navigationBar != null) {
            navigationBar.setBackClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            navigationBar.setTitle(getString(R.string.pay_record_title));
        }

        tabOne = (LinearLayout)findViewById(R.id.pay_tab_1);
        tabOne.setOnClickListener(this);
        tabTitleOne = (CustomMediumTextView) findViewById(R.id.pay_tab_title_1);
        tabLineOne = findViewById(R.id.pay_tab_line_1);

        tabTwo = (LinearLayout)findViewById(R.id.pay_tab_2);
        tabTwo.setOnClickListener(this);
        tabTitleTwo = (CustomMediumTextView) findViewById(R.id.pay_tab_title_2);
        tabLineTwo = findViewById(R.id.pay_tab_line_2);
        // The starting state marks tab one as active, matching showByMe = true.
        tabLineTwo.setVisibility(View.INVISIBLE);
        tabTitleTwo.setTextWidthType(0);

        listView = (RefreshAndLoadListView)findViewById(R.id.pay_record_list);
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnLoadListener(this);
        listView.setVisibility(View.VISIBLE);

        emptyContainer = (PullRefreshContainer)findViewById(R.id.pay_record_list_null);
        emptyContainer.setRefreshListener(this);
        emptyContainer.setVisibility(View.GONE);

        adapter = new PayRecordListAdapter(this);
        listView.setAdapter(adapter);
    }

    public final void switchTab(int index) {
        // Tapping the tab that is already active does nothing. For example, index 0 with showByMe
        // true returns at once.
        if ((index == 0 && showByMe) || (index == 1 && !showByMe)) {
            return;
        }
        showByMe = !showByMe;
        tabLineOne.setVisibility(showByMe?View.VISIBLE: View.INVISIBLE);
        // Width type 1 goes to the active tab's title and 0 to the other tab's title.
        tabTitleOne.setTextWidthType(showByMe?1:0);
        tabLineTwo.setVisibility(!showByMe? View.VISIBLE: View.INVISIBLE);
        tabTitleTwo.setTextWidthType(showByMe?0:1);
        if (showByMe) {
            StatWrapper.onEvent(this, getString(R.string.pay_record_prefix)
                    + getString(R.string.pay_record_by_me));
        } else {
            StatWrapper.onEvent(this, getString(R.string.pay_record_prefix)
                    + getString(R.string.pay_record_for_me));
        }

        if (listView != null) {
            // Scrolls back to the top so the newly chosen tab starts from its first row.
            listView.setSelection(0);
        }
        showWaitingDialog();
        // This guard keeps the dialog from staying up when no presenter exists. The same pattern
        // repeats in onLoad and in both onRefresh methods.
        if (presenter == null) {
            hideWaitingDialog();
            return;
        }
        // The mode is toggled before loading, so the next page is requested for the newly chosen
        // tab.
        presenter.toggleUserMode();
        presenter.loadNextPage();
    }

    @Override
    public void onPageLoaded(ArrayList<PayRecordDetail> pageData) {
        // Null or empty pages add nothing. List and dialog state is left to onDataLoaded or
        // onDataLoadFailed.
        if (adapter == null ||pageData == null || pageData.size() == 0) {
            return;
        }
        adapter.addData(pageData);
    }

    @Override
    public void onDataLoadFailed() {
        hideWaitingDialog();
        if (listView != null) {
            // On failure the list is hidden and the empty container takes its place. That
            // container's own refresh is the way to retry.
            listView.setVisibility(View.GONE);
            if (listView.isPullToRefresh()) {
                listView.onRefreshComplete();
            }
            // Load-more stays off after a failure until one of the refresh handlers turns it back
            // on.
            listView.setLoadMoreEnabled(false);
        }

        if (emptyContainer != null) {
            emptyContainer.setVisibility(View.VISIBLE);
            emptyContainer.finishRefresh();
        }
    }

    @Override
    public void onDataLoaded() {
        hideWaitingDialog();
        if (listView != null) {
            listView.setVisibility(View.VISIBLE);
            if (listView.isPullToRefresh()) {
                listView.onRefreshComplete();
            }

            // When more pages remain, load-more keeps running. When none remain, it is turned off.
            if (presenter != null && presenter.isHasMore()) {
                listView.onLoadMoreComplete();
            } else if (presenter != null && !presenter.isHasMore()) {
                listView.setLoadMoreEnabled(false);
            }
        }

        if (emptyContainer != null) {
            // Calls finishRefresh even when the load did not start from this container.
            emptyContainer.setVisibility(View.GONE);
            emptyContainer.finishRefresh();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is checked against the adapter's data before that position is read.
        if (adapter == null || adapter.getData() == null
                || adapter.getData().size() <= position || position < 0) {
            return;
        }
        PayRecordDetail target = adapter.getData().get(position);
        if (target == null) {
            return;
        }
        Intent intent = new Intent(this, PayRecordDetailActivity.class);
        Bundle bundle = new Bundle();
        // The record is passed as a Serializable under the key that the detail screen reads.
        bundle.putSerializable(PayRecordDetailActivity.EXTRA_PAY_RECORD_DETAIL, target);
        intent.putExtras(bundle);
        startActivity(intent);
        StatWrapper.onEvent(DataManager.getInstance().getContext(), getString(R.string.pay_record_check_detail));
    }

    /**
     * Load-more request from the list. It asks for the next page without resetting the presenter.
     */
    @Override
    public void onLoad() {
        showWaitingDialog();
        if (presenter == null) {
            hideWaitingDialog();
            return;
        }
        presenter.loadNextPage();
    }

    /**
     * Called from the empty-state container. It does the same work as the list's onRefresh below.
     */
    @Override
    public void onRefresh(PullRefreshContainer refreshContainer) {
        showWaitingDialog();
        if (presenter == null) {
            hideWaitingDialog();
            return;
        }
        if (listView != null) {
            listView.setSelection(0);
            // Re-enables the load-more that a failure or the last page turned off.
            listView.setLoadMoreEnabled(true);
        }
        // The presenter is reset before the next page is requested, unlike onLoad, which only asks
        // for the next page.
        presenter.reset();
        presenter.loadNextPage();
    }

    /**
     * Pull-to-refresh from the list itself.
     */
    @Override
    public void onRefresh() {
        showWaitingDialog();
        if (presenter == null) {
            hideWaitingDialog();
            return;
        }
        if (listView != null) {
            listView.setSelection(0);
            listView.setLoadMoreEnabled(true);
        }
        presenter.reset();
        presenter.loadNextPage();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pay_tab_1) {
            switchTab(0);
        } else if (v.getId() == R.id.pay_tab_2) {
            switchTab(1);
        }
    }
}
