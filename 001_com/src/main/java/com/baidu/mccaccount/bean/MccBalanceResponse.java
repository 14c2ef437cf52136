/*
 * Serializable balance response; each data entry holds a total and a list of MccBalance items, the
 * same type that MccBalanceTransResponse carries.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 广意账户 余额列表
 */
public class MccBalanceResponse implements INonProguard, Serializable {

    public List<Data> data;

    public static class Data implements INonProguard, Serializable {
        public int total;
        public List<MccBalanceTransResponse.MccBalance> list;
    }
}
