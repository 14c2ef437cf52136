/*
 * View contract that receives the parsed coupon item list to display.
 */
package com.baidu.salesarea.iview;

import com.baidu.salesarea.bean.CouponsListResponse;

import java.util.List;

public interface ICouponsListFragment {
    void onReceivedList(List<CouponsListResponse.CouponItemBean> list);
}
