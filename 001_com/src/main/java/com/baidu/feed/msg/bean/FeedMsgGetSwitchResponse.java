/*
 * Response to a switch query: a status code, a message and a map from String keys to Integer
 * switch values.
 */
package com.baidu.feed.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.Map;

public class FeedMsgGetSwitchResponse implements INonProguard {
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
    public Map<String, Integer> status;
}
