/*
 * Sends an add-strategy request, serialized to JSON, to StrategyService/addStrategy on a new
 * thread and parses the reply into an AddStrategyResponse for a NetCallBack. Each call involves
 * two instances. A fresh adapter instance supplies the request parameters and parses the reply,
 * while the calling instance is the thread task's listener and forwards success, error and I/O
 * outcomes to the callback. A failed parse or unexpected reply type reaches the callback as
 * onReceivedData(null) rather than as a failure.
 */
package com.baidu.melvilix.presenter;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.bean.AddStrategyRequest;
import com.baidu.melvilix.bean.AddStrategyResponse;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class RankBidAddStrategyPresenter extends UmbrellaBasePresent implements IHttpConnectStructProcessContentAdapter {
    private NetCallBack<AddStrategyResponse> view;
    private static final String TAG = "RankBidAddStrategyPresenter";
    private static final String URL = "StrategyService/addStrategy";
    /**
     * Passed to the thread task as the method value. The callbacks here do not check it.
     */
    private static final int ACTION_ADD_STRATEGY = 1;
    private AddStrategyRequest request;

    /**
     * A null view is allowed, but then every result is dropped.
     */
    public RankBidAddStrategyPresenter( NetCallBack<AddStrategyResponse> view) {
        this.view = view;
    }
    //创建出价策略
    public void addStrategy(AddStrategyRequest request){

        // The request is kept in a field because provideRequestParameter serializes it later, on
        // the worker thread. Each call hands its own request to a separate adapter for that.
        this.request = request;

        // These writes change the caller's request object itself, overwriting any pause state or
        // bid type the caller set.
        this.request.setIsPause(0);
        this.request.setStrategyBidType(1);
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        RankBidAddStrategyPresenter adapter = new RankBidAddStrategyPresenter(view);
        adapter.request = request;
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, adapter);
        // The listener is this instance rather than the adapter, so this instance's view receives
        // the outcome.
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(process,this,ACTION_ADD_STRATEGY);
        ThreadManager.runOnNewThread(threadTask);
    }

    /**
     * Any object that is not an AddStrategyResponse, including the null from a failed parse, is
     * reported as onReceivedData(null). Callers must therefore handle null there as well as
     * onReceivedDataFailed.
     */
    @Override
    public void onSuccess(int method, Object obj) {
        if(null!=view){
            if(obj instanceof AddStrategyResponse){
                AddStrategyResponse response = (AddStrategyResponse)obj;
                view.onReceivedData(response);
            }else {
                view.onReceivedData(null);
            }
        }
    }

    /**
     * The base class handles the error first. The reported code comes from the header with -3 as
     * its fallback, or is -3 when there is no header.
     */
    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        if (null != view) {
            view.onReceivedDataFailed(reshHeader!=null?reshHeader.getFailureCode(-3):-3);
        }
    }

    /**
     * The I/O failure type is passed through unchanged as the status code.
     */
    @Override
    public void onIOException(int method, int type) {
        super.onIOException(method, type);
        if (null != view) {
            view.onReceivedDataFailed(type);
        }
    }

    /**
     * Runs on the adapter instance, serializing the request stored on it. If serialization throws,
     * the request still goes out with an empty content string.
     */
    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl(URL, UrlPreType.DRAPIV3, false);
        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(url, "rankBidAddStrategy");

        String content = "";
        try{
            content = JacksonUtil.obj2Str(request);
        }
        catch(Exception e){
            e.printStackTrace();
        }

        param.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
        return param;
    }

    /**
     * Only String content is parsed. Any other type, or JSON that fails to map to
     * AddStrategyResponse, returns null, which onSuccess then reports as a null result.
     */
    @Override
    public Object parseResponseContent(Object content) {
        Object response = null;

        if (content instanceof String) {
            String contentStr = (String) content;
            LogUtil.D(TAG, "response=" + contentStr);
            try{
                response = JacksonUtil.str2Obj(contentStr,AddStrategyResponse.class);
            }catch(Exception e){
                e.printStackTrace();
            }
        }
        return response;
    }

}
