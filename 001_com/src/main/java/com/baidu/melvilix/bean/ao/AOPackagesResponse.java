/*
 * Holds an array of AOPackage entries; the getter and setter pass the same array reference, and it
 * is null until set.
 */
package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.bean.ao.AOPackage;

public class AOPackagesResponse {
	private AOPackage[] packages;

	public AOPackage[] getPackages() {
		return packages;
	}

	public void setPackages(AOPackage[] packages) {
		this.packages = packages;
	}

}
