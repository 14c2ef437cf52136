package com.baidu.emishu.msg.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * Request that leaves the human service queue.
 */
public class CancelWaitingRequest implements INonProguard {
    public String sessionDeviceId;
    public int startType;
    public String refer;
}
