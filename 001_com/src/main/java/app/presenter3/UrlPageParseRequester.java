package app.presenter3;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.view.bean.UrlPageParseRequest;
import com.baidu.melvilix.view.bean.UrlPageParseResponse;

/**
 * Submits the landing page urls of the smart build (UrlPageParseRequest) for parsing; the reply
 * names the parse task (taskId, taskStatus). The path is not given anywhere in the code; the
 * service is the one that records the other smart-build tasks (SxtMaterialGeneratePresenter).
 */
public class UrlPageParseRequester extends UmbrellaBasePresent {
    public static final String TAG = "UrlPageParseRequester";
    public static final String URL_PARSE_API = "SmartAdRecordService/addUrlParseTask";

    public NetCallBack<UrlPageParseResponse> callback;

    public UrlPageParseRequester(NetCallBack<UrlPageParseResponse> callback) {
        this.callback = callback;
    }

    public void requestUrlParse(UrlPageParseRequest request) {
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter(URL_PARSE_API, UrlPreType.DRAPISERVICE, request,
                        TAG, UrlPageParseResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int taskId, ResHeader resHeader) {
        super.onError(taskId, resHeader);
        if (callback != null) {
            callback.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int taskId, long code) {
        super.onIOException(taskId, code);
        if (callback != null) {
            callback.onReceivedDataFailed(code);
        }
    }

    @Override
    public void onSuccess(int taskId, Object data) {
        super.onSuccess(taskId, data);
        if (callback == null) {
            return;
        }
        if (data instanceof UrlPageParseResponse) {
            callback.onReceivedData((UrlPageParseResponse) data);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }
}
