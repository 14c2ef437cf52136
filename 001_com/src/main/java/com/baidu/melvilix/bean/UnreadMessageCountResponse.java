/*
 * Response holding an array of UnreadMessageCount entries; counts stays null until set, and the
 * setter keeps the caller's array reference.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.UnreadMessageCount;

public class UnreadMessageCountResponse {
    private UnreadMessageCount[] counts;

    public UnreadMessageCount[] getCounts() {
        return counts;
    }

    public void setCounts(UnreadMessageCount[] counts) {
        this.counts = counts;
    }

}
