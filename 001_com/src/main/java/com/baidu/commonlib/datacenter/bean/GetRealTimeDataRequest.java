/*
 * Wraps a single public RealTimeRequestType field as the request body.
 */
package com.baidu.commonlib.datacenter.bean;

import com.baidu.commonlib.melvilix.bean.RealTimeRequestType;

/**
 * 账号概况——实时数据请求体
 */
public class GetRealTimeDataRequest {

    public RealTimeRequestType realTimeRequestType;
}
