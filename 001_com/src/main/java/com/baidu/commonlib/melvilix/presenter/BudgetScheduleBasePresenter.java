/*
 * Adds, updates and deletes a plan's daily-budget schedule rules on the server and reports the
 * results to a NetCallBack<BudgetScheduleResponse>. Each public method builds its own request,
 * wraps it in an adapter for its service method and runs it on a new thread tagged ACTION_ADD,
 * ACTION_UPT or ACTION_DEL. onSuccess switches on that tag: add and update pass the parsed
 * response on, and delete reports success with null data because its parse type is Void. Failures
 * from any action go to onReceivedDataFailed without saying which action failed.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.BudgetScheduleAddRequest;
import com.baidu.commonlib.melvilix.bean.BudgetScheduleDelRequest;
import com.baidu.commonlib.melvilix.bean.BudgetScheduleResponse;
import com.baidu.commonlib.melvilix.bean.BudgetScheduleUptRequest;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseHandlerAppServiceErrorPresent;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.HashMap;
import java.util.Map;

public class BudgetScheduleBasePresenter extends BaseHandlerAppServiceErrorPresent {

    private static final String TAG = "BudgetScheduleBasePresenter";
    /**
     * Passed as the task method and returned as the method argument of onSuccess, so the three
     * values must stay distinct.
     */
    private static final int ACTION_ADD = 0;
    private static final int ACTION_UPT = 1;
    private static final int ACTION_DEL = 2;
    private static final String ADDMETHOD = "FcAutoBudgetRuleService/addAutomatedRule";
    private static final String UPTMETHOD = "FcAutoBudgetRuleService/updateAutomatedRule";
    private static final String DELMETHOD = "FcAutoBudgetRuleService/deleteAutomatedRule";
    private static final String TEST_HOST = "http://api.service.example:8910/json/sms/service/";
    /**
     * The daily budget goes into the request's params map under this key, for both add and update.
     */
    private static final String BUDGET_KEYNAME = "dailyBudget";
    private static final String TEST_ADDMETHOD = TEST_HOST + "FcAutoBudgetRuleService/addAutomatedRule";
    private static final String TEST_UPTMETHOD = TEST_HOST + "FcAutoBudgetRuleService/updateAutomatedRule";
    private static final String TEST_DELMETHOD = TEST_HOST + "FcAutoBudgetRuleService/deleteAutomatedRule";

    /**
     * May be null; every handler checks it before calling it.
     */
    private NetCallBack<BudgetScheduleResponse> view;

    public BudgetScheduleBasePresenter(NetCallBack<BudgetScheduleResponse> view) {
        this.view = view;
    }

    /**
     * Each call builds a fresh request, so calls made close together share no request state.
     */
    public void addBudgetSchedule(long planId, double dailyBudget){
        BudgetScheduleAddRequest request = new BudgetScheduleAddRequest();
        request.ruleType = 1;
        // The plan id goes in reserved1, and add also sets reserved2 to 0, a field that update
        // leaves unset.
        request.reserved1 = planId;
        request.reserved2 = 0;
        Map<String, Double> map = new HashMap<>();
        map.put(BUDGET_KEYNAME, dailyBudget);
        request.params = map;

        HttpConnectStructProcessContentAdapter<BudgetScheduleResponse> adapter = new HttpConnectStructProcessContentAdapter<>
                (BudgetScheduleBasePresenter.ADDMETHOD, UrlPreType.DRAPISERVICE, request, BudgetScheduleBasePresenter.TAG,
                        BudgetScheduleResponse.class, false);

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), adapter);
        runOnNewThread(new HttpConnectionThreadTask(process, this, BudgetScheduleBasePresenter.ACTION_ADD));

    }

    /**
     * Finds the rule by id and sends its plan and new daily budget in the same params layout that
     * add uses.
     */
    public void uptBudgetSchedule(long id, long planId, double dailyBudget){
        BudgetScheduleUptRequest request = new BudgetScheduleUptRequest();
        request.ruleId = id;
        request.ruleType = 1;
        request.reserved1 = planId;
        Map<String, Double> map = new HashMap<>();
        map.put(BUDGET_KEYNAME, dailyBudget);
        request.params = map;

        HttpConnectStructProcessContentAdapter<BudgetScheduleResponse> adapter = new HttpConnectStructProcessContentAdapter<>
                (BudgetScheduleBasePresenter.UPTMETHOD, UrlPreType.DRAPISERVICE, request, BudgetScheduleBasePresenter.TAG,
                        BudgetScheduleResponse.class, false);

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), adapter);
        runOnNewThread(new HttpConnectionThreadTask(process, this, BudgetScheduleBasePresenter.ACTION_UPT));
    }

    /**
     * Only the rule id is sent, and the reply is not parsed into an object.
     */
    public void delBudgetSchedule(long id){
        BudgetScheduleDelRequest request = new BudgetScheduleDelRequest();
        request.ruleId = id;

        HttpConnectStructProcessContentAdapter<Void> adapter = new HttpConnectStructProcessContentAdapter<>
                (BudgetScheduleBasePresenter.DELMETHOD, UrlPreType.DRAPISERVICE, request, BudgetScheduleBasePresenter.TAG,
                        Void.class, false);

        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), adapter);
        runOnNewThread(new HttpConnectionThreadTask(process, this, BudgetScheduleBasePresenter.ACTION_DEL));

    }

    @Override
    public void onError(int method, ResHeader header) {
        super.onError(method, header);
        if (view != null) {
            // A null header falls back to -3; the action tag is not passed on, so the view cannot
            // tell from this call which request failed.
            view.onReceivedDataFailed(null != header ? header.getFailureCode(-3) : -3L);
        }
    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        if (view != null) {
            // The transport error code is passed on unchanged.
            view.onReceivedDataFailed(errorCode);
        }
    }

    @Override
    public void onSuccess(int method, Object responseData) {
        if (view != null) {
            switch (method) {
                case ACTION_ADD:
                case ACTION_UPT:
                    // A payload of the wrong type, or null, becomes failure -3.
                    if (responseData instanceof BudgetScheduleResponse) {
                        BudgetScheduleResponse response = (BudgetScheduleResponse) responseData;
                        view.onReceivedData(response);
                    } else {
                        view.onReceivedDataFailed(-3L);
                    }
                    break;
                case ACTION_DEL:
                    // Delete reports success with null data, so the view's onReceivedData must
                    // accept a null response.
                    view.onReceivedData(null);
                default:
                    break;
            }
        }
    }
}
