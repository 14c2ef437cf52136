/*
 * Response wrapping a list of strategies; the list is null until setData is called.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class StrategyBaseResponse {
	
	private List<StrategyType> data;

	public List<StrategyType> getData() {
		return data;
	}

	public void setData(List<StrategyType> data) {
		this.data = data;
	}

}
