/*
 * Response to a switch change, holding an int code, a message and a single int status.
 */
package com.baidu.feed.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedMsgModSwitchResponse implements INonProguard {
    /**
     * 返回状态
     */
    public int code;
    /**
     * 返回信息
     */
    public String message;
    /**
     * 返回结果
     */
    public int status;
}
