/*
 * Holds an array of MessageReadStatus entries behind plain accessors; the field is null until
 * setStatus runs.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.MessageReadStatus;

public class GetMessagesReadStatus {
    private MessageReadStatus[] status;

    public MessageReadStatus[] getStatus() {
        return status;
    }

    public void setStatus(MessageReadStatus[] status) {
        this.status = status;
    }

}
