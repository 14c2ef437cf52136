/*
 * Sends a batch change of subscription status for message categories and reports the outcome to a
 * NetCallBack view. updateMsgSubStatus builds the request, wraps it in an HTTP process chain and
 * runs it on a new thread with this presenter as listener. In each callback the inherited default
 * handling runs first. After that the view receives either the ModifySubStatusResponse or a
 * failure code.
 */
package com.baidu.commonlib.umbrella.presenter;

import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ModifySubStatusResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SubStatusRequest;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.IThreadTask;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

public class MessageCenterModifyMainSettingPresenter extends UmbrellaBasePresent {
    public static final int NO_POSITION = -1;
    private static final String TEST_SUBURL = "http://api.example:8910/gateway/json/mobile/v1/MessageCenterService/batchModSubStatus";
    private static final String SUBURL = "MessageCenterService/batchModSubStatus";
    private static final String TAG = "MessageCenterModifyMainSettingPresenter";
    /**
     * May be null; every callback checks it before using it.
     */
    private final NetCallBack<ModifySubStatusResponse> view;

    /**
     * 修改总开关
     */
    public MessageCenterModifyMainSettingPresenter(NetCallBack<ModifySubStatusResponse> view) {
        this.view = view;
    }

    @Override
    public void onError(int reqID, ResHeader headerInfo) {
        super.onError(reqID, headerInfo);
        if (view == null) {
            return;
        }
        // The first failure's code goes to the view. When there is no usable failure, DEFAULT_CODE
        // (-3) is sent instead.
        if (headerInfo.getFailures() != null && !headerInfo.getFailures().isEmpty()
                && headerInfo.getFailures().get(0) != null) {
            view.onReceivedDataFailed(headerInfo.getFailures().get(0)
                    .getCode());
        } else {
            view.onReceivedDataFailed(DEFAULT_CODE);
        }
    }

    @Override
    public void onIOException(int reqID, long errorInfo) {
        super.onIOException(reqID, errorInfo);
        if (view != null) {
            // The raw I/O error code is passed on unchanged.
            view.onReceivedDataFailed(errorInfo);
        }
    }

    @Override
    public void onSuccess(int method, Object obj) {
        super.onSuccess(method, obj);
        if (view == null) {
            return;
        }
        // Any other object, null included, is reported as DEFAULT_CODE, so the view always gets
        // one of its two callbacks.
        if (obj instanceof ModifySubStatusResponse) {
            view.onReceivedData(((ModifySubStatusResponse)obj));
        } else {
            view.onReceivedDataFailed(DEFAULT_CODE);
            LogUtil.E(TAG, "onSuccess, but obj is wrong!");
        }
    }

    /**
     * 修改消息主列表的开关状态
     * @param status 0 关闭 1 打开
     */
    public void updateMsgSubStatus(int[] categorys,int status,String tag,int taskType){
        LogUtil.D(TAG, "updateMsgSubStatus");
        // Only categorys and status go into the request body, and taskType is handed to the thread
        // task as its request id.
        SubStatusRequest requ = new SubStatusRequest();
        requ.setCategorys(categorys);
        requ.setStatus(status);
        // The relative SUBURL is combined with the DR_MOBILE_V1 URL prefix type, and the reply is
        // parsed into ModifySubStatusResponse.
        HttpConnectStructProcessContentAdapter<ModifySubStatusResponse> adapter
                = new HttpConnectStructProcessContentAdapter<ModifySubStatusResponse>(
                 SUBURL,
                UrlPreType.DR_MOBILE_V1, requ, TAG, ModifySubStatusResponse.class,
                false);

        // 封装IO链
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(), adapter);
        // 创建Task
        IThreadTask task = new HttpConnectionThreadTask(processes,
                (this), taskType);
        // 运行
        runOnNewThread(task);


    }
}
