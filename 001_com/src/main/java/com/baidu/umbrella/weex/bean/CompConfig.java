/*
 * Serializable holder for a list of CompInfo entries, filled either through the one-argument
 * constructor or, after the no-argument constructor, through its setter.
 */
package com.baidu.umbrella.weex.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.List;

public class CompConfig implements INonProguard, Serializable {
    private List<CompInfo> packageInfos;

    public CompConfig() {
    }

    public CompConfig(List<CompInfo> packageInfos) {
        this.packageInfos = packageInfos;
    }

    public List<CompInfo> getPackageInfos() {
        return packageInfos;
    }

    public void setPackageInfos(List<CompInfo> packageInfos) {
        this.packageInfos = packageInfos;
    }
}
