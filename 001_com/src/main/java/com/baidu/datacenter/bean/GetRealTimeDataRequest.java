/*
 * Bean with one public RealTimeRequestType field, read and written directly.
 */
package com.baidu.datacenter.bean;

import com.baidu.melvilix.bean.RealTimeRequestType;

public class GetRealTimeDataRequest {
	
	public RealTimeRequestType realTimeRequestType;
}
