/*
 * Serializable reply pairing a list of AbsResItem entries with an Integer aostatus, the same
 * status field found on AoResponse and AoPackageResponse.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

/**
 * 物料方案编辑中商品摘要信息列表页respones bean
 */
public class GetAoAbstractResponse implements Serializable {
	private static final long serialVersionUID = -8520760336213285797L;
	private List<AbsResItem> absresitems;
	/**
	 * Boxed, so null means no status was set.
	 */
	private Integer aostatus;

	public List<AbsResItem> getAbsresitems() {
		return absresitems;
	}

	public Integer getAostatus() {
		return aostatus;
	}

	public void setAbsresitems(List<AbsResItem> absresitems) {
		this.absresitems = absresitems;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}
}
