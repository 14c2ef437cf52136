/*
 * Reads JSON properties with defaults: an absent key gives "" or 0 instead of an exception.
 */
package com.baidu.commonlib.businessbridge.msg.parser;

import org.json.JSONException;
import org.json.JSONObject;

public class ParserUtil {
	
	public static String getProperty(JSONObject json, String name) throws JSONException{
		String str = "";
		if (json.has(name)) {
			// toString() turns non-string values into text, e.g. the number 12 becomes "12".
			str = json.get(name).toString();
		}
		return str;
	}
	
	public static int getPropertyInt(JSONObject json, String name) throws JSONException{
		int num = 0; 
		if (json.has(name)) {
			// A present key whose value cannot be read as an int still throws JSONException.
			num = json.getInt(name);
		}
		return num;
	}

}
