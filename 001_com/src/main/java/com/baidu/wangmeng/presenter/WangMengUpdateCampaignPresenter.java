/*
 * Sends single-campaign edits (dates, on/off status, name, daily budget, weekly schedule) to the
 * campaign update service and copies the server's answer into the local materials cache. Each
 * public update method fills updateCampaignRequest and action, then starts a background task. That
 * task is given this presenter both as content adapter and as result listener.
 * provideRequestParameter serializes the pending request and picks a tracker name from action,
 * parseResponseContent pulls out the first returned campaign, and onSuccess, onError or
 * onIOException report back to the view. The isLoading flag allows one update in flight per
 * presenter, and calls made while it is set are dropped without notice.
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
import com.baidu.commonlib.wangmeng.bean.ScheduleType;
import com.baidu.wangmeng.bean.UpdateWangMengCampaignRequest;
import com.baidu.wangmeng.bean.WangmengCampaignType;
import com.baidu.wangmeng.bean.WangmengUpdateCampaignResponse;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.iview.IWangMengUpdateCampaignCallback;

import java.util.Date;
import java.util.List;

public class WangMengUpdateCampaignPresenter implements AsyncTaskController.ApiRequestListener, IHttpConnectStructProcessContentAdapter {

    /**
     * Relative service path; provideRequestParameter turns it into a full URL with the DRAPI
     * prefix.
     */
    public static final String BUILD_URL = "json/nms/v2/CampaignService2/updateCampaign";
    /**
     * The action codes are passed to the thread task as its method id and come back as the method
     * argument of the callbacks, so each value must stay distinct within this class.
     */
    public static final int ACTION_UPDATE_WANGMENG_DATE_SETTING = 0;
    public static final int ACTION_UPDATE_WANGMENG_STATUS_SETTING = 1;
    public static final int ACTION_UPDATE_WANGMENG_PLAN_NAME_SETTING = 2;
    public static final int ACTION_UPDATE_WANGMENG_BUDGET_SETTING = 3;
    public static final int ACTION_UPDATE_WANGMENG_TIME_SCHEDULE_SETTING = 4;


    /**
     * Set by every update method before the request starts and cleared in each of the three
     * callbacks; while it is true, further update calls do nothing.
     */
    private boolean isLoading = false;
    /**
     * Read later by getTracker, and so by provideRequestParameter, which is why each update method
     * assigns it before creating the task.
     */
    private int action;
    /**
     * Rebuilt on every accepted update call and holds exactly one campaign entity, which
     * provideRequestParameter serializes as the post body.
     */
    private UpdateWangMengCampaignRequest updateCampaignRequest;
    /**
     * Only assigned by updateStatus, so that getTracker can tell an enabling request from a
     * pausing one.
     */
    private int planStatus;
    /**
     * Besides receiving results, the view is cast to the base activity to show the waiting dialog,
     * and it supplies the application context used for error handling.
     */
    private IWangMengUpdateCampaignCallback view;

    public WangMengUpdateCampaignPresenter(IWangMengUpdateCampaignCallback view) {
        this.view = view;
    }

    //拓达设置投放时间
    public void updateDateSetting(Long campaignId, Date startData, Date endData) {
        // A call made while another update is pending is ignored, and the view is not told. The
        // start date is set only when one is given, while the end date is always assigned, so a
        // null end date goes onto the entity unchanged.
        if (!isLoading) {
            isLoading = true;
            action = ACTION_UPDATE_WANGMENG_DATE_SETTING;
            ((UmbrellaBaseActiviy) view).showWaitingDialog();
            updateCampaignRequest = new UpdateWangMengCampaignRequest();
            WangmengCampaignType campaignEntity = new WangmengCampaignType();
            campaignEntity.setCampaignId(campaignId);
            if (startData != null) {
                campaignEntity.setStartDate(startData);
            }
            campaignEntity.setEndDate(endData);
            WangmengCampaignType[] campaignEntities = {campaignEntity};
            updateCampaignRequest.setCampaignTypes(campaignEntities);
            // The process gets this presenter as its content adapter for building the request and
            // parsing the response, and the task gets it as listener, with action as the method id
            // handed back in the callbacks.
            HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), this);
            HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, action);
            ThreadManager.runOnNewThread(httpConnectionThreadTask);
        }
    }

    //拓达启停暂停计划
    public void updateStatus(Long campaignId, int status) {
        if (!isLoading) {
            isLoading = true;
            action = ACTION_UPDATE_WANGMENG_STATUS_SETTING;
            // Stored before the request is built because getTracker reads it when the request
            // parameters are asked for.
            planStatus = status;
            if (view instanceof UmbrellaBaseActiviy) {
                ((UmbrellaBaseActiviy) view).showWaitingDialog();
            }
            updateCampaignRequest = new UpdateWangMengCampaignRequest();
            WangmengCampaignType campaignEntity = new WangmengCampaignType();
            campaignEntity.setCampaignId(campaignId);
            campaignEntity.setStatus(status);
            WangmengCampaignType[] campaignEntities = {campaignEntity};
            updateCampaignRequest.setCampaignTypes(campaignEntities);
            HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), this);
            HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, action);
            ThreadManager.runOnNewThread(httpConnectionThreadTask);
        }
    }

    //拓达计划名修改
    public void updatePlanName(Long campaignId, String name) {
        if (!isLoading) {
            isLoading = true;
            action = ACTION_UPDATE_WANGMENG_PLAN_NAME_SETTING;
            if (view instanceof UmbrellaBaseActiviy) {
                ((UmbrellaBaseActiviy) view).showWaitingDialog();
            }
            updateCampaignRequest = new UpdateWangMengCampaignRequest();
            WangmengCampaignType campaignEntity = new WangmengCampaignType();
            campaignEntity.setCampaignId(campaignId);
            campaignEntity.setCampaignName(name);
            WangmengCampaignType[] campaignEntities = {campaignEntity};
            updateCampaignRequest.setCampaignTypes(campaignEntities);
            HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), this);
            HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, action);
            ThreadManager.runOnNewThread(httpConnectionThreadTask);
        }
    }


    //拓达每日预算设置
    public void updateBudgetSetting(Long campaignId, int budget) {
        if (!isLoading) {
            isLoading = true;
            action = ACTION_UPDATE_WANGMENG_BUDGET_SETTING;
            if (view instanceof UmbrellaBaseActiviy) {
                ((UmbrellaBaseActiviy) view).showWaitingDialog();
            }
            updateCampaignRequest = new UpdateWangMengCampaignRequest();
            WangmengCampaignType campaignEntity = new WangmengCampaignType();
            campaignEntity.setCampaignId(campaignId);
            // The budget is sent as given; onSuccess later caches the value the server echoes
            // back, not this argument.
            campaignEntity.setBudget(budget);
            WangmengCampaignType[] campaignEntities = {campaignEntity};
            updateCampaignRequest.setCampaignTypes(campaignEntities);
            HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), this);
            HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, action);
            ThreadManager.runOnNewThread(httpConnectionThreadTask);
        }
    }

    /**
     * Replaces the campaign's schedule with the given list in one request entity; like the other
     * update methods it does nothing while isLoading is set.
     */
    public void updateSchedule(Long campaignId, List<ScheduleType> scheduleList) {
        if (!isLoading) {
            isLoading = true;
            action = ACTION_UPDATE_WANGMENG_TIME_SCHEDULE_SETTING;
            ((UmbrellaBaseActiviy) view).showWaitingDialog();
            updateCampaignRequest = new UpdateWangMengCampaignRequest();
            WangmengCampaignType campaignEntity = new WangmengCampaignType();
            campaignEntity.setCampaignId(campaignId);
            campaignEntity.setSchedule(scheduleList);
            WangmengCampaignType[] campaignEntities = {campaignEntity};
            updateCampaignRequest.setCampaignTypes(campaignEntities);
            HttpConnectionStructuredProcesses httpConnectionStructuredProcesses = new HttpConnectionStructuredProcesses(ServerPatternFactory.getNoErrorDrapiPattern(), this);
            HttpConnectionThreadTask httpConnectionThreadTask = new HttpConnectionThreadTask(httpConnectionStructuredProcesses, this, action);
            ThreadManager.runOnNewThread(httpConnectionThreadTask);
        }
    }


    /**
     * Clears the loading flag first, then acts only when the parsed result is a campaign entity. A
     * null result, from an unparseable or empty response, ends the request without touching the
     * cache or notifying the view.
     */
    @Override
    public void onSuccess(int method, Object successObject) {
        isLoading = false;
        WangmengCampaignType campaignEntity = null;
        if (successObject != null && successObject instanceof WangmengCampaignType) {
            campaignEntity = (WangmengCampaignType) successObject;
        }
        if (campaignEntity != null) {
            // Each case writes the values the server returned into the cache, then passes the same
            // object to the view; for the budget the returned value is unboxed with intValue. A
            // method id outside the five codes updates nothing and notifies nothing.
            switch (method) {
                case ACTION_UPDATE_WANGMENG_DATE_SETTING:
                    WangMengMaterialsManager.updatePlanDateSet(campaignEntity.getCampaignId(), campaignEntity.getStartDate(), campaignEntity.getEndDate());
                    view.onUpdateSuccess(method, successObject);
                    break;
                case ACTION_UPDATE_WANGMENG_STATUS_SETTING:
                    WangMengMaterialsManager.updatePlanStatus(campaignEntity.getCampaignId(), campaignEntity.getStatus());
                    view.onUpdateSuccess(method, successObject);
                    break;
                case ACTION_UPDATE_WANGMENG_PLAN_NAME_SETTING:
                    WangMengMaterialsManager.updatePlanName(campaignEntity.getCampaignId(), campaignEntity.getCampaignName());
                    view.onUpdateSuccess(method, successObject);
                    break;
                case ACTION_UPDATE_WANGMENG_BUDGET_SETTING:
                    WangMengMaterialsManager.updatePlanBudget(campaignEntity.getCampaignId(), campaignEntity.getBudget().intValue());
                    view.onUpdateSuccess(method, successObject);
                    break;
                case ACTION_UPDATE_WANGMENG_TIME_SCHEDULE_SETTING:
                    WangMengMaterialsManager.updatePlanSchedule(campaignEntity.getCampaignId(), campaignEntity.getSchedule());
                    view.onUpdateSuccess(method, successObject);
                    break;
            }
        }
    }

    /**
     * Uses the code of the first reported failure, or -1 when the failure list is empty. It passes
     * that code and the method id to the shared error handler, then tells the view the update
     * failed.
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
     * Transport failures take the same route as server errors, using the code supplied by the
     * caller.
     */
    @Override
    public void onIOException(int method, int erroCode) {
        isLoading = false;
        ConstantFunctions.appBaseErrorCode(view.getApplicationContext(), method, erroCode);
        view.onUpdateFialed(method, erroCode);
    }

    /**
     * Builds the POST for whichever update is pending: the URL from BUILD_URL, a tracker chosen
     * from action, and the JSON form of updateCampaignRequest as content. If serialization throws,
     * the trace is printed and the empty default is posted.
     */
    @Override
    public HttpConnectStructProcesseParam provideRequestParameter() {
        String url = UrlBuilder.buildUrl(BUILD_URL, UrlPreType.DRAPI, false);
        HttpConnectStructProcesseParam httpConnectStructProcesseParam = new HttpConnectStructProcesseParam(url, getTracker());
        String postJosn = "";
        try {
            postJosn = JacksonUtil.obj2Str(updateCampaignRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        httpConnectStructProcesseParam.setParameter(HttpConnectionSpParameterKeys.CONTENT, postJosn);
        return httpConnectStructProcesseParam;
    }


    /**
     * Returns the first campaign entity of the decoded response. It returns null when the input is
     * not a string, decoding fails, or the response has no campaign entries, and onSuccess treats
     * null as nothing to do.
     */
    @Override
    public Object parseResponseContent(Object object) {
        WangmengCampaignType campaignEntity = null;
        if (object instanceof String) {
            String json = (String) object;
            WangmengUpdateCampaignResponse updateMediaResp = null;
            try {
                updateMediaResp = JacksonUtil.str2Obj(json, WangmengUpdateCampaignResponse.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (updateMediaResp != null && updateMediaResp.getCampaignTypes() != null
                    && updateMediaResp.getCampaignTypes().length > 0) {
                campaignEntity = updateMediaResp.getCampaignTypes()[0];
            }
        }
        return campaignEntity;
    }

    /**
     * Maps the pending action to a tracking label. For example, updateStatus(id, 0) sets
     * planStatus to 0 and yields "WangmengUpdatePlanStatusValid", while any other status yields
     * the pause label. An action outside the five codes gives an empty label.
     */
    private String getTracker() {
        String tracker = "";
        switch (action) {
            case ACTION_UPDATE_WANGMENG_DATE_SETTING:
                tracker = "WangmengUpdateDateSetting";
                break;
            case ACTION_UPDATE_WANGMENG_STATUS_SETTING:
                // status 0 means the plan is being enabled
                if (0 == planStatus) {
                    tracker = "WangmengUpdatePlanStatusValid";
                } else {
                    tracker = "WangmengUpdatePlanStatusPause";
                }
                break;
            case ACTION_UPDATE_WANGMENG_PLAN_NAME_SETTING:
                tracker = "WangmengUpdatePlanName";
                break;
            case ACTION_UPDATE_WANGMENG_BUDGET_SETTING:
                tracker = "WangmengUpdatePlanBudget";
                break;
            case ACTION_UPDATE_WANGMENG_TIME_SCHEDULE_SETTING:
                tracker = "WangmengUpdateSchedule";
                break;
        }
        return tracker;
    }


}
