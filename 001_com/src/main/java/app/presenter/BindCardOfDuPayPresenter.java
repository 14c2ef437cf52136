/*
 * Queries the bank cards bound to the current user and hands the result to the NetCallBack given
 * at construction. queryBindCard fills the request's uid from the application context, then builds
 * an adapter with the DRFP URL prefix. It starts the request on a new thread with this presenter
 * as listener and request id 0. The framework then calls onSuccess, onError or onIOException; each
 * runs the base handling before notifying callback, when callback is set.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.GetBindCardOfDuPayRequst;
import com.baidu.umbrella.bean.GetBindCardOfDuPayResponse;

/**
 * 获取度小满绑定银行卡接口
 */
public class BindCardOfDuPayPresenter extends UmbrellaBasePresent {

    public static final String TAG = "GetBindCardOfDuPayPresenter";
    public static final String API_PATH = "PayService/dxmQueryBindCard";
    public NetCallBack<GetBindCardOfDuPayResponse> callback;

    public BindCardOfDuPayPresenter(NetCallBack<GetBindCardOfDuPayResponse> callback) {
        this.callback = callback;
    }

    public void queryBindCard(){
        GetBindCardOfDuPayRequst requst = new GetBindCardOfDuPayRequst();
        // No user id is passed in. It is what Utils.getUcid returns for the context held by
        // DataManager at call time.
        requst.uid = Utils.getUcid(DataManager.getInstance().getContext());

        ServerPattern server = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<GetBindCardOfDuPayResponse> adapter = new HttpConnectStructProcessContentAdapter<>(API_PATH, UrlPreType.DRFP, requst, TAG, GetBindCardOfDuPayResponse.class, false);

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(server, adapter);
        HttpConnectionThreadTask task =new HttpConnectionThreadTask(process,this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int reqId, ResHeader header) {
        super.onError(reqId, header);
        if(callback != null){
            // The caller gets -3 when there is no header, and otherwise the result of
            // getFailureCode(-3).
            callback.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int reqId, long failureCode) {
        super.onIOException(reqId, failureCode);
        if(callback != null){
            // Every IO failure reaches the caller as -3, not as the framework's failureCode.
            callback.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onSuccess(int reqId, Object data) {
        super.onSuccess(reqId, data);
        if(callback == null){
            return;
        }
        // Data of another type, or null, gets neither a success nor a failure callback.
        if(data instanceof GetBindCardOfDuPayResponse){
            callback.onReceivedData((GetBindCardOfDuPayResponse) data);
        }
    }
}
