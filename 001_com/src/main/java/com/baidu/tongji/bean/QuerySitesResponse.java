/*
 * Wraps the site list returned by a site query as an array of SiteInfo, read and written through
 * getData and setData.
 */
package com.baidu.tongji.bean;

import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseResponse;

/**
 * 获取站点列表的响应结果
 */
public class QuerySitesResponse extends BaiduTongjiBaseResponse {
    private SiteInfo[] data;

    public QuerySitesResponse() {
        super();
    }

    public SiteInfo[] getData() {
        return data;
    }

    public void setData(SiteInfo[] data) {
        this.data = data;
    }
}
