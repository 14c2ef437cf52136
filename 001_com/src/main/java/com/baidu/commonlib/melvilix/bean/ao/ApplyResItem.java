/*
 * Serializable holder of one result entry with the same optmd5, opttypeid and planid fields as
 * ApplyReqItem plus an Integer state, each set and read through plain accessors.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;

public class ApplyResItem implements Serializable {
	private static final long serialVersionUID = 8725174239749207405L;
	private Long optmd5;
	private Integer opttypeid;
	private String planid;
	/**
	 * Boxed, so null means no state was set; unlike ApplyReqItem's selected flag it is not
	 * transient and is kept by serialization.
	 */
	private Integer state;

	public Long getOptmd5() {
		return optmd5;
	}

	public Integer getOpttypeid() {
		return opttypeid;
	}

	public String getPlanid() {
		return planid;
	}

	public Integer getState() {
		return state;
	}

	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}

	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public void setState(Integer state) {
		this.state = state;
	}
}
