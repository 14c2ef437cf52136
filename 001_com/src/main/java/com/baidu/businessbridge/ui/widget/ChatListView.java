/*
 * Shows chat messages in a list whose data lives in a ChatListViewAdapter. Each public method
 * changes the adapter, then calls notifyDataSetChanged so the list redraws. onScroll records the
 * latest scroll position, which the list form of setAddView reads to decide whether to follow new
 * items to the end. The constructor runs initAnimation, initView, bindListeners and initData in
 * that order; only the first and third do any work. setAdapter(ChatListViewAdapter) must run
 * before any message method, because those methods use chatAdapter, which is null until then.
 */
package com.baidu.businessbridge.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;

import com.baidu.businessbridge.ui.adapter.ChatListViewAdapter;
import com.baidu.commonlib.businessbridge.bean.ChatInformation;
import com.baidu.businessbridge.bean.MessageChat;
import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;

import java.util.List;

public class ChatListView extends BaseListView implements AbsListView.OnScrollListener {
    private static final String TAG = "ChatListView";

    /**
     * Kept with its concrete type so the chat-specific add, update and clear calls are reachable.
     * Only setAdapter(ChatListViewAdapter) assigns it.
     */
    private ChatListViewAdapter chatAdapter;

    /**
     * These three stay 0 until onScroll first runs. With totalItemCount still 0, the list form
     * of setAddView will not auto-scroll before then.
     */
    int firstVisibleItem;

    int visibleItemCount;

    int totalItemCount;

    public ChatListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimation(context);
        initView(context);
        bindListeners(context);
        initData(context);
    }

    protected void initAnimation(Context context) {
        AnimUtil.setListAnimation(this);
    }

    @Override
    protected void initView(Context context) {
    }

    @Override
    protected void initData(Context context) {
    }

    @Override
    protected void bindListeners(Context context) {
        // The view listens to its own scrolling so that onScroll keeps the three position fields
        // current.
        setOnScrollListener(this);
    }

    @Override
    protected void initHandler() {
    }

    public void setAdapter(ChatListViewAdapter adapter) {
        super.setAdapter(adapter);
        chatAdapter = adapter;
    }

    public void clearMessages() {
        chatAdapter.clear();
        chatAdapter.notifyDataSetChanged();
    }

    public void scrollToBottom() {
        // Passing the item count, one past the last index, asks the list to show its final item.
        setSelection(chatAdapter.getCount());
        chatAdapter.notifyDataSetChanged();
    }

    public void addMessages(List<MessageChat> messages) {
        chatAdapter.addHistoryMessage(messages);
        chatAdapter.notifyDataSetChanged();
    }

    public void setAddView(ChatInformation info) {
        chatAdapter.addListResult(info);
        // Unlike the list form below, adding a single item always jumps to the end, wherever the
        // user had scrolled.
        setSelection(chatAdapter.getCount());
        chatAdapter.notifyDataSetChanged();
    }

    public void setAddStatusView(int stringId) {
        chatAdapter.addStatusListResult(stringId);
        chatAdapter.notifyDataSetChanged();
    }

    public void setAddView(List<ChatInformation> infos) {
        for (ChatInformation info : infos) {
            chatAdapter.addListResult(info);
        }
        chatAdapter.notifyDataSetChanged();

        // Only follow new items when the list was already scrolled to the end
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount == totalItemCount) {
            setSelection(chatAdapter.getCount());
        }

    }

    public void setUpdateView(ChatInformation info) {
        chatAdapter.updateListResult(info);
        // After an item is updated in place, the list is always moved to the end.
        scrollToBottom();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        this.firstVisibleItem = firstVisibleItem;
        this.visibleItemCount = visibleItemCount;
        this.totalItemCount = totalItemCount;
    }

}
