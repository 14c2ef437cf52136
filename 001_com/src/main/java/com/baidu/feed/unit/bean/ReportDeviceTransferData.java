/*
 * Holds device report figures: overall and conversion-rate values, and for both mobile and PC a
 * full detail map plus a limited one, each keyed by string.
 */
package com.baidu.feed.unit.bean;

import com.baidu.commonlib.datacenter.bean.CompareDataWithRatio;

import java.util.Map;

public class ReportDeviceTransferData extends BaseTransferData {
    public CompareDataWithRatio sumData;   /*账户总体*/
    public CompareDataWithRatio ratioData;  /*转化率*/
    public Map<String, CompareDataWithRatio> mobileDetailMap;  /*无线详细数据*/
    public Map<String, CompareDataWithRatio> constraintMobileDetailMap;  /*无线返回到线上的数据 100内*/
    public Map<String, CompareDataWithRatio> pcDetailMap;      /*PC详细数据*/
    public Map<String, CompareDataWithRatio> constraintPcDetailMap;      /*PC返回到线上的数据 100内*/

}
