/*
 * Serializable reply to the detail query, holding a processing status, a total item count, common
 * string-map data, the list of DetailResItem rows and an optmd5 value; fields stay null until set,
 * and the setters store lists as given.
 */
package com.baidu.melvilix.bean.ao;

import com.baidu.commonlib.melvilix.bean.ao.StringMapItemType;

import java.io.Serializable;
import java.util.List;

/**
 * 接口cpweb.getaodetail.GetAoDetail的响应结果对象
 */

public class GetAoDetailResponse implements Serializable{
	private static final long serialVersionUID = 6951473808840899639L;
	
	private Integer aostatus;  //aostatus 0:系统正在处理 1:系统完成处理
	private Integer totalnum;    //totalnum* 总条目数（回收+回收后符合条件的推词数+花费）
	private List<StringMapItemType> commDatas;       //commdatas*
	private List<DetailResItem> detailresitems;  //detailresitems
	/**
	 * The same optmd5 name appears as a field of BaseList and as the request key KEY_OPTMD5 in
	 * AoConstants.
	 */
	private Long optmd5;         //optmd5
	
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
	public List<StringMapItemType> getCommDatas() {
		return commDatas;
	}
	public void setCommDatas(List<StringMapItemType> commDatas) {
		this.commDatas = commDatas;
	}
	public List<DetailResItem> getDetailresitems() {
		return detailresitems;
	}
	public void setDetailresitems(List<DetailResItem> detailresitems) {
		this.detailresitems = detailresitems;
	}
	public Long getOptmd5() {
		return optmd5;
	}
	public void setOptmd5(Long optmd5) {
		this.optmd5 = optmd5;
	}
}
