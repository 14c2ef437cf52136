/*
 * Pairs a site list with the id of the selected site. selectedSiteId is a boxed Long, so it can
 * hold null, unlike the int site_id in SiteInfo.
 */
package com.baidu.tongji.bean;

import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseResponse;

public class SiteListData extends BaiduTongjiBaseResponse {
    private SiteInfo[] siteList;

    private Long selectedSiteId;

    public SiteInfo[] getSiteList() {
        return siteList;
    }

    public void setSiteList(SiteInfo[] siteList) {
        this.siteList = siteList;
    }

    public Long getSelectedSiteId() {
        return selectedSiteId;
    }

    public void setSelectedSiteId(Long selectedSiteId) {
        this.selectedSiteId = selectedSiteId;
    }
}
