/*
 * Serializable result item for one optimization entry: type id, status, hasproblem, digest and
 * time, plus a string map and a list of maps of extra data. planid, planname, offtime,
 * suggestbudget, bgttype and isSelected are transient, so Java serialization drops them and they
 * come back as null or false. isEmergencyNoSecondLevel sorts the entry by its type id.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class AbsResItem implements Serializable {

	private static final long serialVersionUID = 1157758457308424007L;
	private Integer opttypeid;

	private Integer status;

	private Integer hasproblem;

	private Long optmd5;

	private Long opttime;

	private Map<String, String> data;

	/**
	 * Transient: after deserialization this and the other transient strings below are null and
	 * must be set again before use.
	 */
	private transient String planid;

	private transient String planname;

	private transient String offtime;

	private transient String suggestbudget;

	private transient String bgttype;

    public String getBgttype() {
        return bgttype;
    }

    public void setBgttype(String bgttype) {
        this.bgttype = bgttype;
    }

    public String getPlanid() {
		return planid;
	}

	public void setPlanid(String planid) {
		this.planid = planid;
	}

	public String getPlanname() {
		return planname;
	}

	public void setPlanname(String planname) {
		this.planname = planname;
	}

	/**
	 * compData holds a list of string maps beside data; it is not transient, so it survives
	 * serialization.
	 */
	private List<Map<String, String>> compData;

	public String getOfftime() {
		return offtime;
	}

	public void setOfftime(String offtime) {
		this.offtime = offtime;
	}

	public String getSuggestbudget() {
		return suggestbudget;
	}

	public void setSuggestbudget(String suggestbudget) {
		this.suggestbudget = suggestbudget;
	}

	/**
	 * Static accessor that returns the serialVersionUID constant and reads no instance state.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

	public Integer getOpttypeid() {
		return opttypeid;
	}

	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Integer getHasproblem() {
		return hasproblem;
	}

	public void setHasproblem(Integer hasproblem) {
		this.hasproblem = hasproblem;
	}

	public Long getOptmd5() {
		return optmd5;
	}

	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}

	public Long getOpttime() {
		return opttime;
	}

	public void setOpttime(Long opttime) {
		this.opttime = opttime;
	}

	public Map<String, String> getData() {
		return data;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}

	public List<Map<String, String>> getCompData() {
		return compData;
	}

	public void setCompData(List<Map<String, String>> compData) {
		this.compData = compData;
	}

	/**
	 * Transient, so a deserialized item always starts unselected (false), whatever it was when
	 * written.
	 */
	private transient boolean isSelected = false;

	public boolean isSelected() {
		return isSelected;
	}

	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}

	// 这些优化类型没有二级页面
	public boolean isEmergencyNoSecondLevel() {
		// True unless the type id is 105 or one of 110 through 116; for example 110 gives false
		// and 120 gives true. Each comparison unboxes the Integer, so a null opttypeid throws
		// NullPointerException. Evaluation stops at the first comparison that is false.
		return getOpttypeid() != 105
				&& getOpttypeid() != 110
				&& getOpttypeid() != 111
				&& getOpttypeid() != 112
				&& getOpttypeid() != 113
				&& getOpttypeid() != 114
				&& getOpttypeid() != 115
				&& getOpttypeid() != 116;
	}
}
