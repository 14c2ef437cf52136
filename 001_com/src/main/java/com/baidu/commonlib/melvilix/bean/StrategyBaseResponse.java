/*
 * Holds a list of StrategyType entries, null until setData; same shape as AddStrategyResponse.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class StrategyBaseResponse {

    private List<StrategyType> data;

    public List<StrategyType> getData() {
        return data;
    }

    public void setData(List<StrategyType> data) {
        this.data = data;
    }
}
