/*
 * Fetches the agreement window info and submits an agreement signature, each as a one-off
 * background request. Both methods follow the same path: build an empty request, then wrap it with
 * the DRAPI pattern and the DR_MOBILE_V1 prefix into a structured HTTP process. That process runs
 * with an anonymous listener that closes over the caller's callback. No callback is stored on the
 * presenter, so separate calls share no state. Errors go first to the base-class handlers and then
 * to the callback.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.ProtocolInfoRequest;
import com.baidu.umbrella.bean.ProtocolInfoResponse;
import com.baidu.umbrella.bean.ProtocolSignRequest;
import com.baidu.umbrella.bean.ProtocolSignResponse;

public class ProtocolSignPresenter extends UmbrellaBasePresent {

    public static final String LOG_TAG = "p1";
    public static final String WINDOW_INFO_SERVICE = "SignAgreementService/getWindowInfo";
    public static final String SIGN_SERVICE = "SignAgreementService/signAgreement";

    public void fetchProtocolInfo(final NetCallBack<ProtocolInfoResponse> callback) {
        // No fields are set on the request before it is sent.
        ProtocolInfoRequest request = new ProtocolInfoRequest();
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter<ProtocolInfoResponse> adapter
                = new HttpConnectStructProcessContentAdapter<>(
                WINDOW_INFO_SERVICE,
                UrlPreType.DR_MOBILE_V1,
                request,
                LOG_TAG,
                ProtocolInfoResponse.class,
                false);
        HttpConnectionStructuredProcesses process
                = new HttpConnectionStructuredProcesses(pattern, adapter);
        ApiRequestListener listener = new ApiRequestListener() {

            @Override
            public void onSuccess(int i, Object o) {
                // A null callback only skips delivery; the request has already run.
                if (callback == null) {
                    return;
                }
                callback.onReceivedData((ProtocolInfoResponse) o);
            }

            @Override
            public void onError(int i, ResHeader resHeader) {
                // Runs the base handling before the null check, so it happens even when the caller
                // passed no callback.
                ProtocolSignPresenter.super.onError(i, resHeader);
                if (callback == null) {
                    return;
                }
                // Failures report the header's failure code asked for with -1 as the argument,
                // unlike the -3 used by the card and dynamic-number presenters.
                callback.onReceivedDataFailed(resHeader.getFailureCode(-1));
            }

            @Override
            public void onIOException(int i, long l) {
                ProtocolSignPresenter.super.onIOException(i, l);
                if (callback == null) {
                    return;
                }
                // IO failures pass the raw status code through as the failure value instead of a
                // fixed code.
                callback.onReceivedDataFailed(l);
            }
        };
        HttpConnectionThreadTask task
                = new HttpConnectionThreadTask(process, listener, 0);
        // Returns at once; the callback fires later through the listener above.
        ThreadManager.runOnNewThread(task);
    }

    public void signProtocol(final NetCallBack<ProtocolSignResponse> callback) {
        // Mirrors fetchProtocolInfo step for step; only the service path and response type differ.
        ProtocolSignRequest request = new ProtocolSignRequest();
        ServerPattern pattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter<ProtocolSignResponse> adapter
                = new HttpConnectStructProcessContentAdapter<>(
                SIGN_SERVICE,
                UrlPreType.DR_MOBILE_V1,
                request,
                LOG_TAG,
                ProtocolSignResponse.class,
                false);
        HttpConnectionStructuredProcesses process
                = new HttpConnectionStructuredProcesses(pattern, adapter);
        ApiRequestListener listener = new ApiRequestListener() {

            @Override
            public void onSuccess(int i, Object o) {
                if (callback == null) {
                    return;
                }
                callback.onReceivedData((ProtocolSignResponse) o);
            }

            @Override
            public void onError(int i, ResHeader resHeader) {
                ProtocolSignPresenter.super.onError(i, resHeader);
                if (callback == null) {
                    return;
                }
                // As in the info request: base handling first, then the header's failure code with
                // -1.
                callback.onReceivedDataFailed(resHeader.getFailureCode(-1));
            }

            @Override
            public void onIOException(int i, long l) {
                ProtocolSignPresenter.super.onIOException(i, l);
                if (callback == null) {
                    return;
                }
                // The status code is passed through unchanged.
                callback.onReceivedDataFailed(l);
            }
        };
        HttpConnectionThreadTask task
                = new HttpConnectionThreadTask(process, listener, 0);
        ThreadManager.runOnNewThread(task);
    }
}
