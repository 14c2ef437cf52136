/*
 * Filters an invoice list query by a date range kept as strings, a user id, a status code and a
 * size.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetInvoiceListRequest implements INonProguard {

    public String fromDateTime;
    public String toDateTime;
    public long userId;
    /**
     *IST_STATUS_SUBED申请中
     *IST_STATUS_FINISHED申请结束
     *IST_STATUS_OPENED申请开具
     */
    public int status;
    public int size;
}
