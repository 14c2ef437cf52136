package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.INoProguard;

import java.util.List;

public class PushMessageListResponse implements INoProguard{
    public List<PushMessage> data;

    public static class PushMessage implements INoProguard {
        public int classification;
        public List<MsgList> msgList;
    }

    public static class MsgList implements INoProguard{
        public long time;
        public String content;
        public String serviceName;
        public int optType;
        public String messageId;
        public Extra extra;
    }

    public static class Extra implements INoProguard{
        public int typeid;
    }
}
