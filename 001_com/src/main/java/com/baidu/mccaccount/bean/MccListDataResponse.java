/*
 * Top-level account list response: each data entry holds a total and a page of accounts, with
 * balances and cost as doubles and impression and click counts as longs.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 顶级账号属性数据
 */
public class MccListDataResponse implements INonProguard {

    public List<Data> data;


    public static class Data implements INonProguard {
        public long total;
        public List<MccListData> list;
    }

    public static class MccListData implements INonProguard {
        public long userId;
        public String username;
        public String remark;
        public double fcBalance;
        public double feedBalance;
        public long click;
        public long impression;
        public double cost;
    }
}
