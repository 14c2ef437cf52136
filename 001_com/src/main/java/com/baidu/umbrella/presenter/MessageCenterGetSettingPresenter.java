/*
 * Fetches message-center subscription status for the given categories and forwards the outcome to
 * a NetCallBack view. Each request carries the categories plus a device token read from shared
 * preferences. It is built against the MessageAPI getSubStatus pattern and runs on a new thread
 * through ThreadManager. isRefreshing allows one request at a time: it is set before sending and
 * cleared by whichever of the three callbacks arrives.
 */
package com.baidu.umbrella.presenter;

import com.baidu.melvilix.bean.GetSubStatusRequest;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.SubStatusResponse;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.melvilix.util.Utils;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.umbrella.controller.thread.ThreadManager;
import com.baidu.umbrella.enums.UrlPreType;
import com.baidu.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * 消息中心主设置界面数据获取类
 */
public class MessageCenterGetSettingPresenter extends UmbrellaBasePresent {

    /**
     * Method code tagged on the task and matched in onSuccess.
     */
    private static final int ACTION_GET_MESSAGE_CENTER_MAIN_SETTINGS = 0;

    /**
     * Shared-preferences key holding the device token sent with each request.
     */
    private static final String DEVICE_TOKEN = "deviceToken";

    private static final String TAG = "MessageCenterMainSettingPresenter";

    private final NetCallBack<SubStatusResponse> view;

    private boolean isRefreshing = false;

    public MessageCenterGetSettingPresenter(NetCallBack<SubStatusResponse> view) {
        this.view = view;
    }

    public void getMessageCenterSettings(int[] categoryId, String tracker) {
        // Calls made while a request is outstanding are dropped without any callback to the view.
        if (isRefreshing) {
            return;
        }
        isRefreshing = true;
        LogUtil.D(TAG, "getMessageCenterMainSettings");
        GetSubStatusRequest request = new GetSubStatusRequest();
        request.setCategorys(categoryId);
        request.setDeviceToken(Utils.getSharedPreferencesValue(UmbrellaApplication.getInstance(), DEVICE_TOKEN));
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPatternV2("MessageAPI",
                "getSubStatus");
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<SubStatusResponse>(
                        "json/mobile/v1/ProductService/api", UrlPreType.DRAPI, request, tracker,
                        SubStatusResponse.class, true));

        HttpConnectionThreadTask task = new HttpConnectionThreadTask(processes, this,
                ACTION_GET_MESSAGE_CENTER_MAIN_SETTINGS);
        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onSuccess(int method, Object data) {
        super.onSuccess(method, data);
        isRefreshing = false;
        switch (method) {
            case ACTION_GET_MESSAGE_CENTER_MAIN_SETTINGS:
                if (view != null) {
                    // Any object that is not a SubStatusResponse, including null, is reported as
                    // failure code -3.
                    if (data instanceof SubStatusResponse) {
                        view.onReceivedData((SubStatusResponse) data);
                    } else {
                        view.onReceivedDataFailed(-3);
                        LogUtil.E(TAG, "onSuccess, but obj is wrong!");
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onError(int method, ResHeader reshHeader) {
        super.onError(method, reshHeader);
        isRefreshing = false;
        if (view != null) {
            // The first failure's code is passed on when present; a missing header, an empty or
            // null failure list, or a null first entry all map to -3.
            if (reshHeader == null || reshHeader.getFailures() == null
            		|| reshHeader.getFailures().isEmpty()
            		|| reshHeader.getFailures().get(0) == null) {
            	view.onReceivedDataFailed(-3);
            }else{
            	view.onReceivedDataFailed(reshHeader.getFailures().get(0).getCode());
            }
        }
    }

    @Override
    public void onIOException(int method, int status) {
        super.onIOException(method, status);
        isRefreshing = false;
        if (view != null) {
            // The IO status is handed to the view as the failure code.
            view.onReceivedDataFailed(status);
        }
    }
}
