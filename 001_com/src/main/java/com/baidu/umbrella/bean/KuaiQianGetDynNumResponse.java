package com.baidu.umbrella.bean;

/**
 * 获取动态码，响应无任何数据信息
 */
public class KuaiQianGetDynNumResponse extends KuaiQianBaseResponse {
	
}
