/*
 * Shared BeiDouAPI service name, remote method names and page size for the plan and group
 * requests.
 */
package com.baidu.wangmeng.constants;

public class WangMengConstants {

	public static final String SERVICE_NAME = "BeiDouAPI";
	
	public static final String METHOD_NAME_GET_PLANS = "getPlansUseCache";
	public static final String METHOD_NAME_GET_GROUPS = "getGroups";
	
	/**
	 * 每页的advert数量
	 */
	public static final int ONE_PAGE_SIZE = 20;
}
