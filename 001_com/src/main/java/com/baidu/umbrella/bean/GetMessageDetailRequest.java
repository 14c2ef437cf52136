package com.baidu.umbrella.bean;

import com.baidu.commonlib.INoProguard;

/**
 * Looks up one message by msgId; its error codes are listed on the response.
 */
public class GetMessageDetailRequest implements INoProguard{

    /**
     * 消息ID，与详情接口中的sMsgId保持对齐。
     */
    public long msgId;

}
