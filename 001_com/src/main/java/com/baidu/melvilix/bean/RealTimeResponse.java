package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.RealTimeResultType;

/**
 * get报告
 */
public class RealTimeResponse {
    /**
     * The array is stored and returned by reference and is null until set.
     */
    private RealTimeResultType[] realTimeResultTypes;

    public RealTimeResultType[] getRealTimeResultTypes() {
        return realTimeResultTypes;
    }

    public void setRealTimeResultTypes(RealTimeResultType[] realTimeResultTypes) {
        this.realTimeResultTypes = realTimeResultTypes;
    }

}
