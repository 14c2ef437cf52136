package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectStructProcessContentAdapter;
import com.baidu.commonlib.umbrella.controller.structprocess.http.HttpConnectionStructuredProcesses;
import com.baidu.commonlib.umbrella.controller.thread.HttpConnectionThreadTask;
import com.baidu.commonlib.umbrella.controller.thread.ThreadManager;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.UmbrellaBasePresent;
import com.baidu.commonlib.zenvedor.bean.ApplyReceiptRequest;
import com.baidu.commonlib.zenvedor.bean.ApplyReceiptResult;
import com.baidu.umbrella.serverpatterns.ServerPattern;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Applies for a receipt (invoice) of the account on a background thread; the callback gets the
 * result or a failure code.
 */
public class ApplyReceiptPresenter extends UmbrellaBasePresent {
    private static final String TAG = ApplyReceiptPresenter.class.getSimpleName();
    private static final String SUBURL = "SecretaryAPI/applyReceipt";

    private final NetCallBack<ApplyReceiptResult> callBack;

    public ApplyReceiptPresenter(NetCallBack<ApplyReceiptResult> callBack) {
        this.callBack = callBack;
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

    @Override
    public void onSuccess(int seqId, Object result) {
        super.onSuccess(seqId, result);
        if (callBack == null) {
            return;
        }
        if (result instanceof ApplyReceiptResult) {
            callBack.onReceivedData((ApplyReceiptResult) result);
        } else {
            callBack.onReceivedDataFailed(-3);
        }
    }

    public void applyReceipt(double fund, int type, int subtype, String title, int channel, String rcvEmail,
                             String receiverName, String tel, String email, String address, String postcode) {
        ApplyReceiptRequest request = new ApplyReceiptRequest();
        request.userid = DataManager.getInstance().getUCID();
        request.fund = fund;
        request.type = type;
        request.subtype = subtype;
        request.title = title;
        request.channel = channel;
        request.rcv_email = rcvEmail;
        request.change_receiver_name = receiverName;
        request.change_tel = tel;
        request.change_email = email;
        request.change_address = address;
        request.change_postcode = postcode;
        ServerPattern pattern = ServerPatternFactory.getNoErrorDrapiPattern();
        HttpConnectionStructuredProcesses process = new HttpConnectionStructuredProcesses(pattern,
                new HttpConnectStructProcessContentAdapter<ApplyReceiptResult>(
                        SUBURL, UrlPreType.ONESITE, request, TAG, ApplyReceiptResult.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(process, this, 0));
    }
}
