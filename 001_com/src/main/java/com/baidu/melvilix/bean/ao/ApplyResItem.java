/*
 * Serializable result for one applied entry, with the same opttypeid, planid and optmd5 fields as
 * ApplyReqItem.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;

public class ApplyResItem implements Serializable {

	private static final long serialVersionUID = 8725174239749207405L;

	private Integer opttypeid;

	private String planid;

	private Long optmd5;

	/**
	 * Integer state added on top of those identifying fields; it is null until set.
	 */
	private Integer state;

	public Integer getOpttypeid() {
		return opttypeid;
	}

	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}

	public String getPlanid() {
		return planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public Long getOptmd5() {
		return optmd5;
	}

	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}

	public Integer getState() {
		return state;
	}

	public void setState(Integer state) {
		this.state = state;
	}

}
