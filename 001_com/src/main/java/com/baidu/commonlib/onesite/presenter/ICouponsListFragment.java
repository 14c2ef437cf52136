/*
 * Contract for the coupon list screen: it receives the flattened coupon list, or null on failure,
 * and reports whether it is destroyed.
 */
package com.baidu.commonlib.onesite.presenter;

import com.baidu.commonlib.onesite.bean.CouponsListResponse;

import java.util.List;

public interface ICouponsListFragment {
    /**
     * 设置Coupon展示
     */
    void onReceivedList(List<CouponsListResponse.CouponItemBean> couponList);

    /**
     * 判断Fragment是否已被销毁
     */
    boolean isFragmentDestroy();

}
