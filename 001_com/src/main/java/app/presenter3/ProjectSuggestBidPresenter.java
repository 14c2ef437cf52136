/*
 * Fetches suggested bids for a project. requestSuggestBid wraps the request in an HTTP process for
 * SUGGEST_BID_PATH and runs it on a new thread with this presenter as listener. Each of the three
 * result callbacks runs the base presenter's handling first and then forwards to the NetCallBack,
 * turning failures into a numeric error code.
 */
package app.presenter3;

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
import com.baidu.melvilix.view.bean.GetProjectSuggestBidRequest;
import com.baidu.melvilix.view.bean.GetProjectSuggestBidResponse;

public class ProjectSuggestBidPresenter extends UmbrellaBasePresent {

    public final static String MODULE_NAME = "j1";
    public final static String SUGGEST_BID_PATH = "BaseAdServingService/getProjectSuggestBid";

    /**
     * Final, but it may be null; in that case every callback does only the base handling.
     */
    public final NetCallBack<GetProjectSuggestBidResponse> callback;

    public ProjectSuggestBidPresenter(NetCallBack<GetProjectSuggestBidResponse> callback) {
        this.callback = callback;
    }

    public void requestSuggestBid(GetProjectSuggestBidRequest request) {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter(SUGGEST_BID_PATH, UrlPreType.DRAPISERVICE, request,
                        MODULE_NAME, GetProjectSuggestBidResponse.class, false));
        // Request code 0 is passed to every callback, and this presenter ignores it.
        HttpConnectionThreadTask threadTask = new HttpConnectionThreadTask(structuredProcesses, this, 0);
        ThreadManager.runOnNewThread(threadTask);
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if (callback != null) {
            // The header's failure code is used, with -3 as its fallback. -3 is also sent when
            // there is no header.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int requestCode, long errorCode) {
        super.onIOException(requestCode, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        if (callback == null) {
            return;
        }
        // A reply of any other type, or a null reply, is dropped without notifying the callback.
        if (object instanceof GetProjectSuggestBidResponse) {
            callback.onReceivedData((GetProjectSuggestBidResponse) object);
        }
    }
}
