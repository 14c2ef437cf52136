/*
 * Base for request beans that stamps each new instance with the platform "android" and the version
 * name MobileUtil returns when the object is constructed.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.businessbridge.utils.MobileUtil;

public class BaseRequest implements INonProguard {

    public String platform = "android";
    public String version = MobileUtil.getVersionName();
}
