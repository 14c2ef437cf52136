/*
 * Request holding a single long msgId.
 */
package com.baidu.umbrella.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class GetMessageDetailRequest implements INonProguard{

    /**
     * 消息ID，与详情接口中的sMsgId保持对齐。
     */
    public long msgId;

}
