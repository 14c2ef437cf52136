/*
 * Holds the fields sent to accept or cancel a coupon; every field is a boxed type or String, so
 * any of them may be left null.
 */
package com.baidu.commonlib.onesite.bean;

import com.baidu.commonlib.fengchao.INonProguard;

/**
 * 领取/取消电子券请求实体类
 */
public class AcceptCouponDetailRequest implements INonProguard {

    public Long uid;
    public Long couponId;
    public Integer couponType;//券类型--1-增加系列|2-续投/下拉系列|3-折扣系列
    public String version;
}
