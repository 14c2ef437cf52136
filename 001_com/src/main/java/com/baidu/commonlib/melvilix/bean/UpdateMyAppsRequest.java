/*
 * Request body pairing a list of AppInfo entries with the platform, sessionId and userid sent
 * alongside them; each field is private and reached only through its getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.umbrella.bean.AppInfo;

import java.util.List;

public class UpdateMyAppsRequest {

    private List<AppInfo> appInfos;
    /**
     * Boxed types for platform and userid mean each stays null until set, rather than defaulting
     * to 0.
     */
    private Integer platform;
    private String sessionId;
    private Long userid;

    public List<AppInfo> getAppInfos() {
        return appInfos;
    }

    public Integer getPlatform() {
        return platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public Long getUserid() {
        return userid;
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }
}
