/*
 * Serializable wrapper around a list of SiteType entries, returned for a sites request.
 */
package com.baidu.commonlib.businessbridge.bean;

import com.baidu.businessbridge.bean.SiteType;

import java.io.Serializable;
import java.util.List;

public class GetSitesResponse implements Serializable {

    private static final long serialVersionUID = -8881820833491387672L;
    /**
     * The list is null until set, and the setter stores the reference it is given.
     */
    private List<SiteType> data;

    public List<SiteType> getData() {
        return data;
    }

    public void setData(List<SiteType> data) {
        this.data = data;
    }

}
