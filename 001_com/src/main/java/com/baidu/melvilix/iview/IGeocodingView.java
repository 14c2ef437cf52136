/*
 * Geocoding callback that receives a GeocodingAPIResponse or is told that the location lookup
 * failed.
 */
package com.baidu.melvilix.iview;

import com.baidu.commonlib.melvilix.bean.GeocodingAPIResponse;

/**
 * 定义一个geocoding http API Android接口
 */
public interface IGeocodingView extends IBaseView {

	public void onGeocodingAPIRespond(GeocodingAPIResponse gapiresponse);

	public void locationFail();

}
