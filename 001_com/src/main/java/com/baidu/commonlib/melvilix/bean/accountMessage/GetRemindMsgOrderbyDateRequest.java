/*
 * Serializable request with two nullable Long fields, newestMsgID and num, the same pair
 * GetRemindMsgCountResponse holds; each stays null until its setter runs.
 */
package com.baidu.commonlib.melvilix.bean.accountMessage;

import java.io.Serializable;

public class GetRemindMsgOrderbyDateRequest implements Serializable {
    private static final long serialVersionUID = 5653264241420498883L;

    private Long newestMsgID;
    private Long num;

    public GetRemindMsgOrderbyDateRequest() {
    }

    public Long getNewestMsgID() {
        return this.newestMsgID;
    }

    public Long getNum() {
        return this.num;
    }

    public void setNewestMsgID(Long newestMsgID) {
        this.newestMsgID = newestMsgID;
    }

    public void setNum(Long num) {
        this.num = num;
    }

}
