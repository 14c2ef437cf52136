/*
 * Wraps a single RealTimeQueryRequestType object, not an array or list, passed through the getter
 * and setter unchanged and null until set.
 */
package com.baidu.melvilix.bean;

public class GetRealTimeQueryRequest {
    private RealTimeQueryRequestType realTimeQueryRequestTypes;

    public RealTimeQueryRequestType getRealTimeQueryRequestTypes() {
        return realTimeQueryRequestTypes;
    }

    public void setRealTimeQueryRequestTypes(RealTimeQueryRequestType realTimeQueryRequestTypes) {
        this.realTimeQueryRequestTypes = realTimeQueryRequestTypes;
    }

}
