/*
 * Flat list of per-account balances.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 广意账户 转换过后的数据
 */
public class MccBalanceTransResponse implements INonProguard {
    public List<MccBalance> data;

    public static class MccBalance implements Serializable, INonProguard {
        public double expandBalance;
        public double adsBalance;
        public long userId;
        /**
         * Boxed, so it can be null, unlike the primitive userId.
         */
        public Long masterId;
    }
}
