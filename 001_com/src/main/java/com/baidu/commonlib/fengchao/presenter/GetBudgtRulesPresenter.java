/*
 * Fetches automated budget rules. getBudgetRules sets rule type 1 on a request and sends it on a
 * worker thread, with this presenter as the listener. The three callbacks pass either the parsed
 * response or a failure code to the NetCallBack. A reply of any other type, or an error without a
 * header, is reported as -3.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.melvilix.bean.GetBudgetRulesRequest;
import com.baidu.commonlib.melvilix.bean.GetBudgetRulesResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 获取投放管理的设置内容
 */
public class GetBudgtRulesPresenter extends UmbrellaBasePresent {

    private static final String METHOD_NAME = "FcAutoBudgetRuleService/queryAutomatedRule";

    private static final String TEST_METHOD_NAME = "http://api.example:8910/json/sms/service/FcAutoBudgetRuleService/queryAutomatedRule";
    
    private static final String TAG = GetBudgtRulesPresenter.class.getSimpleName();

    /**
     * Created on the first call and reused by later calls; only ruleType is written each time, so
     * any other field keeps its earlier value.
     */
    private GetBudgetRulesRequest request;
    
    private NetCallBack<GetBudgetRulesResponse> netCallBack;

    
    
    public GetBudgtRulesPresenter(NetCallBack<GetBudgetRulesResponse> netCallBack) {
        super();
        this.netCallBack = netCallBack;
    }

    public void getBudgetRules() {
        if(request == null){
            request = new GetBudgetRulesRequest();
        }
        request.ruleType = 1;
        HttpConnectStructProcessContentAdapter<GetBudgetRulesResponse> adapter = new HttpConnectStructProcessContentAdapter<>(
                METHOD_NAME, UrlPreType.DRAPISERVICE,
                request, TAG,
                GetBudgetRulesResponse.class, false);
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, adapter);
        // This presenter is the listener, so replies come to the overrides below; the request code
        // is always 0.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, 0);
        runOnNewThread(task);
    }
    
    @Override
    public void onSuccess(int requestCode, Object object) {
        super.onSuccess(requestCode, object);
        // A null callback is allowed; every reply is then handled by the superclass alone and
        // dropped.
        if(netCallBack == null){
            return;
        }
        if(object instanceof GetBudgetRulesResponse){
            GetBudgetRulesResponse response = (GetBudgetRulesResponse) object;
            netCallBack.onReceivedData(response);
        } else {
            // A null object or one of another type counts as a failure with code -3.
            netCallBack.onReceivedDataFailed(-3L);
        }
    }

    @Override
    public void onError(int requestCode, ResHeader resHeader) {
        super.onError(requestCode, resHeader);
        if(netCallBack == null){
            return;
        }
        // -3 is passed to getFailureCode as the fallback value, and a null header gives -3
        // directly.
        long  err = resHeader != null ? resHeader.getFailureCode(-3) : -3L;
        netCallBack.onReceivedDataFailed(err);
    }

    @Override
    public void onIOException(int requestCode, long error) {
        if(netCallBack == null){
            return;
        }
        netCallBack.onReceivedDataFailed(error);
    }
}
