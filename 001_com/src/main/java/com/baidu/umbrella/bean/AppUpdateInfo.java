/*
 * Holds one app's update state: an id, two nullable Boolean flags and the AppInfo itself. The
 * flags are Boolean objects, so null means no value was given;
 * CheckMyAppsUpdateResponse.getLocalData reads a null flag as false.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.umbrella.bean.AppInfo;

/**
 * 当前应用软件更新信息
 */
public class AppUpdateInfo {

    private String uid;
    private Boolean hasUpdate;
    private Boolean forcedUpdate;

    private AppInfo info;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public Boolean getHasUpdate() {
        return hasUpdate;
    }

    public void setHasUpdate(Boolean hasUpdate) {
        this.hasUpdate = hasUpdate;
    }

    public Boolean getForcedUpdate() {
        return forcedUpdate;
    }

    public void setForcedUpdate(Boolean forcedUpdate) {
        this.forcedUpdate = forcedUpdate;
    }

    public AppInfo getInfo() {
        return info;
    }

    public void setInfo(AppInfo info) {
        this.info = info;
    }

}
