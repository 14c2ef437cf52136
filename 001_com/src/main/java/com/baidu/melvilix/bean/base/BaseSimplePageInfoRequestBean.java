/*
 * Adds paging to the common request fields: every new instance starts at index 0 with size
 * PAGE_NUM, which is 50, and callers replace or edit pageInfo to ask for later pages.
 */
package com.baidu.melvilix.bean.base;

public class BaseSimplePageInfoRequestBean extends BaseSimpleRequestBean {
    public static final int PAGE_NUM = 50;
    /**
     * 查询的起点
     */
    public PageInfo pageInfo;

    public BaseSimplePageInfoRequestBean() {
        pageInfo = new PageInfo(0, PAGE_NUM);
    }

    public static class PageInfo extends BaseSimpleBean {
        public int index;
        public int size;

        public PageInfo(int index, int size) {
            this.index = index;
            this.size = size;
        }
    }
}
