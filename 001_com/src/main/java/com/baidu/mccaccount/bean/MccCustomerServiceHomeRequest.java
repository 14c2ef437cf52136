/*
 * Report request for a set of target user ids, given as strings, over a start and end date.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 客服报告的请求 mcc
 */
public class MccCustomerServiceHomeRequest implements INonProguard {
    public List<String> targetUserIds;
    public String startDate;
    public String endDate;

}
