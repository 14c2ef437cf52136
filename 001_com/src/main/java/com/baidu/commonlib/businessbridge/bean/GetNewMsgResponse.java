package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;

/**
 * 商桥消息服务返回结果
 * 
 *
 */
public class GetNewMsgResponse implements Serializable {

    private static final long serialVersionUID = -2724572262049022599L;

    private Message[] message;
    /**
     * Transient, so Java serialization drops it; a deserialized copy reads 0 through
     * getNewestMsgNum.
     */
    private transient Long newestMsgNum;
    private Long siteID;

    /**
     * @return the message
     */
    public Message[] getMessage() {
        return message;
    }

    /**
     * @return the newestMsgNum
     */
    public Long getNewestMsgNum() {
        // Maps a missing count to 0, so this getter never returns null: unset gives 0L.
        return newestMsgNum == null ? 0 : newestMsgNum;
    }

    /**
     * @return the siteID
     */
    public Long getSiteID() {
        return siteID;
    }

    /**
     * @param message
     *            the message to set
     */
    public void setMessage(Message[] message) {
        this.message = message;
    }

    /**
     * @param newestMsgNum
     *            the newestMsgNum to set
     */
    public void setNewestMsgNum(Long newestMsgNum) {
        this.newestMsgNum = newestMsgNum;
    }

    /**
     * @param siteID
     *            the siteID to set
     */
    public void setSiteID(Long siteID) {
        this.siteID = siteID;
    }

}
