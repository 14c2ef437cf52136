/*
 * Holds one new-package estimate: a package id, the number of suggestions it may produce, and a
 * string map of extra data stored as given.
 */
package com.baidu.melvilix.bean.ao;

import java.util.Map;

/**
 * 接口cpweb.getaoabstract.GetAoabstract的新建推词结果对象
 */

public class NewAoPackageItem {
	/**
	 * Values 1 and 2 match PKG_ID_RECOVERY and PKG_ID_EXPENDS in AoConstants.
	 */
	private Integer pkgid; //pkgid 1：回收；2：花费
	private Integer newoptnum; //newoptnum 新推词包可能产生的推词数量
	private Map<String, String> data;
	
	public Integer getPkgid() {
		return pkgid;
	}
	public void setPkgid(Integer pkgid) {
		this.pkgid = pkgid;
	}
	public Integer getNewoptnum() {
		return newoptnum;
	}
	public void setNewoptnum(Integer newoptnum) {
		this.newoptnum = newoptnum;
	}
	public Map<String, String> getData() {
		return data;
	}
	public void setData(Map<String, String> data) {
		this.data = data;
	}
}
