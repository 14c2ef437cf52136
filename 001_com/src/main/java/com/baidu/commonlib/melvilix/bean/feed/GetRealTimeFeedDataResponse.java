/*
 * Carries the array of per-entity result rows returned for a real-time request.
 */
package com.baidu.commonlib.melvilix.bean.feed;

public class GetRealTimeFeedDataResponse {

    public RealTimeResultType[] data;

}
