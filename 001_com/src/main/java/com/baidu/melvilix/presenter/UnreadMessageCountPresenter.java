package com.baidu.melvilix.presenter;

/**
 * Unread message count of the message box, process-wide. A new login session starts it again
 * from zero.
 */
public class UnreadMessageCountPresenter {

    private static final UnreadMessageCountPresenter INSTANCE = new UnreadMessageCountPresenter();

    private int unreadCount;

    private UnreadMessageCountPresenter() {
    }

    public static UnreadMessageCountPresenter getInstance() {
        return INSTANCE;
    }

    public synchronized void setUnreadCount(int count) {
        unreadCount = count;
    }

    public synchronized void clearCount() {
        unreadCount = 0;
    }
}
