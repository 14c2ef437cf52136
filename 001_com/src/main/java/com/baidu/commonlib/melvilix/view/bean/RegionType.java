/*
 * Plain holder for one region row; a cityId equal to PROV_FLAG marks a province.
 */
package com.baidu.commonlib.melvilix.view.bean;

/**
 * 地域信息
 * 
 */
public class RegionType {
	public String provId;
	// 省级下面的cityId统一为“0”
	public String cityId;
	public String name;

	/** 地域的省级判断，前端存储为："0"; */
	public static final String PROV_FLAG = "0"; 
}
