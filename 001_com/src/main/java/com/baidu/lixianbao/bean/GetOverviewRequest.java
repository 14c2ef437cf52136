/*
 * Request carrying only the user id, which is 0 until setUserid is called.
 */
package com.baidu.lixianbao.bean;

/**
 * 获取概况请求
 */
public class GetOverviewRequest {

    private long userid;

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
