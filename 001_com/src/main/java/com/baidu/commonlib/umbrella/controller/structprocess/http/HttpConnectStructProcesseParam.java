/*
 * Bag of request settings keyed by HttpConnectionSpParameterKeys, built by the adapters and read
 * by HttpConnectionStructuredProcesses.execute. The constructor always stores URL and TRACKER.
 * Other keys are added with setParameter and read back through typed getters that fall back to a
 * default. toJsonStr turns the whole bag into a string for error reports.
 */
package com.baidu.commonlib.umbrella.controller.structprocess.http;

import com.baidu.commonlib.umbrella.enums.HttpConnectionSpParameterKeys;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * Description：HttpConnectionStructuredProcess 的执行参数
 */
public class HttpConnectStructProcesseParam {
	private HashMap<HttpConnectionSpParameterKeys, Object> parameterMap;
	
	public HttpConnectStructProcesseParam(String url,String tracker){
		// URL and TRACKER are present from construction, possibly as null values, so execute can
		// always look them up.
		parameterMap=new HashMap<HttpConnectionSpParameterKeys, Object>();
		parameterMap.put(HttpConnectionSpParameterKeys.URL, url);
		parameterMap.put(HttpConnectionSpParameterKeys.TRACKER, tracker);
	}
	
	/**
	 * The typed getters match only the exact boxed type stored. For example, an Integer 5 read
	 * with getLongParameter returns the default, because there is no numeric widening.
	 */
	public  boolean getBooleanParameter(HttpConnectionSpParameterKeys key, boolean defaultValue){
		Object value=parameterMap.get(key);
		if(value instanceof Boolean){
			return ((Boolean) value).booleanValue();
		}
		return defaultValue;
	}
	
	public  double getDoubleParameter(HttpConnectionSpParameterKeys key, double defaultValue){
		Object value=parameterMap.get(key);
		if(value instanceof Double){
			return ((Double) value).doubleValue();
		}
		return defaultValue;
	}
	
	public  float getFloatParameter(HttpConnectionSpParameterKeys key, float defaultValue){
		Object value=parameterMap.get(key);
		if(value instanceof Float){
			return ((Float) value).floatValue();
		}
		return defaultValue;
	}
	
	public  int getIntParameter(HttpConnectionSpParameterKeys key, int defaultValue){
		Object value=parameterMap.get(key);
		if(value instanceof Integer){
			return ((Integer) value).intValue();
		}
		return defaultValue;
	}
	
	public  long getLongParameter(HttpConnectionSpParameterKeys key, long defaultValue){
		Object value=parameterMap.get(key);
		if(value instanceof Long){
			return ((Long) value).longValue();
		}
		return defaultValue;
	}
	
	public  short getShortParameter(HttpConnectionSpParameterKeys key, short defaultValue){
		Object value=parameterMap.get(key);
		if(value instanceof Short){
			return ((Short) value).shortValue();
		}
		return defaultValue;
	}
	
	/**
	 * Returns null both when the key is absent and when its value is not a String. Callers treat
	 * both the same way.
	 */
	public String getStringParameter(HttpConnectionSpParameterKeys key){
		Object value=parameterMap.get(key);
		if(value instanceof String){
			return (String) value;
		}
		return null;
	}
	
	public String toJsonStr(){
		Map<String, Object> jSparamMap=new HashMap<String, Object>();
		
		// Every enum key is visited, not only the ones that were set, so keys with no value are
		// looked up as null. A failure while building the JSON returns an empty string.
		for(HttpConnectionSpParameterKeys key:HttpConnectionSpParameterKeys.values()){
			jSparamMap.put(key.name(), parameterMap.get(key));
		}
		JSONObject json;
		String str="";
		try {
			json=new JSONObject(jSparamMap);
			str=json.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return str;
	}
	
	public Object getParameter(HttpConnectionSpParameterKeys key){
		return parameterMap.get(key);
	}
	
	/**
	 * A plain put, so a later call for the same key replaces the earlier value. The subclass
	 * adapters rely on this when they adjust the base parameters.
	 */
	public void setParameter(HttpConnectionSpParameterKeys key, Object value){
		parameterMap.put(key, value);
	}
}
