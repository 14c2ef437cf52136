/*
 * Asks the server to open automatic account transfer for the current user and reports the result
 * to a NetMsgCallBack. openAutoAcct builds the request with the UCID from DataManager and runs it
 * on a new thread with sequence 0. Responses arrive on the overridden handlers, which call the
 * base presenter before the callback.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetMsgCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.OpenAutoTelegraphicTransferRequest;
import com.baidu.umbrella.bean.OpenAutoTelegraphicTransferResponse;

public class OpenAutoTelegraphicTransferPresent extends UmbrellaBasePresent {
    public static  final String TAG = "a1";

    public static final String OPEN_AUTO_ACCT_PATH = "PayService/openAutoAcct";
    public static final String OPEN_AUTO_ACCT_URL  = "http://10.95.113.95:8843/gateway/json/finance/v1/PayService" +
            "/openAutoAcct";

    public NetMsgCallBack<OpenAutoTelegraphicTransferResponse> callback;

    public OpenAutoTelegraphicTransferPresent(NetMsgCallBack<OpenAutoTelegraphicTransferResponse> callback) {
        this.callback = callback;
    }

    public void openAutoAcct() {
        OpenAutoTelegraphicTransferRequest request = new OpenAutoTelegraphicTransferRequest();
        // The UCID is read from DataManager at call time, so the request always targets whichever
        // user is current then.
        request.uid = DataManager.getInstance().getUCID();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(OPEN_AUTO_ACCT_PATH, UrlPreType.DRFP,
                        request, TAG, OpenAutoTelegraphicTransferResponse.class, false));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int sequence, ResHeader errorResponse) {
        super.onError(sequence, errorResponse);
        if (callback != null) {
            // A server error triggers two callbacks in order, first the bare failure code and then
            // the failure description with the same code, so a callback implementing both sees one
            // error twice.
            callback.onReceivedDataFailed(errorResponse.getFailureCode(-3));
            callback.onReceivedDataError(errorResponse.getFailureDesc(),errorResponse.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int requestCode, long errorType) {
        super.onIOException(requestCode, errorType);
        if (callback != null) {
            // I/O failures reach only onReceivedDataFailed, since there is no ResHeader to read a
            // failure description from.
            callback.onReceivedDataFailed(errorType);
        }
    }

    @Override
    public void onSuccess(int sequence, Object data) {
        super.onSuccess(sequence, data);
        if (callback == null) {
            return;
        }
        // Data of any other type returns without any callback.
        if (data instanceof OpenAutoTelegraphicTransferResponse) {
            callback.onReceivedData((OpenAutoTelegraphicTransferResponse)data);
        }
    }
}
