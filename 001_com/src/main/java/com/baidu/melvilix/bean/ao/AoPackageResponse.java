/*
 * Reply to a package query, holding an Integer aostatus, a reqid string and a list of package
 * entries.
 */
package com.baidu.melvilix.bean.ao;

import java.util.List;

public class AoPackageResponse {
	private Integer aostatus;

	private String reqid;

	/**
	 * The list holds NewAoPackageItem entries, a different type from the AoPackageItem class in
	 * this package.
	 */
	private List<NewAoPackageItem> aoPackageItems;

	public Integer getAostatus() {
		return aostatus;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

	public String getReqid() {
		return reqid;
	}

	public void setReqid(String reqid) {
		this.reqid = reqid;
	}

	public List<NewAoPackageItem> getAoPackageItems() {
		return aoPackageItems;
	}

	public void setAoPackageItems(List<NewAoPackageItem> aoPackageItems) {
		this.aoPackageItems = aoPackageItems;
	}
}
