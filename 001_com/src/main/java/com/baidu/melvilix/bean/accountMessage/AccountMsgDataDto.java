/*
 * Bundles the results of two remind-message queries, one giving a message array and one giving a
 * count and newest id. getRemindMSGList turns the stored array into a new list, so callers get a
 * list even when nothing was set.
 */
package com.baidu.melvilix.bean.accountMessage;

import com.baidu.commonlib.melvilix.bean.accountMessage.RemindMSG;

import java.util.ArrayList;
import java.util.List;

public class AccountMsgDataDto
{
    /**
     * Both responses start as null and stay null until set; getRemindMSGList checks this before it
     * reads the array.
     */
    private GetRemindMsgOrderbyDateResponse getRemindMsgOrderbyDateResponse = null;
    private GetRemindMsgCountResponse getRemindMsgCountResponse = null;
    
    /**
     * Builds a new ArrayList on each call; if no response or no array is set it returns an empty
     * list, for example size 0 before any setter runs. Adding to the returned list leaves the
     * stored array unchanged.
     */
    public List<RemindMSG> getRemindMSGList()
    {
        List<RemindMSG> remindMSGList = new ArrayList<RemindMSG>();
        if (this.getRemindMsgOrderbyDateResponse != null  && this.getRemindMsgOrderbyDateResponse.getRemindMsg() != null )
        {
            // Elements are copied in array order, so the list keeps the order the response gave;
            // null elements are copied as nulls.
            for (RemindMSG remindMSG : this.getRemindMsgOrderbyDateResponse.getRemindMsg())
            {
                remindMSGList.add(remindMSG);
            }
        }
        return remindMSGList;
    }    
    
    public GetRemindMsgOrderbyDateResponse getGetRemindMsgOrderbyDateResponse()
    {
        return getRemindMsgOrderbyDateResponse;
    }

    public void setGetRemindMsgOrderbyDateResponse(GetRemindMsgOrderbyDateResponse getRemindMsgOrderbyDateResponse)
    {
        this.getRemindMsgOrderbyDateResponse = getRemindMsgOrderbyDateResponse;
    }

    public GetRemindMsgCountResponse getGetRemindMsgCountResponse()
    {
        return getRemindMsgCountResponse;
    }

    public void setGetRemindMsgCountResponse(GetRemindMsgCountResponse getRemindMsgCountResponse)
    {
        this.getRemindMsgCountResponse = getRemindMsgCountResponse;
    }
  
}
