/*
 * Response bean wrapping a single Overview of call counts, balance, consumption and call
 * histories.
 */
package com.baidu.lixianbao.bean;

import com.baidu.commonlib.lixianbao.bean.LixianbaoBaseResponse;

public class GetOverviewResponse extends LixianbaoBaseResponse{
	private Overview overview;

	public Overview getOverview() {
		return overview;
	}

	public void setOverview(Overview overview) {
		this.overview = overview;
	}
}
