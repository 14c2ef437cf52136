/*
 * Asks the server for an optimization-advice outline for the single advice key "addKeyword" and
 * passes the outcome to a NetCallBack. requestAdvice builds the request and wraps it with the
 * service path and the response class. It then runs it on a new thread with this presenter as the
 * listener. The reply comes back through onSuccess, onError or onIOException. Each handler may let
 * the base class handle the event, then sends the parsed response or a failure code to the
 * callback, which may be null.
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
import com.baidu.umbrella.bean.GetFcOptimizationAdviceNewRequest;
import com.baidu.umbrella.bean.GetFcOptimizationAdviceNewResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 优化建议概要
 */
public class AdviceOutlinePresenter extends UmbrellaBasePresent {
    public static final String TAG = "v";
    public static final String ADVICE_OUTLINE_PATH = "AdviceService/queryOutline";
    public static final String ADVICE_OUTLINE_URL = "http://api.example:8910/json/sms/service/AdviceService/queryOutline";
    /**
     * May be null; each handler checks it before use and then drops the outcome silently.
     */
    public NetCallBack<GetFcOptimizationAdviceNewResponse>   callback;

    public AdviceOutlinePresenter(NetCallBack<GetFcOptimizationAdviceNewResponse> callback) {
        this.callback = callback;
    }

    public void requestAdvice() {
        GetFcOptimizationAdviceNewRequest getFcOptimizationAdviceNewRequest = new GetFcOptimizationAdviceNewRequest();
        List<String> typeList = new ArrayList<>();
        typeList.add("addKeyword");
        getFcOptimizationAdviceNewRequest.adviceKeys = typeList;
        // The trace id is the millisecond clock written as decimal text, so each call normally
        // carries a different id.
        getFcOptimizationAdviceNewRequest.traceId = System.currentTimeMillis() + "";
        getFcOptimizationAdviceNewRequest.source = 212;

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // The response class given here is what onSuccess later tests the returned object against.
        HttpConnectStructProcessContentAdapter adapter = new HttpConnectStructProcessContentAdapter<GetFcOptimizationAdviceNewResponse>(
                ADVICE_OUTLINE_PATH, UrlPreType.DRAPISERVICE, getFcOptimizationAdviceNewRequest,
                TAG, GetFcOptimizationAdviceNewResponse.class, false);

        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
                serverPattern, adapter);
        // Request code 0 is passed along, but none of the handlers in this class look at the code.
        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(structuredProcesses, this,
                0);
        runOnNewThread(thread);
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    @Override
    public void onError(int statusCode, ResHeader resHeader) {
        // Without a header there is no failure list to inspect, so the base class handles it and
        // the callback below gets -1.
        if (resHeader == null) {
            super.onError(statusCode, resHeader);
        } else {
            // If the header's failure list is null or empty, or starts with null, neither the
            // toast nor the base handling runs; only the callback below is told.
            List<Failure> failures = resHeader.getFailures();
            if (failures != null) {
                if (failures.size() > 0 && failures.get(0) != null) {
                    // Only the first failure is examined, and its boxed type is null-checked
                    // before the comparison with 1024.
                    if (!TextUtils.isEmpty(failures.get(0).getMessage())
                            && failures.get(0).type != null
                            && failures.get(0).type == 1024) {
                    	// 失败类型为1024且带有提示信息时直接toast提示
                        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                                failures.get(0).getMessage());
                    } else {
                        super.onError(statusCode, resHeader);
                    }
                }
            }
        }

        // The callback is reached from every branch above, including after the toast.
        if (callback == null)
            return;
        // Passes -1 both when there is no header and as the fallback given to getFailureCode.
        callback.onReceivedDataFailed(resHeader == null ? -1L
                : resHeader.getFailureCode(-1));
    }

    @Override
    public void onIOException(int statusCode, long netWorkStatusCode) {
        super.onIOException(statusCode, netWorkStatusCode);
        if (callback == null)
            return;
        callback.onReceivedDataFailed(netWorkStatusCode);
    }

    @SuppressWarnings({ "rawtypes", "unchecked" })
    @Override
    public void onSuccess(int statusCode, Object obj) {
        super.onSuccess(statusCode, obj);
        if (callback == null)
            return;
        // Any other object, including null, is reported to the callback as failure -1.
        if (obj instanceof GetFcOptimizationAdviceNewResponse)
            callback.onReceivedData((GetFcOptimizationAdviceNewResponse) obj);
        else {
            callback.onReceivedDataFailed(-1L);
        }
    }
}
