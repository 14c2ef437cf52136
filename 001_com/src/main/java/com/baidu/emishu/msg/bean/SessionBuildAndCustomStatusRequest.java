package com.baidu.emishu.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Request shared by the session build and the custom status calls of human service.
 */
public class SessionBuildAndCustomStatusRequest implements INonProguard {
    public String sessionDeviceId;
    public int startType;
    public String refer;
    public String question;
}
