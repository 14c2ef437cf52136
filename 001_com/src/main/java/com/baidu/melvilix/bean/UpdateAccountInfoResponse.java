package com.baidu.melvilix.bean;

public class UpdateAccountInfoResponse {
    /**
     * Null until setAccountInfoType is called.
     */
    protected AccountInfoType accountInfoType;

    public AccountInfoType getAccountInfoType() {
        return accountInfoType;
    }

    public void setAccountInfoType(AccountInfoType value) {
        this.accountInfoType = value;
    }
}
