/*
 * Request to update account details: the account info plus an extended int.
 */
package com.baidu.commonlib.melvilix.bean;

public class UpdateAccountInfoRequest {
    public AccountInfoType accountInfo;
    private int extended;

    /**
     * Stamps three fixed advice codes onto accountInfo, overwriting any values already there. It
     * does nothing if accountInfo is null, so set accountInfo first.
     */
    public void setOptCenterTag() {
        if (accountInfo != null) {
            accountInfo.adviceId = 103;
            accountInfo.adviceOptType = 4;
            accountInfo.adviceSource = 212;
        }
    }

    public AccountInfoType getAccountInfo() {
        return accountInfo;
    }

    public int getExtended() {
        return extended;
    }

    public void setAccountInfo(AccountInfoType accountInfo) {
        this.accountInfo = accountInfo;
    }

    public void setExtended(int extended) {
        this.extended = extended;
    }

}
