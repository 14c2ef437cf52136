/*
 * One package entry: an Integer pkgid, an Integer newoptnum and a list of StringMapItemType data
 * entries.
 */
package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;

import java.util.List;

public class AoPackageItem {
	/**
	 * Nullable Integer, unlike the plain int ids in AOPackagesRequest.
	 */
	private Integer pkgid;

	private Integer newoptnum;

	/**
	 * Stored and returned by reference; it is null until set.
	 */
	private List<StringMapItemType> datas;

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

	public List<StringMapItemType> getDatas() {
		return datas;
	}

	public void setDatas(List<StringMapItemType> datas) {
		this.datas = datas;
	}
}
