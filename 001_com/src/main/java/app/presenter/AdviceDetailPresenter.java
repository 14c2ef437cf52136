/*
 * Sends an advice-detail query to the server on a background thread and turns each outcome into a
 * call on the NetCallBack given at construction. queryDetail builds an adapter from API_PATH, the
 * DRAPISERVICE URL prefix, the request and the response class. It pairs the adapter with a server
 * pattern in a process and starts a task whose listener is this presenter. The framework then
 * calls onSuccess, onError or onIOException with request id 0, and each one hands the result or a
 * failure status to callback.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.GetFcOptimizationAdviceDetailNewRequest;
import com.baidu.umbrella.bean.GetFcOptimizationAdviceDetailNewResponse;

import java.util.List;

/**
 * 描述:获取详情
 */
public class AdviceDetailPresenter extends UmbrellaBasePresent {

    public static final String TAG = "u";
    public static final String ENDPOINT_URL = "http://api.service.example:8910/json/sms/service/AdviceService/queryDetail";
    public static final String API_PATH = "AdviceService/queryDetail";

    /**
     * Receives every result of queryDetail. It is set only in the constructor; onSuccess and
     * onIOException skip their callback when it is null.
     */
    public NetCallBack<GetFcOptimizationAdviceDetailNewResponse> callback;

    public AdviceDetailPresenter(NetCallBack<GetFcOptimizationAdviceDetailNewResponse> callback) {
        this.callback = callback;
    }

    public void queryDetail(GetFcOptimizationAdviceDetailNewRequest getFcOptimizationAdviceRequest) {
        // A null request sends nothing and produces no callback at all.
        if (getFcOptimizationAdviceRequest == null) {
            return;
        }
        ServerPattern server = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter<GetFcOptimizationAdviceDetailNewResponse> adapter =
                new HttpConnectStructProcessContentAdapter<>(API_PATH, UrlPreType.DRAPISERVICE,
                        getFcOptimizationAdviceRequest, TAG, GetFcOptimizationAdviceDetailNewResponse.class, false);

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(server, adapter);
        // This presenter is the listener and request id 0 is the reqId it gets back, so the
        // overrides below handle all results of this task.
        HttpConnectionThreadTask task =new HttpConnectionThreadTask(process,this, 0);
        runOnNewThread(task);
    }

    @Override
    public void onError(int reqId, ResHeader header) {
        if (header == null) {
            super.onError(reqId, header);
        } else {
            // With a header, only the first failure decides the handling. A failure of type 1024
            // with a non-empty message is shown directly as a toast, and any other first failure
            // goes to the base handling. A null or empty list, or a null first entry, runs neither
            // of them.
            List<Failure> failures = header.getFailures();
            if (failures != null && failures.size() > 0 && failures.get(0) != null) {
                if (!TextUtils.isEmpty(failures.get(0).getMessage()) && failures.get(0).type != null
                        && failures.get(0).type == 1024) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), failures.get(0)
                            .getMessage());
                } else {
                    super.onError(reqId, header);
                }
            }
        }
        // Status sent to the caller: -1 without a header, 1 when the header status is 1, and
        // otherwise getFailureCode(-1). For example, header status 2 reports whatever
        // getFailureCode(-1) returns.
        long status = header != null ? (header.getStatus() == 1 ? 1L : header.getFailureCode(-1)) : -1;
        callback.onReceivedDataFailed(status);
    }

    @Override
    public void onIOException(int reqId, long failureCode) {
        super.onIOException(reqId, failureCode);
        if(callback == null){
            return;
        }
        callback.onReceivedDataFailed(failureCode);
    }

    @Override
    public void onSuccess(int reqId, Object data) {
        super.onSuccess(reqId, data);
        if(callback == null){
            return;
        }
        // Data that is not the expected response type, including null, is reported as failure -1
        // and is not dropped.
        if(data instanceof GetFcOptimizationAdviceDetailNewResponse){
            callback.onReceivedData((GetFcOptimizationAdviceDetailNewResponse) data);
        }else{
            callback.onReceivedDataFailed(-1);
        }
    }
}
