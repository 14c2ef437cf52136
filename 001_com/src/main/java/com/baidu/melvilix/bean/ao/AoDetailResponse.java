/*
 * Reply to a detail request: an aostatus, a total count, a list of NewDetailResItem rows, a
 * commData string map and a digest value.
 */
package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.bean.ao.NewDetailResItem;

import java.util.List;
import java.util.Map;

public class AoDetailResponse {
	private Integer aostatus;

	private Integer totalnum; // 当前总条数

	/**
	 * Nothing ties totalnum to the size of this list; each is set on its own, so a caller must not
	 * assume they match.
	 */
	private List<NewDetailResItem> detailresitems;

	/**
	 * Stored and returned by reference; it is null until set.
	 */
	private Map<String, String> commData;
	
	/**
	 * Same Long digest type as AoDetailRequest.optmd5.
	 */
	private Long optmd5;

	public Integer getAostatus() {
		return aostatus;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

	public Integer getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(Integer totalnum) {
		this.totalnum = totalnum;
	}

	public List<NewDetailResItem> getDetailresitems() {
		return detailresitems;
	}

	public void setDetailresitems(List<NewDetailResItem> detailresitems) {
		this.detailresitems = detailresitems;
	}

	public Map<String, String> getCommData() {
		return commData;
	}

	public void setCommData(Map<String, String> commData) {
		this.commData = commData;
	}

	public Long getOptmd5() {
		return optmd5;
	}

	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}

}
