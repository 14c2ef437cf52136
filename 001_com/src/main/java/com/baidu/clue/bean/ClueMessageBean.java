package com.baidu.clue.bean;

import com.baidu.commonlib.INoProguard;

/**
 * The same four identifying fields ClueDetailRequest takes.
 */
public class ClueMessageBean implements INoProguard{
    public String clueId;
    public int clueType;
    public long leadsId;
    public String clueDate;
}
