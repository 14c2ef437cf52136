/*
 * loadCouponDetail builds a request from the signed-in user's ucid, the coupon id and the coupon
 * type. It runs the request on a new thread through the umbrella HTTP pipeline, with this
 * presenter as the listener. The pipeline reports back through onSuccess, onError or
 * onIOException. Each of these first lets the base class handle the event, then passes the view
 * one result, provided a view was given.
 */
package com.baidu.salesarea.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.CouponRefreshResponse;
import com.baidu.salesarea.bean.CouponsListResponse;
import com.baidu.salesarea.bean.GetCouponDetailRequest;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Fetches one coupon's latest data (CouponService/getCouponInfo) and hands the first item to the
 * view, or null on any failure.
 */
public class CouponRefreshPresenter extends SaleServiceBasePresenter {
    private static final String BUILD_URL = "CouponService/getCouponInfo";
    private static final String TAG = "CouponRefreshPresenter";
    private final ICouponRefreshView view;

    public interface ICouponRefreshView {
        void onCouponLoaded(CouponsListResponse.CouponItemBean data);
    }

    public CouponRefreshPresenter(ICouponRefreshView view) {
        this.view = view;
    }

    public void loadCouponDetail(long couponId, int couponType) {
        // The user id comes from the app-wide instance rather than from the view, so the request
        // can be built without any screen state.
        GetCouponDetailRequest request = new GetCouponDetailRequest();
        request.uid = Utils.getUcid(UmbrellaApplication.getInstance());
        request.couponId = couponId;
        request.couponType = couponType;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<CouponRefreshResponse>(BUILD_URL,
                        UrlPreType.MARKET, request, TAG, CouponRefreshResponse.class, false));
        // The request runs on its own new thread, so loadCouponDetail returns at once and the
        // result arrives only through the callbacks below.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (view != null) {
            CouponsListResponse.CouponItemBean item = null;
            // A response of another type, a null list and an empty list all end as a null item,
            // just like a server error or an I/O failure, so the view cannot tell a missing coupon
            // from a failed request.
            if (obj instanceof CouponRefreshResponse) {
                CouponRefreshResponse response = (CouponRefreshResponse) obj;
                if (response.data != null && !response.data.isEmpty()) {
                    item = response.data.get(0);
                }
            }
            view.onCouponLoaded(item);
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        if (view != null) {
            view.onCouponLoaded(null);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        if (view != null) {
            view.onCouponLoaded(null);
        }
    }

    @Override
    public boolean isActivityNull() {
        return false;
    }
}
