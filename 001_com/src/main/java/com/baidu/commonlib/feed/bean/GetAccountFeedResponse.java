/*
 * getAccountFeedType returns the first account, or null when the list is null or empty.
 */
package com.baidu.commonlib.feed.bean;

import java.util.List;

/**
 * explain 获取账户
 */
public class GetAccountFeedResponse {
    /**
     * data
     */
    public List<AccountFeedType> data;

    /**
     * 拿到第一个元素
     */
    public AccountFeedType getAccountFeedType() {
        return data != null && data.size() > 0 ? data.get(0) : null;
    }
}
