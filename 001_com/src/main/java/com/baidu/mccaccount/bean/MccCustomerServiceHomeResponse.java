/*
 * Serializable list of MCC account reports; MccListDataAdapter binds each MCCReport to one list
 * row.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 客服报告返回的 mcc 账户
 */
public class MccCustomerServiceHomeResponse implements Serializable, INonProguard {
    public List<MCCReport> mccAccounts;

    /**
     * The adapter shows negative amounts or counts as the no-data string; masterId is boxed and
     * can be null.
     */
    public static class MCCReport implements Serializable, INonProguard {
        public double adsBalance;
        public double expandBalance;
        public double cost;
        public long userid;
        public long impression;
        public long click;
        public Long masterId;
        public String username;
        public String remark;
    }
}
