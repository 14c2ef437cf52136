/*
 * Paged request for per-account usage, filtered by account name over a yyyyMMdd date range;
 * pageSize defaults to PAGE_SIZE, 50 rows.
 */
package com.baidu.mccaccount.bean;

import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;

/**
 * ccr 客户用量接口
 */
public class CustomerServiceReportRequest extends BaseSimpleRequestBean {
    public static final int PAGE_SIZE = 50;

    /**
     * 账户名称
     */
    public String accountName;
    /**
     * 开始日期 yyyyMMdd
     */
    public String beginDate;
    /**
     * 结束日期 yyyyMMdd
     */
    public String endDate;
    /**
     * 页码
     */
    public int pageIndex;
    /**
     * 每页大小
     */
    public int pageSize = PAGE_SIZE;
}
