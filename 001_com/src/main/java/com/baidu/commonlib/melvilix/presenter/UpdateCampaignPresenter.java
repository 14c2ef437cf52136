/*
 * Sends campaign updates, and plan create-or-edit requests, to CampaignService/updateCampaign on a
 * background thread. It also converts between two ScheduleType bean classes. The constructor
 * chosen decides where results go. With an ApiRequestListener, requests report to that listener
 * while it is reachable. With a NetCallBack, this presenter is passed as the listener, and its
 * onSuccess, onError and onIOException overrides forward results to the weakly held callback. Each
 * constructor sets only one of the two weak references, and the other stays null. The static
 * converters do not touch any instance state.
 */
package com.baidu.commonlib.melvilix.presenter;

import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ScheduleType;
import com.baidu.commonlib.melvilix.bean.interfacev4.CampaignType;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignRequest;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdateCampaignResponse;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdatePlanRequest;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 发送修改推广计划请求-CampaignService/updateCampaign
 */
public class UpdateCampaignPresenter extends UmbrellaBasePresent {
    /**
     * Used by both updateCampaign and updatePlan, so both requests go to the same endpoint and are
     * parsed as UpdateCampaignResponse.
     */
    public static final String URL = "CampaignService/updateCampaign";
    /**
     * Null when built with an ApiRequestListener; the overrides then return after the base class
     * handling, without forwarding anything.
     */
    private WeakReference<NetCallBack<CampaignType[]>> netCallBack;
    // 默认statusCode
    public static final int DEFAULT_STATUS_CODE = 0;

    // 控制器
    private WeakReference<ApiRequestListener> apiRequestListener;

    // 返回回调
    public UpdateCampaignPresenter(NetCallBack<CampaignType[]> netCallBack) {
        // Weak, so a finished screen can be collected; once it is, results are dropped silently.
        this.netCallBack = new WeakReference<>(netCallBack);
    }

    /**
     * 构造函数
     *
     * @param listener ApiRequestListener
     */
    public UpdateCampaignPresenter(ApiRequestListener listener) {
        // Weak; when it is collected, later requests fall back to this presenter as the listener.
        this.apiRequestListener = new WeakReference<>(listener);
    }

    /**
     * 开始请求
     *
     * @param campaignType New CampaignType to be updated to.
     * @param tag          The tag used for cancelling requests.
     * @param statusCode   The status code.
     */
    public void updateCampaign(CampaignType campaignType, String tag, int statusCode) {
        // Wraps one campaign in a one-element array; a null argument becomes an array holding a
        // single null.
        updateCampaign(new CampaignType[]{campaignType}, tag, statusCode);
    }

    /**
     * 修改推广计划
     *
     * @param campaignTypes New CampaignTypes to be updated to.
     * @param statusCode    The status code.
     * @param tag           Tag for cancel request.
     */
    public void updateCampaign(CampaignType[] campaignTypes, String tag, int statusCode) {
        // A fresh request on each call, so nothing carries over between calls.
        UpdateCampaignRequest request = new UpdateCampaignRequest();
        request.campaignTypes = campaignTypes;
        sendRequest(request, tag, statusCode);
    }

