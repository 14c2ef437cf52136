/*
 * Request payload naming one clue by date, type, leadsId and clueId, with a securityCode and the
 * client platform and version.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueDetailRequest implements INonProguard {
    public String clueDate;
    public int clueType;
    public long leadsId;
    public String securityCode;
    public String clueId;

    public String platform;
    public String version;
}
