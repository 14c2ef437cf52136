/*
 * Requests trend report data for one business point and one service point over a date range, for
 * the current account identified by DataManager's UCID. The request goes through the no-error
 * drapi pattern on a new thread. The three handlers forward either the typed response or a failure
 * code to the callback, and each one does nothing when callback is null.
 */
package app.presenter3;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.melvilix.bean.GetSearchHotDegreeRequest;
import com.baidu.melvilix.bean.GetSearchHotDegreeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询热度 看板
 */

public class SearchHotDegreePresenter extends UmbrellaBasePresent {
    public static final String TAG = "l1";
    public static final String trendPath = "BusinessPointFunction/getBusinessPonitTrendReportData";
    public static final String trendUrl = "http://203.0.113.10:8843/gateway/json/sms/service/"+trendPath;
    public final NetCallBack<GetSearchHotDegreeResponse> callback;
    public SearchHotDegreePresenter(NetCallBack<GetSearchHotDegreeResponse> callback){
        this.callback = callback;
    }

    /**
     * The two point ids are passed through unchanged. ids always holds the single UCID string.
     */
    public void requestSearchHotDegree(String startDate, String endDate, long bizPtId,long  servicePtId){
        GetSearchHotDegreeRequest reqParams = new GetSearchHotDegreeRequest();
        reqParams.startDate =startDate;
        reqParams.endDate = endDate;
        reqParams.businessPointId = bizPtId;
        reqParams.servicePointId = servicePtId;
        List<String> id = new ArrayList<String>();
        id.add(String.valueOf(DataManager.getInstance().getUCID()));
        reqParams.ids =id;
        HttpConnectStructProcessContentAdapter processContent = new HttpConnectStructProcessContentAdapter<GetSearchHotDegreeResponse>
                (trendPath, UrlPreType.DRAPISERVICE, reqParams,
                        TAG , GetSearchHotDegreeResponse.class,false);
        HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses
                (ServerPatternFactory.getNoErrorDrapiPattern(),processContent);
        // Transaction id 0 is passed. The handlers below ignore the id.
        HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses,this,0);
        ThreadManager.runOnNewThread(httpConnectionThreadTask);
    }

    @Override
    public void onError(int transactionId, ResHeader resHeader) {
        super.onError(transactionId, resHeader);
        if(callback != null){
            // A missing header reports -3. Otherwise getFailureCode is given -3 as its fallback.
            callback.onReceivedDataFailed(resHeader != null ?resHeader.getFailureCode(-3):-3);
        }
    }

    @Override
    public void onIOException(int e, long failureCode) {
        super.onIOException(e,failureCode);
        if(callback != null){
            callback.onReceivedDataFailed(failureCode);
        }
    }

    @Override
    public void onSuccess(int transactionId, Object object) {
        super.onSuccess(transactionId, object);
        if(callback == null){
            return;
        }
        // Any other result type, null included, is reported as failure -3.
        if(object instanceof GetSearchHotDegreeResponse){
            GetSearchHotDegreeResponse res = (GetSearchHotDegreeResponse)object;
            callback.onReceivedData(res);
        }else{
            callback.onReceivedDataFailed(-3);
        }
    }

}
