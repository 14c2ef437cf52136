/*
 * Fetches served region data with an empty request body and passes it to a NetCallBack.
 * requestServedRegion runs the HTTP process on a new thread with this presenter as listener. Each
 * handler calls the superclass first, then reports to the callback if one was given.
 */
package app.presenter2;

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
import com.baidu.melvilix.bean.base.FcRegionLimitResponse;

import java.util.HashMap;

public class ServedRegionPresenter extends UmbrellaBasePresent {
    public static final String SERVED_REGION_PATH = "RegionMatchService/getServedRegion";
    public NetCallBack<FcRegionLimitResponse> callback;

    public ServedRegionPresenter(NetCallBack<FcRegionLimitResponse> callback) {
        this.callback = callback;
    }

    public void requestServedRegion() {
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // The body is an empty map and the response is parsed as FcRegionLimitResponse; method id
        // 0 goes to the thread task and is ignored by the handlers.
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(SERVED_REGION_PATH,
                        UrlPreType.DRAPISERVICE,
                        new HashMap<>(), "FcRegionLimitPresenter", FcRegionLimitResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int method, ResHeader resHeader) {
        super.onError(method, resHeader);
        if (callback != null) {
            // Uses the header's failure code with -3 as the default, or -3 when there is no header
            // at all.
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (callback != null) {
            callback.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (callback == null) {
            return;
        }
        if (obj instanceof FcRegionLimitResponse) {
            callback.onReceivedData((FcRegionLimitResponse) obj);
        } else {
            // A success payload of any other type is reported as failure code -1.
            callback.onReceivedDataFailed(-1L);
        }
    }
}
