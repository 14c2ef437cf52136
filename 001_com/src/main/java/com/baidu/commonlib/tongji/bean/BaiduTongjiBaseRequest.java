/*
 * Holds the numeric user id that request beans such as SiteDetailRequest inherit.
 */
package com.baidu.commonlib.tongji.bean;

public class BaiduTongjiBaseRequest {

    public long userId;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

}
