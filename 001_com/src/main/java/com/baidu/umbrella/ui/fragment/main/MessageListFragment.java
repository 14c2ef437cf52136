/*
 * Builds in code a pull-to-refresh list with an empty-text overlay, plus a MessageListPresenter2
 * for the categories in its arguments, and starts the first load from onCreateView. The presenter
 * reports back through the MessageListView methods. showMessages keeps the pages it gets in
 * messages, emptying the list first when a refresh was started, and rebuilds the adapter's rows
 * with date headers each time. The refreshing and lastPageEmpty flags, with the presenter's
 * canLoadMore, decide whether reaching the end of the list asks for another page. A tap marks the
 * message read, both on the row and through MessageReadStatusPresenter, then opens
 * MessageDetailActivity.
 */
package com.baidu.umbrella.ui.fragment.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.umbrella.ui.activity.MessageDetailActivity;

import java.util.ArrayList;
import java.util.List;

import app.adapter.MessageListAdapter;
import app.presenter.MessageListPresenter2;
import app.presenter.MessageReadStatusPresenter;

/**
 * One tab of the message center: the messages of the categories in its bundle
 * (key_message_bundle_categories), newest first with a date row before each day. Pull to refresh,
 * scroll to the end for the next page; a tap marks the message read and opens its detail.
 */
public class MessageListFragment extends Fragment implements MessageListPresenter2.MessageListView,
        AdapterView.OnItemClickListener, PullToRefreshListView.OnRefreshListener {

    public PullToRefreshListView listView;
    /** Shown over the list while it holds no message. */
    public TextView emptyText;
    /**
     * Holds the displayed rows, messages and date rows mixed; it starts empty and is refilled by
     * showMessages.
     */
    public MessageListAdapter adapter;
    public MessageListPresenter2 presenter;
    public MessageReadStatusPresenter readStatusPresenter;
    /**
     * Messages of all pages loaded since the last refresh, without date rows.
     */
    public List<Message> messages = new ArrayList<>();
    /**
     * Set by onRefresh and cleared by the next showMessages, so the first page after a refresh
     * replaces messages instead of being appended.
     */
    public boolean refreshing = false;
    /** The last page came back empty (or failed): no next page is asked for until a refresh. */
    public boolean lastPageEmpty = false;

    /**
     * The bundle is expected to carry the categories as an int array under
     * key_message_bundle_categories.
     */
    public static MessageListFragment newInstance(Bundle bundle) {
        MessageListFragment fragment = new MessageListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        listView = new PullToRefreshListView(getActivity());
        listView.setOnItemClickListener(this);
        listView.setOnRefreshListener(this);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // The next page is asked for when the last row shows, unless a load is running or the
                // last page was empty.
                if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount
                        && presenter != null && presenter.canLoadMore && !refreshing && !messages.isEmpty() && !lastPageEmpty) {
                    presenter.loadMessages();
                }
            }
        });
        // Rows are set later through setListData; the list passed in here is only a starting
        // value.
        adapter = new MessageListAdapter(new ArrayList<Message>(), getActivity());
        listView.setAdapter(adapter);

        // Without arguments the presenter gets null categories.
        int[] categories = getArguments() == null ? null : getArguments().getIntArray("key_message_bundle_categories");
        presenter = new MessageListPresenter2(this, categories);
        readStatusPresenter = new MessageReadStatusPresenter();
        emptyText = new TextView(getActivity());
        emptyText.setText("暂无消息");
        emptyText.setGravity(Gravity.CENTER);
        emptyText.setVisibility(View.GONE);
        FrameLayout root = new FrameLayout(getActivity());
        root.addView(listView);
        // The empty text fills the frame over the list and starts hidden.
        root.addView(emptyText, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The first load starts here, after the presenter exists, before the view is returned.
        onRefresh();
        return root;
    }

    @Override
    public void onRefresh() {
        // The flag is set before the request so that the answer replaces the old list.
        refreshing = true;
        presenter.startPullRefresh();
    }

    @Override
    public void showMessages(List<Message> lstMessage) {
        if (refreshing) {
            messages.clear();
        }
        refreshing = false;
        // For example: a refresh returns 20 messages, so the list is cleared, 20 are kept and
        // lastPageEmpty is false; the next page returns none, so lastPageEmpty turns true and
        // paging stops until the next refresh.
        lastPageEmpty = lstMessage == null || lstMessage.isEmpty();
        if (lstMessage != null) {
            messages.addAll(lstMessage);
        }
        if (adapter != null) {
            // Date rows are rebuilt from a copy of the whole list on every call, so messages
            // itself never holds a date row.
            adapter.setListData(presenter.addDateHeaders(presenter.copyMessages(messages)));
            adapter.notifyDataSetChanged();
        }
        if (emptyText != null) {
            emptyText.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        }
        // Only a null page ends the pull indicator here; hideLoadingIndicator and showEmptyState
        // also end it.
        if (listView != null && lstMessage == null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void updateLastTime(long eventTime) {
        if (presenter != null) {
            presenter.lastEventTime = eventTime;
        }
    }

    @Override
    public boolean getListviewisPullRefreshing() {
        return listView != null && listView.isPullRefreshing();
    }

    @Override
    public void hideLoadingIndicator() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void showEmptyState() {
        if (listView != null) {
            listView.onRefreshComplete();
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void gotoModifyAccountBudget(Intent intent) {
        if (getActivity() == null) {
            return;
        }
        // The budget screen is named by class name and started through PluginManager, marked with
        // setFrom 2.
        intent.setClassName(getActivity(), "com.baidu.melvilix.mobile.ui.BudgetSettingView");
        intent.putExtra("setFrom", 2);
        PluginManager.getInstance().startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows from the adapter can be messages or date rows, so the item is checked before the
        // cast.
        Object item = adapter == null ? null : adapter.getItem(position);
        // Date rows carry a time text and no message.
        if (!(item instanceof Message) || ((Message) item).getTime() != null || getActivity() == null) {
            return;
        }
        Message msg = (Message) item;
        if (msg.isUnRead()) {
            // Status 1 is set on the row and redrawn before the server call, so the row shows as
            // read at once.
            msg.setStatus(1);
            adapter.notifyDataSetChanged();
            readStatusPresenter.markMessagesRead(new long[]{msg.getId()});
        }
        Intent intent = new Intent(getActivity(), MessageDetailActivity.class);
        // The id goes under key_push_msg_id, the extra MessageDetailActivity reads; an id of 0 or
        // less makes that screen close.
        intent.putExtra("key_push_msg_id", msg.getId());
        startActivity(intent);
    }
}
