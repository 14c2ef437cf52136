/*
 * Identifies an account by ucid and ucname and carries an appid type code.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 账户类型
 */
public class AccountTypeInfo implements INonProguard {
    /**
     * MCC账号类型
     */
    public static final int MCC_ACCOUNT = 66;

    /**
     * An appid equal to MCC_ACCOUNT (66) marks an MCC account, per that constant's comment. No
     * other value is named here.
     */
    private int appid;

    private long ucid;

    private String ucname;

    public int getAppid() {
        return appid;
    }

    public long getUcid() {
        return ucid;
    }

    public String getUcname() {
        return ucname;
    }
    public void setAppid(int appid) {
        this.appid = appid;
    }

    public void setUcid(long ucid) {
        this.ucid = ucid;
    }

    public void setUcname(String ucname) {
        this.ucname = ucname;
    }
}
