/*
 * Shows the user's coupons in a pull-to-refresh list that loads lazily, only once the fragment is
 * visible and has its view. CouponsPresenter fetches the list and returns it through
 * onReceivedList, which ends the refresh and toggles between list and empty view. A coupon change
 * held in the static pending fields is applied in onResume, either as an in-place adapter update
 * or, with no adapter, as a full automatic refresh.
 */
package com.baidu.umbrella.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import app.adapter.CouponsListAdapter;

import com.baidu.commonlib.onesite.bean.CouponsListResponse;
import com.baidu.commonlib.onesite.presenter.CouponsPresenter;
import com.baidu.commonlib.onesite.presenter.ICouponsListFragment;
import com.baidu.commonlib.salesarea.utils.SalesServicesUtils;
import com.baidu.commonlib.umbrella.ui.fragment.base.UmbrellaBaseFragment;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.List;

import in.srain.cube.views.ptr.PtrDefaultHandler;

/**
 * 优惠券列表页
 */
public class CouponsListFragment extends UmbrellaBaseFragment implements ICouponsListFragment {
    public final static int REQUEST_CODE_COUPON_EDIT = 1;
    public final static int REQUEST_CODE_COUPON_DETAIL = 2;
    public ListView couponList;//优惠券列表
    public RelativeLayout nullDataLayout;//无数据页面
    public CouponsListAdapter couponAdapter;//优惠券列表存配器
    public CouponsPresenter presenter;
    public MPtrFrameLayout refreshLayout;

    /**
     * Static, so shared by every instance of this fragment; onResume consumes and clears them.
     */
    public static boolean hasPendingCoupon;//是否待生效
    public static CouponsListResponse.CouponItemBean pendingCoupon;
    /**
     * Set before each request and reset in onDestroyView, so a recreated view loads again but
     * repeated visibility changes do not.
     */
    public boolean isDataLoaded = false;
    public boolean isUserVisible = false;

    public static CouponsListFragment newInstance(Bundle bundle) {
        CouponsListFragment couponsListFragment = new CouponsListFragment();
        couponsListFragment.setArguments(bundle);
        return couponsListFragment;
    }

    public final void requestCouponsList() {
        // Marked loaded before the request is sent, so visibility changes do not request again
        // regardless of how this request ends.
        isDataLoaded = true;
        presenter.getCouponsList();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        presenter = new CouponsPresenter(this);
        // Clears the has-new-coupon flag kept by SalesServicesUtils as soon as the fragment is
        // created.
        SalesServicesUtils.setHasNewCountCoupon(false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.coupons_list_layout_umbrella, null);
        couponList = (ListView) rootView.findViewById(R.id.coupon_list);
        nullDataLayout = (RelativeLayout) rootView.findViewById(R.id.null_data_layout);
        refreshLayout = (MPtrFrameLayout) rootView.findViewById(R.id.pull_refresh_container);
        refreshLayout.setPtrHeaderViewHandler(new BlackTextPtrHeader(getActivity()));
        refreshLayout.setPtrHandler(refreshHandler);
        // Covers the case where setUserVisibleHint(true) arrived before the view existed.
        initData();
        return rootView;
    }

    /**
     * 上拉下拉刷新的回调
     */
    public PtrDefaultHandler refreshHandler = new PtrDefaultHandler() {
        // Assigned by a field initializer at construction, so refreshHandler is already set when
        // onCreateView passes it to refreshLayout.
        @Override
        public void onRefreshBegin(PtrFrameLayout ptr) {
            if (isFragmentDestroy()) {
                return;
            }

            requestCouponsList();
        }
    };

    /**
     * 列表获取成功的回调
     *
     * @param couponList
     */
    @Override
    public void onReceivedList(List<CouponsListResponse.CouponItemBean> couponList) {
        if (isFragmentDestroy()) {
            return;
        }
        // The refresh is finished before the empty check so it stops on both paths.
        finishRefresh();
        if (EmptyUtils.isEmpty(couponList)) {
            setListVisible(false);
            return;
        }
        setListVisible(true);

        if (couponAdapter == null) {
            couponAdapter = new CouponsListAdapter(getActivity(), this);
        }
        couponAdapter.setListData(couponList);
        this.couponList.setAdapter(couponAdapter);
    }


    @Override
    public void onResume() {
        super.onResume();
        // 有待更新的优惠券时，更新列表
        if (hasPendingCoupon) {
            applyPendingCoupon();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isUserVisible = isVisibleToUser;
        // Requests only the first time the fragment becomes visible while active; earlier hints
        // are picked up by initData.
        if (isVisibleToUser && isFragmentActive()
                && !isDataLoaded) {
            requestCouponsList();
        }
    }

    /**
     * 功能描述:自动刷新
     */
    public final void autoRefresh2() {
        // Avoids starting a second refresh while one is running; posting defers autoRefresh until
        // the view's message queue runs it.
        if (refreshLayout.isRefreshing()) {
            return;
        }
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.autoRefresh();
            }
        });
    }

    public final void completeRefresh() {
        if (!isActivityDestroy() && null != refreshLayout) {
            refreshLayout.refreshCompleteDelay();
        }
    }

    public final void finishRefresh() {
        completeRefresh();
    }

    /**
     * 当金额变更成功后，找到本地的列表数据，更换金额
     */
    public final void applyPendingCoupon() {
        // The flag is cleared first so the pending change is applied once; the coupon is cleared
        // on both paths.
        hasPendingCoupon = false;
        if (pendingCoupon != null && couponAdapter != null) {
            couponAdapter.updateCoupon(pendingCoupon);
            couponAdapter.notifyDataSetChanged();
            pendingCoupon = null;
        } else {
            pendingCoupon = null;
            autoRefresh2();
        }
    }

    /**
     * 初始化数据
     */
    public final void initData() {
        if (isUserVisible && !isDataLoaded) {
            requestCouponsList();
        }
    }

    /**
     * 设置列表是否可见
     *
     * @param isVisible
     */
    public final void setListVisible(boolean isVisible) {
        if (isVisible) {
            couponList.setVisibility(View.VISIBLE);
            nullDataLayout.setVisibility(View.GONE);
        } else {
            couponList.setVisibility(View.GONE);
            nullDataLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroyView() {
        isDataLoaded = false;
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only an OK result from the detail request redraws the list; no data is fetched again.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_COUPON_DETAIL) {
            if (couponAdapter != null) {
                couponAdapter.notifyDataSetChanged();
            }
        }
    }
}
