package com.baidu.commonlib.zenvedor.presenter;

import com.baidu.commonlib.umbrella.enums.UrlPreType;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.presenter.NetCallBackBasePresenter;
import com.baidu.commonlib.zenvedor.bean.EmiUnreadListResponse;
import com.baidu.commonlib.zenvedor.bean.EmiUnreadNumReqeust;

/**
 * Asks the secretary service for the unread secretary messages themselves (the count comes from
 * GetUnreadMsgCountPresenter); the callback gets the list or a failure code.
 */
public class GetUnreadMsgListPresenter extends NetCallBackBasePresenter<EmiUnreadListResponse> {

    private static final String SUBURL = "SecretaryAPI/getUnreadMsgList";

    public GetUnreadMsgListPresenter(NetCallBack<EmiUnreadListResponse> callBack) {
        super(callBack, EmiUnreadListResponse.class);
    }

    public void getUnreadMsgList() {
        send(SUBURL, UrlPreType.ONESITE, new EmiUnreadNumReqeust());
    }
}
