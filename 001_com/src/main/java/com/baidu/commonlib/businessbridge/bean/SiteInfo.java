package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;

/**
 * One bridge site of the account: id, url, unread count and the newest message id read so far.
 */
public class SiteInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    private Long siteid;
    private String url;
    private Long count;
    private Long newestMsgId;

    public Long getSiteid() {
        return siteid;
    }

    public void setSiteid(Long siteid) {
        this.siteid = siteid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public Long getNewestMsgId() {
        return newestMsgId;
    }

    public void setNewestMsgId(Long newestMsgId) {
        this.newestMsgId = newestMsgId;
    }
}
