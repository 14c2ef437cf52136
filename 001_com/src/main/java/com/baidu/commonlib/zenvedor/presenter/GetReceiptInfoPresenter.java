package com.baidu.commonlib.zenvedor.presenter;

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
import com.baidu.commonlib.zenvedor.bean.GetReceiptInfoRequest;
import com.baidu.commonlib.zenvedor.bean.ReceiptBean;
import com.baidu.umbrella.serverpatterns.ServerPatternFactory;

/**
 * Reads the account's receipt (invoice) information from the secretary service on a background
 * thread: the title, the receipts that may be applied for and their amounts, the VAT data. The
 * callback gets the information or a failure code.
 */
public class GetReceiptInfoPresenter extends UmbrellaBasePresent {
    private static final String TAG = GetReceiptInfoPresenter.class.getSimpleName();
    private static final String SUBURL = "SecretaryAPI/getReceiptInfo";
    private final NetCallBack<ReceiptBean> callBack;

    public GetReceiptInfoPresenter(NetCallBack<ReceiptBean> callBack) {
        this.callBack = callBack;
    }

    public void getReceiptInfo() {
        GetReceiptInfoRequest request = new GetReceiptInfoRequest();
        request.userid = Utils.getUcid(DataManager.getInstance().getContext());
        HttpConnectionStructuredProcesses processes = new HttpConnectionStructuredProcesses(
                ServerPatternFactory.getNoErrorDrapiPattern(),
                new HttpConnectStructProcessContentAdapter<ReceiptBean>(SUBURL, UrlPreType.ONESITE, request, TAG,
                        ReceiptBean.class, false));
        ThreadManager.runOnNewThread(new HttpConnectionThreadTask(processes, this, 0));
    }

    @Override
    public void onSuccess(int seqId, Object result) {
        super.onSuccess(seqId, result);
        if (callBack == null) {
            return;
        }
        if (result instanceof ReceiptBean) {
            callBack.onReceivedData((ReceiptBean) result);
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
