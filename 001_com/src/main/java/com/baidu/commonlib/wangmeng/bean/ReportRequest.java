/*
 * Report query parameters added on top of the paging fields it inherits: an id, sort direction,
 * sort field and patch mask. Each field stays null until set.
 */
package com.baidu.commonlib.wangmeng.bean;

import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;

public class ReportRequest extends MaterialPagingRequest {

	// 升降序
	public static final int DESCENDING = 1;
	public static final int ASCENDING = 0;

	// 排序字段
	public static final int ORDER_BY_IMPRESSION = 0;// 展现
	public static final int ORDER_BY_CLICK = 1;// 点击
	public static final int ORDER_BY_COST = 2;// 花费
	public static final int ORDER_BY_CPC = 3;// 点击均价
	
	// 补充字段
	public static final int PATCH_VALUE_PLAN_NAME = 2;//计划名称
	public static final int PATCH_VALUE_REGION_INFO = 4;//计划设置地域
	public static final int PATCH_VALUE_RESOURCE_INFO = 8;//优选流量媒体

	/**
	 * dsc takes DESCENDING or ASCENDING and orderBy one of the ORDER_BY_ constants; the setters
	 * store any value unchecked.
	 */
	private Integer dsc;
	private Long id;
	private Integer orderBy;
	private Integer patch;

	public Integer getDsc() {
		return dsc;
	}

	public Long getId() {
		return id;
	}

	public Integer getOrderBy() {
		return orderBy;
	}

	public Integer getPatch() {
		return patch;
	}

	public void setDsc(Integer dsc) {
		this.dsc = dsc;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}

	public void setPatch(Integer patch) {
		this.patch = patch;
	}
}
