/*
 * Holds the parameters of an account detail request: a date range, dates to leave out, product
 * ids, a product code, a cache value and a version code. Values are only stored and returned as
 * set.
 */
package com.baidu.commonlib.datacenter.bean;

import java.util.List;

public class GetAccountDetailRequest {
	
	private int cache;
	/**
	 * 结束时间（时间格式YYYY-mm-dd）
	 */
	private String endDate;
	/**
	 * 假期
	 */
	private List<String> exceptedDate;
	/**
	 * 产品id列表[-1表示对账户、计划、单元粒度统计]
	 */
	private List<Integer> prodIds;
	/**
	 * 产品编码<br/>
	 * 1 : 账户维度数据
	 * 4 : 计划维度数据
	 * 5 : 单元维度数据
	 */
	private int productCode;
	/**
	 *开始时间（时间格式YYYY-mm-dd)
	 */
	private String startDate;
	private String versionCode;
	
	
	public int getCache() {
		return cache;
	}
	public String getEndDate() {
		return endDate;
	}
	public List<String> getExceptedDate() {
		return exceptedDate;
	}
	public List<Integer> getProdIds() {
		return prodIds;
	}
	public int getProductCode() {
		return productCode;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getVersionCode() {
		return versionCode;
	}
	public void setCache(int cache) {
		this.cache = cache;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	/**
	 * The lists are stored as given rather than copied, so a caller's later changes to a list show
	 * in the request.
	 */
	public void setExceptedDate(List<String> exceptedDate) {
		this.exceptedDate = exceptedDate;
	}
	public void setProdIds(List<Integer> prodIds) {
		this.prodIds = prodIds;
	}
	public void setProductCode(int productCode) {
		this.productCode = productCode;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
}
