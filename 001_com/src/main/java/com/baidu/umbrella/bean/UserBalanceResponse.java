/*
 * Balance response: one BalanceInfo per user, each holding a pro and an ad BalanceDetail with the
 * frozen and available amounts.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 余额信息
 */
public class UserBalanceResponse implements INonProguard {
    /**
     * 余额列表
     */
    public List<BalanceInfo> data;

    public static class BalanceInfo implements INonProguard {
        /**
         * userid
         */
        public long userid;
        /**
         * 关键词余额
         */
        public BalanceDetail pro;
        /**
         * 搜索余额
         */
        public BalanceDetail ad;
    }

    /**
     * Amounts are binary doubles, so decimal values such as 0.1 are not stored exactly.
     */
    public static class BalanceDetail implements INonProguard {
        /**
         * 冻结
         */
        public double freeze;
        /**
         * 可用余额
         */
        public double sum;
    }
}
