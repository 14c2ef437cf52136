package com.baidu.umbrella.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.umbrella.bean.GetConsigneeInfoRequest;
import com.baidu.umbrella.bean.GetConsigneeInfoResponse;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Reads the account's consignee (the receipt's recipient and post address) from the user
 * service's function call ("getConsigneeInfo") on a background thread.
 */
public class ConsigneeQueryPresenter extends UmbrellaBasePresent {
    private static final String TAG = ConsigneeQueryPresenter.class.getSimpleName();
    static final String SUBURL = "UserinfoService/callFunc";
    private final NetCallBack<GetConsigneeInfoResponse> callBack;

    public ConsigneeQueryPresenter(NetCallBack<GetConsigneeInfoResponse> callBack) {
        this.callBack = callBack;
    }

    public void queryConsigneeInfo() {
        GetConsigneeInfoRequest request = new GetConsigneeInfoRequest();
        request.init(Utils.getUcid(DataManager.getInstance().getContext()));
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<GetConsigneeInfoResponse>(SUBURL, UrlPreType.DRAPIUC,
                        request, TAG, GetConsigneeInfoResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int seqId, Object result) {
        super.onSuccess(seqId, result);
        if (callBack == null) {
            return;
        }
        if (result instanceof GetConsigneeInfoResponse) {
            callBack.onReceivedData((GetConsigneeInfoResponse) result);
        } else {
            callBack.onReceivedDataFailed(-3);
        }
    }

    @Override
    public void onError(int errType, ResHeader header) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(header != null ? header.getFailureCode(-3) : -3);
        }
    }

    @Override
    public void onIOException(int errType, long wifiErrorCode) {
        if (callBack != null) {
            callBack.onReceivedDataFailed(wifiErrorCode);
        }
    }
}
