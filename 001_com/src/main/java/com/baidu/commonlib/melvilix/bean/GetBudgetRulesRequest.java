package com.baidu.commonlib.melvilix.bean;

/**
 * 获取预算建议
 * 
 */
public class GetBudgetRulesRequest extends BaseRequest {

	/**
	 * Defaults to 0, which is none of the three values listed below.
	 */
	public int ruleType;

	/**
	 * 1：最新规则
	 * 
	 * 2：所有规则
	 * 
	 * 3：最新规则和所有规则（内容区分）
	 * 
	 */
}
