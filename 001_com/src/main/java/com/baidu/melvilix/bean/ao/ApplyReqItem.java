/*
 * Serializable item that selects one optimization entry for applying, by opttypeid, planid and
 * optmd5, with a selected flag.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;

public class ApplyReqItem implements Serializable {

	private static final long serialVersionUID = -7821156968419121645L;

	private Integer opttypeid;

	private String planid;

	private Long optmd5;
	
	/**
	 * Transient Boolean, so after deserialization it is null, not false; check for null before
	 * unboxing.
	 */
	private transient Boolean selected;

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

    public Boolean getSelected() {
        return selected;
    }

    public void setSelected(Boolean selected) {
        this.selected = selected;
    }

}
