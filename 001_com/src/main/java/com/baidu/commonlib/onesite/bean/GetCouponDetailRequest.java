/*
 * Request fields for fetching one coupon's details: user, coupon id and coupon type.
 */
package com.baidu.commonlib.onesite.bean;

/**
 * 获取电子券详情请求实体类
 */
public class GetCouponDetailRequest {

    public Long uid;
    public Long couponId;
    public Integer couponType;//券类型--1-增加系列|2-续投/下拉系列|3-折扣系列

}
