/*
 * Asks the server to place a call to a given phone number for the current account and reports the
 * outcome to a NetCallBack. requestCallback builds a CallbackRequest with the account's ucid, the
 * scene type from DataManager and the number, then sends it to OneSCallService/makeCall on a new
 * thread. handleDefaultErrorCode gives some failure codes their own toast messages and passes
 * other codes to the base handling. onError and onIOException run the base handling first, then
 * pass the code to the callback.
 */
package app.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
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
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.CallbackRequest;

public class CallbackPresenter extends UmbrellaBasePresent {

    public static final String MAKE_CALL_PATH = "OneSCallService/makeCall";

    public static final String TAG = "CallbackPresenter";

    /**
     * Final and may be null; with null, results reach only the base class handling.
     */
    public final NetCallBack<String> callBack;

    public CallbackPresenter(NetCallBack<String> callBack) {
        this.callBack = callBack;
    }

    /**
     * A null or empty number returns without sending anything, and the callback is not told.
     */
    public void requestCallback(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return;
        }
        CallbackRequest req = new CallbackRequest();
        req.acctId = Utils.getUcid(DataManager.getInstance().getContext());
        req.sceneType = DataManager.sceneTypeByCallbackSms;
        req.dnis = phone;

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();

        // The response is parsed as a plain Object because success needs no payload here; the path
        // goes under the DR_MOBILE_V1 prefix.
        HttpConnectionStructuredProcesses noErrorDrapiHttpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<>(MAKE_CALL_PATH,
                        UrlPreType.DR_MOBILE_V1, req, TAG, Object.class, false));
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(noErrorDrapiHttpConnectionStructuredProcesses, this, 0);
        ThreadManager.runOnNewThread(httpConnectionThreadTask);
    }

    /**
     * Maps failure codes to toasts. 9091, 9096 and 909999 show callback_submit_failed; 9092 and
     * 9097 show callback_submit_phone_error; 9093 to 9095 show callback_submit_contact_consultant.
     * For example, code 9097 yields the phone error toast. Any other code goes to the base
     * handling.
     */
    @Override
    public void handleDefaultErrorCode(int method, ResHeader errorHeader, long code) {
        Context context = DataManager.getInstance().getContext();
        if (code == 9091 || code == 9096 || code == 909999) {
            ConstantFunctions.setToastMessage(context, context.getString(R.string.callback_submit_failed));
        } else if (code == 9092 || code == 9097) {
            ConstantFunctions.setToastMessage(context, context.getString(R.string.callback_submit_phone_error));
        } else if (code == 9093 || code == 9094 || code == 9095) {
            ConstantFunctions.setToastMessage(context, context.getString(R.string.callback_submit_contact_consultant));
        } else {
            super.handleDefaultErrorCode(method, errorHeader, code);
        }
    }

    @Override
    public void onError(int method, ResHeader errorHeader) {
        super.onError(method, errorHeader);
        if (callBack != null) {
            // -3 is used when no header arrives, and it is also the default passed to
            // getFailureCode.
            long code = -3L;
            if (errorHeader != null) {
                code = errorHeader.getFailureCode(-3);
            }
            callBack.onReceivedDataFailed(code);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (callBack != null) {
            callBack.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int method, Object value) {
        super.onSuccess(method, value);
        if (callBack == null) {
            return;
        }
        // The response value is ignored; an empty string signals success.
        callBack.onReceivedData("");
    }
}
