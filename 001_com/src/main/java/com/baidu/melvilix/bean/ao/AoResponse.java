/*
 * Holds only a nullable Integer aostatus, the same field the other Ao replies carry next to their
 * data.
 */
package com.baidu.melvilix.bean.ao;

public class AoResponse {

	private Integer aostatus;

	public Integer getAostatus() {
		return aostatus;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

}
