/*
 * Request body holding two lists, one of message types and one of switch states.
 */
package com.baidu.feed.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedMsgModSwitchRequest implements INonProguard {
    /*消息类型数组*/
    public List<Integer> messageType;
    /*开关状态数组*/
    public List<Integer> status;
}
