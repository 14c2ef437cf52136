/*
 * Holds the unread counts returned, as an array that is set and read by reference.
 */
package com.baidu.commonlib.melvilix.bean;

/**
 * 
 * 获取未读消息数
 */
public class UnreadMessageCountResponse {
    private UnreadMessageCount[] counts;

    public UnreadMessageCount[] getCounts() {
        return counts;
    }

    public void setCounts(UnreadMessageCount[] counts) {
        this.counts = counts;
    }
}
