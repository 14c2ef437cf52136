/*
 * Request bean carrying an app version, a platform code and a list of CompInfo entries. Its fields
 * are set either all at once through the three-argument constructor or one by one through the
 * setters.
 */
package com.baidu.umbrella.weex.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class WeexCompUpdateRequest implements INonProguard {
    private String appVersion;
    /**
     * Stays 1 when the no-argument constructor is used; the three-argument constructor overwrites
     * it with whatever value is passed.
     */
    private int platform = 1;
    private List<CompInfo> packageInfos;

    public WeexCompUpdateRequest() {

    }

    public WeexCompUpdateRequest(String appVersion, int platform, List<CompInfo> packageInfos) {
        this.appVersion = appVersion;
        this.platform = platform;
        this.packageInfos = packageInfos;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public int getPlatform() {
        return platform;
    }

    public void setPlatform(int platform) {
        this.platform = platform;
    }

    public List<CompInfo> getPackageInfos() {
        return packageInfos;
    }

    public void setPackageInfos(List<CompInfo> packageInfos) {
        this.packageInfos = packageInfos;
    }
}
