/*
 * Requests interpretation grid report data for the current account, identified by DataManager's
 * UCID, over a date range. The request goes through the no-error drapi pattern on a new thread.
 * The handlers below deliver either the typed response or a failure code to the callback. Each
 * handler does nothing when callback is null. -3 is reported when a server error has no header and
 * when a success result is not a GetPromotionInterpretationDataResponse.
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
import com.baidu.melvilix.bean.GetPromotionInterpretationDataRequest;
import com.baidu.melvilix.bean.GetPromotionInterpretationDataResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广数据解读presenter
 */

public class PromotionInterpretationPresenter extends UmbrellaBasePresent {
    public static final String TAG = "k1";
    public static final String interpretationPath = "BusinessPointFunction/getBusinessPointGridReportData";
    public static final String interpretationUrl = "http://203.0.113.10:8843/gateway/json/sms/service/"+interpretationPath;
    public final NetCallBack<GetPromotionInterpretationDataResponse> callback;

    public PromotionInterpretationPresenter(NetCallBack<GetPromotionInterpretationDataResponse> callback) {
        this.callback = callback;
    }

    /**
     *
     * @param startDate 开始日期
     * @param endDate 结束日期
     * @param campaignIds 推广计划id列表
     * @param limitCount 返回条数上限
     * @param unitOfTime 时间单位，为5时按推广计划id列表过滤
     */
    public void  requestInterpretationData(String startDate, String endDate, List<Long> campaignIds, int limitCount, int unitOfTime){
        GetPromotionInterpretationDataRequest reqParams = new GetPromotionInterpretationDataRequest();
        reqParams.startDate = startDate;
        reqParams.endDate = endDate;
        // ids always holds exactly one entry, the account's UCID as a string.
        List<String> id = new ArrayList<String>();
        id.add(String.valueOf(DataManager.getInstance().getUCID()));
        reqParams.ids =id;
        reqParams.unitOfTime = unitOfTime;
        List<GetPromotionInterpretationDataRequest.BusinessConditionsObj> bizConditions = new ArrayList<>();

        // 取第0条到第limitCount条
        List<Integer> limits= new ArrayList<>();
        // limit is sent as a two-element list [start, end]. For example, limitCount 10 gives [0,
        // 10].
        int start  = 0;
        int end  = limitCount;
        limits.add(start);
        limits.add(end);
        reqParams.limit =limits;

        // Only unitOfTime 5 adds a condition, holding a copy of the campaign ids. A null
        // campaignIds gives an empty values list. Any other unit sends an empty
        // predicateConditions list.
        if(unitOfTime ==5){
            GetPromotionInterpretationDataRequest.BusinessConditionsObj bussObj = new GetPromotionInterpretationDataRequest.BusinessConditionsObj();
            List<Long> valueList = new ArrayList();
            for(int i = 0;campaignIds!=null&&i<campaignIds.size();i++){
                valueList.add(campaignIds.get(i));
            }
            bussObj.values = valueList;
            bizConditions.add(bussObj);
        }
        reqParams.predicateConditions = bizConditions;
        HttpConnectStructProcessContentAdapter processContent = new HttpConnectStructProcessContentAdapter<GetPromotionInterpretationDataResponse>
                (interpretationPath, UrlPreType.DRAPISERVICE, reqParams,
                        TAG , GetPromotionInterpretationDataResponse.class,false);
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
            // -3 is used when the header is missing, and also as the fallback passed to
            // getFailureCode.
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
        // A result of any other type, including null, is reported as failure -3 rather than as
        // data.
        if(object instanceof GetPromotionInterpretationDataResponse){
            GetPromotionInterpretationDataResponse res = (GetPromotionInterpretationDataResponse)object;
            callback.onReceivedData(res);
        }else{
            callback.onReceivedDataFailed(-3);
        }
    }

}
