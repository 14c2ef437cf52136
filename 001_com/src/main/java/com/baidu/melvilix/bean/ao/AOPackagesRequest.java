/*
 * Carries an int array of package ids; the array is stored and returned as is and is null until
 * set.
 */
package com.baidu.melvilix.bean.ao;

public class AOPackagesRequest {
	private int[] Pkgid;

	public int[] getPkgid() {
		return Pkgid;
	}

	public void setPkgid(int[] pkgid) {
		Pkgid = pkgid;
	}
}
