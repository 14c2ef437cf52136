package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * The caller supplies the user, two version strings and a platform code.
 */
public class GetFistPageInfoRequest implements INoProguard    {

    public long userId;
    public String appVersion;
    public String versionCode;
    public int platform;

}
