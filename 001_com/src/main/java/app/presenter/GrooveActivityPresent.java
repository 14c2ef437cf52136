/*
 * Fetches an operations activity for a given slot key and passes the response to a NetCallBack.
 * requestGrooveActivity puts the key on an AdActiveRequest and hands it to sendRequest.
 * sendRequest builds the HTTP process for GrooveService/getGrooveActivity and runs it on a new
 * thread through the base presenter. Results come back through the three overridden handlers,
 * which deliver them to the callback when one is set.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.umbrella.bean.AdActiveRequest;
import com.baidu.umbrella.bean.AdActiveResponse;

/**
 * 凹槽运营活动
 */
public class GrooveActivityPresent  extends UmbrellaBasePresent {
    public static final String TAG = "b";

    public static final String GROOVE_ACTIVITY_PATH = "GrooveService/getGrooveActivity";

    public NetCallBack<AdActiveResponse> callback;

    public GrooveActivityPresent(NetCallBack<AdActiveResponse> callback) {
        this.callback = callback;
    }

    public void requestGrooveActivity(String activityKey) {
        AdActiveRequest request = new AdActiveRequest();
        // Every branch assigns the value of activityKey, so grooveKey always equals the argument,
        // null included.
        if (TextUtils.equals(activityKey, "appkaiping")) {
            request.grooveKey = "appkaiping";
        } else if (TextUtils.equals(activityKey, "apphomebanner")) {
            request.grooveKey = "apphomebanner";
        } else {
            request.grooveKey = activityKey;
        }
        sendRequest(request);

    }
    public final void sendRequest(AdActiveRequest request) {
        // A null request is ignored silently and no callback fires.
        if (request == null) {
            return;
        }

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<>(GROOVE_ACTIVITY_PATH, UrlPreType.DRAPISERVICE,
                        request, TAG, AdActiveResponse.class, false));

        runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }

    @Override
    public void onError(int errorType, ResHeader errorResponse) {

        if (callback != null) {
            // A null header is handled here by reporting -3, the same value passed as the default
            // to getFailureCode; the base onError is not called.
            callback.onReceivedDataFailed(errorResponse != null ? errorResponse.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int requestCode, long errorType) {
        if (callback != null) {
            callback.onReceivedDataFailed(errorType);
        }
    }

    @Override
    public void onSuccess(int sequence, Object data) {
        super.onSuccess(sequence, data);
        // Data that is not an AdActiveResponse is dropped without notifying the callback.
        if (!(data instanceof AdActiveResponse)) {
            return;
        }

        if (callback != null) {
            callback.onReceivedData((AdActiveResponse)data);
        }
    }
}
