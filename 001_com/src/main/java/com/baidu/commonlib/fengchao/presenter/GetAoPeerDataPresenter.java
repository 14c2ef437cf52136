/*
 * Asks the server for peer comparison data for an optional token and client, and turns the reply
 * into a MonthlyReportData for the callback. getPeerData builds the request and runs it on a new
 * thread, passing this presenter as the listener, so the result comes back through onSuccess,
 * onError or onIOException. Each handler runs the base class handler first and does nothing more
 * when the callback is null. On success, makeResponseData keeps the whole peer_data block and
 * copies two current/maximum pairs out of its element list.
 */
package com.baidu.commonlib.fengchao.presenter;

import android.text.TextUtils;

import com.baidu.commonlib.melvilix.bean.MonthlyReportData;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.AoRequest;
import com.baidu.commonlib.melvilix.bean.ao.PeerDataResponse;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.HashMap;

/**
 * 获取ao的用户peer数据<br/>
 *
 */
public class GetAoPeerDataPresenter extends UmbrellaBasePresent {

    private static final String TAG = "GetAoPeerDataPresenter";
    /**
     * Passed to the task and handed back in every callback; this presenter sends only one kind of
     * request, so the handlers ignore it.
     */
    private static final int ACTION = 0;

    /**
     * May be null; each handler then stops after the base class call and the result is dropped.
     */
    private final NetCallBack<MonthlyReportData> callBack;

    public GetAoPeerDataPresenter(NetCallBack<MonthlyReportData> callBack) {
        super();
        this.callBack = callBack;
    }

    private static final String SERVICE = "EosAPI2DR";
    private static final String METHOD = "getPeerData";

    /**
     * ao的用户peer数据
     */
    public void getPeerData(String token, String client) {
        AoRequest aoRequest = new AoRequest();
        HashMap<String, String> condition = new HashMap<String, String>();
        // A null or empty token or client is left out of the condition map rather than sent as an
        // empty value.
        if(!TextUtils.isEmpty(token)) {
            condition.put("token", token);
        }
        if(!TextUtils.isEmpty(client)) {
            condition.put("client", client);
        }
        aoRequest.setCondition(condition);
        // SERVICE and METHOD name the remote call; the adapter below adds the path and DRAPI
        // prefix and parses the reply as PeerDataResponse.
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(SERVICE, METHOD);

        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern, new HttpConnectStructProcessContentAdapter<>(
                "json/ao/v1/ProductService/api",
                UrlPreType.DRAPI,
                aoRequest,
                TAG,
                PeerDataResponse.class,
                true
        ));

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this, ACTION);
        // The call returns at once; the result arrives later through the handlers below.
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int action, Object responseObj) {
        super.onSuccess(action, responseObj);
        if(callBack == null) {
            return;
        }
        // A reply of any other type, including null, is reported as failure code -3.
        if(responseObj instanceof PeerDataResponse) {
            // makeResponseData returns null when peer_data or its value list is missing, and that
            // null is still delivered through onReceivedData, not as a failure.
            MonthlyReportData makeResponseData = makeResponseData((PeerDataResponse) responseObj);
            callBack.onReceivedData(makeResponseData);
        } else {
            callBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        super.onError(action, resHeader);
        if(callBack == null) {
            return;
        }
        // Without a header the code falls back to -3; otherwise -3 is the default passed to
        // getFailureCode.
        callBack.onReceivedDataFailed(resHeader != null ? resHeader.getFailureCode(-3) : -3L);
    }

    @Override
    public void onIOException(int action, long errnoType) {
        super.onIOException(action, errnoType);
        if(callBack == null) {
            return;
        }
        callBack.onReceivedDataFailed(errnoType);
    }

    private MonthlyReportData makeResponseData(PeerDataResponse peerDataResponse) {
        if(peerDataResponse == null || peerDataResponse.peer_data == null || peerDataResponse.peer_data.value == null) {
            return null;
        }
        MonthlyReportData reportData = new MonthlyReportData();
        // Keeps every element, so readers can use entries beyond the two pairs picked out below.
        reportData.fullValues = peerDataResponse.peer_data;

        for(PeerDataResponse.PeerDataElement dataElement : peerDataResponse.peer_data.value) {
            // An element missing its type or either value is skipped and cannot clear a pair set
            // earlier.
            if(dataElement == null || dataElement.data_type == null || dataElement.curr_value == null || dataElement.max_value == null) {
                continue;
            }
            // Example: an element with data_type 2, curr_value 50 and max_value 80 sets
            // my_keyword_impression to 50 and max_keyword_impression to 80. Type 13 fills the
            // online time pair, and other types are ignored. If a type appears twice, the later
            // element wins.
            if(dataElement.data_type.intValue() == 2) {
                reportData.max_keyword_impression = dataElement.max_value;
                reportData.my_keyword_impression = dataElement.curr_value;
            } else if(dataElement.data_type.intValue() == 13) {
                reportData.max_online_time = dataElement.max_value;
                reportData.my_online_time = dataElement.curr_value;
            }
        }

        return reportData;
    }
}
