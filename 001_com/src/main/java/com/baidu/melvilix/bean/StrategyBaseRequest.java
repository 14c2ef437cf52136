/*
 * Request carrying only the id of one strategy, which is 0 until set.
 */
package com.baidu.melvilix.bean;

public class StrategyBaseRequest {
	
	//策略id
	private long strategyId;

	public long getStrategyId() {
		return strategyId;
	}

	public void setStrategyId(long strategyId) {
		this.strategyId = strategyId;
	}

}
