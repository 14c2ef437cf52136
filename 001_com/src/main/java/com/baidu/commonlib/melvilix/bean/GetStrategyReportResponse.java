/*
 * Holds a list of StrategyReportType rows, the type StrategyReportComparator sorts; the list is
 * null until set.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class GetStrategyReportResponse {

    private List<StrategyReportType> data;

    public List<StrategyReportType> getData() {
        return data;
    }

    public void setData(List<StrategyReportType> data) {
        this.data = data;
    }
}
