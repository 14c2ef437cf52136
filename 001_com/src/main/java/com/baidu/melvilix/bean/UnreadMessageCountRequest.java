/*
 * Request holding category numbers for an unread count; setCategorys keeps the given array
 * reference rather than a copy.
 */
package com.baidu.melvilix.bean;

public class UnreadMessageCountRequest {
    private int[] categorys;

    public int[] getCategorys() {
        return categorys;
    }

    public void setCategorys(int[] categorys) {
        this.categorys = categorys;
    }

}
