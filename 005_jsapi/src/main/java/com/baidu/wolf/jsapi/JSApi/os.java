/*
 * Returns the current epoch time in milliseconds as decimal text under OSTIME, with a MSG entry
 * instead if the clock reads zero or less.
 */
package com.baidu.wolf.jsapi.JSApi;

import java.util.HashMap;
import java.util.Map;

public class os {
	private final String OS_TIME_ERROR = "获取系统时间失败";
	
	public os(){
	}
	
	// 获取当前时间戳
	public Map<String, String> getOsTime() {
		Map<String, String> map = new HashMap<String, String>();
		long time = System.currentTimeMillis();
		
		if (time > 0) {
			map.put("OSTIME", time + "");
		} else {
			map.put("MSG", OS_TIME_ERROR);
		}
		
		return map;
	}
}
