/*
 * Request body carrying only the account's user id, which is 0 until set.
 */
package com.baidu.lixianbao.bean;

/**
 * 获取权限请求
 */
public class GetAuthorityRequest {

    private long userid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