    /**
     * 新增或编辑计划
     * @param updatePlanRequest 新增或更新计划Request
     * @param tag tag
     * @param statusCode 状态码
     */
    public void updatePlan(UpdatePlanRequest updatePlanRequest, String tag, int statusCode) {
        // 获取回调
        ApiRequestListener apiRequestListener = null;
        // Falls back to this presenter when no listener was given or it has been collected. For an
        // instance built with a listener, netCallBack is then null, so only the base class handles
        // the outcome.
        if (this.apiRequestListener != null && this.apiRequestListener.get() != null) {
            // 若使用旧回调，则赋值
            apiRequestListener = this.apiRequestListener.get();
        } else {
            // 否则使用定义的callback作为回调
            apiRequestListener = this;
        }
        // 无红条提示
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // 设置连接参数
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(URL,
                        UrlPreType.DRAPISERVICE, updatePlanRequest, tag, UpdateCampaignResponse.class, false));
        // 运行子线程
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, apiRequestListener, statusCode));
    }

    /**
     * 发送请求
     *
     * @param updateCampaignRequest UpdateCampaignRequest
     * @param tag                   Tag
     * @param statusCode            requestCode
     */
    private void sendRequest(UpdateCampaignRequest updateCampaignRequest, String tag, int statusCode) {
        // 获取回调
        ApiRequestListener apiRequestListener = null;
        // Same choice as in updatePlan. Example: built with a NetCallBack, this.apiRequestListener
        // is null, so this is passed to the task, and a successful response reaches onSuccess,
        // which forwards its data.
        if (this.apiRequestListener != null && this.apiRequestListener.get() != null) {
            // 若使用旧回调，则赋值
            apiRequestListener = this.apiRequestListener.get();
        } else {
            // 否则使用定义的callback作为回调
            apiRequestListener = this;
        }
        // 无红条提示
        ServerPattern serverPattern = ServerPatternFactory.getNoErrorDrapiPattern();
        // 设置连接参数
        HttpConnectionStructuredProcesses structuredProcesses = new HttpConnectionStructuredProcesses(serverPattern,
                new HttpConnectStructProcessContentAdapter<>(URL,
                        UrlPreType.DRAPISERVICE, updateCampaignRequest, tag, UpdateCampaignResponse.class, false));
        // 运行子线程
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(structuredProcesses, apiRequestListener, statusCode));
    }

    /**
     * Runs the base class handling first, then reports the failure to the NetCallBack if there is
     * one.
     */
    @Override
    public void onError(int statusCode, ResHeader resHeader) {
        super.onError(statusCode, resHeader);
        // 如果是NetCallBack回调
        if (netCallBack == null) {
            return;
        }
        NetCallBack<CampaignType[]> netCallBackTemp = netCallBack.get();
        if(netCallBackTemp == null){
            return ;
        }
        if(resHeader == null){
            // Without a header, the fixed code -3 is reported; with one, the value of
            // getFailureCode(-3) is reported instead.
            netCallBackTemp.onReceivedDataFailed(-3L);
        } else {
            netCallBackTemp.onReceivedDataFailed(resHeader.getFailureCode(-3));
        }
    }

    @Override
    public void onIOException(int statusCode, long i) {
        // The long passed in is forwarded unchanged as the failure code.
        super.onIOException(statusCode, i);
        // 如果是NetCallBack回调
        if (netCallBack == null) {
            return;
        }
        NetCallBack<CampaignType[]> netCallBackT = netCallBack.get();
        if (netCallBackT != null) {
            netCallBackT.onReceivedDataFailed(i);
        }
    }

    @Override
    public void onSuccess(int statusCode, Object typeT) {
        super.onSuccess(statusCode, typeT);
        if (netCallBack == null) {
            return;
        }
        NetCallBack<CampaignType[]> netCallBackTemp = netCallBack.get();
        if (netCallBackTemp == null) {
            return;
        }
        // Any other object, null included, is reported as failure -3 rather than delivered.
        if (typeT instanceof UpdateCampaignResponse) {
            UpdateCampaignResponse updateCampaignResponse = (UpdateCampaignResponse) typeT;
            // Only the data field is forwarded, not the whole response.
            netCallBackTemp.onReceivedData(updateCampaignResponse.data);
        } else {
            // 失败回调
            netCallBackTemp.onReceivedDataFailed(-3L);
        }
    }

    /**
     * Maps new-style schedules to old-style ones in order. A null list gives an empty list, never
     * null, and null elements are skipped, so the result may be shorter than the input.
     */
    public static List<ScheduleType> convertToOldScheduleTypes(
            List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> newTypes) {
        List<ScheduleType> oldTypes = new ArrayList<>();
        if(newTypes != null) {
            for (com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType newType : newTypes) {
                if(newType == null) {
                    continue;
                }
                ScheduleType oldType = new ScheduleType();
                oldType.setWeekDay(newType.weekDay);
                // Narrowing casts to int for the old bean's hour setters.
                oldType.setStartHour((int)newType.startHour);
                oldType.setEndHour((int)newType.endHour);
                oldTypes.add(oldType);
            }
        }
        return oldTypes;
    }

    /**
     * Array form of the list converter above, with the same null handling: a null array gives an
     * empty list and null elements are dropped.
     */
    public static List<ScheduleType> convertToOldScheduleTypes(
            com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType[] newTypes) {
        List<ScheduleType> oldTypes = new ArrayList<>();
        if(newTypes != null) {
            for (com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType newType : newTypes) {
                if(newType == null) {
                    continue;
                }
                ScheduleType oldType = new ScheduleType();
                oldType.setWeekDay(newType.weekDay);
                oldType.setStartHour((int)newType.startHour);
                oldType.setEndHour((int)newType.endHour);
                oldTypes.add(oldType);
            }
        }
        return oldTypes;
    }

    /**
     * Reverse mapping: old-style to new-style. A null list gives an empty list and null entries
     * are skipped. weekDay is narrowed to int, while the hours are assigned directly.
     */
    public static List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> convertToNewScheduleType(
            List<ScheduleType> oldTypes) {
        List<com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType> newTypes = new ArrayList<>();
        if(oldTypes != null) {
            for (ScheduleType oldType : oldTypes) {
                if(oldType == null) {
                    continue;
                }
                com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType newType
                        = new com.baidu.commonlib.melvilix.bean.interfacev4.ScheduleType();
                newType.weekDay = (int)oldType.getWeekDay();
                newType.startHour = oldType.getStartHour();
                newType.endHour = oldType.getEndHour();
                newTypes.add(newType);
            }
        }
        return newTypes;
    }

}
