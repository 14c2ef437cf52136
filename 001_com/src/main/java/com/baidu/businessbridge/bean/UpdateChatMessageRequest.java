/*
 * Serializable pair of a stored message's database row id and a new send status, with plain
 * accessors and no logic; both start at zero.
 */
package com.baidu.businessbridge.bean;

import java.io.Serializable;

public class UpdateChatMessageRequest implements Serializable {

    private long msgDbId;

    private int sendStatus;

    public long getMsgDbId() {
        return msgDbId;
    }

    public void setMsgDbId(long msgDbId) {
        this.msgDbId = msgDbId;
    }

    public int getSendStatus() {
        return sendStatus;
    }

    public void setSendStatus(int sendStatus) {
        this.sendStatus = sendStatus;
    }
}
