/*
 * Requests GetUseOfFundsResponse data from PayService/getCanPayProduct under the DRFP prefix for
 * the current account and relays the result to a NetCallBack. requestUseOfFunds fills uid from
 * DataManager, builds the structured HTTP process and submits it through ThreadManager with this
 * presenter as the listener. Each override calls its superclass first and only then informs the
 * callback.
 */
package app.presenter;

import com.baidu.commonlib.melvilix.DataManager;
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
import com.baidu.umbrella.bean.GetUseOfFundsRequest;
import com.baidu.umbrella.bean.GetUseOfFundsResponse;

/**
 * 业务说明：获取可用款产品数据
 */
public class UseOfFundsPresenter extends UmbrellaBasePresent{
    public static final String PRESENTER_TAG = "GetUseOfFundsPresenter";

    public static final String ENDPOINT = "PayService/getCanPayProduct";

    public NetCallBack<GetUseOfFundsResponse> callback;

    public UseOfFundsPresenter(NetCallBack<GetUseOfFundsResponse> callback) {
        this.callback = callback;
    }

    public void requestUseOfFunds(){
        GetUseOfFundsRequest request = new GetUseOfFundsRequest();
        // uid is read at call time, so each request carries whichever account DataManager holds
        // when requestUseOfFunds runs.
        request.uid = DataManager.getInstance().getUCID();

        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<GetUseOfFundsResponse>(ENDPOINT, UrlPreType.DRFP,
                        request, PRESENTER_TAG, GetUseOfFundsResponse.class, false));

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onError(int requestType, ResHeader resHeader) {
        super.onError(requestType, resHeader);
        if(callback == null){
            return;
        }
        long code = resHeader != null ? resHeader.getFailureCode(-3) : -3;
        callback.onReceivedDataFailed(code);
    }

    @Override
    public void onIOException(int requestType, long result) {
        super.onIOException(requestType, result);
        if(callback == null){
            return;
        }
        callback.onReceivedDataFailed(-3L);
    }

    @Override
    public void onSuccess(int requestType, Object dataObj) {
        super.onSuccess(requestType, dataObj);
        if(callback == null){
            return;
        }
        if(dataObj instanceof GetUseOfFundsResponse){
            callback.onReceivedData(((GetUseOfFundsResponse) dataObj));
        }
    }
}
