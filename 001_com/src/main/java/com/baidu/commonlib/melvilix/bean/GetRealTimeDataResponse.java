/*
 * Holds a list of RealTimeQueryResultType rows together with an int currentTab, which reads 0
 * until set.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class GetRealTimeDataResponse {
    private int currentTab;
    private List<RealTimeQueryResultType> data;

    public int getCurrentTab() {
        return this.currentTab;
    }

    public List<RealTimeQueryResultType> getData() {
        return this.data;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

    /**
     * Keeps the given list by reference.
     */
    public void setData(List<RealTimeQueryResultType> data) {
        this.data = data;
    }
}
