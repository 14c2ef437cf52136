/*
 * Plain bean holding two private strings, newPwd and uid2. They are read and written only through
 * getters and setters, and the setters do no validation.
 */
package com.baidu.melvilix.bean;

/**
 * 需要传入账户新密码以及调用API3.0的数字鉴权返回的UID2
 */
public class OpenBankCollectingInfoRequest {

    private String newPwd;
    private String uid2;

    public String getNewPwd() {
        return newPwd;
    }

    public void setNewPwd(String newPwd) {
        this.newPwd = newPwd;
    }

    public String getUid2() {
        return uid2;
    }

    public void setUid2(String uid2) {
        this.uid2 = uid2;
    }
}
