/*
 * Balance query carrying arrays of user ids and balance types; BALANCE_TYPE_AD and
 * BALANCE_TYPE_PRO supply the type strings.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.melvilix.bean.BaseRequest;

/**
 * 余额请求
 */
public class UserBalanceRequest extends BaseRequest {

    public static final String BALANCE_TYPE_AD = "ad";
    public static final String BALANCE_TYPE_PRO = "pro";

    /**
     * userid
     */
    public long userids[];
    /**
     * 余额类型
     */
    public String balanceTypes[];
}
