/*
 * Deletes one strategy by id and reports the result to a NetCallBack view. deleteStrategy stores a
 * StrategyBaseRequest holding the id and runs a thread task that uses this presenter as both
 * content adapter and listener. provideRequestParameter serializes that request,
 * parseResponseContent reads a StrategyBaseResponse, and the callbacks pass it, or a failure, to
 * the view. Server errors and I/O exceptions both report the same code, -3, and every callback
 * skips the view when it is null.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.StrategyBaseRequest;
import com.baidu.melvilix.bean.StrategyBaseResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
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

public class DeleteStrategyPresenter extends UmbrellaBasePresent implements IHttpConnectStructProcessContentAdapter {
    /**
     * Relative path that UrlBuilder joins with the DRAPIV3 prefix.
     */
    private static final String BUILD_URL = "StrategyService/deleteStrategy";
    private static final int ACTION_DELETESTRATEGY = 2;
    private final NetCallBack<StrategyBaseResponse> view;
    /**
     * Written by deleteStrategy and read in provideRequestParameter, so a second delete replaces
     * it.
     */
    private StrategyBaseRequest request;
    private static final String TAG = "DeleteStrategyPresenter";

    public DeleteStrategyPresenter(NetCallBack<StrategyBaseResponse> view) {
        this.view = view;
    }

    public void deleteStrategy(long id) {
        LogUtil.D(TAG, "deleteStrategy");

        request = new StrategyBaseRequest();
        request.setStrategyId(id);

        ServerPattern sp = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses hcsp = new HttpConnectionStructuredProcesses(sp, this);
        // The task carries action id 2 and reports back to this presenter's callbacks.
        HttpConnectionThreadTask hctt = new HttpConnectionThreadTask(hcsp, this, ACTION_DELETESTRATEGY);
        ThreadManager.runOnNewThread(hctt);
    }

    @Override
    public void onSuccess(int iConnectionID, Object receivedObject) {
        super.onSuccess(iConnectionID, receivedObject);
        if (view != null) {
            StrategyBaseResponse response = null;
            // Any other object, including null from a failed parse, reaches the view as null.
            if (receivedObject instanceof StrategyBaseResponse) {
                response = (StrategyBaseResponse) receivedObject;
            }
            view.onReceivedData(response);
        }
    }

    @Override
    public void onError(final int iConnectionId, final ResHeader requestHeader) {
        super.onError(iConnectionId, requestHeader);
        if (view != null) {
            view.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onIOException(int iConnectionId, int reason) {
        super.onIOException(iConnectionId, reason);
        if (view != null) {
            view.onReceivedDataFailed(-3);
        }
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl(BUILD_URL, UrlPreType.DRAPIV3, false);
        HttpConnectStructProcesseParam hcspp = new HttpConnectStructProcesseParam(url, "rankBidDeleteStrategy");

        // Starts empty, so if serialization throws, the content parameter is still set, with that
        // empty value, and logged.
        String content = "";
        try {
            content = JacksonUtil.obj2Str(request);
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtil.D(TAG, "request="+content);
        hcspp.setParameter(HttpConnectionSpParameterKeys.CONTENT, content);
        return hcspp;
    }

    @Override
    public Object parseResponseContent(Object responseContent) {
        if (!(responseContent instanceof String)) {
            return null;
        }
        StrategyBaseResponse response = null;
        String str = (String) responseContent;
        try {
            // A parse error prints its trace and returns null.
            response = JacksonUtil.str2Obj(str, StrategyBaseResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }
}
