/*
 * Requests a keyword list with a caller-built FcListRequestV2 and returns the typed response to a
 * NetCallBack. fetchKeywords packs the request into a structured HTTP process with the no-error
 * pattern and the DR_MOBILE_V1 URL type, then runs it on a new thread. Each callback calls the
 * base class and then reports to the listener.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.FcListRequestV2;
import com.baidu.melvilix.mobile.ui.fc.keyword.bean.FcKeywordListResponseV2;

public class KeywordListPresenter extends UmbrellaBasePresent {
    public static final String TAG = "GetFcKeywordsPresenter";

    public static final String KEYWORD_LIST_METHOD = "FCKeyWordMaterialsQueryService/fcKeyWordList";

    public final NetCallBack<FcKeywordListResponseV2> listener;

    public KeywordListPresenter(NetCallBack<FcKeywordListResponseV2> listener) {
        this.listener = listener;
    }

    public void fetchKeywords(FcListRequestV2 request) {
        // A null request is dropped silently, so the listener gets no callback at all.
        if (request == null) {
            return;
        }

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter(KEYWORD_LIST_METHOD,
                        UrlPreType.DR_MOBILE_V1, request, TAG, FcKeywordListResponseV2.class, false));

        runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int method, ResHeader error) {
        super.onError(method, error);
        if (listener != null) {
            // The failure code comes from the header, with -1 as the fallback; a null header also
            // maps to -1.
            listener.onReceivedDataFailed(error == null ? -1L : error.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int method, long statusCode) {
        super.onIOException(method, statusCode);
        if (listener != null) {
            // The HTTP status code is not forwarded; every IO failure reaches the listener as -1.
            listener.onReceivedDataFailed(-1L);
        }
    }

    @Override
    public void onSuccess(int method, Object result) {
        super.onSuccess(method, result);
        if (listener == null)
            return;
        // Any other result type is reported as -1 instead of being cast.
        if (result instanceof FcKeywordListResponseV2) {
            listener.onReceivedData((FcKeywordListResponseV2) result);
        } else {
            listener.onReceivedDataFailed(-1L);
        }
    }
}
