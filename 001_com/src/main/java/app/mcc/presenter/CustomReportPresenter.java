/*
 * Fetches the result of a custom report execution by its execution id and passes it to one
 * NetCallBack. fetchResult checks the id, builds a CustomReportRequest, and sends it through a
 * target-ID adapter with the Drapi pattern on a new thread. Unlike the no-error variants, this
 * uses getDrapiPattern. The handlers forward to the callback after the superclass runs. On
 * success, only a CustomReportResponse is delivered.
 */
package app.mcc.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnStructProcessAdapterWithTargetID;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.mccaccount.bean.CustomReportRequest;
import com.baidu.mccaccount.bean.CustomReportResponse;

/**
 * 账户列表自定义指标
 */
public class CustomReportPresenter extends UmbrellaBasePresent {

    public static final String PRESENTER_TAG = "CustomReportPresenter";
    public static final String EXECUTION_RESULT_PATH =
            "CustomReportService/getCustomReportResultByExecutionId";

    public NetCallBack<CustomReportResponse> callback;

    public CustomReportPresenter(NetCallBack<CustomReportResponse> callback) {
        this.callback = callback;
    }

    /**
     * 根据ID获取自定义指标
     */
    public void fetchResult(String executionId, String targetId){
        // An empty or null execution id fails at once with -1, on the caller's thread. No request
        // is sent and no thread is started.
        if(TextUtils.isEmpty(executionId)){
            if(null != callback){
                callback.onReceivedDataFailed(-1);
            }
            return;
        }
        CustomReportRequest request = new CustomReportRequest();
        request.executionId = executionId;
        ServerPattern errorPattern = ServerPatternFactory.getDrapiPattern();
        // targetId is handed to the adapter as given and is not checked for null or emptiness.
        HttpConnStructProcessAdapterWithTargetID adapterStand =
                new HttpConnStructProcessAdapterWithTargetID(EXECUTION_RESULT_PATH,
                        UrlPreType.DRAPISERVICE, request, PRESENTER_TAG,
                        CustomReportResponse.class, false, targetId);
        HttpConnectionStructuredProcesses structuredProcesses =new   HttpConnectionStructuredProcesses(errorPattern, adapterStand);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }


    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // -1 is used when there is no header, otherwise the header's failure code with -1 as
            // its default.
            callback.onReceivedDataFailed(resHeader == null? -1 : resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int requestCode, long arg1) {
        super.onIOException(requestCode, arg1);
        if (callback != null) {
            // Every I/O failure is reported as -1. The long from the framework is not forwarded.
            callback.onReceivedDataFailed(- 1);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object retObj) {
        super.onSuccess(requestCode, retObj);
        // A result of any other type, including null, is dropped without calling either callback
        // method.
        if (callback != null && retObj instanceof CustomReportResponse) {
            callback.onReceivedData((CustomReportResponse) retObj);
        }
    }
}
