package com.baidu.umbrella.presenter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.umbrella.bean.GetConsigneeInfoRequest;
import com.baidu.umbrella.bean.GetConsigneeInfoResponse;

/**
 * Reads the account's consignee (the receipt's recipient and post address) from the user
 * service's function call ("getConsigneeInfo") on a background thread.
 */
public class ConsigneeQueryPresenter extends NetCallBackBasePresenter<GetConsigneeInfoResponse> {
    static final String SUBURL = "UserinfoService/callFunc";

    public ConsigneeQueryPresenter(NetCallBack<GetConsigneeInfoResponse> callBack) {
        super(callBack, GetConsigneeInfoResponse.class);
    }

    public void queryConsigneeInfo() {
        GetConsigneeInfoRequest request = new GetConsigneeInfoRequest();
        request.init(Utils.getUcid(DataManager.getInstance().getContext()));
        send(SUBURL, UrlPreType.DRAPIUC, request);
    }
}
