/*
 * Serializable item that names one optimization entry by type id, time and a Long digest value.
 * All three are nullable wrappers, so unset fields serialize as null.
 */
package com.baidu.melvilix.bean.ao;

import java.io.Serializable;

public class AbsReqItem implements Serializable {

	private static final long serialVersionUID = -9078184869978674695L;

	/**
	 * Boxed Integer, so compare with equals, or unbox only after a null check.
	 */
	private Integer opttypeid;

	private Long opttime;

	private Long optmd5;

	public Integer getOpttypeid() {
		return opttypeid;
	}

	public void setOpttypeid(Integer opttypeid) {
		this.opttypeid = opttypeid;
	}

	public Long getOpttime() {
		return opttime;
	}

	public void setOpttime(Long opttime) {
		this.opttime = opttime;
	}

	public Long getOptmd5() {
		return optmd5;
	}

	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}

}
