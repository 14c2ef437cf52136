package com.baidu.feed.msg.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * Request to change switch states for the listed message types.
 */
public class FeedMsgModSwitchRequest implements INoProguard {
    /*消息类型数组*/
    public List<Integer> messageType;
    /*开关状态数组*/
    public List<Integer> status;
}
