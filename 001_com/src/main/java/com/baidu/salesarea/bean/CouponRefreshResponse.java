/*
 * Holds a list of coupon items that reuses CouponsListResponse.CouponItemBean as its element type.
 */
package com.baidu.salesarea.bean;

import java.util.List;

public class CouponRefreshResponse {

    public List<CouponsListResponse.CouponItemBean> data;
}
