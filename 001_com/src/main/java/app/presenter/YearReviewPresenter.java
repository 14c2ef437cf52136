/*
 * Fetches annual-review entry information from the server in the background and passes the parsed
 * response or a failure code to the NetCallBack given at construction. fetchEntryInfo sends a new,
 * empty request through an adapter with the DR_MOBILE_V1 URL prefix. It runs on a new thread with
 * this presenter as listener and request id 0. The framework then calls onSuccess, onError or
 * onIOException; each runs the base handling before notifying callback, when callback is set.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.YearReviewRequest;
import com.baidu.umbrella.bean.YearReviewResponse;

/**
 * 年终检查接口
 */
public class YearReviewPresenter extends UmbrellaBasePresent {

    public static final String TAG = "YearReviewPresenter";
    public static final String ENDPOINT_URL = "http://api.service.example:8910/json/sms/service/AnnualAuditService/getEntryInfo";
    public static final String API_PATH = "AnnualAuditService/getEntryInfo";
    public final NetCallBack<YearReviewResponse> callback;

    public YearReviewPresenter(NetCallBack<YearReviewResponse> callback) {
        this.callback = callback;
    }

    public void fetchEntryInfo(){
        ServerPattern server = ServerPatternFactory.getNoErrorDrapiPattern();
        // The request carries no caller input; a fresh YearReviewRequest is created on every call.
        HttpConnectStructProcessContentAdapter<YearReviewResponse> adapter = new HttpConnectStructProcessContentAdapter<>(API_PATH, UrlPreType.DR_MOBILE_V1, new YearReviewRequest(), TAG, YearReviewResponse.class, false);

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(server, adapter);
        HttpConnectionThreadTask task =new HttpConnectionThreadTask(process,this, 0);
        runOnNewThread(task);
    }

    @Override
    public void onError(int reqId, ResHeader header) {
        super.onError(reqId, header);
        if(callback != null){
            // The caller receives the result of getFailureCode(-3) on the header.
            callback.onReceivedDataFailed(header.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int reqId, long failureCode) {
        super.onIOException(reqId, failureCode);
        if(callback != null){
            // The framework's failureCode is forwarded unchanged.
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int reqId, Object data) {
        super.onSuccess(reqId, data);
        if(callback != null) {
            // Data of any other type, or null, is reported as failure -3. So when callback is set,
            // each success call ends in exactly one of the two callbacks.
            if (data instanceof YearReviewResponse) {
                callback.onReceivedData((YearReviewResponse) data);
            } else {
                callback.onReceivedDataFailed(-3);
            }
        }
    }

}
