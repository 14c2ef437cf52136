/*
 * Wraps a start/end pair in a list of Data entries; every accessor works on the first element
 * only, and the getters return 0 when that element is missing.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.ArrayList;
import java.util.List;

//表示一条DND信息
public class DND implements INonProguard {
	
	public List<Data> data; //暂时当做只有一条数据

	public int getEnd() {
		if(isEmptyList()){
			return 0;
		}else{
			return data.get(0).end;
		}
	}
	
	public int getStart() {
		if(isEmptyList()){
			return 0;
		}else{
			return data.get(0).start;
		}
	}
	
	public void setEnd(int end) {
		// A missing first entry makes the whole list get replaced, dropping any later entries, so
		// calling setStart then setEnd fills the same single entry.
		if(isEmptyList()){
			data = new ArrayList<DND.Data>();
			data.add(new Data());
		}
		data.get(0).end = end;
	}

	public void setStart(int start) {
		if(isEmptyList()){
			data = new ArrayList<DND.Data>();
			data.add(new Data());
		}
		data.get(0).start = start;
	}
	
	private boolean isEmptyList(){
		return EmptyUtils.isEmpty(data) || data.get(0) == null;
	}
	
	public static class Data implements INonProguard {
		public int start;// 多个时间端，目前只是起一个时间端时的参数
		public int end;		
	}
	
}
