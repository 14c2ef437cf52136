/*
 * Loads one group's details through the BeiDouAPI getGroupById method and shows them in an
 * IWangMengGroupDetailView. The presenter is both its own request adapter and its own result
 * listener. getGroupInfo stores the id and toggle flag, provideRequestParameter serializes them on
 * the worker, parseResponseContent unwraps the reply into a GroupInfoResponse, and each callback
 * then clears the loading flag. On success, the group's status is also copied into the cached
 * group list in WangMengMaterialsManager before the view is updated.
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
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.bean.GroupInfoResponse;
import com.baidu.commonlib.wangmeng.bean.ReportRequest;
import com.baidu.wangmeng.constants.WangMengConstants;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.iview.IWangMengGroupDetailView;

import java.util.List;

/**
 * 获取单个推广组的详情
 */
public class WangMengGroupDetailPresenter implements AsyncTaskController.ApiRequestListener, IHttpConnectStructProcessContentAdapter {

    private static final String TAG = "WangMengGroupDetailPresenter";
    /**
     * Action code passed through the task to the callbacks; onSuccess only logs it, and the error
     * callbacks pass it to appBaseErrorCode.
     */
    private static final int ACTION_GET_GROUP_INFO_FROM_CACHE = -1;

    private IWangMengGroupDetailView view;

    private ReportRequest getGroupRequest;
    /**
     * Both flags are read later by provideRequestParameter or the callbacks; isLoading is set by
     * getGroupInfo and cleared only in the three callbacks.
     */
    private boolean isFromToggle = false;
    private boolean isLoading = false;

    public WangMengGroupDetailPresenter(IWangMengGroupDetailView view) {
        this.view = view;
    }

    /**
     * 获取推广组详情
     * @param groupId
     * @param isFromToggle
     */
    public void getGroupInfo(long groupId, boolean isFromToggle) {
        // A call made while a request is in flight is dropped, not queued, so its groupId is never
        // fetched.
        if (!isLoading) {
            this.isFromToggle = isFromToggle;

            isLoading = true;
            // The request object is reused across calls; only its id and patch are overwritten.
            if (getGroupRequest == null) {
                getGroupRequest = new ReportRequest();
            }
            getGroupRequest.setId(groupId);
            getGroupRequest.setPatch(2);
            // Reloads triggered by a toggle skip the progress indicator and use a placeholder
            // tracker, but the callbacks still hide the waiting dialog.
            if (!isFromToggle){
                view.loadingProgress();
            }
            ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2(WangMengConstants.SERVICE_NAME, "getGroupById");
            HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern, this);
            HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this, ACTION_GET_GROUP_INFO_FROM_CACHE);
            ThreadManager.runOnNewThread(task);
        }
    }

    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl("json/mobile/v1/ProductService/api", UrlPreType.DRAPI, false);

        HttpConnectStructProcesseParam params = new HttpConnectStructProcesseParam(url,
                !isFromToggle ? "WangmengGetAllGroupByID" : "no_use_tracker");
        // If serialization fails, no content parameter is set and the parameters are returned as
        // built.
        try {
            params.setParameter(HttpConnectionSpParameterKeys.CONTENT, JacksonUtil.obj2Str(getGroupRequest));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public Object parseResponseContent(Object content) {
        GroupInfoResponse response = null;
        if (content instanceof String) {
            String jsonResponse = (String) content;
            try {
                ApiResponse apiReponse = JacksonUtil.str2Obj(jsonResponse, ApiResponse.class);
                String data = apiReponse.getResponseData();
                // Returns null if either JSON layer fails to parse; onSuccess treats that as a
                // wrong response.
                response = JacksonUtil.str2Obj(data, GroupInfoResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    @Override
    public void onSuccess(int action, Object bizObject) {
        isLoading = false;

        // A null or wrongly typed result still arrives here as success: it is logged, the dialog
        // is hidden and a failure toast is shown, and updateGroupInfo is not called.
        if (!(bizObject instanceof GroupInfoResponse)) {
            LogUtil.W(TAG , "wrong response, action = " + action);
            view.hideWaitingDialog();
            view.setToastMessage(R.string.operation_fail);
            return;
        }

        GroupInfo groupInfo = ((GroupInfoResponse) bizObject).getGroup();
        // The cache is updated only when the group, its status and its id are all present; the
        // view receives the group either way, even when it is null.
        if (null != groupInfo && null != groupInfo.getStatus() && null != groupInfo.getId())
        	WangMengMaterialsManager.updateGroupAllStatus(groupInfo.getId(), groupInfo.getStatus());

		view.updateGroupInfo(groupInfo);
		view.hideWaitingDialog();
    }

    @Override
    public void onError(int action, ResHeader mReshHeader) {
        isLoading = false;
        int errorCode = -1;
        // errorCode stays -1 when the header lists no failures; otherwise the first failure's code
        // is used.
        List<Failure> failures = mReshHeader.getFailures();
        if (!failures.isEmpty()) {
            errorCode = failures.get(0).getCode();
        }
        ConstantFunctions.appBaseErrorCode((view).getApplicationContext(), action, errorCode);
        view.hideWaitingDialog();
    }

    @Override
    public void onIOException(int action, int errorCode) {
        isLoading = false;
        ConstantFunctions.appBaseErrorCode((view).getApplicationContext(), action, errorCode);
        view.hideWaitingDialog();
    }
}
