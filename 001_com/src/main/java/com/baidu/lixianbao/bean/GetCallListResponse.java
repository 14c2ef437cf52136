/*
 * Response bean whose detail list holds the Call records that CallListFragment groups by date into
 * list rows.
 */
package com.baidu.lixianbao.bean;

import com.baidu.commonlib.lixianbao.bean.LixianbaoBaseResponse;

import java.util.List;

public class GetCallListResponse extends LixianbaoBaseResponse{
	/**
	 * 通话记录列表
	 */	
	private List<Call> detail;

	public List<Call> getDetail() {
		return detail;
	}

	public void setDetail(List<Call> detail) {
		this.detail = detail;
	}
}
