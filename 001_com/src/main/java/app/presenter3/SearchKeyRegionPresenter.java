/*
 * Fetches the list of provinces for keyword regions and hands the result to a NetCallBack.
 * loadProvinces builds a request chain with this presenter as the listener and runs it on a new
 * thread. Each callback first calls the base class, then does nothing if no callback was given.
 * All failures are reported through onReceivedDataFailed with a single long code.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.bean.BaseRequest;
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
import com.baidu.melvilix.view.bean.GetSearchKeyRegionResponse;

public class SearchKeyRegionPresenter extends UmbrellaBasePresent {
    public static final String TAG = "GetSearchKeyRegionPresenter";
    public static final String PROVINCE_PATH = "UniversalShareService/listAllprovince";//获取关键词推广地域
    public final NetCallBack<GetSearchKeyRegionResponse> callBack;

    public SearchKeyRegionPresenter(NetCallBack<GetSearchKeyRegionResponse> callBack) {
        this.callBack = callBack;
    }

    public void loadProvinces() {
        UrlPreType type = UrlPreType.DR_MOBILE_V1;
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // Posts an empty BaseRequest to the province path and asks for the reply to be parsed as
        // GetSearchKeyRegionResponse.
        HttpConnectStructProcessContentAdapter<GetSearchKeyRegionResponse> process = new HttpConnectStructProcessContentAdapter<GetSearchKeyRegionResponse>(PROVINCE_PATH, type, new BaseRequest(), TAG, GetSearchKeyRegionResponse.class, false);
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(serverPattern, process);
        // This presenter receives the result, with request id 0.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int requsetId, ResHeader resHeader) {
        super.onError(requsetId, resHeader);
        if (callBack == null) return;
        long code;
        // -1 stands for a missing header, and -1 is also the fallback passed to getFailureCode.
        if (resHeader == null) {
            code = -1;
        } else {
            code = resHeader.getFailureCode(-1);
        }
        callBack.onReceivedDataFailed(code);
    }

    @Override
    public void onIOException(int requestId, long time) {
        super.onIOException(requestId, time);
        if (callBack == null) return;
        // The time value is passed on as the failure code.
        callBack.onReceivedDataFailed(time);
    }

    @Override
    public void onSuccess(int requestId, Object data) {
        super.onSuccess(requestId, data);
        if (callBack == null) return;
        // A null reply or one of another type is reported as failure -1 rather than as data.
        if (!(data instanceof GetSearchKeyRegionResponse)) {
            callBack.onReceivedDataFailed(-1L);
            return;
        }
        callBack.onReceivedData((GetSearchKeyRegionResponse) data);
    }
}
