/*
 * Describes a list query: the fields to return, sort field and direction, a day-precision date
 * range, field filters, and ids of a given idType. limit starts as {0, 100} from NUM, and
 * createPlanDetailRequest sets it to {0, 1} because it asks for one plan.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FcListRequest implements INonProguard, Serializable {
	
	public static final int NUM = 100;
	
	// 获取计划详情时请求的字段
	public static String[] planDetailFieldList = new String[] { "campaignId", "campaignName", "adType", "status", "pause",
			"impression", "click", "cost", "ctr", "cpc", "click", "budget", "pcPriceRatio", 
			"priceRatio", "regionTarget", "negativeWords", "exactNegativeWords", "bidPrefer", "schedule",
			"device", "marketingTargetId", "businessPointName", "equipmentType", "campaignBid", "campaignOcpcBid", 
			"campaignBidType", "campaignOcpcBidType", "priceStrategy", "budgetType", "sharedBudget", 
			"sharedBudgetName", "sharedBudgetId", "unitCount", "wordCount"};
	
	
	public int[] limit = new int[]{0, NUM};
	public String[] fieldList;//返回数据的字段
	public String sortField;//用于排序的字段
	public boolean isDesc;//是否为倒序
	public String startTime;//开始时间，精确到天
	public String endTime;//结束时间，精确到天
	public List<FieldFilter> fieldFilters = new ArrayList<FcListRequest.FieldFilter>();//字段过滤
	public int idType; //ID类型
	/**
	 * Both lists start empty rather than null, so callers can add to them directly, as
	 * createPlanDetailRequest does with ids.
	 */
	public List<Long> ids = new ArrayList<Long>();//ID
	
	/**
	 * 获取计划详情时使用
	 */
	public static FcListRequest createPlanDetailRequest(long planId) {
		FcListRequest request = new FcListRequest();
		// The shared static array is assigned, not copied, so any change made through
		// request.fieldList also changes planDetailFieldList for every later request.
		request.fieldList = planDetailFieldList;		
		request.idType = 3;
		request.ids.add(planId);
		request.limit = new int[] {0, 1};
		return request;
	}
	
	/**
	 * One filter made of a field name, its list of values and an operator string op.
	 */
	public static class FieldFilter implements INonProguard, Serializable{
		public String field;//过滤字段
		public List<String> values;//字段取值
		public String op;//过滤条件
	}

}
