/*
 * Response wrapping a list of StrategyType entries in data, which stays null until set.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class AddStrategyResponse {
	private List<StrategyType> data;

	public List<StrategyType> getData() {
		return data;
	}

	public void setData(List<StrategyType> data) {
		this.data = data;
	}
}
