/*
 * Wraps a MessageReadStatus array; the getter returns the stored array, not a copy.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetMessagesReadStatus {
    private MessageReadStatus[] status;

    public MessageReadStatus[] getStatus() {
        return this.status;
    }

    public void setStatus(MessageReadStatus[] status) {
        this.status = status;
    }
}
