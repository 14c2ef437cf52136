/*
 * Carries the ad group, platform, product and version for the home-page rolled ads request.
 */
package com.baidu.commonlib.feed.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 首页中的广告Request
 */
public class GetRolledAdsRequest implements INonProguard {
    /**
     * 广告组别
     */
    public int adGroup;
    public int platform;
    public int product;
    public String version;
}
