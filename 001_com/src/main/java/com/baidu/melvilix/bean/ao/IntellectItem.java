/*
 * Describes one recommended keyword from the intellect package: the user it belongs to, the
 * optimization type, the word and its showword, and the recommended bid, match, unit and plan,
 * each through a getter and setter pair.
 */
package com.baidu.melvilix.bean.ao;

/**
 * 接口cpweb.getintellect.AoWinfosIntellectPkg的返回值返回体
 * {"opttypeid":113,"wordid":"11111","showword":"11111",
 * "recmbid":10 ,"recmwmatch":1,"recmunitid":11,"recmunitname":"testname",
 * "recmplanid":12,"recmplanname":"testplanname"}
 */

public class IntellectItem {
	private String username;			//username
	private Integer opttypeid;			//opttypeid
	private Long wordid;				//wordid*
	private String showword;			//对应关键词的showword
	/**
	 * Primitive float, unlike the other fields, so an unset bid reads as 0 rather than null and
	 * cannot signal absence.
	 */
	private float recmbid;				//推荐bid
	/**
	 * AoConstants defines two numbering schemes for match type, 63/31/15 under recmwmatch and
	 * 1/2/3 under wmatch; nothing here enforces either.
	 */
	private Integer recmwmatch;			//推荐精确度
	/**
	 * Unit and plan ids are boxed Longs and stay null when the recommendation leaves them unset.
	 */
	private Long recmunitid;			//推荐单元id
	private String recmunitname;		//推荐单元name
	private Long recmplanid;			//推荐计划id
	private String recmplanname;		//推荐计划name
	
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public Integer getOpttypeid() {
		return opttypeid;
	}
	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}
	public Long getWordid() {
		return wordid;
	}
	public void setWordid(Long wordid) {
		this.wordid = wordid;
	}
	public String getShowword() {
		return showword;
	}
	public void setShowword(String showword) {
		this.showword = showword;
	}
	public float getRecmbid() {
		return recmbid;
	}
	public void setRecmbid(float recmbid) {
		this.recmbid = recmbid;
	}
	public Integer getRecmwmatch() {
		return recmwmatch;
	}
	public void setRecmwmatch(Integer recmwmatch) {
		this.recmwmatch = recmwmatch;
	}
	public Long getRecmunitid() {
		return recmunitid;
	}
	public void setRecmunitid(Long recmunitid) {
		this.recmunitid = recmunitid;
	}
	public String getRecmunitname() {
		return recmunitname;
	}
	public void setRecmunitname(String recmunitname) {
		this.recmunitname = recmunitname;
	}
	public Long getRecmplanid() {
		return recmplanid;
	}
	public void setRecmplanid(Long recmplanid) {
		this.recmplanid = recmplanid;
	}
	public String getRecmplanname() {
		return recmplanname;
	}
	public void setRecmplanname(String recmplanname) {
		this.recmplanname = recmplanname;
	}
}
