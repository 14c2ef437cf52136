/*
 * Serializable request holding a single nullable Long message id; the fixed serialVersionUID keeps
 * serialized forms compatible as long as the field set stays the same.
 */
package com.baidu.melvilix.bean.accountMessage;

import java.io.Serializable;

/**
 * GetRemindMsgCount请求数据类定义
 */
public class GetRemindMsgCountRequest implements Serializable
{
    /**
     * 序列化标识ID
     */
    private static final long serialVersionUID = -4395350169242127389L;

    /**
     * 上次查询的最新消息id
     */
    private Long newestMsgID;

    /**
     * Returns null when no earlier id was set.
     */
    public Long getNewestMsgID()
    {
        return newestMsgID;
    }

    public void setNewestMsgID(Long newestMsgID)
    {
        this.newestMsgID = newestMsgID;
    }
   
}
