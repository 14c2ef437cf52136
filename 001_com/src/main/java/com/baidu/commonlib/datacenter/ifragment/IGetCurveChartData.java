/*
 * Contract for a receiver of a RealTimeItemDataSet meant for a curve chart.
 */
package com.baidu.commonlib.datacenter.ifragment;

import com.baidu.commonlib.melvilix.bean.RealTimeItemDataSet;

public interface IGetCurveChartData {
     public void setCurveChartData(RealTimeItemDataSet realTimeItemDataSet);
}
