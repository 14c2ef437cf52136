package com.baidu.commonlib.datacenter.bean;

/**
 * 数据中心——已开通产品请求体
 */
public class GetOpenedProductRequest {
}
