/*
 * Fetches message-subscription status for a set of categories, with only one request in flight at
 * a time. requestSubStatus reads the stored device token and builds the request. It runs the
 * request on a new thread tagged with REQUEST_CODE. Each handler clears the loading flag before
 * reporting to the callback, so a failure never blocks the next call.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SubStatusResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.GetSubStatusRequest;

/**
 * 消息中心获取
 */
public class MessageSettingPresenter extends UmbrellaBasePresent{
    /**
     * Tagged onto the task; onSuccess forwards a result only when the returned code matches.
     */
    public static final int REQUEST_CODE = 0;
    public static final String DEVICE_TOKEN_KEY = "deviceToken";
    public static final String TAG = "MessageCenterGetSettingPresenter";
    public static final String SUB_STATUS_PATH = "MessageCenterService/getSubStatus";
    public static final String SUB_STATUS_URL = "http://api.example:8910/gateway/json/mobile/v1/MessageCenterService/getSubStatus";

    /**
     * Final but may be null; each handler checks it.
     */
    public final NetCallBack<SubStatusResponse> callback;
    /**
     * Set before the request is sent and cleared in every handler before the callback check, so a
     * null callback does not block later requests.
     */
    public boolean loading = false;

    public MessageSettingPresenter(NetCallBack<SubStatusResponse> callback) {
        this.callback = callback;
    }

    public void requestSubStatus(int[] categoryTypes, String token) {
        // A call made while loading is ignored, and the callback is not told.
        if (loading) {
            return ;
        }

        loading = true;

        LogUtil.D(TAG, "getMessageCenterMainSettings");
        GetSubStatusRequest subRequest = new GetSubStatusRequest();
        subRequest.setCategorys(categoryTypes);
        // The token is read from shared preferences on every call and sent as read, whatever it
        // holds.
        String s = Utils.getSharedPreferencesValue(DataManager.getInstance().getContext(),
                DEVICE_TOKEN_KEY);
        subRequest.setDeviceToken(s);

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectStructProcessContentAdapter adapter =
                new HttpConnectStructProcessContentAdapter<SubStatusResponse>(SUB_STATUS_PATH,
                        UrlPreType.DR_MOBILE_V1, subRequest, TAG, SubStatusResponse.class, false);
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(
                serverPattern, adapter);
        HttpConnectionThreadTask thread = new HttpConnectionThreadTask(structuredProcesses, this, REQUEST_CODE);

        runOnNewThread(thread);
    }

    @Override
    public void onError(int reqCode, ResHeader resHeader) {
        super.onError(reqCode, resHeader);
        // Cleared after the base class runs, and before the null-callback return.
        loading = false;

        if (callback == null) {
            return;
        }

        // Failures default to -3 when there is no header, the failure list is null or empty, or
        // its first entry is null.
        long statusCode = -3L;
        if (resHeader != null && resHeader.getFailures() != null && !resHeader.getFailures().isEmpty() && resHeader.getFailures().get(0) != null) {
            // Uses the first failure's own code, not the header's getFailureCode.
            statusCode = resHeader.getFailures().get(0).getCode();
        }

        callback.onReceivedDataFailed(statusCode);
    }

    @Override
    public void onIOException(int reqCode, long netCode) {
        super.onIOException(reqCode, netCode);
        loading = false;
        if (callback != null) {
            callback.onReceivedDataFailed(netCode);
        }
    }

    @Override
    public void onSuccess(int reqCode, Object object) {
        super.onSuccess(reqCode, object);
        loading = false;
        // For any other request code, loading is still cleared but the callback hears nothing.
        if (reqCode == REQUEST_CODE) {
            if (callback != null) {
                if (object instanceof SubStatusResponse) {
                    callback.onReceivedData((SubStatusResponse) object);
                }
                else {
                    // A success whose object is not a SubStatusResponse is reported to the
                    // callback as failure -3 before the error is logged.
                    callback.onReceivedDataFailed(-3L);
                    LogUtil.E(TAG, "onSuccess, but obj is wrong!");
                }
            }
        }
    }
}
