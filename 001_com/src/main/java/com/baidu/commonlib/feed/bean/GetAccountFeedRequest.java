/*
 * ALL lists the names of all seven AccountFeedType fields; accountFeedFields is a separate
 * per-request array, null until set.
 */
package com.baidu.commonlib.feed.bean;

/**
 * explain 获取账户
 */
public class GetAccountFeedRequest {

    /**
     * 获取account中内容
     */
    public static final String[] ALL = new String[]{
            "userId"
            , "balance"
            , "budget"
            , "userStat"
            , "balancePackage"
            , "uaStatus"
            , "validFlows"
    };
    public String[] accountFeedFields;
}
