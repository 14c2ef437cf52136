package com.baidu.melvilix.bean.accountMessage;

import java.io.Serializable;

/**
 * GetRemindMsgCount响应数据类定义
 */
public class GetRemindMsgCountResponse implements Serializable
{
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 5720473242236255706L;

    /**
     * 最新消息id
     */
    private Long newestMsgID;

    /**
     * 两次查询消息差.
     */
    private Long num;

    /**
     * getNewestMsgID
     * @return Long
     */
    public Long getNewestMsgID()
    {
        return newestMsgID;
    }

    /**
     * setNewestMsgID
     * @param newestMsgID Long
     */
    public void setNewestMsgID(Long newestMsgID)
    {
        this.newestMsgID = newestMsgID;
    }

    /**
     * getNum
     * @return Long
     */
    public Long getNum()
    {
        // May be null; unboxing it straight into a long throws NullPointerException.
        return num;
    }

    /**
     * setNum
     * @param num Long
     */
    public void setNum(Long num)
    {
        this.num = num;
    }

}
