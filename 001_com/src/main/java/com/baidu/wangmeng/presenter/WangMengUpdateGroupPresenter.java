/*
 * Sends single-group edits (status, bid price, name) to the group update service and copies the
 * server's answer into the local materials cache. Each update method fills updateGroupRequest and
 * action, then starts a background task with this presenter as both content adapter and result
 * listener. provideRequestParameter serializes the request and adds a tracker chosen from action,
 * parseResponseContent extracts the first returned group, and the callbacks update the cache and
 * report to the view. isLoading limits each presenter to one pending update and is cleared in
 * every callback.
 */
package com.baidu.wangmeng.presenter;

import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.common.ConstantFunctions;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcesseParam;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.structprocess.http.IHttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.thread.AsyncTaskController;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.HttpConnectionSpParameterKeys;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.net.proxy.UrlBuilder;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.wangmeng.bean.AdditionalGroupType;
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.bean.UpdateAdditionalGroupRequest;
import com.baidu.wangmeng.bean.UpdateAdditionalGroupResponse;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.iview.IWangMengUpdateGroupCallback;

import java.util.List;

public class WangMengUpdateGroupPresenter implements AsyncTaskController.ApiRequestListener, IHttpConnectStructProcessContentAdapter {
    private boolean isLoading = false;
    /**
     * These codes are passed to the thread task as the method id and come back in the callbacks,
     * so they must stay distinct within this class.
     */
    private static final int ACTION_UPDATE_WANGMENG_GROUP_STATUS_SETTING = 0;
    private static final int ACTION_UPDATE_WANGMENG_GROUP_BUDGET_SETTING = 1;
    private static final int ACTION_UPDATE_WANGMENG_GROUP_NAME_SETTING = 2;
    private static final String URL = "json/nms/v2/GroupService/updateAdditionalGroup";
    private int action;
    /**
     * Kept only so getTracker can label a status request as enabling or pausing.
     */
    private int groupStatus;
    private IWangMengUpdateGroupCallback view;
    /**
     * Rebuilt on each accepted call with a single group entity and serialized as the post body.
     */
    private UpdateAdditionalGroupRequest updateGroupRequest;


    public WangMengUpdateGroupPresenter(IWangMengUpdateGroupCallback view) {
        this.view = view;
    }

