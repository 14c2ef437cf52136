/*
 * Holds one package entry with an Integer pkgid, an Integer newoptnum and a String-to-String data
 * map. AoPackageResponse returns a list of these.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.util.Map;

/**
 * 封装参数实体bean
 */
public class NewAoPackageItem {
	/**
	 * setData stores the map reference as passed.
	 */
	private Map<String, String> data;// 广义数组
	private Integer newoptnum;
	private Integer pkgid;

	public Map<String, String> getData() {
		return data;
	}

	public Integer getNewoptnum() {
		return newoptnum;
	}

	public Integer getPkgid() {
		return pkgid;
	}

	public void setData(Map<String, String> data) {
		this.data = data;
	}

	public void setNewoptnum(Integer newoptnum) {
		this.newoptnum = newoptnum;
	}

	public void setPkgid(Integer pkgid) {
		this.pkgid = pkgid;
	}

}
