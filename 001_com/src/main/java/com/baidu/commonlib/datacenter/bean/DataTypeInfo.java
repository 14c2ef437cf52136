/*
 * Keeps display settings for data columns in a HashMap keyed by string: header text, column type,
 * percent flag and precision. newDataInfo only builds a record, and put must be called to store
 * it.
 */
package com.baidu.commonlib.datacenter.bean;

import java.util.HashMap;
import java.util.Map;

public class DataTypeInfo {

	private Map<String, DataInfo> infos;
	
	public DataTypeInfo(){
		infos = new HashMap<String, DataInfo>();
	}
	
	/**
	 * The built record is not added to infos; pass it to put with a key.
	 */
	public DataInfo newDataInfo (String displayText ,String dataType ,Boolean isPercent ,Integer precision){
		DataInfo dataInfo = new DataInfo();
		dataInfo.columnText = displayText;
		dataInfo.columnType = dataType;
		dataInfo.isPercentage = isPercent;
		dataInfo.precision = precision;
		return dataInfo;
	}
	
	public Map<String, DataInfo> getInfos() {
		return infos;
	}
	
	/**
	 * A duplicate key replaces the earlier record.
	 */
	public void put(String key, DataInfo info){
		infos.put(key, info);
	}
	
	public void setInfos(Map<String, DataInfo> infos) {
		this.infos = infos;
	}
	
	/**
	 * The fields are boxed types, so any of them may be null when a caller passes null.
	 */
	public static class DataInfo{
		public String columnText;
		public String columnType;
		public Boolean isPercentage;
		public Integer precision;
	}
}
