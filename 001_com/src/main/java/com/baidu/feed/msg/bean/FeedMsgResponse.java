package com.baidu.feed.msg.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

/**
 * Message list response. data holds raw beans before transformMsgViewBean is applied.
 */
public class FeedMsgResponse implements INoProguard {
    public int code;
    public String message;
    public List<FeedMsgBean> data;
}
