/*
 * Three nullable public identifiers: a user id, a coupon id and a coupon type.
 */
package com.baidu.salesarea.bean;

public class GetCouponDetailRequest {

    public Long uid;
    public Long couponId;
    public Integer couponType;
}
