/*
 * Holds two remind-message responses and turns the date-ordered one into a list for callers, while
 * the count response is only stored and handed back. Both fields start null and stay null until
 * their setters run. getRemindMSGList reads whichever date-ordered response is set at the moment
 * it is called.
 */
package com.baidu.commonlib.melvilix.bean.accountMessage;

import java.util.ArrayList;
import java.util.List;

public class AccountMsgDataDto {
    private GetRemindMsgOrderbyDateResponse getRemindMsgOrderbyDateResponse = null;

    private GetRemindMsgCountResponse getRemindMsgCountResponse = null;

    /**
     * Builds a fresh ArrayList on every call, so the result is never null. A null response or a
     * null array yields an empty list. Elements, including any null entries, keep the array's
     * order, and the message objects themselves are shared, not copied.
     */
    public List<RemindMSG> getRemindMSGList() {
        List<RemindMSG> remindMSGList = new ArrayList<>();
        if (getRemindMsgOrderbyDateResponse != null) {
            RemindMSG[] remindMSGS = getRemindMsgOrderbyDateResponse.getRemindMsg();
            if (remindMSGS != null) {
                for (RemindMSG remindMsg : remindMSGS) {
                    remindMSGList.add(remindMsg);
                }
            }
        }
        return remindMSGList;
    }

    public GetRemindMsgCountResponse getGetRemindMsgCountResponse() {
        return getRemindMsgCountResponse;
    }

    public GetRemindMsgOrderbyDateResponse getGetRemindMsgOrderbyDateResponse() {
        return getRemindMsgOrderbyDateResponse;
    }

    public void setGetRemindMsgCountResponse(GetRemindMsgCountResponse getRemindMsgCountResponse) {
        this.getRemindMsgCountResponse = getRemindMsgCountResponse;
    }

    public void setGetRemindMsgOrderbyDateResponse(GetRemindMsgOrderbyDateResponse getRemindMsgOrderbyDateResponse) {
        this.getRemindMsgOrderbyDateResponse = getRemindMsgOrderbyDateResponse;
    }
}
