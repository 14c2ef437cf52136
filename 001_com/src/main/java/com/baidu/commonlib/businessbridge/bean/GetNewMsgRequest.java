package com.baidu.commonlib.businessbridge.bean;

import java.io.Serializable;

/**
 * 获取商桥消息服务请求
 * 
 *
 */
public class GetNewMsgRequest implements Serializable {

    /**
     * Changing this value makes previously serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -7851737653193084222L;

    private int messageClientId;
    private int messageProductId;
    private String messageToken;
    private Long newestMsgID;// messageId
    /**
     * Nullable, so an unset limit stays null rather than 0.
     */
    private Long limit;
    private Long siteID;

    /**
     * @return the limit
     */
    public Long getLimit() {
        return limit;
    }

    /**
     * @return the messageClientId
     */
    public int getMessageClientId() {
        return messageClientId;
    }

    /**
     * @return the messageProductId
     */
    public int getMessageProductId() {
        return messageProductId;
    }

    /**
     * @return the messageToken
     */
    public String getMessageToken() {
        return messageToken;
    }

    /**
     * @return the newestMsgID
     */
    public Long getNewestMsgID() {
        return newestMsgID;
    }

    /**
     * @return the siteID
     */
    public Long getSiteID() {
        return siteID;
    }

    /**
     * @param limit
     *            the limit to set
     */
    public void setLimit(Long limit) {
        this.limit = limit;
    }

    /**
     * @param messageClientId
     *            the messageClientId to set
     */
    public void setMessageClientId(int messageClientId) {
        this.messageClientId = messageClientId;
    }

    /**
     * @param messageProductId
     *            the messageProductId to set
     */
    public void setMessageProductId(int messageProductId) {
        this.messageProductId = messageProductId;
    }

    /**
     * @param messageToken
     *            the messageToken to set
     */
    public void setMessageToken(String messageToken) {
        this.messageToken = messageToken;
    }

    /**
     * @param newestMsgID
     *            the newestMsgID to set
     */
    public void setNewestMsgID(Long newestMsgID) {
        this.newestMsgID = newestMsgID;
    }

    /**
     * @param siteID
     *            the siteID to set
     */
    public void setSiteID(Long siteID) {
        this.siteID = siteID;
    }

}
