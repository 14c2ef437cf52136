/*
 * Holds one payment record: boxed ids, float amounts, text fields, and two cached display strings
 * derived from paytime. getShowDayString and getShowDateString split paytime on a space the first
 * time either one is called, and store both parts. The three id string helpers turn a null id into
 * an empty string. The remaining methods are plain getters and setters.
 */
package com.baidu.melvilix.bean;

import java.io.Serializable;

public class PayRecordDetail implements Serializable{

	/**
	 * Fixes the serialized version, so already stored instances keep deserializing while the field
	 * layout stays compatible. The two display caches are not transient, so they are serialized
	 * too.
	 */
	private static final long serialVersionUID = -1334435469519396064L;

	// 纪录条目id
	private Integer id;
	
	// 业务名称
	private String productName;
	
	// 付款形式
	private String paymethodName;

	// 付款金额
	private float pay;
	
	// 付款操作，目前包括请款和到账
	private String payaction;
	
	// 付款时间
	private String paytime;
	
	// 打款账户公司名或者邮箱
	private String financorp;
	
	// 流水人的id
	private Integer targetid;
	
	// 流水人的名称
	private String targetname;
	
	// 退回冲正
	private float refund;

	// 登录流水的用户id
	private Integer uid;

	// 登录流水的用户名称
	private String username;
	
	private String corpName;

	// 批注信息
	private String remark;


	/*************以下属性用于UI展示***************/
	
	private String showDateString;
	private String showDayString;

	/**
	 * Returns an empty string instead of "null" when id is unset; getTargetIdString and
	 * getUidString follow the same rule.
	 */
	public String getIdString(){
		if (id == null){
			return "";
		} else {
			return id.toString();
		}
	}

	/**
	 * Splits paytime on a single space: "A B" gives day A and time B, and "A B C" drops C. Both
	 * caches are filled together, so a later getShowDayString reuses them.
	 */
	public String getShowDateString(){
		if(showDateString != null){
			return showDateString;
		} 
		if(paytime != null){
			String[] timeSplit = paytime.split(" ");
			if(timeSplit.length >=2){
				showDayString = timeSplit[0];
				showDateString = timeSplit[1];
			}
		} 
		// When paytime is null or has no space, this cache becomes an empty string, so this getter
		// does not split again on later calls.
		if(showDateString == null){
			showDateString = "";
		}
		return showDateString;
	}
	

	/**
	 * Mirrors getShowDateString but returns the first part. If only the date cache was set to
	 * empty earlier, this getter still retries the split once.
	 */
	public String getShowDayString(){
		if(showDayString != null){
			return showDayString;
		}
		if(paytime != null){
			String[] timeSplit = paytime.split(" ");
			if(timeSplit.length >=2){
				showDayString = timeSplit[0];
				showDateString = timeSplit[1];
			}
		}
		if(showDayString == null){
			showDayString = "";
		} 
		return showDayString;
	}
	
	public String getTargetIdString(){
		if (targetid == null){
			return "";
		}
		else {
			return targetid.toString();
		}
	}

	public String getUidString(){
		if (uid == null){
			return "";
		}
		else {
			return uid.toString();
		}
	}

	public String getCorpName() {
		return corpName;
	}

	public String getFinancorp() {
		return financorp;
	}

	public Integer getId() {
		return id;
	}

	public float getPay() {
		return pay;
	}

	public String getPayaction() {
		return payaction;
	}

	public String getPaymethodName() {
		return paymethodName;
	}

	public String getPaytime() {
		return paytime;
	}

	public String getProductName() {
		return productName;
	}

	public float getRefund() {
		return refund;
	}

	public String getRemark() {
		return remark;
	}

	public Integer getTargetid() {
		return targetid;
	}

	public String getTargetname() {
		return targetname;
	}

	public Integer getUid() {
		return uid;
	}

	public String getUsername() {
		return username;
	}

	public void setCorpName(String corpName) {
		this.corpName = corpName;
	}
	
	public void setFinancorp(String financorp) {
		this.financorp = financorp;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public void setPay(float pay) {
		this.pay = pay;
	}

	public void setPayaction(String payaction) {
		this.payaction = payaction;
	}

	public void setPaymethodName(String paymethodName) {
		this.paymethodName = paymethodName;
	}

	/**
	 * Leaves showDayString and showDateString untouched, so display values computed earlier
	 * survive a change of paytime.
	 */
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}

	public void setProductName(String productName) {
		this.productName = productName;
	}

	public void setRefund(float refund) {
		this.refund = refund;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public void setTargetid(Integer targetid) {
		this.targetid = targetid;
	}

	public void setTargetname(String targetname) {
		this.targetname = targetname;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public void setUsername(String username) {
		this.username = username;
	}
	



}
