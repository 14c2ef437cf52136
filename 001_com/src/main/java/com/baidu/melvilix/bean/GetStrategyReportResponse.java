/*
 * Holds a list of StrategyReportType rows in a data field; the list is stored by reference and
 * null until set.
 */
package com.baidu.melvilix.bean;

import java.util.List;

/**
 * 
 * @ClassName: GetStrategyReportResponse
 * 
 */
public class GetStrategyReportResponse {
    private List<StrategyReportType> data;

    public List<StrategyReportType> getData() {
        return data;
    }

    public void setData(List<StrategyReportType> data) {
        this.data = data;
    }

}
