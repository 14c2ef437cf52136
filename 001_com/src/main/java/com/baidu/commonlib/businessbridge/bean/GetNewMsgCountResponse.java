/*
 * Serializable new-message count result holding msg_cnt, a user id, a site id and a list of
 * SiteNewMsgCountType entries. site_id is a boxed Long and may be null, while user_id and msg_cnt
 * default to 0 when absent.
 */
package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取新消息数返回的数据
 */
public class GetNewMsgCountResponse implements Serializable{
    private static final long serialVersionUID = 3055105166082223349L;
    private Long site_id;
    private long user_id;
    private int msg_cnt;
    private List<SiteNewMsgCountType> siteNewMsgCountTypes;

    public int getMsg_cnt() {
        return msg_cnt;
    }

    public List<SiteNewMsgCountType>  getSiteNewMsgCountTypes() {
        return siteNewMsgCountTypes;
    }

    public Long getSite_id() {
        return site_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setMsg_cnt(int msg_cnt) {
        this.msg_cnt = msg_cnt;
    }

    public void setSiteNewMsgCountTypes(List<SiteNewMsgCountType> siteNewMsgCountTypes) {
        this.siteNewMsgCountTypes = siteNewMsgCountTypes;
    }

    public void setSite_id(Long site_id) {
        this.site_id = site_id;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }
}
