/*
 * Fetches message information for all message categories known to ProductMessageManager and
 * delivers the whole response to an optional NetCallBack view. getMessageInfosByProduct sets
 * isRefreshing and builds the request under the DR_MOBILE_V1 prefix. It passes the request to the
 * inherited runOnNewThread inside an HttpConnectionThreadTask with this presenter as receiver.
 * Each handler clears isRefreshing before talking to the view, so a new fetch may start once any
 * result has arrived. Calls made while the flag is set are dropped, not queued.
 */
package com.baidu.commonlib.umbrella.presenter;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.mobile.ui.ProductMessageManager;
import com.baidu.commonlib.umbrella.bean.MessageInfoRequest;
import com.baidu.commonlib.umbrella.bean.MessageInfoResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadWithWeightManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

public class GetMessageInfosByProductPresenter  extends UmbrellaBasePresent {

    /**
     * Public and may be null; every handler checks it before use.
     */
    public final NetCallBack<MessageInfoResponse> view;
    /**
     * The thread manager and weight are only stored by the constructor; nothing shown reads them.
     */
    private ThreadWithWeightManager threadWithWeightManager;
    private int weight;
    /**
     * True from the start of a fetch until any handler runs; public, so outside code can read or
     * reset it.
     */
    public boolean isRefreshing;
    private final static String TAG = "MessageCenterMainFragmentPresenter";

    public GetMessageInfosByProductPresenter(NetCallBack<MessageInfoResponse> view,
                                             ThreadWithWeightManager threadWithWeightManager, int weight){
        this.view = view;
        this.threadWithWeightManager = threadWithWeightManager;
        this.weight = weight;
    }

    private static final String SUBURL = "MessageCenterService/getMessageInfo";
    private static final String TEST_SUBURL = "http://api.example:8910/gateway/json/mobile/v1/MessageCenterService/getMessageInfo";

    /**
     * 按全部消息类别请求消息信息.
     */
    public void getMessageInfosByProduct() {
        // A second call while a fetch is pending returns silently rather than sending a duplicate
        // request.
        if (isRefreshing){
            return;
        }
        isRefreshing = true;

        LogUtil.D(TAG,"getMessageByProduct");
        final MessageInfoRequest request = new MessageInfoRequest();
        // Categories come from the ProductMessageManager singleton at call time, so later category
        // changes need a new fetch.
        request.setCategorys(ProductMessageManager.getInstance().getAllMessageCategories());
        UrlPreType urlPreType = UrlPreType.DR_MOBILE_V1;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter processContentAdapter= new HttpConnectStructProcessContentAdapter(SUBURL,urlPreType, request,TAG, MessageInfoResponse.class,false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,processContentAdapter);
        IThreadTask httpThread = new HttpConnectionThreadTask(processes,this,0);
        // Uses the runOnNewThread inherited from the base class rather than ThreadManager
        // directly.
        runOnNewThread(httpThread);
    }

    @Override
    public void onError(int requestId, ResHeader header) {
        super.onError(requestId, header);
        // Cleared before the view is told, so the view may start another fetch from inside its
        // callback.
        isRefreshing = false;
        if (view != null) {
            // The view hears the first failure's code, or -3 when the header carries none.
            if(header != null ){
                List<Failure> failureList = header.getFailures();
                // Example: failures [code 5] gives 5 to the view; a null or empty list falls
                // through to -3.
                if(!(failureList == null || failureList.isEmpty())){
                    Failure failure = failureList.get(0);
                    if(failure != null){
                        // The raw failure code is passed on, with no -3 fallback inside it.
                        view.onReceivedDataFailed(failure.getCode());
                    }
                    // This return keeps the -3 call below from following a reported failure code.
                    return;
                }
            }
            view.onReceivedDataFailed(-3);
        }
    }



    @Override
    public void onIOException(int requestId, long respondErrorCode) {
        super.onIOException(requestId, respondErrorCode);
        // Cleared here too, so a network failure does not block later fetches.
        isRefreshing = false;
        if (view != null) {
            view.onReceivedDataFailed(respondErrorCode);
        }
    }

    @Override
    public void onSuccess(int requestId, Object obj) {
        super.onSuccess(requestId, obj);
        // Cleared even when the result turns out to be the wrong type.
        isRefreshing = false;

        if(view == null){
            return;
        }
        if(obj instanceof  MessageInfoResponse){
            MessageInfoResponse messageInfoResponse = (MessageInfoResponse)obj;
            // The whole response goes to the view, not just its first data item as in the invoice
            // presenters.
            view.onReceivedData(messageInfoResponse);
        } else {
            // A result of the wrong type counts as failure -3 and is logged as an error.
            view.onReceivedDataFailed(-3);
            LogUtil.E(TAG,"onSuccess, but obj is wrong!");
        }
    }
}
