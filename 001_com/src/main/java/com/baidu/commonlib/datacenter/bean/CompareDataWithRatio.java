/*
 * Wraps a map of string values keyed by metric id and reads an entry as a Double.
 */
package com.baidu.commonlib.datacenter.bean;

import java.io.Serializable;
import java.util.Map;

public class CompareDataWithRatio implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * dataId = 返回数据的ID
	 * COST = 0;
	 * IMPRESSION = 1;
	 * CLICK = 2;
	 * CONVERSION = 3;
	 * CTR = 4;
	 * CPC = 5;
	 *
	 */
	private Map<String, String> data;

	public CompareDataWithRatio(){}
	public CompareDataWithRatio(Map<String, String> data){
		this.data= data;
	}
	
	/**
	 * Returns 0.0 when the map is null, the key is missing or the value is not a number. For
	 * example, "12.5" gives 12.5, while "abc" prints a stack trace and gives 0.0.
	 */
	public Double getValueByType(String type){
        Double d = 0.0;
		if (data != null && data.get(type) != null) {
			try{
				d = (Double.valueOf(data.get(type)));
			}catch(NumberFormatException e){
                e.printStackTrace();
			}
		}
		return d;
	}
	
	public Map<String, String> getData() {
		return data;
	}
	public void setData(Map<String, String> data) {
		this.data = data;
	}
}
