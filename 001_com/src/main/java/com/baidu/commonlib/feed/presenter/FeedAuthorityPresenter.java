/*
 * Fetches the user's feed authority from the remote UserCenterService getHagRole method and hands
 * the outcome to the single NetCallBack given at construction. getFeedAuthority builds a request
 * typed for the feed report and wraps it with the no-error drapi server pattern. It runs the
 * request on a new thread through HttpConnectionThreadTask, which reports back through onError,
 * onIOException or onSuccess on this presenter. Each handler does nothing when the callback is
 * null.
 */
package com.baidu.commonlib.feed.presenter;

import com.baidu.commonlib.feed.bean.FeedAuthorityRequest;
import com.baidu.commonlib.feed.bean.FeedAuthorityResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class FeedAuthorityPresenter extends UmbrellaBasePresent {
    public static final String TAG = "MccFeedAuthorityPresenter";
    private static final String NAME = "UserCenterService";
    private static final String METHOD = "getHagRole";
    /**
     * Relative path joined from the service and method names, giving UserCenterService/getHagRole,
     * which is resolved against the DRAPISERVICE prefix.
     */
    public final String SUBURL = NAME + "/" + METHOD;
    private NetCallBack<FeedAuthorityResponse> netCallBack;
    public final String TEST_SUBURL="http://api.sample.example:8910/json/sms/service/UserCenterService/getHagRole";

    public FeedAuthorityPresenter(NetCallBack<FeedAuthorityResponse> netCallBack) {
        this.netCallBack = netCallBack;
    }

    public void getFeedAuthority() {

        FeedAuthorityRequest request = new FeedAuthorityRequest();
        request.setType(FeedAuthorityRequest.TYPE_FEED_REPORT);
        HttpConnectionStructuredProcesses connection = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<FeedAuthorityResponse>
                        (SUBURL, UrlPreType.DRAPISERVICE, request,
                                TAG, FeedAuthorityResponse.class,
                                false));
        // Request code 0 is passed through to every handler below, and this method returns before
        // the response arrives.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(connection, this, 0));
    }


    @Override
    public void onError(int requestCode, ResHeader header) {
        if (netCallBack != null) {
            // With no header the failure code is -3; otherwise -3 is passed to getFailureCode as
            // its fallback.
            long errorCode = header != null ? header.getFailureCode(-3) : -3L;
            netCallBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onIOException(int requestCode, long failureCode) {
        if (netCallBack != null) {
            netCallBack.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object bean) {
        super.onSuccess(requestCode, bean);
        // A bean of any other type produces no callback at all, so the caller then hears nothing.
        if (netCallBack != null && bean instanceof FeedAuthorityResponse) {
            netCallBack.onReceivedData((FeedAuthorityResponse) bean);
        }
    }
}
