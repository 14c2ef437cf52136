/*
 * Reads JSON fields with defaults: an absent key yields "" or 0 rather than a JSONException.
 */
package com.baidu.businessbridge.msg.parser;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析Json数据的公共方法
 * 
 * 
 */
public class ParserUtil {
	/** 取字符串 */
	public static String getProperty(JSONObject json, String key) throws JSONException {
		// Any present value becomes text, so 12 gives "12".
		return json.has(key) ? json.get(key).toString() : "";
	}

	/** 取整数 */
	public static int getPropertyInt(JSONObject json, String key) throws JSONException {
		return json.has(key) ? json.getInt(key) : 0;
	}

}
