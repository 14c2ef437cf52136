/*
 * Request body holding the platform, session, user id and the list of locally installed apps. Each
 * field is a boxed type or a reference, so a field that is never set stays null instead of taking
 * a default value.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.umbrella.bean.AppInfo;

import java.util.List;

/**
 * Body of AppManageService/getUpdateInfoForApps: the apps installed locally, for which the server
 * answers with a CheckMyAppsUpdateResponse.
 */
public class CheckMyAppsUpdateRequest {

    private Integer platform;

    private String sessionId;

    private Long userid;

    /**
     * The apps whose update state is asked for. The list is stored as given; the setter does not
     * copy it.
     */
    private List<AppInfo> appInfos;

    public Integer getPlatform() {
        return platform;
    }

    public void setPlatform(Integer platform) {
        this.platform = platform;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public Long getUserid() {
        return userid;
    }

    public void setUserid(Long userid) {
        this.userid = userid;
    }

    public List<AppInfo> getAppInfos() {
        return appInfos;
    }

    public void setAppInfos(List<AppInfo> appInfos) {
        this.appInfos = appInfos;
    }
}
