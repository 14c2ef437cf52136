/*
 * Asks ClientService for a jump URL from a source app to a target app. It sends the caller's ids,
 * target URL and IP, plus the current UCID, device id and session id read from DataManager. The
 * request uses the DRAPIUC prefix and runs on a new thread. The callbacks forward the parsed
 * response or a failure code to the NetCallBack, and a missing header or a reply of the wrong
 * class gives -3.
 */
package com.baidu.commonlib.fengchao.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.GetJumpUrlRequest;
import com.baidu.commonlib.melvilix.bean.GetJumpUrlResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;
import com.baidu.ucopen.util.SystemInfoUtil;

/**
 * uc跳转公共的请求获取
 *
 */
public class GetJumpUrlPresenter extends UmbrellaBasePresent {

    /**
     * 请求资源地址
     */
    private static final String SUBURL = "ClientService/getJumpUrl";
    private static final String TAG = GetJumpUrlPresenter.class.getSimpleName();

    /**
     * Public and final, and may be null; each callback checks it before use.
     */
    public final NetCallBack<GetJumpUrlResponse> callBack;


    public GetJumpUrlPresenter(NetCallBack<GetJumpUrlResponse> pCallBack) {
        super();
        callBack = pCallBack;
    }

    public void getJumpUrl(int clientid, int srcappid, int aimappid, String targeturl) {
        // The four-argument form fills the ip field with a fixed literal and delegates.
        getJumpUrl(clientid, srcappid, aimappid, targeturl, "10.23.247.107");
    }

    public void getJumpUrl(int clientid, int srcappid, int aimappid, String targeturl, String ip) {
        // Each call builds its own request object, so a request already handed to a worker thread
        // is never changed by a later call.
        final GetJumpUrlRequest request = new GetJumpUrlRequest();
        
        request.clientid = clientid;

        request.srcappid = srcappid;


        request.aimappid = aimappid;

        request.ip = ip;

        request.targeturl = targeturl;

        // The long UCID is narrowed to int, so a value outside int range keeps only its low 32
        // bits.
        request.ucid = (int) DataManager.getInstance().getUCID();

        // The device id comes from the DataManager context, so DataManager must already hold a
        // context when this runs.
        request.devicecode = SystemInfoUtil.getDeviceId(DataManager.getInstance().getContext());

        // The session id of the current login goes into the st field.
        request.st = DataManager.getInstance().getSessionID();

        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();


        HttpConnectStructProcessContentAdapter<GetJumpUrlResponse> adapter
                = new HttpConnectStructProcessContentAdapter<>(SUBURL,
                UrlPreType.DRAPIUC, request , TAG,
                GetJumpUrlResponse.class,false);

        HttpConnectionStructuredProcesses process
                = new HttpConnectionStructuredProcesses(pattern, adapter);

        // Always request code 0; callbacks come back to this presenter.
        HttpConnectionThreadTask task = new HttpConnectionThreadTask(process, this ,0);

        ThreadManager.runOnNewThread(task);
    }

    @Override
    public void onError(int taskId , ResHeader resHeader) {
        // Unlike onSuccess, neither error callback calls the superclass handler.
        if (callBack!=null){
            // A null header gives -3; otherwise -3 is the fallback passed to getFailureCode.
            callBack.onReceivedDataFailed(resHeader!=null?resHeader.getFailureCode(-3):-3L);
        }
    }

    @Override
    public void onIOException(int taskId, long error) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(error);
        }
    }

    @Override
    public void onSuccess(int taskId, Object object) {
        super.onSuccess(taskId, object);
        if (callBack == null) {
            return;
        }
        if (object instanceof GetJumpUrlResponse) {
            GetJumpUrlResponse response = (GetJumpUrlResponse) object;
            callBack.onReceivedData(response);

        } else {
            // A null reply or one of another class is reported as -3.
            callBack.onReceivedDataFailed(-3L);
        }
    }
}
