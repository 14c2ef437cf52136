/*
 * Serializable holder of one site's unread count; both values are boxed Longs, so either is null
 * until set, and the fixed serialVersionUID keeps stored copies readable while the fields stay
 * unchanged.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;

/**
 * Unread message count of one bridge site.
 */
public class SiteNewMsgCountType implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long siteID;
    private Long count;

    public Long getSiteID() {
        return siteID;
    }

    public void setSiteID(Long siteID) {
        this.siteID = siteID;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }
}
