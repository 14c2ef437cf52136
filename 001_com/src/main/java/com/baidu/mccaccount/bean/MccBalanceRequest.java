/*
 * Balance request for a list of user ids within a page session.
 */
package com.baidu.mccaccount.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * 广意账户 余额列表
 */
public class MccBalanceRequest implements INonProguard {
    public String pageSession;
    public List<Long> uids;
}
