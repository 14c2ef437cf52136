/*
 * Unit query over a start and end date, filtered by campaign ids, with the performance columns to
 * return and a subject table code. The number field starts at 1000 unless it is reassigned.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class FeedUnitsRequest implements INonProguard {

    /**
     * 查询开始日期
     */
    public String startDate;


    /**
     * 查询结束日期
     */
    public String endDate;


    /**
     * 根据授权号id查询
     */
    public String[] campaignIds;



    public String version;


    public int platform;


    public int device;


    public int number = 1000;


    /**
     * 性能数据
     */
    public String[] performanceData;

    /**
     * 查询百青藤授权号 table是数字6
     */
    public int subject;
}
