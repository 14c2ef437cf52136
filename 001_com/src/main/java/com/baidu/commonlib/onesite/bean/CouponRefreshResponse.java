/*
 * Wraps a list of coupon items from a separate refresh call, reusing the item type of the coupon
 * list response.
 */
package com.baidu.commonlib.onesite.bean;

import java.util.List;

/**
 * token过期后单独请求刷新后的电子券信息返回对象
 */
public class CouponRefreshResponse {

    public List<CouponsListResponse.CouponItemBean> data;
}
