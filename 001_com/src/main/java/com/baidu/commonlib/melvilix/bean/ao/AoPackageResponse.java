/*
 * Holds a reply made of a list of NewAoPackageItem entries, an Integer aostatus and a String
 * reqid, each set and read through plain accessors.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.List;

/**
 * 封装参数实体bean
 */
public class AoPackageResponse {
	/**
	 * The setter keeps the list reference as passed, so later changes to the caller's list show
	 * here too.
	 */
	private List<NewAoPackageItem> aoPackageItems;
	private Integer aostatus;
	private String reqid;

	public List<NewAoPackageItem> getAoPackageItems() {
		return aoPackageItems;
	}

	public Integer getAostatus() {
		return aostatus;
	}

	public String getReqid() {
		return reqid;
	}

	public void setAoPackageItems(List<NewAoPackageItem> aoPackageItems) {
		this.aoPackageItems = aoPackageItems;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

	public void setReqid(String reqid) {
		this.reqid = reqid;
	}
}
