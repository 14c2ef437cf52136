/*
 * Serializable response pairing a newestMsgID with a num, both nullable Long values left null by
 * the no-argument constructor; AccountMsgDataDto keeps it as a whole and reads neither field
 * itself.
 */
package com.baidu.commonlib.melvilix.bean.accountMessage;

import java.io.Serializable;

public class GetRemindMsgCountResponse implements Serializable {
    private static final long serialVersionUID = 5720473242236255706L;

    private Long newestMsgID;
    private Long num;

    public GetRemindMsgCountResponse() {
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
