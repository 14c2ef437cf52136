/*
 * Response data holding a list of MsgBody entries. Each entry has a long time, content, service
 * name, an int optType, a message id and an Extra with a string typeid. Extra, unlike MsgBody,
 * does not implement INonProguard.
 */
package com.baidu.commonlib.zenvedor.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.util.List;

public class EmiUnreadListResponse implements INonProguard{
    public static final int E_APP = 221;
    public List<MsgBody> data;

    public static class MsgBody implements INonProguard{
        public long time;
        public String content;
        public String serviceName;
        public int optType;
        public String messageId;
        public Extra extra;
    }

    public static class Extra {
        public String typeid;
    }
}
