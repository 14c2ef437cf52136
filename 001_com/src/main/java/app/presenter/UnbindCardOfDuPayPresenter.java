/*
 * Unbinds a bank card by card number through the PayService unbind path and reports the result to
 * a NetCallBack. A blank card number fails at once with -3. Otherwise the request carries the
 * current user's uid and runs on a new thread. Failures report -3 or the server's failure code,
 * and success delivers null instead of the response.
 */
package app.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.DataManager;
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
import com.baidu.umbrella.bean.GetBindCardOfDuPayRequst;
import com.baidu.umbrella.bean.UnbindCardOfDuPayResponse;

/**
 * <p/>
 * 解绑度付的银行卡的接口
 */
public class UnbindCardOfDuPayPresenter extends UmbrellaBasePresent {

    public static final String TAG = "UnbindCardOfDuPayPresenter";
    /**
     * The three reply callbacks accept a null value here, but unbindCard calls it directly when
     * the card number is blank.
     */
    public NetCallBack<UnbindCardOfDuPayResponse> callBack;

    public static final String UNBIND_CARD_PATH = "PayService/dxmUnbindCard";

    public UnbindCardOfDuPayPresenter(NetCallBack<UnbindCardOfDuPayResponse> callBack){
        this.callBack = callBack;
    }

    public void unbindCard(String cardNo) {
        // Null and empty strings both count as blank.
        if(TextUtils.isEmpty(cardNo)){
            callBack.onReceivedDataFailed(-3L);
            return;
        }
        GetBindCardOfDuPayRequst getBindCardOfDuPayRequst = new GetBindCardOfDuPayRequst();
        // The uid comes from the shared DataManager context, not from the caller.
        getBindCardOfDuPayRequst.uid = Utils.getUcid(DataManager.getInstance().getContext());
        getBindCardOfDuPayRequst.cardNo = cardNo;
        ServerPattern noErrorDrapiPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        // The request uses the DRFP URL prefix, and its thread tag is a literal equal to TAG.
        HttpConnectStructProcessContentAdapter<UnbindCardOfDuPayResponse> httpContentAdapter =
            new HttpConnectStructProcessContentAdapter<UnbindCardOfDuPayResponse>(UNBIND_CARD_PATH,
                UrlPreType.DRFP, getBindCardOfDuPayRequst, "UnbindCardOfDuPayPresenter",
                UnbindCardOfDuPayResponse.class, false);

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
            noErrorDrapiPattern, httpContentAdapter);

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, 0);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int resultCode, ResHeader errorMsg) {
        super.onError(resultCode, errorMsg);
        if (callBack != null){
            // -3 is the default passed for the failure code, and a null header also gives -3.
            callBack.onReceivedDataFailed(errorMsg != null ? errorMsg.getFailureCode(-3): -3L);
        }
    }

    @Override
    public void onIOException(int resultCode, long exception) {
        super.onIOException(resultCode, exception);
        if(callBack != null){
            // The exception value is replaced by -3.
            callBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onSuccess(int resultCode, Object obj) {
        super.onSuccess(resultCode, obj);
        if(callBack == null){
            return;
        }
        // Success carries no data: callers get null and must treat the call itself as the success
        // signal.
        callBack.onReceivedData(null);
    }
}
