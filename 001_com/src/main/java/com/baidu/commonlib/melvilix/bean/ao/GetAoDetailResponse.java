/*
 * Serializable reply holding an aostatus, a top-level list of StringMapItemType entries in
 * commDatas, a list of DetailResItem entries, an optmd5 and a totalnum.
 */
package com.baidu.commonlib.melvilix.bean.ao;

import java.io.Serializable;
import java.util.List;

/**
 * 物料方案编辑中商品摘要信息详情页响应bean
 */
public class GetAoDetailResponse implements Serializable {
	private static final long serialVersionUID = 6951473808840899639L;
	private Integer aostatus;
	private List<StringMapItemType> commDatas;
	/**
	 * Each DetailResItem wraps its own datas list, so its entries sit two levels deep, while
	 * commDatas sits at the top level.
	 */
	private List<DetailResItem> detailresitems;
	private Long optmd5;
	/**
	 * Set separately from detailresitems, so nothing in this class keeps it equal to that list's
	 * size.
	 */
	private Integer totalnum;

	public Integer getAostatus() {
		return aostatus;
	}

	public List<StringMapItemType> getCommDatas() {
		return commDatas;
	}

	public List<DetailResItem> getDetailresitems() {
		return detailresitems;
	}

	public Long getOptmd5() {
		return optmd5;
	}

	public Integer getTotalnum() {
		return totalnum;
	}

	public void setAostatus(Integer aostatus) {
		this.aostatus = aostatus;
	}

	public void setCommDatas(List<StringMapItemType> commDatas) {
		this.commDatas = commDatas;
	}

	public void setDetailresitems(List<DetailResItem> detailresitems) {
		this.detailresitems = detailresitems;
	}

	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}

	public void setTotalnum(Integer totalnum) {
		this.totalnum = totalnum;
	}

}
