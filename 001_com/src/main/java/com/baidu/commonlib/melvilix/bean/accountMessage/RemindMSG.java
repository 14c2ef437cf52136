/*
 * Serializable reminder record holding content text, a Date and a datetime string, nullable msgID
 * and userID, and a hasRead flag. hasRead is transient, so Java serialization drops it, and a
 * deserialized copy returns null from getHasRead.
 */
package com.baidu.commonlib.melvilix.bean.accountMessage;

import java.io.Serializable;
import java.util.Date;

public class RemindMSG implements Serializable {
    private static final long serialVersionUID = 1921406151466553358L;

    private String content;
    /**
     * date and datetime are set independently, and nothing here keeps the Date and the string in
     * agreement.
     */
    private Date date;
    private String datetime;
    private transient Boolean hasRead;
    private Long msgID;
    private Long userID;

    public RemindMSG() {
    }

    /**
     * Static accessor that returns the fixed serialVersionUID constant.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }

    public String getContent() {
        return this.content;
    }

    public Date getDate() {
        return this.date;
    }

    public String getDatetime() {
        return this.datetime;
    }

    public Boolean getHasRead() {
        return this.hasRead;
    }

    public Long getMsgID() {
        return this.msgID;
    }

    public Long getUserID() {
        return this.userID;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public void setDatetime(String datetime) {
        this.datetime = datetime;
    }

    public void setHasRead(Boolean hasRead) {
        this.hasRead = hasRead;
    }

    public void setMsgID(Long msgID) {
        this.msgID = msgID;
    }

    public void setUserID(Long userID) {
        this.userID = userID;
    }

}
