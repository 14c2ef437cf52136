/*
 * Serializable reply to an apply call, with an Integer aostatus, a list of ApplyResItem results
 * and an applyToken string, the same field that AoApplyRequest carries.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

public class AoApplyResponse implements Serializable {
	private static final long serialVersionUID = -6134562750694874824L;
	private Integer aostatus;

	/**
	 * Each ApplyResItem has the request item's opttypeid, planid and optmd5 fields plus a state;
	 * the list is null until set.
	 */
	private List<ApplyResItem> applyresitems;

	private String applyToken;

	public Integer getAostatus() {
		return aostatus;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

	public List<ApplyResItem> getApplyresitems() {
		return applyresitems;
	}

	public void setApplyresitems(List<ApplyResItem> applyresitems) {
		this.applyresitems = applyresitems;
	}

	public String getApplyToken() {
		return applyToken;
	}

	public void setApplyToken(String applyToken) {
		this.applyToken = applyToken;
	}
}
