/*
 * Envelope for a message query, whose data entries are FeedMsgBean objects that
 * transformMsgViewBean turns into view beans.
 */
package com.baidu.feed.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class FeedMsgResponse implements INonProguard {
    public int code;
    public String message;
    public List<FeedMsgBean> data;
}
