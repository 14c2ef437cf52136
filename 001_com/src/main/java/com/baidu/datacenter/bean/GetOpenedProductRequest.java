package com.baidu.datacenter.bean;

/**
 * Description: 获取产品开通接口需要的参数
 *
 */
public class GetOpenedProductRequest {
	//用户名和 session 走通用参数
}
