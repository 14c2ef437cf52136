/*
 * Response returning one AccountInfoType, null until set; the field is protected, so subclasses
 * can read it directly.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AccountInfoType;

public class UpdateAccountInfoResponse {
    protected AccountInfoType accountInfoType;

    public AccountInfoType getAccountInfoType() {
        return accountInfoType;
    }

    public void setAccountInfoType(AccountInfoType value) {
        this.accountInfoType = value;
    }
}
