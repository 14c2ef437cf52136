/*
 * Wraps a single RealTimeRequestType in one field with a getter and setter.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

public class RealTimeRequest implements INonProguard {
    private RealTimeRequestType realTimeRequestType;

    public RealTimeRequestType getRealTimeRequestType() {
        return realTimeRequestType;
    }

    public void setRealTimeRequestType(RealTimeRequestType realTimeRequestType) {
        this.realTimeRequestType = realTimeRequestType;
    }
}
