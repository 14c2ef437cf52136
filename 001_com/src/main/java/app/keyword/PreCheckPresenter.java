/*
 * Runs a keyword pre-check request on a new thread and reports to a NetNewCallBack, whose success
 * call also carries a header. Success accepts two shapes. An ErrorMessageNew has its JSON body
 * parsed into a KsExpansionPreCheckResponse and delivered with the message's header. An already
 * parsed response is delivered with a null header. Anything else, or a parse failure, becomes
 * failure -1, and errors and I/O failures also go to onReceivedDataFailed.
 */
package app.keyword;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.umbrella.bean.ErrorMessageNew;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetNewCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseCancellablePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.mobile.ui.kwexpansion.KsExpansionPreCheckRequest;
import com.baidu.melvilix.mobile.ui.kwexpansion.KsExpansionPreCheckResponse;

public class PreCheckPresenter extends BaseCancellablePresent {

    public static final String TAG = "q";
    /** 推词预校验 */
    public static final String SERVICE_PATH = "KeywordService/getKeywordPreCheck";

    /**
     * Read when each outcome arrives; setting it to null drops all later results.
     */
    public NetNewCallBack<KsExpansionPreCheckResponse> callback;

    public PreCheckPresenter(NetNewCallBack<KsExpansionPreCheckResponse> callback){
        this.callback = callback;
    }


    /**
     * 推词预校验
     */
    public void checkKeyword(KsExpansionPreCheckRequest request) {
        // A null request is ignored without starting a thread or calling back.
        if (request == null) {
            return;
        }
        // Uses the V3 pattern, while the other presenters here use the no-error pattern.
        ServerPattern serverPattern = ServerPatternFactory.getDrapiPatternV3();
        HttpConnectStructProcessContentAdapter<KsExpansionPreCheckResponse> adapter =
                new HttpConnectStructProcessContentAdapter<>(SERVICE_PATH,
                        UrlPreType.DRAPISERVICE,request, TAG,
                        KsExpansionPreCheckResponse.class,
                        false);
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,adapter);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }

    @Override
    public void onError(int code, ResHeader resHeader) {
        super.onError(code, resHeader);
        if (callback != null) {
            // -3 is both the code used when no header arrives and the default handed to
            // getFailureCode.
            long failureCode = -3;
            if (resHeader != null) {
                failureCode = resHeader.getFailureCode(-3);
            }
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onIOException(int code, long exception) {
        super.onIOException(code, exception);
        if (callback != null) {
            callback.onReceivedDataFailed(exception);
        }
    }

    @Override
    public void onSuccess(int code, Object obj) {
        if (callback == null) {
            return;
        }
        // An ErrorMessageNew carries the raw body and header instead of a parsed response, so the
        // body is parsed here.
        if (obj instanceof ErrorMessageNew) {
            ErrorMessageNew errorMessageNew = (ErrorMessageNew) obj;
            try {
                // The try also covers onReceivedData, so an exception thrown by the callback
                // itself is followed by onReceivedDataFailed(-1) as well.
                KsExpansionPreCheckResponse response = JacksonUtil.str2Obj(errorMessageNew.getBody(), KsExpansionPreCheckResponse.class);
                callback.onReceivedData(response, errorMessageNew.getHeader());
            } catch (Exception e) {
                e.printStackTrace();
                callback.onReceivedDataFailed(-1);
            }
        } else if (obj instanceof KsExpansionPreCheckResponse) {
            // A response parsed upstream has no header to pass, so the callback gets null for it.
            callback.onReceivedData((KsExpansionPreCheckResponse) obj, null);
        } else {
            // A null result or any other type is reported as -1.
            callback.onReceivedDataFailed(-1);
        }

    }

}
