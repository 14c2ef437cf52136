/*
 * Wraps one AccountFeedType as the update payload, readable through the public field or the getter
 * and setter.
 */
package com.baidu.commonlib.feed.bean;

/**
 * explain 更新账户
 */
public class UpdateAccountFeedRequest {

    /**
     * 参数
     */
    public AccountFeedType accountFeedType;

    public AccountFeedType getAccountFeedType() {
        return accountFeedType;
    }

    public void setAccountFeedType(AccountFeedType accountFeedType) {
        this.accountFeedType = accountFeedType;
    }
}
