package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.commonlib.zenvedor.bean.GetReceiptInfoRequest;
import com.baidu.commonlib.zenvedor.bean.ReceiptBean;

/**
 * Reads the account's receipt (invoice) information from the secretary service on a background
 * thread: the title, the receipts that may be applied for and their amounts, the VAT data. The
 * callback gets the information or a failure code.
 */
public class GetReceiptInfoPresenter extends NetCallBackBasePresenter<ReceiptBean> {
    private static final String SUBURL = "SecretaryAPI/getReceiptInfo";

    public GetReceiptInfoPresenter(NetCallBack<ReceiptBean> callBack) {
        super(callBack, ReceiptBean.class);
    }

    public void getReceiptInfo() {
        GetReceiptInfoRequest request = new GetReceiptInfoRequest();
        request.userid = Utils.getUcid(DataManager.getInstance().getContext());
        send(SUBURL, UrlPreType.ONESITE, request);
    }
}
