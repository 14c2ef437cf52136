/*
 * Pairs a site id with its newest message id, both nullable Long, in a Serializable holder.
 */
package com.baidu.businessbridge.bean;

import java.io.Serializable;

public class SiteNewMsgIDType implements Serializable {


    /**
     * Fixed value, so serialized instances still match this class after compatible changes.
     */
    private static final long serialVersionUID = 1342323320677811721L;
    private Long siteID;
    private Long newestMsgID;

    public Long getNewestMsgID() {
        return newestMsgID;
    }

    public Long getSiteID() {
        return siteID;
    }

    public void setNewestMsgID(Long newestMsgID) {
        this.newestMsgID = newestMsgID;
    }

    public void setSiteID(Long siteID) {
        this.siteID = siteID;
    }

    @Override
    public String toString() {
        // Prints "null" for an unset id, for example "5 null".
        return this.siteID + " " + this.newestMsgID;
    }


}
