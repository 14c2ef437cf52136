/*
 * Wraps the RemindMSG array that AccountMsgDataDto.getRemindMSGList copies into a list; getter and
 * setter pass the array reference through, so later changes to its slots are seen by every holder.
 */
package com.baidu.commonlib.melvilix.bean.accountMessage;

import java.io.Serializable;

public class GetRemindMsgOrderbyDateResponse implements Serializable {
    private static final long serialVersionUID = -378382249707772231L;

    private RemindMSG[] remindMsg;

    public GetRemindMsgOrderbyDateResponse() {
    }

    public RemindMSG[] getRemindMsg() {
        return remindMsg;
    }

    public void setRemindMsg(RemindMSG[] remindMsg) {
        this.remindMsg = remindMsg;
    }

}
