/*
 * Extends the paging request with sort, data-patch, time-range, user, id and key settings for a
 * cached material query; the static constants name the allowed codes, and the boxed fields store
 * whichever code a caller sets without checking it.
 */
package com.baidu.melvilix.bean.materiels;

import com.baidu.commonlib.melvilix.bean.materiels.MaterialPagingRequest;

/**
 * 缓存接口对应请求对象
 */

public class CacheRequest extends MaterialPagingRequest {
	
	/*排序方式 0:顺序 1:逆序*/
	public final static int ASCENDING = 0;
	public final static int DESCENDING = 1;

	/*排序字段 0:展现量 1:点击量 2:消费 3:平均点击价格 4:点击率 5:转化*/
	public final static int ORDER_BY_IMPRESSION = 0;
	/**
	 * Codes for the orderBy field, from 0 for impressions to 5 for conversions.
	 */
	public final static int ORDER_BY_CLICK = 1;
	public final static int ORDER_BY_COST = 2;
	public final static int ORDER_BY_CPC = 3;
	public final static int ORDER_BY_CTR = 4;
	public final static int ORDER_BY_CONVERSION = 5;
	
	/* 需要补充的数据 1:补充基本数据(展现，点击，消费)  2:补充价格数据  4:补充创意数据  8:补充转化数据*/
	public final static int PATCH_TYPE_BASE = 1;
	/**
	 * Each patch code is a distinct power of two, so OR-ing them keeps each in its own bit, e.g.
	 * PATCH_TYPE_BASE | PATCH_TYPE_CHAIN_DATA gives 9.
	 */
	public final static int PATCH_TYPE_PRICE = 2;
	public final static int PATCH_TYPE_IDEA_COUNT = 4;
	public final static int PATCH_TYPE_CHAIN_DATA = 8;
	
	/*是否需要实时数据 0：实时数据 1:非实时数据 2:昨日数据*/
	public final static int TIME_STATUS_REAL_TIME = 0;
	public final static int TIME_STATUS_NON_REAL_TIME = 1;
	public final static int TIME_STATUS_YESTERDAY = 2;
	
    private Integer orderBy;
    /**
     * The direction codes ASCENDING and DESCENDING above map to this field.
     */
    private Integer dsc; //排序方式 0:顺序 1:逆序 
    private Integer patch; //需要补充的数据 1:返回基本数据(展现，点击，消费)  2:返回价格数据  4:返回创意数据  8:返回转化数据
    private Integer timeStatus;//是否需要实时数据 0：实时数据 1:非实时数据 2:昨日数据
    /**
     * userid, id and key are boxed or reference fields and stay null until set.
     */
    private Long userid;
    private Long id; //id为空或者为0时默认为账户级别
    private String key;

	public Integer getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(Integer orderBy) {
		this.orderBy = orderBy;
	}

	public Integer getDsc() {
		return dsc;
	}

	public void setDsc(Integer dsc) {
		this.dsc = dsc;
	}

	public Integer getPatch() {
		return patch;
	}

	public void setPatch(Integer patch) {
		this.patch = patch;
	}

	public Integer getTimeStatus() {
		return timeStatus;
	}

	public void setTimeStatus(Integer timeStatus) {
		this.timeStatus = timeStatus;
	}

	public Long getUserid() {
		return userid;
	}

	public void setUserid(Long userid) {
		this.userid = userid;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}
}
