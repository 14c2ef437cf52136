/*
 * Serializable reply to the effect-status query: a processing status, a business type and a
 * business date, all kept as given with no parsing.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;

/**
 * 接口cpweb.getaoeffectstatus.GetAoEffectStatus的响应结果对象
 */

public class GetAoEffectStatusResponse implements Serializable{
	private static final long serialVersionUID = -3882957001911581604L;
	
	private Integer aostatus;  //aostatus 0:后台正在处理 1:后台处理完成
	/**
	 * A plain String with no check, so any value other than top or bgt passes through unchanged.
	 */
	private String biztype;  //top:冲击首位  bgt:预算不足
	private String bizdate;    //bizdate
	
	public Integer getAostatus() {
		return aostatus;
	}
	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}
	public String getBiztype() {
		return biztype;
	}
	public void setBiztype(String biztype) {
		this.biztype = biztype;
	}
	public String getBizdate() {
		return bizdate;
	}
	public void setBizdate(String bizdate) {
		this.bizdate = bizdate;
	}
}
