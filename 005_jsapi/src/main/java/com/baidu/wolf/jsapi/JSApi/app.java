/*
 * Answers two page requests, the app version and a tracking event, by asking the host's
 * IWebAppJSCallback and returning a string map that the bridge turns into JSON. Success yields
 * APPVERSION or an empty map, and failure yields a single MSG entry.
 */
package com.baidu.wolf.jsapi.JSApi;

import android.text.TextUtils;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class app {
	private final String APP_VERSION_ERROR = "获取App版本失败";
	private final String SEND_TRACKER_ERROR = "发送tracker失败";
	
	public app(){
	}
	
	// 获取App版本号
	public Map<String, String> getAppVersion(IWebAppJSCallback callback) {
		Map<String, String> map = new HashMap<String, String>();
		String appVersion = null;
		
		if(callback != null){
			appVersion = callback.getAppVersionName();
		}
		
		// A null callback leaves appVersion null, which also takes the MSG branch.
		if(!TextUtils.isEmpty(appVersion)){
			map.put("APPVERSION", appVersion);
		}else{
			map.put("MSG", APP_VERSION_ERROR);
		}
		
		return map;
	}
	
	// 大数据 - 埋点
	public Map<String, String> sendTracker(String paramJSON, IWebAppJSCallback callback) {
		LogUtil.I("webAppLogTag", "app_sendTracker:paramJSON="+paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		String tracker = "";
		
		try {
			JSONObject jsonObj = new JSONObject(paramJSON);
			// getString throws when TRACKER is absent, so a missing key and an empty value both
			// give the MSG reply.
			tracker = jsonObj.getString("TRACKER");
			
			if(TextUtils.isEmpty(tracker)){
				map.put("MSG", SEND_TRACKER_ERROR);
				return map;
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			map.put("MSG", SEND_TRACKER_ERROR);
			return map;
		}
		
		boolean isSuccess = false;
		if(callback != null){
			// The whole JSON string is forwarded to the host, not only the TRACKER value checked
			// above.
			isSuccess = callback.sendTracker(paramJSON);
		}
		
		if(!isSuccess){
			map.put("MSG", SEND_TRACKER_ERROR);
		}
		
		return map;
	}
}
