/*
 * Describes one suggested keyword with its plan, unit, showword, bid, match type, optimization
 * code and phrase flag, plus three transient helper values. BaseList collects these items under
 * one optimization code. Inheriting BaseBean and implementing Serializable lets instances be
 * serialized, but the transient fields are skipped.
 */
package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.common.BaseBean;

import java.io.Serializable;

public class QualifiedWord extends BaseBean implements Serializable {
	private static final long serialVersionUID = -2367276259963467484L;
	/**
	 * 推词所属计划ID
	 */
	private Long planid;
	/**
	 * 推词所属计划名
	 */
	private String planname;
	/**
	 * 推词所属单元ID
	 */
	private Long unitid;
	/**
	 * 推词所属单元名
	 */
	private String unitname;
	/**
	 * 关键词
	 */
	private String showword;
	/**
	 * 关键词出价
	 */
	private Double bid;
	/**
	 * 匹配方式
	 * :0-未设置, 1-精确, 2-短语,3-广泛
	 */
	private Integer wmatch;
	/**
	 * 操作码
	 * 101-手动暂停包MANUAL_PAUSE_PKG
	 * 201-手动恢复包MANUAL_RESUME_PKG
	 * 112-非标准词回收包NONSTANDARD_RETRIEVAL_PKG
	 * 110-长期无消费关键词回收包LONGPERIOD_UNCONSUMED_WORD_RETRIEVAL_PKG
	 */
	private Integer opttypeid;
	
	/**
	 * 操作码003，会产生多个优化包，用来标识是哪个包中有词数据
	 */
	private transient Long keywordId;
	
	/**
	 * 推荐bid值 用于AoRe码的bid推荐
	 */
	private transient Double recmbid;
	
	/**
	 * 推荐wordid 用于AoRe码记录到本地的wordid
	 */
	private transient Long wordid;
	
	/**
	 * 短语推广 1 表示该词为短语
	 */
	private Integer phraseType;

	public Long getPlanid() {
		return planid;
	}

	public void setPlanid(Long planid) {
		this.planid = planid;
	}

	public String getPlanname() {
		return planname;
	}

	public void setPlanname(String planname) {
		this.planname = planname;
	}

	public Long getUnitid() {
		return unitid;
	}

	public void setUnitid(Long unitid) {
		this.unitid = unitid;
	}

	public String getUnitname() {
		return unitname;
	}

	public void setUnitname(String unitname) {
		this.unitname = unitname;
	}

	public String getShowword() {
		return showword;
	}

	public void setShowword(String showword) {
		this.showword = showword;
	}

	public Double getBid() {
		return bid;
	}

	public void setBid(Double bid) {
		this.bid = bid;
	}

	/**
	 * Codes 1 to 3 match VALUE_WMATCH_EXACT, VALUE_WMATCH_PHRASE and VALUE_WMATCH_EXTENSIVE in
	 * AoConstants; 0 means unset.
	 */
	public Integer getWmatch() {
		return wmatch;
	}

	public void setWmatch(Integer wmatch) {
		this.wmatch = wmatch;
	}

	/**
	 * BaseList's predicates read the list's own opttypeid, not this one, so items in a list are
	 * not checked against it.
	 */
	public Integer getOpttypeid() {
		return opttypeid;
	}

	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}

	/**
	 * keywordId, recmbid and wordid are transient, so Java serialization drops them and a
	 * deserialized copy returns null here until set again.
	 */
	public Long getKeywordId() {
		return keywordId;
	}

	public void setKeywordId(Long keywordId) {
		this.keywordId = keywordId;
	}

	public Double getRecmbid() {
		return recmbid;
	}

	public void setRecmbid(Double recmbid) {
		this.recmbid = recmbid;
	}

	public Long getWordid() {
		return wordid;
	}

	public void setWordid(Long wordid) {
		this.wordid = wordid;
	}

	/**
	 * Boxed and unvalidated, so null and any number other than 1 are kept as set.
	 */
	public Integer getPhraseType() {
		return phraseType;
	}

	public void setPhraseType(Integer phraseType) {
		this.phraseType = phraseType;
	}

}
