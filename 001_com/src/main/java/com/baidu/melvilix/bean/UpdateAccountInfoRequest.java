/*
 * Request carrying the account info to update and an edition flag.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AccountInfoType;

public class UpdateAccountInfoRequest {
    protected AccountInfoType accountInfoType;
    /**
     * Starts at 0 because Java zero-initialises int fields; nothing here limits it to 0 or 1.
     */
    private int extended;// 默认为0，表示标准版；1表示扩展版

    public AccountInfoType getAccountInfoType() {
        return accountInfoType;
    }

    public void setAccountInfoType(AccountInfoType value) {
        this.accountInfoType = value;
    }

    public int getExtended() {
        return extended;
    }

    public void setExtended(int extended) {
        this.extended = extended;
    }
}
