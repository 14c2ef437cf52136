package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.zenvedor.bean.EmiUnreadNumReqeust;
import com.baidu.commonlib.zenvedor.bean.EmiUnreadNumResponse;
import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;

/**
 * Asks the secretary service for the number of unread secretary messages on a background thread;
 * the callback gets the response or a failure code.
 */
public class GetUnreadMsgCountPresenter extends NetCallBackBasePresenter<EmiUnreadNumResponse> {

    private static final String SUBURL = "SecretaryAPI/getUnreadNum";

    public GetUnreadMsgCountPresenter(NetCallBack<EmiUnreadNumResponse> callBack) {
        super(callBack, EmiUnreadNumResponse.class);
    }

    public void getUnreadMsgCount() {
        send(SUBURL, UrlPreType.ONESITE, new EmiUnreadNumReqeust());
    }
}
