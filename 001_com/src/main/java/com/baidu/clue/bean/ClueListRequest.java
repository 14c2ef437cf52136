/*
 * Request payload for a paged clue list over a begin–end range, filtered by a single clueType and
 * a flowType.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueListRequest implements INonProguard {

    public int flowType;
    public String begin;
    public String end;
    public int pageNo;
    public int pageSize;
    public int clueType;

    public String platform;
    public String version;


}
