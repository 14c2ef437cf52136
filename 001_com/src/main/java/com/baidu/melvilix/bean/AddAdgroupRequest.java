/*
 * Request carrying an AdgroupType array. The field is protected, so subclasses and classes in this
 * package can reach it directly.
 */
package com.baidu.melvilix.bean;

import com.baidu.commonlib.melvilix.bean.AdgroupType;

public class AddAdgroupRequest{

	protected AdgroupType[] adgroupTypes;

	public AdgroupType[] getAdgroupTypes() {
		return adgroupTypes;
	}

	public void setAdgroupTypes(AdgroupType[] adgroupTypes) {
		this.adgroupTypes = adgroupTypes;
	}
	
}
