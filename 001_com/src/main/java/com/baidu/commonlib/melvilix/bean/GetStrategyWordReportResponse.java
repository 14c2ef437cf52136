/*
 * Serializable holder for a StrategyWordReportType list; Java serialization succeeds only if the
 * list and every element in it are serializable.
 */
package com.baidu.commonlib.melvilix.bean;

import java.io.Serializable;
import java.util.List;

public class GetStrategyWordReportResponse implements Serializable {
    private static final long serialVersionUID = 1L;

    private List<StrategyWordReportType> data;

    public List<StrategyWordReportType> getData() {
        return data;
    }

    public void setData(List<StrategyWordReportType> data) {
        this.data = data;
    }

}
