/*
 * Request with a user id, an app version, a version code string and a platform number.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetFistPageInfoRequest implements INonProguard    {

    public long userId;
    public String appVersion;
    public String versionCode;
    public int platform;

}
