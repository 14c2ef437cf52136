/*
 * Sends keyword-advice acceptance requests to the ACCEPT_ENDPOINT service path and relays the
 * outcome to one NetCallBack. Each of the three public request methods builds the same structured
 * HTTP process. They differ only in the request type, and all expect an
 * FcOptAdviceAddKeywordResponse. Each submits that process with this presenter passed to the task
 * as its listener. The onSuccess, onError and onIOException overrides then turn the outcome into
 * either onReceivedData or a numeric failure code for the callback.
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
import com.baidu.umbrella.bean.FcOptAdviceAddAllKeywordRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordNoRecommendRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordRequest;
import com.baidu.umbrella.bean.FcOptAdviceAddKeywordResponse;

import java.util.List;

/**
 * APP端处理接受添加关键词，不推荐等所有操作处理并接受失败或成功的回调
 */
public class AdvicePresenter extends UmbrellaBasePresent {
    public static final String PRESENTER_TAG = "c";
    public static final String ACCEPT_ENDPOINT = "AdviceService/acceptAdvice";
    public static final String ACCEPT_URL = "http://service.example:8910/json/sms/service/AdviceService/acceptAdvice";

    /**
     * Receives every result and may be null; each handler then stops after its own display or
     * superclass work.
     */
    public NetCallBack<FcOptAdviceAddKeywordResponse> callback;

    public AdvicePresenter(NetCallBack<FcOptAdviceAddKeywordResponse> callback) {
        this.callback = callback;
    }

    /**
     * A null request is dropped silently, so the callback hears nothing. Request type 0 is passed
     * to the task, and the handlers below receive it as requestType but do not branch on it.
     */
    public void acceptKeyword(FcOptAdviceAddKeywordRequest request) {
        if (request == null) {
            return;
        }
        String endPoint = ACCEPT_ENDPOINT;
        UrlPreType urlPreType = UrlPreType.DRAPISERVICE;
        ServerPattern noErrorPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(
                noErrorPattern, new HttpConnectStructProcessContentAdapter<FcOptAdviceAddKeywordResponse>(endPoint,
                urlPreType, request, PRESENTER_TAG, FcOptAdviceAddKeywordResponse.class, false));
        // The unqualified runOnNewThread is the method inherited through UmbrellaBasePresent,
        // while the other presenters call ThreadManager directly.
        runOnNewThread(new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, 0));
    }

    /**
     * Same pipeline as acceptKeyword: it posts the all-keywords request body to the same endpoint
     * and parses the same response type.
     */
    public void acceptAllKeywords(FcOptAdviceAddAllKeywordRequest request) {
        if (request == null) {
            return;
        }
        String endPoint = ACCEPT_ENDPOINT;
        UrlPreType urlPreType = UrlPreType.DRAPISERVICE;
        ServerPattern noErrorPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(
                noErrorPattern, new HttpConnectStructProcessContentAdapter<FcOptAdviceAddKeywordResponse>(endPoint,
                urlPreType, request, PRESENTER_TAG, FcOptAdviceAddKeywordResponse.class, false));
        runOnNewThread(new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, 0));
    }

    /**
     * Same pipeline again, with the no-recommend request as the body. A null request is ignored
     * here too.
     */
    public void acceptKeywordNoRecommend(FcOptAdviceAddKeywordNoRecommendRequest request) {
        if (request == null) {
            return;
        }
        String endPoint = ACCEPT_ENDPOINT;
        UrlPreType urlPreType = UrlPreType.DRAPISERVICE;
        ServerPattern noErrorPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(
                noErrorPattern, new HttpConnectStructProcessContentAdapter<FcOptAdviceAddKeywordResponse>(endPoint,
                urlPreType, request, PRESENTER_TAG, FcOptAdviceAddKeywordResponse.class, false));
        runOnNewThread(new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, 0));
    }

    @Override
    public void onError(int requestType, ResHeader resHeader) {
        if (resHeader == null) {
            super.onError(requestType, resHeader);
        } else {
            List<Failure> failList = resHeader.getFailures();
            // A null or empty failure list, or a null first entry, skips display entirely, with
            // neither toast nor superclass, but the callback below is still notified.
            if (failList != null && failList.size() > 0 && failList.get(0) != null) {
                // type is null-checked first because it is a boxed number, and comparing it with
                // 1024 unboxes it.
                if (!TextUtils.isEmpty(failList.get(0).getMessage()) && failList.get(0).type != null && failList.get(0).type == 1024) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), failList.get(0).getMessage());
                } else {
                    super.onError(requestType, resHeader);
                }
            }
        }

        if (callback == null) {
            return;
        }
        // No header gives -1. A status of 1 reports 1. Any other status reads the header's failure
        // code with -1 passed in. Example: a header with status 1 reaches the callback as code 1.
        long code = -1;
        if (resHeader != null) {
            if (resHeader.getStatus() == 1) {
                code = 1;
            } else {
                code = resHeader.getFailureCode(-1);
            }
        }
        callback.onReceivedDataFailed(code);
    }

    @Override
    public void onIOException(int requestType, long result) {
        // The superclass runs first, then the raw result value is forwarded unchanged as the
        // failure code.
        super.onIOException(requestType, result);
        if (callback == null) {
            return;
        }
        callback.onReceivedDataFailed(result);
    }

    @Override
    public void onSuccess(int requestType, Object dataObj) {
        // Any payload other than FcOptAdviceAddKeywordResponse, including null, is reported as
        // failure -1.
        super.onSuccess(requestType, dataObj);
        if (callback == null) {
            return;
        }
        if (dataObj instanceof FcOptAdviceAddKeywordResponse) {
            callback.onReceivedData((FcOptAdviceAddKeywordResponse) dataObj);
        } else {
            callback.onReceivedDataFailed(-1L);
        }

    }
}
