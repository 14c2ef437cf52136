/*
 * Response wrapping a list of StrategyWordType entries, the same shape as AddStrategyWordResponse.
 */
package com.baidu.melvilix.bean;

import java.util.List;

public class DeleteStrategyWordResponse{

	private List<StrategyWordType> data;

	public List<StrategyWordType> getData() {
		return data;
	}

	public void setData(List<StrategyWordType> data) {
		this.data = data;
	}
}
