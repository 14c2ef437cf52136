/*
 * Wraps one RealTimeRequestType as the body of a real-time data request.
 */
package com.baidu.commonlib.melvilix.bean.feed;

public class GetRealTimeFeedDataRequest {

    public RealTimeRequestType realTimeRequestType;

}
