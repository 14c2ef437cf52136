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
import com.baidu.umbrella.bean.ConsigneeInfoRequest;
import com.baidu.umbrella.bean.ConsigneeInfoResponse;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

import java.util.ArrayList;

/**
 * Changes the account's consignee (recipient, phone, postcode, address) through the user
 * service's function call named by the caller, on a background thread.
 */
public class ModifyConsigneeInfoPresenter extends UmbrellaBasePresent {
    private static final String TAG = ModifyConsigneeInfoPresenter.class.getSimpleName();
    private final NetCallBack<ConsigneeInfoResponse> callBack;

    public ModifyConsigneeInfoPresenter(NetCallBack<ConsigneeInfoResponse> callBack) {
        this.callBack = callBack;
    }

    public void modifyConsigneeInfo(String methodName, String name, String phone, String postcode, String address) {
        long ucid = Utils.getUcid(DataManager.getInstance().getContext());
        ConsigneeInfoRequest request = new ConsigneeInfoRequest();
        request.methodname = methodName;
        ConsigneeInfoRequest.ConsigneeInfoRequestParams params = request.new ConsigneeInfoRequestParams();
        params.ucid = ucid;
        params.opucid = ucid;
        params.name = name;
        params.phone = phone;
        params.postcode = postcode;
        params.address = address;
        request.params = new ArrayList<ConsigneeInfoRequest.ConsigneeInfoRequestParams>();
        request.params.add(params);
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<ConsigneeInfoResponse>(ConsigneeQueryPresenter.SUBURL,
                        UrlPreType.DRAPIUC, request, TAG, ConsigneeInfoResponse.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int seqId, Object result) {
        super.onSuccess(seqId, result);
        if (callBack == null) {
            return;
        }
        if (result instanceof ConsigneeInfoResponse) {
            callBack.onReceivedData((ConsigneeInfoResponse) result);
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
