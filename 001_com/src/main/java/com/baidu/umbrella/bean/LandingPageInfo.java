/*
 * Describes one landing page with its site, name, thumbnail, online URL, type code and conversion
 * types; as a Serializable it can be stored or passed whole.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;

public class LandingPageInfo implements INonProguard, Serializable {

    public long pageId;
    public long siteId;
    public String pageName;
    public String siteName;
    public String thumbnail;
    public int pageType; // 0--TYPE_PC, 1--TYPE_MOBILE, 2--TYPE_WEAPP,3 -- TYPE_FICTITIOUS
    public String onlineUrl;
    public int[] transTypes;
    public boolean selected; // 是否选中
}
