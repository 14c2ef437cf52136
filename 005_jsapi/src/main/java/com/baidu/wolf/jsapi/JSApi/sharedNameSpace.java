/*
 * Handles the bridge calls whose method name carries no class prefix: push, pop, showLoading,
 * showPicture and setLeftMenuEnabledOrNot. Each parses its JSON argument with org.json, hands a
 * plain value to the host through IWebAppJSCallback, and returns a string map. An empty map means
 * success, and a single MSG entry holds the failure text. A null callback is reported as failure
 * in every method.
 */
package com.baidu.wolf.jsapi.JSApi;

import android.text.TextUtils;

import com.baidu.wolf.jsapi.util.LogUtil;
import com.baidu.wolf.sdk.pubinter.jsapi.IWebAppJSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class sharedNameSpace {
	private final String SHOW_LOADING_ERROR = "Loading View失败";
	private final String PUSH_ERROR = "调用push失败";
	private final String POP_ERROR = "调用pop失败";
	private final String SHOW_PICTURE_ERROR = "调用showPicture失败";
	private final String SET_LEFT_MENU_SCROLL_ENABLE_ERROR = "调用setLeftMenuEnabledOrNot失败";
	public static final String SHOW_PICTURE_URL_PARAM = "picUrls";
	public static final String TRUE = "true";
	
	public sharedNameSpace(){
	}
	
	public Map<?, ?> showLoading(String paramJSON, IWebAppJSCallback callback){
		LogUtil.I("webAppLogTag", "sharedNameSpace_showLoading:paramJSON="+paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		String isShow = "";
		
		try {
			JSONObject jsonObj = new JSONObject(paramJSON);
			// IS_SHOW is read with getString, which also accepts a JSON number and returns its
			// text.
			isShow = jsonObj.getString("IS_SHOW");
			
			if(TextUtils.isEmpty(isShow)){
				map.put("MSG", SHOW_LOADING_ERROR);
			}else{
				// Only 0 (hide) and 1 (show) are accepted, and any other integer falls to the MSG
				// branch. Non-numeric text throws NumberFormatException, which the second handler
				// catches.
				int isShow_int = Integer.parseInt(isShow);
				
				if(callback != null && isShow_int == 0){
					callback.hideWaitingDialog();
				}else if(callback != null && isShow_int == 1){
					callback.showWaitingDialog();
				}else{
					map.put("MSG", SHOW_LOADING_ERROR);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			map.put("MSG", SHOW_LOADING_ERROR);
		} catch (Exception e2) {
			e2.printStackTrace();
			map.put("MSG", SHOW_LOADING_ERROR);
		}
		
		return map;
	}
	
	public Map<?, ?> push(String paramJSON, IWebAppJSCallback callback){
		LogUtil.I("webAppLogTag", "sharedNameSpace_push:paramJSON="+paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		String urlString = "";
		String javaScript = "";
		
		try {
			JSONObject jsonObj = new JSONObject(paramJSON);
			// Both keys are read. If JAVA_SCRIPT is missing, getString throws after urlString is
			// already set, the exception is only logged, and the push goes ahead with an empty
			// script.
			urlString = jsonObj.getString("URL_STRING");
			javaScript = jsonObj.getString("JAVA_SCRIPT");
			
			if(TextUtils.isEmpty(urlString)){
				map.put("MSG", PUSH_ERROR);
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e2){
			e2.printStackTrace();
		}
		
		// Repeats the empty check because a parse failure skips the check inside the try and
		// leaves urlString empty.
		if(TextUtils.isEmpty(urlString)){
			map.put("MSG", PUSH_ERROR);
			return map;
		}
		
		LogUtil.I("webAppLogTag", "sharedNameSpace_push:url="+urlString);
		
		JSModel model = new JSModel(urlString, javaScript, null);

		if(callback != null){
			// goToNext's boolean decides the reply: true returns the empty success map, while
			// false or a null callback falls through to MSG.
			boolean isSuccess = callback.goToNext(model);
			
			if(isSuccess){
				return map;
			}
		}
		
		map.put("MSG", PUSH_ERROR);
		
		return map;
	}
	
	public Map<?, ?> pop(IWebAppJSCallback callback){
		LogUtil.I("webAppLogTag", "sharedNameSpace_pop invoked");
		Map<String, String> map = new HashMap<String, String>();
		
		if(callback != null){
			// Like push, success is whatever the host's goToPrev reports.
			boolean isSuccess = callback.goToPrev();
			
			if(isSuccess){
				return map;
			}
		}
		
		map.put("MSG", POP_ERROR);
		
		return map;
	}
	
	public Map<?, ?> showPicture(String paramJSON, IWebAppJSCallback callback) {
		LogUtil.I("webAppLogTag", "sharedNameSpace_showPicture:paramJSON="+paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		ArrayList<String> picUrls = null;
		
		try {
			JSONObject jsonObj = new JSONObject(paramJSON);
			// PICTURE_URLS must be a JSON array, and each element is read with getString, so
			// numeric entries arrive as their text.
			JSONArray jsonArray = jsonObj.getJSONArray("PICTURE_URLS");
			
			if(jsonArray != null){
				picUrls = new ArrayList<String>();
				for(int i=0; i<jsonArray.length(); i++){
					String url = jsonArray.getString(i);
					picUrls.add(url);
				}
				
				LogUtil.I("webAppLogTag", "sharedNameSpace_showPicture:length="+jsonArray.length());
			}else{
				map.put("MSG", SHOW_PICTURE_ERROR);
				return map;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		if(callback != null){
			boolean isSuccess = callback.showPicture(picUrls);
			
			if(isSuccess){
				return map;
			}
		}
		
		map.put("MSG", SHOW_PICTURE_ERROR);
		
		return map;
	}
	
	public Map<?, ?> setLeftMenuEnabledOrNot(String paramJSON, IWebAppJSCallback callback){
		LogUtil.I("webAppLogTag", "sharedNameSpace_setLeftMenuEnabledOrNot:paramJSON="+paramJSON);
		Map<String, String> map = new HashMap<String, String>();
		String leftMenuEnabled = "";
		boolean isEnabled = true;
		
		try {
			JSONObject jsonObj = new JSONObject(paramJSON);
			leftMenuEnabled = jsonObj.getString("LEFT_MENU_SCROLL_ENABLED");
			
			if(TextUtils.isEmpty(leftMenuEnabled)){
				map.put("MSG", SET_LEFT_MENU_SCROLL_ENABLE_ERROR);
				return map;
			}else{
				// Compared case-insensitively, so "TRUE" or "True" enables the menu and any other
				// non-empty text disables it.
				if(TRUE.equalsIgnoreCase(leftMenuEnabled))
					isEnabled = true;
				else
					isEnabled = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			map.put("MSG", SET_LEFT_MENU_SCROLL_ENABLE_ERROR);
			return map;
		}
		
		if(callback != null){
			// The parsed flag only reaches the host when the callback is present, and the host's
			// result decides between the empty map and MSG.
			boolean isSuccess = callback.setLeftMenuEnabledOrNot(isEnabled);
			
			if(isSuccess){
				return map;
			}
		}
		
		map.put("MSG", SET_LEFT_MENU_SCROLL_ENABLE_ERROR);
		
		return map;
	}
}
