/*
 * Fetches the current account's feed information, asking for every field, from the DRFEED service
 * on a new thread. A successful reply with a non-null AccountFeedType is first saved with
 * saveValidFlowsCache and then handed to the view. A missing type or a reply of the wrong class is
 * reported as failure -3. Server errors report the header's failure code, or -3 if there is no
 * header, and I/O errors pass their code through.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.feed.bean.AccountFeedType;
import com.baidu.commonlib.feed.bean.GetAccountFeedRequest;
import com.baidu.commonlib.feed.bean.GetAccountFeedResponse;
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

/***
 * 请求UC-FEED获取子账户接口
 * <br/>
 */
public class GetFeedAccountInfoPresenter extends UmbrellaBasePresent {
    private static final String TAG = "GetFeedAccountInfoPresenter";

    /**
     * 请求资源地址
     */
    private static final String SUBURL = "AccountFeedService/getAccountFeed";



    /**
     * May be null; every callback checks it before use.
     */
    private NetCallBack<AccountFeedType> mView;

    public GetFeedAccountInfoPresenter(NetCallBack<AccountFeedType> pView) {
        this.mView = pView;
    }

    @Override
    public void onError(int taskId, ResHeader resHeader) {
        super.onError(taskId,resHeader);
        if (mView!=null){
            // -3 is passed as the fallback for getFailureCode, and a null header gives -3
            // directly.
            mView.onReceivedDataFailed(null!=resHeader?resHeader.getFailureCode(-3):-3L);
        }
    }


    @Override
    public void onIOException(int taskId, long error) {
        super.onIOException(taskId, error);
        if (mView!=null){
            mView.onReceivedDataFailed(error);
        }
    }

    @Override
    public void onSuccess(int taskId, Object object) {
        // Unlike the two error callbacks, this does not call the superclass handler.
        if (mView == null) {
            return;
        }
        if (object instanceof GetAccountFeedResponse) {
            GetAccountFeedResponse response = (GetAccountFeedResponse) object;
            if(null==response.getAccountFeedType()){
                mView.onReceivedDataFailed(-3L);
            }else{
                // The cache is written before the view is told, so view code that reads the cache
                // during onReceivedData already sees the new value.
                AccountFeedType.saveValidFlowsCache(response.getAccountFeedType());
                mView.onReceivedData(response.getAccountFeedType());
            }
        } else {
            mView.onReceivedDataFailed(-3L);
        }
    }

    /**
     * 开始请求子账户信息 *
     */
    public void sendGetFeedAccountInfo() {
        GetAccountFeedRequest request = new GetAccountFeedRequest();
        // Requests every field of the account feed.
        request.accountFeedFields = GetAccountFeedRequest.ALL;

        ServerPattern errorPattern = ServerPatternFactory.getNoErrorDrapiPattern();


        // Uses the DRFEED URL prefix, not the DRAPISERVICE prefix used by the campaign and ad
        // group requests.
        HttpConnectStructProcessContentAdapter<GetAccountFeedResponse> adapter
                = new HttpConnectStructProcessContentAdapter<>(SUBURL,
                UrlPreType.DRFEED, request,
                TAG,
                GetAccountFeedResponse.class,false);

        HttpConnectionStructuredProcesses process
                = new HttpConnectionStructuredProcesses(errorPattern,adapter );

        // Always request code 0; this presenter receives the reply.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this ,0);

        ThreadManager.runOnNewThread(task);


    }
}
