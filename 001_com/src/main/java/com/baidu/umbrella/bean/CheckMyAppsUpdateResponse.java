/*
 * Holds a server reply to an update check (a code, its detail text and one update entry per app).
 * It turns those entries into LocalAppInfo objects for the apps that have an update.
 */
package com.baidu.umbrella.bean;

import com.baidu.umbrella.controller.LocalAppInfo;

import java.util.ArrayList;
import java.util.List;

public class CheckMyAppsUpdateResponse {

    private Integer code;
    private String codeDetail;
    private List<AppUpdateInfo> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getCodeDetail() {
        return codeDetail;
    }

    public void setCodeDetail(String codeDetail) {
        this.codeDetail = codeDetail;
    }

    public List<AppUpdateInfo> getData() {
        return data;
    }

    /**
     * Builds a new list on each call. It keeps entries whose hasUpdate is true and whose info is
     * non-null, and reads a null forcedUpdate as false. E.g. entries (true, forced null, info set)
     * and (null, info set) yield one item with forcedUpdate false; null data yields an empty list.
     * Entries in data must be non-null.
     */
    public List<LocalAppInfo> getLocalData() {
        List<LocalAppInfo> retList = new ArrayList<LocalAppInfo>();
        if (null != data) {
            int size = data.size();
            boolean hasUpdate;
            for (int i = 0; i < size; ++i) {
                AppUpdateInfo updateInfo = data.get(i);
                hasUpdate = updateInfo.getHasUpdate() != null ? updateInfo.getHasUpdate()
                        : false;
                if (hasUpdate && updateInfo.getInfo() != null) {
                    LocalAppInfo localInfo = new LocalAppInfo(updateInfo.getInfo());
                    localInfo.hasUpdate = hasUpdate;
                    localInfo.forcedUpdate = updateInfo.getForcedUpdate() != null ? updateInfo
                            .getForcedUpdate() : false;
                    retList.add(localInfo);
                }
            }
        }
        return retList;
    }

    public void setData(List<AppUpdateInfo> data) {
        this.data = data;
    }

}
