package com.baidu.feed.msg.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * Query for one user's feed messages of the listed types.
 */
public class FeedMsgRequest implements INoProguard {
    public long userId;
    public List<Integer> messageType;
    public int num;
    public String startTime;
    public String endTime;
}
