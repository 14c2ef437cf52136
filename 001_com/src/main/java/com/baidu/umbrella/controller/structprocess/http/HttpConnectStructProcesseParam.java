/*
 * Holds the parameters of one request as a map keyed by HttpConnectionSpParameterKeys. The
 * constructor always stores URL and TRACKER, and adapters add others such as CONTENT, GZIP or
 * AUTHENTICATIONCHECK. Each typed getter returns the stored value only when its boxed type matches
 * exactly, and otherwise returns the default. For example, an Integer 5 read through
 * getLongParameter gives defValue, because there is no widening.
 */
package com.baidu.umbrella.controller.structprocess.http;

import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;

import java.util.HashMap;

public class HttpConnectStructProcesseParam {
	/**
	 * Setting the same key again replaces the old value, and null values are kept as entries.
	 */
	private HashMap<HttpConnectionSpParameterKeys, Object> parameterMap = new HashMap<HttpConnectionSpParameterKeys, Object>();

	/**
	 * Both entries are stored even when uri or tracker is null.
	 */
	public HttpConnectStructProcesseParam(String uri, String tracker) {
		parameterMap.put(HttpConnectionSpParameterKeys.URL, uri);
		parameterMap.put(HttpConnectionSpParameterKeys.TRACKER, tracker);
	}

	public void setParameter(HttpConnectionSpParameterKeys key, Object value) {
		parameterMap.put(key, value);
	}

	public Object getParameter(HttpConnectionSpParameterKeys key) {
		return parameterMap.get(key);
	}

	public boolean getBooleanParameter(HttpConnectionSpParameterKeys key,
			boolean defValue) {
		boolean ret = defValue;

		Object bool = parameterMap.get(key);
		// For example, execute reads GZIP with default false: a stored Boolean.TRUE gives true,
		// while a missing key or a String "true" gives false.
		if (bool instanceof Boolean) {
			ret = (Boolean) bool;
		}

		return ret;
	}

	public int getIntParameter(HttpConnectionSpParameterKeys key, int defValue) {
		int ret = defValue;

		Object _int = parameterMap.get(key);
		// Only an Integer matches here; a Long or Short stored under the key returns defValue.
		if (_int instanceof Integer) {
			ret = (Integer) _int;
		}

		return ret;
	}

	public long getLongParameter(HttpConnectionSpParameterKeys key,
			long defValue) {
		long ret = defValue;

		Object _long = parameterMap.get(key);
		if (_long instanceof Long) {
			ret = (Long) _long;
		}

		return ret;
	}

	public short getShortParameter(HttpConnectionSpParameterKeys key,
			short defValue) {
		short ret = defValue;

		Object _short = parameterMap.get(key);
		if (_short instanceof Short) {
			ret = (Short) _short;
		}

		return ret;
	}

	public float getFloatParameter(HttpConnectionSpParameterKeys key,
			float defValue) {
		float ret = defValue;

		Object _float = parameterMap.get(key);
		if (_float instanceof Float) {
			ret = (Float) _float;
		}

		return ret;
	}

	public double getDoubleParameter(HttpConnectionSpParameterKeys key,
			double defValue) {
		double ret = defValue;

		Object _double = parameterMap.get(key);
		if (_double instanceof Double) {
			ret = (Double) _double;
		}

		return ret;
	}

	/**
	 * A value that is not a String, such as a StringBuilder, gives null rather than its toString.
	 */
	public String getStringParameter(HttpConnectionSpParameterKeys key) {
		Object str = parameterMap.get(key);
		if (str instanceof String) {
			str = (String) str;
		} else {
			str = null;
		}
		return (String) str;
	}

}
