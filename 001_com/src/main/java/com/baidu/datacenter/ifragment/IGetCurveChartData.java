/*
 * Declares a single callback that hands a RealTimeItemDataSet to its implementer.
 */
package com.baidu.datacenter.ifragment;

import com.baidu.melvilix.bean.RealTimeItemDataSet;

/**
 * 
 * 主要功能:曲线图数据接口
 */
public interface IGetCurveChartData {

    public abstract  void setCurveChartData(RealTimeItemDataSet dataSet);
}
