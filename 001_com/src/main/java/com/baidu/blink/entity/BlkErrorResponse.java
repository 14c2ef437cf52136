/*
 * Serializable failure record built for the UI, carrying beside type, code and text a long
 * messageId. toString prints all four fields in one bracketed line, so type 11, code 0, a null
 * text and messageId 5 give BlkErrorResponse[type=11 code=0 desc=null msgId=5]. Every field is 0
 * or null until its setter runs.
 */
package com.baidu.blink.entity;

import java.io.Serializable;

/** A failure for the UI: its type (1 no network, 10 server refusal, 11 timeout ...), code and text. */
public class BlkErrorResponse implements Serializable {
    private int errorType;
    private int errorCode;
    private String errorDesc;
    private long messageId;

    public int getErrorType() {
        return errorType;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        this.messageId = messageId;
    }

    @Override
    public String toString() {
        return "BlkErrorResponse[type=" + errorType + " code=" + errorCode + " desc=" + errorDesc + " msgId=" + messageId + "]";
    }
}
