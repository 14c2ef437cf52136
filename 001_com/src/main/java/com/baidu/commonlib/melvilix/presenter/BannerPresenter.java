/*
 * Fetches a promotion list for an ad position and reports it to a BannerDataListener. getAdpos
 * fills a reused request with the caller's values, the current session and the app version, then
 * runs the HTTP call on a new thread. The inherited onSuccess, onError and onIOException then send
 * the outcome to the listener's success or failure method. A payload that is not a BannerResponse,
 * or an error with no header, is reported as failure code -3.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.BannerRequest;
import com.baidu.commonlib.melvilix.bean.BannerResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.melvilix.util.ConfigEnvironAttributes;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class BannerPresenter extends UmbrellaBasePresent {
    private static final String TAG = BannerPresenter.class.getSimpleName();
    private static final String SUBURL = "CeresService/getPromotionList";
    private BannerRequest request;
    private BannerDataListener callBack;
    public static final String CLEAR_SCREENIMG = "clear";


    public BannerPresenter(BannerDataListener listener) {
        callBack = listener;
    }

    public void getAdpos( int adpos, int style, int type ,int clientid) {
        // The request is kept between calls, and every field is assigned below, so no value from
        // an earlier call carries over.
        if (null == request) {
            request = new BannerRequest();
        }
        request.adpos = adpos;
        request.clientid = clientid;
        request.style = style;
        // Session and version are read at call time, so a later login or upgrade shows up in the
        // next request.
        request.session = DataManager.getInstance().getSessionID();
        request.versionid = ConfigEnvironAttributes.getAppVersionName(DataManager.getInstance().getContext());//版本号
        // The type argument is sent as the request's channel field.
        request.channel = type;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses strunts = new HttpConnectionStructuredProcesses(
                serverPattern,//服务器模式
                new HttpConnectStructProcessContentAdapter(
                        SUBURL,//接口子URL
                        UrlPreType.DRAPISERVICE,
                        request,//请求数据
                        TAG,//log前缀
                        BannerResponse.class,
                        false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(strunts, BannerPresenter.this, 0));
    }

    @Override
    public void onError(int method, ResHeader header) {
        super.onError(method, header);
        if (null != callBack) {
            // With no header the code falls back to -3; otherwise the header's getFailureCode
            // decides, with -3 passed as its argument.
            callBack.onReceivedBannerDataFailed(null != header ? header.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (null != callBack) {
            callBack.onReceivedBannerDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int method, Object responseData) {
        super.onSuccess(method, responseData);
        // With no listener the result is dropped after the base class has handled it.
        if (null == callBack) {
            return;
        }

        // Any other payload, null included, becomes failure -3, so onSuccess always calls exactly
        // one listener method.
        if (responseData instanceof BannerResponse) {
            callBack.onReceivedBannerDataSuccess((BannerResponse) responseData);
        } else {
            callBack.onReceivedBannerDataFailed(-3L);
        }
    }

    /**
     * Implemented by the caller of getAdpos: it receives either the parsed banner response or a
     * failure code, either passed through from the server or -3.
     */
    public interface BannerDataListener {
        void onReceivedBannerDataSuccess(BannerResponse response);

        void onReceivedBannerDataFailed(long errorCode);
    }
}
