/*
 * Request carrying only the user id whose balance is asked for.
 */
package com.baidu.lixianbao.bean;

/**
 * 获取余额请求
 */
public class GetBalanceRequest {

    private long userid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