    //拓达启停暂停单元
    public void updateStatus(Long groupId, int status) {
        // Unlike the other two update methods, this one shows no waiting dialog. Calls that arrive
        // while another update is pending are dropped.
        if (!isLoading) {
            isLoading = true;
            action = ACTION_UPDATE_WANGMENG_GROUP_STATUS_SETTING;
            groupStatus = status;
            updateGroupRequest = new UpdateAdditionalGroupRequest();

            AdditionalGroupType groupEntity = new AdditionalGroupType();
            groupEntity.setGroupId(groupId);
            groupEntity.setStatus(status);
            AdditionalGroupType[] groupEntities = {groupEntity};
            updateGroupRequest.setGroupTypes(groupEntities);
            HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), this);
            HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, action);
            ThreadManager.runOnNewThread(httpConnectionThreadTask);
        }
    }

    //拓达设置预算出价
    public void updateBudgetSetting(Long groupId, int groupBid) {
        if (!isLoading) {
            isLoading = true;
            action = ACTION_UPDATE_WANGMENG_GROUP_BUDGET_SETTING;
            ((UmbrellaBaseActiviy) view).showWaitingDialog();
            updateGroupRequest = new UpdateAdditionalGroupRequest();

            AdditionalGroupType groupEntity = new AdditionalGroupType();
            groupEntity.setGroupId(groupId);
            // The bid is stored on the entity as its price; onSuccess caches the price the server
            // echoes back.
            groupEntity.setPrice(groupBid);
            AdditionalGroupType[] groupEntities = {groupEntity};
            updateGroupRequest.setGroupTypes(groupEntities);
            HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), this);
            HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, action);
            ThreadManager.runOnNewThread(httpConnectionThreadTask);
        }
    }

    /**
     * Follows the same single-entity flow as updateStatus, keyed by a primitive group id.
     */
    public void updateGroupName(long groupInfoId, String groupName) {
        if (!isLoading) {
            isLoading = true;
            action = ACTION_UPDATE_WANGMENG_GROUP_NAME_SETTING;
            if (view instanceof UmbrellaBaseActiviy) {
                ((UmbrellaBaseActiviy) view).showWaitingDialog();
            }
            updateGroupRequest = new UpdateAdditionalGroupRequest();

            AdditionalGroupType groupEntity = new AdditionalGroupType();
            groupEntity.setGroupId(groupInfoId);
            groupEntity.setGroupName(groupName);
            AdditionalGroupType[] groupEntities = {groupEntity};
            updateGroupRequest.setGroupTypes(groupEntities);
            HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), this);
            HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, action);
            ThreadManager.runOnNewThread(httpConnectionThreadTask);
        }
    }

    /**
     * Clears the loading flag, then acts only on a parsed group entity. A null result ends the
     * request silently, with no cache update and no view callback.
     */
    @Override
    public void onSuccess(int method, Object successObject) {
        isLoading = false;
        AdditionalGroupType groupEntity = null;
        if (successObject != null && successObject instanceof AdditionalGroupType) {
            groupEntity = (AdditionalGroupType) successObject;
        }
        if (groupEntity != null) {
            switch (method) {
                case ACTION_UPDATE_WANGMENG_GROUP_STATUS_SETTING:
                    WangMengMaterialsManager.updateGroupMinStatus(groupEntity.getGroupId(), groupEntity.getStatus());
                    //拓达单元整体状态更新：11、12 变为 10，10 变为 11
                    GroupInfo group = WangMengMaterialsManager.getGroup(groupEntity.getGroupId());
                    if (group != null) {
                        int groupStat = group.getStatus();
                        if (groupStat == 12 || groupStat == 11) {
                            WangMengMaterialsManager.updateGroupAllStatus(groupEntity.getGroupId(), 10);
                        } else if (groupStat == 10) {
                            WangMengMaterialsManager.updateGroupAllStatus(groupEntity.getGroupId(), 11);
                        }
                    }
                    view.onUpdateSuccess(method, successObject);
                    break;
                // Budget and name updates write the price or name the server echoed into the cache
                // before notifying the view.
                case ACTION_UPDATE_WANGMENG_GROUP_BUDGET_SETTING:
                    WangMengMaterialsManager.updateGroupBudget(groupEntity.getGroupId(), groupEntity.getPrice());
                    view.onUpdateSuccess(method, successObject);
                    break;
                case ACTION_UPDATE_WANGMENG_GROUP_NAME_SETTING:
                    WangMengMaterialsManager.updateGroupName(groupEntity.getGroupId(), groupEntity.getGroupName());
                    view.onUpdateSuccess(method, successObject);
                    break;
            }

        }

    }

    /**
     * Takes the first failure's code, or -1 if none was reported, runs the shared error handler,
     * then reports the failure to the view.
     */
    @Override
    public void onError(int method, ResHeader resHeader) {
        isLoading = false;
        int errorCode = -1;
        List<Failure> failures = resHeader.getFailures();
        if (!failures.isEmpty()) {
            Failure failure = failures.get(0);
            errorCode = failure.getCode();
        }
        ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), method, errorCode);
        view.onUpdateFialed(method, errorCode);
    }

    /**
     * I/O failures follow the same path, using the code supplied by the caller.
     */
    @Override
    public void onIOException(int method, int erroCode) {
        isLoading = false;
        ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), method, erroCode);
        view.onUpdateFialed(method, erroCode);
    }

    /**
     * Posts the JSON of updateGroupRequest to URL with the DRAPI prefix. If serialization throws,
     * the trace is printed and the empty default content is sent.
     */
    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl(URL, UrlPreType.DRAPI, false);
        HttpConnectStructProcesseParam httpConnectStructProcesseParam = new HttpConnectStructProcesseParam(url, getTracker());
        String postJosn = "";
        try {
            postJosn = JacksonUtil.obj2Str(updateGroupRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpConnectStructProcesseParam.setParameter(HttpConnectionSpParameterKeys.CONTENT, postJosn);
        return httpConnectStructProcesseParam;
    }

    /**
     * Returns the first group of the decoded response, or null when the input is not a string,
     * decoding fails, or the response lists no groups.
     */
    @Override
    public Object parseResponseContent(Object object) {
        AdditionalGroupType groupEntity = null;
        if (object instanceof String) {
            String json = (String) object;
            UpdateAdditionalGroupResponse response = null;
            try {
                response = JacksonUtil.str2Obj(json, UpdateAdditionalGroupResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null && response.getAdditionalGroupTypes() != null
                    && response.getAdditionalGroupTypes().length > 0) {
                groupEntity = response.getAdditionalGroupTypes()[0];
            }
        }
        return groupEntity;
    }


    /**
     * Gives the label for the pending action. For example, updateStatus(id, 10) stores groupStatus
     * 10 and yields "WangmengUpdateGroupStatusValid", while any other status gives the pause
     * label. An unknown action gives an empty label.
     */
    private String getTracker() {
        String tracker = "";
        switch (action) {
            case ACTION_UPDATE_WANGMENG_GROUP_STATUS_SETTING:
                // status 10 means the group is being enabled
                if (10 == groupStatus) {
                    tracker = "WangmengUpdateGroupStatusValid";
                } else {
                    tracker = "WangmengUpdateGroupStatusPause";
                }
                break;
            case ACTION_UPDATE_WANGMENG_GROUP_BUDGET_SETTING:
                tracker = "WangmengUpdateGroupBudget";
                break;
            case ACTION_UPDATE_WANGMENG_GROUP_NAME_SETTING:
                tracker = "WangmengUpdateGroupName";
                break;
        }
        return tracker;
    }
}
