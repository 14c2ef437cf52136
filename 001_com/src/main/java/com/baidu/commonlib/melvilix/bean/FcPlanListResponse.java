/*
 * Reads a plan list response through its first Data entry only, returning null or 0 when that
 * entry is missing.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

//表示计划列表的信息
public class FcPlanListResponse implements INonProguard {
	
	public List<Data> data; //暂时当做只有一条数据
	
	public List<FcPlanInfo> getList() {
		if(isEmptyList()){
			return null;
		}else{
			return data.get(0).list;
		}
	}
	
	public int getTotal() {
		if(isEmptyList()){
			return 0;
		}else{
			return data.get(0).total;
		}
	}
	
	/**
	 * Also true when the first entry has no plans, so getTotal then reports 0 even if total was
	 * set.
	 */
	public boolean isEmptyList(){
		return EmptyUtils.isEmpty(data) || data.get(0) == null || EmptyUtils.isEmpty(data.get(0).list);
	}

	public static class Data implements INonProguard {
		public int total;
		public List<FcPlanInfo> list;
	}

}
