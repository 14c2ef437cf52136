/*
 * Accepts a coupon for the logged-in user with one MARKET request to CouponService/acceptCoupon
 * and reports the outcome to ICouponDetailView as a single int status. A successful reply yields
 * the status of its first data entry. A missing or malformed reply, a server error and an I/O
 * failure all yield -1, so when view is set every outcome becomes one onReceivedData call.
 */
package com.baidu.salesarea.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.CouponDetailResponse;
import com.baidu.salesarea.bean.GetCouponDetailRequest;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class CouponDetailPresenter extends SaleServiceBasePresenter {
    private final ICouponDetailView view;
    private static final String TAG = "couponDetailPresenter";
    private static final String BUILD_URL = "CouponService/acceptCoupon";

    public interface ICouponDetailView {
        /**
         * status is the first entry's status from the reply, or -1 when there is none or the
         * request failed.
         */
        public void onReceivedData(int status);
    }


    public CouponDetailPresenter(ICouponDetailView view) {
        this.view = view;
    }

    public void sendAcceptRequest(long coupondId, int couponType) {
        GetCouponDetailRequest request = new GetCouponDetailRequest();
        request.uid = Utils.getUcid(UmbrellaApplication.getInstance());
        request.couponId = coupondId;
        request.couponType = couponType;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<CouponDetailResponse> adapter
                = new HttpConnectStructProcessContentAdapter<>(BUILD_URL, UrlPreType.MARKET, request, TAG,
                CouponDetailResponse.class, false);

        HttpConnectionStructuredProcesses structuredProcess = new HttpConnectionStructuredProcesses(pattern, adapter);
        // Method code 0 is passed, but no callback here reads it.
        HttpConnectionThreadTask httpConnTask = new HttpConnectionThreadTask(structuredProcess, this, 0);
        ThreadManager.runOnNewThread(httpConnTask);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (view != null) {
            CouponDetailResponse response = null;
            // A reply of any other type leaves response null, which getStatus turns into -1.
            if (obj instanceof CouponDetailResponse) {
                response = (CouponDetailResponse) obj;
            }
            int status = getStatus(response);
            view.onReceivedData(status);
        }

    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        if (view != null) {
            LogUtil.D(TAG, "CouponDetailPresenter Error");
            view.onReceivedData(-1);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        LogUtil.D(TAG, "CouponDetailPresenter onIOException");
        if (view != null) {
            view.onReceivedData(-1);
        }
    }

    private int getStatus(CouponDetailResponse response) {
        // For example, data = [{status: 2}] gives 2, while an empty list, a null first entry or a
        // null status gives -1.
        int status = -1;
        if (response != null && response.data != null && !response.data.isEmpty()) {
            CouponDetailResponse.Description detail = response.data.get(0);
            if (detail != null && detail.status != null) {
                status = detail.status;
            }
        }
        return status;
    }

    /**
     * Returns false regardless of what the view field holds.
     */
    @Override
    public boolean isActivityNull() {
        return false;
    }

}
