/*
 * Switches an automated rule on or off on the server and passes the outcome to one NetCallBack as
 * an AutoRuleResponse; it also passes on the outcome of a message-subscription change.
 * setRuleStatus runs its request on a new thread with task method 1, so its results come back
 * through onSuccess, onError or onIOException carrying 1. setPushStatus hands the change to a
 * MessageCenterModifyMainSettingPresenter that is created on first use and reports back through
 * this class's NetCallBack methods, and those set method 0. Every path reuses one response object,
 * overwriting its method and success flag before passing it on.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.AutoRuleRequest;
import com.baidu.commonlib.melvilix.bean.AutoRuleResponse;
import com.baidu.commonlib.melvilix.bean.ModifySubStatusResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.BaseHandlerAppServiceErrorPresent;
import com.baidu.commonlib.umbrella.presenter.MessageCenterModifyMainSettingPresenter;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class AutomateRuleSwitchPresenter extends BaseHandlerAppServiceErrorPresent implements NetCallBack<ModifySubStatusResponse> {
    /**
     * Created on the first setRuleStatus call and reused after that, so each call overwrites
     * enable and ruleType on the same object.
     */
    private AutoRuleRequest request;
    private final NetCallBack<AutoRuleResponse> callBack;
    private static final String TEST_METHOD_ALL = "http://api.service.example:8910/json/sms/service/FcAutoBudgetRuleService/enableAutomatedRule";
    public static final String METHOD_ALL = "FcAutoBudgetRuleService/enableAutomatedRule";
    private static final String TAG = AutomateRuleSwitchPresenter.class.getSimpleName();
    /**
     * One instance is shared by all five result handlers and the callback receives that same
     * object every time, so a reference the callback keeps will show later results.
     */
    private AutoRuleResponse response;
    private MessageCenterModifyMainSettingPresenter messageCenterModifyMainSettingPresenter;

    public AutomateRuleSwitchPresenter(NetCallBack<AutoRuleResponse> callBack) {
        this.callBack = callBack;
    }


    @Override
    public void onError(int method, ResHeader header) {
        super.onError(method, header);
        // The method here is the one the task was started with, which is 1 for requests from
        // setRuleStatus.
        if (response == null) response = new AutoRuleResponse();
        response.method = method;
        response.isSuccess = false;
        if (callBack != null) callBack.onReceivedData(response);

    }

    @Override
    public void onIOException(int method, long errorCode) {
        super.onIOException(method, errorCode);
        // An I/O failure is reported the same way as a server error: method copied from the task,
        // isSuccess false, and no error code kept.
        if (response == null) response = new AutoRuleResponse();
        response.method = method;
        response.isSuccess = false;
        if (callBack != null) callBack.onReceivedData(response);

    }

    @Override
    public void onReceivedDataFailed(long errorCode) {
        if (response == null) response = new AutoRuleResponse();
        // Method 0 marks this as a subscription-change failure, apart from the rule request, which
        // carries 1.
        response.method = 0;
        response.isSuccess = false;
        if (callBack != null) callBack.onReceivedData(response);
    }

    @Override
    public void onReceivedData(ModifySubStatusResponse responseData) {
        if (response == null) response = new AutoRuleResponse();
        // Method 0 again marks this as the subscription result; the ModifySubStatusResponse
        // content is not copied into the response.
        response.method = 0;
        response.isSuccess = true;
        if (callBack != null) callBack.onReceivedData(response);
    }

    @Override
    public void onSuccess(int method, Object responseData) {
        super.onSuccess(method, responseData);
        if (response == null) response = new AutoRuleResponse();
        response.method = method;
        response.isSuccess = true;
        if (callBack != null) callBack.onReceivedData(response);
    }

    public void setPushStatus(int status) {
        // Built once with this as its callback, so every later push-status result comes back
        // through onReceivedData or onReceivedDataFailed.
        if (messageCenterModifyMainSettingPresenter == null) {
            messageCenterModifyMainSettingPresenter = new MessageCenterModifyMainSettingPresenter(this);
        }
        // Every call changes the subscription of the single message type 16, whatever status is
        // passed.
        int[] msgType = new int[]{16};
        messageCenterModifyMainSettingPresenter.updateMsgSubStatus(msgType, status, TAG, -1);
    }

    public void setRuleStatus(int status) {
        if (request == null) request = new AutoRuleRequest();
        request.enable = status;
        request.ruleType = 1;
        // The parse type is Void, so onSuccess builds its result from the task method alone and
        // reads nothing from the server body.
        final HttpConnectStructProcessContentAdapter<Void> adapterForErrCodeNoRestrict = new HttpConnectStructProcessContentAdapter<>
                (METHOD_ALL,
                        UrlPreType.DRAPISERVICE, request,
                        TAG,
                        Void.class, false);
        final HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), adapterForErrCodeNoRestrict);
        // Task method 1 is the value that onSuccess, onError and onIOException later copy into
        // response.method.
        runOnNewThread(new HttpConnectionThreadTask(processes, this, 1));
    }
}
