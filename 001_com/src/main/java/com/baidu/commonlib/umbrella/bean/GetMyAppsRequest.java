/*
 * A plain bean of platform, sessionId and userid with getters and setters. When unset, the numbers
 * are 0 and sessionId is null.
 */
package com.baidu.commonlib.umbrella.bean;

/**
 * 获取我的应用（action 117）的请求体
 */
public class GetMyAppsRequest {

    private int platform;
    private String sessionId;
    /**
     * A long, so user ids beyond the int range fit.
     */
    private long userid;

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }
}
