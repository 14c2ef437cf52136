/*
 * Request carrying only the user id whose call records are fetched.
 */
package com.baidu.lixianbao.bean;

/**
 * 获取通话记录请求
 */
public class GetCallListRequest {

    private long userid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
