/*
 * Summary totals for top-level accounts: two balances and cost as doubles, impressions and clicks
 * as longs.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 顶级账号数据统计数据相应
 */
public class MccSummaryDataResponse implements INonProguard {

    public List<Data> data;

    public static class Data implements INonProguard {
        public double fcBalance;
        public double feedBalance;
        public long impression;
        public long click;
        public double cost;
    }
}
