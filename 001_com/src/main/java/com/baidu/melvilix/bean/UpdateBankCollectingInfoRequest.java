package com.baidu.melvilix.bean;

/**
 * Body that changes the password of an opened bank collecting account: the old password besides the new one and the UID2.
 */
public class UpdateBankCollectingInfoRequest extends OpenBankCollectingInfoRequest {

    private String oldPwd;

    public String getOldPwd() {
        return oldPwd;
    }

    public void setOldPwd(String oldPwd) {
        this.oldPwd = oldPwd;
    }
}
