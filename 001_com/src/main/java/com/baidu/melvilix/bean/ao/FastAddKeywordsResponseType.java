/*
 * Carries the result of adding one keyword through the fast-add keywords call: the new keyword id,
 * its bid, its showword and a status flag, held in boxed fields that stay null until a setter
 * fills them.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;

/**
 * 接口cpweb.fastaddkeywords.FastAddKeywords的返回值响应对象
 */

public class FastAddKeywordsResponseType implements Serializable{
	private static final long serialVersionUID = 7346531724605321039L;
	
	private Long winfoid; //新增关键词的id
    private Double bid;                            //-对应关键词的bid
    private Integer status;                        //操作状态 0:正确，-1:错误
    private String showword;                       //-对应关键词的showword

	public Long getWinfoid() {
		return winfoid;
	}
	public void setWinfoid(Long winfoid) {
		this.winfoid = winfoid;
	}
	public Double getBid() {
		return bid;
	}
	public void setBid(Double bid) {
		this.bid = bid;
	}
	/**
	 * Unboxing status while it is still null throws NullPointerException.
	 */
	public Integer getStatus() {
		return status;
	}
	public void setStatus(Integer status) {
		this.status = status;
	}
	public String getShowword() {
		return showword;
	}
	public void setShowword(String showword) {
		this.showword = showword;
	}
}
