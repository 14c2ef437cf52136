/*
 * Loads the details of one plan by id. getPlanInfo starts a background HTTP task in which this
 * presenter is both the content adapter, building the request and parsing the reply, and the
 * listener for the outcome. One reusable ReportRequest carries the id. isLoading blocks new
 * requests until onSuccess, onError or onIOException clears it. Every outcome path hides the
 * waiting dialog: success hands the plan to the view, a wrong reply shows a failure toast, and
 * errors go to ConstantFunctions.appBaseErrorCode.
 */
package com.baidu.wangmeng.presenter;

import com.baidu.commonlib.melvilix.bean.ApiResponse;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.wangmeng.bean.PlanInfo;
import com.baidu.wangmeng.bean.PlanInfoResponse;
import com.baidu.commonlib.wangmeng.bean.ReportRequest;
import com.baidu.wangmeng.iview.IWangMengPlanDetailView;

import java.util.List;

public class WangMengPlanDetailPresenter implements AsyncTaskController.ApiRequestListener,
        IHttpConnectStructProcessContentAdapter {
    private static final String TAG = "WangMengPlanDetailPresenter";
    /**
     * Only a tag, passed to the thread task and echoed back to the callbacks and appBaseErrorCode;
     * the request itself still goes over HTTP.
     */
    private static final int ACTION_GET_PLAN_INFO_FROM_CACHE = -1;
    private ReportRequest getPlansRequest;
    private IWangMengPlanDetailView view;
    /**
     * True from getPlanInfo until one of the three callbacks runs.
     */
    private boolean isLoading = false;

    public WangMengPlanDetailPresenter(IWangMengPlanDetailView view) {
        this.view = view;
    }

    public void getPlanInfo(long id) {
        // A call made while a request is in flight is dropped, not queued, so the second id is
        // never fetched.
        if (isLoading)
            return;
        isLoading = true;
        // Created once and reused; only the id is overwritten, before the thread starts, so
        // provideRequestParameter serializes the new id.
        if (getPlansRequest == null)
            getPlansRequest = new ReportRequest();
        getPlansRequest.setId(id);
        view.loadingProgress();
        ServerPattern sp = ServerPatternFactory.getNoErrorDrapiPatternV2("BeiDouAPI", "getPlanById");
        // Passing this as the adapter means the process calls back into provideRequestParameter
        // and parseResponseContent on this instance.
        HttpConnectionStructuredProcesses mProcess = new HttpConnectionStructuredProcesses(sp, this);
        HttpConnectionThreadTask ht = new HttpConnectionThreadTask(mProcess, this, ACTION_GET_PLAN_INFO_FROM_CACHE);
        ThreadManager.runOnNewThread(ht);
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String api = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api", UrlPreType.DRAPI,
                false);
        // Here the second argument is a fixed string, where the paging adapters pass the caller's
        // session id.
        HttpConnectStructProcesseParam param = new HttpConnectStructProcesseParam(api, "WangmengGetAllPlanByID");
        try {
            // A serialization failure is printed and the parameter is returned without a content
            // body.
            param.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(getPlansRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return param;
    }

    @Override
    public Object parseResponseContent(Object object) {
        if (!(object instanceof String))
            return null;
        PlanInfoResponse res = null;
        try {
            // Unwraps the ApiResponse envelope, then parses its responseData as PlanInfoResponse;
            // any failure yields null, which onSuccess treats as a wrong response.
            ApiResponse r = JacksonUtil.str2Obj((String) object, ApiResponse.class);
            res = JacksonUtil.str2Obj(r.getResponseData(), PlanInfoResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    @Override
    public void onSuccess(int action, Object object) {
        isLoading = false;
        // Null, including a failed parse, takes this path and shows the generic operation-failed
        // toast.
        if (!(object instanceof PlanInfoResponse)) {
            LogUtil.W(TAG, "wrong response, action = " + action);
            view.hideWaitingDialog();
            view.setToastMessage(R.string.operation_fail);
            return;
        }
        PlanInfoResponse response = (PlanInfoResponse) object;
        // The plan is passed to the view as returned, even if the response carried none.
        PlanInfo planInfo = response.getPlan();
        view.updatePlanInfo(planInfo);
        view.hideWaitingDialog();
    }

    @Override
    public void onError(int action, ResHeader resHeader) {
        isLoading = false;
        // Stays -1 when there are no failures; otherwise only the first failure's code is used, so
        // codes 901 and 902 report 901.
        int statusCode = -1;
        List<Failure> errors = resHeader.getFailures();
        if (!errors.isEmpty()) {
            Failure e = errors.get(0);
            statusCode = e.getCode();
        }
        ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), action, statusCode);
        view.hideWaitingDialog();
    }

    @Override
    public void onIOException(int action, int statusCode) {
        isLoading = false;
        // The transport status code goes straight to the shared error handler.
        ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), action, statusCode);
        view.hideWaitingDialog();
    }
}
