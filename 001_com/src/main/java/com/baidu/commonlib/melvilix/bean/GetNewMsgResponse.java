/*
 * Pairs an array of Message objects with a boxed site id that stays null until setSiteID is
 * called.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.businessbridge.bean.Message;

public class GetNewMsgResponse {
    private Message[] message;
    private Long siteID;

    public Message[] getMessage() {
        return this.message;
    }

    public Long getSiteID() {
        return this.siteID;
    }

    /**
     * Keeps the caller's array by reference.
     */
    public void setMessage(Message[] messages) {
        this.message = messages;
    }

    public void setSiteID(Long siteID) {
        this.siteID = siteID;
    }
}
