/*
 * Asks the server whether the current account has iCRM authorization and reports the first HasAuth
 * entry to a NetCallBack. getIcrmAuth builds an empty BaseRequest and wraps it, with the sub-URL
 * and the response class, in a structured HTTP process. That process runs on a new thread, with
 * this presenter and request id 0 handed to the task. Each handler below first lets the base class
 * handle the outcome, then informs the callback given at construction. Header or IO failures go as
 * failure codes, a response with a non-null first data element goes as data, and an empty or
 * missing list goes as failure code -1.
 */
package com.baidu.commonlib.icrm;

import com.baidu.commonlib.melvilix.bean.BaseRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.List;

public class GetIcrmHasAuthPresenter extends BaseCancellablePresent {

    private static final String TAG = GetIcrmHasAuthPresenter.class.getSimpleName();

    private static final String SUBURL = "ICrmAccountService/crmHasAuth";

    private static final String TEST_SUBURL = "http://api.example:8910/json/sms/service/ICrmAccountService/crmHasAuth";

    /**
     * Receives every outcome; when it is null, each handler stops after the base-class handling
     * and nobody is notified.
     */
    private NetCallBack<IcrmHasAuthResponse.HasAuth> callBack;

    public GetIcrmHasAuthPresenter(NetCallBack<IcrmHasAuthResponse.HasAuth> callBack) {
        this.callBack = callBack;
    }

    public void getIcrmAuth() {
        UrlPreType urlPreType = UrlPreType.DRAPISERVICE;

        BaseRequest baseRequest = new BaseRequest();

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<IcrmHasAuthResponse>(
                        SUBURL, urlPreType, baseRequest, TAG,
                        IcrmHasAuthResponse.class, false));

        runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int requestId, ResHeader resHeader) {
        super.onError(requestId, resHeader);
        if (callBack != null) {
            callBack.onReceivedDataFailed(resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int requestId, long errorCode) {
        super.onIOException(requestId, errorCode);
        if (callBack != null) {
            callBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int requestId, Object t) {
        super.onSuccess(requestId, t);
        // Read into a local once so that the null check and the later calls use the same
        // reference.
        NetCallBack<IcrmHasAuthResponse.HasAuth> callBack = this.callBack;
        if (callBack == null) {
            return;
        } else if (t instanceof IcrmHasAuthResponse) {
            IcrmHasAuthResponse IcrmHasAuthResponse = (IcrmHasAuthResponse) t;
            // Only the first element is used; a null list, an empty list or a null first item all
            // yield failure code -1.
            if (IcrmHasAuthResponse.data != null && IcrmHasAuthResponse.data.size() > 0
                    && IcrmHasAuthResponse.data.get(0) != null) {
                callBack.onReceivedData(IcrmHasAuthResponse.data.get(0));
            } else {
                callBack.onReceivedDataFailed(-1);
            }
        }
    }
}
