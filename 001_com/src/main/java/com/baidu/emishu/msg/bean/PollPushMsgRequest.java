package com.baidu.emishu.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Request of HumanService/pushMsg and HumanService/pollMsg: type 0 goes to the AI, 1 to human service.
 */
public class PollPushMsgRequest implements INonProguard {
    public int type;
    public String sessionId;
    public String deviceId;
    public String content;
    public int contentType;
    public int action;
    public String adata;
    public String refer;
}
