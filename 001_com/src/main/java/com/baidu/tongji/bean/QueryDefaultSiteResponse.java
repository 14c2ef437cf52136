/*
 * Response of the default-site query: the base response's fields plus a data object whose siteID
 * holds the default site's id.
 */
package com.baidu.tongji.bean;

import com.baidu.commonlib.tongji.bean.BaiduTongjiBaseResponse;

/**
 * 查询默认站点的响应结果
 */
public class QueryDefaultSiteResponse extends BaiduTongjiBaseResponse {

    private DefaultSite data;

    public DefaultSite getData() {
        return data;
    }

    public void setData(DefaultSite data) {
        this.data = data;
    }

    public static class DefaultSite {
        public long siteID;
    }
}
