/*
 * Reports the device model from Build.MODEL as a one-entry string map: DEVICEINFO on success, or
 * MSG with the error text when the model is empty.
 */
package com.baidu.wolf.jsapi.JSApi;

import android.os.Build;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class device {
	private final String DEVICE_INFO_ERROR = "获取设备信息失败";
	
	public device(){
	}
	
	// 获取设备型号
	public Map<String, String> getDeviceInfo() {
		Map<String, String> map = new HashMap<String, String>();
		String deviceinfo = Build.MODEL;
		
		if(!TextUtils.isEmpty(deviceinfo)){
			map.put("DEVICEINFO", deviceinfo+"");
		}else{
			map.put("MSG", DEVICE_INFO_ERROR);
		}
		
		return map;
	}
}
