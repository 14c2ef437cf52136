/*
 * Carries the category codes whose unread counts are requested; the array is null until set.
 */
package com.baidu.commonlib.melvilix.bean;

public class UnreadMessageCountRequest {
    private int[] categorys;

    public int[] getCategorys() {
        return categorys;
    }

    public void setCategorys(int[] categorys) {
        this.categorys = categorys;
    }
}
