/*
 * Monthly report values: four nullable Long totals for the user's own figures and network-wide
 * maximums, plus a PeerDataValue of full values.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.ao.PeerDataResponse;

/**
 * 月度报告
 */

public class MonthlyReportData {

  // 我的在线时间
   public Long my_online_time;

    // 关键词展现总量
    public Long my_keyword_impression;

    //全网最大在线时间
    public Long max_online_time;
    //全网最大展现次数
    public Long max_keyword_impression;

    public PeerDataResponse.PeerDataValue fullValues;

}
