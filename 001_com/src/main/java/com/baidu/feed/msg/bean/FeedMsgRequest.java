/*
 * Query for feed messages: user id, the message types wanted, a count, and start and end times
 * given as strings.
 */
package com.baidu.feed.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedMsgRequest implements INonProguard {
    public long userId;
    public List<Integer> messageType;
    public int num;
    public String startTime;
    public String endTime;
}
