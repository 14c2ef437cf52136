/*
 * Queries account balances, either one request at a time or as a batch, and reports them to an
 * MccBalanceCallback. fetchBalance stamps the shared page session on the request and sends it on a
 * new thread, using the caller's request code. fetchBalanceBatch instead hands the whole list to a
 * BatchBalanceLoader. Both methods store the request code in a field, and onSuccess uses that
 * field to ignore responses from older fetches. The handlers convert each accepted response with
 * BalanceConverter before passing it on, and every failure becomes a bare onBalanceFailed.
 */
package app.mcc.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.mccaccount.bean.MccBalanceRequest;
import com.baidu.mccaccount.bean.MccBalanceResponse;

import report.util.BalanceConverter;
import loader.BatchBalanceLoader;
import callback.MccBalanceCallback;

import java.util.List;

/**
 * 查询MCC的余额
 */
public class MccBalancePresenter extends UmbrellaBasePresent {

    public static final String PRESENTER_TAG = "MccBalancePresenter";
    public static final String BALANCE_PATH = "AccountListService/getBalance";

    /**
     * May be null. Every handler checks it before calling.
     */
    public MccBalanceCallback callback;
    /**
     * Created once in the constructor and reused for every batch fetch.
     */
    public BatchBalanceLoader batchLoader;
    /**
     * Holds the code of the most recent fetch. A later fetch overwrites it, so responses for
     * earlier codes stop being delivered on success.
     */
    public int requestCode;

    public MccBalancePresenter(MccBalanceCallback callback) {
        this.callback = callback;
        this.batchLoader = new BatchBalanceLoader();
    }

    public void fetchBalance(MccBalanceRequest request, String targetID, int requestCode){
        // A null request is ignored silently: no callback fires and requestCode keeps its old
        // value.
        if(null == request){
            return;
        }
        // The page session is copied from the DataManager singleton onto the caller's request
        // object, which is modified in place.
        request.pageSession = DataManager.getInstance().pageSession;
        this.requestCode = requestCode;
        ServerPattern errorPattern = ServerPatternFactory.getNoErrorDrapiPattern();

        // targetID goes into the argument position where the other presenters pass their tag.
        HttpConnectStructProcessContentAdapter<MccBalanceRequest> adapter =
                new HttpConnectStructProcessContentAdapter<MccBalanceRequest>(BALANCE_PATH, UrlPreType.DR_MOBILE_V1,
                        request, targetID, MccBalanceResponse.class, false);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(errorPattern, adapter);

        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, requestCode));

    }

    /**
     * 支持多个MCC 的查询
     */
    public void fetchBalanceBatch(List<MccBalanceRequest> requestList, int requestCode){
        // A null list returns without a callback. An empty list is handed to the loader as is.
        if(null == requestList){
            return;
        }
        // Recorded before loading starts so that onSuccess accepts the batch's responses under
        // this code.
        this.requestCode = requestCode;
        batchLoader.load(requestList, this, ThreadManager.getThreadWithWeightManager(10), 0, requestCode, 1);
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode,resHeader);
        if(callback != null){
            // Failures are not filtered by request code, so an error from any earlier fetch still
            // reaches the callback.
            callback.onBalanceFailed();
        }
    }

    @Override
    public void onIOException(int requestCode, long arg1) {
        super.onIOException(requestCode,arg1);
        if (callback != null) {
            callback.onBalanceFailed();
        }
    }

    @Override
    public void onSuccess(int requestCode, Object retObj) {
        super.onSuccess(requestCode, retObj);
        // Example: after fetchBalance(r, id, 2) and then fetchBalanceBatch(list, 3), a late
        // success with code 2 is dropped and only code 3 results are delivered.
        if(this.requestCode == requestCode){
            MccBalanceResponse response = null;
            if(retObj instanceof MccBalanceResponse){
                response = (MccBalanceResponse)retObj;
            }
            if(callback !=null){
                // If retObj was not an MccBalanceResponse, response stays null and is still passed
                // to the converter.
                callback.onBalanceLoaded(BalanceConverter.convert(response));
                LogUtil.D(PRESENTER_TAG, " MCC onMccReportDataLoadSuccess ");
            }
        }
    }


}
