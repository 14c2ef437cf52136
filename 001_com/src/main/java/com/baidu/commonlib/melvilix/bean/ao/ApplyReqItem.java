/*
 * Serializable holder of one request entry with optmd5, opttypeid and planid fields plus a
 * selected flag; plain getters and setters store and return each field unchanged.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;

public class ApplyReqItem implements Serializable {
	private static final long serialVersionUID = -7821156968419121645L;
	private Long optmd5;
	private Integer opttypeid;
	private String planid;
	/**
	 * Marked transient, so Java serialization skips it and a deserialized copy has selected set to
	 * null.
	 */
	private transient Boolean selected;

	public Long getOptmd5() {
		return optmd5;
	}

	public Integer getOpttypeid() {
		return opttypeid;
	}

	public String getPlanid() {
		return planid;
	}

	public Boolean getSelected() {
		return selected;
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

	public void setSelected(Boolean selected) {
		this.selected = selected;
	}
}
