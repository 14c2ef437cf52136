/*
 * Sends coupon-accept requests on new threads and reports each outcome to an ICouponDetailView as
 * a status plus the coupon id. sendAcceptRequest numbers every request with an increasing netId
 * and records netId → coupon id in a SparseLongArray. Each of the three network callbacks looks
 * the id up by its netId argument, passes it to onReceivedData and deletes the entry. Errors and
 * IO exceptions report status -1. A success reports the status of the first description in the
 * response, found by getStatus.
 */
package com.baidu.commonlib.onesite.presenter;

import android.util.SparseLongArray;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.AcceptCouponDetailRequest;
import com.baidu.commonlib.onesite.bean.CouponDetailResponse;
import com.baidu.commonlib.onesite.bean.CouponsListResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class CouponDetailPresenter extends SaleServiceBasePresenter {
    private static final String BUILD_URL = "PapCouponService/receiveCoupon";
    private static final String TAG = "couponDetailPresenter";
    private final ICouponDetailView view;
    /**
     * Maps each pending request's netId to the coupon id it accepts. SparseLongArray.get returns 0
     * for a netId with no entry, so a callback for an unknown or already removed netId reports
     * coupon id 0.
     */
    private SparseLongArray sparseLongArray = new SparseLongArray();
    /**
     * Last netId handed out. It is incremented before each request, so the first request uses 1,
     * the next 2, and each request gets its own key.
     */
    private int netId =0;

    public CouponDetailPresenter(ICouponDetailView view) {
        this.view = view;
    }

    public interface ICouponDetailView {
        /**
         * 设置展示详情
         */
        void onReceivedData(int status, long id);

        void onRefreshData(CouponsListResponse.CouponItemBean couponDetail);
    }

    @Override
    public void onError(int netId, ResHeader resHeader) {
        super.onError(netId, resHeader);
        if (view != null) {
            LogUtil.D(TAG, "CouponDetailPresenter Error");
            // Lookup and removal happen only when view is non-null; with a null view the entry
            // stays in the map.
            view.onReceivedData(-1, sparseLongArray.get(netId));
            sparseLongArray.delete(netId);
        }
    }

    @Override
    public void onIOException(int netId, long errno) {
        super.onIOException(netId, errno);
        LogUtil.D(TAG, "CouponDetailPresenter onIOException");
        if (view != null) {
            view.onReceivedData(-1, sparseLongArray.get(netId));
            sparseLongArray.delete(netId);
        }
    }

    @Override
    public void onSuccess(int netId, Object responseObj) {
        super.onSuccess(netId, responseObj);
        if (view != null) {
            // A response of any other type is passed as null, so getStatus returns -1 for it.
            view.onReceivedData(getStatus(responseObj instanceof CouponDetailResponse ? ((CouponDetailResponse) responseObj) : null),sparseLongArray.get(netId));
            sparseLongArray.delete(netId);
        }
    }

    public void sendAcceptRequest(long id, int kind) {
        // The key stored here is the same netId given to HttpConnectionThreadTask below, and the
        // callbacks use their netId argument as the lookup key.
        netId += 1;
        sparseLongArray.put(netId,id);
        AcceptCouponDetailRequest request = new AcceptCouponDetailRequest();
        request.uid = Utils.getUcid(DataManager.getInstance().getContext());
        request.couponId = id;
        request.couponType = kind;
        request.version = ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext());
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(serverPattern, new HttpConnectStructProcessContentAdapter(BUILD_URL, UrlPreType.DR_MOBILE_V1, request, TAG, CouponDetailResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this,netId));
    }

    /**
     * 取响应中第一条描述的状态，无法取得时返回-1
     */
    private int getStatus(CouponDetailResponse responseObj) {
        // Only element 0 is read. Example: data = [description with status 2] gives 2. A null
        // response, null or empty data, a null first element or a first element with null status
        // each give -1.
        if (responseObj != null && responseObj.data != null && !responseObj.data.isEmpty() && responseObj.data.get(0) != null) {
            CouponDetailResponse.Description description = responseObj.data.get(0);
            if (description.status == null) {
                return -1;
            }
            return description.status;
        } else
            return -1;
    }


    @Override
    public boolean isActivityNull() {
        // Returns false whatever the view is, unlike CouponsPresenter, which checks its fragment.
        return false;
    }
}
