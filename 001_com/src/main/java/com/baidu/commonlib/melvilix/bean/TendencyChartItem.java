/*
 * One trend-chart entry: a date string and the list of numeric values for that date.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class TendencyChartItem {
    
    private List<Double> dataList;
    private String date;
    
    public List<Double> getDataList() {
        return dataList;
    }
    public String getDate() {
        return date;
    }
    public void setDataList(List<Double> dataList) {
        this.dataList = dataList;
    }
    public void setDate(String date) {
        this.date = date;
    }
    
    
}
