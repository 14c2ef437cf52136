/*
 * Supplies the platform and app version that every request body shares. Field initializers set
 * both on each construction, so the version is read through DataManager's context whenever any
 * subclass is instantiated.
 */
package com.baidu.melvilix.bean.base;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.melvilix.util.ConfigEnvironAttributes;

import java.io.Serializable;

/**
 * 请求通用的必须字段。所有请求body都必须extend此类
 * <p>
 * it only has parameters shared by all requests
 * 
 */
public class BaseSimpleRequestBean implements Serializable, INonProguard {
        public String platform = "android";
        public String version = ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance()
                        .getContext());
}
