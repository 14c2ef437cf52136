package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

public class ClueGetVirtualPhoneRequest implements INoProguard {
    public String callee;
    public String refClueId;
    /**
     * Sent with this value unless a caller overwrites it.
     */
    public String sourceType = "54001";
}
