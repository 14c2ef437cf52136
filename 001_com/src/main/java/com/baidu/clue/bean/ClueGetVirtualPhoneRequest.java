/*
 * Request for a virtual number to reach callee about clue refClueId; sourceType starts with a
 * fixed code.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueGetVirtualPhoneRequest implements INonProguard {
    public String callee;
    public String refClueId;
    public String sourceType = "54001";
}
