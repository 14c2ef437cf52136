package com.baidu.emishu.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

/**
 * Messages fetched by one poll; the first data entry holds them.
 */
public class PollMsgResponse implements INonProguard {
    public List<Data> data;

    public static class Data implements INonProguard {
        public long hsId;
        public PollMsgInfo[] messages;
    }

    public static class PollMsgInfo implements INonProguard {
        public int contentType;
        public String content;
        public Integer action;
        public PollMsgInfo[] options;
    }
}
