/*
 * Request body that lists the message types whose switch states are being queried.
 */
package com.baidu.feed.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedMsgGetSwitchRequest implements INonProguard {
    /**
     * 消息类型数组
     */
    public List<Integer> messageType;
}
