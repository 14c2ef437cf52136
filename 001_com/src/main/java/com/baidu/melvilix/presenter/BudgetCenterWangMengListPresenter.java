/*
 * Builds a plan request for the current user, runs it on a new thread through an HTTP structured
 * process, and hands the outcome to the NetCallBack given at construction. This presenter is the
 * listener of its own thread task, so the result comes back through onSuccess, onError or
 * onIOException. A BeidouPlansResponse goes to onReceivedData. Any other payload, a server error
 * or an IO error goes to onReceivedDataFailed with a status code. The caller supplies the
 * callback; when it is null, results are only logged.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.materiels.CacheRequest;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.wangmeng.bean.BeidouPlansResponse;

public class BudgetCenterWangMengListPresenter extends UmbrellaBasePresent {

    private static final String TAG = "BudgetCenterWangMengListPresenter";
    private static final int ACTION_GETWANGMENGPLAN = 1;
    private static final int START = 0;
    private static final int LENGTH = -1;
    private static final String NAME = "BeiDouAPI";
    private static final String METHOD = "getPlansUseCache";
    /**
     * May be null; every callback checks it before use, so a null callback drops results without
     * failing.
     */
    private final NetCallBack<BeidouPlansResponse> callBack;

    private CacheRequest cacheRequest;

    public BudgetCenterWangMengListPresenter(NetCallBack<BeidouPlansResponse> callBack) {
        this.callBack = callBack;
    }

    public void getPlanList() {

        // Each call builds a fresh request and replaces the field, so the field only holds the
        // most recent request's parameters.
        cacheRequest = new CacheRequest();
        cacheRequest.setStart(START);
        cacheRequest.setLength(LENGTH);
        cacheRequest.setRefresh(false);
        cacheRequest.setTimeStatus(0);
        cacheRequest.setOrderBy(2);
        cacheRequest.setDsc(1);
        cacheRequest.setPatch(0);
        // The user id is read from the application instance at call time, not at construction.
        cacheRequest.setUserid(Utils.getUcid(UmbrellaApplication.getInstance()));

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(NAME, METHOD);
        // The adapter carries the endpoint path, the request body and the class that the response
        // is parsed into. That class is why onSuccess can test the payload with instanceof
        // BeidouPlansResponse.
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern,
                                                                                          new HttpConnectStructProcessContentAdapter<>(
                                                                                                  "json/mobile/v1/ProductService/api",
                                                                                                  UrlPreType.DRAPI,
                                                                                                  cacheRequest, "WangmengGetPlansFirstPage",
                                                                                                  BeidouPlansResponse.class, true
                                                                                          )
        );
        // ACTION_GETWANGMENGPLAN comes back as the method argument of the callbacks, and passing
        // this makes the presenter itself receive them.
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(process,
                                                                           this, ACTION_GETWANGMENGPLAN);
        ThreadManager.runOnNewThread(threadTask);
    }

    @Override
    public void onSuccess(int method, Object obj) {
        // The base class is called first, so its handling runs before the callback sees the data.
        super.onSuccess(method, obj);
        if (callBack != null) {
            if (obj instanceof BeidouPlansResponse) {
                LogUtil.D(TAG, "BudgetCenterWangMengListPresenter onSuccess");
                BeidouPlansResponse response = (BeidouPlansResponse) obj;
                callBack.onReceivedData(response);
            } else {
                // A payload of any other type, including null, is reported as failure code -3.
                callBack.onReceivedDataFailed(-3);
            }

        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        LogUtil.D(TAG, "BudgetCenterWangMengListPresenter onError");
        if (callBack != null) {

            // When the header is present, the code comes from getFailureCode with -3 as its
            // argument. When the header is null, -3 is sent directly.
            callBack.onReceivedDataFailed(reshHeader != null ? reshHeader.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int method, int statusCode) {
        super.onIOException(method, statusCode);
        LogUtil.D(TAG, "BudgetCenterWangMengListPresenter onIOException");
        if (callBack != null) {
            // The IO status code is passed through unchanged.
            callBack.onReceivedDataFailed(statusCode);
        }
    }

}
