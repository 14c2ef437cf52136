package com.baidu.melvilix.bean.base;

/**
 * 列表通用基本类。请求通用数据。
 * <p>
 * it does NOT contain any business
 * {@link BaseSimpleRequestBean}
 *
 */
public class BaseSimplePageRequestBean extends BaseSimpleRequestBean {
    public static final int PAGE_NUM = 50;
    /**
     * 查询的起点
     */
    public int[] limit;

    public BaseSimplePageRequestBean() {
        int offset = 0;
        int count = PAGE_NUM;
        // limit is {offset, count}; the default {0, 50} covers entries 0 through 49.
        limit = new int[] {
            offset, count
        };
    }

}
