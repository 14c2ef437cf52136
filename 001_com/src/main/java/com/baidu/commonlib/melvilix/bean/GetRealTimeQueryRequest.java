/*
 * Wraps a single RealTimeQueryRequestType behind a private field with a getter and setter; the
 * field is null until set.
 */
package com.baidu.commonlib.melvilix.bean;

public class GetRealTimeQueryRequest {
    private RealTimeQueryRequestType realTimeQueryRequestType;

    public RealTimeQueryRequestType getRealTimeQueryRequestType() {
        return this.realTimeQueryRequestType;
    }

    public void setRealTimeQueryRequestType(RealTimeQueryRequestType realTimeQueryRequestType) {
        this.realTimeQueryRequestType = realTimeQueryRequestType;
    }
}
