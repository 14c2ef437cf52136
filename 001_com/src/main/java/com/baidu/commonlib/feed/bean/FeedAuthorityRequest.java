package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * explain 鉴权接口 请求参数: the role type asked about (UserCenterService/getHagRole).
 */
public class FeedAuthorityRequest implements INonProguard {
    /**
     * The feed report role.
     */
    public static final String TYPE_FEED_REPORT = "feedReport";

    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
