/*
 * Bundles a clue's id, type, leads id and date, the same four keys that a ClueDetailRequest
 * carries.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueMessageBean implements INonProguard{
    public String clueId;
    public int clueType;
    public long leadsId;
    public String clueDate;
}
