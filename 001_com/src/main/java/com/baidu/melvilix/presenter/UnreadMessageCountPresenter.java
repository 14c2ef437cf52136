package com.baidu.melvilix.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.umbrella.widget.PopTipView;

/**
 * Unread message count of the message box, process-wide. A new login session starts it again
 * from zero.
 */
public class UnreadMessageCountPresenter {

    /** Sent to every registered badge when the count changes. */
    public static final String ACTION_UNREAD_COUNT_CHANGED = "com.baidu.fengchao.unread_message_count";

    private static final String EXTRA_COUNT = "count";

    private static final UnreadMessageCountPresenter INSTANCE = new UnreadMessageCountPresenter();

    private int unreadCount;

    private UnreadMessageCountPresenter() {
    }

    public static UnreadMessageCountPresenter getInstance() {
        return INSTANCE;
    }

    public synchronized void setUnreadCount(int count) {
        unreadCount = count;
        notifyBadges(count);
    }

    public synchronized void clearCount() {
        unreadCount = 0;
        notifyBadges(0);
    }

    /**
     * The count that the message box last set. The message box reads it from the server; with
     * update set, a badge that has just been shown asks for the same stored count.
     */
    public synchronized int getUnreadCount(boolean update) {
        return unreadCount;
    }

    private static void notifyBadges(int count) {
        Context context = UmbrellaApplication.getContext();
        if (context != null) {
            context.sendBroadcast(new Intent(ACTION_UNREAD_COUNT_CHANGED).putExtra(EXTRA_COUNT, count));
        }
    }

    /** Keeps one badge on a screen showing the unread count while the screen is alive. */
    public static class UnreadMessageCountReceiverWrapper extends BroadcastReceiver {

        private final PopTipView badge;

        public UnreadMessageCountReceiverWrapper(PopTipView badge) {
            this.badge = badge;
        }

        public void register(Context context) {
            context.registerReceiver(this, new IntentFilter(ACTION_UNREAD_COUNT_CHANGED));
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (badge != null) {
                badge.setTipCount(intent.getIntExtra(EXTRA_COUNT, 0));
            }
        }
    }
}
