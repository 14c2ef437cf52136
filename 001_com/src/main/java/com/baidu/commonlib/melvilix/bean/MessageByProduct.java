/*
 * Groups one product's message state: category ids, the latest message, an unread count, the key
 * under which a last-click time is saved, and a new-since-last-click flag. The constructor sets
 * the first four, and copy overwrites those same four from another instance. The flag changes only
 * through its setter.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;

import java.io.Serializable;

public class MessageByProduct implements Serializable {
    /**
     * A fixed serialVersionUID keeps stored serialized instances readable after recompiling,
     * provided the fields stay compatible.
     */
    private static final long serialVersionUID = 1L;
    private int[] categories;
    private Message latestMsg;
    private int unreadCount;

    private String saveLastClickTimeKey;
    /**
     * Defaults to false; neither the constructor nor copy touches it, so it keeps its value across
     * a copy.
     */
    private boolean hasNewMsgFromLastClick;

    public MessageByProduct(String saveLastClickTimeKey, int[] categories, int unReadCount, Message latestMsg) {
        this.saveLastClickTimeKey = saveLastClickTimeKey;
        this.categories = categories;
        this.unreadCount = unReadCount;
        this.latestMsg = latestMsg;
    }

    /**
     * A null argument leaves this object unchanged. The categories array and latestMsg are shared
     * with the source, not cloned.
     */
    public void copy(MessageByProduct msg) {
        if (msg == null) {
            return;
        }

        this.saveLastClickTimeKey = msg.getSaveLastClickTimeKey();
        this.categories = msg.getCategories();
        this.unreadCount = msg.getUnreadCount();
        this.latestMsg = msg.getLatestMsg();
    }

    public int[] getCategories() {
        return categories;
    }

    public Message getLatestMsg() {
        return latestMsg;
    }

    public String getSaveLastClickTimeKey() {
        return saveLastClickTimeKey;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public boolean hasNewMsgFromLastClick() {
        return hasNewMsgFromLastClick;
    }

    public void setHasNewMsgFromLastClick(boolean hasNewMsgFromLastClick) {
        this.hasNewMsgFromLastClick = hasNewMsgFromLastClick;
    }

    public void setLatestMsg(Message latestMsg) {
        this.latestMsg = latestMsg;
    }

    public void setSaveLastClickTimeKey(String saveLastClickTimeKey) {
        this.saveLastClickTimeKey = saveLastClickTimeKey;
    }

    /**
     * Takes a boxed Integer that is unboxed into the int field, so the argument must not be null.
     */
    public void setUnreadCount(Integer unreadCount) {
        this.unreadCount = unreadCount;
    }


}
