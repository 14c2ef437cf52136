/*
 * Shows the user's coupon list, fetched through CouponsPresenter whenever the tab is shown or
 * either refresh gesture fires, with results arriving in onReceivedList. A non-empty list is drawn
 * in couponList, and an empty or null one swaps in nullDataContainer, which can also be pulled to
 * reload. CouponDetailActivity writes the static needsRefresh and pendingCoupon fields after a
 * take. onResume reads them and either updates that one coupon in the adapter or fetches the whole
 * list again.
 */
package com.baidu.salesarea.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonlib.melvilix.widget.PullToRefreshListView;
import com.baidu.commonlib.salesarea.utils.SalesServicesUtils;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.umbrella.ui.fragment.base.UmbrellaBaseFragment;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.onesitelib.R;
import com.baidu.salesarea.iview.ICouponsListFragment;
import com.baidu.salesarea.presenter.CouponsPresenter;
import com.baidu.salesarea.bean.CouponsListResponse;

import java.util.List;

public class CouponsListFragment extends UmbrellaBaseFragment implements PullToRefreshListView
        .OnRefreshListener, PullRefreshContainer.RefreshListener, ICouponsListFragment,
        SalesAreaHomeActivity.TabShowListener {
    private static final String TAG = "CouponsListFragment";

    public PullToRefreshListView couponList;
    private CouponsPresenter listPresenter;
    private CouponsListAdapter couponAdapter;
    private PullRefreshContainer nullDataContainer;

    public static final int TYPE_ALL = 1;
    public static final int TYPE_USED = 2;

    /**
     * Coupon reloaded by CouponDetailActivity after a successful take; applyPendingCoupon uses it
     * and then sets it back to null.
     */
    public static CouponsListResponse.CouponItemBean pendingCoupon = null;
    /**
     * Set by CouponDetailActivity when a take succeeds and cleared by applyPendingCoupon on the
     * next resume.
     */
    public static boolean needsRefresh = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        listPresenter = new CouponsPresenter(this);
        // Resets the coupon new-count flag to false as soon as this fragment is created.
        SalesServicesUtils.setHasNewCountCoupon(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.coupons_list_layout, null, false);
        couponList = (PullToRefreshListView) view.findViewById(R.id.coupon_list);
        nullDataContainer = (PullRefreshContainer) view.findViewById(R.id.null_data_layout);
        couponList.setOnRefreshListener(this);
        nullDataContainer.setRefreshListener(this);

        return view;
    }

    @Override
    public void onTabShown() {
        requestCoupons();
    }

    @Override
    public void onReceivedList(List<CouponsListResponse.CouponItemBean> data) {
        // The wait dialog is hidden only when the host is a BaseBaiduActivity, the same condition
        // under which requestCoupons showed it.
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).hideWaitingDialog();
        }

        finishRefreshing();
        if (data != null && !data.isEmpty()) {
            setListVisible(true);
            if (getActivity() != null) {
                // The adapter is created once and then reused, receiving each new list before
                // being set on the list view again.
                if (couponAdapter == null) {
                    couponAdapter = new CouponsListAdapter(getActivity(), this);
                }
                couponAdapter.setListData(data);
                couponList.setAdapter(couponAdapter);
            }
        } else {
            setListVisible(false);
        }

    }

    /**
     * Stops both pull indicators, whichever one started the request; each is null-checked in case
     * onCreateView has not assigned it.
     */
    private void finishRefreshing() {
        if (couponList != null) {
            couponList.onRefreshComplete();
        }
        if (nullDataContainer != null) {
            nullDataContainer.finishRefresh();
        }
    }

    /**
     * The presenter is recreated if missing, and the wait dialog is shown only for a
     * BaseBaiduActivity host; the answer comes back through onReceivedList.
     */
    private void requestCoupons() {
        if (listPresenter == null) {
            listPresenter = new CouponsPresenter(this);
        }
        if (getActivity() instanceof BaseBaiduActivity) {
            ((BaseBaiduActivity) getActivity()).showWaitingDialog();
        }
        listPresenter.getCouponsList();
    }

    @Override
    public void onRefresh() {
        requestCoupons();
    }

    @Override
    public void onRefresh(PullRefreshContainer layout) {
        requestCoupons();
    }

    /**
     * Exactly one of the list and the empty-data container is visible at a time.
     */
    private void setListVisible(boolean visible) {
        if (visible) {
            couponList.setVisibility(View.VISIBLE);
            nullDataContainer.setVisibility(View.GONE);
        } else {
            couponList.setVisibility(View.GONE);
            nullDataContainer.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (couponAdapter != null) {
                        couponAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRefresh) {
            applyPendingCoupon();
        }
    }

    /**
     * needsRefresh is cleared first, so this runs once per take. With both a pending coupon and an
     * adapter, only that coupon is changed by its id. Otherwise, for example when the user left
     * the detail before its reload finished and pendingCoupon is still null, the whole list is
     * requested again if the view exists.
     */
    private void applyPendingCoupon() {
        needsRefresh = false;
        if (pendingCoupon != null && couponAdapter != null) {
            couponAdapter.changeCoupon(pendingCoupon.id);
            couponAdapter.notifyDataSetChanged();
            pendingCoupon = null;
        } else {
            pendingCoupon = null;
            if (couponList != null) {
                onRefresh();
            }
        }
    }
}
