/*
 * Request holding only the user id for loading the coupon list.
 */
package com.baidu.commonlib.onesite.bean;

/**
 * 电子券请求实体类
 */
public class GetCouponsListRequest {

    public Long uid;//用户id
}
