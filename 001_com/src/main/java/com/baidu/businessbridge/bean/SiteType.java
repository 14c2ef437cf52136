/*
 * Serializable holder pairing a user id with that user's sites, held as a map from a Long key to
 * SiteInfo. Both fields start null until set.
 */
package com.baidu.businessbridge.bean;

import com.baidu.commonlib.businessbridge.bean.SiteInfo;

import java.io.Serializable;
import java.util.Map;

public class SiteType implements Serializable {

    /**
     * Generate uid.
     */
    private static final long serialVersionUID = 5677246248726817146L;

    private Map<Long, SiteInfo> site_list;

    private Long user_id;

    public Map<Long, SiteInfo> getSite_list() {
        return site_list;
    }

    public void setSite_list(Map<Long, SiteInfo> site_list) {
        this.site_list = site_list;
    }

    public Long getUser_id() {
        return user_id;
    }

    public void setUser_id(Long user_id) {
        this.user_id = user_id;
    }

}
