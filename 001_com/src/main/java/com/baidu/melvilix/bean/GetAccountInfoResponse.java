package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AccountInfoType;

/**
 * Response holder for account info; the single field stays null until setAccountInfoType is
 * called, so callers must check it.
 */
public class GetAccountInfoResponse {

    protected AccountInfoType accountInfoType;

    /**
     * 获取accountInfoType属性的值。
     * 
     * @return possible object is {@link AccountInfoType }
     * 
     */
    public AccountInfoType getAccountInfoType() {
        return accountInfoType;
    }

    /**
     * 设置accountInfoType属性的值。
     * 
     * @param value allowed object is {@link AccountInfoType }
     * 
     */
    public void setAccountInfoType(AccountInfoType value) {
        this.accountInfoType = value;
    }

}
