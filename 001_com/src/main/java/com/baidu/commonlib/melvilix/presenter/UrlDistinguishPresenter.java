/*
 * Asks StyleQueryService/getUrlDecodeResult to work out a style from a URL, and passes the
 * UrlDistinguishResponse or a failure code to a NetCallBack. The presenter acts as its own
 * listener, and its overrides turn outcomes into callback calls. The callback is final, held
 * strongly and may be null. One request object is created on the first call and reused, and each
 * call overwrites its url. Every request uses the same tag and status code 0.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.UrlDistinguishRequest;
import com.baidu.commonlib.melvilix.bean.UrlDistinguishResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 通过url判断样式
 */
public class UrlDistinguishPresenter extends UmbrellaBasePresent {
    /**
     * Used as the request tag, so all requests from this class share it.
     */
    private static final String TAG = "UrlDistinguishPresenter";

    /**
     * Relative endpoint path, sent with the DRAPISERVICE prefix.
     */
    private static final String SUBURL = "StyleQueryService/getUrlDecodeResult";
    public final NetCallBack<UrlDistinguishResponse> callBack;
    /**
     * Created lazily and reused across calls; each call replaces only its url field.
     */
    private UrlDistinguishRequest request;
    public UrlDistinguishPresenter(NetCallBack<UrlDistinguishResponse> callBack){
        this.callBack = callBack;
    }

    @Override
    public void onError(int i, ResHeader resHeader) {
        if(callBack != null) {
            // A missing header is reported as -3; otherwise the value of getFailureCode(-3) is
            // reported.
            callBack.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3)
                    : -3L);
        }
    }

    @Override
    public void onIOException(int i, long l) {
        if(callBack != null) {
            // The long passed in is forwarded unchanged as the failure code.
            callBack.onReceivedDataFailed(l);
        }
    }

    @Override
    public void onSuccess(int i, Object o) {
        super.onSuccess(i, o);
        if(callBack == null){
            return;
        }
        // The whole response object is delivered; anything else, null included, is reported as
        // failure -3.
        if(o instanceof UrlDistinguishResponse){
            callBack.onReceivedData((UrlDistinguishResponse) o);
        } else {
            callBack.onReceivedDataFailed(-3L);
        }

    }

    /**
     * 通过url判断样式
     */
    public void urlDistinguish(String url){
        // Built on the first call only; later calls reuse it.
        if(request == null){
            request = new UrlDistinguishRequest();
        }
        request.url = url;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(SUBURL, UrlPreType.DRAPISERVICE, request,
                        TAG, UrlDistinguishResponse.class, false));
        // Status code is fixed at 0, and this presenter receives the outcome through the overrides
        // above.
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }
}
