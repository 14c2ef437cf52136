/*
 * Sends a URL validation request built by the caller on a new thread and reports the result
 * through a NetNewCallBack. A NetNewCallBack takes the response together with a header. The
 * success result can arrive in two forms. It may be a raw ErrorMessageNew, whose JSON body is
 * parsed with Jackson and forwarded along with its header. It may also already be the typed
 * response, which is forwarded with a null header.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessageNew;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetNewCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.view.bean.FcSxtUrlValidationRequest;
import com.baidu.melvilix.view.bean.FcSxtUrlValidationResponse;

public class UrlValidationPresenter extends UmbrellaBasePresent {
    public static final String TAG = "l0";
    public static final String urlValidationPath = "UrlService/getUrlValidation";
    public NetNewCallBack<FcSxtUrlValidationResponse> callback;

    public UrlValidationPresenter(NetNewCallBack<FcSxtUrlValidationResponse> callback) {
        this.callback = callback;
    }


    public void requestUrlValidation(FcSxtUrlValidationRequest reqParams) {
        // This presenter uses the V3 drapi pattern, while the other presenters here use
        // getNoErrorDrapiPattern.
        ServerPattern serverPatternV3 = ServerPatternFactory.getDrapiPatternV3();
        HttpConnectStructProcessContentAdapter processContent = new HttpConnectStructProcessContentAdapter<FcSxtUrlValidationResponse>
                (urlValidationPath, UrlPreType.DRAPISERVICE, reqParams,
                        TAG, FcSxtUrlValidationResponse.class, false);
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses
                (serverPatternV3, processContent);
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, 0);
        ThreadManager.runOnNewThread(httpConnectionThreadTask);
    }

    @Override
    public void onError(int transactionId, ResHeader resHeader) {
        super.onError(transactionId, resHeader);
        if (callback != null) {
            // Failure codes are longs here. -3 covers a missing header and is the fallback passed
            // to getFailureCode.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3l);
        }
    }

    @Override
    public void onIOException(int e, long failureCode) {
        super.onIOException(e,failureCode);
        if(callback != null){
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int transactionId, Object object) {
        super.onSuccess(transactionId, object);
        if (callback == null) {
            return;
        }
        // In the raw-message form, only the body is parsed. The header is handed to the callback
        // unchanged.
        if (object instanceof ErrorMessageNew) {
            ErrorMessageNew responseMessageNew = (ErrorMessageNew) object;
            FcSxtUrlValidationResponse res = null;
            // If parsing or the callback throws, the exception is printed and failure code -1
            // is reported.
            try {
                res = JacksonUtil.str2Obj(responseMessageNew.getBody(), FcSxtUrlValidationResponse.class);
                callback.onReceivedData(res, responseMessageNew.getHeader());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onReceivedDataFailed(-1l);
            }

        } else if (object instanceof FcSxtUrlValidationResponse) {
            // An already-typed response has no separate header, so null is passed in its place.
            callback.onReceivedData((FcSxtUrlValidationResponse) object, null);
        } else {
            // Any other result type, null included, reports -1, unlike the -3 that onError uses.
            callback.onReceivedDataFailed(-1l);
        }
    }

}
