/*
 * Adds the account-type field to the shared base response; type stays 0 until set.
 */
package com.baidu.lixianbao.bean;

import com.baidu.commonlib.lixianbao.bean.LixianbaoBaseResponse;

/**
 * 获取权限响应；type为账户类型，1为KA账户
 */
public class GetAuthorityResponse extends LixianbaoBaseResponse {

    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
