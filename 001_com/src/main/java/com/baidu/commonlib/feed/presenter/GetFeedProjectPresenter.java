/*
 * Loads the feed project list from ProjectFeedService/getFeedProjectList and reports the result to
 * the NetCallBack given at construction. getFeedProject sends the caller's request through the
 * no-error drapi server pattern on a new thread. HttpConnectionThreadTask then calls back onError,
 * onIOException or onSuccess here, and each of these runs the base presenter's handler before
 * notifying the callback.
 */
package com.baidu.commonlib.feed.presenter;

import com.baidu.commonlib.feed.bean.FeedProjectRequest;
import com.baidu.commonlib.feed.bean.FeedProjectResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class GetFeedProjectPresenter extends UmbrellaBasePresent {
    private static final String TAG = "GetFeedProjectPresenter";
    private static final String SUBURL = "ProjectFeedService/getFeedProjectList";
    private NetCallBack<FeedProjectResponse> callBack;

    public GetFeedProjectPresenter(NetCallBack<FeedProjectResponse> callBack) {
        this.callBack = callBack;
    }

    public void getFeedProject(FeedProjectRequest request) {
        // A null request sends nothing and gives the callback no notice.
        if (request == null) {
            return;
        }
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // The response is parsed into FeedProjectResponse, and the path uses the DRAPISERVICE URL
        // prefix.
        HttpConnectionStructuredProcesses connection = new HttpConnectionStructuredProcesses(
                serverPattern, new HttpConnectStructProcessContentAdapter<FeedProjectResponse>(
                SUBURL, UrlPreType.DRAPISERVICE, request, TAG, FeedProjectResponse.class, false));
        // The call returns at once; results arrive only through the handlers below, with request
        // code 0.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(connection, this, 0));
    }
    @Override
    public void onError(int requestCode, ResHeader header) {
        super.onError(requestCode, header);
        if (callBack != null) {
            // A missing header maps to -3; otherwise -3 is the fallback passed to getFailureCode.
            long errorCode = header != null ? header.getFailureCode(-3) : -3L;
            callBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onIOException(int requestCode, long failureCode) {
        super.onIOException(requestCode, failureCode);
        if (callBack != null) {
            callBack.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object bean) {
        super.onSuccess(requestCode, bean);
        if (callBack != null) {
            if (bean instanceof FeedProjectResponse) {
                callBack.onReceivedData((FeedProjectResponse) bean);
            }else{
                callBack.onReceivedDataFailed(-3L);
            }

        }
    }

}
