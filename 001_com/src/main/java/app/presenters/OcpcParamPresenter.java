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
import com.baidu.umbrella.zxing.bean.OCPCParamResponse;

/**
 * Asks for the OCPC landing parameters (download and monitor addresses) of the token in a scanned
 * code.
 */
public class OcpcParamPresenter extends UmbrellaBasePresent {
    public static final String TAG = "OcpcParamPresenter";
    public static final String URL = "https://feedavatar.example/avatar/main.html?path=Add/getOcpcParam";

    public NetCallBack<OCPCParamResponse> callback;

    public OcpcParamPresenter(NetCallBack<OCPCParamResponse> callback) {
        this.callback = callback;
    }

    public void request(String token) {
        HttpConnectionStructuredProcesses requestExecutor = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(URL + "&token=" + token, UrlPreType.GET,
                        new Object(), TAG, OCPCParamResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(requestExecutor, this, 0));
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
        if (data instanceof OCPCParamResponse) {
            callback.onReceivedData((OCPCParamResponse) data);
        } else {
            callback.onReceivedDataFailed(-3L);
        }
    }
}
