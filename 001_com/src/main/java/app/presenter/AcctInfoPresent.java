/*
 * Requests the current user's account transfer information over HTTP and relays the result to a
 * NetCallBack. requestAcctInfo fills the request with the user's UCID from DataManager and runs it
 * on a new thread with sequence 0. The outcome arrives on onSuccess, onError or onIOException,
 * each of which calls the base presenter first and then the callback if one is set.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.mainui.bean.TelegraphicTransferInfoResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.TelegraphicTransferInfoRequest;

public class AcctInfoPresent extends UmbrellaBasePresent {

    public static  final String TAG = "c0";

    public static final String GET_ACCT_INFO_PATH = "PayService/getAcctInfo";
    public static final String GET_ACCT_INFO_URL  = "http://10.64.22.72:8843/gateway/json/finance/v1/PayService" +
            "/getAcctInfo";
    public NetCallBack<TelegraphicTransferInfoResponse> callback;

    public AcctInfoPresent(NetCallBack<TelegraphicTransferInfoResponse> callback) {
        this.callback = callback;
    }

    public void requestAcctInfo() {
        TelegraphicTransferInfoRequest request = new TelegraphicTransferInfoRequest();
        // The UCID is read at request time, so a change of user between calls is picked up by the
        // next request.
        request.uid = DataManager.getInstance().getUCID();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(GET_ACCT_INFO_PATH, UrlPreType.DRFP,
                        request, TAG, TelegraphicTransferInfoResponse.class, false));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int sequence, ResHeader errorResponse) {
        super.onError(sequence, errorResponse);
        if (callback != null) {
            // -3 is the default value passed to getFailureCode, and the callback receives whatever
            // code that call returns.
            callback.onReceivedDataFailed(errorResponse.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int requestCode, long errorType) {
        super.onIOException(requestCode, errorType);
        if (callback != null) {
            callback.onReceivedDataFailed(errorType);
        }
    }

    @Override
    public void onSuccess(int sequence, Object data) {
        super.onSuccess(sequence, data);
        if (callback == null) {
            return;
        }
        // Data of any other type is dropped without calling either callback method, so the caller
        // gets no notice in that case.
        if (data instanceof TelegraphicTransferInfoResponse) {
            callback.onReceivedData((TelegraphicTransferInfoResponse)data);
        }
    }
}
