/*
 * Asks UcAccountService/getMccTransState for the current migration state and delivers it to one
 * NetCallBack. fetchTransState sends an empty BaseSimpleRequestBean through a content adapter with
 * the Drapi pattern, on a new thread with request code 0. The handlers call the superclass first,
 * then forward either the typed response or a failure code.
 */
package app.mcc.presenter;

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
import com.baidu.melvilix.bean.base.BaseSimpleRequestBean;
import com.baidu.mccaccount.bean.GetMccTransInfoResponse;

/**
 * 查询迁移进度的请求
 */
public class MccTransStatePresenter extends UmbrellaBasePresent {

    /**  URL*/
    public static final String TRANS_STATE_URL = "http://api.example:8910/json/sms/service" +
            "/UcAccountService/getMccTransState";
    /** 具体业务的后台路径*/
    public static final String TRANS_STATE_PATH = "UcAccountService/getMccTransState";
    /**
     * Passed as the adapter's tag in fetchTransState.
     */
    public static final String PRESENTER_TAG = "MccGetUserListPresenter";

    /**
     * May be null. Every handler checks for null before calling.
     */
    public NetCallBack<GetMccTransInfoResponse> callback;

    public MccTransStatePresenter(NetCallBack<GetMccTransInfoResponse> callback) {
        this.callback = callback;
    }

    public void fetchTransState() {

        // The request carries no fields of its own beyond what BaseSimpleRequestBean provides.
        BaseSimpleRequestBean request = new BaseSimpleRequestBean();

        ServerPattern noSmsErrormodel = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter<GetMccTransInfoResponse> adapter =
                new HttpConnectStructProcessContentAdapter<GetMccTransInfoResponse>(TRANS_STATE_PATH, UrlPreType.DRAPISERVICE, request, PRESENTER_TAG, GetMccTransInfoResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(noSmsErrormodel, adapter);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }


    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // A null header maps to -1. Otherwise the header's failure code is used, with -1 as
            // its default.
            callback.onReceivedDataFailed(resHeader == null ? -1 : resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int requestCode, long arg1) {
        super.onIOException(requestCode, arg1);
        if (callback != null) {
            // Always -1, whatever long the framework supplies.
            callback.onReceivedDataFailed(-1);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object retObj) {
        super.onSuccess(requestCode, retObj);
        if (callback != null) {
            // Any other result type, or null, is dropped with neither success nor failure
            // reported.
            if (retObj instanceof GetMccTransInfoResponse) {
                callback.onReceivedData((GetMccTransInfoResponse) retObj);
            }
        }
    }
}
