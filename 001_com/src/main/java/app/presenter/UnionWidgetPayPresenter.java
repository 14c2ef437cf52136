/*
 * Submits a UnionPay widget payment for a given amount to the addUnionWidgetPay path under the
 * DRAPI prefix. It passes the first data entry of the response to the callback. The request is
 * filled from the shared DataManager with the account id from Utils.getUcid and the current
 * session id. handleDefaultErrorCode replaces the default display for one specific error code with
 * a toast. onError, onIOException and onSuccess collapse every failure into code -3 for the
 * callback.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SubmitUnionpayRequest;
import com.baidu.commonlib.melvilix.bean.SubmitUnionpayResponse;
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

/**
 * 提交银联控件支付请求
 */
public class UnionWidgetPayPresenter extends UmbrellaBasePresent {
    public static final String PRESENTER_TAG = "AddUnionWidgetPayPresenter";

    /**
     * Final, so the listener is fixed at construction; it may still be null, which the handlers
     * check.
     */
    public final NetCallBack<SubmitUnionpayResponse.Data> callback;

    public UnionWidgetPayPresenter(NetCallBack<SubmitUnionpayResponse.Data> callback) {
        this.callback = callback;
    }

    /**
     * fund is copied into the request unchanged; no range check is made here.
     */
    public void submitUnionpay(float fund){
        SubmitUnionpayRequest request = new SubmitUnionpayRequest();
        // String.valueOf turns the ucid into its text form for the uid field.
        request.setUid(String.valueOf(Utils.getUcid(DataManager.getInstance().getContext())));
        request.setFund(fund);
        request.setSessionId(DataManager.getInstance().getSessionID());
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>("json/finance/v1/UnionPayService/addUnionWidgetPay",
                        UrlPreType.DRAPI, request, PRESENTER_TAG, SubmitUnionpayResponse.class, false));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void handleDefaultErrorCode(int requestType, ResHeader result, long defaultCode) {
        if(result == null){
            return;
        }
        if(defaultCode == 92010205L){
            String message = result.getFailureDesc();
            if(TextUtils.isEmpty(message)){
                message = DataManager.getInstance().getContext().getString(R.string.errorcode_92010205);
            }
            // This runs after the resource fallback, so whichever text was chosen is swapped for
            // the failure content when it equals the literal "x".
            if(message.equals("x")){
                message = result.getFailureContent();
            }
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(), message);
        }else{
            super.handleDefaultErrorCode(requestType, result, defaultCode);
        }
    }

    @Override
    public void onError(int requestType, ResHeader resHeader) {
        super.onError(requestType, resHeader);
        if (callback != null) {
            long code = -3;
            callback.onReceivedDataFailed(code);
        }
    }


    @Override
    public void onIOException(int requestType, long result) {
        // result goes to the superclass, but the callback always gets -3 regardless of its value.
        super.onIOException(requestType, result);
        if (callback != null) {
            long code = -3;
            callback.onReceivedDataFailed(code);
        }
    }

    @Override
    public void onSuccess(int requestType, Object dataObj) {
        super.onSuccess(requestType, dataObj);
        if (callback == null) {
            return;
        }
        // Three checks, in order, each end with -3: wrong payload type, a null or empty data list,
        // and a null first element. Example: a data list of two entries passes only the first to
        // the callback, and the second is ignored.
        if(! (dataObj instanceof SubmitUnionpayResponse)){
            callback.onReceivedDataFailed(-3L);
            return;
        }

        SubmitUnionpayResponse response = (SubmitUnionpayResponse) dataObj;
        if (response.data == null || response.data.size() == 0 || response.data.get(0) == null) {
            callback.onReceivedDataFailed(-3L);
            return;
        }
        callback.onReceivedData(((SubmitUnionpayResponse) dataObj).data.get(0));

    }
}
