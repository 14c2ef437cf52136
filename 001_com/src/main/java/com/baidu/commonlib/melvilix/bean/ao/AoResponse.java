/*
 * Holds only a boxed Integer aostatus, which reads null until setAostatus is called.
 */
package com.baidu.commonlib.melvilix.bean.ao;

public class AoResponse {
	private Integer aostatus;

	public Integer getAostatus() {
		return aostatus;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

}
