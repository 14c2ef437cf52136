/*
 * Serializable holder for a list of StrategyWordReportType entries in a data field, stored by
 * reference and null until set.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * @ClassName: GetStrategyWordReportResponse
 * @Description: 策略创建词包查询返回参数
 * 
 */
public class GetStrategyWordReportResponse implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized forms readable only while this value stays
     * unchanged.
     */
    private static final long serialVersionUID = 1L;
    // 策略创建词包查询返回参数
    private List<StrategyWordReportType> data;

    public List<StrategyWordReportType> getData() {
        return data;
    }

    public void setData(List<StrategyWordReportType> data) {
        this.data = data;
    }

}
