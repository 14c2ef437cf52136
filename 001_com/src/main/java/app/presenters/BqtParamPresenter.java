package app.presenters;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.zxing.bean.BQTParamResponse;

/**
 * Sends the ad-log request that a scanned BQT code carries (the scanned address itself) and hands
 * the landing page parameters to the callback.
 */
public class BqtParamPresenter extends UmbrellaBasePresent {
    public static final String TAG = "BqtParamPresenter";

    public NetCallBack<BQTParamResponse> callback;

    public BqtParamPresenter(NetCallBack<BQTParamResponse> callback) {
        this.callback = callback;
    }

    /**
     * @param url the scanned address
     * @param id  request id of the task
     */
    public void request(String url, int id) {
        HttpConnectionStructuredProcesses requestExecutor = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(url, UrlPreType.GET, new Object(), TAG,
                        BQTParamResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(requestExecutor, this, id));
    }

    @Override
    public void onError(int seq, ResHeader ret) {
        if (callback != null) {
            callback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int seq, long result) {
        if (callback != null) {
            callback.onReceivedDataFailed(result);
        }
    }

    @Override
    public void onSuccess(int seq, Object data) {
        super.onSuccess(seq, data);
        if (callback == null) {
            return;
        }
        if (data instanceof BQTParamResponse) {
            callback.onReceivedData((BQTParamResponse) data);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }
}
