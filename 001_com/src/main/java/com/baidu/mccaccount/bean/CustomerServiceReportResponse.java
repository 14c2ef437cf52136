/*
 * Usage response whose wrapped Data holds the account rows and their total; both getters read it
 * through getSimpleBean().
 */
package com.baidu.mccaccount.bean;

import com.baidu.melvilix.bean.base.BaseSimple2ResponseBean;
import com.baidu.melvilix.bean.base.BaseSimpleBean;

import java.util.List;

/**
 * ccr 客户用量接口data 对象
 */
public class CustomerServiceReportResponse extends BaseSimple2ResponseBean<CustomerServiceReportResponse.Data> {

    /**
     * Returns null, and getTotal returns 0, when getSimpleBean() gives null.
     */
    public List<AccountInfo> getAccountInfoList() {
        return getSimpleBean() != null ? getSimpleBean().data : null;
    }

    public int getTotal() {
        return getSimpleBean() != null ? getSimpleBean().total : 0;
    }

    public static class Data extends BaseSimpleBean {
        public List<AccountInfo> data;
        public int total;
    }

    /**
     * One account's balances and cost as doubles, with its click and impression counts as longs.
     */
    public static class AccountInfo extends BaseSimpleBean{
        public String username;
        public double adsBalance;
        public double expandBalance;
        public double cost;
        public long userid;
        public long click;
        public long impression;
    }
}
