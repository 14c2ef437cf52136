/*
 * Requests the customer-center summary for a selected date range and a set of columns, then
 * delivers it to one NetCallBack. fetchSummary assembles the CcSummaryRequest: the date range, a
 * single filter holding "0", and a column list. It then sends the request through a content
 * adapter with the Drapi pattern on a new thread. The superclass here is
 * BaseHandlerAppServiceErrorPresent, and each override calls it before forwarding to the callback.
 */
package app.mcc.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseHandlerAppServiceErrorPresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.mccaccount.bean.CcSummaryRequest;
import com.baidu.mccaccount.bean.CcSummaryResponse;

import report.util.DateUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询客户中心的总摘要
 */
 public  class CustomerCenterSummaryPresenter extends BaseHandlerAppServiceErrorPresent {

    public static final String PRESENTER_TAG = "CustomerCenterSummaryPresenter";

    public static final String SUMMARY_PATH = "AccountListService/getCcSummaryData";
    public static final String SUMMARY_URL  =
            "http://api.example:8910/json/mobile/v1/AccountListService/getCcSummaryData";
    public NetCallBack<CcSummaryResponse> callback;

    public CustomerCenterSummaryPresenter(NetCallBack<CcSummaryResponse> callback) {
        this.callback = callback;
    }

    public void fetchSummary(int selectDate, List<String> columns){
        CcSummaryRequest request = new CcSummaryRequest();
        // selectDate is passed to getDateRange, with true as the second argument only when
        // selectDate equals 4.
        ArrayList<String> dates = DateUtils.getDateRange(selectDate, selectDate == 4);

         // 日期范围
        if(dates !=null && dates.size() ==2){
            request.startDate = dates.get(0);
            request.endDate = dates.get(1);
        }
         // 筛选值为 0 的数据
        CcSummaryRequest.Filters filters = new CcSummaryRequest.Filters();
        filters.values =new ArrayList<String>();
        filters.values.add("0");
        request.filters = new ArrayList<CcSummaryRequest.Filters>();
        request.filters.add(filters);

        // 各项指标字段
        List<String> fields = new ArrayList<String>();
        // The caller's list is copied into a new list, so it is never modified. A null list simply
        // starts the fields empty.
        if(columns !=null){
            fields.addAll(columns);
        }
        // The two balance columns are added only if absent. For example, columns
        // ["cost","fcBalance"] become
        // ["cost","fcBalance","feedBalance","userName","realUserId","memo"].
        if(!fields.contains("fcBalance")){
            fields.add("fcBalance");
        }
        if(!fields.contains("feedBalance")){
            fields.add("feedBalance");
        }
        // 用户名、用户ID、备注字段
        fields.add("userName");
        fields.add("realUserId");
        fields.add("memo");
        request.columns = fields;

        // Despite the variable name, this is getDrapiPattern rather than the no-error pattern used
        // by several sibling presenters.
        ServerPattern noErrorPattern = ServerPatternFactory.getDrapiPattern();
        HttpConnectStructProcessContentAdapter<CcSummaryResponse> adapterStand =
                new HttpConnectStructProcessContentAdapter<CcSummaryResponse>(SUMMARY_PATH,
                        UrlPreType.DR_MOBILE_V1, request, PRESENTER_TAG, CcSummaryResponse.class, false);
        HttpConnectionStructuredProcesses structuredProcesses =new   HttpConnectionStructuredProcesses(noErrorPattern, adapterStand);
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, this, 0));
    }


    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if(callback !=null){
            // A null header gives -1. Otherwise the header's failure code is used, with -1 as its
            // default.
            callback.onReceivedDataFailed(resHeader == null?-1:resHeader.getFailureCode(-1));
        }
    }

    @Override
    public void onIOException(int requestCode, long arg1) {
        super.onIOException(requestCode, arg1);
        if(callback !=null){
            // The framework's long is forwarded as the failure code unchanged.
            callback.onReceivedDataFailed(arg1);
        }
    }


    @Override
    public void onSuccess(int requestCode, Object retObj) {
        super.onSuccess(requestCode, retObj);
        if(callback == null){
            return;
        }
        // A result that is not a CcSummaryResponse, null included, produces no callback at all.
        if(retObj instanceof CcSummaryResponse){
            callback.onReceivedData((CcSummaryResponse)retObj);
        }
    }
}
