/*
 * Wraps a single RealTimeRequestType; despite the plural field name, it holds one object, set and
 * read as given.
 */
package com.baidu.melvilix.bean;

public class RealTimeRequest {
    private RealTimeRequestType realTimeRequestTypes;

    public void setRealTimeRequestTypes(RealTimeRequestType realTimeRequestTypes) {
        this.realTimeRequestTypes = realTimeRequestTypes;
    }

    public RealTimeRequestType getRealTimeRequestTypes() {
        return realTimeRequestTypes;
    }

}
