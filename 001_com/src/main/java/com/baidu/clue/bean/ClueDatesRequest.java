/*
 * Request payload for clue dates in a begin–end range, paged by pageNo and pageSize and filtered
 * by the clueTypes array.
 */
package com.baidu.clue.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class ClueDatesRequest implements INonProguard {

    public int flowType;
    public String begin;
    public String end;
    public int pageNo;
    public int pageSize;

    public String platform;
    public String version;

    public int[] clueTypes;

}
