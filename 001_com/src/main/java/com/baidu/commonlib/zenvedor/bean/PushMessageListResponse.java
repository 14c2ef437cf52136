/*
 * Response data nested three levels deep: a list of PushMessage groups, each with an int
 * classification and a list of MsgList entries. Each entry carries time, content, service name,
 * optType, message id and an Extra whose typeid is an int.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class PushMessageListResponse implements INonProguard{
    public List<PushMessage> data;

    public static class PushMessage implements INonProguard {
        public int classification;
        public List<MsgList> msgList;
    }

    public static class MsgList implements INonProguard{
        public long time;
        public String content;
        public String serviceName;
        public int optType;
        public String messageId;
        public Extra extra;
    }

    public static class Extra implements INonProguard{
        public int typeid;
    }
}
