/*
 * Holds a list of StrategyType entries; the list stays null until setData is called.
 */
package com.baidu.commonlib.melvilix.bean;

import java.util.List;

public class AddStrategyResponse {

    private List<StrategyType> data;

    public List<StrategyType> getData() {
        return data;
    }

    public void setData(List<StrategyType> data) {
        this.data = data;
    }
}
