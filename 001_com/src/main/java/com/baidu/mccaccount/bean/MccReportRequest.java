/*
 * Usage report request for a list of user ids over a begin and end date, within a page session.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * mcc 用量
 */
public class MccReportRequest implements INonProguard {
    public List<Long> uids;
    public String beginDate;
    public String endDate;
    public String pageSession;
}
