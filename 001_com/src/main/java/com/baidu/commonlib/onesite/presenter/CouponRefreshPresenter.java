/*
 * Fetches current info for a single coupon and passes it to ICouponDetailView.onRefreshData, using
 * only the refresh callback of the detail view interface. couponRefreshRequest builds the request
 * from the user's ucid, the coupon id and the type, then runs it on a new thread with netId 0. A
 * success passes the first item of the response's data list. Errors, IO exceptions, a response of
 * another type and an empty or null list all pass null, so the view must treat null as "no
 * refreshed data".
 */
package com.baidu.commonlib.onesite.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.CouponRefreshResponse;
import com.baidu.commonlib.onesite.bean.CouponsListResponse;
import com.baidu.commonlib.onesite.bean.GetCouponDetailRequest;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class CouponRefreshPresenter extends SaleServiceBasePresenter {
    private static final String BUILD_URL = "CouponService/getCouponInfo";
    private static final String TAG= "CouponRefreshPresenter";
    private final CouponDetailPresenter.ICouponDetailView view;

    public CouponRefreshPresenter(CouponDetailPresenter.ICouponDetailView view) {
        this.view = view;
    }
    @Override
    public boolean isActivityNull() {
        return false;
    }

    @Override
    public void onError(int netId, ResHeader resHeader) {
        super.onError(netId, resHeader);
        if (view!= null){
            view.onRefreshData(null);
        }
    }

    @Override
    public void onIOException(int netId, long errno) {
        super.onIOException(netId, errno);
        if (view!= null){
            view.onRefreshData(null);
        }
    }

    @Override
    public void onSuccess(int netId, Object responseObj) {
        super.onSuccess(netId, responseObj);
        if (view!= null){
            // Stays null unless the response has the expected type and a non-empty data list.
            CouponsListResponse.CouponItemBean couponItemBean = null;
            if (responseObj instanceof CouponRefreshResponse) {
                CouponRefreshResponse data = ((CouponRefreshResponse) responseObj);
                if (data.data != null && !data.data.isEmpty()){
                    // Only the first element is used; any further elements are ignored.
                    couponItemBean = data.data.get(0);
                }
            }
            view.onRefreshData(couponItemBean);
        }
    }

    public void couponRefreshRequest(long id,int kind){
        GetCouponDetailRequest request = new GetCouponDetailRequest();
        request.uid = Utils.getUcid(DataManager.getInstance().getContext());
        request.couponId = id;
        request.couponType = kind;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // Unlike the accept request in CouponDetailPresenter, this one uses the MARKET URL prefix
        // and is parsed into CouponRefreshResponse.
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(serverPattern, new HttpConnectStructProcessContentAdapter(BUILD_URL, UrlPreType.MARKET, request, TAG, CouponRefreshResponse.class, false));
        // netId is fixed at 0 and none of the callbacks read it, so whichever response arrives is
        // handed to the view.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this,0));
    }
}
