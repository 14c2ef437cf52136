/*
 * Fetches popup content from CONTENT_ENDPOINT under the DR_MOBILE_V1 URL prefix and relays the
 * outcome to a NetCallBack. requestPopup builds the structured HTTP process and hands it to
 * ThreadManager with this presenter as the task's listener. The three overrides map a matching
 * response to onReceivedData and every other outcome to a failure code.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.PopupWindowRequest;
import com.baidu.umbrella.bean.PopupWindowResponse;

public class PopupWindowPresenter extends UmbrellaBasePresent {
    public static final String PRESENTER_TAG = "PopupWindowPresenter";
    public static final String CONTENT_ENDPOINT = "PopupService/getContent";
    public NetCallBack<PopupWindowResponse> callback;

    public PopupWindowPresenter(NetCallBack<PopupWindowResponse> callback) {
        this.callback = callback;
    }

    /**
     * Takes no parameters and sets no fields on the freshly built PopupWindowRequest, so every
     * call sends the same body.
     */
    public void requestPopup() {
        PopupWindowRequest request = new PopupWindowRequest();
        UrlPreType urlPreType = UrlPreType.DR_MOBILE_V1;
        ServerPattern noErrorPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(noErrorPattern,
                new HttpConnectStructProcessContentAdapter<PopupWindowResponse>(CONTENT_ENDPOINT,
                        urlPreType, request, PRESENTER_TAG, PopupWindowResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int requestType, ResHeader header) {
        if (callback == null) {
            return;
        }
        long code = header != null ? header.getFailureCode(-3) : -3;
        callback.onReceivedDataFailed(code);
    }

    @Override
    public void onIOException(int requestType, long result) {
        if (callback == null) {
            return;
        }
        callback.onReceivedDataFailed(result);
    }

    @Override
    public void onSuccess(int requestType, Object dataObj) {
        super.onSuccess(requestType, dataObj);
        if (callback == null) {
            return;
        }
        if (dataObj instanceof PopupWindowResponse) {
            callback.onReceivedData(((PopupWindowResponse) dataObj));
        } else {
            callback.onReceivedDataFailed(-1L);
        }

    }
}
