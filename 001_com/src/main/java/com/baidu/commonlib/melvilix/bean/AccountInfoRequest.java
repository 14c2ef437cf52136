package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Body of UserCenterService/getAccountInfo: sent empty, the server answers with the whole account.
 */
public class AccountInfoRequest implements INonProguard {
    /**
     * Set only by the AccountAPI.getAccount query; left null it is not serialised, so the body
     * stays empty for the other callers.
     */
    private Integer flag;

    public Integer getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }
}
