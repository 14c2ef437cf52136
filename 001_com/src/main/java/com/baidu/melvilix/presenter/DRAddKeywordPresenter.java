/*
 * Sends one keyword-adding request and hands the outcome to a NetCallBack view. addKeyword stores
 * the request in a field and runs a thread task that uses this presenter as both content adapter
 * and listener. provideRequestParameter serializes that stored request, parseResponseContent turns
 * the reply into an AddKeywordResponse, and the callbacks forward the result or a failure code to
 * the view. Because the request lives in a shared field, a later addKeyword call replaces what a
 * pending task would serialize.
 */
package com.baidu.melvilix.presenter;

import com.baidu.melvilix.bean.AddKeywordRequest;
import com.baidu.melvilix.bean.AddKeywordResponse;
import com.baidu.commonlib.melvilix.bean.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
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

public class DRAddKeywordPresenter extends UmbrellaBasePresent implements
        IHttpConnectStructProcessContentAdapter {
    private static final String URL = "json/sms/v3/KeywordService/addKeyword";

    private static final int ACTION_DR_ADD_KEYWORD = 1;
    /**
     * Set by addKeyword and read in provideRequestParameter; null until the first addKeyword call.
     */
    private AddKeywordRequest request = null;
    private AddKeywordResponse response = null;
    /**
     * The callbacks use it without a null check, so it must be non-null.
     */
    private NetCallBack<Object> view = null;

    public DRAddKeywordPresenter(NetCallBack<Object> view) {
        this.view = view;
    }

    public void addKeyword(KeywordType[] keywords, int extended) {
        request = new AddKeywordRequest();
        request.setKeywordTypes(keywords);
        request.setExtended(extended);

        ServerPattern sp = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses hcsp = new HttpConnectionStructuredProcesses(sp, this);
        // The task carries action id 1 and reports back to this presenter's callbacks.
        HttpConnectionThreadTask hctt = new HttpConnectionThreadTask(hcsp, this,
                ACTION_DR_ADD_KEYWORD);
        ThreadManager.runOnNewThread(hctt);
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl(URL, UrlPreType.DRAPI, false);

        HttpConnectStructProcesseParam hcspp = new HttpConnectStructProcesseParam(url,
                "addKeywordByDR");
        try {
            // On serialization failure the trace is printed and the request goes without a content
            // parameter.
            hcspp.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(request));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hcspp;
    }

    @Override
    public Object parseResponseContent(Object responseContent) {
        if (!(responseContent instanceof String)) {
            return null;
        }
        String str = (String) responseContent;
        // Cleared first, so a parse failure returns null rather than the previous response.
        response = null;
        try {
            response = JacksonUtil.str2Obj(str, AddKeywordResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    @Override
    public void onSuccess(int iConnectionID, Object receivedObject) {
        super.onSuccess(iConnectionID, receivedObject);
        view.onReceivedData(receivedObject);
    }

    @Override
    public void onError(final int iConnectionId, final ResHeader requestHeader) {
        super.onError(iConnectionId, requestHeader);
        // Server errors always report -1, while I/O failures pass their own reason through.
        view.onReceivedDataFailed(-1);
    }

    @Override
    public void onIOException(int iConnectionId, int reason) {
        super.onIOException(iConnectionId, reason);
        view.onReceivedDataFailed(reason);
    }
}
