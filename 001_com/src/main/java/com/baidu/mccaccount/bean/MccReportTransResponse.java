/*
 * Flat list of per-user usage: impressions, clicks, cost and user id.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * getmccreport 接口返回对象
 */
public class MccReportTransResponse implements INonProguard {

    public List<MCCReport> data;

    /**
     * Distinct from the MCCReport in MccCustomerServiceHomeResponse, which also carries balances
     * and names.
     */
    public static class MCCReport implements Serializable, INonProguard {
        public long impression;
        public double cost;
        public long click;
        public long userId;
    }
}
