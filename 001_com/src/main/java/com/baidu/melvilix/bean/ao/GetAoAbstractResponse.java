/*
 * Serializable reply to the abstract query: a processing status plus a list of AbsResItem entries,
 * one per package, both kept as references that stay null until set.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

/**
 * 接口cpweb.getaoabstract.GetAoAbstract的返回值响应对象
 */

public class GetAoAbstractResponse implements Serializable{
	private static final long serialVersionUID = -8520760336213285797L;
	
	private Integer aostatus;  //处理状态 0:后台正在处理 1:后台处理完成
	private List<AbsResItem> absresitems; //各包处理的关键词个数列表
	
	public Integer getAostatus() {
		return aostatus;
	}
	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}
	public List<AbsResItem> getAbsresitems() {
		return absresitems;
	}
	public void setAbsresitems(List<AbsResItem> absresitems) {
		this.absresitems = absresitems;
	}
}
