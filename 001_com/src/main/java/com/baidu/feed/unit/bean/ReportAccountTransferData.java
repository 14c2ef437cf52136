/*
 * Holds account report figures as CompareDataWithRatio values: overall, conversion rate, the
 * search and feed splits, a full detail map and a limited detail map.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;

import java.util.Map;

public class ReportAccountTransferData extends BaseTransferData {
    public CompareDataWithRatio sumData;   /*账户总体*/
    public CompareDataWithRatio ratioData;  /*转化率*/
    public CompareDataWithRatio fcData;  /*搜索推广*/
    public CompareDataWithRatio feedData;  /*信息流推广*/
    public Map<String, CompareDataWithRatio> detailMap;  /*详细数据*/
    public Map<String, CompareDataWithRatio> constraintDetailMap;  /*返回到线上的数据 100内*/

}
