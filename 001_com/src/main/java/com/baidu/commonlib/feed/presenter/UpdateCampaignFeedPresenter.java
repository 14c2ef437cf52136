/*
 * Sends campaign feed type updates to CampaignFeedService/updateCampaignFeed and relays the
 * outcome to the NetCallBack given at construction. Either updateCampaignFeed overload builds an
 * UpdateCampaignFeedRequest and passes it to sendRequest. sendRequest runs it on a new thread with
 * the no-error drapi server pattern, and HttpConnectionThreadTask then calls onError,
 * onIOException or onSuccess here. Each handler runs the base handler first and sends no notice
 * when the callback is null.
 */
package com.baidu.commonlib.feed.presenter;

import com.baidu.commonlib.feed.bean.CampaignFeedType;
import com.baidu.commonlib.feed.bean.UpdateCampaignFeedRequest;
import com.baidu.commonlib.feed.bean.UpdateCampaignFeedResponse;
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

public class UpdateCampaignFeedPresenter extends UmbrellaBasePresent {

    private static final String TAG = "UpdateCampaignFeedPresenter";
    private static final String SUBURL = "CampaignFeedService/updateCampaignFeed";
    private NetCallBack<UpdateCampaignFeedResponse> callBack;

    public UpdateCampaignFeedPresenter(NetCallBack<UpdateCampaignFeedResponse> callBack) {
        this.callBack = callBack;
    }

    private void sendRequest(UpdateCampaignFeedRequest request) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses connection = new HttpConnectionStructuredProcesses(
                serverPattern, new HttpConnectStructProcessContentAdapter<UpdateCampaignFeedResponse>(
                SUBURL, UrlPreType.DRFEED, request, TAG, UpdateCampaignFeedResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(connection, this, 0));
    }

    @Override
    public void onError(int requestCode, ResHeader header) {
        super.onError(requestCode, header);
        if (callBack != null) {
            // With no header the code is -3, which is also the fallback handed to getFailureCode.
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
            if (bean instanceof UpdateCampaignFeedResponse) {
                callBack.onReceivedData((UpdateCampaignFeedResponse) bean);
            } else {
                // A null or wrongly typed bean is turned into failure code -3.
                callBack.onReceivedDataFailed(-3L);
            }

        }
    }

    public void updateCampaignFeed(CampaignFeedType[] campaignFeedType) {
        // A null array sends nothing; an empty array is still sent as a request with no entries.
        if (campaignFeedType != null) {
            UpdateCampaignFeedRequest request = new UpdateCampaignFeedRequest();
            request.campaignFeedTypes = campaignFeedType;
            sendRequest(request);
        }
    }

    public void updateCampaignFeed(CampaignFeedType campaignFeedType) {
        if (campaignFeedType != null) {
            // Wraps one item in a one-element array so both overloads share the same request path;
            // null is ignored.
            updateCampaignFeed(new CampaignFeedType[]{campaignFeedType});
        }
    }
}
