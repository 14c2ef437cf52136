/*
 * Reads budget rule settings through the first Data entry only, giving 0 or null when that entry
 * is missing.
 */
package com.baidu.commonlib.melvilix.bean;

import com.baidu.commonlib.fengchao.INonProguard;
import com.baidu.commonlib.util.EmptyUtils;

import java.util.List;

/**
 * 获取预算建议
 * 
 */
public class GetBudgetRulesResponse implements INonProguard {

	public List<Data> data;

	public int getRulePushEnabled() {
		if(isEmptyList()){
			return 0;
		}else{
			return data.get(0).rulePushEnabled;
		}
	}

	public int getRuleTypeEnabled() {
		if(isEmptyList()){
			return 0;
		}else{
			return data.get(0).ruleTypeEnabled;
		}
	}
	
	public List<BudgetRuleBean> getRules() {
		if(isEmptyList()){
			return null;
		}else{
			return data.get(0).rules;
		}
	}
	
	/**
	 * Unlike the plan list check, an empty rules list still counts as present, so getRules may
	 * return an empty list.
	 */
	private boolean isEmptyList(){
		return EmptyUtils.isEmpty(data) || data.get(0) == null;
	}
	
	public static class Data implements INonProguard {
		public int rulePushEnabled;
		public int ruleTypeEnabled;
		public List<BudgetRuleBean> rules;
	}

}
