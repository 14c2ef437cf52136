/*
 * Serializable keyword record extending BaseBean, holding bid, showword, plan and unit ids and
 * names, phrase type and wmatch, plus several fields kept only in memory. FastAddKeywordsRequest
 * carries a list of these.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.common.BaseBean;

import java.io.Serializable;

/**
 * 关键词(含推荐词)
 * 
 */
public class QualifiedWord extends BaseBean implements Serializable {
	private static final long serialVersionUID = -2367276259963467484L;
	/**
	 * All fields are boxed, so each reads null until its setter runs.
	 */
	private Double bid;
	/**
	 * recmbid, opttypeid, wordid and keywordId are transient, so Java serialization drops them and
	 * a deserialized copy has them null, while bid, phraseType, planid, planname, showword,
	 * unitid, unitname and wmatch are kept.
	 */
	private transient Double recmbid;
	private transient Integer opttypeid;
	private Integer phraseType;
	private String planname;
	private Long planid;
	private String showword;
	private Long unitid;
	private String unitname;
	/**
	 * wordid and keywordId are separate fields with their own accessors, so setting one leaves the
	 * other unchanged.
	 */
	private transient Long wordid;
	private transient Long keywordId;
	private Integer wmatch;

	public Double getBid() {
		return bid;
	}

	public Long getKeywordId() {
		return keywordId;
	}

	public Integer getOpttypeid() {
		return opttypeid;
	}

	public Integer getPhraseType() {
		return phraseType;
	}

	public Long getPlanid() {
		return planid;
	}

	public String getPlanname() {
		return planname;
	}

	public Double getRecmbid() {
		return recmbid;
	}

	public String getShowword() {
		return showword;
	}

	public Long getUnitid() {
		return unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public Integer getWmatch() {
		return wmatch;
	}

	public Long getWordid() {
		return wordid;
	}

	public void setBid(Double bid) {
		this.bid = bid;
	}

	public void setKeywordId(Long keywordId) {
		this.keywordId = keywordId;
	}

	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}

	public void setPhraseType(Integer phraseType) {
		this.phraseType = phraseType;
	}

	public void setPlanid(Long planid) {
		this.planid = planid;
	}

	public void setPlanname(String planname) {
		this.planname = planname;
	}

	public void setRecmbid(Double recmbid) {
		this.recmbid = recmbid;
	}

	public void setShowword(String showword) {
		this.showword = showword;
	}

	public void setUnitid(Long unitid) {
		this.unitid = unitid;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public void setWmatch(Integer wmatch) {
		this.wmatch = wmatch;
	}

	public void setWordid(Long wordid) {
		this.wordid = wordid;
	}
}
