/*
 * Serializable wrapper around an array of remind messages; AccountMsgDataDto reads this array to
 * build its list.
 */
package com.baidu.melvilix.bean.accountMessage;

import com.baidu.commonlib.melvilix.bean.accountMessage.RemindMSG;

import java.io.Serializable;

/**
 * GetRemindMsgOrderbyDate响应数据类定义
 */
public class GetRemindMsgOrderbyDateResponse implements Serializable
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = -378382249707772231L;

    /**
     * 提醒消息列表
     */
    private RemindMSG[] remindMsg;

    /**
     * getRemindMsg
     * @return RemindMSG[]
     */
    public RemindMSG[] getRemindMsg()
    {
        // Returns the stored array itself, not a copy, so writes into it change this response;
        // null until set, which AccountMsgDataDto treats as no messages.
        return remindMsg;
    }

    /**
     * setRemindMsg
     * @param remindMsg RemindMSG[]
     */
    public void setRemindMsg(RemindMSG[] remindMsg)
    {
        this.remindMsg = remindMsg;
    }

}
