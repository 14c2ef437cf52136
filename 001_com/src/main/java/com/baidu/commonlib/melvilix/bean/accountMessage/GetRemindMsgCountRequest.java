/*
 * Serializable request carrying one nullable newestMsgID, which stays null until setNewestMsgID is
 * called; the class has only a no-argument constructor besides that accessor pair.
 */
package com.baidu.commonlib.melvilix.bean.accountMessage;

import java.io.Serializable;

public class GetRemindMsgCountRequest implements Serializable {
    private static final long serialVersionUID = -4395350169242127389L;

    private Long newestMsgID;

    public GetRemindMsgCountRequest() {
    }

    public Long getNewestMsgID() {
        return this.newestMsgID;
    }

    public void setNewestMsgID(Long newestMsgID) {
        this.newestMsgID = newestMsgID;
    }

}
