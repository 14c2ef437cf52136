package com.baidu.mccaccount.bean;

import com.baidu.commonlib.INoProguard;

import java.io.Serializable;
import java.util.List;

/**
 * 广意账户 余额列表
 */
public class MccBalanceResponse implements INoProguard, Serializable {

    public List<Data> data;

    public static class Data implements INoProguard, Serializable {
        public int total;
        /**
         * This reuses MccBalanceTransResponse.MccBalance, so changing that class changes both
         * responses.
         */
        public List<MccBalanceTransResponse.MccBalance> list;
    }
}
