/*
 * Holds a list of RealTimeQueryResultType results plus an int currentTab value; the list is kept
 * by reference and null until set, and currentTab reads 0 until set.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class GetRealTimeDataResponse {

    private List<RealTimeQueryResultType> realTimeQueryResultTypes;
    private int currentTab;

    public List<RealTimeQueryResultType> getRealTimeQueryResultTypes() {
        return realTimeQueryResultTypes;
    }

    public void setRealTimeQueryResultTypes(List<RealTimeQueryResultType> realTimeQueryResultTypes) {
        this.realTimeQueryResultTypes = realTimeQueryResultTypes;
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setCurrentTab(int currentTab) {
        this.currentTab = currentTab;
    }

}
