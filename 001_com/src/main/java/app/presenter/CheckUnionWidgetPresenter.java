/*
 * Sends signed data to the server to check a union widget result and reports the outcome to one
 * callback as an integer. checkResult builds a request from the current user's id, the session id
 * and the signed data, then runs it on a new thread with this presenter as listener. The outcome
 * returns through onError, onIOException or onSuccess. Each of these first runs the base-class
 * handling, then maps the outcome for the callback: a typed response forwards its result code, and
 * any other outcome becomes failure code -3.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CheckUnionWidgetResponse;
import com.baidu.commonlib.melvilix.bean.CheckUnionWidgetResultRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * @Description: 查询银联控件结果
 */
public class CheckUnionWidgetPresenter extends UmbrellaBasePresent {

    /**
     * Tag passed with every request that checkResult builds.
     */
    public static final String requestTag = "CheckUnionWidgetResultPresenter";
    /**
     * Final but may be null; every override checks it first, so a null callback silently drops all
     * outcomes.
     */
    public final NetCallBack<Integer> resultCallback;

    public CheckUnionWidgetPresenter(NetCallBack<Integer> resultCallback) {
        this.resultCallback = resultCallback;
    }

    /**
     * 按签名数据查询结果
     */
    public void checkResult(String signData) {
        // Null or empty signData returns without a request and without any callback, so the caller
        // gets no reply in that case.
        if (TextUtils.isEmpty(signData)) {
            return;
        }
        CheckUnionWidgetResultRequest request = new CheckUnionWidgetResultRequest();
        // The numeric user id from Utils.getUcid is sent as text.
        request.uid = String.valueOf(Utils.getUcid(DataManager.getInstance().getContext()));
        request.sessionId = DataManager.getInstance().getSessionID();
        request.signData = signData;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter adapter = new HttpConnectStructProcessContentAdapter(
                "json/finance/v1/UnionPayService/checkUnionWidgetResult",
                UrlPreType.DRAPI, request,
                requestTag,
                CheckUnionWidgetResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern, adapter);
        // This presenter is the listener with request code 0, so the reply arrives through the
        // three overrides below.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        // Runs on a new thread, so checkResult returns before any reply arrives.
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int requestCode, ResHeader header) {
        super.onError(requestCode, header);
        if (resultCallback != null) {
            // The details in header are not passed on; server errors and IO failures both reach
            // the callback as -3.
            resultCallback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onIOException(int requestCode, long contentLength) {
        super.onIOException(requestCode, contentLength);
        if (resultCallback != null) {
            resultCallback.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        super.onSuccess(requestCode, result);
        if (resultCallback != null) {
            // instanceof is false for null too, so a null result and a result of another type are
            // both reported as -3.
            if (!(result instanceof CheckUnionWidgetResponse)) {
                resultCallback.onReceivedDataFailed(-3L);
            } else {
                CheckUnionWidgetResponse response = (CheckUnionWidgetResponse) result;
                if (response != null) {
                    // The server's result code is forwarded unchanged through onReceivedData.
                    int code = response.getResult();
                    resultCallback.onReceivedData(code);
                }
            }
        }
    }
}
